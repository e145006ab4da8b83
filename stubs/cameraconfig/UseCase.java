// Stand-in for CameraX's UseCase as CameraX's internal use-case bookkeeping sees it.
package cameraconfig;

public class UseCase {
}

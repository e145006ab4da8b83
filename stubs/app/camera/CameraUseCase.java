// Stand-in for CameraX's UseCase as CameraX's internal use-case adapter holds it.
package app.camera;

public class CameraUseCase {
}

// Stand-in for CameraX's internal UseCaseAttachState.UseCaseAttachInfo: one use case and whether it is
// attached to the camera.
package cameraconfig;

public final class UseCaseAttachInfo {
    public final UseCase useCase;
    public boolean attached;
    public boolean extra;

    public UseCaseAttachInfo(UseCase useCase) {
        this.useCase = useCase;
    }
}

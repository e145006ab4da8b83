// Stand-in for CameraX's internal collection of the use cases attached to a camera.
package cameraconfig;

import java.util.ArrayList;
import java.util.List;

public final class UseCaseAttachState {
    public final List<UseCase> useCases = new ArrayList<>();

    public void add(UseCase useCase) {
        useCases.add(useCase);
    }
}

// Stand-in for CameraX's internal SessionConfig (the surfaces and callbacks of a capture session);
// create() gives an empty one.
package cameraconfig;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfig {
    public final List<Object> surfaces = new ArrayList<>();

    public static SessionConfig create() {
        return new SessionConfig();
    }
}

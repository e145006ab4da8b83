// Stand-in for CameraX's Config: options with a priority and a value.
package config;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Settings {
    public final Map<String, Object[]> options = new TreeMap<>();

    public Set<String> ids() {
        return options.keySet();
    }
}

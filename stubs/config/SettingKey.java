// Stand-in for CameraX's Config.Option (MultiHandler's config role).
package config;

public class SettingKey {
    public final String id;

    public SettingKey(String id) {
        this.id = id;
    }
}

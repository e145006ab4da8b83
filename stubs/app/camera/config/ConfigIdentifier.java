// Stand-in for CameraX's internal Identifier of a camera configuration: equal when the ids are equal.
package app.camera.config;

public final class ConfigIdentifier {
    public final Object id;

    public ConfigIdentifier(Object id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConfigIdentifier && id.equals(((ConfigIdentifier) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

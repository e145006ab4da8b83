// Stand-in for a CameraX device quirk type (MultiHandler kind 25).
package quirks;

public interface SurfaceQuirk {
}

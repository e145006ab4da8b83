// Stand-in for camera2's quirk marker of cameras that need the flash mode set on capture requests.
package cameraquirks;

public final class FlashRequestQuirk {
}

/*
 * Records at construction whether a quirk is present, then reports whether a list of capture
 * requests asks for flash. Kind 3 checks CameraQuirks for FlashRequestQuirk, any other kind checks
 * DeviceQuirks for OrderingQuirk, and the no-argument constructor leaves flashAvailable false.
 */
package app.camera.compat;

import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;

import cameraquirks.CameraQuirks;
import cameraquirks.FlashRequestQuirk;

import devicequirks.DeviceQuirks;
import devicequirks.OrderingQuirk;

public final class FlashCompat {
    public boolean flashAvailable;

    public FlashCompat(int kind) {
        switch (kind) {
            case 3:
                flashAvailable = CameraQuirks.instance.get(FlashRequestQuirk.class) != null;
                break;
            default:
                flashAvailable = DeviceQuirks.instance.get(OrderingQuirk.class) != null;
                break;
        }
    }

    public boolean hasFlashRequest(ArrayList arrayList, boolean enabled) {
        // Returns false without scanning when the quirk is absent or enabled is false; otherwise
        // it returns true at the first request whose AE mode is 2 or 3.
        if (flashAvailable && enabled) {
            for (Object item : arrayList) {
                // Each item must be a CaptureRequest with CONTROL_AE_MODE set, since unboxing a
                // missing value throws.
                int intValue = ((CaptureRequest) item).get(CaptureRequest.CONTROL_AE_MODE).intValue();
                // 2 = auto flash, 3 = always flash
                if (intValue == 2 || intValue == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    public FlashCompat() {}
}

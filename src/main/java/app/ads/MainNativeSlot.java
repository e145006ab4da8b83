/*
 * Process-wide native ad slot, created lazily with double-checked locking on a volatile field.
 */
package app.ads;

public final class MainNativeSlot extends NativeAdSlot {
    public static volatile MainNativeSlot instance;

    public static MainNativeSlot getInstance() {
        if (instance == null) {
            synchronized (MainNativeSlot.class) {
                if (instance == null) {
                    MainNativeSlot slot = new MainNativeSlot();
                    // -1 marks that no load time exists yet; BaseAdActivity treats a ready ad with
                    // -1 as fresh.
                    slot.loadedAt = -1;
                    slot.loading = false;
                    instance = slot;
                }
            }
        }
        return instance;
    }
}

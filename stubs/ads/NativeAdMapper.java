// Stand-in for a mediation adapter's native ad mapper (MultiHandler's MediaView role): its callback.
package ads;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public class NativeAdMapper {
    public MediationNativeAdCallback adCallback;
}

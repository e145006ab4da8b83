// Stand-in for Google Mobile Ads (AdMob), whose public classes are not served here. No ad is ever
// served: every load answers "no fill".
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The response of a load that no network answered. */
public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }

    public String getResponseId() {
        return null;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return new ArrayList<>();
    }
}

// Stand-in for Google UMP's ConsentRequestParameters (UMP is not served here).
package consentsdk;

import consentparams.ConsentRequestParamsBuilder;

public class ConsentRequestParams {
    public final boolean underAge;

    public ConsentRequestParams(ConsentRequestParamsBuilder builder) {
        underAge = builder.getUnderAge();
    }
}

// Stand-in for Google UMP's ConsentRequestParameters.Builder (UMP is not served here).
package consentparams;

public class ConsentRequestParamsBuilder {
    private boolean underAge;

    public boolean getUnderAge() {
        return underAge;
    }

    /** The tag for users under the age of consent. */
    public void setUnderAge(boolean underAge) {
        this.underAge = underAge;
    }
}

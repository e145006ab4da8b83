package helpers;

/**
 * Shared pieces of generated equals/hashCode/toString code.
 */
public final class ObjectHelpers {
    private ObjectHelpers() {
    }

    /** Adds a float's hash to a running hash and multiplies by the factor for the next field. */
    public static int combineHash(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** Appends the last float field and the closing character, and returns the text. */
    public static String finishWithFloat(StringBuilder builder, float value, char end) {
        return builder.append(value).append(end).toString();
    }
}

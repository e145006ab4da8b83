// Stand-in for R8's string-concat outline.
package strings;

public final class Strings {
    private Strings() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}

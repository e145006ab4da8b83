// Stand-in for Compose's AnnotatedString: the text and its (unused here) span lists.
package text;

public class StyledText {
    public final String text;

    public StyledText(String text, Object spanStyles, Object paragraphStyles, Object annotations) {
        this.text = text;
    }
}

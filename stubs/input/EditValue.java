// Stand-in for Compose's TextFieldValue: text, selection and composition.
package input;

import text.StyledText;

public class EditValue {
    public final StyledText text;
    public final long selection;
    public final Object composition;

    public EditValue(StyledText text, long selection, Object composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }
}

// Stand-in for emoji2's EmojiEditTextHelper as MultiHandler kind 12 holds it: the edit text.
package widgets;

import android.widget.EditText;

public class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}

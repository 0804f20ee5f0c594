/*
 * TextWatcher for a BelritoEditText that resets the field's text colour to text_gray whenever its
 * text changes, reading the colour through the AlertHelper's context; the before and after
 * callbacks do nothing.
 */
package analytics;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

import app.R;

public class ResetColorTextWatcher implements TextWatcher {

    public final BelritoEditText editText;
    public final AlertHelper dialogHelper;

    public ResetColorTextWatcher(AlertHelper dialogHelper, BelritoEditText editText) {
        this.dialogHelper = dialogHelper;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Runs on every change, so any other colour set on the field before typing is replaced as
        // soon as the text changes.
        editText.setTextColor(this.dialogHelper.context.getResources().getColor(R.color.text_gray));
    }

}

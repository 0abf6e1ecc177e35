/*
 * Fills a number field from a prefix chooser. For variant 0, row 0 sets the field to the first
 * part of the number split after its prefix is removed. Any other row prepends the chosen prefix
 * to the number with that prefix stripped. Other variants do nothing.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import app.model.PrefixSettings;
import app.dialog.SuggestionState;

public final class SuggestionClickListener implements DialogInterface.OnClickListener
{
    public final View.OnClickListener listener;
    public final int variant;

    public SuggestionClickListener(int variant, View.OnClickListener listener)
    {
        this.variant = variant;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int post)
    {
        if (variant == 0)
        {
            View.OnClickListener listener = this.listener;

            if (post == 0)
            {
                // For variant 0 the stored listener must be a SuggestionState: holder is the
                // EditText, item the Activity, extra the number and target the prefix list.
                SuggestionState state = ((SuggestionState) listener);
                String num = ContactUtils.removeNumberPrefix((String) state.extra);
                String[] result = ContactUtils.splitNumber((Activity) state.item, num);
                ((EditText) state.holder).setText(result[0]);
            }
            else
            {
                SuggestionState state = ((SuggestionState) listener);
                List<PrefixSettings> list = (List<PrefixSettings>) state.target;
                // Row 0 is handled above, so row 1 reads list entry 0.
                PrefixSettings s = list.get(post - 1);
                String num = ContactUtils.stripPrefix(s.number, (String) state.extra);
                ((EditText) state.holder).setText(s.number + num);
            }
            dialog.dismiss();
        }
    }
}

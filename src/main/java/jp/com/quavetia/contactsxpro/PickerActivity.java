/*
 * Activity that runs only the base onCreate and sets no content view.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.os.Bundle;

public class PickerActivity extends Activity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

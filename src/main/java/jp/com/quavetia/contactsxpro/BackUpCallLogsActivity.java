/*
 * Starts the call-log backup flow. onCreate submits a BackgroundTask, wrapped around a reference
 * to this activity, to the application's shared executor, then applies the theme and a base
 * layout. Export and import results come back through two launchers handled by
 * ActivityResultHandler2 with codes 0 and 1.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashMap;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public class BackUpCallLogsActivity extends AdAppCompatActivity {

    /**
     * Static, so the list outlives any single instance of the activity and is shared by all of
     * them.
     */
    public static ArrayList callLogs;

    // Receives activity results through the ActivityResultLauncher API

    public final ActivityResultLauncher<Intent> exportLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
    new ActivityResultHandler2(this, 0));

    public final ActivityResultLauncher<Intent> importLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler2(this, 1));

    /**
     * Finishes with a fade-out and no enter animation.
     */
    public final void closeWithFade() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContactUtils.initScreen(this);

        // The task holds a reference wrapper rather than the activity itself and runs on the
        // executor, not the calling thread.
        BackgroundTask task = new BackgroundTask(new BackUpCallLogsActivityRef(this));
        // タスクを実行する
        ContactsApplication.getInstance().executor.submit(task);

        ContactUtils.applyTheme(this);

        setContentView(R.layout.contact_base);
    }

    static {
        new HashMap<>();
        new SortComparator(0);
    }
}

/*
 * Loads contact data, then offers backup choices in a dialog. onCreate starts a loader with id 1;
 * onCreateLoader creates the ContactsLoader and keeps it in dataLoader. onLoadFinished stores a
 * non-empty "DATA" list in backupData and builds a dialog whose three options call
 * BackupDialogButtonListener with codes 0 to 2. The contact-pick, file-save and file-open
 * launchers pass their results to BackupResultCallback with codes 0, 1 and 2.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;
import java.util.Map;

import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import contacts.loader.ContactsLoader;
import app.dialog.AlertDialogBuilder;
import util.ContactUtils;

public class BackUpContactsDialogActivity extends AdAppCompatActivity implements LoaderManager.LoaderCallbacks, ResultCallback {

    /**
     * Stays null unless the loader delivers a map whose "DATA" list has at least one entry.
     */
    public List backupData = null;

    public static final int LOADER_ID;

    /** Request code of the document picks started from the backup dialog. */
    public static final int REQUEST_CODE = 1;

    static {
        LOADER_ID = 0;
    }

    /**
     * Set by onCreateLoader; onLoadFinished checks it so that results from a reset loader are
     * ignored.
     */
    public ContactsLoader dataLoader = null;

    /**
     * Finishes with a fade-out and no enter animation.
     */
    public final void closeWithFade() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    // Receives activity results through the ActivityResultLauncher API
    public final ActivityResultLauncher<Intent> contactPickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new BackupResultCallback(this, 0));

    public final ActivityResultLauncher<Intent> fileSaveLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new BackupResultCallback(this, 1));

    public final ActivityResultLauncher<Intent> fileOpenLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new BackupResultCallback(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactUtils.initScreen(this);
        // An IllegalStateException from initLoader is only printed. Without a loader,
        // onLoadFinished never runs, so no dialog appears and the themed screen stays empty.
        try {
            LoaderManager.getInstance(this).initLoader(1, null, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        ContactUtils.applyTheme(this);
        setContentView(R.layout.contact_base);
    }

    /**
     * Ignores both id and args; every request gets a new ContactsLoader created with 0, which
     * replaces dataLoader.
     */
    @Override

    public final androidx.loader.content.Loader onCreateLoader(int id, Bundle args) {

        dataLoader = new ContactsLoader(this, 0);

        return dataLoader;

    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Map map = (Map) data;
        // Skips everything when the loader was reset or the application instance is null. A null
        // map or an empty list still shows the dialog, only with backupData left unset.
        if ((dataLoader == null || !dataLoader.isReset()) && ContactsApplication.getInstance() != null) {
                if (map != null) {
                    List returnValue = (List) map.get("DATA");
                    if (returnValue != null) {
                        if (returnValue.size() > 0) {
                            backupData = (List) map.get("DATA");
                        }
                    }
                }

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View newView = layoutInflater.inflate(R.layout.select_backup_dialog, null);
                // The dialog is themed by wrapping this activity in the material app style rather
                // than using the activity theme.
                AlertDialogBuilder dialog = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme));
                dialog.setTitleText(getString(R.string.selectDialogMess));
                dialog.setView(newView);
                // The negative button and back/outside cancellation are handled by separate
                // listener classes, with codes 9 and 3.
                dialog.setNegativeButton(getString(R.string.noCallText), new DialogCancelListener(this, 9));

                dialog.setOnCancelListener(new CancelDismissListener(this, 3));

                AlertDialog alertDialog = dialog.create();
                // The show listener gets both the activity and the dialog, so it can act on the
                // dialog once it is displayed.
                alertDialog.setOnShowListener(new app.dialog.BaseFragment(this, alertDialog, 0));

                TextView textView = newView.findViewById(R.id.backup1);
                ContactUtils.applyButtonStyle(textView);

                // All three option views share one listener class and differ only by the code 0, 1
                // or 2, plus the dialog they are given.
                BackupDialogButtonListener clickListener1 = new BackupDialogButtonListener(this, alertDialog, 0);
                textView.setOnClickListener(clickListener1);

                TextView textView2 = newView.findViewById(R.id.backup2);

                ContactUtils.applyButtonStyle(textView2);

                BackupDialogButtonListener clickListener2 = new BackupDialogButtonListener(this, alertDialog, 1);
                textView2.setOnClickListener(clickListener2);

                TextView textView3 = newView.findViewById(R.id.backup3);

                ContactUtils.applyButtonStyle(textView3);

                BackupDialogButtonListener clickListener3 = new BackupDialogButtonListener(this, alertDialog, 2);
                textView3.setOnClickListener(clickListener3);

                TextView mess = newView.findViewById(R.id.backupWarning);

                ContactUtils.applyTextStyle(mess, false);

                TextView mess2 = newView.findViewById(R.id.backupWarning2);

                ContactUtils.applyTextStyle(mess2, false);

                // Asks for the soft keyboard to be visible when the dialog window opens.
                // setCancelable(true) lets back and outside touches reach the cancel listener.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.setCancelable(true);
                alertDialog.show();
        }
    }

    /**
     * Nothing is released on reset; backupData keeps its last value.
     */
    @Override
    public final void onLoaderReset(Loader loader) {
    }

    /**
     * The callback is accepted and the direction is ignored.
     */
    @Override
    public final void onResult(ScrollDirection direction) {
    }
}

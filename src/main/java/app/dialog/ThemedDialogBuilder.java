/*
 * Material dialog builder whose content is a circular progress indicator inflated from a
 * transparent-progress layout. The indicator is sized 100 dp and colored from the application's
 * primary colors. create() then recolors the dialog background and sets the window size.
 */
package app.dialog;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.shape.MaterialShapeDrawable;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import util.ContactUtils;

public final class ThemedDialogBuilder extends MaterialAlertDialogBuilder {

    public ThemedDialogBuilder(ContextThemeWrapper contextThemeWrapper) {
        super(contextThemeWrapper);

        // Inflated with no parent, so the root's layout params are not applied; setView below
        // attaches it.
        View inflate = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.transparent_progress, (ViewGroup) null);
        CircularProgressIndicator progresssBar = (CircularProgressIndicator) inflate.findViewById(R.id.progress);
        progresssBar.setIndicatorSize( ContactUtils.dpToPx( 100, contextThemeWrapper) );
        progresssBar.setTrackColor( ContactUtils.toTrackColor(ContactsApplication.getInstance().primaryColor) );
        progresssBar.setIndicatorColor(ContactsApplication.getInstance().primaryContrastColor);
        setView(inflate);
    }

    @Override
    public final AlertDialog create() {
        AlertDialog create = super.create();
        Drawable baseFragment = getBackground();
        // Only a MaterialShapeDrawable background gets the app background color; any other
        // drawable is installed on the window unchanged.
        if (getBackground() instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) baseFragment).setFillColor(ColorStateList.valueOf( ContactUtils.getBackgroundColor()));
        }
        create.getWindow().setBackgroundDrawable(baseFragment);
        // Width comes from the application's getScreenHeightLimit value and height wraps the
        // content. This must follow super.create(), which builds the window.
        create.getWindow().setLayout(ContactsApplication.getInstance().getScreenHeightLimit(), ViewGroup.LayoutParams.WRAP_CONTENT);
        return create;
    }
}

/*
 * Asks the user to watch a rewarded ad. On creation it starts ad setup when consent already allows
 * ads, or requests consent otherwise. It then themes the window and shows a dialog that cannot be
 * cancelled and has a scrollable summary text. The positive button passes baseLayout to
 * RewardAdDialogClickListener, and the negative button goes to DialogCancelListener. rewardedAd is
 * not assigned anywhere in this class.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.common.view.ContactsxTextView;
import jp.com.quavetia.contactsx.R;

public class RewardActivity extends AppCompatActivity {
    public static final int NO_REQUEST = 0;
    public RewardedAd rewardedAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Consent is handled before the theme and layout are set, so this happens before the
        // dialog is shown.
        if (ConsentManager.canShowAds()) {
            ConsentManager.initializeAds(this);
        } else {
            ConsentManager.requestConsent(this, null);
        }
        ContactUtils.applyTheme(this);
        ContactUtils.setStatusBarColor(this, ContactUtils.getPrimaryColor());
        ContactUtils.setNavigationBarColor(this, ContactUtils.getPrimaryColor());
        setContentView(R.layout.contact_base);
        final RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The padding is 10 dp on the sides and twice that, 20 dp, at the top and bottom.
        int mar = ContactUtils.dpToPx(10, this);
        layout.setPadding(mar, mar * 2, mar, mar * 2);
        ContactsxTextView textView = new ContactsxTextView(this);
        textView.setTextSize(18);
        // Any web address in the summary string becomes a tappable link.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(getString(R.string.startRewardSummary2));
        layout.addView(textView, p);
        final ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);

        // The ContextThemeWrapper gives the dialog AppMaterialTheme, whatever theme applyTheme
        // gave the activity.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme));
        builder.setTitle(getString(R.string.startRewardTitle))
                .setView(scrollView)
                .setPositiveButton(getString(R.string.startRewardAdsText), new RewardAdDialogClickListener(this, baseLayout))
                .setNegativeButton(getString(R.string.noCallText), new DialogCancelListener(this, 25));
        Dialog dialog = builder.create();
        // Back presses and outside taps do not dismiss the dialog, so the user has to pick one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}

/*
 * Shows a screen that offers to add the name and phone number from its arguments as a contact.
 * onCreate tints the status bar and reads the default-picture setting; onCreateView then inflates
 * the layout, pushes it below the status bar and may insert a banner ad under the title bar. It
 * finally fills and colours the texts and the placeholder photo. Tapping the add icon passes the
 * name and number to ContactEventClickListener in mode 1.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.ThemeUtils;

public class ContactDetailAddFragment extends AdFragment {
    public View rootView;
    /**
     * Holds the values "0" to "3", which choose the photo background; any other value leaves the
     * background as the layout defines it.
     */
    public String defaultPictureType;

    public ContactDetailAddFragment() {
        rootView = null;
        defaultPictureType = "0";
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        ContactUtils.applyStatusBarColor(getActivity(), ContactsApplication.getInstance().highlightContrastColor);
        // This is read here so that onCreateView, which runs later, can use it for the photo
        // background.
        defaultPictureType = com.bumptech.glide.c_2.p("defaultPicture", "0");
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater,
                                   ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        rootView = paramLayoutInflater.inflate(
                R.layout.contact_detail_add,
                paramViewGroup, false);
        RelativeLayout baseLayout = rootView.findViewById(R.id.baseLayout);
        ((ViewGroup.MarginLayoutParams) baseLayout.getLayoutParams()).setMargins(0, ContactUtils.getStatusBarHeight(getActivity()), 0, 0);

        if (ThemeUtils.isAdEnabled()) {
            LinearLayout titleBarLayout = rootView.findViewById(R.id.titleBarLayout);
            FragmentActivity lActivity = getActivity();
            int backgroundColor = ContactUtils.getAdBackgroundColor();
            // A banner is added only when ads are enabled and ConsentManager allows them;
            // otherwise adView is not assigned in this method.
            if (ConsentManager.canShowAds()) {
                AdView lAdView = null;
                if (ThemeUtils.isAdEnabled()) {
                    // Position "1" builds the banner inline here; any other position leaves
                    // creation and placement to ThemeUtils.createAdView.
                    if("1".equals(ContactsApplication.getInstance().adPosition)) {
                        int intAdViewId = View.generateViewId();
                        AdSize adSize = ThemeUtils.getAdSize(lActivity, baseLayout);
                        int adViewMinHeight;
                        // The minimum height is the ad size's height in dp converted to pixels, or
                        // 50 dp when the size is null or reports 0, so the slot keeps its space
                        // before the ad loads.
                        if (adSize != null && adSize.getHeight() != 0) {
                            adViewMinHeight = ContactUtils.dpToPx(adSize.getHeight(), lActivity);
                        } else {
                            adViewMinHeight = ContactUtils.dpToPx(50, lActivity);
                        }
                        lAdView = new AdView(lActivity);
                        lAdView.setId(intAdViewId);
                        lAdView.setBackgroundColor(backgroundColor);
                        lAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        lAdView.setMinimumHeight(adViewMinHeight);
                        lAdView.setAdSize(adSize);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 3 is BELOW, which
                        // places the banner directly under the title bar.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(3, titleBarLayout.getId());
                        baseLayout.addView(lAdView, layoutParams);
                        lAdView.loadAd(new AdRequest.Builder().build());
                    }else{
                        lAdView = ThemeUtils.createAdView(lActivity, baseLayout, titleBarLayout, backgroundColor);
                    }
                }
                // This assigns the inherited adView field; it becomes null only if the inner
                // isAdEnabled check fails.
                adView = lAdView;
            }
        }

        // NAME and PHONE_NUMBER may be missing or empty, in which case the layout's own text
        // stays. getArguments() itself must not be null.
        String name = getArguments().getString("NAME");
        TextView nameView = rootView.findViewById(R.id.name);
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyTextStyle(nameView, false);

        String phoneNumber = getArguments().getString("PHONE_NUMBER");
        TextView phoneNumberView = rootView.findViewById(R.id.phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumberView.setText(phoneNumber);
        }
        phoneNumberView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyTextStyle(phoneNumberView, false);

        TextView addContactMessView = rootView.findViewById(R.id.addContactMess);
        addContactMessView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyTextStyle(addContactMessView, false);
        ImageView photoView = rootView.findViewById(R.id.photo);
        photoView.setImageResource(R.drawable.profile_man4);
        // Sets the placeholder background: "0" is light gray, "1" is black, "2" is the colour
        // returned by c_2.o and "3" is the theme's primary colour.
        if ("0".equals(defaultPictureType)) {
            photoView.setBackgroundColor(Color.LTGRAY);
        } else if ("1".equals(defaultPictureType)) {
            photoView.setBackgroundColor(Color.BLACK);
        } else if ("2".equals(defaultPictureType)) {
            photoView.setBackgroundColor(com.bumptech.glide.c_2.o(R.integer.default_profile_color_gray, "key_test_color7"));
        } else if ("3".equals(defaultPictureType)) {
            photoView.setBackgroundColor(ContactsApplication.getInstance().primaryColor);
        }
        RelativeLayout topLayout = rootView.findViewById(R.id.topLayout);
        ImageView addView = rootView.findViewById(androidx.appcompat.R.id.add);
        addView.setImageResource(R.drawable.ic_add);
        addView.setColorFilter(ContactsApplication.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
        topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        // ContactEventClickListener receives the raw argument values, and either may be null.
        addView.setOnClickListener(
                new ContactEventClickListener(this, name, phoneNumber, 1));
        return rootView;
    }
}

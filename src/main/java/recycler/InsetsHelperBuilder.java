package recycler;

import androidx.recyclerview.widget.RecyclerView;

import jp.com.quavetia.contactsxpro.ContactsApplication;

/**
 * Builds the scroll bar of a list. configure, prepare and withDefaults all give the app's style:
 * a thin bar, a faint track and a thumb in the theme's primary colour.
 */
public final class InsetsHelperBuilder {
    public final RecyclerView view;
    public int barWidth;
    public int minThumbLength;
    public int trackColor;
    public int thumbColor;

    public InsetsHelperBuilder(RecyclerView view) {
        this.view = view;
        // Values are filled at once, so build() works without any further call.
        withDefaults();
    }

    public final InsetsHelperBuilder withDefaults() {
        float density = view.getResources().getDisplayMetrics().density;
        // 4 dp and 48 dp in pixels; at density 2.75 these are 11 and 132.
        barWidth = Math.round(4 * density);
        minThumbLength = Math.round(48 * density);
        // Black at alpha 0x1F, about 12% opacity.
        trackColor = 0x1F000000;
        ContactsApplication app = ContactsApplication.getInstance();
        // Grey is used when no ContactsApplication instance exists.
        thumbColor = app != null ? app.primaryColor : 0xFF757575;
        return this;
    }

    public final InsetsHelperBuilder configure() {
        // Same as withDefaults, so any values set on the fields before this are reset.
        return withDefaults();
    }

    public final InsetsHelperBuilder prepare() {
        // Same as withDefaults, so any values set on the fields before this are reset.
        return withDefaults();
    }

    public final InsetsHelper build() {
        return new InsetsHelper(view, barWidth, minThumbLength, trackColor, thumbColor);
    }
}

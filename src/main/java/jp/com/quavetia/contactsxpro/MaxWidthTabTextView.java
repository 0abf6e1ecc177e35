/*
 * A tab label for TabPageIndicator2 that caps its own width at the indicator's tabMaxWidth.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import jp.com.quavetia.contactsx.R;

public final class MaxWidthTabTextView extends AppCompatTextView {
    public final TabPageIndicator2 indicator;

    public MaxWidthTabTextView(TabPageIndicator2 indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TabPageIndicator2 indicator = this.indicator;
        // A tabMaxWidth of 0 or less turns the cap off. The value is read on every measure, so a
        // change applies at the next layout.
        if (indicator.tabMaxWidth > 0) {
            int measuredWidth = getMeasuredWidth();
            int tabMaxWidth = indicator.tabMaxWidth;
            // Only an oversized result is measured again, at exactly the cap. With a cap of 200, a
            // width of 260 becomes 200 and 150 stays 150. Height keeps its original spec both
            // times.
            if (measuredWidth > tabMaxWidth) {
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(tabMaxWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }
}

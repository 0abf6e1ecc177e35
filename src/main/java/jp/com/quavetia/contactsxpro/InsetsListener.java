/*
 * Window-insets listener that pads a view by its saved base padding plus the left, right and
 * bottom system window insets, leaving out the top inset. When an InsetsHelper is given, it also
 * copies those insets into the helper's insetRect and invalidates the helper's targetView, so the
 * drawing can follow the insets.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import recycler.InsetsHelper;

/**
 * 元のpaddingに system window insets を加えて view に設定するリスナー。
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    /**
     * 表示しようとしているview内の基本のpadding (このview内の余白)
     * paddingLeft, paddingRight, paddingTop, paddingBottom
     */
    public final Rect padding = new Rect();

    /**
     * system window insetsの通知先
     */
    public final InsetsHelper insetsCallback;

    /**
     * コンストラクタ
     * レイアウトXMLで設定したpaddingも取得しておく。
     *
     * @param target 適用する対象
     * @param callback insetsの通知先 (null可)
     */
    public InsetsListener(@Nullable RecyclerView target, InsetsHelper callback) {
        // With a null target the base padding stays all zero, so the view gets the insets alone.
        if (target != null) {
            // 先にレイアウトXMLで設定したpaddingを取得
            padding.set(target.getPaddingLeft(),
                    target.getPaddingTop(),
                    target.getPaddingRight(),
                    target.getPaddingBottom());
        }

        this.insetsCallback = callback;
    }

    /**
     * The padding is rebuilt from the saved base on each call, so repeated dispatches do not add
     * up. A base left of 16 with an inset of 24 gives 40 every time, and top always keeps its
     * base.
     */
    @NonNull
    @Override
    public WindowInsets onApplyWindowInsets(@NonNull View view,
                                            @NonNull WindowInsets insets) {
        //一旦元の値に戻してから、insetを足し合わせる
        view.setPadding(
                padding.left + insets.getSystemWindowInsetLeft(),
                padding.top,
                padding.right + insets.getSystemWindowInsetRight(),
                padding.bottom + insets.getSystemWindowInsetBottom()
        );
        if (this.insetsCallback != null) {
            int left, top, right, bottom;

            // system window insets を取得し、変化があれば通知先の Rect を更新して再描画する
            left = insets.getSystemWindowInsetLeft();
            // Always 0, matching the padding, which ignores the top inset.
            top = 0;
            right = insets.getSystemWindowInsetRight();
            bottom = insets.getSystemWindowInsetBottom();

            // The redraw happens only on the first call or when any side has changed, not on every
            // dispatch.
            if (insetsCallback.insetRect == null
                    || insetsCallback.insetRect.left != left
                    || insetsCallback.insetRect.top != top
                    || insetsCallback.insetRect.right != right
                    || insetsCallback.insetRect.bottom != bottom
            ) {
                if (insetsCallback.insetRect == null)
                    insetsCallback.insetRect = new Rect();
                insetsCallback.insetRect.set(left, top, right, bottom);
                insetsCallback.targetView.invalidate();
            }


        }
        // The insets are returned unchanged rather than consumed.
        return insets;
    }
}

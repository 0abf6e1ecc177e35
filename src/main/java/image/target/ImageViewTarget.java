/*
 * Shows an image request's placeholder, result and error drawable in an ImageView and keeps the
 * request in the view's tag. Sizing goes through SizeDeterminer: getSize answers at once when both
 * dimensions are usable, otherwise it queues the callback and registers one ViewTreeDrawListener
 * that answers later and unregisters itself. setResourceInternal puts a result into the view as a
 * bitmap or drawable according to SwitchingImageViewTarget.mode and starts it when it is
 * Animatable; onStart and onStop resume and pause that animation.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

import com.bumptech.glide.GlideUtils;

import request.ChoiceListener;
import request.ConsentCallbackWrapper;

public abstract class ImageViewTarget extends BaseFragment {

    public Animatable animatable;
    public final View view;
    /**
     * Holds pending size callbacks and the pre-draw listener shared by getSize, removeCallback,
     * onLoadCleared and ViewTreeDrawListener.
     */
    public final SizeDeterminer sizeDeterminer;

    public ImageViewTarget(ImageView view) {
        GlideUtils.checkNotNull(view);
        this.view = view;
        sizeDeterminer = new SizeDeterminer(view);
    }

    @Override
    public final void setRequest(ConsentCallbackWrapper request) {
        // The request is stored under a dedicated tag ID, so getRequest fails if another kind of
        // object is later stored under that ID.
        view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    public final void removeCallback(ConsentFormCallback cb) {
        sizeDeterminer.callbacks.remove(cb);
    }

    @Override
    public final void onResourceReady(Object resource) {
        setResourceInternal(resource);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // Passing null first clears the previous resource and the animatable reference before the
        // placeholder is shown.
        setResourceInternal(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    @Override
    public final void getSize(ConsentFormCallback cb) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        int currentWidth = sizeDeterminer.getWidth();
        int currentHeight = sizeDeterminer.getHeight();
        // A dimension is usable when it is positive or Integer.MIN_VALUE
        if ((currentWidth > 0 || currentWidth == Integer.MIN_VALUE)
                && (currentHeight > 0 || currentHeight == Integer.MIN_VALUE)) {
            ((ChoiceListener) cb).onSizeReady(currentWidth, currentHeight);
        } else {
            ArrayList callbacks = sizeDeterminer.callbacks;
            // A callback already queued is not added twice, so it is answered once.
            if (!callbacks.contains(cb)) {
                callbacks.add(cb);
            }
            // Only one pre-draw listener is registered per determiner; it is cleared when sizes
            // arrive or the load is cleared, so the next wait registers a new one.
            if (sizeDeterminer.preDrawListener == null) {
                sizeDeterminer.view.getViewTreeObserver().addOnPreDrawListener(
                        sizeDeterminer.preDrawListener = new ViewTreeDrawListener(sizeDeterminer));
            }
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        setResourceInternal(null);
        ((ImageView) view).setImageDrawable(errorDrawable);
    }

    @Override
    public final ConsentCallbackWrapper getRequest() {
        // A null tag means no request; a tag of any other type throws IllegalArgumentException
        // rather than being returned.
        Object tag = view.getTag(R.id.glide_custom_view_target_tag);
        ConsentCallbackWrapper request = null;
        if (tag != null) {
            if (tag instanceof ConsentCallbackWrapper) {
                request = (ConsentCallbackWrapper) tag;
            } else {
                throw new IllegalArgumentException(
                        "You must not call setTag() on a view Glide is targeting");
            }
        }
        return request;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Clearing ends any size wait: the listener is removed while the observer is alive,
        // pending callbacks are dropped, and the running animation is stopped before the
        // placeholder is shown.
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        ViewTreeObserver observer = sizeDeterminer.view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
        }
        sizeDeterminer.preDrawListener = null;
        sizeDeterminer.callbacks.clear();
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    public final void setResourceInternal(Object resource) {
        // The cast requires this target to be a SwitchingImageViewTarget; mode 0 expects a Bitmap,
        // any other mode a Drawable, and a resource of the wrong type throws ClassCastException.
        SwitchingImageViewTarget target = (SwitchingImageViewTarget) this;
        switch (target.mode) {
            case 0:
                ((ImageView) target.view).setImageBitmap((Bitmap) resource);
                break;
            default:
                ((ImageView) target.view).setImageDrawable((Drawable) resource);
                break;
        }
        // A null or non-animatable resource clears animatable, so onStart and onStop then do
        // nothing.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    public final String describe() {
        return "Target for: " + view;
    }

    @Override
    public final void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final String toString() {
        return describe();
    }
}

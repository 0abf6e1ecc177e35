/*
 * Contract between an image request and the place its result is shown: storing and reading the
 * request, asking for a size through a callback or withdrawing that callback, and hearing when a
 * load starts, succeeds, fails or is cleared.
 */
package image.target;

import android.graphics.drawable.Drawable;

import request.ConsentCallbackWrapper;

import lifecycle.AccountChoiceListener;

public interface RequestTarget extends AccountChoiceListener {

    void setRequest(ConsentCallbackWrapper request);

    void removeCallback(ConsentFormCallback cb);

    void onResourceReady(Object resource);

    void onLoadStarted(Drawable placeholder);

    void getSize(ConsentFormCallback cb);

    void onLoadFailed(Drawable errorDrawable);

    ConsentCallbackWrapper getRequest();

    void onLoadCleared(Drawable placeholder);
}

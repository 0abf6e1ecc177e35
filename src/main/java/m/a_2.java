package m;

import app.action.MultiActionHandler;

/*
 * Shrunk type of the image-loading half that was merged into app.action.MultiActionHandler. Only
 * that class names it, in members the app never calls; it carries just what those lines use.
 */
public final class a_2 implements l.v_2 {
    /**
     * Holds the MultiActionHandler it was made for; like f_2, it is a v_2.
     */
    public final MultiActionHandler owner;

    public a_2(MultiActionHandler owner) {
        this.owner = owner;
    }
}

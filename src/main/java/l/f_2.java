package l;

import app.action.MultiActionHandler;

/*
 * Shrunk type of the image-loading half that was merged into app.action.MultiActionHandler. Only
 * that class names it, in members the app never calls; it carries just what those lines use.
 */
public final class f_2 implements v_2 {
    public final MultiActionHandler owner;
    /**
     * Both fields are fixed at construction and have no setters.
     */
    public final int kind;

    public f_2(MultiActionHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}

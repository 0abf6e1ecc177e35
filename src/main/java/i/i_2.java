package i;

/*
 * Shrunk type of the image-loading half that was merged into app.action.MultiActionHandler. Only
 * that class names it, in members the app never calls; it carries just what those lines use.
 */
public interface i_2 {
    /** A pooled array of the given class and at least the given size. */
    Object c(Class arrayClass, int size);

    /** Gives an array back to the pool. */
    void g(Object array);
}

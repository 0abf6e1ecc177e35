package a0;

/*
 * Shrunk type of the image-loading half that was merged into app.action.MultiActionHandler. Only
 * that class names it, in members the app never calls; it carries just what those lines use.
 */
public interface c_2 {
}

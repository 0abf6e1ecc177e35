package f;

import java.io.File;

/*
 * Shrunk type of the image-loading half that was merged into app.action.MultiActionHandler. Only
 * that class names it, in members the app never calls; it carries just what those lines use.
 */
public interface c_2 {
    boolean m(Object data, File file, o_2 options);
}

package j;

import java.security.MessageDigest;

/*
 * Shrunk type of the image-loading half that was merged into app.action.MultiActionHandler. Only
 * that class names it, in members the app never calls; it carries just what those lines use.
 */
public final class j_2 {
    /**
     * A MessageDigest keeps state between updates and is not thread-safe, so a shared j_2 needs
     * outside locking.
     */
    public final MessageDigest messageDigest;

    public j_2(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}

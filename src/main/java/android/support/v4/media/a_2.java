package android.support.v4.media;

/**
 * The app's string-building helpers (string concatenation the build moved out of its callers).
 */
public final class a_2 {

    /** a followed by b. */
    public static String A(String a, String b) {
        // Java string concatenation turns a null argument into the text "null" instead of
        // throwing.
        return a + b;
    }

    /** a followed by b. */
    public static String k(String a, String b) {
        return a + b;
    }

    /** a followed by the number, e.g. ("OFFSET ", 500) gives "OFFSET 500". */
    public static String f(String a, int i) {
        // A negative number keeps its minus sign, e.g. ("OFFSET ", -1) gives "OFFSET -1".
        return a + i;
    }

    /** a, b and c joined in that order. */
    public static String l(String a, String b, String c) {
        return a + b + c;
    }

    /** A builder that starts with s. */
    public static StringBuilder q(String s) {
        return new StringBuilder().append(s);
    }

    /** A builder that starts with a and then b. */
    public static StringBuilder t(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String p(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends value, separator, label and a second separator to sb. */
    public static StringBuilder z(StringBuilder sb, String value, String separator, String label, String separator2) {
        // Parts are appended in this fixed order, so the text ends with separator2.
        return sb.append(value).append(separator).append(label).append(separator2);
    }

    /**
     * Linear interpolation from start to end: fraction 0 gives start, 1 gives end. The callers pass
     * the end value twice; the last one is the end that is reached.
     */
    public static float b(float start, float end, float fraction, float to) {
        // Example: start 10, to 30, fraction 0.25 gives 10 + 0.25 * 20 = 15. A fraction outside 0
        // to 1 goes past the ends.
        return start + fraction * (to - start);
    }
}

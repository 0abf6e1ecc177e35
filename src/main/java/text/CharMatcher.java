package text;

import java.text.Normalizer;

import jp.com.quavetia.contactsxpro.ContactsApplication;

/**
 * Whether a name's initial belongs under an index character: the same letter whatever its width,
 * case or script (katakana as hiragana), voicing marks and small kana aside. "ガ", "ｶ" and "が"
 * all match "か"; "ぁ" matches "あ"; "b" matches "B".
 */
public final class CharMatcher {

    /**
     * The two strings line up: the small kana at index i becomes the large kana at the same index,
     * so both strings must keep the same length and order.
     */
    private static final String SMALL_KANA = "ぁぃぅぇぉっゃゅょゎゕゖ";
    private static final String LARGE_KANA = "あいうえおつやゆよわかけ";

    /** The application is the caller's context; the match itself depends only on the two chars. */
    public static boolean matches(ContactsApplication app, char initial, char indexChar) {
        return base(initial) == base(indexChar);
    }

    /** The character with width, case, script, voicing and size folded away. */
    public static char base(char c) {
        // NFKC folds the width first: halfwidth "ｶ" becomes "カ" and fullwidth "Ｂ" becomes "B".
        String s = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFKC);
        // NFD splits a voiced kana into its base and a combining mark; the base comes first.
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        // If normalizing leaves nothing, the character is kept as it is.
        if (s.isEmpty()) {
            return c;
        }
        char folded = TextNormalizer.toHiragana(s.charAt(0));
        int small = SMALL_KANA.indexOf(folded);
        if (small >= 0) {
            folded = LARGE_KANA.charAt(small);
        }
        // Upper case comes last, so "b" and "B" match; kana have no case and stay unchanged.
        return Character.toUpperCase(folded);
    }
}

package text;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Folds names into one comparable form: full-width and half-width forms alike (NFKC), katakana as
 * hiragana, letters in lower case. "ｶﾀｶﾅ", "カタカナ" and "かたかな" all give "かたかな".
 */
public final class TextNormalizer {

    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String folded = Normalizer.normalize(text, Normalizer.Form.NFKC);
        StringBuilder sb = new StringBuilder(folded.length());
        for (int i = 0; i < folded.length(); i++) {
            sb.append(toHiragana(folded.charAt(i)));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /** Katakana ァ..ヶ move to hiragana ぁ..ゖ; other characters stay. */
    public static char toHiragana(char c) {
        if (c >= '\u30a1' && c <= '\u30f6') {
            return (char) (c - 0x60);
        }
        return c;
    }
}

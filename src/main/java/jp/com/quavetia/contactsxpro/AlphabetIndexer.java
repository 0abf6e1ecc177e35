package jp.com.quavetia.contactsxpro;

import android.widget.SectionIndexer;

/**
 * Section indexer that the index bars (ContactIndexBar, SideIndexView) read from the list adapter:
 * the first column is the SectionIndexer part; the other two columns are the letters shown next to
 * a touched section.
 */
public interface AlphabetIndexer extends SectionIndexer {

    /**
     * List position of the index-th letter in the column of letters that follow the touched one,
     * or -1 when it has none.
     */
    int getPositionForFilterLetter(int index);

    /**
     * List position of the index-th character of the touched kana row, or -1 when it has none.
     */
    int getPositionForCharIndex(int index);
}

package jp.com.quavetia.contactsxpro;

/**
 * Index of the company member adapter (ContactListAdapter): the kana-row characters are looked up
 * with getPositionForSectionLetter.
 */
public interface LetterSectionIndexer extends AlphabetIndexer {

    int getPositionForSectionLetter(int index);

    /**
     * Char-index lookups go straight to getPositionForSectionLetter with the same index.
     */
    @Override
    default int getPositionForCharIndex(int index) {
        return getPositionForSectionLetter(index);
    }
}

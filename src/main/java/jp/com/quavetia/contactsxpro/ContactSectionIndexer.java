package jp.com.quavetia.contactsxpro;

/**
 * Index of the contact list adapter (ContactListAdapter3): the kana-row characters are looked up
 * with getIndexPosition, the letters that follow a touched section with getSectionIndexPosition.
 */
public interface ContactSectionIndexer extends AlphabetIndexer {

    int getIndexPosition(int sectionPosition);

    int getSectionIndexPosition(int sectionPosition);

    /**
     * Both defaults only forward, so an implementer supplies just the two index lookups.
     */
    @Override
    default int getPositionForFilterLetter(int index) {
        return getSectionIndexPosition(index);
    }

    @Override
    default int getPositionForCharIndex(int index) {
        return getIndexPosition(index);
    }
}

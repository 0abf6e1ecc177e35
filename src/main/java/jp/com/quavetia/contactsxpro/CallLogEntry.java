package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;

import app.model.ContactEntry;

/**
 * One row of the contact, group-member, search and dial-pad lists: a contact (ContactEntry) with
 * the list state, the match positions of the current search and, for dial-pad rows built from the
 * call log, the call it came from.
 */
public class CallLogEntry extends ContactEntry {

    /**
     * Check state lives on the entry, so it survives view recycling.
     */
    public boolean checked;
    /** The contact URI a dial-pad row opens (DialPadActivity.onItemClick); the contact loaders set it with contactUri. */
    public String number;
    /** Labels of mailAddresses, in the same order. */
    public ArrayList labels;
    public int flag;
    /** Name match of the current search, [nameMatchStart, nameMatchEnd). */
    public int nameMatchStart;
    /**
     * The end is exclusive: start 2 and end 5 mark three characters.
     */
    public int nameMatchEnd;
    /** Reading match of the current search. */
    public int furiganaMatchStart;
    public int furiganaMatchEnd;
    public String furiganaName;
    /** Number match of the current search, in matchedText. */
    public int matchedStart;
    /**
     * Same half-open form, with offsets into matchedText and not into the name.
     */
    public int matchedEnd;
    public String matchedText;
    /** Normalized name the dial-pad search matches on. */
    public String nameKey;
    public String subtitle;
    public String summary;
    public int callType;
    public long duration;
    public long timestamp;
    public int frequency;
    public String lastDate;
    public int callIndex;
    public int cachedPosition;
    public int cachedGroup;
    public String cachedValue;
    public int cachedWidth;
    public int cachedHeight;
}

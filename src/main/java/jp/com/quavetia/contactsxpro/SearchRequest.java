package jp.com.quavetia.contactsxpro;

import java.util.List;

/**
 * One dial-pad search for GroupUpdater (mode 5): the typed text and the list of rows shown for the
 * previous text.
 */
public final class SearchRequest {
    /**
     * code is fixed at construction; text and entries stay null until filled in.
     */
    public final int code;
    public String text;
    public List entries;

    public SearchRequest(int code) {
        this.code = code;
    }
}

package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * The call-log prefix setting: a number starting with prefix (or altPrefix) is shown and dialed
 * without it; the flags (0 or 1) say when a leading 0 is put back.
 */
public class CallNumberEntry implements Serializable {

    /**
     * No serialVersionUID is declared, so adding, removing or retyping a field changes the
     * computed serialized form.
     */
    public String prefix;
    public String altPrefix;
    public int prefixZero;
    public int altZero;
    public int prefixFlag;
    public int zeroFlag;
}

package jp.com.quavetia.contactsxpro;

import java.io.Serializable;

/**
 * A contact's ringtone as the detail screens show it: its title and its URI.
 */
public class RingtoneEntry implements Serializable {

    /**
     * Both stay null until set; the getters return them as stored, with no default.
     */
    public String name;
    public String uri;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUri() {
        return uri;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }
}

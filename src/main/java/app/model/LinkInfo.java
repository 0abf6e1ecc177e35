/*
 * Serializable link with label, url, MIME type and int size, all starting null or 0. label has no
 * setter and is written through its public field.
 */
package app.model;

import java.io.Serializable;

public final class LinkInfo implements Serializable {
    public String label;
    public String url;
    public String mimeType;
    public int size;

    public LinkInfo() {
        label = null;
        url = null;
        mimeType = null;
        size = 0;
    }

    public final void setMimeType(String value) {
        mimeType = value;
    }

    public final void setUrl(String value) {
        url = value;
    }

    public final void setSize(int value) {
        size = value;
    }
}

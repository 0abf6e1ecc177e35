/*
 * Serializable holder for an int id and name, value and type strings, all starting at 0 or null.
 */
package app.model;

import java.io.Serializable;

public final class Attribute implements Serializable {
    public int id;
    public String name;
    public String value;
    public String type;

    public Attribute() {
        id = 0;
        name = null;
        value = null;
        type = null;
    }
}

package app.model;

import java.io.Serializable;

/**
 * One dial prefix (a row of the PREFIX table): number is the prefix for mobile numbers,
 * numberFixed the one for fixed lines, dividePrefix 1 when they differ; the flags are 0 or 1.
 * label is the text shown with the prefix when dialing.
 */
public class PrefixSettings implements Serializable {

    public int id;
    public int no;
    public String name;
    public String number;
    public String numberFixed;
    public String label;
    /**
     * 0 means both kinds of line share number. 1 means fixed lines use numberFixed instead.
     */
    public int dividePrefix;
    public int international;
    public int exclusion;
    public int remove0Fixed;
    public int remove0Mobile;
}

package holder;

import java.util.ArrayList;
import java.util.Map;

/**
 * A member list handed to ContactTaskRunnable (8, 9) to be sorted and indexed: indexMap maps each
 * section letter to its first row, kanaRowIndexMap each kana of a row to its first row.
 */
public final class ListHolder {
    public ArrayList items;
    public Map indexMap;
    public Map kanaRowIndexMap;

    public ListHolder(int capacity) {
        // capacity only pre-sizes the list. indexMap and kanaRowIndexMap stay null until they are
        // filled.
        this.items = new ArrayList(capacity);
    }
}

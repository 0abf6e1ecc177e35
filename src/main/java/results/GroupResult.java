package results;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The call history grouped by number (CallHistoryFragment2.groupCallHistory): items holds the
 * first call of each group, groups the calls of each group under its key.
 */
public final class GroupResult {
    /**
     * Fixed at construction; items and groups are null until they are assigned.
     */
    public final int kind;
    public ArrayList items;
    public HashMap groups;

    public GroupResult(int kind) {
        this.kind = kind;
    }
}

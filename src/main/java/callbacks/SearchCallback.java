package callbacks;

import androidx.fragment.app.Fragment;

/**
 * Main-thread end of a background job on a list fragment. The flag is what the starter passed:
 * for a star change (StarredUpdateTask) whether the contact was starred, for the grouped call
 * history whether the follow-up job runs.
 */
public final class SearchCallback {
    public final Fragment fragment;
    public final boolean added;
    public final boolean submitFollowUp;

    /**
     * Both fields take the same flag. Each name reads it for its own kind of job.
     */
    public SearchCallback(Fragment fragment, boolean flag) {
        this.fragment = fragment;
        this.added = flag;
        this.submitFollowUp = flag;
    }
}

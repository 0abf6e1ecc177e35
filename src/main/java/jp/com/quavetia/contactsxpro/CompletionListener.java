/*
 * Reloads the starred tab's loader when the DoneCallback it is registered with reports completion.
 */
package jp.com.quavetia.contactsxpro;

public final class CompletionListener implements DoneCallback {
    public final StarredTabFragment host;

    public CompletionListener(StarredTabFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onDone() {
        this.host.reloadLoader();
    }
}

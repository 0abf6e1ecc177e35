package action;

/**
 * Remove listener of the drag-sort lists (DragSortListView.setRemoveListener). The order screens
 * have no remove gesture, so the list only keeps it.
 */
public interface ActionCallback {
}

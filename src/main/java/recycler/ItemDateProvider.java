package recycler;

/**
 * A RecyclerView adapter that can name the section of a row (its date or its name), for the text
 * shown beside a fast-scroll thumb.
 */
public interface ItemDateProvider {

    /**
     * Called with adapter positions; returns the label text for that row's section.
     */
    String getItemText(int position);
}

/*
 * Extends SectionIndexer with two int-to-int lookups between section and position indexes, which
 * implementers must supply.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.SectionIndexer;

public interface SectionPositionIndexer extends SectionIndexer {
    int positionForSection(int section);

    int sectionForPosition(int position);
}

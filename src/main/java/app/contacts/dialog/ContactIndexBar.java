/*
 * Draws a letter index bar along one side of a contact list and scrolls the list as the bar is
 * touched. onSizeChanged places the bar, handleTouch maps touches to a bar section or to a
 * second-letter entry and calls setSelection, and drawOverlay paints the bar, a large preview of
 * the touched letter and a strip of second letters for names that start with it. The strip's
 * entries come from the adapter's items, are cached per first letter in sectionCache until
 * clearSectionCache, and are pushed back into the list adapter. Touch and draw share
 * currentSection, selectedIndex, previewRect and sectionMap, so the strip can only be hit after a
 * drawOverlay pass has built previewRect.
 */
package app.contacts.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.ContactEntry2;
import app.model.DirectoryItem;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import jp.com.quavetia.contactsxpro.AlphabetIndexer;
import jp.com.quavetia.contactsxpro.ContactListAdapter;
import jp.com.quavetia.contactsxpro.ContactListAdapter3;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.OrganiListAdapter;
import jp.com.quavetia.contactsxpro.RefreshHandler;

public final class ContactIndexBar extends AbstractIndexBar {
    /**
     * First letter whose second-letter strip is shown. Drawing sets it from
     * sections[currentSection], and it is cleared when the indexer returns -1 for a section.
     */
    public String currentLetter = null;
    /**
     * Bar bounds in view coordinates. It is null until onSizeChanged, and while it is null
     * drawOverlay draws nothing and isInIndexBar returns false.
     */
    public RectF indexRect;
    /**
     * Strip bounds, built by drawOverlay only when the strip has entries. reset and a down touch
     * outside both areas set it back to null.
     */
    public RectF previewRect = null;
    /**
     * Maps a first letter to its LinkedHashMap of second letter to list position. It is created
     * lazily and set to null by clearSectionCache, so the next draw rebuilds it.
     */
    public HashMap sectionCache = null;
    public ActivityCallback listener;
    public final float padding;
    public final float margin;
    /**
     * Set to false by a down touch outside both areas, which stops drawOverlay from building or
     * drawing the strip.
     */
    public boolean touchInside = true;
    /**
     * Index into sections of the touched bar row, or -1 for none. handleTouch also sets it to -1
     * while the finger moves in the strip.
     */
    public int currentSection = -1;
    public float barWidth;
    public String[] sections = null;
    /**
     * Baseline y of each bar letter from the last drawOverlay. setAdapter sizes it to match
     * sections.
     */
    public float[] sectionPositions = null;
    public final float density;
    public final float scaledDensity;
    public int indexFontSize = 0;
    public float itemHeight;
    public float textOffset;
    /**
     * "1" puts the bar at the left edge; any other value puts it at the right.
     */
    public String positionSetting = null;
    /**
     * Index of the strip entry under the finger, or -1.
     */
    public int selectedIndex = -1;
    /**
     * Baseline of the first strip letter. It is recomputed only while currentSection >= 0, so it
     * stays put while the finger is in the strip.
     */
    public float previewTop = 0.0f;
    public float itemSpacing = 0.0f;
    public float previewBottom = 0.0f;
    public int viewWidth;
    public int viewHeight;
    public AlphabetIndexer sectionIndexer = null;
    public ListView listView = null;
    public Adapter adapter = null;
    /**
     * Last list position jumped to, reused when the indexer returns -99.
     */
    public int lastPosition = 0;
    /**
     * Map currently shown in the strip, also read by previewSectionAt for hit testing.
     */
    public LinkedHashMap sectionMap = null;

    public ContactIndexBar(Context context, ListView listView) {
        new RefreshHandler(this, Looper.myLooper(), 3);
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        // Called before padding and barWidth are set; setAdapter reads neither.
        setAdapter(listView.getAdapter());
        this.indexFontSize = com.bumptech.glide.c_2.o(14, "indexFontsize");
        String indexerSize = com.bumptech.glide.c_2.p("indexerSize", "1");
        // "0" gives 20dp, "1" (the default) 30dp and "2" 40dp; for example density 3 with "1"
        // gives 90 px. Any other value leaves barWidth at 0.
        if ("0".equals(indexerSize)) {
            this.barWidth = this.density * 20.0f;
        } else if ("1".equals(indexerSize)) {
            this.barWidth = this.density * 30.0f;
        } else if ("2".equals(indexerSize)) {
            this.barWidth = this.density * 40.0f;
        }
        // padding insets the bar from the view edges and its rows from the bar's ends; margin pads
        // the large previews.
        this.padding = this.density * 10.0f;
        this.margin = this.density * 5.0f;
        this.positionSetting = com.bumptech.glide.c_2.p("indexerPosition", "0");
    }

    // Keeps 26 entries spread evenly over the given map.
    public static LinkedHashMap downsample(LinkedHashMap sectionMap) {
        // The i-th kept entry (i from 1 to 26) sits at position floor(step × i) − 1. For example,
        // 52 entries give step 2, so positions 1, 3, …, 51 are kept, in input order. Callers pass
        // more than 26 entries, so step exceeds 1 and the 26 positions are distinct.
        BigDecimal step = new BigDecimal(((double) sectionMap.size()) / ((double) 26));
        List indexes = new ArrayList();
        for (int i = 1; i < 27; i++) {
            indexes.add(Integer.valueOf(step.multiply(new BigDecimal(i)).intValue() - 1));
        }
        LinkedHashMap result = new LinkedHashMap();
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) sectionMap.entrySet()) {
            if (indexes.contains(Integer.valueOf(index))) {
                result.put(entry.getKey(), entry.getValue());
            }
            index++;
        }
        return result;
    }

    @Override
    public final void reset() {
        // Acts only after a touch began in the bar or strip. It clears both selections so no large
        // preview is drawn, tells the listener the touch ended, and drops previewRect so the strip
        // is hidden and no longer hit.
        if (this.active) {
            this.active = false;
            this.currentSection = -1;
            this.selectedIndex = -1;
            ActivityCallback listener = this.listener;
            if (listener != null) {
                this.touching = false;
                listener.onTouchChanged(false);
            }
            this.previewRect = null;
        }
    }

    @Override
    public final boolean isInIndexBar(float x, float y) {
        boolean inside = false;
        if (this.indexRect == null) {
            return false;
        }
        // With the bar at the left only its right edge is checked, otherwise only its left edge,
        // so x in the padding between the bar and the view edge also counts. y must lie within the
        // bar's height.
        if ("1".equals(this.positionSetting)) {
            RectF rect = this.indexRect;
            if (x <= rect.right) {
                float top = rect.top;
                if (y >= top && y <= rect.height() + top) {
                    return true;
                }
            }
            return inside;
        }
        RectF rect = this.indexRect;
        if (x >= rect.left) {
            float top = rect.top;
            if (y >= top && y <= rect.height() + top) {
                return true;
            }
        }
        return inside;
    }

    @Override
    public final boolean isInBubbleArea(float x, float y) {
        // This bar has no bubble area, so this always returns false.
        return false;
    }

    @Override
    public final boolean isInPreviewArea(float x, float y) {
        boolean inside = false;
        if (this.previewRect == null) {
            return false;
        }
        // In either bar position this one-sided x test also covers the bar itself, so handleTouch
        // tests the bar first to tell the two apart.
        if ("1".equals(this.positionSetting)) {
            RectF rect = this.previewRect;
            if (x <= rect.right) {
                float top = rect.top;
                if (y >= top && y <= rect.height() + top) {
                    return true;
                }
            }
            return inside;
        }
        RectF rect = this.previewRect;
        if (x >= rect.left) {
            float top = rect.top;
            if (y >= top && y <= rect.height() + top) {
                return true;
            }
        }
        return inside;
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        // Nothing is drawn until onSizeChanged has placed the bar.
        if (this.indexRect == null) {
            return;
        }
        Paint bgPaint = new Paint();
        bgPaint.setColor(ContactsApplication.getInstance().primaryColor);
        bgPaint.setAlpha(150);
        bgPaint.setAntiAlias(true);
        // The same 5dp radius is used for every rounded shape drawn here.
        float cornerRadius = this.density * 5.0f;
        canvas.drawRoundRect(this.indexRect, cornerRadius, cornerRadius, bgPaint);
        // Without sections from setAdapter, only the bar background is drawn.
        if (this.sections != null && this.sections.length > 0) {
            // Large letter of the touched section in the middle of the view
            if (this.currentSection >= 0) {
                Paint previewBgPaint = new Paint();
                previewBgPaint.setColor(ContactsApplication.getInstance().primaryColor);
                previewBgPaint.setAlpha(150);
                previewBgPaint.setAntiAlias(true);
                previewBgPaint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0));
                Paint previewTextPaint = new Paint();
                previewTextPaint.setColor(-1);
                previewTextPaint.setAntiAlias(true);
                previewTextPaint.setTextSize(this.scaledDensity * 80.0f);
                float textWidth = previewTextPaint.measureText(this.sections[this.currentSection]);
                // The box is a square whose side is the text height plus margin on both sides,
                // centred in the view. The baseline sits margin below the box top plus the ascent;
                // ascent is negative, hence the subtraction.
                float baseSize = previewTextPaint.descent() + this.margin * 2.0f - previewTextPaint.ascent();
                float left = (this.viewWidth - baseSize) / 2.0f;
                float top = (this.viewHeight - baseSize) / 2.0f;
                RectF previewBounds = new RectF(left, top, left + baseSize, top + baseSize);
                canvas.drawRoundRect(previewBounds, cornerRadius, cornerRadius, previewBgPaint);
                canvas.drawText(this.sections[this.currentSection], (baseSize - textWidth) / 2.0f + previewBounds.left - 1.0f,
                        previewBounds.top + this.margin - previewTextPaint.ascent() + 1.0f, previewTextPaint);
            }
            // The strip is rebuilt and drawn only while the touch started inside. currentLetter
            // keeps its last value when currentSection is -1, so the strip stays while the finger
            // moves in it.
            if (this.currentSection < 27 && this.touchInside) {
                if (this.currentSection >= 0) {
                    this.currentLetter = this.sections[this.currentSection];
                }
                Paint letterPaint = new Paint();
                letterPaint.setColor(-1);
                letterPaint.setAntiAlias(true);
                letterPaint.setTextSize(((float) this.indexFontSize) * this.scaledDensity);
                LinkedHashMap filterMap;
                // With no current letter there is no strip: filterMap stays null and none of the
                // strip is drawn.
                if (!TextUtils.isEmpty(this.currentLetter)) {
                    String letter = this.currentLetter;
                    if (this.sectionCache == null) {
                        this.sectionCache = new HashMap();
                    }
                    if (this.sectionCache.get(letter) == null) {
                        // Second letters of the names starting with the current letter, with their list positions;
                        // the first new second letter found is skipped
                        this.sectionMap = new LinkedHashMap();
                        // The new map is cached before it is filled, so the cache and sectionMap
                        // hold the same object while the loops below add to it.
                        this.sectionCache.put(letter, this.sectionMap);
                        if (this.adapter != null) {
                            if (this.adapter instanceof ContactListAdapter3) {
                                List list = ((ContactListAdapter3) this.adapter).items;
                                if (list != null) {
                                    // Trace for letter "A" with items "Al", "Al2", "Ax": "l" at 0
                                    // is skipped, "l" is put with position 1 because it is still
                                    // absent, then "x" with position 2.
                                    boolean skipFirst = true;
                                    for (int i = 0; i < list.size(); i++) {
                                        // Only names that start with the letter and have at least
                                        // two chars count. The key is the single char at index 1,
                                        // so each key is one char long.
                                        String sname = ((CallLogEntry) list.get(i)).sortString;
                                        if (!TextUtils.isEmpty(letter) && !TextUtils.isEmpty(sname) && sname.indexOf(letter) == 0
                                                && sname.length() > 1) {
                                            String key = sname.substring(1, 2);
                                            if (this.sectionMap.get(key) == null) {
                                                if (!skipFirst) {
                                                    this.sectionMap.put(key, Integer.valueOf(i));
                                                }
                                                skipFirst = false;
                                            }
                                        }
                                    }
                                }
                            } else if ((Object) this.adapter instanceof OrganiListAdapter) {
                                // Same scan as above, over the directory items' parentPath.
                                List list2 = ((OrganiListAdapter) (Object) this.adapter).items;
                                boolean skipFirst = true;
                                for (int i = 0; i < list2.size(); i++) {
                                    String sname = ((DirectoryItem) list2.get(i)).parentPath;
                                    if (!TextUtils.isEmpty(letter) && !TextUtils.isEmpty(sname) && sname.indexOf(letter) == 0
                                            && sname.length() > 1) {
                                        String key = sname.substring(1, 2);
                                        if (this.sectionMap.get(key) == null) {
                                            if (!skipFirst) {
                                                this.sectionMap.put(key, Integer.valueOf(i));
                                            }
                                            skipFirst = false;
                                        }
                                    }
                                }
                            } else if (this.adapter instanceof ContactListAdapter) {
                                List list3 = ((ContactListAdapter) this.adapter).items;
                                boolean skipFirst = true;
                                for (int i = 0; i < list3.size(); i++) {
                                    // Same scan again, over the contacts' displayName.
                                    String sname = ((ContactEntry2) list3.get(i)).displayName;
                                    if (!TextUtils.isEmpty(letter) && !TextUtils.isEmpty(sname) && sname.indexOf(letter) == 0
                                            && sname.length() > 1) {
                                        String key = sname.substring(1, 2);
                                        if (this.sectionMap.get(key) == null) {
                                            if (!skipFirst) {
                                                this.sectionMap.put(key, Integer.valueOf(i));
                                            }
                                            skipFirst = false;
                                        }
                                    }
                                }
                            }
                        }
                        // A map with more than 26 entries is cut to 26 by downsample, and the
                        // cache is pointed at the reduced map.
                        if (this.sectionMap != null && this.sectionMap.size() > 26) {
                            this.sectionMap = downsample(this.sectionMap);
                            this.sectionCache.put(letter, this.sectionMap);
                        }
                        if (this.sectionMap.size() > 26) {
                            this.sectionMap = downsample(this.sectionMap);
                            this.sectionCache.put(letter, this.sectionMap);
                        }
                        filterMap = this.sectionMap;
                    } else {
                        filterMap = (LinkedHashMap) this.sectionCache.get(letter);
                        this.sectionMap = filterMap;
                    }
                    // Titles are the keys in map order, at most 26, one char each, so a char index
                    // in this string equals an entry index in the map.
                    StringBuilder strBuilder = new StringBuilder();
                    if (filterMap != null && filterMap.size() > 0) {
                        int index = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) filterMap.entrySet()) {
                            if (index < 26) {
                                strBuilder.append((String) entry.getKey());
                            }
                            index++;
                        }
                    }
                    // The map and titles go to the adapter now on the list, not to this.adapter.
                    // ContactListAdapter3 takes them as sectionIndexMap and sectionTitles; other
                    // ContactListAdapters, except OrganiListAdapter, take them as mapIndex and
                    // filterText.
                    ListAdapter listAdapter = this.listView.getAdapter();
                    if (listAdapter instanceof ContactListAdapter3) {
                        ContactListAdapter3 contactListAdapter3 = (ContactListAdapter3) listAdapter;
                        String titles = strBuilder.toString();
                        contactListAdapter3.sectionIndexMap = filterMap;
                        contactListAdapter3.sectionTitles = titles;
                    } else if (!((Object) listAdapter instanceof OrganiListAdapter) && listAdapter instanceof ContactListAdapter) {
                        ContactListAdapter contactListAdapter = (ContactListAdapter) listAdapter;
                        String titles = strBuilder.toString();
                        contactListAdapter.mapIndex = filterMap;
                        contactListAdapter.filterText = titles;
                    }
                    // Large two-letter preview of the touched second letter
                    if (this.selectedIndex >= 0) {
                        Paint previewBgPaint = new Paint();
                        previewBgPaint.setColor(ContactsApplication.getInstance().primaryColor);
                        previewBgPaint.setAlpha(150);
                        previewBgPaint.setAntiAlias(true);
                        previewBgPaint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0));
                        Paint previewTextPaint = new Paint();
                        previewTextPaint.setColor(-1);
                        previewTextPaint.setAntiAlias(true);
                        previewTextPaint.setTextSize(this.scaledDensity * 80.0f);
                        // selectedIndex picks a char from the titles string, which stands for the
                        // same map entry because every key is one char.
                        if (filterMap != null && filterMap.size() > this.selectedIndex && this.selectedIndex > -1) {
                            String selectedLetter = null;
                            if (filterMap.size() > this.selectedIndex) {
                                selectedLetter = String.valueOf(strBuilder.charAt(this.selectedIndex));
                            }
                            if (!TextUtils.isEmpty(this.currentLetter) && !TextUtils.isEmpty(selectedLetter)) {
                                String drawLetter = android.support.v4.media.a_2.p(new StringBuilder(), this.currentLetter, selectedLetter);
                                float textWidth = previewTextPaint.measureText(drawLetter);
                                float doubleMargin = this.margin * 2.0f;
                                float boxHeight = previewTextPaint.descent() + doubleMargin - previewTextPaint.ascent();
                                // The box is as tall as the single-letter preview and twice the
                                // text height wide, plus margins, to fit two letters. For example,
                                // ascent −74, descent 20 and margin 5 give 198 wide by 104 high.
                                float boxWidth = (previewTextPaint.descent() - previewTextPaint.ascent()) * 2.0f + doubleMargin;
                                float left = (this.viewWidth - boxWidth) / 2.0f;
                                float top = (this.viewHeight - boxHeight) / 2.0f;
                                RectF previewBounds = new RectF(left, top, left + boxWidth, top + boxHeight);
                                canvas.drawRoundRect(previewBounds, cornerRadius, cornerRadius, previewBgPaint);
                                canvas.drawText(drawLetter, (boxWidth - textWidth) / 2.0f + previewBounds.left - 1.0f,
                                        previewBounds.top + this.margin - previewTextPaint.ascent() + 1.0f, previewTextPaint);
                            }
                        }
                    }
                    // itemHeight is set only at the end of this method, so the strip spacing uses
                    // the value from the previous draw, which is 0 on the first draw.
                    this.itemSpacing = this.itemHeight;
                    if (this.currentSection >= 0) {
                        // The strip starts two rows below the bar's top; for example top 10 and
                        // spacing 20 give previewTop 50.
                        this.previewTop = (this.indexRect.top + this.itemSpacing) + this.itemSpacing;
                    }
                    int visibleCount = filterMap != null ? filterMap.size() > 26 ? 26 : filterMap.size() : 0;
                    // With previewTop 50, padding 10, spacing 20 and 5 entries, previewBottom is
                    // 50 − 10 + 100 = 140.
                    this.previewBottom = (this.previewTop - this.padding) + (((float) visibleCount) * this.itemSpacing);
                } else {
                    filterMap = null;
                }
                String positionSetting = this.positionSetting;
                if (filterMap != null && filterMap.size() > 0) {
                    // With the bar at the left, the strip spans from the padding across the bar
                    // and two more bar widths. With the bar at the right, it is two bar widths
                    // wide and ends at the bar's left edge. Its top is one spacing above
                    // previewTop, so the first baseline has a full row above it; with the numbers
                    // above, the top is 30 and baselines run 50, 70, …, 130.
                    if ("1".equals(positionSetting)) {
                        this.previewRect = new RectF(this.padding, this.previewTop - this.itemSpacing,
                                this.barWidth + this.padding + this.barWidth + this.barWidth, this.previewBottom);
                    } else {
                        float right = this.viewWidth - this.padding - this.barWidth;
                        this.previewRect = new RectF(right - this.barWidth - this.barWidth, this.previewTop - this.itemSpacing,
                                right, this.previewBottom);
                    }
                    Paint filterBgPaint = new Paint();
                    filterBgPaint.setColor(ContactsApplication.getInstance().primaryColor);
                    filterBgPaint.setAlpha(150);
                    filterBgPaint.setAntiAlias(true);
                    canvas.drawRoundRect(this.previewRect, cornerRadius, cornerRadius, filterBgPaint);
                }
                if (filterMap != null && this.previewRect != null && filterMap.size() > 0) {
                    int index = 0;
                    for (Map.Entry entry : (Set<Map.Entry>) filterMap.entrySet()) {
                        if (index < 26) {
                            if ("1".equals(positionSetting)) {
                                // With the bar at the left, each letter is centred in the part of
                                // the strip to the right of the bar by offsetting from the strip's
                                // right edge.
                                float textWidth = letterPaint.measureText((String) entry.getKey());
                                float offset = (this.previewRect.width() - this.barWidth - textWidth) / 2.0f;
                                canvas.drawText((String) entry.getKey(), this.previewRect.right - offset - textWidth,
                                        this.itemSpacing * index + this.previewTop, letterPaint);
                            } else {
                                // With the bar at the right, each letter is centred across the
                                // whole strip width.
                                float offset = (this.previewRect.width() - letterPaint.measureText((String) entry.getKey())) / 2.0f;
                                canvas.drawText((String) entry.getKey(), this.previewRect.left + offset,
                                        this.itemSpacing * index + this.previewTop, letterPaint);
                            }
                        }
                        index++;
                    }
                }
            }
            Paint indexPaint = new Paint();
            indexPaint.setColor(-1);
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(((float) this.indexFontSize) * this.scaledDensity);
            // Rows split the bar height, less padding at both ends, evenly; for example height
            // 560, padding 10 and 27 sections give 20 px rows. textOffset centres the text height
            // within a row.
            this.itemHeight = (this.indexRect.height() - (this.padding * 2.0f)) / ((float) this.sections.length);
            this.textOffset = (this.itemHeight - (indexPaint.descent() - indexPaint.ascent())) / 2.0f;
            for (int i2 = 0; i2 < this.sections.length; i2++) {
                float offset = (this.barWidth - indexPaint.measureText(this.sections[i2])) / 2.0f;
                float rowTop = this.indexRect.top + this.padding;
                float baseline = this.itemHeight * i2 + rowTop + this.textOffset - indexPaint.ascent();
                // Baselines are recomputed on every draw.
                this.sectionPositions[i2] = baseline;
                canvas.drawText(this.sections[i2], this.indexRect.left + offset, baseline, indexPaint);
            }
        }
    }

    @Override
    public final void clearSectionCache() {
        // The next draw rebuilds each strip map from the adapter's current items.
        this.sectionCache = null;
    }

    @Override
    public final void onSizeChanged(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
        // The bar sits padding in from the top, the bottom and its side edge, and is barWidth
        // wide. For example, w 1080, padding 30 and barWidth 90 on the right give left 960 and
        // right 1050.
        if ("1".equals(this.positionSetting)) {
            this.indexRect = new RectF(this.padding, this.padding, this.padding + this.barWidth, ((float) h) - this.padding);
        } else {
            this.indexRect = new RectF((((float) w) - this.padding) - this.barWidth, this.padding, ((float) w) - this.padding, ((float) h) - this.padding);
        }
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // getAction codes used here are 0 for down, 1 for up and 2 for move. Any other code
        // returns false without reset.
        int action = event.getAction();
        ListView listView = this.listView;
        if (action == 0) {
            // A down touch outside both the bar and the strip is declined: the strip is hidden,
            // touchInside is cleared, the listener is told false, and returning false leaves the
            // touch to the list.
            if (!isInIndexBar(event.getX(), event.getY())) {
                event.getX();
                event.getY();
                if (!isInPreviewArea(event.getX(), event.getY())) {
                    this.touchInside = false;
                    this.previewRect = null;
                    ActivityCallback listener = this.listener;
                    if (listener != null) {
                        this.touching = false;
                        listener.onTouchChanged(false);
                    }
                    return false;
                }
            }
            this.touchInside = true;
            this.active = true;
            // The bar is tested before the strip, because the strip's hit area also covers the
            // bar.
            if (isInIndexBar(event.getX(), event.getY())) {
                this.selectedIndex = -1;
                int section = this.currentSection = sectionAt(event.getY());
                // The indexer's result decides the jump. -1 clears currentLetter and only redraws,
                // -99 reuses lastPosition, and any other value becomes both lastPosition and the
                // selection.
                int position = this.sectionIndexer.getPositionForSection(section);
                if (position != -1) {
                    if (-99 == position) {
                        listView.setSelection(this.lastPosition);
                    } else {
                        this.lastPosition = position;
                        listView.setSelection(position);
                    }
                } else {
                    this.currentLetter = null;
                    listView.invalidate();
                }
            } else if (isInPreviewArea(event.getX(), event.getY())) {
                this.touchInside = true;
                // The strip entry under the finger goes through getPositionForFilterLetter; a
                // result of -1 leaves the list where it is.
                int previewIndex = this.selectedIndex = previewSectionAt(event.getY());
                int position = this.sectionIndexer.getPositionForFilterLetter(previewIndex);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
            // Any accepted down touch tells the listener true and consumes the event.
            ActivityCallback listener = this.listener;
            if (listener != null) {
                this.touching = true;
                listener.onTouchChanged(true);
            }
            return true;
        }
        if (action != 1) {
            // Moves count only after an accepted down touch. A move outside both areas keeps the
            // last selection but still consumes the event and tells the listener true.
            if (action == 2 && this.active) {
                if (!isInIndexBar(event.getX(), event.getY())) {
                    event.getX();
                    event.getY();
                    if (isInPreviewArea(event.getX(), event.getY())) {
                        // Setting currentSection to -1 hides the single-letter preview and freezes
                        // previewTop, so the strip does not shift under the finger.
                        this.currentSection = -1;
                        int previewIndex = this.selectedIndex = previewSectionAt(event.getY());
                        int position = this.sectionIndexer.getPositionForFilterLetter(previewIndex);
                        if (position != -1) {
                            listView.setSelection(position);
                        }
                    }
                } else if (isInIndexBar(event.getX(), event.getY())) {
                    this.selectedIndex = -1;
                    int section = this.currentSection = sectionAt(event.getY());
                    int position = this.sectionIndexer.getPositionForSection(section);
                    if (position != -1) {
                        if (-99 == position) {
                            listView.setSelection(this.lastPosition);
                        } else {
                            this.lastPosition = position;
                            listView.setSelection(position);
                        }
                    } else {
                        this.currentLetter = null;
                        listView.invalidate();
                    }
                }
                ActivityCallback listener = this.listener;
                if (listener != null) {
                    this.touching = true;
                    listener.onTouchChanged(true);
                }
                return true;
            }
        } else {
            // An up touch ends the gesture through reset and returns false.
            reset();
        }
        return false;
    }

    @Override
    public final void setAdapter(Adapter newAdapter) {
        // Any adapter that also implements AlphabetIndexer becomes the indexer that handleTouch
        // queries.
        if (newAdapter instanceof AlphabetIndexer) {
            this.sectionIndexer = (AlphabetIndexer) newAdapter;
        }
        // Only ContactListAdapter3 and ContactListAdapters other than OrganiListAdapter are kept,
        // and each gets the label string. sections is read from sectionIndexer, so such an adapter
        // must also be an AlphabetIndexer unless an indexer is already set. Any other adapter
        // leaves adapter and sections unchanged.
        if (newAdapter instanceof ContactListAdapter3) {
            this.adapter = newAdapter;
            ((ContactListAdapter3) newAdapter).sectionLabels = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            this.sections = (String[]) this.sectionIndexer.getSections();
            this.sectionPositions = new float[this.sections.length];
        } else if (!((Object) newAdapter instanceof OrganiListAdapter) && newAdapter instanceof ContactListAdapter) {
            this.adapter = newAdapter;
            ((ContactListAdapter) newAdapter).indexList = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            this.sections = (String[]) this.sectionIndexer.getSections();
            this.sectionPositions = new float[this.sections.length];
        }
    }

    @Override
    public final void setListener(ActivityCallback listener) {
        this.listener = listener;
    }

    /**
     * Maps a y in the bar to a section index. Above the first row gives 0, the bottom padding
     * gives the last index, and empty sections give 0. Otherwise the row is (y − top − padding) /
     * row height, truncated: with top 10, padding 10, height 560 and 27 sections (20 px rows), y
     * 65 gives 45 / 20, so section 2.
     */
    public final int sectionAt(float y) {
        if (this.sections == null || this.sections.length == 0) {
            return 0;
        }
        if (y < this.indexRect.top + this.padding) {
            return 0;
        }
        if (y >= (this.indexRect.top + this.indexRect.height()) - this.padding) {
            return this.sections.length - 1;
        }
        return (int) ((y - this.indexRect.top - this.padding) / ((this.indexRect.height() - (this.padding * 2.0f)) / ((float) this.sections.length)));
    }

    /**
     * Does the same mapping over the strip, with the row count taken from the shown entries and
     * capped at 26. It needs previewRect, which is set whenever isInPreviewArea has just
     * succeeded. It returns 0 when there is no map, and in the bottom padding the last entry, or
     * -1 for an empty map.
     */
    public final int previewSectionAt(float y) {
        int section = 0;
        if (this.sectionMap == null) {
            return 0;
        }
        if (y < this.previewRect.top + this.padding) {
            return 0;
        }
        if (y >= (this.previewRect.top + this.previewRect.height()) - this.padding) {
            if (this.sectionMap == null || this.sectionMap.size() <= 0) {
                return -1;
            }
            return this.sectionMap.size() - 1;
        }
        if (this.sectionMap != null) {
            section = this.sectionMap.size() <= 26 ? this.sectionMap.size() : 26;
        }
        return (int) ((y - this.previewRect.top - this.padding) / ((this.previewRect.height() - (this.padding * 2.0f)) / ((float) section)));
    }
}

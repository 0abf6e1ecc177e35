/*
 * Draws and drives a touch index bar laid over a ListView. It has up to three columns: section
 * labels, the characters of the chosen section, and the second characters of list entries that
 * start with the current key. It also shows a large centred label for whatever is under the
 * finger. onSizeChanged places the bar. drawOverlay paints the columns and, as it goes, records
 * the section offsets, column rects and row spacing that the hit tests and the sectionAt,
 * charIndexAt and hintIndexAt methods read. handleTouch picks the column under down and move
 * events, updates the selection fields, asks the AlphabetIndexer for a list position and scrolls
 * the list there; up and cancel end in reset. Because hit rects are set while drawing, a column
 * can be hit only after a frame has drawn it.
 */
package app.contacts.dialog;

import util.ContactUtils;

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
import java.util.Iterator;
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

/**
 * Index bar whose layout state lives in public fields shared between drawing and touch handling;
 * drawOverlay writes most of them and handleTouch reads them.
 */
public final class SideIndexView extends AbstractIndexBar {
  public ActivityCallback listener;
  public int width;
  public int height;
  public RectF indexRect;
  public float sectionHeight;
  public float charSpace;
  public RectF rectChars;
  public float startYCahrs;
  public float endYChars;
  public float textOffset_;
  /**
   * Index into sections of the touched section label, or -1 when the touch is on another column or
   * none is active.
   */
  public int selectedSection = -1;
  public ListView listView = null;
  public AlphabetIndexer sectionIndexer = null;
  public String[] sections = null;
  /**
   * Index into chars of the touched character in the second column, or -1 when none is chosen.
   */
  public int selectedIndex = -1;
  /**
   * Characters of the second column, rebuilt from the chosen section each time drawOverlay runs
   * with a section selected.
   */
  public String[] chars = null;
  public float itemHeight = 0.0F;
  public RectF hintRect = null;
  public float startY = 0.0F;
  public float endY = 0.0F;
  /**
   * Insertion-ordered map from a second character to the adapter position of the first entry that
   * has it; the third column and hintIndexAt both read it.
   */
  public LinkedHashMap indexChars = null;
  /**
   * Row of the third column under the finger, or -1; it indexes both indexChars order and the key
   * string built in drawOverlay.
   */
  public int currentIndex = -1;
  public int fontSize_ = 0;
  public boolean showIndex_ = true;
  /**
   * Text baseline y of each section label, written during every drawOverlay; it has one slot per
   * section and is allocated in setAdapter.
   */
  public float[] sectionOffsets = null;
  /**
   * Last real list position reached through a section; it is reused when the indexer answers -99.
   */
  public int lastPosition = 0;
  /**
   * "1" lays the bar and its columns out from the left edge; any other value lays them out from
   * the right edge.
   */
  public String barPosition = null;
  public boolean hideFlag = false;
  public Adapter adapter = null;
  public String currentKey = null;
  /**
   * Third-column maps keyed by currentKey, so each key scans the adapter only once until
   * clearSectionCache drops them.
   */
  public HashMap mapCache = null;
  public boolean showSecondIndex = false;
  public final float density;
  public final float scaledDensity;
  /**
   * Width of one column cell in pixels; the second column spans three cells and the third spans
   * cells three to five.
   */
  public float cellSize;
  public final float padding;
  public final float margin;

  public SideIndexView(Context context, ListView listView) {
    new RefreshHandler(this, Looper.myLooper(), 2);
    this.density = (context.getResources().getDisplayMetrics()).density;
    this.scaledDensity = (context.getResources().getDisplayMetrics()).scaledDensity;

    this.listView = listView;
    setAdapter(listView.getAdapter());

    // hideFlag makes reset hide the second and third columns when the touch ends.
    this.hideFlag = com.bumptech.glide.c_2.q("indexMemberHideFlag",
            false);
    this.fontSize_ = com.bumptech.glide.c_2.o(14, "indexFontsize");

    String size = com.bumptech.glide.c_2.p("indexerSize",
            "1");
    // The size code picks the cell width: "0" gives 20dp, "1" gives 30dp and "2" gives 40dp. For
    // example, density 2 with "1" gives 60px. Any other code leaves cellSize at 0.
    if ("0".equals(size)) {
      this.cellSize = (20.0F * this.density);
    } else if ("1".equals(size)) {
      this.cellSize = (30.0F * this.density);
    } else if ("2".equals(size)) {
      this.cellSize = (40.0F * this.density);
    }
    this.padding = (10.0F * this.density);
    this.margin = (this.density * 5.0F);

    this.barPosition = com.bumptech.glide.c_2.p("indexerPosition", "0");

    this.showSecondIndex = com.bumptech.glide.c_2.q("dispSecondIndex", false);
  }

  /**
   * Ends an index gesture. It clears the three selections, tells the listener the touch is over
   * and, with hideFlag set, also hides the extra columns by dropping their rects. It does nothing
   * unless a gesture is active.
   */
  @Override
  public final void reset() {
    if (this.active) {
      this.active = false;
      this.selectedSection = -1;
      this.selectedIndex = -1;
      this.currentIndex = -1;
      if (this.listener != null) {
        this.touching = false;
        this.listener.onTouchChanged(false);
      }
      if (this.hideFlag) {
        this.showIndex_ = false;
        this.rectChars = null;
        this.hintRect = null;
        if (this.listener != null) {
          this.touching = false;
          this.listener.onTouchChanged(false);
        }
      }
    }
  }

  @Override
  public final boolean isInIndexBar(float x, float y) {
    if (this.indexRect == null) {
      return false;
    }
    // A left-hand bar accepts any x up to its right edge, and a right-hand bar any x from its left
    // edge, so the strip between the bar and the screen edge counts too. Only y is bounded by the
    // rect.
    if ("1".equals(this.barPosition)) {
      if (x <= this.indexRect.right) {
        return (y >= this.indexRect.top) && (y <= (this.indexRect.top + this.indexRect.height()));
      }
      return false;
    } else {
      if (x >= this.indexRect.left) {
        return (y >= this.indexRect.top) && (y <= (this.indexRect.top + this.indexRect.height()));
      }
      return false;
    }
  }

  @Override
  public final boolean isInBubbleArea(float x, float y) {
    if (this.rectChars == null) {
      return false;
    }
    // x must lie between the middle of the index bar and the outer edge of rectChars. rectChars
    // overlaps the bar, so the inner half of the bar falls in both areas; handleTouch tests the
    // bar first, so the bar wins there.
    if ("1".equals(this.barPosition)) {
      if (x <= this.rectChars.right) {
        if (x >= (this.indexRect.left + this.indexRect.width() / 2.0F)) {
          if ((y >= this.rectChars.top)
                  && (y <= (this.rectChars.top + this.rectChars.height()))) {
            return true;
          }
          return false;
        }
      }
      return false;
    } else {
      if (x >= this.rectChars.left) {
        if (x <= (this.indexRect.left + this.indexRect.width() / 2.0F)) {
          if ((y >= this.rectChars.top)
                  && (y <= (this.rectChars.top + this.rectChars.height()))) {
            return true;
          }
          return false;
        }
      }
      return false;
    }
  }

  @Override
  public final boolean isInPreviewArea(float x, float y) {
    // hintRect exists only while the third column has entries, so a null rect means no preview
    // hit.
    if (this.hintRect == null) {
      return false;
    }
    if ("1".equals(this.barPosition)) {
      if (x <= this.hintRect.right) {
        return (y >= this.hintRect.top) && (y <= (this.hintRect.top + this.hintRect.height()));
      }
      return false;
    } else {
      if (x >= this.hintRect.left) {
        return (y >= this.hintRect.top) && (y <= (this.hintRect.top + this.hintRect.height()));
      }
      return false;
    }
  }

  @Override
  public final void drawOverlay(Canvas canvas) {
    // Nothing is drawn until onSizeChanged has placed the bar.
    if (this.indexRect == null) {
      return;
    }
    Paint bg = new Paint();
    bg.setColor(ContactsApplication.getInstance().primaryColor);
    bg.setAlpha(150);
    bg.setAntiAlias(true);
    canvas.drawRoundRect(this.indexRect, 5.0F * this.density, 5.0F * this.density, bg);

    if ((this.sections != null) && (this.sections.length > 0)) {
      // The big section label shows only while a section, not a character, is chosen.
      if ((this.selectedSection >= 0) && (this.selectedIndex < 0)) {
        bg = new Paint();
        bg.setColor(ContactsApplication.getInstance().primaryColor);
        bg.setAlpha(150);
        bg.setAntiAlias(true);
        bg.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(80.0F * this.scaledDensity);

        float labelWidth = p.measureText(this.sections[this.selectedSection]);
        // The label box is a square whose side is the text height plus a margin on each side; it
        // is centred in the view, and the text is centred across it and placed one margin below
        // its top.
        float rSize = p.descent() + this.margin * 2.0F - p.ascent();
        float left = (this.width - rSize) / 2.0F;
        float top = (this.height - rSize) / 2.0F;
        RectF rect = new RectF(left, top, left + rSize, top + rSize);
        canvas.drawRoundRect(rect, 5.0F * this.density, 5.0F * this.density, bg);

        float x = (rSize - labelWidth) / 2.0F + rect.left;
        float y = rect.top + this.margin - p.ascent();
        canvas.drawText(this.sections[this.selectedSection], x - 1.0F, y + 1.0F, p);
      }

      // selectedSection is -1 after a character or preview touch, so this block also runs then and
      // keeps drawing the last chars column.
      if (this.selectedSection < 12 && this.showIndex_) {

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(this.fontSize_ * this.scaledDensity);

        // Splits the string stored for the chosen section into one-character Strings for the
        // second column, and hands the same string to the adapter.
        if (this.selectedSection >= 0) {
          String prefix = com.bumptech.glide.c_2.d[this.selectedSection];

          String[] indexChars = new String[prefix.length()];
          for (int i = 0; i < prefix.length(); i++) {
            indexChars[i] = String.valueOf(prefix.charAt(i));
          }
          this.chars = indexChars;

          ListAdapter adpter = this.listView.getAdapter();

          if (adpter instanceof ContactListAdapter3) {
            ((ContactListAdapter3) adpter).indexLabels = com.bumptech.glide.c_2.d[this.selectedSection];
          } else if (!((Object) adpter instanceof OrganiListAdapter) && adpter instanceof ContactListAdapter) {
            ((ContactListAdapter) adpter).title = com.bumptech.glide.c_2.d[this.selectedSection];
          }

          int len = this.chars.length;
          // The last of the twelve sections spreads its characters over the whole bar height. Any
          // other section reuses the section row height and starts at its own label baseline, so
          // the column lines up with the bar. Example: sectionHeight 40, five chars, offset 300,
          // padding 20 gives endYChars 40*5+280 = 480.
          if (12 == (this.selectedSection + 1)) {
            this.charSpace = ((this.indexRect.height() - this.padding) / len);
            this.startYCahrs = (this.indexRect.top + this.charSpace);
            this.endYChars = (this.indexRect.height() + this.padding);
          } else {
            this.charSpace = this.sectionHeight;
            // sectionOffsets holds the baselines written by the previous frame, since the section
            // labels are redrawn at the end of this method.
            this.startYCahrs = this.sectionOffsets[this.selectedSection];
            this.endYChars = (this.charSpace * len + (this.startYCahrs - this.padding));
          }

        }

        // The chosen character is shown large and also becomes currentKey, which seeds the third
        // column.
        if (this.selectedIndex >= 0) {
          bg = new Paint();
          bg.setColor(ContactsApplication.getInstance().primaryColor);
          bg.setAlpha(150);
          bg.setAntiAlias(true);
          bg.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));

          Paint labelPaint = new Paint();
          labelPaint.setColor(Color.WHITE);
          labelPaint.setAntiAlias(true);
          labelPaint.setTextSize(80.0F * this.scaledDensity);
          if ((this.chars != null)
                  && (this.chars.length > this.selectedIndex)
                  && (this.selectedIndex > -1)) {
            float labelWidth = labelPaint.measureText(this.chars[this.selectedIndex]);
            float rSize = labelPaint.descent() + 2.0F * this.margin - labelPaint.ascent();
            float left = (this.width - rSize) / 2.0F;
            float top = (this.height - rSize) / 2.0F;
            RectF rect = new RectF(left, top, left + rSize, top + rSize);
            canvas.drawRoundRect(rect, 5.0F * this.density, 5.0F * this.density, bg);

            float x = (rSize - labelWidth) / 2.0F + rect.left;
            float y = rect.top + this.margin - labelPaint.ascent();
            canvas.drawText(this.chars[this.selectedIndex], x - 1.0F, y + 1.0F, labelPaint);

            this.currentKey = this.chars[this.selectedIndex];
          }
        }

        // The second column spans three cells from the padding on the bar's side, covering the bar
        // itself. Its top sits one row above the first baseline. Example, left bar with cellSize
        // 60 and padding 20: left 20, right 200.
        if ((this.chars != null)) {
          if ("1".equals(this.barPosition)) {
            this.rectChars = new RectF(this.padding, this.startYCahrs - this.charSpace, this.cellSize + this.padding + this.cellSize + this.cellSize, this.endYChars);
          } else {
            this.rectChars = new RectF(this.width - this.padding - this.cellSize - this.cellSize - this.cellSize, this.startYCahrs - this.charSpace, this.width - this.padding, this.endYChars);
          }
          bg = new Paint();
          bg.setColor(ContactsApplication.getInstance().primaryColor);
          bg.setAlpha(150);
          bg.setAntiAlias(true);
          canvas.drawRoundRect(this.rectChars, 5.0F * this.density, 5.0F * this.density, bg);
        }
        if ((this.chars != null) && (this.rectChars != null)) {
          // Each character is centred in the two cells of rectChars that do not cover the bar: the
          // right-hand two for a left bar and the left-hand two for a right bar. Rows sit
          // charSpace apart from startYCahrs.
          for (int i = 0; i < this.chars.length; i++) {
            if ("1".equals(this.barPosition)) {
              float charWidth = p.measureText(this.chars[i]);
              float x = this.rectChars.right - (this.rectChars.width() - this.cellSize - charWidth) / 2.0F - charWidth;
              float y = this.charSpace * i + this.startYCahrs;
              canvas.drawText(this.chars[i], x, y, p);
            } else {
              float charWidth = p.measureText(this.chars[i]);
              float x = this.rectChars.left + (this.rectChars.width() - this.cellSize - charWidth) / 2.0F;
              float y = this.charSpace * i + this.startYCahrs;
              canvas.drawText(this.chars[i], x, y, p);
            }
          }
        }
      }
      if ((this.showSecondIndex) && this.selectedSection < 12 && this.showIndex_) {
        if (this.selectedSection >= 0) {
          // A touched section makes its label the key; otherwise currentKey keeps the character
          // chosen in the second column.
          this.currentKey = this.sections[this.selectedSection];
        }
        boolean isInitial = false;
        // A key whose first character ContactUtils.isAlphabet accepts may show up to 26 entries;
        // other keys show up to 12.
        if (!TextUtils.isEmpty(this.currentKey)
                && this.currentKey.length() > 0) {
          if (ContactUtils.isAlphabet(this.currentKey.charAt(0))) {
            isInitial = true;
          }
        }
        int len = 12;
        if (isInitial) {
          len = 26;
        }
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(this.fontSize_ * this.scaledDensity);

        LinkedHashMap indexMap;
        StringBuilder indexCharsBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(this.currentKey)) {
          String key = this.currentKey;
          if (this.mapCache == null) {
            this.mapCache = new HashMap();
          }
          // On a cache miss the map is stored before it is filled. The same object is then filled,
          // so the cache sees the entries.
          if (this.mapCache.get(key) == null) {
            indexMap = new LinkedHashMap();
            this.indexChars = indexMap;
            this.mapCache.put(key, this.indexChars);

            if (this.adapter != null) {
              if (this.adapter instanceof ContactListAdapter3) {

                List adapter = ((ContactListAdapter3) this.adapter).items;
                if (adapter != null) {
                  for (int j = 0; j < adapter.size(); j++) {
                    CallLogEntry info = (CallLogEntry) adapter.get(j);

                    String name = info.sortString;
                    // An entry counts when its sort string starts with the key and has at least
                    // two characters. Its character at index 1 maps to the first adapter position
                    // that has it. Example: key "K" over "Ka","Ko","Ka" gives {a:0, o:1}.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name) && name.indexOf(key) == 0 && name.length() > 1) {
                      String second = name.substring(1, 2);
                      if (indexMap.get(second) == null) {
                        indexMap.put(second, j);
                      }
                    }
                  }
                }
              } else if ((Object) this.adapter instanceof OrganiListAdapter) {

                List adapter = ((OrganiListAdapter) (Object) this.adapter).items;

                for (int j = 0; j < adapter.size(); j++) {
                  DirectoryItem info = (DirectoryItem) adapter.get(j);

                  String path = info.parentPath;
                  // Directory items use the same rule on parentPath.
                  if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path) && path.indexOf(key) == 0 && path.length() > 1) {
                    String second = path.substring(1, 2);
                    if (indexMap.get(second) == null) {
                      indexMap.put(second, j);
                    }
                  }
                }
              } else if (this.adapter instanceof ContactListAdapter) {

                List adapter = ((ContactListAdapter) this.adapter).items;

                for (int j = 0; j < adapter.size(); j++) {
                  ContactEntry2 info = (ContactEntry2) adapter.get(j);

                  String name = info.displayName;
                  // Plain contact adapters use the same rule on displayName.
                  if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name) && name.indexOf(key) == 0 && name.length() > 1) {
                    String second = name.substring(1, 2);
                    if (indexMap.get(second) == null) {
                      indexMap.put(second, j);
                    }
                  }
                }
              }
            }

            // Too many entries: keep only len of them, evenly spaced
            if (this.indexChars != null && this.indexChars.size() > len) {

              // Keeps len entries spread over the map by picking positions floor(i*size/len)-1 for
              // i from 1 to len. Example: 30 entries and len 12 give ratio 2.5 and positions
              // 1,4,6,9,11,14,16,19,21,24,26,29, so the last entry is always kept.
              BigDecimal bModel = new BigDecimal(this.indexChars.size() / (double) len);
              int mod = 1;
              List indexPositions = new ArrayList();
              for (int i = mod; i < len + 1; i++) {
                indexPositions.add(bModel.multiply(new BigDecimal(i)).intValue() - mod);
              }
              LinkedHashMap resultMap = new LinkedHashMap();
              int position = 0;
              for (Map.Entry entry : (Set<Map.Entry>) this.indexChars.entrySet()) {
                if (indexPositions.contains(position)) {
                  resultMap.put((String) entry.getKey(), (Integer) entry.getValue());
                }
                position++;
              }
              this.indexChars = resultMap;
              // The trimmed map replaces the full one in the cache, so later frames skip both the
              // scan and the trim.
              this.mapCache.put(key, resultMap);
            }
            indexMap = this.indexChars;
          } else {
            indexMap = (LinkedHashMap) this.mapCache.get(key);
            this.indexChars = indexMap;
          }
          // Concatenates up to len keys in map order. Each key is one character, so position i in
          // the string matches entry i of the map and currentIndex can index either.
          if (indexMap != null && indexMap.size() > 0) {
            int position = 0;
            Set mapSet = indexMap.entrySet();
            for (Iterator mapIterator = mapSet.iterator(); mapIterator.hasNext(); position++) {
              Map.Entry mapEntry = (Map.Entry) mapIterator.next();
              if (position < len) {
                indexCharsBuilder.append((String) mapEntry.getKey());
              }
            }
          }
          // Publishes the map and its key string to the list adapter.
          ListAdapter adpter = this.listView.getAdapter();

          if (adpter instanceof ContactListAdapter3) {
            ((ContactListAdapter3) adpter).sectionIndexMap = indexMap;
            ((ContactListAdapter3) adpter).sectionTitles = indexCharsBuilder.toString();
          } else if (!((Object) adpter instanceof OrganiListAdapter) && adpter instanceof ContactListAdapter) {
            ((ContactListAdapter) adpter).mapIndex = indexMap;
            ((ContactListAdapter) adpter).filterText = indexCharsBuilder.toString();
          }

          // visibleCount is the number of rows the third column will draw, that is, the map size
          // capped at len.
          int visibleCount;
          if (indexMap != null) {
            if (indexMap.size() > len) {
              visibleCount = len;
            } else {
              visibleCount = indexMap.size();
            }
          } else {
            visibleCount = 0;
          }
          // For the last section the rows use a fixed 1/27 of the bar's inner height, and the
          // first baseline sits one row below the bar top.
          if (12 == (this.selectedSection + 1)) {
            this.itemHeight = ((this.indexRect.height() - this.padding) / 27);
            this.startY = (this.indexRect.top + this.itemHeight);
          } else if (this.selectedSection >= 0) {
            this.itemHeight = this.sectionHeight;

            // Shift the column up so that it ends at the last section
            int offset_ = 12 - this.selectedSection;
            // Example: selectedSection 9 with 5 rows gives offset_ 3 and position_ 2, so the
            // column starts at section 7's baseline and its rows sit beside sections 7 to 11.
            int position_ = visibleCount > offset_ ? visibleCount - offset_ : 0;
            this.startY = this.sectionOffsets[this.selectedSection - position_];
          } else if (this.selectedIndex >= 0) {
            this.startY = this.startYCahrs;
            int shift;
            if (len == 12) {
              int li_ = 0;
              if (this.sectionOffsets != null) {
                for (int i = 0; i < this.sectionOffsets.length; i++) {
                  if (this.startYCahrs == this.sectionOffsets[i]) {
                    li_ = i;
                  }
                }
              }
              int offset_ = 12 - li_;
              if (visibleCount > offset_) {
                shift = visibleCount - offset_;
              } else {
                shift = 0;
              }
            } else {
              shift = 0;
            }
            this.startY = (this.startYCahrs - this.charSpace * shift);
          }
          // Bottom edge of the third column: visibleCount rows below startY, less the padding.
          this.endY = (this.itemHeight * visibleCount + (this.startY - this.padding));
        } else {
          indexMap = null;
        }
        // The large preview joins currentKey with the character at currentIndex in the built key
        // string.
        if (this.currentIndex >= 0) {
          bg = new Paint();
          bg.setColor(ContactsApplication.getInstance().primaryColor);
          bg.setAlpha(150);
          bg.setAntiAlias(true);
          bg.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));

          Paint labelPaint = new Paint();
          labelPaint.setColor(Color.WHITE);
          labelPaint.setAntiAlias(true);
          labelPaint.setTextSize(this.scaledDensity * 80.0F);
          if ((indexMap != null)
                  && (indexMap.size() > this.currentIndex)
                  && (this.currentIndex > -1)) {
            String indexString;
            if (indexMap.size() > this.currentIndex) {
              indexString = String.valueOf(indexCharsBuilder.charAt(this.currentIndex));
            } else {
              indexString = null;
            }
            if ((!TextUtils.isEmpty(this.currentKey))
                    && (!TextUtils.isEmpty(indexString))) {
              String showStr = android.support.v4.media.a_2.p(new StringBuilder(), this.currentKey, indexString);
              float labelWidth = labelPaint.measureText(showStr);
              float margins = this.margin * 2.0F;
              float rSize = labelPaint.descent() + margins - labelPaint.ascent();
              // This box is wider than it is tall: two text heights plus the margins, to fit two
              // characters.
              float labelWidth2 = (labelPaint.descent() - labelPaint.ascent()) * 2.0F + margins;
              float left = (this.width - labelWidth2) / 2.0F;
              float top = (this.height - rSize) / 2.0F;
              RectF rect = new RectF(left, top, left + labelWidth2, rSize + top);
              canvas.drawRoundRect(rect, 5.0F * this.density, 5.0F * this.density, bg);

              float x = (labelWidth2 - labelWidth) / 2.0F + rect.left;
              float y = rect.top + this.margin - labelPaint.ascent();
              canvas.drawText(showStr, x - 1.0F, y + 1.0F, labelPaint);
            }
          }
        }

        // The third column sits in cells three to five counted from the padding on the bar's side.
        // Example, left bar with cellSize 60 and padding 20: 200 to 320. Its top is one row above
        // the first baseline.
        if ((indexMap != null && indexMap.size() > 0)) {
          if ("1".equals(this.barPosition)) {
            this.hintRect = new RectF(this.cellSize * 3.0F + this.padding, this.startY - this.itemHeight, 5.0F * this.cellSize + this.padding, this.endY);
          } else {
            float right = this.width - this.padding;
            this.hintRect = new RectF(right - 5.0F * this.cellSize, this.startY - this.itemHeight, right - 3.0F * this.cellSize, this.endY);
          }
          bg = new Paint();
          bg.setColor(ContactsApplication.getInstance().primaryColor);
          bg.setAlpha(150);
          bg.setAntiAlias(true);
          canvas.drawRoundRect(this.hintRect, 5.0F * this.density, 5.0F * this.density, bg);

        } else {
          this.hintRect = null;
        }
        // Draws up to len keys, each centred across hintRect, with rows itemHeight apart from
        // startY.
        if (((indexMap != null) && (this.hintRect != null)) && (indexMap.size() > 0)) {
          int position = 0;
          Set mapSet = indexMap.entrySet();
          for (Iterator mapIterator = mapSet.iterator(); mapIterator.hasNext(); position++) {
            Map.Entry mapEntry = (Map.Entry) mapIterator.next();
            if (position < len) {
              if ("1".equals(this.barPosition)) {
                float charWidth = p.measureText((String) mapEntry.getKey());
                float x = this.hintRect.right - (this.hintRect.width() - charWidth) / 2.0F - charWidth;
                float y = this.itemHeight * position + this.startY;
                canvas.drawText((String) mapEntry.getKey(), x, y, p);
              } else {
                float charWidth = p.measureText((String) mapEntry.getKey());
                float x = this.hintRect.left + (this.hintRect.width() - charWidth) / 2.0F;
                float y = this.itemHeight * position + this.startY;
                canvas.drawText((String) mapEntry.getKey(), x, y, p);
              }
            }
          }
        }
      }
      Paint selectedPaint = new Paint();
      selectedPaint.setColor(Color.WHITE);
      selectedPaint.setAntiAlias(true);
      selectedPaint.setTextSize(this.fontSize_ * this.scaledDensity);

      // Section rows split the bar's inner height evenly, and textOffset_ centres each label
      // vertically in its row. Example: height 1000, padding 20 and 12 sections give rows of 80px.
      this.sectionHeight = (this.indexRect.height() - this.padding * 2.0F) / this.sections.length;
      this.textOffset_ = ((this.sectionHeight - (selectedPaint.descent() - selectedPaint.ascent())) / 2.0F);
      for (int i = 0; i < this.sections.length; i++) {
        float entryWidth = selectedPaint.measureText(this.sections[i]);
        float x = (this.cellSize - entryWidth) / 2.0F;
        float y = this.sectionHeight * i + (this.indexRect.top + this.padding) + this.textOffset_ - selectedPaint.ascent();
        // Baselines are stored here for the next frame's column layout and for sectionAt.
        this.sectionOffsets[i] = y;
        canvas.drawText(this.sections[i], this.indexRect.left + x, y, selectedPaint);
      }

    }
  }

  /**
   * Dropping the cache makes the next draw rescan the adapter for every key.
   */
  @Override
  public final void clearSectionCache() {
    this.mapCache = null;
  }

  @Override
  public final void onSizeChanged(int w, int h) {
    this.width = w;
    this.height = h;

    if ("1".equals(this.barPosition)) {
      this.indexRect = new RectF(this.padding, this.padding, this.cellSize + this.padding, h - this.padding);
    } else {
      this.indexRect = new RectF(w - this.padding - this.cellSize, this.padding, w - this.padding, h - this.padding);
    }
  }

  @Override
  public final boolean handleTouch(MotionEvent event) {
    // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel. Up and cancel
    // both reach reset; any other action returns false.
    int i = event.getAction();

    ListView listView = this.listView;
    if (i != 0) {
      if (i != 1) {
        if (i == 2) {
          // Move events act only after a down landed on the bar or a column. While active they are
          // consumed even outside every area.
          if (this.active) {
            if (isInIndexBar(event.getX(), event.getY()) || isInBubbleArea(event.getX(), event.getY()) || isInPreviewArea(event.getX(), event.getY())) {
              // The bar is tested before the columns, so the overlap between the bar and the
              // second column counts as the bar.
              if (isInIndexBar(event.getX(), event.getY())) {
                i = sectionAt(event.getY());
                if (this.selectedSection != -1) {
                  // Moving to another section drops the chosen character so that the big section
                  // label shows again.
                  if (this.selectedSection != i) {
                    this.selectedIndex = -1;
                  }
                }
                this.selectedSection = i;
                // The indexer maps the section to a list position. -1 leaves the list where it is.
                i = this.sectionIndexer.getPositionForSection(i);

                if (i != -1) {
                  // -99 keeps the last selected position
                  if (-99 == i) {
                    listView.setSelection(this.lastPosition);
                  } else {
                    this.lastPosition = i;
                    listView.setSelection(i);
                  }
                }

              } else if (isInBubbleArea(event.getX(), event.getY())) {
                // Choosing a character clears both the section and the preview choice, so
                // drawOverlay shows the character label and keys the third column by it. A -1
                // position clears currentKey and repaints the list.
                i = charIndexAt(event.getY());
                this.selectedIndex = i;
                this.currentIndex = -1;
                i = this.sectionIndexer.getPositionForCharIndex(i);
                listView.setSelection(i);
                this.selectedSection = -1;
                if (i == -1) {
                  this.currentKey = null;
                  listView.invalidate();
                }
              } else if (isInPreviewArea(event.getX(), event.getY())) {
                // A preview touch clears the character choice. The row index is turned into a list
                // position by the indexer.
                this.selectedIndex = -1;
                i = hintIndexAt(event.getY());
                this.currentIndex = i;
                i = this.sectionIndexer.getPositionForFilterLetter(i);
                if (i != -1) {
                  listView.setSelection(i);
                }
              }
              if (this.listener != null) {
                this.touching = true;
                this.listener.onTouchChanged(true);
              }
            }
            return true;
          }
          return false;
        }
        if (i != 3) {
          return false;
        }
      }
      this.reset();
    } else {
      // A down on the bar or either column starts a gesture and shows the columns. Each area then
      // does the same work as on move.
      if (isInIndexBar(event.getX(), event.getY()) || isInBubbleArea(event.getX(), event.getY()) || isInPreviewArea(event.getX(), event.getY())) {
        this.showIndex_ = true;
        this.active = true;
        if (isInIndexBar(event.getX(), event.getY())) {
          i = sectionAt(event.getY());
          if (this.selectedSection != -1) {
            if (this.selectedSection != i) {
              this.selectedIndex = -1;
            }
          }
          this.selectedSection = i;
          i = this.sectionIndexer.getPositionForSection(i);

          if (i != -1) {
            if (-99 == i) {
              listView.setSelection(this.lastPosition);
            } else {
              this.lastPosition = i;
              listView.setSelection(i);
            }
          }
        } else if (isInBubbleArea(event.getX(), event.getY())) {
          this.showIndex_ = true;
          i = charIndexAt(event.getY());
          this.selectedIndex = i;
          i = this.sectionIndexer.getPositionForCharIndex(i);
          if (i != -1) {
            listView.setSelection(i);
          } else {
            this.currentKey = null;
            listView.invalidate();
          }
        } else if (isInPreviewArea(event.getX(), event.getY())) {
          i = hintIndexAt(event.getY());
          this.currentIndex = i;
          i = this.sectionIndexer.getPositionForFilterLetter(i);
          if (i != -1) {
            listView.setSelection(i);
          }
        }
        if (this.listener != null) {
          this.touching = true;
          this.listener.onTouchChanged(true);
        }
        return true;
      }
      // A down outside every area hides the columns and returns false, so the touch is not
      // consumed.
      this.showIndex_ = false;
      this.rectChars = null;
      this.hintRect = null;
      if (this.listener != null) {
        this.touching = false;
        this.listener.onTouchChanged(false);
      }
    }
    return false;
  }

  @Override
  public final void setAdapter(Adapter adapter) {
    // The indexer comes from the adapter itself. Sections and their offsets are set only for the
    // two contact adapter types, each of which also receives a fixed label string.
    if ((adapter instanceof AlphabetIndexer)) {
      this.sectionIndexer = ((AlphabetIndexer) adapter);
    }
    if (adapter instanceof ContactListAdapter3) {
      this.adapter = adapter;
      ((ContactListAdapter3) adapter).sectionLabels = "\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1";
      this.sections = ((String[]) this.sectionIndexer.getSections());
      this.sectionOffsets = new float[this.sections.length];
    } else if (!((Object) adapter instanceof OrganiListAdapter) && adapter instanceof ContactListAdapter) {
      this.adapter = adapter;
      ((ContactListAdapter) adapter).indexList = "\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u4ed6\u82f1";
      this.sections = ((String[]) this.sectionIndexer.getSections());
      this.sectionOffsets = new float[this.sections.length];
    }
  }

  @Override
  public final void setListener(ActivityCallback listener) {
    this.listener = listener;
  }

  /**
   * Maps y to a section row over the bar's inner height, clamping to the first or last row past
   * the padding. Example: top 20, padding 20, height 1000 and 12 sections give y=200 as
   * (200-40)/80 = 2.
   */
  public final int sectionAt(float y) {
    if ((this.sections == null) || (this.sections.length == 0)) {
      return 0;
    }
    if (y < this.indexRect.top + this.padding) {
      return 0;
    }
    if (y >= this.indexRect.top + this.indexRect.height() - this.padding) {
      return this.sections.length - 1;
    }
    return (int) ((y - this.indexRect.top - this.padding) / ((this.indexRect.height() - this.padding * 2.0F) / this.sections.length));
  }

  /**
   * Does the same mapping over rectChars, using the number of characters in the second column.
   */
  public final int charIndexAt(float y) {
    if ((this.chars == null) || (this.chars.length == 0)) {
      return 0;
    }
    if (y < this.rectChars.top + this.padding) {
      return 0;
    }
    if (y >= this.rectChars.top + this.rectChars.height() - this.padding) {
      return this.chars.length - 1;
    }
    return (int) ((y - this.rectChars.top - this.padding) / ((this.rectChars.height() - this.padding * 2.0F) / this.chars.length));
  }

  /**
   * Does the same mapping over hintRect, using the size of indexChars, which is at most len after
   * trimming. At the bottom it returns the last row, or -1 for an empty map.
   */
  public final int hintIndexAt(float y) {
    if (this.indexChars == null) {
      return 0;
    }
    int len = 0;
    if (y < this.hintRect.top + this.padding) {
      return 0;
    }
    if (y >= this.hintRect.top + this.hintRect.height() - this.padding) {
      if ((this.indexChars != null) && (this.indexChars.size() > 0)) {
        return this.indexChars.size() - 1;
      }
      return -1;
    }
    if (this.indexChars != null) {
      len = this.indexChars.size();
    } else {
      len = 12;
    }
    return (int) ((y - this.hintRect.top - this.padding) / ((this.hintRect.height() - this.padding * 2.0F) / len));
  }

}

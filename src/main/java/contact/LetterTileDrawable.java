package contact;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A contact picture for contacts without a photo: the first letter of the name in white on a
 * colour that the contact's identifier (lookup key, else name) chooses, so one contact always gets
 * the same colour.
 */
public final class LetterTileDrawable extends Drawable {

    /** Tile colours; the identifier's hash picks one. */
    private static final int[] TILE_COLORS = {
            0xFFDB4437, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF4285F4,
            0xFF039BE5, 0xFF0097A7, 0xFF009688, 0xFF0F9D58, 0xFF689F38, 0xFFEF6C00,
            0xFFFF5722, 0xFF757575
    };
    /** Tile colour when there is no identifier. */
    private static final int DEFAULT_COLOR = 0xFF9E9E9E;

    public final Resources resources;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean circular;
    public String displayName;
    /** 1 is a person; the tile draws the same for every type. */
    public int contactType = 1;
    public String letter;
    public int color = DEFAULT_COLOR;

    public LetterTileDrawable(Resources resources) {
        this.resources = resources;
        this.paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letter comes from displayName, the colour from identifier. */
    public final void setContactDetails(String displayName, String identifier) {
        // Cleared first, so a null or blank name draws only the colour and never keeps the letter
        // of an earlier contact.
        this.letter = null;
        if (displayName != null) {
            String trimmed = displayName.trim();
            if (!trimmed.isEmpty()) {
                // offsetByCodePoints keeps a surrogate pair whole, so a name that starts with a
                // character outside the BMP gives one full character, not half of a pair.
                this.letter = trimmed.substring(0, trimmed.offsetByCodePoints(0, 1)).toUpperCase();
            }
        }
        // hashCode may be negative, so the remainder lies in -13..13 and Math.abs brings it into
        // 0..13. For example, a hash of -20 gives -20 % 14 = -6, which picks index 6.
        this.color = identifier == null || identifier.isEmpty()
                ? DEFAULT_COLOR : TILE_COLORS[Math.abs(identifier.hashCode() % TILE_COLORS.length)];
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The paint is shared by the background and the letter, so the tile colour is set again at
        // the start of every draw.
        paint.setColor(color);
        if (circular) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                    Math.min(bounds.width(), bounds.height()) / 2f, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
        if (letter != null) {
            paint.setColor(Color.WHITE);
            // The letter height is half the shorter side, so a 100 x 80 tile gets 40 px text.
            paint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.5f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative and descent positive. Subtracting their mean moves the baseline
            // so the glyph's vertical middle sits on the tile's centre.
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(letter, bounds.exactCenterX(), baseline, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // A circular tile leaves its corners empty, and setAlpha can fade the whole tile, so the
        // drawable is never reported opaque.
        return PixelFormat.TRANSLUCENT;
    }
}

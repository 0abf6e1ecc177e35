/*
 * Builds a TypefaceSpan from a Typeface object rather than a family name.
 */
package app.graphics;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpanFactory
{
	public static TypefaceSpan createTypefaceSpan(Typeface typeface)
	{
		return new TypefaceSpan(typeface);
	}
}

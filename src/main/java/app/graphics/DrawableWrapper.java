/*
 * Base for resource wrappers around a drawable that must not be null; copyDrawable returns a new
 * drawable built from its constant state, or the same instance when the drawable has no constant
 * state.
 */
package app.graphics;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.GlideUtils;

import app.resource.ActionClickListener;
import app.resource.Initializable;

abstract public class DrawableWrapper implements ActionClickListener, Initializable
{
	public final Drawable drawable;

	public DrawableWrapper(Drawable d)
	{
		GlideUtils.checkNotNull(d);
		drawable = d;
	}

	@Override public final Object copyDrawable()
	{
		Drawable.ConstantState cons = drawable.getConstantState();
		if (cons == null)
		{
			return drawable;
		}
		else
		{
			return cons.newDrawable();
		}
	}
}

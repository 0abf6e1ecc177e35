/*
 * DebouncedClickListener subclass that only adds a fixed kind code.
 */
package app.incall.listeners;

import app.incall.DebouncedClickListener;

public final class AnswerClickListener extends DebouncedClickListener
{
	public final int kind;

	public AnswerClickListener(int kind)
	{
		super();
		this.kind = kind;
	}
}

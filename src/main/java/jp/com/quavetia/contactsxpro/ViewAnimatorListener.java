/*
 * Animation listener for one view: each start makes the view visible, and a cancel restores the
 * property being animated, alpha for type 0 and scale for any other type.
 */
package jp.com.quavetia.contactsxpro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
	public final View target;
	public final int type;

	public ViewAnimatorListener(int type, View target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		switch (type) {
			case 0:
				target.setAlpha(1.0f);
				break;
			default:
				target.setScaleX(1.0f);
				target.setScaleY(1.0f);
				break;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// On end the view keeps its final animated values for every type.
		switch (type) {
			case 0:
				break;
			default:
				super.onAnimationEnd(animation);
				break;
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		switch (type) {
			case 0:
				target.setVisibility(View.VISIBLE);
				break;
			default:
				target.setVisibility(View.VISIBLE);
				break;
		}
	}
}

package com.fenlerel.ubreader.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader.ui.viewer.animation.AnimationPreferences;
import com.fenlerel.ubreader.ui.viewer.animation.PageTurnAnimation;

/**
 * Lets the reader pick the page turn animation; the current one is checked. The listener gets the
 * index of the chosen {@link PageTurnAnimation}.
 */
public class PageAnimationDialog {

	private final Context context;
	private CharSequence title;
	private DialogInterface.OnClickListener listener;

	public PageAnimationDialog(Context context) {
		this.context = context;
	}

	public void setTitle(int titleId) {
		title = context.getString(titleId);
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setSingleChoiceItems(PageTurnAnimation.getAnimations(),
						PageTurnAnimation.indexOf(AnimationPreferences.getAnimation()), listener)
				.show();
	}
}

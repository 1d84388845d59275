package com.fenlerel.ubreader.helpers.dialogs;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader_west.R;

/**
 * Tells that a feature needs the premium subscription and offers to open the subscription screen.
 */
public class FeatureUpsellDialog {

	private final String title;
	private final String description;
	private final String startingPoint;

	private FeatureUpsellDialog(String title, String description, String startingPoint) {
		this.title = title;
		this.description = description;
		this.startingPoint = startingPoint;
	}

	/** @param startingPoint where the offer comes from, handed to the subscription screen */
	public static FeatureUpsellDialog newInstance(String title, String description, String startingPoint) {
		return new FeatureUpsellDialog(title, description, startingPoint);
	}

	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(description)
				.setPositiveButton(R.string.buy_pro, (dialog, which) -> {
					Intent intent = new Intent(context, SubscribeActivity.class);
					intent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", startingPoint);
					context.startActivity(intent);
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}

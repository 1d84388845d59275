/*
 * Shows a text-to-speech menu inside the reader's navigator container with two buttons. One starts
 * reading aloud by swapping this menu for a TextToSpeechDecorator; the other opens a speech
 * settings screen. Starting is gated by a paid-feature check that shows an upsell dialog when
 * locked, and that check also runs once when the menu is created.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.helpers.dialogs.FeatureUpsellDialog;
import com.fenlerel.ubreader.utils.tts.AmazonTtsChecker;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.viewer.AdFailureListener;
import com.fenlerel.ubreader.ui.viewer.DecoratorHost;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.tts.AmazonTTSSpeechActivity;
import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;
import com.fenlerel.ubreader_west.R;

public class TextToSpeechMenuDecorator extends AbstractViewerUiDecorator<Activity> implements View.OnClickListener {
    /**
     * Intent action that opens the system text-to-speech settings screen.
     */
    private static final String TTS_SETTINGS_ACTION = "com.android.settings.TTS_SETTINGS";
    /**
     * When true, the paid-feature check always passes.
     */
    private final boolean bypassFeatureLock;

    /**
     * The argument is stored as bypassFeatureLock, so passing true skips the lock.
     */
    protected TextToSpeechMenuDecorator(Activity context, boolean checkFeatureUnlocked) {
        super(context);
        bypassFeatureLock = checkFeatureUnlocked;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears, and returns null when the chain
     * ends without one.
     */
    private Activity getActivity(){
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private Button getStartReadingBtn() {
		return (Button) findViewById(R.id.btn_start_reading);
	}

	private ToggleButton getTTSSettings() {
		return (ToggleButton) findViewById(R.id.btn_tts_setting);
	}

	private boolean checkFeatureUnlocked() {
		if (!bypassFeatureLock && !FeaturesManager.getInstance().isPaidEnabled()) {
			// The upsell title key depends on the book type reported by the host activity.
			String titleIndex = isMedia365Book() ? "tts_media365_book" : "tts_local_book";
			FeatureUpsellDialog.newInstance(getContext().getString(R.string.remove_adds_menu_item),
					getContext().getString(R.string.locked_feature_desc_1), titleIndex).show(getContext());
			return false;
        }

        return true;
	}
	private boolean isMedia365Book(){
        Activity activity = getActivity();
        if (activity instanceof AdFailureListener){
            BasicBookInfo bookInfo = ((AdFailureListener) activity).getBasicBookInfo();
            // Any null along the chain counts as not being that book type.
            return bookInfo != null && bookInfo.getBookInfoEntity() != null && bookInfo.getBookInfoEntity().getBookType() == BookInfoEntity.BookType.media365_book;
        }
        return false;
    }

	@Override
	protected void create() {
		ViewGroup container = (ViewGroup) mContext.findViewById(R.id.navigator_container);
		// Added as a child of the navigator container rather than over the whole activity content.
		container.addView(getParentView());
		getTTSSettings().setOnClickListener(this);
		getStartReadingBtn().setOnClickListener(this);
		// The result is ignored; the call only shows the upsell dialog as soon as the menu opens
		// for a locked user.
		checkFeatureUnlocked();
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		switch (vId) {
		case R.id.btn_start_reading:
			// When locked, the dialog is shown again and reading does not start.
			if (!checkFeatureUnlocked())
				return;
			DecoratorHost host = (DecoratorHost) mContext;
			// The host is hidden before the reading overlay is shown; mContext must implement
			// DecoratorHost.
			host.hide();
			host.showDecorator(new TextToSpeechDecorator(mContext));
			break;
		
		case R.id.btn_tts_setting:
			// When AmazonTtsChecker reports availability, an in-app speech activity is started for
			// a result with request code 121; otherwise the system settings screen opens in a new
			// task.
			if(AmazonTtsChecker.isAvailable()){
				Intent intent = new Intent();
				intent.setClass(mContext, AmazonTTSSpeechActivity.class);
		        ((ViewerActivity)getContext()).startActivityForResult(intent, 121);
			} else {
				Intent intent = new Intent();
				intent.setAction(TTS_SETTINGS_ACTION);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected int getDecoratorViewId() {
		return R.layout.text_to_speech_menu;
	}

	@Override
	public boolean isModal() {
		return false;
	}

	public boolean isOverlay() {
		return true;
	}
}

package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.JobEngine;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.ui.viewer.DecoratorHost;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Base class for all viewer decorators.
 */
public abstract class AbstractViewerUiDecorator<V extends Context> extends LinearLayout implements ViewerDecorator {

	/**
	 * Identifier for registered decorators.
	 */
	public enum DecoratorIdentifier implements Serializable {

		/**
		 * The main menu of the viewer activity.
		 */
		MAIN_MENU_DECORATOR,
		/**
		 * Viewer text settings.
		 */
		TEXT_SETTINGS_DECORATOR,
		/**
		 * Viewer navigator.
		 */
		NAVIGATOR_DECORATOR,
		/**
		 * Viewer display settings.
		 */
		DISPLAY_SETTINGS_DECORATOR,
		/**
		 * Viewer table of contents.
		 */
		TOC_DECORATOR,
		/**
		 * Viewer 'go to' location decorator.
		 */
		GO_TO_DECORATOR,
		/**
		 * Viewer general settings.
		 */
		SETTINGS_DECORATOR,
		/**
		 * Viewer PDF settings.
		 */
		PDF_SETTINGS_DECORATOR,
		/**
		 * Startup decorator
		 */
		STARTUP_DECORATOR,

		/**
		 * Dictionary decorator
		 */
		DICTIONARY_DECORATOR,
		/**
		 * Note decorator
		 */
		NOTE_DECORATOR,

		/**
		 * Brightness settings decorator
		 */
		BRIGHTNESS_SETTINGS_DECORATOR,

		TTS_MENU_DECORATOR,

		TEXT_MORE_SETTINGS,

		MORE_BACKGROUNDS,

		PINCH_DECORATOR

	}
	
	/**
	 * Shared by every decorator. It is read only when a TTS decorator is created, so a later
	 * change does not affect decorators that already exist.
	 */
	private static boolean subscribed = false;

	protected LayoutInflater inflater;
	protected V mContext;

	protected AbstractViewerUiDecorator(V currContext) {
		super(currContext);
		mContext = currContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Factory method to create the related {@link ViewerDecorator} for the
	 * provided {@link DecoratorIdentifier}.
	 * 
	 * @param decoratorId
	 *            - identifier of the decorator to created.
	 * @return a reference to the created menu, or null if the identifier was
	 *         not recognized.
	 */
	public static <T extends Context> AbstractViewerUiDecorator createDecorator(
			DecoratorIdentifier decoratorId, T context) {

		// Each branch casts the context. Brightness and PDF settings accept any Activity, and all
		// others need a ViewerActivity, so a wrong context throws ClassCastException. Every
		// identifier is mapped here; a null identifier throws before any branch.
		if (decoratorId.equals(DecoratorIdentifier.MAIN_MENU_DECORATOR)) {
			return new MainMenuUiDecorator((ViewerActivity) context);

		} else if (decoratorId
				.equals(DecoratorIdentifier.TEXT_SETTINGS_DECORATOR)) {
			return new TextSettingsDecorator((ViewerActivity) context);

		} else if (decoratorId.equals(DecoratorIdentifier.TTS_MENU_DECORATOR)) {
			return new TextToSpeechMenuDecorator((ViewerActivity) context, subscribed);

		} else if (decoratorId
				.equals(DecoratorIdentifier.BRIGHTNESS_SETTINGS_DECORATOR)) {
			return new BrightnessUiDecorator((Activity) context);

		} else if (decoratorId.equals(DecoratorIdentifier.NAVIGATOR_DECORATOR)) {
			return new EPUBNavigatorUiDecorator((ViewerActivity) context);

		} else if (decoratorId
				.equals(DecoratorIdentifier.DISPLAY_SETTINGS_DECORATOR)) {
			return new DisplaySettingsUiDecorator((ViewerActivity) context);

		} else if (decoratorId.equals(DecoratorIdentifier.TOC_DECORATOR)) {
			return new EPUBTocUiDecorator((ViewerActivity) context);

		} else if (decoratorId.equals(DecoratorIdentifier.GO_TO_DECORATOR)) {
			return new EPUBGoToLocationDecorator((ViewerActivity) context);

		} else if (decoratorId.equals(DecoratorIdentifier.SETTINGS_DECORATOR)) {
			return new SettingsUiDecorator((ViewerActivity) context);
		}else if (decoratorId
				.equals(DecoratorIdentifier.TEXT_MORE_SETTINGS)) {
			return new TextSettingsMoreDecorator((ViewerActivity) context);
		} else if (decoratorId.equals(DecoratorIdentifier.PDF_SETTINGS_DECORATOR)) {
			return new PDFSettingsUiDecorator((Activity) context);

		} else if (decoratorId.equals(DecoratorIdentifier.STARTUP_DECORATOR)) {
			return new StartupViewerUiDecorator((ViewerActivity) context);

		} else if (decoratorId
				.equals(DecoratorIdentifier.DICTIONARY_DECORATOR)) {
			return new DictionaryUiDecorator((ViewerActivity) context);
		} else if (decoratorId.equals(DecoratorIdentifier.NOTE_DECORATOR)) {
			return new NoteDecorator((ViewerActivity) context);
		}else if(decoratorId.equals(DecoratorIdentifier.MORE_BACKGROUNDS)) {
			return new MoreBackgroundsDecorator((ViewerActivity) context);
		}else if (decoratorId
				.equals(DecoratorIdentifier.PINCH_DECORATOR)) {
			return new PinchDecorator((ViewerActivity) context);
		}
		return null;
	}

	@Override
	public boolean canBeClosed() {
		return true;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public boolean consumesBackPress() {
		return false;
	}
	
	@Override
	public void clearSelection() {
		
	}
	
	private void pauseLowPriorityJobs() {
		JobEngine engine = AdobeEngine.getInstance();
		if (engine != null)
			engine.pauseLowPriorityJobs();
	}
	
	private void resumeLowPriorityJobs() {
		JobEngine engine = AdobeEngine.getInstance();
		if (engine != null)
			engine.resumeLowPriorityJobs();
	}

	public static void setIsSubscribed(boolean isSubscribed) {
		subscribed = isSubscribed;
	}

	/**
	 * Creates the view of this decorator from a layout resource.
	 * 
	 * @return a reference to the view set here.
	 */
	protected View getParentView() {
		// With attachToRoot true, inflate returns this decorator, not the layout's root view.
		View resView = inflater.inflate(getDecoratorViewId(), this, true);

		return resView;
	}

	/**
	 * Gets the ID of the layout resource for this menu.
	 * 
	 * @return an integer representing the decorator ID.
	 */
	protected abstract int getDecoratorViewId();

	/**
	 * Creates the view of this decorator.
	 * 
	 */
	protected abstract void create();

	@Override
	public void hide() {
		// Only a visible decorator notifies the host and is detached from its parent. The context
		// must implement DecoratorHost.
		if (this.getVisibility() != View.GONE) {
			this.onHide2();
			this.setVisibility(View.GONE);
			((DecoratorHost) this.mContext).onDecoratorHidden(this);
			ViewParent parentRef = this.getParent();
			if (parentRef != null) {
				if (parentRef instanceof ViewGroup) {
					((ViewGroup) parentRef).removeView(this);
				}
			}
		}
		
		// Low-priority jobs are resumed on every hide, even when the decorator was already gone.
		resumeLowPriorityJobs();
	}

	@Override
	public void show() {
		// Pairs with resumeLowPriorityJobs in hide, so background jobs stay paused while a
		// decorator is shown.
		pauseLowPriorityJobs();
		this.onShow();
		this.create();
	}

	private void onShow() {
	}

	private void onHide2() {
	}
	
	/**
	 * Flattens the provided table of contents tree into a format more
	 * convenient for displaying in ListViews.
	 * 
	 * @param tree - the table of contents
	 * @param startIndent - the initial indentation level, which increases for each level in the tree
	 * @param items - the list to be filled with ungrouped items
	 * @param indentMap - a map of {@link TOCItem} to their related indentation level
	 */
	protected void flattenToc(List<TOCItem> tree, int startIndent,
			List<TOCItem> items, Map<TOCItem, Integer> indentMap) {
		// Flattens depth-first, with each parent before its children. Children get one more indent
		// than their parent, and the decrement restores the level for the next sibling. For
		// example, A(child B), C at indent 0 gives A:0, B:1, C:0.
		for (TOCItem item : tree) {
			items.add(item);
			indentMap.put(item, startIndent);
			if (item.getChildren() != null && item.getChildren().size() > 0) {
				flattenToc(item.getChildren(), ++startIndent, items, indentMap);
				--startIndent;
			}
		}
	}
}

package com.fenlerel.ubreader.ui.viewer.annotation.helper;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.quote.OnQuoteListener;
import com.fenlerel.ubreader.ui.viewer.DecoratorHost;
import com.fenlerel.ubreader.ui.viewer.GesturePageView;
import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.layout.LayoutHolder.LayoutInfo;
import com.fenlerel.ubreader.ui.viewer.dictionary.ClearSelectionEvent;
import com.fenlerel.ubreader.ui.viewer.dictionary.TextSelectionEvent;
import com.fenlerel.ubreader.ui.viewer.page.PageHit;
import com.fenlerel.ubreader.ui.viewer.page.PageSelection;

/**
 * What the page view does with a text selection: when the finger lifts from a selection made on a page, the
 * selection and where it lies are posted (TextSelectionEvent) to the dictionary, shown for it (it takes one
 * selection); hiding the panel posts that the selection is gone (ClearSelectionEvent).
 */
public class AnnotationHelper {

	/** The page view's selection. */
	public interface Callback {
		PageSelection getSelection();

		boolean hasSelectionRange();
	}

	private final View view;
	private final Callback callback;
	private final Context context;
	private boolean panelShown;

	public AnnotationHelper(View view, GesturePageView pageView, Callback callback, Context context, boolean media365Book,
			OnQuoteListener quoteListener) {
		this.view = view;
		this.callback = callback;
		this.context = context;
	}

	public void onTouchUp(PointF point) {
		PageSelection selection = callback.getSelection();
		if (selection instanceof PageHit && callback.hasSelectionRange()) {
			Rect screen = new Rect(0, 0, view.getWidth(), view.getHeight());
			int bottom = selection.getSelection().getEndRect().getBottom();
			((DecoratorHost) context).showDecorator(AbstractViewerUiDecorator.createDecorator(
					AbstractViewerUiDecorator.DecoratorIdentifier.DICTIONARY_DECORATOR, context));
			EventBus.post(new TextSelectionEvent((PageHit) selection, new LayoutInfo(screen, bottom, (int) point.y)));
			panelShown = true;
		}
	}

	public void hidePanel() {
		if (panelShown) {
			panelShown = false;
			EventBus.post(new ClearSelectionEvent());
		}
	}
}

package com.fenlerel.ubreader.ui.viewer;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.bo.pageprovider.PageJobQueue;
import com.fenlerel.ubreader.ui.viewer.preferences.PreferencesEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Lays out, ahead of the page view, the pages next to the one shown (on the page thread, when the page work is
 * committed), so that a page turn finds them; a settings change or a changed user mark drops them.
 */
public class PageIterator {
	private static final int PAGES_AHEAD = 2;
	private final PageCurlView view;
	private final Set<RelativeLocation> loaded = new HashSet<>();

	public PageIterator(PageCurlView view) {
		this.view = view;
	}

	/** The pages after (forward) or before this location are laid out. */
	public void loadPages(RelativeLocation location, boolean forward) {
		if (location == null) {
			return;
		}
		PageJobQueue.add(() -> {
			BookProvider provider = BookProviderHolder.getInstance();
			RelativeLocation page = location;
			for (int i = 0; i < PAGES_AHEAD && provider.isLoaded(); i++) {
				page = forward ? page.getNext() : page.getPrevious();
				if (!provider.hasNextPage(page)) {
					break;
				}
				synchronized (loaded) {
					loaded.add(page);
				}
			}
		});
	}

	public void onPreferencesChanged(PreferencesEvent event, ShowMode showMode) {
		releaseResources();
		loadPages(view.getLocation(), true);
	}

	/** Pages laid out from the changed range on are dropped. */
	public void updateRange(Location start, Location end, ShowMode showMode) {
		synchronized (loaded) {
			for (Iterator<RelativeLocation> it = loaded.iterator(); it.hasNext(); ) {
				if (!it.next().lessThan(start)) {
					it.remove();
				}
			}
		}
	}

	public void releaseResources() {
		synchronized (loaded) {
			loaded.clear();
		}
	}
}

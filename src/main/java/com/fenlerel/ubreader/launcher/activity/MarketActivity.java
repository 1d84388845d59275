/*
 * Runs the book market screen as a panel slider whose pages are a category list, a grid of
 * featured books and several paged book sections: category books, bestsellers, free books and the
 * wish list. The base catalog activity drives the sections. The category passed in the launching
 * intent decides the layout: with none (top level) every panel is kept and four sections are
 * created, while inside a category the featured and extra panels are removed and only two sections
 * remain. loadNextSection maps the slider's current page to a categories request, a featured
 * request or a section load, and the XML replies come back to onXmlRequestSucceeded, which
 * dispatches on the request id. Loaded categories and featured books, plus the featured scroll
 * position, go into the instance state; the scroll is replayed from onLayoutChanged once the grid
 * has been laid out. A Timer runs a sync task 500 ms after creation and is cancelled when a panel
 * is shown or hidden and when the activity is destroyed.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.R;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.LoadListener;
import com.fenlerel.ubreader.launcher.adapter.BookDescAdapter;
import com.fenlerel.ubreader.launcher.adapter.CategoryAdapter;
import com.fenlerel.ubreader.launcher.utils.UrlConfig;
import com.fenlerel.ubreader.launcher.network.CategoriesRequest;
import com.fenlerel.ubreader.launcher.network.FeaturedRequest;
import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils.CategoryDescriptor;
import com.fenlerel.ubreader.launcher.network.books.FreeBooksRequest;
import com.fenlerel.ubreader.launcher.network.books.PagedBooksRequest;
import com.fenlerel.ubreader.launcher.network.entity.CategoryBooksRequest;
import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.launcher.view.PanelSlider;
import com.fenlerel.ubreader.launcher.view.PanelSliderHeader;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.xml.XmlBuilder;

import java.util.ArrayList;
import java.util.Timer;

import org.w3c.dom.Document;

/**
 * Market activity
 */
public class MarketActivity extends BookCatalogActivity implements
		AdapterView.OnItemClickListener, PanelSlider.PanelListener,
		com.fenlerel.ubreader.service.sync.timer.SyncTimerListener {
	/**
	 * onItemClick stores the tapped CategoryDescriptor under this key, and onCreate reads it back
	 * into category, so an absent extra means the top-level market.
	 */
	protected static final String EXTRA_CATEGORY = "com.fenlerel.ubreader.intent.extra.category";
	/**
	 * getCategoryId falls back to this id at top level; when the selected category has this id,
	 * the first parsed subcategory is dropped.
	 */
	private static final int DEFAULT_CATEGORY_ID = 1;
	/**
	 * Ids for the categories and featured requests, matched by onXmlRequestSucceeded via
	 * getRequestId.
	 */
	private static final int REQUEST_CATEGORIES = -1;
	private static final int REQUEST_FEATURED = -2;

	private static final String KEY_CATEGORIES = "com.fenlerel.ubreader.sk.categories";
	private static final String KEY_FEATURED = "com.fenlerel.ubreader.sk.featured";
	/**
	 * Index of the first visible featured item and the pixel offset into its row, written by
	 * saveFeaturedPosition and read in onCreate.
	 */
	private static final String KEY_FEATURED_FIRST_INDEX = "com.fenlerel.ubreader.sk.featured_first_visible_item_index";
	private static final String KEY_FEATURED_FIRST_OFFSET = "com.fenlerel.ubreader.sk.featured_first_visible_item_offset";

	private Timer mTimer;
	private BookInfoManager wishListManager;
	private LoadListener feedSubscription;
	/**
	 * Null at top level; isTopLevel, hasCategories and every section's getNumColumns branch on it.
	 */
	ResultXmlUtils.CategoryDescriptor category;
	private ArrayList<ResultXmlUtils.CategoryDescriptor> categories;
	private ArrayList<BookDescriptorEntity> featuredBooks;
	/**
	 * Featured item index waiting to be scrolled to once the grid has a size; -1 means nothing is
	 * pending.
	 */
	private int pendingScrollPosition = -1;
	private int savedScrollOffset;
	/**
	 * Written as a side effect of findFirstVisibleIndex(true): how far the viewport top lies below
	 * the top of the first visible row.
	 */
	private int scrollOffset;
	private com.fenlerel.ubreader.launcher.view.Refreshable panelSlider;
	private BookDescAdapter featuredAdapter;

	/**
	 * Pairs each displayed string with a label at the same position; isBackedBy checks whether it
	 * is the identical labels array, not an equal one.
	 */
	static class LabelArrayAdapter
	extends ArrayAdapter<String> {
		private final String[] labels;

		public LabelArrayAdapter(Context context, int textViewResourceId, String[] objects, String[] labels) {
			super(context, textViewResourceId, objects);
			// Only checked when assertions are enabled; getLabel indexes labels by the adapter
			// position, so the two arrays must be the same length.
			assert labels.length == objects.length;

			this.labels = labels;
		}

		public String getLabel(int position) {
			return labels[position];
		}

		public boolean isBackedBy(String[] labels) {
			return this.labels == labels;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.market;
	}
	
	/**
	 * Reads the "wish.list.tab" extra as an Integer, used by onCreate as the slider's starting
	 * page; without it the page is 2.
	 */
	private int getWishListTab(Intent i) {
		Bundle extras = i.getExtras();
		Integer tab = (extras == null) ? null : (Integer) extras.get("wish.list.tab");
		
		if (tab != null) {
			return tab;
		} else {
			return 2;
		}
	}

    private PanelSlider getPanelSlider() {
        return (PanelSlider)findViewById(R.id.panel_slider);
    }

    private PanelSliderHeader getPanelSliderHeader() {
        return (PanelSliderHeader)findViewById(R.id.header);
    }

	private void refreshHeader() {
		updateHeaderTitle();
	}

	/**
	 * Only acts when the app has a sort-order header: it shows "Loading" until a category is
	 * selected or the category list has arrived.
	 */
	private void updateHeaderTitle() {
		if (MSReaderApp.hasSortOrder()) {
			CategoryDescriptor c = null;
			if (category != null) {
				c = category;
			} else if (categories != null) {
				c = categories.get(0);
			}

			if (c != null) {
				showSelectedCategory();
			} else {
				showLoadingTitle();
			}
		}
	}

	private void showLoadingTitle() {
		((TextView)findViewById(R.id.sort_order_header_title)).setText("Loading");
	}

	private void showSelectedCategory() {
		// nothing to do
	}

	/**
	 * For example, at top level this returns 1, so the category-books and free-books sections
	 * query category 1.
	 */
	final int getCategoryId() {
		return (category == null) ? DEFAULT_CATEGORY_ID : category.getId();
	}

	/**
	 * Returns true only when a request was actually sent, which lets loadNextSection stop there;
	 * once categories is set, or with no book store, nothing is sent.
	 */
	private boolean loadSubcategories() {
		boolean requested = false;
		if (categories == null) {
			int categoryId = getCategoryId();
			NetworkRequest request = new CategoriesRequest(
					UrlConfig.getCategoriesUrl(), REQUEST_CATEGORIES,
					categoryId);
			if (getBookStore() != null) {
				request.setService(getBookStore());
				sendRequest(request, false);
				requested = true;
			}
		}

		return requested;
	}

	private boolean isTopLevel() {
		return category == null;
	}
	
	/**
	 * Sent only while featuredBooks is null, so a successful reply or restored instance state
	 * stops further requests; the body carries just a Protocol_Version element of "1.1".
	 */
	private boolean loadFeatured() {
		boolean requested = false;
		
		if (featuredBooks == null) {
			NetworkRequest request = new NetworkRequest(
					UrlConfig.getFeaturedUrl(), REQUEST_FEATURED) {
				@Override
				protected void writeRequestBody(XmlBuilder builder) {
					builder.startTag("Protocol_Version", null);
					builder.text("1.1");
					builder.endTag();
				}
			};
	
			request.setService(getBookStore());
			sendRequest(request, false);
			requested = true;
		}
		
		return requested;
	}
	
	private LinearLayout getFeaturedLayout() {
		return (LinearLayout)findViewById(R.id.featured_list);
	}

	private ScrollView getFeaturedScrollView() {
		return (ScrollView)findViewById(R.id.featured);
	}
	
	/**
	 * True at top level or when the selected category has subcategories; it decides whether the
	 * categories panel exists and shifts page numbers in loadNextSection.
	 */
	private boolean hasCategories() {
		return category == null || category.getSubcategoryCount() > 0;
	}

    /**
     * Shows the wish-list divider, container and header button only at top level with a non-empty
     * wish list, switching the header to layout mode 0, otherwise 1; it does nothing without a
     * book store.
     */
    private void configureWishListVisibility(PanelSlider drawer, PanelSliderHeader header) {
        if (getBookStore() != null) {
            boolean show = (category == null);
            if (wishListManager.isWishListEmpty() || !show) {
                drawer.findViewById(R.id.wish_list_delimeter_view).setVisibility(View.GONE);
                drawer.findViewById(R.id.wish_list_container_view).setVisibility(View.GONE);

                header.findViewById(R.id.btn_wish_list).setVisibility(View.GONE);
                header.setLayoutMode(1);
            } else {
                drawer.findViewById(R.id.wish_list_delimeter_view).setVisibility(View.VISIBLE);
                drawer.findViewById(R.id.wish_list_container_view).setVisibility(View.VISIBLE);

                header.findViewById(R.id.btn_wish_list).setVisibility(View.VISIBLE);
                header.setLayoutMode(0);
            }

            if (panelSlider != null)
                panelSlider.refresh();
        }
    }

    /**
     * Sections are only more than three at top level, where index 3 is the wish-list section added
     * last in createSections.
     */
    private void resetPanels() {
        configureWishListVisibility(getPanelSlider(), getPanelSliderHeader());

        if (getSectionCount() > 3)
            getSection(3).reset();
    }

    /**
     * Converts an item index to its row (pos / columnCount), then adds the tops of that row and of
     * each ancestor up to the scroll view. For example, columnCount 3 and pos 7 give row 2; a row
     * top of 400, a list top of 50 and offset 20 scroll to 470.
     */
    private void scrollToPosition(int pos, int offset) {
        ScrollView scrollView = getFeaturedScrollView();
        LinearLayout ll = getFeaturedLayout();

        int row = pos / columnCount;
        View view = ll.getChildAt(row);
        while (view != scrollView) {
            offset += view.getTop();
            view = (View)view.getParent();
        }

        scrollView.scrollTo(0, offset);
    }

	/**
	 * Walks up from the clicked view, keeping c as the current ancestor and r as the child below
	 * it. When the parent reaches the featured layout, c is the row and r is the cell, so the
	 * index is columnCount * row + column: with 2 columns, row 3 column 1 gives 7. It returns -1
	 * when v is not inside the grid.
	 */
	private int getFeaturedIndex(View v) {
		LinearLayout ll = getFeaturedLayout();
		View r = null, c = v;
		ViewParent p = v.getParent(), vp;
		while (p != null) {
			if (p == ll) {
				int count = ll.getChildCount();
				for (int i = 0; i < count; i++) {
					if (ll.getChildAt(i) == c) {
						if (columnCount > 1) {
							LinearLayout c1 = (LinearLayout)c;
							int rowCount = c1.getChildCount();
							for (int j = 0; j < rowCount; j++) {
								if (c1.getChildAt(j) == r)
									return columnCount * i + j;
							}
						} else {
							return i;
						}
					}
				}
			}
			vp = p.getParent();
			r = c;
			c = (View) p;
			p = vp;
		}

		return -1;
	}

    private void deleteBookView(View v) {
        // getPositionForView gives -1 when v is not in that ListView; the loop stops at the first
        // section that contains v, even when that item is null.
        for (int i = 0, size = getSectionCount(); i < size; i++) {
            Section section = getSection(i);
            ListView listView = section.getListView();
            int pos = listView.getPositionForView(v);
            if (pos != -1) {
                BookDescriptorEntity book = section.getBookAdapter().getItem(pos);
                if (book != null) {
                    setSelectedItem(-1);
                    // The book leaves both the store's wish list and the local BookInfoManager
                    // copy, and then the section and the panels are rebuilt from them.
                    getBookStore().removeFromWishList(book);
                    wishListManager.removeFromWishList(book.getBookId());
                    section.reset();
                    resetPanels();
                }
                break;
            }
        }
    }

	/**
	 * Moves the scroll view's scrollY into the featured layout's coordinates by subtracting the
	 * tops of the layout and its ancestors. With sign true it finds the first row whose bottom is
	 * below the viewport top, records scrollOffset and returns that row's first index; otherwise
	 * it returns the last index of the last row whose top is above the viewport bottom. For
	 * example, with 2 columns, rows 100 px tall and y = 150, row 1 is found, scrollOffset is 50
	 * and 2 is returned.
	 */
	private int findFirstVisibleIndex(boolean sign) {
		LinearLayout ll = getFeaturedLayout();
		ScrollView scrollView = getFeaturedScrollView();
		int y = scrollView.getScrollY();
		View cv = ll, pv;
		while (cv != scrollView) {
			y -= cv.getTop();
			pv = (View)cv.getParent();
			cv = pv;
		}

		int y1;
		View c;
		int count = ll.getChildCount(), i;
		// Returns -1 when the viewport lies wholly below or wholly above the grid; y1 is assigned
		// only when the first test fails, which is the only case where it is used.
		if (y >= ll.getHeight() || (y1 = y + scrollView.getHeight()) <= 0)
			return -1;

		if (sign) {
			for (i = 0; i < count; i++) {
				c = ll.getChildAt(i);
				if (c.getBottom() > y) {
					scrollOffset = y - c.getTop();
					return i * columnCount;
				}
			}

			return -1;
		} else {
			for (i = count - 1; i >= 0; i--) {
				c = ll.getChildAt(i);
				if (c.getTop() < y1) {
					// The row's child count includes any empty FrameLayouts that pad a short last
					// row.
					if (columnCount > 1)
						i = i * columnCount + ((LinearLayout)c).getChildCount() - 1;

					return i;
				}
			}

			return -1;
		}
	}

	/**
	 * Binds a CategoryAdapter over the categories field to list_0, then refreshes the header so
	 * "Loading" is replaced.
	 */
	private void showCategories(
			ArrayList<ResultXmlUtils.CategoryDescriptor> categories) {
		CategoryAdapter adapter = new CategoryAdapter(
				this, this.categories);

		getCategoryList().setAdapter(adapter);

		updateHeaderTitle();
	}

	private void showFeatured(ArrayList<BookDescriptorEntity> books) {
		// The adapter gets a shallow clone, so it does not hold the same list object that is saved
		// to instance state.
		ArrayList<BookDescriptorEntity> result = (ArrayList<BookDescriptorEntity>)books.clone();
		int size = result.size();
		featuredAdapter = new BookDescAdapter(size, size, false, this, getCoverLoader());
		featuredAdapter.setItems(0, result, size, 0, 0);

        LinearLayout ll = getFeaturedLayout();
		if (columnCount > 1) {
			LinearLayout row = null;
			int count = featuredAdapter.getCount();
			for (int i = 0; i < count; i++) {
				if (row == null) {
					row = new LinearLayout(this);
					// Widths are -1 (MATCH_PARENT) and heights -2 (WRAP_CONTENT); a new row starts
					// after every columnCount cells.
					ll.addView(row, -1, -2);
				}

				View v = featuredAdapter.getView(i, null, row);
				v.setFocusable(true);
				// Gives a checkerboard: a cell is "even" when its row and column parities match.
				// With 3 columns, i=4 (row 1, column 1) is even and i=3 (row 1, column 0) is odd.
				if (((i / columnCount) & 1) == (i % columnCount & 1))
					v.setBackgroundResource(R.drawable.market_featured_item_back_even);
				else
					v.setBackgroundResource(R.drawable.market_featured_item_back_odd);

				row.addView(v, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

				if (row.getChildCount() >= columnCount)
					row = null;
			}

			// Pads the last row with empty frames so weighted cells keep equal widths; 7 items in
			// 3 columns add 2 frames.
			if (row != null) {
				while (row.getChildCount() < columnCount) {
					FrameLayout fl = new FrameLayout(this);
					fl.setBackgroundColor(getResources().getColor(
							R.color.book_catalog_background_empty));
					row.addView(fl, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
				}
			}
		} else {
			int count = featuredAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View v = featuredAdapter.getView(i, null, ll);
				v.setFocusable(true);
				if ((i & 1) == 0)
					v.setBackgroundResource(R.drawable.market_featured_item_back_even);
				else
					v.setBackgroundResource(R.drawable.market_featured_item_back_odd);

				ll.addView(v);
			}
		}
	}

    /**
     * Rebinds every featured cell showing the given book id in place, passing the existing child
     * view to getView as the view to reuse.
     */
    private void refreshBook(int id) {
        LinearLayout ll = getFeaturedLayout();
        for (int i = 0, count = featuredAdapter.getCount(); i < count; i++) {
            BookDescriptorEntity desc = featuredAdapter.getItem(i);
            if (desc == null || desc.getBookId() != id)
                continue;

            if (columnCount > 1) {
                LinearLayout row = (LinearLayout) ll.getChildAt(i / columnCount);
                featuredAdapter.getView(i, row.getChildAt(i % columnCount), row);
            } else {
                featuredAdapter.getView(i, ll.getChildAt(i), ll);
            }
        }
    }

	/**
	 * Nothing is written when no row is visible, so onCreate then reads a pending index of -1.
	 */
	private void saveFeaturedPosition(Bundle outState) {
		int index = findFirstVisibleIndex(true);
		if (index >= 0) {
			outState.putInt(KEY_FEATURED_FIRST_INDEX, index);
			outState.putInt(KEY_FEATURED_FIRST_OFFSET, scrollOffset);
		}
	}

	@Override
	public void resetAllSections() {
		super.resetAllSections();
		updateHeaderTitle();
	}

	/**
	 * At top level the pages run: 0 categories, 1 featured, then sections, and each panel before
	 * the sections decrements pos. For example, page 3 becomes section 1, the bestsellers. When
	 * pos ends up negative or the section has nothing to load, featured, then categories, then the
	 * base class are tried in turn.
	 */
	@Override
	protected void loadNextSection() {
		int pos = getPanelSlider().getCurrentPage();
		// the categories and featured panels come before the book sections
		if (hasCategories()) {
			if (pos == 0) {
				if (loadSubcategories()) {
					return;
				}
			}
			pos--;
		}
		if (isTopLevel()) {
			if (pos == 0) {
				if (loadFeatured()) {
					return;
				}
			}
			pos--;
		}
		if (pos < 0 || !getSection(pos).loadVisibleRange()) {
			if (isTopLevel() && loadFeatured()) {
				return;
			}
			if (hasCategories() && loadSubcategories()) {
				return;
			}
			super.loadNextSection();
		}
	}

	@Override
	protected void onDataUpdated() {
		super.onDataUpdated();
		
		if (featuredAdapter != null) {
			refreshFeaturedViews();
		}
	}

	@Override
	public void onRequestCancelled(RequestError error) {
		super.onRequestCancelled(error);
	}

	/**
	 * The wish-list visibility is also rechecked here, after the base class has handled newly
	 * loaded data.
	 */
	@Override
	protected void onDataReady() {
		super.onDataReady();

		if (featuredAdapter != null) {
			refreshFeaturedViews();
		}

		resetPanels();
	}

	/**
	 * Section book titles are the category's name inside a category and null at top level.
	 */
	@Override
	protected String getBookTitle(BookDescriptorEntity desc) {
		return (category == null) ? null : category.toString();
	}

	/**
	 * Rebinds the existing featured cells in place; in multi-column mode idx stops at the item
	 * count, so padding frames are never passed to the adapter.
	 */
	private void refreshFeaturedViews() {
		LinearLayout ll = getFeaturedLayout();
		if (columnCount > 1) {
			int idx = 0, itemCount = featuredAdapter.getCount();
			int rowCount = ll.getChildCount();
			for (int i = 0; i < rowCount; i++) {
				LinearLayout rowLayout = (LinearLayout) ll.getChildAt(i);
				int colCount = rowLayout.getChildCount();
				for (int j = 0; j < colCount && idx < itemCount; j++, idx++) {
					featuredAdapter.getView(idx, rowLayout.getChildAt(j),
									rowLayout);
				}
			}
		} else {
			for (int i = 0, itemCount = ll.getChildCount(); i < itemCount; i++) {
				featuredAdapter.getView(i, ll.getChildAt(i), ll);
			}
		}
	}

	@Override
	protected void onXmlRequestSucceeded(NetworkRequest request, Document doc,
			String url) throws ResultXmlUtils.InvalidXmlException {
		switch (request.getRequestId()) {
		case REQUEST_CATEGORIES:
			categories = ResultXmlUtils.parseCategoryList(doc);
			// When the current category is the default one, the first parsed entry is removed from
			// the list.
			if (category != null && category.getId() == DEFAULT_CATEGORY_ID) {
				categories.remove(0);
			}

			showCategories(categories);

			hideProgressView(R.id.progress_layer_categories);

			break;
		case REQUEST_FEATURED:
			featuredBooks = ResultXmlUtils.parseBookDescriptors(doc);
			
			showFeatured(featuredBooks);
			hideProgressView(R.id.progress_layer_featured);

			break;
		}

		// The wish-list section sends a FeaturedRequest, and its reply also refreshes the wish
		// list kept by BookInfoManager.
		if (request instanceof FeaturedRequest) {
			ArrayList<BookDescriptorEntity> books = ResultXmlUtils.parseBookList(doc);
			wishListManager.setWishList(books);
		}

		// Delegated last, so the base class still processes replies to section requests.
		super.onXmlRequestSucceeded(request, doc, url);
	}

	/**
	 * The order is relied on: resetPanels treats index 3 as the wish list, and loadNextSection
	 * maps pages to indices. There are four sections at top level and two inside a category; each
	 * createRequest sets needsReload and returns null when there is no book store.
	 */
	@Override
	protected void createSections(ArrayList<Section> sections) {
		sections.add(new Section() {
			@Override
			protected int getListId() {
				return R.id.list_2;
			}

			@Override
			protected NetworkRequest createRequest(int multiplier,
					int startPosition, int count) {
				NetworkRequest req;
				if (getBookStore() == null) {
					needsReload = true;
					return null;
				} else {
					int categoryId = getCategoryId();
					CategoryBooksRequest p = new CategoryBooksRequest();
					p.setCategoryId(categoryId);
					p.setStart(startPosition);
					p.setLimit(count);
					// Category and bestseller requests carry the BookInfoManager user name; the
					// free-books request below does not.
					p.setUserName(BookInfoManager.getInstance().getUserName());
					req = new PagedBooksRequest<CategoryBooksRequest>(
							UrlConfig.getCategoryBooksUrl(),
							multiplier,
							p);
				}

				req.setService(getBookStore());

				return req;
			}

			@Override
			public int getNumColumns() {
				return category == null ? 1000 : category.getProductCount();
			}
		});

		if (category == null) {
			sections.add(new Section() {
				@Override
				protected int getListId() {
					return R.id.list_bestsellers;
				}

				@Override
				protected NetworkRequest createRequest(int multiplier,
						int startPosition, int count) {
					NetworkRequest req;
					if (getBookStore() == null) {
						needsReload = true;
						return null;
					} else {
						// Bestsellers always query category 1 (the same value as
						// DEFAULT_CATEGORY_ID) with sort order "Top", and this section exists only
						// at top level.
						int categoryId = 1;
						CategoryBooksRequest p = new CategoryBooksRequest();
						p.setCategoryId(categoryId);
						p.setSortOrder("Top");
						p.setStart(startPosition);
						p.setLimit(count);
						p.setUserName(BookInfoManager.getInstance().getUserName());
						req = new PagedBooksRequest<CategoryBooksRequest>(
								UrlConfig.getCategoryBooksUrl(),
								multiplier,
								p);
					}

					req.setService(getBookStore());

					return req;
				}

				@Override
				public int getNumColumns() {
					return category == null ? 1000 : category.getProductCount();
				}
			});

			sections.add(new Section() {
				@Override
				protected int getListId() {
					return R.id.list_free_books;
				}

				@Override
				protected NetworkRequest createRequest(int multiplier,
						int startPosition, int count) {
					NetworkRequest req;
					if (getBookStore() == null) {
						needsReload = true;
						return null;
					} else {
						int categoryId = getCategoryId();
						CategoryBooksRequest p = new CategoryBooksRequest();
						p.setCategoryId(categoryId);
						p.setStart(startPosition);
						p.setLimit(count);
						req = new FreeBooksRequest<CategoryBooksRequest>(
								UrlConfig.getFreeBooksUrl(),
								multiplier,
								p);
					}

					req.setService(getBookStore());

					return req;
				}

				@Override
				public int getNumColumns() {
					return category == null ? 1000 : category.getProductCount();
				}
			});
		}

		// The wish-list section pages through the wish-list URL with a FeaturedRequest, skips
		// empty pages and is laid out horizontally.
		sections.add(new Section() {
			@Override
			protected int getListId() {
				return R.id.list_4;
			}

			@Override
			protected NetworkRequest createRequest(int multiplier,
					int startPosition, int count) {
				NetworkRequest req = null;
				if (getBookStore() == null) {
					needsReload = true;
					req = null;
				} else if (getBookStore() != null) {
					req = new FeaturedRequest(
							UrlConfig.getWishListUrl(),
							multiplier,
							startPosition, count);
					req.setService(getBookStore());
				}

				return req;
			}

			@Override
			protected boolean shouldSkipEmptyPage() {
				return true;
			}

			@Override
			public int getNumColumns() {
				return category == null ? 1000 : category.getProductCount();
			}

			@Override
			public boolean isHorizontal() {
				return true;
			}
		});
	}

	@Override
	protected void refreshItems(int itemId) {
		super.refreshItems(itemId);
		if (isTopLevel() && featuredAdapter != null) {
			refreshBook(itemId);
		}
	}

	@Override
	protected void onDestroy() {
        try {
            // Any exception from cancel is ignored, so the rest of the teardown still runs.
            mTimer.cancel();
        } catch (Exception e) {/* Do Nothing */}

		// Undoes the registrations made in onCreate: listeners, the slider header and the
		// paid-service binding.
		if (feedSubscription != null) {
			feedSubscription.removeListener(this);
			feedSubscription.destroy();
			feedSubscription = null;
		}

		if (featuredAdapter != null) {
		}

		// Mirrors onCreate, which sets this listener only when the categories panel exists.
		if (hasCategories()) {
			getCategoryList().setOnItemClickListener(null);
		}
		
        PanelSlider slider = getPanelSlider();
        slider.setHeader((PanelSliderHeader)null);

        getPanelSliderHeader().destroy();
        slider.setPanelListener((PanelSlider.PanelListener)null);

		getBackButton().setOnClickListener(null);
		FeaturesManager.getInstance().unbindPaidService(this);

		super.onDestroy();
	}

	protected ListView getCategoryList() {
		return (ListView) findViewById(R.id.list_0);
	}
	
	@Override
	protected void onResume() {
		// The wish-list visibility is recomputed on every resume, before the base class resumes.
		ensureRequestQueue();
		resetPanels();
		super.onResume();
	}

    private void ensureRequestQueue() {
		if (getBookStore() != null) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (categories != null) {
			outState.putSerializable(KEY_CATEGORIES, categories);
		}
		if (featuredBooks != null) {
			outState.putSerializable(KEY_FEATURED, featuredBooks);
			// The scroll position is saved only together with the featured list, since onCreate
			// reads it only after restoring that list.
			saveFeaturedPosition(outState);
		}
	}

	/**
	 * Tapping a category starts another MarketActivity with that category as an extra, so nested
	 * categories stack as child activities.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.list_0) {
			CategoryDescriptor cat = categories.get(position);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra(EXTRA_CATEGORY, cat);
			intent.setClass(this, MarketActivity.class);
			startChildActivity(intent);
		} else {
			super.onItemClick(parent, view, position, id);
		}
	}

	/**
	 * If a featured cell's index is found, the book details open; otherwise control falls through
	 * to default and the base class handles the click.
	 */
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.list_item:
			int index = getFeaturedIndex(v);
			if (index >= 0) {
				BookDescriptorEntity book = featuredAdapter.getItem(index);

				openBookDetails(book);
				break;
			}
		default:
			super.handleClick(v);
		}
	}

    /**
     * Any long-pressed item asks for confirmation; Delete passes the view to deleteBookView, and
     * returning true consumes the long click.
     */
    @Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.icon);
		builder.setTitle(R.string.lbl_delete_book_title);
		builder.setMessage(R.string.lbl_delete_book_message);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.delete,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteBookView(view);
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();

		alert.show();

		return true;
	}

	@Override
	public void onDeletedFromWishList() {
		super.onDeletedFromWishList();
		// All sections are reloaded so the removed book disappears, and then a short toast
		// confirms the deletion.
		resetAllSections();

		Toast.makeText(this, R.string.lbl_book_deleted_from_wish_list,
                Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPanelHidden() {
		cancelTimer();
	}

	@Override
	public void onPanelShown() {
        resetPanels();

        cancelTimer();
	}

	/**
	 * Replays a restored scroll only after a layout whose old bounds had non-zero width and
	 * height, then clears the pending index so it runs once.
	 */
	@Override
	public void onLayoutChanged(View v, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		if (pendingScrollPosition >= 0
				&& (oldRight - oldLeft) > 0
				&& (oldBottom - oldTop) > 0) {
			scrollToPosition(pendingScrollPosition, savedScrollOffset);
			pendingScrollPosition = -1;
		}
	}	

	/**
	 * Cancels the timer and purges its queue; a cancelled java.util.Timer accepts no new tasks.
	 */
	private void cancelTimer() {
        mTimer.cancel();
        mTimer.purge();
	}

	private Button getCategoriesButton() {
		return (Button)findViewById(R.id.btn_categories);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// The category is set before super.onCreate, so overridden methods reached from it already
		// see the selected category.
		category = (CategoryDescriptor) intent.getSerializableExtra(EXTRA_CATEGORY);

		// Dagger injection runs before super.onCreate.
		dagger.android.AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		
		wishListManager = BookInfoManager.getInstance();
		
		if (category != null) {
			Button btnBack = getBackButton();
			
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setText(category.toString());
			btnBack.setOnClickListener(this);
			
			getCategoriesButton().setText(R.string.subcategories);
		}
		
		boolean topLevel = isTopLevel();

        PanelSlider slider = getPanelSlider();
        panelSlider = slider;
        PanelSliderHeader header = getPanelSliderHeader();
		
        slider.setPanelListener(this);
		
		if (MSReaderApp.hasSortOrder()) {
			refreshHeader();
		} else  {
			// Without a sort-order header, section 0 switches to compact mode and the header view
			// is removed from its parent.
			getSection(0).getBookAdapter().setCompactMode(true);
			View hv = findViewById(R.id.sort_order_header);
			ViewGroup parent = (ViewGroup)hv.getParent();
			parent.removeView(hv);
		}
		
		if (topLevel) {
            if (savedInstanceState != null)
                featuredBooks = (ArrayList<BookDescriptorEntity>)savedInstanceState.getSerializable(KEY_FEATURED);

            if (featuredBooks != null) {
                showFeatured(featuredBooks);

                // featuredBooks is non-null here only when it came from savedInstanceState, so the
                // bundle exists; a missing index key yields -1, meaning no scroll is pending.
                pendingScrollPosition = savedInstanceState.getInt(KEY_FEATURED_FIRST_INDEX, -1);
                savedScrollOffset = savedInstanceState.getInt(KEY_FEATURED_FIRST_OFFSET);
            } else {
                showProgressView(R.id.progress_layer_featured, -1);
            }

		} else {
			if (!MSReaderApp.hasSortOrder())
				for (int i = 0, count = getSectionCount(); i < count; i++) {
					Section s = getSection(i);
					((BookDescAdapter)s.getListView().getAdapter()).setCompactMode(true);					
				}

			// Inside a category, the header's parent is hidden and the body and header lose their
			// top-level-only panels and tabs.
			ViewGroup parent = (ViewGroup)findViewById(R.id.header).getParent();
			parent.setVisibility(View.GONE);

			ViewGroup body = (ViewGroup)slider.findViewById(R.id.body);
			body.removeViews(2, 4);
			// The indices in this second call refer to the body after the first removal has
			// shifted its children.
			body.removeViews(3, 2);

            header.removeViewAt(1);
		}
		
		if (hasCategories()) {
            if (savedInstanceState != null)
                categories = (ArrayList<ResultXmlUtils.CategoryDescriptor>)savedInstanceState.getSerializable(KEY_CATEGORIES);

            if (categories != null) {
                showCategories(categories);
            } else {
                showProgressView(R.id.progress_layer_categories, -1);
            }

            // The starting page comes from the "wish.list.tab" extra, 2 by default.
            slider.setCurrentPage(getWishListTab(getIntent()), false);

			getCategoryList().setOnItemClickListener(this);
		} else {
            ViewGroup body = (ViewGroup)slider.findViewById(R.id.body);
			// Without categories, the first two body children and the first header tab are
			// removed, so sections start at page 0.
			body.removeViews(0, 2);
            header.removeViewAt(0);
		}

        slider.setHeader(header);

        // The sync task is scheduled to run once, 500 ms after creation, with the activity as its
        // listener; showing or hiding a panel cancels it.
        mTimer = new Timer();
        com.fenlerel.ubreader.service.sync.timer.SyncTimerTask timerTask = new com.fenlerel.ubreader.service.sync.timer.SyncTimerTask(this, mTimer, this);
        mTimer.schedule(timerTask, 500);
	}
}

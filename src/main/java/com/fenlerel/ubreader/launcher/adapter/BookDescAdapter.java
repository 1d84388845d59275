/*
 * Binds book descriptors from a paged adapter into catalog grid rows. Each row is either a loading
 * placeholder or a full row with a cover, an HTML title, up to three clickable author links, a
 * rating, and a price or an ownership/preorder label. getItemView sets or resets every widget that
 * varies per book, so a recycled row shows nothing stale. bindAuthors gives each row one
 * AuthorClickListener, which maps a tapped author line back to an author entity and navigates to
 * that author's page. notifyDataSetChanged sets the dirty flag and the next row bind clears it.
 * Scroll state is saved and restored inside the BookDescState wrapper.
 */
package com.fenlerel.ubreader.launcher.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.R;
import com.fenlerel.ubreader.cover.util.ImageFetcher;
import com.fenlerel.ubreader.launcher.service.BookOpener;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.helper.AuthorLinkBuilder;
import com.fenlerel.ubreader.launcher.fragment.NavigationHost;
import com.fenlerel.ubreader.launcher.fragment.navigation.NavigationAction;
import com.fenlerel.ubreader.launcher.fragment.navigation.NavigationActionData;
import com.fenlerel.ubreader.launcher.fragment.navigation.NavigationManager;
import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader.sqlite.entity.AuthorInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.ui.book.BookStateUi;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;

public class BookDescAdapter extends HugeCountAdapter<BookDescriptorEntity> {


	/**
	 * Loads covers into rows and is told of column changes in updateColumnCount; the constructor
	 * that takes a Context sets it.
	 */
	private ImageFetcher coverLoader;

	/**
	 * Starts at 0, so the first updateColumnCount call with a positive count always takes effect.
	 */
	private int numColumns = 0;

	/**
	 * Used for display setup, price colors and author links, and cast to MyBooksActivity and
	 * NavigationHost.Callback when opening an author page.
	 */
	private Context mContext;
	/**
	 * When true, a preordered book in the wish list gets its label from BookStateUi instead of the
	 * plain in-wish-list text.
	 */
	private final boolean showWishListState;
	private boolean compactMode;
	private boolean dirty;

	/**
	 * One instance serves all three author lines of a row; it reads the tapped line's text and
	 * matches it against that row's book.
	 */
	private class AuthorClickListener implements View.OnClickListener {

		private final BookDescriptorEntity entity;
		private final View itemView;

		public AuthorClickListener(View itemView, BookDescriptorEntity entity) {
			this.itemView = itemView;
			this.entity = entity;
		}

		/**
		 * Picks the first author whose name occurs anywhere in the displayed text. If one author's
		 * name is contained in another's, the author earlier in the list wins. With no match,
		 * nothing happens.
		 */
		private void openAuthorByName(String authorName) {
			for (AuthorInfoEntity authorInfoEntity : entity.getAuthors()) {
				if (authorName.contains(authorInfoEntity.getName())) {
					openAuthorPage(authorInfoEntity.getAuthorId(),
							authorInfoEntity.getName());
					break;
				}
			}
		}

		/**
		 * mContext must be both a MyBooksActivity and a NavigationHost.Callback, or these casts
		 * throw ClassCastException.
		 */
		private void openAuthorPage(int authorId, String authorName) {
			NavigationActionData navigationData = new NavigationActionData();
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("authorId", authorId);
			data.put("authorName", authorName);
			// navigation action that opens the author's page
			navigationData.setId(13);
			navigationData.setParameters(data);
			NavigationAction action = NavigationManager.createAction(
					(MyBooksActivity) mContext, navigationData);
			((NavigationHost.Callback) mContext).navigate(action);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			String vText;
			switch (id) {
			case R.id.author: {
				vText = findAuthorView(itemView).getText().toString();
				openAuthorByName(vText);
				break;
			}
			case R.id.author2: {
				vText = findAuthorView2(itemView).getText().toString();
				openAuthorByName(vText);
				break;
			}

			case R.id.author3: {
				vText = findAuthorView3(itemView).getText().toString();
				openAuthorByName(vText);
				break;
			}
			default:
				break;
			}
		}

	}

	private TextView findAuthorView(View view) {
		return (TextView) view.findViewById(R.id.author);
	}

	private TextView findAuthorView2(View view) {
		return (TextView) view.findViewById(R.id.author2);
	}

	private TextView findAuthorView3(View view) {
		return (TextView) view.findViewById(R.id.author3);
	}

	protected Button findButton(View dataView, int id) {
		Button button = dataView instanceof Button ? (Button) dataView
				: (Button) dataView.findViewById(id);
		return button;
	}

	public BookDescAdapter(Serializable state, ImageFetcher coverLoader) {
		super(state);
		showWishListState = false;
	}

	public BookDescAdapter(int maxPages, int windowSize,
			boolean showWishListState, ImageFetcher coverLoader) {
		super(maxPages, windowSize);
		this.showWishListState = showWishListState;
	}

	public BookDescAdapter(int maxPages, int windowSize,
			boolean showWishListState, Context context, ImageFetcher coverLoader) {
		super(maxPages, windowSize);
		this.showWishListState = showWishListState;
		this.coverLoader = coverLoader;
		this.mContext = context;
	}

	/**
	 * Returns a loading placeholder while getItem yields null for not-yet-fetched data, and
	 * otherwise a bound list_item_browse row. A recycled view is reused without inflating.
	 */
	@Override
	protected View getItemView(int position, View view, ViewGroup parent) {
		View newView = view;
		dirty = false;
		final BookDescriptorEntity bookEntity = getItem(position);
		LayoutInflater inflater = (LayoutInflater) MSReaderApp.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (bookEntity == null) {
			// data is not available yet for this position, render a "loading"
			// place holder
			if (view == null) {
				newView = inflater.inflate(R.layout.list_loading_item, parent,
						false);
			}

		} else {

			final int bookId = bookEntity.getBookId();

			bookEntity.initDisplayFields(mContext);

			NewCoverView coverView = null;

			if (view == null) {
				newView = inflater.inflate(R.layout.list_item_browse, parent,
						false);
				coverView = (NewCoverView) newView.findViewById(R.id.cover);
			} else {
				coverView = (NewCoverView) newView.findViewById(R.id.cover);
			}

			// Fetches the cover only when the book has no cover location or the view shows a
			// different path, so rebinding the same book does not reload it.
			if (bookEntity.getCoverLocation() == null
					|| !bookEntity.getCoverLocation().equals(coverView.getPath())) {
				coverLoader.loadCover(bookEntity, coverView);
			}

			// A tap on the cover opens the book directly; taps elsewhere on the row go to the
			// grid's item click listener.
			coverView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BookOpener.openBook(mContext, bookEntity);
				}
			});

			TextView lblTitleLine = (TextView) newView
					.findViewById(R.id.title);
			RatingBar ratingBar = (RatingBar) newView
					.findViewById(R.id.rating_bar);
			TextView ratingCount = (TextView) newView
					.findViewById(R.id.rating_count);

			final String bookTitle = bookEntity.getTitle();
			lblTitleLine.setText(Html.fromHtml(bookTitle),
					TextView.BufferType.SPANNABLE);

			bindAuthors(newView, bookEntity);
			ratingCount.setText(bookEntity.getRateCountText());

			// Stars appear only when at least one rating exists. Compact mode then hides both
			// stars and count regardless.
			if (bookEntity.getRateCount() > 0) {
				ratingBar.setVisibility(View.VISIBLE);
				ratingBar.setRating(bookEntity.getRating());
			} else {
				ratingBar.setVisibility(View.GONE);
			}
			ratingCount.setVisibility(compactMode ? View.GONE : View.VISIBLE);
			if (compactMode) {
				ratingBar.setVisibility(View.GONE);
			}

			View layoutPrice = newView.findViewById(R.id.layout_price);
			TextView lblTxtPrice = (TextView) newView.findViewById(R.id.lbl_price);

			TextView lblCommingSoon = (TextView) newView
					.findViewById(R.id.lbl_comming_soon);
			// These labels start hidden on every bind because a recycled row may still show the
			// previous book's label.
			lblCommingSoon.setVisibility(View.GONE);

			TextView lblTxtPurchased = (TextView) newView.findViewById(R.id.lbl_purchased);
			lblTxtPurchased.setVisibility(View.GONE);
			TextView lblTxtInWishList = (TextView) newView.findViewById(R.id.lbl_in_wish_list);
			lblTxtInWishList.setVisibility(View.GONE);

			BookInfoManager bookInfoManager = BookInfoManager.getInstance();
			IBookInfo bookInfoOne = bookInfoManager.getBookInfos().get(bookId);

			// Hides the price when hasBook is true, when a non-sample copy is known, or when the
			// book is a preorder. For example, a book known only as an EPUB sample, not held and
			// not a preorder, still shows its price.
			if (bookInfoManager != null
					&& (bookInfoManager.hasBook(bookId)
							|| bookInfoOne != null && !bookInfoOne.isEpubSample() || bookEntity
								.isPreorder())) {
				// INVISIBLE keeps the price area's space, unlike the GONE used in the preorder
				// cases below.
				layoutPrice.setVisibility(View.INVISIBLE);
				if (bookEntity.isPreorder()) {
					boolean inWishList = bookInfoManager.isInWishList(
              bookEntity.getBookId());
					if (inWishList) {
						if (showWishListState) {
							BookStateUi.showBookState(MSReaderApp.getContext(),
									lblTxtPurchased, bookEntity);
						} else {
							lblTxtPurchased
									.setText(R.string.lbl_in_wish_list);
							lblTxtPurchased.setVisibility(View.VISIBLE);
						}
						layoutPrice.setVisibility(View.GONE);
					} else {
						// MessageFormat fills the coming-soon string with the on-sale date as
						// argument 0.
						lblCommingSoon.setText(MessageFormat.format(MSReaderApp
								.getContext().getString(
										R.string.lbl_comming_soon), bookEntity
								.getOnSaleDate()));
						lblCommingSoon.setVisibility(View.VISIBLE);
						layoutPrice.setVisibility(View.GONE);
					}

				} else { // isOnSale is true
					lblTxtPurchased.setVisibility(View.VISIBLE);
				}
			} else {
				Resources res = mContext.getResources();

				layoutPrice.setVisibility(View.VISIBLE);
				// Resets the color on every bind, since a recycled row may still carry the
				// discount color.
				lblTxtPrice.setTextColor(res.getColor(R.color.action_bar_bg));

				TextView lblOldPrice = (TextView) newView.findViewById(R.id.lbl_old_price);
				lblOldPrice.setVisibility(View.GONE);
				if (bookEntity.isFree()) {
					lblTxtPrice.setText(R.string.free);
				} else {
					// The struck-through old price and the discount color appear only for a
					// non-full-price book with a non-empty old price string. The current price
					// text is set in every non-free case.
					if (!bookEntity.isFullPrice()) {
						String oldPrice = bookEntity.getOldPrice();
						if (oldPrice != null && oldPrice.length() > 0) {
							lblOldPrice.setVisibility(View.VISIBLE);
							lblOldPrice.setText(oldPrice,
									TextView.BufferType.SPANNABLE);
							Spannable spannable = (Spannable) lblOldPrice
									.getText();
							spannable.setSpan(new StrikethroughSpan(), 0,
									oldPrice.length(), Spannable.SPAN_POINT_MARK);
							lblTxtPrice
									.setTextColor(res
											.getColor(R.color.discounted_price_color));
						}
					}
					lblTxtPrice.setText(bookEntity.getPrice());
				}
			}
            // setOnClickListener marks a view clickable even when given null, so
            // setClickable(false) must follow; a non-clickable row lets the grid deliver taps to
            // its item click listener.
            newView.setOnClickListener(null);
            newView.setClickable(false);
		}
		return newView;
	}

    /** Rows without the rating line, where the catalogue has no sort order header. */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        notifyDataSetChanged();
    }

    /** Whether the data changed since the list last bound a row (it rebinds them all anyway). */
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void notifyDataSetChanged() {
        dirty = true;
        super.notifyDataSetChanged();
    }

    /**
     * Acts only when the count changes: the cover loader gets the new count and every row is
     * rebound. Repeating the same value does nothing.
     */
    public void updateColumnCount(int numColumns) {
		if (numColumns != this.numColumns) {
			this.numColumns = numColumns;
			coverLoader.setColumnCount(numColumns);
			notifyDataSetChanged();
		}
	}

	/**
	 * Each of the three lines either shows its AuthorLinkBuilder link with the shared listener or
	 * is hidden when the builder returns null.
	 */
	private void bindAuthors(View view, BookDescriptorEntity bookEntity) {
		AuthorLinkBuilder authorsUtil = new AuthorLinkBuilder(
				bookEntity.getAuthors());
		AuthorClickListener listener = new AuthorClickListener(view, bookEntity);
		SpannableString spannable = authorsUtil.getFirstAuthorLink(mContext);
		TextView lblAuthorLine1 = findAuthorView(view);
		if (spannable != null) {
			lblAuthorLine1.setVisibility(View.VISIBLE);
			lblAuthorLine1.setText(spannable);
			lblAuthorLine1.setOnClickListener(listener);
		} else {
			lblAuthorLine1.setVisibility(View.GONE);
		}

		spannable = authorsUtil.getSecondAuthorLink(mContext);
		TextView lblAuthorLine2 = findAuthorView2(view);

		if (spannable != null) {
			lblAuthorLine2.setVisibility(View.VISIBLE);
			lblAuthorLine2.setText(spannable);
			lblAuthorLine2.setOnClickListener(listener);
		} else {
			lblAuthorLine2.setVisibility(View.GONE);
		}

		spannable = authorsUtil.getThirdAuthorLink(mContext);
		TextView lblAuthorLine3 = findAuthorView3(view);
		if (spannable != null) {
			lblAuthorLine3.setVisibility(View.VISIBLE);
			lblAuthorLine3.setText(spannable);
			lblAuthorLine3.setOnClickListener(listener);
		} else {
			lblAuthorLine3.setVisibility(View.GONE);
		}
	}

	/**
	 * The state must be a BookDescState as produced by saveState. Its inner state reaches the
	 * superclass only when present.
	 */
	@Override
	public void restoreState(Serializable state) {
		BookDescState bookDescState = (BookDescState) state;
		if (bookDescState.hugeAdapterState != null) {
			super.restoreState(bookDescState.hugeAdapterState);
		}
	}

	@Override
	public Serializable saveState(int firstVisiblePosition,
			int numVisibleItems) {
		BookDescState state = new BookDescState();
		state.hugeAdapterState = super.saveState(firstVisiblePosition,
				numVisibleItems);
		return state;
	}

	/**
	 * Serializable holder for the superclass adapter state, which the catalog fragment puts into
	 * its saved Bundle.
	 */
	public static class BookDescState implements Serializable {

		private static final long serialVersionUID = 1L;
		public Serializable hugeAdapterState;

	}

}

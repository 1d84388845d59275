/*
 * Shows one store book, passed in the launching intent as a serialized BookDescriptorEntity, and
 * lets the user open it, preview it, buy it or move it on and off a wish list. onCreate fills the
 * title, authors, price and cover from the descriptor. The loadDescription hook either fills the
 * long fields at once or sends a DescriptionRequest, and onXmlResult parses that reply back into
 * the same descriptor. refreshActionButtons rebuilds button state from BookInfoManager and runs
 * again after store callbacks, network results and request failures. A sliding navigation menu
 * forwards picks to MyBooksActivity, and feature-change events are relayed to registered
 * listeners.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import dagger.android.AndroidInjection;

import android.view.MenuItem;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenlerel.android.ui.ExpandablePanel;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader_west.R;
import com.fenlerel.ubreader.features.FeatureListener;
import com.fenlerel.ubreader.features.FeaturesListener;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.LoadListener;
import com.fenlerel.ubreader.launcher.activity.helper.AuthorLinkBuilder;
import com.fenlerel.ubreader.launcher.fragment.NavigationHost;
import com.fenlerel.ubreader.launcher.fragment.navigation.NavigationAction;
import com.fenlerel.ubreader.launcher.fragment.navigation.NavigationActionData;
import com.fenlerel.ubreader.launcher.network.DescriptionRequest;
import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.launcher.utils.ServerSettings;
import android.text.TextUtils;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader.sqlite.dao.BookDao;
import com.fenlerel.ubreader.sqlite.entity.AuthorInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.sqlite.entity.UserEntity;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Acts as its own click, navigation-item and feature listener. Only buyEnabled is kept in the
 * instance-state Bundle; bookDescriptor is read again from the intent on each onCreate.
 */
public class BookDetailsActivity extends BuyBookActivity implements AdapterView.OnItemClickListener, FeatureListener, FeaturesListener, SlidingMenu.MenuHost, NavigationActionListener, NavigationHost.OnItemClickListener {

	public static final String EXTRA_TITLE = "com.fenlerel.ubreader.intent.extra.title";

	/**
	 * Intent extra key for a serializable BookDescriptorEntity. onCreate reads the shown book from
	 * it, and launchCoverPreview uses the same key to hand the book to the cover preview.
	 */
	public static final String EXTRA_BOOK_DESC = "com.fenlerel.ubreader.intent.extra.book_desc";

	/**
	 * Bundle key that onSaveInstanceState and onCreate use to carry buyEnabled across activity
	 * recreation.
	 */
	private static final String BUY_ENABLED_KEY = "com.fenlerel.ubreader.sk.BUY_ENABLED";

    /**
     * Base address of the reviews widget. loadReviewsWidget appends the query to it, and the
     * WebView client keeps only URLs with this prefix inside the view.
     */
    private static final String REVIEWS_WIDGET_URL = "http://www.goodreads.com/api/reviews_widget_iframe";

	/**
	 * Request id given to the description request; onXmlResult and onRequestError switch on it to
	 * recognise that request's reply or failure.
	 */
	private static final int REQUEST_ID_NONE = -1;

	/**
	 * Single instance read from the intent in onCreate. ResultXmlUtils.parseBookDetails fills its
	 * long fields in place, so later reads of the field see the downloaded details.
	 */
	private BookDescriptorEntity bookDescriptor;

	/**
	 * Written only from the saved Bundle in onCreate and saved back in onSaveInstanceState.
	 */
	private boolean buyEnabled;

	/**
	 * Created in onCreate; onDestroy clears it and drops the reference.
	 */
	private BookDao bookDao;

	/**
	 * Shared BookInfoManager instance. Its owned-book, preview and wish-list state decides which
	 * action buttons are shown.
	 */
	private BookInfoManager bookService;

	/**
	 * Assigned at the end of onCreate and set up in onPostCreate; getSlidingMenu returns this
	 * field, so menu calls made before onCreate finishes would see null.
	 */
	private SlidingMenuController slidingMenu;

    /**
     * Rebuilt on each navigation item click and passed to MyBooksActivity as the forwardAction
     * extra.
     */
    private NavigationActionData navigationAction = null;

	/**
	 * A set, so a listener added twice is stored and notified once.
	 */
	private final HashSet<FeatureListener> featureListeners = new HashSet<FeatureListener>();

	private TextView getTitleView() {
		return (TextView) findViewById(R.id.title);
	}

	/**
	 * Asks the current book store for this book's id. The reply arrives in onXmlResult under
	 * REQUEST_ID_NONE, and a failure sends the request again through onRequestError.
	 */
	private void requestBookDetails() {
		DescriptionRequest descriptionRequest = new DescriptionRequest(ServerSettings.getInstance(), REQUEST_ID_NONE, bookDescriptor.getBookId());
		descriptionRequest.setBookStore(getBookStore());
		sendRequest(descriptionRequest, false);
	}

	private TextView getAuthorView() {
		return (TextView) findViewById(R.id.author);
	}

	private TextView getAuthor2View() {
		return (TextView) findViewById(R.id.author2);
	}

	private TextView getAuthor3View() {
		return (TextView) findViewById(R.id.author3);
	}

	private TextView getSubtitleView() {
		return (TextView) findViewById(R.id.subtitle);
	}

	private TextView getDescriptionView() {
		return (TextView) findViewById(R.id.description);
	}

	private TextView getExcerptsView() {
		return (TextView) findViewById(R.id.excerpts);
	}

	private RatingBar getRatingBar() {
		return (RatingBar) findViewById(R.id.rating_bar);
	}

	private TextView getRatingCountView() {
		return (TextView) findViewById(R.id.rating_count);
	}

	private NewCoverView getCoverView() {
		return (NewCoverView) findViewById(R.id.cover);
	}

	private Button getPreviewButton() {
		return (Button) findViewById(R.id.btn_preview);
	}

	private Button getRemoveWishListButton() {
		return (Button) findViewById(R.id.btn_remove_wish_list);
	}

	private Button getBuyButton() {
		return (Button) findViewById(R.id.btn_buy);
	}

	private Button getOpenButton() {
		return (Button) findViewById(R.id.btn_open);
	}

	private TextView getOldPriceView() {
		return (TextView) findViewById(R.id.old_price);
	}

	private TextView getPublishedView() {
		return (TextView) findViewById(R.id.published);
	}

	private TextView getPublisherView() {
		return (TextView) findViewById(R.id.publisher);
	}

	private TextView getIsbnView() {
		return (TextView) findViewById(R.id.isbn);
	}

	private TextView getLanguageView() {
		return (TextView) findViewById(R.id.language);
	}

	private TextView getLblPublishedView() {
		return (TextView) findViewById(R.id.lbl_published);
	}

	private TextView getLblPublisherView() {
		return (TextView) findViewById(R.id.lbl_publisher);
	}

	private TextView getLblIsbnView() {
		return (TextView) findViewById(R.id.lbl_isbn);
	}

	private TextView getLblLanguageView() {
		return (TextView) findViewById(R.id.lbl_language);
	}

	/**
	 * Reuses the buy button instead of a separate control: only its label changes, and handleClick
	 * chooses the action from the preorder flag and wish-list state.
	 */
	private void showAddToWishListButton() {
		getBuyButton().setText(R.string.btn_add_to_wish_list);
	}

	private void showRemoveFromWishListButton() {
		getBuyButton().setText(R.string.btn_remove_from_wish_list);
	}

	/**
	 * Three cases are checked in order. First, the book is owned or an openable local copy exists,
	 * so the buy controls are hidden and Open is shown. Second, the book is a preorder, so the buy
	 * button is relabelled to add to or remove from the wish list. Otherwise the normal priced buy
	 * button is shown. For example, an owned book whose local copy is only an EPUB sample gets
	 * Open shown but disabled.
	 */
	private void refreshActionButtons() {

        int bookId = bookDescriptor.getBookId();
        // The preorder flag decides whether the buy button acts as a wish-list toggle.
        boolean onSale = bookDescriptor.isPreorder();

		// Hidden first, so only the owned-or-preview branch can make it visible again.
		getOpenButton().setVisibility(View.GONE);
		final boolean previewAvailable = isPreviewAvailable(bookService, bookId);
		if (bookService.hasBook(bookId) || previewAvailable) {
			// we have the book or we are previewing it, hence we can open it
			updateBuyControls(false, bookDescriptor);
			getOpenButton().setVisibility(View.VISIBLE);

			// disable the open button while no book info is available
			if (!previewAvailable) {
				// onBookInfoUpdated turns it back on when the base class reports an update.
				getOpenButton().setEnabled(false);
			}
		} else {
			if (onSale) {
				if (isBookInWishList(bookService, bookId)) {
					updateBuyControls(true, bookDescriptor);
					// offer removal from the wish list
					showRemoveFromWishListButton();
				} else {
					updateBuyControls(true, bookDescriptor);
					// offer adding to the wish list
					showAddToWishListButton();
				}
			} else {
				// show the normal buy controls
				updateBuyControls(true, bookDescriptor);
				// Hides the preview button even if updateBuyControls just showed it, when preview
				// info already exists for a sample-based book.
				if (bookService.getPreviewInfo(bookId) != null) {
					if (bookDescriptor.isEpubSample()) {
						getPreviewButton().setVisibility(View.GONE);
					}
				}
				// Runs after updateBuyControls, so the button shows the buy-now or get-now label
				// with the price.
				updateBuyButtonText(bookDescriptor);
			}
		}
	}

	/**
	 * The progress dialog stays up until showPreviewAddedDialog or an error callback hides it. The
	 * button is hidden at once, so it cannot be pressed again while the request runs.
	 */
	private void previewBook() {
		// acquire progress bar
		showProgressDialog(-1);
		getBookStore().requestPreview(bookDescriptor);
		getPreviewButton().setVisibility(View.GONE);
	}

	/**
	 * Changes only local BookInfoManager state and makes no store call, unlike claimBook.
	 */
	private void removeFromWishList() {
		bookService.removeFromWishList(bookDescriptor.getBookId());
	}

	/**
	 * Asks the book store to add the book to the wish list. onAddedToWishList then records the
	 * book locally, hides the dialog and refreshes the buttons.
	 */
	private void purchaseBook() {
		showProgressDialog(-1);
		getBookStore().addToWishList(bookDescriptor);
	}

	/**
	 * Asks the book store to remove the book from the wish list. onRemovedFromWishList then
	 * removes it locally and refreshes the buttons.
	 */
	private void claimBook() {
		showProgressDialog(-1);
		getBookStore().removeFromWishList(bookDescriptor);
	}

	/**
	 * Static, so any Context can open the cover preview. The descriptor travels as a serializable
	 * extra under EXTRA_BOOK_DESC.
	 */
	public static void launchCoverPreview(Context context, BookDescriptorEntity bookDescriptor) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setClass(context, BookCoverPreviewActivity.class);
		intent.putExtra(EXTRA_BOOK_DESC, bookDescriptor);
		context.startActivity(intent);
	}

	/**
	 * hasAccount only switches the buy and preview buttons on or off. The preview and
	 * long-description checks read the field, and the other checks read the parameter; every
	 * caller here passes the field, so both are the same object.
	 */
	private void updateBuyControls(boolean hasAccount, BookDescriptorEntity bookDescriptor) {
		int visibility = hasAccount ? View.VISIBLE : View.GONE;
		getBuyButton().setVisibility(visibility);

		int bookId = bookDescriptor.getBookId();
		// Despite the variable name, this holds whether a preview is pending, and a pending
		// preview keeps the preview button hidden.
		boolean inWishList = bookService.isPreviewPending(bookId);
		final Button btnPreview = getPreviewButton();
		// Preview is offered only when the controls are shown, no local book info exists, the book
		// is a paid EPUB sample and no preview is pending.
		if (hasAccount && !hasBookInfo(bookService, bookId) &&
			canPreview(this.bookDescriptor) && !inWishList) {
			btnPreview.setVisibility(View.VISIBLE);
		} else {
			btnPreview.setVisibility(View.GONE);
		}

		// With no book store, the coming-soon banner, wish-list price and remove button are left
		// as they are.
		if (getBookStore() != null) {
			// Requires the long description, so on the first show of a preorder the banner is
			// skipped. After onXmlResult fills the description, refreshActionButtons calls this
			// again and shows it.
			if (hasAccount && bookDescriptor.isPreorder() && this.bookDescriptor.getLongDescription() != null) {
				final TextView lblComming = (TextView) findViewById(R.id.lbl_comming);
				// MessageFormat puts the on-sale date into the string resource, and Html.fromHtml
				// turns its markup into styled text.
				final Spanned text = Html.fromHtml(MessageFormat.format(getString(R.string.lbl_comming_soon_bold),
					bookDescriptor.getOnSaleDate()));
				lblComming.setText(text, TextView.BufferType.SPANNABLE);
				lblComming.setVisibility(View.VISIBLE);

				// show price if available.
				if (!TextUtils.isEmpty(bookDescriptor.getPrice())) {
					findViewById(R.id.wishlist_price_panel).setVisibility(View.VISIBLE);
					final TextView lblPrice = (TextView) findViewById(R.id.wishlist_price);
					lblPrice.setText(bookDescriptor.getPrice());
				}
			}

			// manage visibility of remove wishlist button
			final Button removeWishListButton = getRemoveWishListButton();
			// The remove button is only for books that are not preorders; a preorder in the wish
			// list is removed through the relabelled buy button instead.
			if (hasAccount && bookService.isInWishList(bookDescriptor.getBookId()) && !bookDescriptor.isPreorder() && MSReaderApp.isWishListEnabled()) {
				removeWishListButton.setVisibility(View.VISIBLE);
			} else {
				removeWishListButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True when local book info exists and can be opened, meaning the book is free or the local
	 * copy is not an EPUB sample. A paid book held only as a sample gives false, so its Open
	 * button starts disabled. The isFree check reads the field, not a parameter.
	 */
	private boolean isPreviewAvailable(BookInfoManager bookService, int bookId) {
		final IBookInfo book = bookService.getBookInfos().get(bookId);
		return book != null && (bookDescriptor.isFree() || !book.isEpubSample());
	}

	private boolean hasBookInfo(BookInfoManager bookService, int bookId) {
		final IBookInfo book = bookService.getBookInfos().get(bookId);
		return book != null;
	}

	@SuppressLint("NewApi")
    private void loadReviewsWidget(BookDescriptorEntity bookDesc) {
        WebView reviewsWebView = (WebView) findViewById(R.id.webview);

        if(bookDesc.getReviewCount() == 0) {
            reviewsWebView.setVisibility(View.GONE);
            return;
        }

        String title = "";
        try {
            title = URLEncoder.encode(bookDescriptor.getTitle(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // keep the empty title
        }

        WebSettings webSettings = reviewsWebView.getSettings();
        // setTextZoom exists only from Ice Cream Sandwich on, so older releases fall back to the
        // TextSize setting; the NewApi lint suppression covers this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        else
            webSettings.setTextZoom(115);

        reviewsWebView.loadUrl(
            REVIEWS_WIDGET_URL + "?did=DEVELOPER_ID&format=html&header_text=" +
                title + "&isbn=" + bookDescriptor.getISBN() +
                "&links=660&min_rating=&num_reviews=5&review_back=fafafa&stars=000&text=000");
	    reviewsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true hands links outside the widget to another app via ACTION_VIEW;
                // returning false lets the WebView load the widget's own pages.
                if (!url.startsWith(REVIEWS_WIDGET_URL)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgressDialog(-1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Lays the page out again once the page has loaded, so the view is measured with
                // its final content, and ends the progress dialog started in onPageStarted.
                view.requestLayout();
                hideProgressDialog();
            }
        });

        // Asks for a new layout each time the WebView draws a new picture, so the view is measured
        // again as content arrives.
        reviewsWebView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                view.requestLayout();
            }
        });
	    reviewsWebView.setVerticalScrollBarEnabled(false);
        reviewsWebView.setVerticalScrollbarOverlay(false);
        reviewsWebView.setHorizontalScrollbarOverlay(false);
    }

	private boolean isBookInWishList(BookInfoManager bookService, int bookId) {
		return bookService.isInWishList(bookId);
	}

	/**
	 * Fills the header fields after initDisplayFields has prepared the display values. Free books
	 * only get the get-now label. Preorders with the wish list enabled keep the buy controls
	 * hidden until the description arrives. Other books get a struck-through old price when there
	 * is one, plus the priced buy button.
	 */
	private void showBookDetails(final BookDescriptorEntity bookDescriptor) {
		bookDescriptor.initDisplayFields(this);

		// Titles may contain HTML markup or entities, so they are parsed rather than set as plain
		// text.
		final Spanned text = Html.fromHtml(bookDescriptor.getTitle());
		getTitleView().setText(text, TextView.BufferType.SPANNABLE);

		// the subtitle can be null for some books so we check to see if it not empty before displaying it.
		if (TextUtils.isEmpty(bookDescriptor.getSubtitle())) {
			getSubtitleView().setVisibility(View.GONE);
		} else {
			final Spanned textsubTitle = Html.fromHtml(bookDescriptor.getSubtitle());
			getSubtitleView().setText(textsubTitle, TextView.BufferType.SPANNABLE);
		}

		// populate author names
		populateAuthors(bookDescriptor);

		// Stays hidden until refreshActionButtons decides whether the book can be opened.
		getOpenButton().setVisibility(View.GONE);

		if (bookDescriptor.isFree()) {
			getBuyButton().setText(R.string.btn_get_now);
		} else if (bookDescriptor.isPreorder() && MSReaderApp.isWishListEnabled()) {
			updateBuyControls(false, bookDescriptor);
		} else {
			final String oldPrice = bookDescriptor.getOldPrice();
			if (oldPrice != null && oldPrice.length() > 0) {
				findViewById(R.id.old_price_panel).setVisibility(View.VISIBLE);
				TextView priceView = getOldPriceView();
				// BufferType.SPANNABLE lets getText be cast to Spannable. The strikethrough then
				// covers the whole string; for an old price of "9.99" it spans 0 to 4.
				priceView.setText(oldPrice, TextView.BufferType.SPANNABLE);
				((Spannable) priceView.getText()).setSpan(new StrikethroughSpan(), 0, oldPrice.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			updateBuyButtonText(bookDescriptor);

			updateBuyControls(true, bookDescriptor);
		}
		
		// Sends a Google Analytics event labelled free_book or paid_book each time the details are
		// shown.
		if (bookDescriptor.isFree()) {
            com.google.analytics.tracking.android.Tracker tracker = MSReaderApp.getTracker();
            Map<String, String> hitParams = MapBuilder.createEvent("ui_category", "open_book", "free_book", null).build();
            tracker.send(hitParams);
        } else {
            com.google.analytics.tracking.android.Tracker tracker = MSReaderApp.getTracker();
            Map<String, String> hitParams = MapBuilder.createEvent("ui_category", "open_book", "paid_book", null).build();
            tracker.send(hitParams);
        }
	}

	/**
	 * Fills up to three author views. Each view is shown only when the builder returns a link for
	 * it; a null link leaves that view as the layout set it. Clicks go to handleClick and then
	 * openMatchingAuthor.
	 */
	private void populateAuthors(BookDescriptorEntity bookDescriptor) {
		AuthorLinkBuilder authorLinkBuilder = new AuthorLinkBuilder(bookDescriptor.getAuthors());
		SpannableString authorLink1 = authorLinkBuilder.getFirstAuthorLink(this);
		if (authorLink1 != null) {
			getAuthorView().setVisibility(View.VISIBLE);
			getAuthorView().setText(authorLink1);
			getAuthorView().setOnClickListener(this);
		}
		SpannableString authorLink2 = authorLinkBuilder.getSecondAuthorLink(this);
		if (authorLink2 != null) {
			getAuthor2View().setVisibility(View.VISIBLE);
			getAuthor2View().setText(authorLink2);
			getAuthor2View().setOnClickListener(this);
		}
		SpannableString authorLink3 = authorLinkBuilder.getThirdAuthorLink(this);
		if (authorLink3 != null) {
			getAuthor3View().setVisibility(View.VISIBLE);
			getAuthor3View().setText(authorLink3);
			getAuthor3View().setOnClickListener(this);
		}
	}

	/**
	 * Label and price are joined by one space; a free book uses the get-now text, a paid one the
	 * buy-now text.
	 */
	private void updateBuyButtonText(BookDescriptorEntity bookDescriptor) {
		String buyText = bookDescriptor.isFree() ? getApplicationContext().getString(R.string.lbl_get_now) : getApplicationContext().getString(R.string.lbl_buy_now);
		buyText += " " + bookDescriptor.getPrice();
		getBuyButton().setText(buyText);
	}

	/**
	 * Matches by substring in the clicked view's text, and the first author in list order whose
	 * name appears wins. If no author matches, nothing opens.
	 */
	private void openMatchingAuthor(String textClicked) {
		for (AuthorInfoEntity author : bookDescriptor.getAuthors()) {
			if (textClicked.contains(author.getName())) {
				openAuthorBooks(author.getAuthorId(), author.getName());
				break;
			}
		}
	}

    /**
     * Each optional block is shown only when its value is non-empty; otherwise its views stay as
     * the layout set them. The expand listener only swaps the arrow icon. Reviews load last.
     */
    private void populateFields(final BookDescriptorEntity bookDescriptor) {
        ExpandablePanel panel = (ExpandablePanel)findViewById(R.id.expandableDescPanel);
        panel.setOnExpandListener(new ExpandablePanel.ExpandListener() {
            @Override
            public void onCollapse(View nextForLastLine, View btnToggleExpand) {
                ImageView btn = (ImageView)nextForLastLine.findViewById(R.id.expand);
                btn.setImageResource(R.drawable.ic_expand_down);
            }
            @Override
            public void onExpand(View nextForLastLine, View btnToggleExpand) {
                ImageView btn = (ImageView)nextForLastLine.findViewById(R.id.expand);
                btn.setImageResource(R.drawable.ic_expand_up);
            }
        });

        // Show the Description if any
        String description = bookDescriptor.getLongDescription();
        if (!(TextUtils.isEmpty(description))) {
            getDescriptionView().setText(Html.fromHtml(description));
            // Called after the text is set, so the panel measures the new description.
            panel.updateView();
        } else
            panel.setVisibility(View.GONE);
        // Show Published info if any
        String published = bookDescriptor.getPublicationDate();
        if (!(TextUtils.isEmpty(published))) {
            getLblPublishedView().setVisibility(View.VISIBLE);
            getPublishedView().setText(published);
        }
        // Show Publisher info if any
        String publisher = bookDescriptor.getPublisher();
        if (!(TextUtils.isEmpty(publisher))) {
            getLblPublisherView().setVisibility(View.VISIBLE);
            getPublisherView().setText(publisher);
        }
        // Show Isbn info if any
        String isbn = bookDescriptor.getISBN();
        if (!(TextUtils.isEmpty(isbn))) {
            getLblIsbnView().setVisibility(View.VISIBLE);
            getIsbnView().setVisibility(View.VISIBLE);
            getIsbnView().setText(isbn);
        }
        // Show Language info if any
        String lang = bookDescriptor.getLanguages();
        if (!(TextUtils.isEmpty(lang))) {
            findViewById(R.id.language_panel).setVisibility(View.VISIBLE);
            getLblLanguageView().setVisibility(View.VISIBLE);
            getLanguageView().setText(lang);
        }
        // Show copyright info if any
        if (!(TextUtils.isEmpty(bookDescriptor.getCopyright()))) {
            findViewById(R.id.copyright_panel).setVisibility(View.VISIBLE);
            String LblCoppyright = getString(R.string.copyright);
            TextView copyright = (TextView)findViewById(R.id.copyright);
            copyright.setText(Html.fromHtml(MessageFormat.format("<font color=\"#666666\">{0}</font>&nbsp;{1}", LblCoppyright, bookDescriptor.getCopyright())));
            copyright.setVisibility(View.VISIBLE);
        }
        // Show excerpts if any
        String exerpt = bookDescriptor.getExcerpts();
        if (!(TextUtils.isEmpty(exerpt))) {
            getExcerptsView().setText(Html.fromHtml(exerpt));
            findViewById(R.id.excerpt_panel).setVisibility(android.view.View.VISIBLE);
        }
        // Show rating information
        float rating = bookDescriptor.getRating();
        // A rating of zero or below leaves the bar as the layout set it.
        if (rating > 0) {
            // show rating bar
            getRatingBar().setRating(rating);
            getRatingBar().setVisibility(View.VISIBLE);
        }
        // Show Reviews if any
        loadReviewsWidget(bookDescriptor);
    }

	/**
	 * Only paid books with an EPUB sample can be previewed; a null descriptor gives false.
	 */
	private boolean canPreview(final BookDescriptorEntity bookDescriptor) {
		return bookDescriptor != null && bookDescriptor.isEpubSample() && !bookDescriptor.isFree();
	}

	/**
	 * Sends a navigation action carrying the author id and name to MyBooksActivity as the
	 * forwardAction extra.
	 */
	private void openAuthorBooks(int authorId, String authorName) {
		NavigationActionData navigationAction = new NavigationActionData();
		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("authorId", authorId);
		parameters.put("authorName", authorName);
		navigationAction.setId(13);
		navigationAction.setParameters(parameters);
		Intent intent = new Intent(this, MyBooksActivity.class);
        // With CLEAR_TOP, if MyBooksActivity is already in the task, the activities above it, this
        // one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("forwardAction", navigationAction);
		startActivity(intent);
	}

	@Override
	public SlidingMenuController getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	protected void loadDescription() {
		if (bookDescriptor.getLongDescription() == null) {
			// show progress bars for description and excerpt
			showProgressView(R.id.progress_layer_desc, -1);
			showProgressView(R.id.progress_bar, -1);
			// load description and excerpt from network
			requestBookDetails();
		} else {
			populateFields(bookDescriptor);
		}
	}

	@Override
	protected void onDataReady() {
		super.onDataReady();
		refreshActionButtons();
	}

	@Override
	public void showPreviewAddedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNeutralButton(R.string.ok, this);
		builder.setTitle(R.string.success);
		builder.setMessage(getString(R.string.msg_preview_added, bookDescriptor.getTitle()));
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		refreshActionButtons();
		// release the progress bar
		hideProgressDialog();
	}

	@Override
	public void onAddedToWishList() {
		// Records the book locally before refreshActionButtons runs, so the refresh sees the new
		// membership and relabels the buy button to remove.
		bookService.addToWishList(bookDescriptor);
		// release the progress bar
		hideProgressDialog();
		Toast.makeText(this, R.string.lbl_book_added_in_wish_list,
			Toast.LENGTH_SHORT).show();
		refreshActionButtons();
	}

	@Override
	public void onRemovedFromWishList() {
		// The base class runs first, then the local removal, so the refresh below sees the book
		// out of the wish list.
		super.onRemovedFromWishList();
		removeFromWishList();
		// release the progress bar
		hideProgressDialog();
		Toast.makeText(this, R.string.lbl_book_deleted_from_wish_list,
			Toast.LENGTH_SHORT).show();
		refreshActionButtons();
	}

	@Override
	public void addFeatureListener(FeatureListener listener) {
		featureListeners.add(listener);
	}

	@Override
	public void onNavigationAction(final NavigationAction navigationAction) {
	}

	@Override
	public void onRequestFailed(RequestError error) {
		hideProgressDialog();
		refreshActionButtons();
		// display error message to the user
		if (error != null) {
			showErrorDialog(R.string.get_exrept_error, new Object[]{error.getMessage()});
		} else {
			Toast.makeText(this, R.string.connection_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResultReceived(ResultXmlUtils.BookInfoParseListener bookResponse, boolean bookFound, String raw) {
		// Buttons are refreshed after the base class has processed the result.
		super.onResultReceived(bookResponse, bookFound, raw);
		refreshActionButtons();
	}

	@Override
	protected void onRequestError(NetworkRequest request) {
		switch (request.getRequestId()) {
			case REQUEST_ID_NONE:
				requestBookDetails();
				break;
			default:
				break;
		}
		super.onRequestError(request);
	}

	@Override
	protected void onRequestErrorCode(NetworkRequest request, int mask, String message) {

		if ((mask & 0x10000) == 0x10000) {
			final AlertDialog dialog = new AlertDialog.Builder(BookDetailsActivity.this)
				.setTitle(R.string.error_dialog_title)
				.setIcon(android.R.drawable.ic_delete)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					finish();
				}

			});
			dialog.show();
		} else {
			onRequestError(request);
		}
	}

	@Override
	protected void onXmlResult(NetworkRequest request, Document result, String rawResponse) throws ResultXmlUtils.InvalidXmlException {
		switch (request.getRequestId()) {
			case REQUEST_ID_NONE:
				// init book info from xml
				ResultXmlUtils.parseBookDetails(result, bookDescriptor);
				populateFields(bookDescriptor);
				// hide progress bars
				hideProgressView(R.id.progress_layer_desc);
				hideProgressView(R.id.progress_bar);
				refreshActionButtons();
				break;
			default:
				break;
		}
		super.onXmlResult(request, result, rawResponse);
	}

	@Override
	public void onExcerptError(RequestError error) {
		hideProgressDialog();
		showErrorDialog(R.string.get_exrept_error, new Object[]{error.getMessage()});
	}

	@Override
	public boolean removeFeatureListener(FeatureListener listener) {
		return featureListeners.remove(listener);
	}

	@Override
	protected boolean onBookInfoUpdated(IBookInfo bookInfo, boolean becamePresent) {

		boolean result = super.onBookInfoUpdated(bookInfo, becamePresent);
		if(result) {
			getOpenButton().setEnabled(true);
		}
		return result;
	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
			case R.id.author:
				openMatchingAuthor(getAuthorView().getText().toString());
				break;
			case R.id.author2:
				openMatchingAuthor(getAuthor2View().getText().toString());
				break;
			case R.id.author3:
				openMatchingAuthor(getAuthor3View().getText().toString());
				break;
			case R.id.cover:
				BookDetailsActivity.launchCoverPreview(this,
					bookDescriptor);
				break;
			case R.id.btn_open:
				openBookFromResult(bookDescriptor);
				break;
			case R.id.btn_preview:
				previewBook();
				break;
			case R.id.btn_remove_wish_list:
				claimBook();
				break;
			case R.id.btn_buy: {
				// The user is only looked up when a book store exists; otherwise it stays null and
				// the registration prompt is skipped.
				UserEntity userEntity = null;
				if (getBookStore() != null) {
					userEntity = this.bookService.getUser();
				}
				// A temporary user cannot buy a book that requires a credit card, so a dialog
				// offers the login screen instead.
				if (bookDescriptor.isRequiresCreditCard() && userEntity != null && userEntity.isTempUser()) {
					new AlertDialog.Builder(BookDetailsActivity.this)
							.setTitle(R.string.lbl_info)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage(R.string.need_registration)
							.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									final Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									intent.setClass(BookDetailsActivity.this, LoginActivity.class);
									startActivity(intent);
									arg0.dismiss();
								}
							}).setNegativeButton(R.string.cancel, null).create().show();
				} else if (bookDescriptor.isPreorder() && !bookService.isInWishList(bookDescriptor.getBookId())) {

					purchaseBook();
				} else if (bookDescriptor.isPreorder() && bookService.isInWishList(bookDescriptor.getBookId())) {
					claimBook();
				} else {
					// normal buy
					buyBook(bookDescriptor);
					removeFromWishList();
				}
			}
			break;
			default:
				super.handleClick(view);
				break;
		}
	}

	@Override
	public void onBannerClick(View view) {
	}

	@Override
	public void onBannerLongClick(View view) {
	}

	@Override
	public void onFeaturesChanged(boolean isEnabled) {
		for (FeatureListener listener : featureListeners) {
			listener.onFeaturesChanged(isEnabled);
		}

	}

	@Override
	public void onBookStateChanged(LoadListener caller, int bookId) {
	}

	@Override
	public void onReviewError(RequestError error) {
		hideProgressDialog();
		showErrorDialog(R.string.get_exrept_error, new Object[]{error.getMessage()});

	}

	@Override
	public void onDownloadComplete(LoadListener caller, int bookId) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.book_details;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getSlidingMenu().onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		bookService = BookInfoManager.getInstance();
		bookDao = new BookDao(MSReaderApp.getDatabase());

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (savedInstanceState != null) {
			buyEnabled = savedInstanceState.getBoolean(BUY_ENABLED_KEY);
		}

		bookDescriptor = (BookDescriptorEntity) getIntent().getSerializableExtra(EXTRA_BOOK_DESC);

		showBookDetails(bookDescriptor);

		// setup the cover
		NewCoverView imageView = getCoverView();
		getCoverLoader().loadCover(bookDescriptor, imageView);
		imageView.setOnClickListener(this);

		// make author name clickable
		getAuthorView().setMovementMethod(LinkMovementMethod.getInstance());

		// attach listener for remove from wishlist button
		getRemoveWishListButton().setOnClickListener(this);

		setUpListeners();

		slidingMenu = SlidingMenuFactory.create(this, null, false, this);

	}

	@Override
	protected void onDestroy() {
		if (bookDao != null) {
			bookDao.clear();
			bookDao = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NavigationHost fragment = (NavigationHost) getSupportFragmentManager().findFragmentByTag("leftFragment");
		final NavigationHost.Item item = (NavigationHost.Item) fragment.getListView().getAdapter().getItem(position);
		getSlidingMenu().toggle();

		navigationAction = new NavigationActionData();
		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		int actionBarTitleResId = item.getNameResId();
		if (actionBarTitleResId != 0) {
			parameters.put("actionBarTitleResId", actionBarTitleResId);
		} else {
			parameters.put("actionBarTitle", item.getName());
		}

		switch (item.getId()) {
			case 1: {
				parameters.put("category", 1);
			}
			break;
			case 15: {
				parameters.put("category", 1);
				parameters.put("filter", 2);
			}
			break;
			case 11: {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setClass(this, SettingsActivity.class);
				startActivity(i);
				return;
			}
			case 14: {
				startActivity(new Intent(this, FeaturesInfoActivity.class));
				return;
			}
			case 200:
			case 201:
			case 202:
			case 203:
			case 204: {
				parameters.put("uri", ((NavigationHost.PathItem) item).getPath());
			}
			break;
			default:
				break;
		}

		if (navigationAction != null) {
			final Intent toMyBooks = new Intent(this, MyBooksActivity.class);
			toMyBooks.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			navigationAction.setId(item.getId());
			navigationAction.setParameters(parameters);
			toMyBooks.putExtra("forwardAction", navigationAction);
			startActivity(toMyBooks);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				getSlidingMenu().toggle();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after super.onPostCreate, once slidingMenu has been created in onCreate.
		getSlidingMenu().setUp();

	}

	@Override
	protected void onResume() {
		// Needs a fragment tagged leftFragment to exist; this activity becomes its item listener
		// before super.onResume.
		final NavigationHost fragment = (NavigationHost) getSupportFragmentManager().findFragmentByTag("leftFragment");
		fragment.setOnItemClickListener(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(BUY_ENABLED_KEY, buyEnabled);
	}

	@Override
	protected void onStart() {
		// report the app view
        com.google.analytics.tracking.android.Tracker tracker = MSReaderApp.getTracker();
		Map<String, String> hitParams = MapBuilder.createAppView().set("&cd", "Books Details").build();
		tracker.send(hitParams);

		FeaturesManager.getInstance().bindAndRegisterListener(this, this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FeaturesManager.getInstance().unbindPaidService(this);
	}
}

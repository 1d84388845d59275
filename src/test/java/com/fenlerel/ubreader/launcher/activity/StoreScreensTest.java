/*
 * Checks the older store's catalogue and book details screens under Robolectric against the book
 * service stub. Before each test the stub is started at the base URL from resources and the
 * current account is cleared, so every test begins logged out. Each test uploads a book with a
 * unique title through StoreBooks, opens screens through the shared ScreenStack, and polls with
 * waitFor until asynchronous loading settles. The details and buy helpers chain: buyFromDetails
 * logs in, opens the details for the listed book, then taps buy and waits for the payment screen
 * to finish.
 */
package com.fenlerel.ubreader.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader_west.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import bookservice.BookServiceStub;
import testsupport.Device;
import testsupport.HarbourBook;
import testsupport.ScreenStack;
import testsupport.StoreBooks;

/** The older store's book details, opened as its catalogue opens them, against the book service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tracks every screen opened through open or tap so that closeScreens can close them all after
     * each test; tap returns the activity its click started.
     */
    private final ScreenStack screens = new ScreenStack();
    /**
     * Set only in setUp from the running stub, so every StoreBooks call and lookup must come after
     * setUp.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        Device.prepare(app);
        baseUrl = BookServiceStub.startAt(app.getString(R.string.media365_base_url));
        // Clearing the current user makes each test start logged out; tests that need an account
        // call logIn themselves.
        AccountService.getInstance().clear();
    }

    @After
    public void closeScreens() {
        // Closes the screens this test opened before the next test starts its own.
        screens.close();
    }

    /** The details screen of a book that was uploaded with the title, as the catalogue's tap opens it. */
    private BookDetailsActivity details(String title) throws Exception {
        // The descriptor is fetched from the service by title, so the title must already be
        // uploaded; passing it as EXTRA_BOOK_DESC matches the extra that the catalogue tap is
        // shown to send in the first test.
        BookDescriptorEntity book = StoreBooks.listed(baseUrl, title);
        return screens.open(BookDetailsActivity.class, new Intent(Intent.ACTION_VIEW).setClass(app, BookDetailsActivity.class)
                .putExtra(BookDetailsActivity.EXTRA_BOOK_DESC, book));
    }

    /** A new reader is logged in. */
    private void logIn() throws Exception {
        // The nanoTime suffix gives each call a new address, so the sign-up never meets an account
        // left by an earlier test on the same service.
        String email = "reader" + System.nanoTime() + "@example.org";
        AccountService.getInstance().setCurrentUser(email, StoreBooks.signUp(baseUrl, email));
    }

    /** A reader logs in, opens the details and taps the buy button; the payment screen it opens submits and closes. */
    private PaymentActivity buyFromDetails(String title) throws Exception {
        // Logging in before the details open means the buy button acts for a signed-in reader.
        logIn();
        details(title);
        // Clicks btn_buy on the top screen and returns the PaymentActivity that click started.
        PaymentActivity paying = screens.tap(R.id.btn_buy, PaymentActivity.class);
        // Returns only once the payment screen is finishing, so callers can check its result or
        // the library straight away.
        waitFor(paying::isFinishing);
        return paying;
    }

    /** The position of the listed book with the title; -1 while it is not listed. */
    private static int position(ListView list, String title) {
        ListAdapter books = list.getAdapter();
        // A null adapter, which the list has before loading, gives the same -1 as a title that is
        // missing, so waitFor can poll this safely.
        for (int i = 0; books != null && i < books.getCount(); i++) {
            Object book = books.getItem(i);
            // Rows that are not book descriptors are skipped, and the first matching title wins.
            if (book instanceof BookDescriptorEntity && title.equals(((BookDescriptorEntity) book).getTitle()))
                return i;
        }
        return -1;
    }

    @Test
    public void catalogueListsTheStoresBooksAndATapOpensTheirDetails() throws Exception {
        // The nanoTime suffix keeps titles unique, so a book uploaded by another test can't match;
        // the 0 here and the 499 used elsewhere separate the free book from the priced ones.
        String title = "The Hill " + System.nanoTime();
        StoreBooks.upload(baseUrl, title, "", 0);
        // The "wish.list.tab" extra 2 shows the list with id list_2; the wish list test pairs 3
        // with list_4.
        MarketActivity market = screens.open(MarketActivity.class, new Intent(app, MarketActivity.class).putExtra("wish.list.tab", 2));
        ListView books = market.findViewById(R.id.list_2);
        // The catalogue loads asynchronously, so the test polls until the new book is listed and
        // then reads its position again.
        waitFor(() -> position(books, title) >= 0);
        int at = position(books, title);
        assertTrue(at >= 0);
        // The row view, the position and the id all use the same index, as a real tap on that row
        // would.
        books.performItemClick(books.getAdapter().getView(at, null, books), at, at);
        // The market's shadow returns the intent its tap started without running the details
        // screen.
        Intent shown = shadowOf(market).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(title, ((BookDescriptorEntity) shown.getSerializableExtra(BookDetailsActivity.EXTRA_BOOK_DESC)).getTitle());
    }

    @Test
    public void detailsShowTheBooksLanguageAndDescription_itsHandleExpandsThenCollapsesIt() throws Exception {
        String title = "The Valley " + System.nanoTime();
        StoreBooks.upload(baseUrl, title, "A long walk down to the valley.", 0);
        BookDetailsActivity details = details(title);
        TextView language = details.findViewById(R.id.language);
        // Language and description arrive from the service asynchronously, so both are polled
        // before they are asserted.
        waitFor(() -> "English".contentEquals(language.getText()));
        assertEquals(View.VISIBLE, details.findViewById(R.id.language_panel).getVisibility());
        TextView description = details.findViewById(R.id.description);
        waitFor(() -> description.getText().toString().contains("valley"));
        View handle = details.findViewById(R.id.expand_handle);
        ImageView arrow = details.findViewById(R.id.expand);
        // The first click shows the up arrow and the second shows the down arrow; the drawable's
        // resource id shows which one is set.
        handle.performClick();
        assertEquals(R.drawable.ic_expand_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        handle.performClick();
        assertEquals(R.drawable.ic_expand_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void freeBookIsDownloadedIntoTheLibrary() throws Exception {
        String title = "The River " + System.nanoTime();
        StoreBooks.upload(baseUrl, title, "", 0);
        buyFromDetails(title);
        // A one-element array lets the polling lambda keep the intent it took.
        Intent[] imported = new Intent[1];
        // The import intent is read from the application's shadow, not from a screen's.
        waitFor(() -> (imported[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MyBooksActivity.ACTION_IMPORT_BOOK, imported[0].getAction());
        File file = new File(imported[0].getStringExtra(MyBooksActivity.EXTRA_IMPORT_BOOK_FILE_PATH));
        assertEquals("book.pdf", file.getName());
        assertTrue(file.length() > 0);
        // Membership is checked by the book id the service lists for the title.
        assertTrue(BookInfoManager.getInstance().hasBook(StoreBooks.listed(baseUrl, title).getBookId()));
    }

    @Test
    public void purchaseIsRefusedUnpaid() throws Exception {
        String title = "The Mountain " + System.nanoTime();
        StoreBooks.upload(baseUrl, title, "", 499);
        PaymentActivity paying = buyFromDetails(title);
        // The payment controller fails asynchronously, so the test polls for its error before it
        // checks the exact message.
        waitFor(() -> paying.getPaymentController().getError() != null);
        assertEquals("The purchase could not be verified", paying.getPaymentController().getError().getMessage());
        assertFalse(BookInfoManager.getInstance().hasBook(StoreBooks.listed(baseUrl, title).getBookId()));
    }

    @Test
    public void comingSoonBookIsWishedFromItsDetailsAndListedInTheWishList() throws Exception {
        String title = "The Comet " + System.nanoTime();
        // The extra arguments give the file name, its bytes and a last value under which the
        // details offer the wish list in place of a purchase.
        StoreBooks.upload(baseUrl, title, "", 299, "book.pdf", "%PDF-1.4\n%%EOF\n".getBytes(), "2099-01-01");
        logIn();
        BookDetailsActivity details = details(title);
        Button buy = details.findViewById(R.id.btn_buy);
        // The buy button's text becomes the add-to-wish-list label once the details have loaded.
        waitFor(() -> buy.getText().toString().equals(app.getString(R.string.btn_add_to_wish_list)));
        buy.performClick();
        int id = StoreBooks.listed(baseUrl, title).getBookId();
        waitFor(() -> BookInfoManager.getInstance().isInWishList(id));
        // After the book is wished, the same button offers to remove it.
        assertEquals(app.getString(R.string.btn_remove_from_wish_list), buy.getText().toString());
        MarketActivity market = screens.open(MarketActivity.class, new Intent(app, MarketActivity.class).putExtra("wish.list.tab", 3));
        ListView wished = market.findViewById(R.id.list_4);
        waitFor(() -> position(wished, title) >= 0);
        assertTrue(position(wished, title) >= 0);
    }

    @Test
    public void previewOfAPricedEpubIsAddedFromItsDetails() throws Exception {
        String title = "The Harbour " + System.nanoTime();
        // HarbourBook.write returns the path of the epub it wrote into the cache directory; those
        // bytes are uploaded as a priced book with null as the last argument.
        File epub = new File(HarbourBook.write(new File(app.getCacheDir(), "harbour.epub")));
        StoreBooks.upload(baseUrl, title, "", 499, "harbour.epub", Files.readAllBytes(epub.toPath()), null);
        logIn();
        BookDetailsActivity details = details(title);
        View preview = details.findViewById(R.id.btn_preview);
        // The preview button becomes visible only after the details load, so the click waits for
        // it.
        waitFor(() -> preview.getVisibility() == View.VISIBLE);
        preview.performClick();
        int id = StoreBooks.listed(baseUrl, title).getBookId();
        waitFor(() -> BookInfoManager.getInstance().getPreviewInfo(id) != null);
        // The confirmation dialog's message is the msg_preview_added string formatted with the
        // book's title.
        assertEquals(app.getString(R.string.msg_preview_added, title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, preview.getVisibility());
    }
}

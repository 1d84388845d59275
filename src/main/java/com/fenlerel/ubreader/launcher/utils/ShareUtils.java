/*
 * Opens the system share chooser with a plain-text subject and body describing a book. Book data
 * arrives as a domain Media365BookInfo, as a presentation model converted to it through
 * BookInfoMapper, or as a ShareInfo from SpaWebFragment; all three paths format text from the same
 * share_subject and share_body resources and end in startShareIntent.
 */
package com.fenlerel.ubreader.launcher.utils;

import android.app.Activity;

import androidx.core.app.ShareCompat;

import com.zenrebex.reader.domain.common.models.Media365Author;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.fenlerel.ubreader.common.view.SpaWebFragment;
import com.fenlerel.ubreader_west.R;

import java.util.List;

import mappers.BookInfoMapper;

public class ShareUtils {

    /**
     * Joins author names with ", ", so A and B give "A, B"; an empty list gives "".
     */
    private static String buildAuthorsString(final Media365BookInfo bookInfo) {
        final StringBuilder stringBuilder = new StringBuilder();

        List<Media365Author> authors = bookInfo.getAuthors();
        int length = authors.size();
        for (int i = 0; i < length; i++) {
            stringBuilder.append(authors.get(i).getName());
            if (i < length - 1) {
                stringBuilder.append(", ");
            }
        }

        return stringBuilder.toString();
    }

    private static String buildShareBody(
                    final Activity activity,
                    final Media365BookInfo bookInfo) {
        String authorsString = buildAuthorsString(bookInfo);
        return formatShareBody(activity, bookInfo.getTitle(), authorsString, bookInfo.getShareURL());
    }

    private static String formatShareBody(final Activity activity,
                                          final String title,
                                          final String authors,
                                          final String url) {
        // share_body receives title, authors and URL as its three format arguments, in that order.
        return activity.getResources().getString(R.string.share_body, title, authors, url);
    }

    private static String formatShareSubject(final Activity activity, final String title) {
        return activity.getResources().getString(R.string.share_subject, title);
    }

    public static void shareBook(final Activity activity, final Media365BookInfo bookInfo) {
        // A book without a server UUID is skipped silently, so no chooser appears for it.
        if(bookInfo == null || bookInfo.getServerUUID() == null || activity == null) {
            return;
        }
        startShareIntent(activity, formatShareSubject(activity, bookInfo.getTitle()),
                buildShareBody(activity, bookInfo));
    }

    public static void shareBookFromPresModel(final Activity activity, Media365BookInfoPresModel bookInfo) {
        // Conversion happens first, so the null and UUID checks in shareBook apply to the mapped
        // result.
        shareBook(activity, BookInfoMapper.toDomain(bookInfo));
    }

    /**
     * Produces the same subject and body format as shareBook, but from ShareInfo fields rather
     * than a Media365BookInfo.
     */
    public static void shareBookInfo(final Activity activity, final SpaWebFragment.ShareInfo bookShareInfo) {
        startShareIntent(
                activity,
                formatShareSubject(activity, bookShareInfo.getTitle()),
                formatShareBody(activity,
                        bookShareInfo.getTitle(),
                        bookShareInfo.getAuthors(),
                        bookShareInfo.getShareLink())
        );
    }

    public static void startShareIntent(final Activity activity,
                                        final String subject,
                                        final String body) {
        // startChooser wraps the send intent in a chooser titled with the share label, so the user
        // picks the target app each time.
        ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(activity);
        intentBuilder.setType("text/plain")
                .setChooserTitle(activity.getString(R.string.menu_share_book))
                .setSubject(subject)
                .setText(body)
                .startChooser();
    }
}

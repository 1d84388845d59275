package com.fenlerel.ubreader.launcher.activity.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.fenlerel.ubreader.sqlite.entity.AuthorInfoEntity;

import java.util.List;

/**
 * The names of a book's first three authors as links (underlined), for the details screen.
 */
public class AuthorLinkBuilder {
    private final List<AuthorInfoEntity> authors;

    public AuthorLinkBuilder(List<AuthorInfoEntity> authors) {
        this.authors = authors;
    }

    public SpannableString getFirstAuthorLink(Context context) {
        return getLink(0);
    }

    public SpannableString getSecondAuthorLink(Context context) {
        return getLink(1);
    }

    public SpannableString getThirdAuthorLink(Context context) {
        return getLink(2);
    }

    /** Null when the book has no author at that place, or the author has no name. */
    private SpannableString getLink(int index) {
        if (authors == null || index >= authors.size() || authors.get(index).getName() == null
                || authors.get(index).getName().isEmpty())
            return null;
        SpannableString link = new SpannableString(authors.get(index).getName());
        link.setSpan(new UnderlineSpan(), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }
}

package authors;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.models.Media365Author;

import java.util.List;

/**
 * Builds the texts of a book's first three author fields: each name underlined, as a field the
 * user may tap to edit. An author the book does not have gives null.
 */
public class AuthorSpannableFactory {
    private final List<Media365Author> authors;

    public AuthorSpannableFactory(List<Media365Author> authors) {
        this.authors = authors;
    }

    @Nullable
    private SpannableString authorSpan(int index) {
        if (authors == null || index >= authors.size()) {
            return null;
        }
        SpannableString span = new SpannableString(authors.get(index).getName());
        span.setSpan(new UnderlineSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Nullable
    public SpannableString firstAuthorSpan(Context context) {
        return authorSpan(0);
    }

    @Nullable
    public SpannableString secondAuthorSpan(Context context) {
        return authorSpan(1);
    }

    @Nullable
    public SpannableString thirdAuthorSpan(Context context) {
        return authorSpan(2);
    }
}

/*
 * Bundles a Media365BookInfo with a UserModel so both travel as one argument. The two references
 * are stored as given and returned by getters.
 */
package app.book.request;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;

public class BookInfoUserRequest {

    private final Media365BookInfo bookInfo;
    private final UserModel user;

    public BookInfoUserRequest(Media365BookInfo bookInfo, UserModel user) {
        this.bookInfo = bookInfo;
        this.user = user;
    }

    public Media365BookInfo getBookInfo() {
        return bookInfo;
    }

    public UserModel getUser() {
        return user;
    }

    @Override
    @NonNull
    public String toString() {
        // Relies on each object's own toString, and a null book info or user prints as null.
        return "BookInfoRequest{" +
                "\n\tmBookInfo=" + bookInfo +
                "\n\t, mUserModel='" + user + '\'' +
                '}';
    }

}

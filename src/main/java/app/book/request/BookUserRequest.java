/*
 * Pairs a Media365BookInfo with a UserModel as one immutable argument. Unlike BookInfoUserRequest
 * it has no toString override, so it prints in the default Object form.
 */
package app.book.request;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;

public class BookUserRequest {

    private final Media365BookInfo bookInfo;
    private final UserModel user;

    public BookUserRequest(Media365BookInfo bookInfo, UserModel user) {
        this.bookInfo = bookInfo;
        this.user = user;
    }

    public Media365BookInfo getBookInfo() {
        return bookInfo;
    }

    public UserModel getUser() {
        return user;
    }
}

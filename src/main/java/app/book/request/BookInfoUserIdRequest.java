/*
 * Immutable holder for a book UUID, a session token and a numeric user id, read through getters.
 */
package app.book.request;

import java.util.UUID;

public class BookInfoUserIdRequest {

    private final UUID bookUUID ;
    private final String userSessionToken ;
    /**
     * Kept as a primitive long, so it can never be null, and toString prints it without quotes.
     */
    private final long userId;

    /**
     * There is no range check, so zero or negative ids are stored as given.
     */
    public BookInfoUserIdRequest(UUID bookUUID, String userSessionToken, long userId) {
        this.bookUUID = bookUUID;
        this.userSessionToken = userSessionToken;
        this.userId = userId;
    }

    public UUID getBookUUID() {
        return bookUUID;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserSessionToken() {
        return userSessionToken;
    }

    @Override
    public String toString() {
        return "BookInfoRequest{" +
                "\n\tmBookUUID=" + bookUUID +
                "\n\t, mUserSessionToken='" + userSessionToken + '\'' +
                "\n\t, mUserId=" + userId +
                '}';
    }
}

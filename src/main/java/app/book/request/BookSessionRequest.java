/*
 * Immutable pairing of a book UUID with the caller's session token, exposed through getters and
 * toString.
 */
package app.book.request;

import java.util.UUID;

public class BookSessionRequest {

	private final UUID bookUUID ;

	private final String userSessionToken ;

	/**
	 * Neither argument is checked, so either one may end up null.
	 */
	public BookSessionRequest(UUID bookUUID, String userSessionToken) {
		this.bookUUID = bookUUID;
		this.userSessionToken = userSessionToken;
	}

	public UUID getBookUUID() {
		return bookUUID;
	}

	public String getUserSessionToken() {
		return userSessionToken;
	}

	@Override
	public String toString() {
		return "BookInfoRequest{" +
				"\n\tmBookUUID=" + bookUUID +
				"\n\t, mUserSessionToken='" + userSessionToken + '\'' +
				'}';
	}
}

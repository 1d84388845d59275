package app.book.request;

/**
 * A book's server id with the user it is reloaded for: the session token and the user id (-1
 * and a null session without a user).
 */
public class BookInfoLoadRequest {

	private final String bookUuid;
	private final String sessionToken;
	private final long user;

	public BookInfoLoadRequest(String bookUuid, String sessionToken, long user) {
		this.bookUuid = bookUuid;
		this.sessionToken = sessionToken;
		this.user = user;
	}

	public String getBookUuid() {
		return bookUuid;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public long getUser() {
		return user;
	}
}

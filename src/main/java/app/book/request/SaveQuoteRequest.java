/*
 * Immutable value for saving a quoted passage: the session token, the book UUID and the quoted
 * text, each marked @NonNull. Equality and hashing cover all three fields, so two requests with
 * the same data compare equal and hash alike.
 */
package app.book.request;

import androidx.annotation.NonNull;

import java.util.UUID;

public class SaveQuoteRequest {

	@NonNull
	private final String userSessionToken;

	@NonNull
	private final UUID bookServerUUID;

	@NonNull
	private final String quotedText;

	public SaveQuoteRequest(@NonNull String userSessionToken, @NonNull UUID bookServerUUID, @NonNull String quotedText) {
		this.userSessionToken = userSessionToken;
		this.bookServerUUID = bookServerUUID;
		this.quotedText = quotedText;
	}

	@NonNull
	public UUID getBookServerUUID() {
		return bookServerUUID;
	}

	@NonNull
	public String getUserSessionToken() {
		return userSessionToken;
	}

	@NonNull
	public String getQuotedText() {
		return quotedText;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass comparison means a subclass instance never equals a SaveQuoteRequest, even
		// when all fields match.
		if (o == null || getClass() != o.getClass()) return false;

		SaveQuoteRequest that = (SaveQuoteRequest) o;

		// Each field is dereferenced here, so the @NonNull contract is a precondition of both
		// equals and hashCode.
		if (!getUserSessionToken().equals(that.getUserSessionToken()))
			return false;
		if (!getBookServerUUID().equals(that.getBookServerUUID())) return false;
		return getQuotedText().equals(that.getQuotedText());
	}

	@Override
	public int hashCode() {
		// Uses the usual multiplier 31. With field hashes 1, 2 and 3 the result is 31*(31*1+2)+3 =
		// 1026, and larger values wrap silently in int arithmetic.
		int result = getUserSessionToken().hashCode();
		result = 31 * result + getBookServerUUID().hashCode();
		result = 31 * result + getQuotedText().hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "SaveQuoteRequest{" +
				"\n\tmLoggedUserAuthToken='" + userSessionToken + '\'' +
				"\n\t, mBookServerUUID=" + bookServerUUID +
				"\n\t, mQuotedText='" + quotedText + '\'' +
				'}';
	}
}

/*
 * Immutable holder for a book UUID, the caller's session token and an optional campaign string,
 * all read through getters.
 */
package app.book.request;

import androidx.annotation.Nullable;

import java.util.UUID;

public class BookInfoRequest {

	private final UUID bookUUID ;
	private final String userSessionToken ;
	/**
	 * The campaign string may be null; toString then prints it as 'null'.
	 */
	@Nullable
	private final String campaignString ;

	/**
	 * References are stored as given and nothing is validated.
	 */
	public BookInfoRequest(UUID bookUUID, String userSessionToken, @Nullable String campaignString) {
		this.bookUUID = bookUUID;
		this.userSessionToken = userSessionToken;
		this.campaignString = campaignString;
	}

	public UUID getBookUUID() {
		return bookUUID;
	}

	@Nullable
	public String getCampaignString() {
		return campaignString;
	}

	public String getUserSessionToken() {
		return userSessionToken;
	}

	@Override
	public String toString() {
		return "BookInfoRequest{" +
				"\n\tmBookUUID=" + bookUUID +
				"\n\t, mUserSessionToken='" + userSessionToken + '\'' +
				"\n\t, mCampaignString='" + campaignString + '\'' +
				'}';
	}


}

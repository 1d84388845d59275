package app.book.request;

import java.util.UUID;

/**
 * One ad impression to report for a book: the book, the user's session and the ad's provider,
 * unit id and type.
 */
public class AdShownParams {

	private final UUID bookUuid;
	private final String userSessionToken;
	private final String adProvider;
	private final String adUnitId;
	private final String adType;

	public AdShownParams(UUID bookUuid, String userSessionToken, String adProvider, String adUnitId, String adType) {
		this.bookUuid = bookUuid;
		this.userSessionToken = userSessionToken;
		this.adProvider = adProvider;
		this.adUnitId = adUnitId;
		this.adType = adType;
	}

	public UUID getBookUuid() {
		return bookUuid;
	}

	public String getUserSessionToken() {
		return userSessionToken;
	}

	public String getAdProvider() {
		return adProvider;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public String getAdType() {
		return adType;
	}
}

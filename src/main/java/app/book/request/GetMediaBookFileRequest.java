/*
 * Holds the inputs for getting a book file: the Media365BookInfo, the session token, a local file
 * path and an optional campaign string. The fields are final and read through getters.
 */
package app.book.request;

import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

public class GetMediaBookFileRequest {

	private final Media365BookInfo bookInfo ;
	private final String userSessionToken ;
	private final String bookFileLocalPath ;
	@Nullable
	private final String campaignString ;

	public GetMediaBookFileRequest(Media365BookInfo bookInfo, String userSessionToken, String bookFileLocalPath, @Nullable String campaignString) {
		this.bookInfo = bookInfo;
		this.userSessionToken = userSessionToken;
		this.bookFileLocalPath = bookFileLocalPath;
		this.campaignString = campaignString;
	}

	public String getBookFileLocalPath() {
		return bookFileLocalPath;
	}

	@Nullable
	public String getCampaignString() {
		return campaignString;
	}

	/**
	 * The getter name differs from the field name bookInfo, and toString labels the same value
	 * mMedia365BookInfo.
	 */
	public Media365BookInfo getMediaBookInfo() {
		return bookInfo;
	}

	public String getUserSessionToken() {
		return userSessionToken;
	}

	@Override
	public String toString() {
		return "GetMediaBookFileRequest{" +
				"\n\tmMedia365BookInfo=" + bookInfo +
				"\n\t, mUserSessionToken='" + userSessionToken + '\'' +
				"\n\t, mBookFileLocalPath='" + bookFileLocalPath + '\'' +
				"\n\t, mCampaignString='" + campaignString + '\'' +
				'}';
	}
}

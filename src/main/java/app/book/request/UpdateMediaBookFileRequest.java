/*
 * Bundles a Media365BookInfo, a session token and a local book file path for a book file update.
 * All three are final and read through getters.
 */
package app.book.request;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

public class UpdateMediaBookFileRequest {

	private final Media365BookInfo bookInfoEntity;
	private final String userSessionToken;
	private final String bookFileLocalPath;

	public UpdateMediaBookFileRequest(@NonNull Media365BookInfo bookInfoEntity, @NonNull String userSessionToken, @NonNull String bookFileLocalPath) {
		this.bookInfoEntity = bookInfoEntity;
		this.userSessionToken = userSessionToken;
		this.bookFileLocalPath = bookFileLocalPath;
	}


	public String getBookFileLocalPath() {
		return bookFileLocalPath;
	}

	public Media365BookInfo getBookInfoEntity() {
		return bookInfoEntity;
	}

	public String getUserSessionToken() {
		return userSessionToken;
	}

	@Override
	public String toString() {
		return "UpdateMediaBookFileRequest{" +
				"\n\tmBookInfoEntity=" + bookInfoEntity +
				"\n\t, mUserSessionToken='" + userSessionToken + '\'' +
				"\n\t, mBookFileLocalPath='" + bookFileLocalPath + '\'' +
				'}';
	}
}

/*
 * Pairs a remote book file URL with a local file path; both are fixed at construction and returned
 * by getters and toString.
 */
package app.book.request;

public class BookFileRequest {

	private final String bookFileUrl ;
	private final String bookFileLocalPath ;

	public BookFileRequest(String bookFileUrl, String bookFileLocalPath) {
		this.bookFileUrl = bookFileUrl;
		this.bookFileLocalPath = bookFileLocalPath;
	}

	public String getBookFileLocalPath() {
		return bookFileLocalPath;
	}

	public String getBookFileUrl() {
		return bookFileUrl;
	}

	@Override
	public String toString() {
		return "BookFileRequest{" +
				"\n\tmBookFileUrl='" + bookFileUrl + '\'' +
				"\n\t, mBookFileLocalPath='" + bookFileLocalPath + '\'' +
				'}';
	}
}

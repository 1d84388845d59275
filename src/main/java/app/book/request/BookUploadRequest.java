/*
 * Holds the inputs of a book upload: the session token and locale, local paths to the book file
 * and its cover, and the title, language, author, genre and description. Values are fixed in the
 * constructor and read through getters.
 */
package app.book.request;

public class BookUploadRequest {

	private final String userSessionToken ;
	private final String locale;

	/**
	 * Paths are stored as plain strings, and the class never opens them or checks that they exist.
	 */
	private final String localBookFilePath ;
	private final String localBookCoverFilePath ;

	private final String title ;
	private final String language ;
	private final String author ;
	private final String genre;
	private final String description ;

	/**
	 * Takes nine string parameters in a fixed order. Swapping two of them, such as title and
	 * author, still compiles, so call sites must follow this order.
	 */
	public BookUploadRequest(String userSessionToken, String locale,
							 String localBookFilePath, String localBookCoverFilePath,
							 String title, String language,
							 String author, String genre,
							 String description) {
		this.userSessionToken = userSessionToken;
		this.locale = locale;
		this.localBookFilePath = localBookFilePath;
		this.localBookCoverFilePath = localBookCoverFilePath;
		this.title = title;
		this.language = language;
		this.author = author;
		this.genre = genre;
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public String getGenre() {
		return genre;
	}

	public String getLanguage() {
		return language;
	}

	public String getLocalBookCoverFilePath() {
		return localBookCoverFilePath;
	}

	public String getLocalBookFilePath() {
		return localBookFilePath;
	}

	public String getLocale() {
		return locale;
	}

	public String getTitle() {
		return title;
	}

	public String getUserSessionToken() {
		return userSessionToken;
	}

	@Override
	public String toString() {
		return "BookUploadRequest{" +
				"\n\tmUserSessionToken='" + userSessionToken + '\'' +
				"\n\t, mLocale='" + locale + '\'' +
				"\n\t, mLocalBookFilePath='" + localBookFilePath + '\'' +
				"\n\t, mLocalBookCoverFilePath='" + localBookCoverFilePath + '\'' +
				"\n\t, mTitle='" + title + '\'' +
				"\n\t, mLanguage='" + language + '\'' +
				"\n\t, mAuthor='" + author + '\'' +
				"\n\t, mGenre='" + genre + '\'' +
				"\n\t, mDescription='" + description + '\'' +
				'}';
	}
}

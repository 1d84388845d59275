/*
 * Holds the inputs of a book edit: the caller's session token and locale, the book's server UUID
 * as a string, the new title, language, author and genre, and an optional cover file path and
 * description. Each field is set once in the constructor and read back through its getter, and
 * toString gives a multi-line text dump.
 */
package app.book.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookEditRequest {

	private final String userSessionToken ;
	private final String languageLocale ;

	private final String mediaBookServerUUID ;
	@Nullable
	private final String localBookCoverFilePath;
	private final String title ;
	private final String bookLanguage ;
	private final String author ;
	private final String genre ;
	/**
	 * The description is likewise optional and may be null.
	 */
	@Nullable
	private final String description ;

	/**
	 * Arguments are stored exactly as given, with no checks or trimming. The order matters because
	 * most are plain strings, so a swapped title and author would still compile.
	 */
	public BookEditRequest(String userSessionToken, String languageLocale,
						   String mediaBookServerUUID, @Nullable String localBookCoverFilePath,
						   String title, String bookLanguage,
						   String author, String genre,
						   @Nullable String description) {
		this.userSessionToken = userSessionToken;
		this.languageLocale = languageLocale;
		this.mediaBookServerUUID = mediaBookServerUUID;
		this.localBookCoverFilePath = localBookCoverFilePath;
		this.title = title;
		this.bookLanguage = bookLanguage;
		this.author = author;
		this.genre = genre;
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public String getBookLanguage() {
		return bookLanguage;
	}

	@Nullable
	public String getDescription() {
		return description;
	}

	public String getGenre() {
		return genre;
	}

	public String getLanguageLocale() {
		return languageLocale;
	}

	@Nullable public String getLocalBookCoverFilePath() {
		return localBookCoverFilePath;
	}

	public String getMediaBookServerUUID() {
		return mediaBookServerUUID;
	}

	public String getTitle() {
		return title;
	}

	public String getUserSessionToken() {
		return userSessionToken;
	}

	@Override
	@NonNull
	public String toString() {
		// A null field prints as the text null inside the quotes, for example mDescription='null'.
		return "\nBookEditRequest{\n" +
				"    mUserSessionToken='" + userSessionToken + '\'' +
				"\n    mLanguageLocale='" + languageLocale + '\'' +
				"\n    mMediaBookServerUUID='" + mediaBookServerUUID + '\'' +
				"\n    mLocalBookCoverFilePath='" + localBookCoverFilePath + '\'' +
				"\n    mTitle='" + title + '\'' +
				"\n    mBookLanguage='" + bookLanguage + '\'' +
				"\n    mAuthor='" + author + '\'' +
				"\n    mGenre='" + genre + '\'' +
				"\n    mDescription='" + description + '\'' +
				"\n}";
	}

}

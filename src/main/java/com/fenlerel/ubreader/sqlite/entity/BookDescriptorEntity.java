/*
 * Describes one catalog book in one of two modes: when built from a Media365BookInfo, the title,
 * short description, authors, author names, cover location and file come from that metadata;
 * otherwise they come from the entity's own fields set through setters. Formatted display strings
 * for authors, price, old price and rate count are filled by setPrice, setOldPrice,
 * initDisplayFields or initAuthorsText, and stay null until then. estimateSizeKb turns the string
 * fields and the author estimates into a rough size in KB.
 */
package com.fenlerel.ubreader.sqlite.entity;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.common.domain.models.Media365Author;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader.helpers.utils.StringUtils;
import com.fenlerel.ubreader.io.Scheme;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.service.IBookInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookDescriptorEntity extends AbstractEntity
		implements ResultXmlUtils.BookInfoParseListener, BookInfoSource {

	private static final long serialVersionUID = 1L;
	private int _authorId;
	private int _serverBookId;
	private String _title;

	private String _subtitle;
	private String _shortDesc;
	private String _longDesc;
	private String _publisher;
	private String _publicationDate;
	private String _isbn;
	private String _languages;
	private int _rateCount;
	private float _rating;
	private String _excerpts;
	private int _flags;
	/**
	 * Starts at -1, so a new entity is not free until setPrice sets 0.
	 */
	private int _price = -1;
	private Date _onSaleDate;
	private boolean requiresCreditCard;
	private boolean sampleExists;
	private FileType fileType;
	private Media365BookInfo mMediaMetaData;
	private List<AuthorInfoEntity> mAuthors;
	private String mCoverUrl;
	private String mPictureUrl;
	private int mReviewCount;
	private boolean mIsAgency;
	private String copyright;
	private int mOldPrice;
	private String mStrOldPrice;

	/**
	 * Transient, so Java serialization skips these; after a round trip they are null until
	 * initDisplayFields or initAuthorsText refill them, and getFile rebuilds bookFile on demand.
	 */
	private transient String authorsText;
	private transient String priceText;
	private transient String rateCountText;
	private transient File bookFile;

	public BookDescriptorEntity(int bookId) {
		this._serverBookId = bookId;
	}

	/**
	 * Metadata mode: getters that check mMediaMetaData prefer it over the entity's own fields,
	 * even fields later set through setters.
	 */
	public BookDescriptorEntity(Media365BookInfo mediaMetaData) {
		this.mMediaMetaData = mediaMetaData;
	}

	@Override
	public int getSourceId() {
		return _authorId;
	}

	@Override
	public String getTitle() {
		if (mMediaMetaData == null) {
			return _title;
		} else {
			return mMediaMetaData.getTitle();
		}
	}

	public void setTitle(String title) {
		this._title = title;
	}

	/**
	 * Without metadata or a cover path, it builds the storage path with the server id appended
	 * directly, so id 42 gives the storage path followed by 42, and caches that until setBookFile
	 * replaces it; with a cover path, it returns a new File for that path on each call.
	 */
	@Override
	public File getFile() {
		if (mMediaMetaData == null || mMediaMetaData.getCoverImageFilePath() == null) {
			if (bookFile == null) {
				bookFile = new File(StorageUtils.getStoragePath() + String.valueOf(_serverBookId));
			}
			return bookFile;
		} else {
			File coverImageFile = new File(mMediaMetaData.getCoverImageFilePath());
			return coverImageFile;
		}
	}

	@Override
	public int getFlags() {
		return _flags;
	}

	@Override
	public int getPageCount() {
		return _price;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	/**
	 * In metadata mode this returns a fresh list on each call, so changes to it are not kept and
	 * setAuthors has no effect on the result.
	 */
	public List<AuthorInfoEntity> getAuthors() {
		if (mMediaMetaData == null) {
			return mAuthors;
		} else {
			return convertAuthors(mMediaMetaData.getAuthors());
		}
	}

	public void setAuthors(List<AuthorInfoEntity> authors) {
		this.mAuthors = authors;
	}

	/**
	 * Each converted author gets only its name, and its ids stay 0; mediaAuthors must be non-null.
	 */
	private List<AuthorInfoEntity> convertAuthors(List<Media365Author> mediaAuthors) {

		List<AuthorInfoEntity> authors = new ArrayList<>(mediaAuthors.size());
		for (Media365Author mediaAuthor : mediaAuthors) {
			AuthorInfoEntity author = new AuthorInfoEntity();
			author.setName(mediaAuthor.getName());
			authors.add(author);
		}
		return authors;
	}

	public void setFlags(int flags) {
		this._flags = flags;
	}

	@Override
	public String getShortDescription() {
		if (mMediaMetaData == null) {
			return _shortDesc;
		} else {
			return mMediaMetaData.getDescription();
		}
	}

	public String getSubtitle() {
		return _subtitle;
	}

	public void setSubtitle(String subtitle) {
		this._subtitle = subtitle;
	}

	public String getPublisher() {
		return _publisher;
	}

	public void setPublisher(String publisher) {
		this._publisher = publisher;
	}

	public String getPublicationDate() {
		return _publicationDate;
	}

	public void setPublicationDate(String date) {
		this._publicationDate = date;
	}

	public String getLanguages() {
		return _languages;
	}

	public void setLanguages(String languages) {
		this._languages = languages;
	}

	@Override
	public int getBookId() {
		return _serverBookId;
	}

	public void setServerBookId(int bookId) {
		this._serverBookId = bookId;
	}

	public void setBookFile(File bookFile) {
		this.bookFile = bookFile;
	}

	public String getISBN() {
		return _isbn;
	}

	public void setIsbn(String isbn) {
		this._isbn = isbn;
	}

	/**
	 * Without metadata this returns authorsText, which stays null until initDisplayFields or
	 * initAuthorsText has run.
	 */
	@Override
	public String getAuthorNames() {
		if (mMediaMetaData == null) {
			return authorsText;
		} else {
			return mMediaMetaData.getAuthorNames();
		}
	}

	/**
	 * A negative last position or a folder selects the raw cover location, which in metadata mode
	 * is the local cover path; otherwise it selects the filtered web cover URL.
	 */
	public String getCoverUrlFor(IBookInfo info) {
		return (info.getLastPosition() < 0 || info.isFolder()) ? getCoverLocation() : getCoverUrl();
	}

	/**
	 * Three outcomes: null when the URL is null or empty, the URL itself when Scheme.HTTP or
	 * Scheme.HTTPS matches it, and an empty string for any other value.
	 */
	@Override
	public String getCoverUrl() {
		if (StringUtils.isEmpty(mCoverUrl)) {
			return null;
		} else if (Scheme.HTTP.matches(mCoverUrl) || Scheme.HTTPS.matches(mCoverUrl)) {
			return mCoverUrl;
		} else {
			return "";
		}
	}

	public void setCoverUrl(String coverUrl) {
		this.mCoverUrl = coverUrl;
	}

	public int getRateCount() {
		return _rateCount;
	}

	public void setRateCount(int ratingCount) {
		this._rateCount = ratingCount;
	}

	public int getReviewCount() {
		return mReviewCount;
	}

	public void setReviewCount(int reviewCount) {
		mReviewCount = reviewCount;
	}

	public float getRating() {
		return _rating;
	}

	public void setRating(float rating) {
		this._rating = rating;
	}

	public String getExcerpts() {
		return _excerpts;
	}

	public void setExcerpts(String excerpts) {
		this._excerpts = excerpts;
	}

	public Date getOnSaleDate() {
		return _onSaleDate;
	}

	public void setOnSaleDate(Date onSaleDate) {
		this._onSaleDate = onSaleDate;
	}

	/**
	 * Only a price of exactly 0 counts; the default -1 does not.
	 */
	public boolean isFree() {
		return _price == 0;
	}

	@Nullable
	public String getLanguageLocale() {
		if (mMediaMetaData != null && mMediaMetaData.getBookLanguage() != null) {
			return mMediaMetaData.getBookLanguage().getLocale();
		}
		return null;
	}

	@Nullable
	public String getPublisherName() {
		if (mMediaMetaData != null && mMediaMetaData.getBookGenre() != null) {
			return mMediaMetaData.getBookGenre().getName();
		}
		return null;
	}

	/**
	 * True only when an on-sale date is set and lies strictly after the current time; a null date
	 * gives false.
	 */
	public boolean isPreorder() {
		boolean preorder = false;
		Date currentDate = new Date();
		if (_onSaleDate != null && _onSaleDate.after(currentDate)) {
			preorder = true;
		}
		return preorder;
	}

	@Override
	public String getPrice() {
		return priceText;
	}

	/**
	 * Formats with the application context and always overwrites priceText, unlike
	 * initDisplayFields, which fills it only when null.
	 */
	public void setPrice(int price) {
		this._price = price;
		priceText = StringUtils.formatPrice(price, MSReaderApp.getAppContext());
	}

	/**
	 * getPageCount returns _price, so this gives null when the old price is 0 or not above the
	 * price: an old price of 500 with a price of 400 gives the formatted 500, and 400 with 400
	 * gives null.
	 */
	public String getOldPrice() {

		if ((mOldPrice <= getPageCount()) || mOldPrice == 0) {
			return null;
		} else {
			return mStrOldPrice;
		}

	}

	public void setOldPrice(int oldPrice) {
		mOldPrice = oldPrice;
		mStrOldPrice = StringUtils.formatPrice(oldPrice, MSReaderApp.getAppContext());
	}

	public String getCopyright() {
		return this.copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setShortDescription(String shortDescription) {
		this._shortDesc = shortDescription;
	}

	public String getLongDescription() {
		return _longDesc;
	}

	public void setLongDescription(String longDescription) {
		this._longDesc = longDescription;
	}

	public String getRateCountText() {
		return rateCountText;
	}

	@Override
	public boolean isEpubSample() {
		return sampleExists;
	}

	@Override
	public void setEpubSample(boolean isEpub) {
		this.sampleExists = isEpub;
	}

	/**
	 * Falls back to getCoverUrl when empty, so the result can be null or an empty string.
	 */
	public String getPictureUrl() {
		if (StringUtils.isEmpty(mPictureUrl))
			return getCoverUrl();
		return mPictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.mPictureUrl = pictureUrl;
	}

	/**
	 * Unlike getCoverUrl, this returns the stored value unfiltered, or the metadata's local cover
	 * path in metadata mode.
	 */
	public String getCoverLocation() {
		if (mMediaMetaData == null)
			return mCoverUrl;
		return mMediaMetaData.getCoverImageFilePath();
	}

	public boolean isAgency() {
		return mIsAgency;
	}

	public void setAgency(boolean isAgency) {
		this.mIsAgency = isAgency;
	}

	public boolean isRequiresCreditCard() {
		return requiresCreditCard;
	}

	public void setRequiresCreditCard(boolean requiresCreditCard) {
		this.requiresCreditCard = requiresCreditCard;
	}

	/** Whether the book sells at its full price: no older, higher price is given. */
	public boolean isFullPrice() {
		return mOldPrice <= 0;
	}

	public int getOldPriceValue() {
		return mOldPrice;
	}

	/**
	 * Fills each display string only when it is null, so repeat calls change nothing; the authors
	 * come from mAuthors, not from the metadata.
	 */
	public void initDisplayFields(Context context) {
		if (authorsText == null) {
			authorsText = StringUtils.formatAuthors(mAuthors, context);
		}
		if (priceText == null) {
			priceText = StringUtils.formatPrice(_price, context);
		}
		if (mStrOldPrice == null) {
			mStrOldPrice = StringUtils.formatPrice(mOldPrice, context);
		}
		if (rateCountText == null) {
			rateCountText = StringUtils.formatRateCount(_rateCount, context);
		}
	}

	/**
	 * Uses the formatAuthors variant with a true flag; since both this and initDisplayFields skip
	 * a non-null authorsText, whichever runs first decides the text.
	 */
	public void initAuthorsText(Context context) {
		if (authorsText == null) {
			authorsText = StringUtils.formatAuthors(mAuthors, context, true);
		}
	}

	public String getAuthorsText() {
		return authorsText;
	}

	void setMediaMetaData(Media365BookInfo mediaMetaData) {
		this.mMediaMetaData = mediaMetaData;
	}

	/**
	 * Sums the lengths of the 16 string fields, doubles the total to bytes, adds each non-null
	 * author's estimate in bytes, then divides by 1024 and adds one. For example, 300 characters
	 * give 600 bytes, and one author estimated at 1 KB adds 1024, making 1624, so 1624/1024 = 1
	 * and the result is 2. It uses the entity's own fields and mAuthors even in metadata mode.
	 */
	public int estimateSizeKb() {
		final String[] stringFields = {_title, _shortDesc, _longDesc, authorsText, priceText,
				rateCountText, mCoverUrl, mPictureUrl, _publisher, _publicationDate, _isbn,
				_languages, _subtitle, _excerpts, copyright, mStrOldPrice};

		int objectSize = 0;
		for (int i = 0; i < stringFields.length; i++) {
			if (stringFields[i] != null) {
				objectSize += stringFields[i].length();
			}
		}
		objectSize *= 2; // one symbol per two bytes

		// count authors as their size also adds to the total size
		if (mAuthors != null) {
			for(AuthorInfoEntity e : mAuthors){
				if (e!=null)objectSize += e.estimateSizeKb() * 1024;
			}
		}

		// Integer division truncates, and the added one makes an entity with no data report 1 KB.
		return objectSize / 1024 + 1;
	}
}

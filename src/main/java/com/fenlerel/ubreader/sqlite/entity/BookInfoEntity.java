/*
 * Holds one library book entry for the SQLite layer and answers the IBookInfo queries about it,
 * choosing each result by book type. The constructors cover books with a known type and file type,
 * server books (a server id plus an optional FLAG_BIT_8), and books backed by a Media365BookInfo,
 * which also builds the descriptor. Paths and files either come from the stored path strings or
 * are built under StorageUtils.ROOT_PATH as books/<user>/<type>/<id>/... The id is getId() for
 * external books and the server id for the other types. getFileName lazily derives a book key from
 * DC title and creator metadata read through BookManager plus the file's base name, and caches it
 * until resetProgress recomputes it.
 */
package com.fenlerel.ubreader.sqlite.entity;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.base.utils.KeyUtils;
import common.base.utils.Logger;

import com.zenrebex.common.enums.MonetizationType;
import com.fenlerel.ubreader.BookManager;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader.core.utils.StringUtils;
import com.fenlerel.ubreader.launcher.service.IBookInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BookInfoEntity extends AbstractEntity implements
		IBookInfo, BookInfoSource {
	private static final long serialVersionUID = 1L;
	public static final int FLAG_MASK_12468 = 12468;
	public static final int FLAG_MASK_258 = 258;
	public static final int FLAG_MASK_19969 = 19969;
	public static final int FLAG_BIT_1 = 0x0001;
    public static final int FLAG_BIT_2 = 0x0002;
	public static final int FLAG_BIT_4 = 0x0004;
    private static final int FLAG_BIT_8 = 0x0008;
    public static final int FLAG_BIT_16 = 0x0010;
    public static final int FLAG_BIT_32 = 0x0020;
    public static final int FLAG_BIT_64 = 0x0040;
    public static final int FLAG_BIT_128 = 0x0080;
    public static final int FLAG_BIT_256 = 0x0100;
    public static final int FLAG_BIT_512 = 0x0200;
    public static final int FLAG_BIT_1024 = 0x0400;
    public static final int FLAG_BIT_2048 = 0x0800;
    public static final int FLAG_BIT_4096 = 0x1000;
    public static final int FLAG_BIT_8192 = 0x2000;
    public static final int FLAG_BIT_16384 = 0x4000;

	private static final String ERROR_TAG = "Error in "
			+ BookInfoEntity.class.getSimpleName();

	public enum BookType {
		external_book, private_book, local_storage, media365_book
	}

	private BookType _bookType;
	private FileType _fileType;
	/**
	 * Stays -1 until a server id is set. getLastPosition returns it, and the path builders use it
	 * as the directory id for non-external books.
	 */
	private int _serverBookId = -1;
	/**
	 * The book path is volatile, so a write on one thread is seen by readers on others.
	 * getLanguage returns this field and setDescription writes it.
	 */
	private volatile String _bookPathAsString;
	private volatile String _acsmPathAsString;
	private String _user;
	private String opdsServerBookId;
	private String _absoluteCoverUrl;
	/**
	 * Written by setLanguage and read back by getCoverPath.
	 */
	private volatile String _lastError;
	private int _flags;
	private int _progressCurrent;
	private int _progressTotal;
	/**
	 * Cached key from getFileName; null means it has not been computed yet, or could not be.
	 */
	private String bookKey;
	private boolean EPUBSample;
	private long mBookImportTime;

	private boolean mIsLocked;
	private Date mLastOpened;
    private Media365BookInfo mMedia365BookInfo;
    private BookDescriptorEntity mBookDescription;

	public BookInfoEntity(BookType type, FileType fType) {
		_bookType = type;
		_fileType = fType;
		// A book built this way starts with only FLAG_BIT_512 set.
		this._flags = FLAG_BIT_512;
	}

	public BookInfoEntity(BookType type, FileType fType, String acsmPath, String bookPath) {
		_bookType = type;
		_fileType = fType;
		this._flags = FLAG_BIT_512;
		this._acsmPathAsString = acsmPath;
		this._bookPathAsString = bookPath;
	}

    /**
     * Builds a server-side book with file type AUTO and book type private_book. Its flags are 0,
     * or FLAG_BIT_8 when isDownloaded is true; FLAG_BIT_512 is not set here.
     */
    public BookInfoEntity(final int serverBookId, final boolean isDownloaded) {
        this._serverBookId = serverBookId;
        _fileType = FileType.AUTO;
        if (isDownloaded) {
            this._flags = this._flags | FLAG_BIT_8;
        }
        _bookType = BookType.private_book;
    }

    /**
     * Here _fileType stays null and _flags stays 0. The descriptor is built from the same info, so
     * setMedia365BookInfo can later update it.
     */
    public BookInfoEntity(final Media365BookInfo book365BookInfo) {
        this.mMedia365BookInfo = book365BookInfo;
        this.mBookDescription = new BookDescriptorEntity(book365BookInfo);

        _bookType = BookType.media365_book;
    }

	@Override
	public boolean isDownloaded() {
		// Downloaded state is read from FLAG_BIT_1024. isNew and setDownloadFlag work with
		// FLAG_BIT_8 instead.
		return (this._flags & FLAG_BIT_1024) == FLAG_BIT_1024;
	}

	@Override
	public boolean isNew() {
	    // Any book with FLAG_BIT_8 counts as new. Otherwise only a Media365 book that is purchased
	    // on the server or holds a purchase token counts.
	    if ((this._flags & FLAG_BIT_8) != 0) {
	        return true;
        }
		else {
            return mMedia365BookInfo != null &&
                    (mMedia365BookInfo.isPurchasedOnServer() || mMedia365BookInfo.getPurchaseToken() != null);
        }
	}

	@Override
	public boolean isFavorite() {
	    // True only for a Media365 FREEMIUM book that has an in-app product id and for which isNew
	    // is false, so a purchased copy is never reported here.
	    return (mMedia365BookInfo != null && !isNew() && mMedia365BookInfo.getInAppProductId() != null
                && mMedia365BookInfo.getMonetizationType() == MonetizationType.FREEMIUM);
	}

	public String getCoverUrl() {
		return _absoluteCoverUrl;
	}

	@Override
	public String getCoverPath() {
		return _lastError;
	}

    @Override
    public BookDescriptorEntity getDescriptor() {
        return mBookDescription;
    }

	public void setLocked(boolean value) {
		mIsLocked = value;
	}

	public void setServerBookId(int id) {
		this._serverBookId = id;
	}

	/**
	 * Passing true sets FLAG_BIT_8, while false leaves it as it was; FLAG_BIT_4 is cleared in both
	 * cases. Example: flags 0x0204 with true become 0x0208.
	 */
	public void setDownloadFlag(boolean isDownloaded) {
		if (isDownloaded) {
			this._flags = this._flags | FLAG_BIT_8;
		}
		this._flags &= ~FLAG_BIT_4;
	}

	@Override
	public void setBookType(BookType bookType) {
		this._bookType = bookType;
	}

	public void setLastOpened(Date lastOpened) {
		this.mLastOpened = lastOpened;
	}

	@Override
	public Date getAddedDate() {
		return mLastOpened;
	}

	public void setBookDescription(BookDescriptorEntity bookDescription) {
		mBookDescription = bookDescription;
	}

	public void setBookKey(String bookKey) {
		this.bookKey = bookKey;
	}

    /**
     * mBookDescription must already be non-null, because the new metadata is pushed into it. The
     * Media365 constructor guarantees this.
     */
    public void setMedia365BookInfo(@NonNull Media365BookInfo mMedia365BookInfo) {
        this.mMedia365BookInfo = mMedia365BookInfo;

        this.mBookDescription.setMediaMetaData(mMedia365BookInfo);
    }

    @Nullable
    public UUID getMedia365Uuid() {
        return mMedia365BookInfo != null ? mMedia365BookInfo.getServerUUID() : null;
    }

	@Override
	public String getLanguage() {
		return _bookPathAsString;
	}

	@Override
	public int getFlags() {
		return this._flags;
	}

	@Override
	public String getTitle() {
        // Sources are tried in order: the Media365 title, the descriptor title, then a name taken
        // from the stored paths (book path before ACSM path). Returns an empty string when none
        // applies.
        if (_bookType == BookType.media365_book && mMedia365BookInfo != null) {
            return mMedia365BookInfo.getTitle();
        } else if (mBookDescription != null) {
			return mBookDescription.getTitle();
		} else if (_bookType == BookType.external_book) {
			Uri uri;
			if (_bookPathAsString != null) {
				uri = Uri.parse(_bookPathAsString);
			} else if (_acsmPathAsString != null) {
				uri = Uri.parse(_acsmPathAsString);
			} else {
				return "";
			}
			// External books drop the extension: a path ending in My Book.epub gives My Book, and
			// a segment with no dot is returned whole.
			String lastPathSegment = uri.getLastPathSegment();
			int lastDot = lastPathSegment.lastIndexOf('.');
			return lastDot == -1 ? lastPathSegment : lastPathSegment.substring(
					0, lastDot);
		} else if (_bookType == BookType.local_storage) {
			if (_bookPathAsString != null) {
				// Local books keep the extension: /sdcard/a.pdf gives a.pdf.
				return new File(_bookPathAsString).getName();
			} else if (_acsmPathAsString != null) {
				return new File(_acsmPathAsString).getName();
			}
		}
		return "";
	}

	@Override
	public String getUser() {
		return _user;
	}

	@Override
	public long getImportTime() {
		// Media365 books report the server's creation time; all other types report the value given
		// to setImportTime.
		if (_bookType == BookType.media365_book && mMedia365BookInfo != null) {
		    return mMedia365BookInfo.getCreatedTime();
        }

		return mBookImportTime;
	}

	@Override
	public void updateProgress(int current, int total) {
		this._progressCurrent = current;
		this._progressTotal = total;
	}

	@Override
	public int getProgress() {
		// getProgress returns the total, and getReadPosition returns the current value stored by
		// updateProgress.
		return _progressTotal;
	}

	@Override
	public boolean isLocked() {
		return mIsLocked;
	}

    @Override
    public int getParentId() {
        return 0;
    }

    @Override
    public void setPosition(int elementAt) {

    }

    @Override
	public int getReadPosition() {
		return _progressCurrent;
	}

	@Override
	public int getLastPosition() {
		return _serverBookId;
	}

	@Override
	public boolean isFolder() {
		return false;
	}

	@Override
	public boolean isEpubSample() {
		return EPUBSample;
	}

	@Override
	public BookType getBookType() {
		return _bookType;
	}

	public void setUser(String user) {
		_user = user;
	}

	@Override
	public void setLanguage(String language) {
		_lastError = language;

	}

	@Override
	public void setImportTime(long importTime) {
		mBookImportTime = importTime;
	}

	@Override
	public void setEpubSample(boolean value) {
		EPUBSample = value;
	}

	@Override
	public File getCoverFile() {
		// Local and Media365 books need a non-null book path here, since new File(null) throws
		// NullPointerException.
		if (_bookType.equals(BookType.local_storage)
                || _bookType.equals(BookType.media365_book)) {
			return new File(_bookPathAsString);
		} else if (_bookType.equals(BookType.external_book)) {
			if (_fileType == FileType.ACSM) {
				return new File(_bookPathAsString);
			} else if (_bookPathAsString != null) {
				return new File(_bookPathAsString);
			} else {
				// External fallback path, for example user u and id 7: ROOT_PATH +
				// books/u/external_book/7/book.epub, or book_excr.epub for a sample.
				String suffix;
				if (!isEpubSample()) {
					suffix = "/book.epub";
				} else {
					suffix = "/book_excr.epub";
				}
				return new File(StorageUtils.ROOT_PATH + "books/"
						+ _user
						+ "/"
						+ _bookType.toString()
						+ "/"
						+ String.valueOf(getId())
						+ suffix);
			}
		} else {
			if (_bookPathAsString != null) {
				return new File(_bookPathAsString);
			} else {
				// Unlike getPath, this fallback takes its extension from getSourceUrl. A PDF
				// private book for user u with server id 42 maps to ROOT_PATH +
				// books/u/private_book/42/book.pdf.
				String suffix;
				if (!isEpubSample()) {
					suffix = "/book";
				} else {
					suffix = "/book_excr";
				}
				suffix += getSourceUrl();
				return new File(
                        StorageUtils.ROOT_PATH + "books/"
						+ _user
						+ "/"
						+ _bookType.toString()
						+ "/"
						+ String.valueOf(getLastPosition())
						+ suffix);
			}
		}
	}

	@Override
	public FileType getFileType() {
		return _fileType;
	}

	@Override
	public void setFlags(int flags) {
		this._flags = flags;

	}

	@Override
	public void setDescription(String description) {
		_bookPathAsString = description;
	}

	@Override
	public void setSeries(String series) {
		this.opdsServerBookId = series;
	}

	@Override
	public void setFileType(FileType type) {
		this._fileType = type;
	}

	@Override
	public File getFile() {
		// Points at the ACSM file. It uses the stored ACSM path for local books and a built
		// .../book.acsm path for external books (getId) and private books (server id). It returns
		// null for Media365 books.
		if (_bookType.equals(BookType.local_storage)) {
			return new File(_acsmPathAsString);
		} else if (_bookType.equals(BookType.external_book)) {
			return new File(
                    StorageUtils.ROOT_PATH + "books/"
					+ _user
					+ "/"
					+ _bookType.toString()
					+ "/"
					+ String.valueOf(getId())
					+ "/book.acsm");
		} else if (_bookType.equals(BookType.private_book)) {
			return new File(
                    StorageUtils.ROOT_PATH + "books/"
					+ _user
					+ "/"
					+ _bookType.toString()
					+ "/"
					+ String.valueOf(getLastPosition())
					+ "/book.acsm");
		} else {
			return null;
		}
	}

	@Override
	public String getAuthor() {
		// Returns the same location as getFile, as a string, and null for Media365 books.
		if (_bookType.equals(BookType.local_storage)) {
			return _acsmPathAsString;
		} else if (_bookType.equals(BookType.external_book)) {
			return StorageUtils.ROOT_PATH + "books/"
					+ _user + "/"
					+ _bookType.toString() + "/"
					+ String.valueOf(getId())
					+ "/book.acsm";
		} else if (_bookType.equals(BookType.private_book)) {
			return StorageUtils.ROOT_PATH + "books/"
					+ _user + "/"
					+ _bookType.toString() + "/"
					+ String.valueOf(getLastPosition())
					+ "/book.acsm";
		} else {
			return null;
		}
	}

	@Override
	public String getPath() {
		// Makes the same choices as getCoverFile, except that the built fallback always ends in
		// .epub (or _excr.epub for samples), whatever the file type.
		if (_bookType.equals(BookType.local_storage)
				|| _bookType.equals(BookType.media365_book)) {
			return _bookPathAsString;
		} else if (_bookType.equals(BookType.external_book)) {
			if (_fileType == FileType.ACSM) {
				return _bookPathAsString;
			} else if (_bookPathAsString != null) {
				return _bookPathAsString;
			} else {
				String suffix;
				if (!isEpubSample()) {
					suffix = "/book.epub";
				} else {
					suffix = "/book_excr.epub";
				}
				return StorageUtils.ROOT_PATH + "books/"
						+ _user
						+ "/"
						+ _bookType.toString()
						+ "/"
						+ String.valueOf(getId())
						+ suffix;
			}
		} else {
			if (_bookPathAsString != null) {
				return _bookPathAsString;
			} else {
				String suffix;
				if (!isEpubSample()) {
					suffix = "/book.epub";
				} else {
					suffix = "/book_excr.epub";
				}
				return StorageUtils.ROOT_PATH + "books/"
						+ _user
						+ "/"
						+ _bookType.toString()
						+ "/"
						+ String.valueOf(getLastPosition())
						+ suffix;
			}
		}
	}

	@Override
	public void setPath(String path) {

	}

	// Lazily computes the key identifying the book from its metadata and file name
    @Override
    public String getFileName() {
        // bookKey stays null while no book path is set, so the computation is retried on each call
        // until a path exists.
        if (bookKey == null) {
            resetProgress();
        }
        return bookKey;
    }

    @Override
    public void resetProgress() {
        // With no book path the previous key is kept unchanged.
        if (getLanguage() == null) {
            return;
        }

        bookKey = getMetadataKey(getLanguage());
    }

    @Override
	public String getSourceUrl() {
		// AUTO, ACSM and any other file type fall back to .acsm.
		if (_fileType == FileType.EPUB){
			return ".epub";
		}else if (_fileType == FileType.PDF){
			return ".pdf";
		}
		return ".acsm";
	}

	/**
	 * The key covers only the DC title and creator, read from the file at bookPath.
	 */
	public static String getMetadataKey(String bookPath) {
		Map<String, List<String>> metadata = fetchMetadata(bookPath, new String[] {
				"DC.title", "DC.creator"});

		return buildKeyFromMetadata(metadata, bookPath);
	}

	/**
	 * Fetch the metadata of a book.
	 *
	 * @param bookPath to a book file
	 * @param keys string keys (tags) that contain the information we need
	 *
	 * @return metadata of the book <tag, value>
	 */
	public static Map<String, List<String>> fetchMetadata(final String bookPath, final String[] keys) {
		// A null path and any failure both yield null, which leads buildKeyFromMetadata to key on
		// the file name alone.
		if (bookPath == null) {
			return null;
		}
		try {
			return BookManager.getInstance().getMetadata(bookPath, keys);
		} catch (Exception e) {
			Logger.error(ERROR_TAG, e);
			return null;
		}
	}

	public static String buildKeyFromMetadata(Map<String, List<String>> metadata, String bookPath) {
		String metadataText = null;

		// Each non-empty title and creator value is appended followed by ':'. The order of the two
		// tags follows the HashMap's iteration order.
		if (metadata != null) {
			StringBuilder metadataTextBuilder = new StringBuilder();

			HashMap<String, List<String>> metadataFiltered = filterDcFields(metadata);

			for (String dcTag : metadataFiltered.keySet()) {
				List<String> value = metadataFiltered.get(dcTag);
				for (String valueEntry : value) {
					if (!StringUtils.isEmpty(valueEntry)) {
						metadataTextBuilder.append(valueEntry).append(':');
					}
				}
			}
			metadataText = metadataTextBuilder.toString();
		}

		String baseName = StorageUtils.getBaseName(bookPath);
		File booksDirectory = null;
		// If the books directory cannot be resolved, the IOException is dropped and the suffix
		// stripping below is skipped.
		try {
			booksDirectory = StorageUtils.getBooksDirectory();
		} catch (IOException ignored) {
		}
		if (null != booksDirectory &&
				bookPath.startsWith(booksDirectory.getAbsolutePath())) {
			// Files inside the app's books directory lose a trailing _<digits>, so novel_3 becomes
			// novel and numbered copies share a key. The check index > 0 keeps a name that is
			// nothing but such a suffix.
			int index = StringUtils.findRegexIndex(baseName, "_\\d+$");
			if (index > 0) {
				baseName = baseName.substring(0, index);
			}
		}
		// Example: title Emma, creator Austen and base name emma give Emma:Austen:emma (in tag
		// order) before KeyUtils.toKey. Null metadata leaves just emma.
		String bookKey = metadataText != null ? metadataText.concat(baseName) : baseName;

		return KeyUtils.toKey(bookKey);
	}

	/**
	 * creates a new map containing only the title and the author
	 * entries of the provided metadata
	 *
	 * @param metadata book metadata
	 * @return A new map containing only the title and the author
	 *         entries
	 */
	private static HashMap<String, List<String>> filterDcFields(final Map<String, List<String>> metadata) {
		// Only tags present in the map are copied, and the value lists are put in by reference,
		// not duplicated.
		final HashMap<String, List<String>> metadataFiltered = new HashMap<String, List<String>>(2);
		final String[] dcTags = new String[]{"DC.title", "DC.creator"};

		for (String dcTag : dcTags) {
			if (metadata.containsKey(dcTag)) {
				metadataFiltered.put(dcTag, metadata.get(dcTag));
			}
		}

		return metadataFiltered;
	}

    @Override
    public String getMimeType() {
        // Returns the value last passed to setSeries.
        return opdsServerBookId;
    }

    @Nullable
    public Media365BookInfo getMedia365BookInfo() {
        return mMedia365BookInfo;
    }
}

package com.fenlerel.ubreader.bo.pageprovider;

/** The viewer's one book provider, shared by its screens until the book is closed. */
public final class BookProviderHolder {
	private BookProviderHolder() {
	}

	public static BookProvider getInstance() {
		return DefaultBookProvider.getInstance();
	}

	/** Releases the provider's book; the next getInstance gives a new provider. */
	public static void resetInstance() {
		DefaultBookProvider.resetInstance();
	}
}

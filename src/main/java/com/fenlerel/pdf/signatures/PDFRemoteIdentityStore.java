/*
 * Lists remote identities for one PDFDocument and gets their private keys or starts their
 * download, all through native calls. The constructor stores the document and runs native init.
 * Each later call passes that same document to native code and sends the native int status through
 * PDFError.throwError. finalize calls native destroy.
 */
package com.fenlerel.pdf.signatures;

import androidx.annotation.NonNull;

import com.fenlerel.pdf.PDFAsyncTaskObserver;
import com.fenlerel.pdf.PDFCancellationSignal;
import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;

import java.util.LinkedList;
import java.util.List;

public class PDFRemoteIdentityStore {

	private long _handle = 0;
	/**
	 * Kept so getIdentities, getPrivateKeys and downloadAsync pass native code the same document
	 * that init received.
	 */
	private PDFDocument document;
	
	public PDFRemoteIdentityStore(@NonNull PDFDocument doc) throws PDFError {
        document = doc;
		PDFError.throwError(init(document));
	}
	
	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	private native void destroy();
	
	/**
     * @return The native handle to this object.
	 */
	public long getHandle() {
		return _handle;
	}
	
	/**
	 * Native code fills the empty list passed in, and the list is returned only when throwError
	 * does not throw.
	 */
	public List<PDFRemoteIdentity> getIdentities() throws PDFError {
		LinkedList<PDFRemoteIdentity> list = new LinkedList<PDFRemoteIdentity>();
		PDFError.throwError(listIdentitiesNative(document, list));
		return list;
	}
	
    /**
     * The password goes to native code with the identity, and native code appends the keys to a
     * new list.
     */
    public List<PDFPrivateKeyImpl> getPrivateKeys(@NonNull PDFRemoteIdentity identity, @NonNull String pass) throws PDFError {
        LinkedList<PDFPrivateKeyImpl> list = new LinkedList<PDFPrivateKeyImpl>();
        PDFError.throwError(createPrivateKeys(document, identity, pass, list));
        return list;
    }

    /**
     * Returns nothing: only the native call's status is checked here, and the observer and
     * cancellationSignal are passed through unchanged.
     */
    public void downloadAsync(@NonNull PDFRemoteIdentity identity, @NonNull PDFCancellationSignal cancellationSignal,
                              @NonNull PDFAsyncTaskObserver observer) throws PDFError {
        PDFError.throwError(downloadAsyncNative(identity, document, cancellationSignal, observer));
    }

    private native int init(@NonNull PDFDocument doc);
    private native int listIdentitiesNative(@NonNull PDFDocument doc, List<PDFRemoteIdentity> identities);
    private native int createPrivateKeys(@NonNull PDFDocument doc, @NonNull PDFRemoteIdentity identity, @NonNull String pass, @NonNull List<PDFPrivateKeyImpl> list);
    private native int downloadAsyncNative(@NonNull PDFRemoteIdentity identity, @NonNull PDFDocument doc,
                                           @NonNull PDFCancellationSignal cancellationSignal, @NonNull PDFAsyncTaskObserver observer) throws PDFError; 
}

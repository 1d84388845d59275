package com.fenlerel.pdf.js;

import com.fenlerel.pdf.PDFObjectIdentifier;
import com.fenlerel.pdf.actions.PDFAction;

/**
 * What a document's scripts ask of the app; JSEngine calls it on the main thread.
 */
public interface JSClient
{
	void exec(PDFAction action);

	void editWidget(int page, PDFObjectIdentifier id);

	void goToPage(int page);

	void onJSProcessingStarted();

	void onJSProcessingEnded();

	JSAlertResult alert(String title, String message, JSAlertIcon icon, JSAlertType type);
}

/*
 * Throwable used to carry a message and two display flags: whether to offer a send-report button
 * and whether to show details. Only the details flag can change after construction.
 */
package com.fenlerel.ubreader.exceptions;

public class Message extends Throwable {
	private static final long serialVersionUID = 1L;
	
	boolean _sendReport;
	boolean _showDetails;
	
	public Message(String msg, boolean showSendButton, boolean showDetails) {
		super(msg);
		this._sendReport = showSendButton;
		this._showDetails = showDetails;
	}

	public boolean isSendReport() {
		return _sendReport;
	}

	public boolean isShowDetails() {
		return _showDetails;
	}

	public void setShowDetails(boolean showDetails) {
		this._showDetails = showDetails;
	}
}

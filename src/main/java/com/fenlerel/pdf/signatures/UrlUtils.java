package com.fenlerel.pdf.signatures;

import androidx.annotation.Nullable;

import com.fenlerel.pdf.PDFCancellationSignal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP transfers that signature validation needs (certificate revocation lists, OCSP, time
 * stamps): PDFHttpRequest sends its request through downloadUrl.
 */
class UrlUtils
{
	/** Tells a transfer whether it has been cancelled. */
	static class AsyncTaskCallbackImpl
	{
		@Nullable private final PDFCancellationSignal mSignal;

		AsyncTaskCallbackImpl(@Nullable PDFCancellationSignal signal)
		{
			mSignal = signal;
		}

		boolean isCancelled()
		{
			return mSignal != null && mSignal.isCancelled();
		}
	}

	/**
	 * Sends content (if any) with the method and headers, copies the response body to out, and
	 * fills each key of respHeaders with that header of the response.
	 *
	 * @throws InterruptedException if the transfer is cancelled
	 */
	static void downloadUrl(URL url, @Nullable byte[] content, String method, Map<String, String> headers,
							OutputStream out, AsyncTaskCallbackImpl callback, Map<String, String> respHeaders)
			throws IOException, InterruptedException
	{
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod(method);
			for (Map.Entry<String, String> header : headers.entrySet())
				connection.setRequestProperty(header.getKey(), header.getValue());
			if (content != null) {
				connection.setDoOutput(true);
				try (OutputStream body = connection.getOutputStream()) {
					body.write(content);
				}
			}
			if (connection.getResponseCode() >= 400)
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			for (String name : respHeaders.keySet())
				respHeaders.put(name, connection.getHeaderField(name));
			byte[] buffer = new byte[8192];
			try (InputStream in = connection.getInputStream()) {
				for (int read; (read = in.read(buffer)) > 0; ) {
					if (callback.isCancelled())
						throw new InterruptedException("cancelled");
					out.write(buffer, 0, read);
				}
			}
		} finally {
			connection.disconnect();
		}
	}
}

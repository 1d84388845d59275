package com.fenlerel.pdf.signatures;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.pdf.PDFCancellationSignal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * HTTP request handler class.
 */
public class PDFHttpRequest {
    /*
     * url for the request
     */
    @NonNull
    private final String url;
    /*
     * request method
     */
    @NonNull
    private final String method;
    /*
     * content data
     */
    @Nullable
    private byte[] content;
    /**
     * request headers
     */
    @NonNull
    private final HashMap<String, String> headers;
    /**
     * response data
     */
    @NonNull
    private byte[] resp;
    /*
     * response header values
     */
    @NonNull
    private String[] respHeadersVals;

    @SuppressWarnings("unused")
    public PDFHttpRequest(@NonNull String url, @NonNull String method) {
        headers = new HashMap<>();
        resp = new byte[0];
        respHeadersVals = new String[0];
        this.url = url;
        this.method = method;
    }

    /**
     * Send a request
     *
     * @param cancellationSignal signal used to cancel the request
     * @param headerNames specifies what headers should be queried from server response
     * @return negative value for error, 0 for success.
     */
    @SuppressWarnings("unused")
    public int execute(@Nullable PDFCancellationSignal cancellationSignal, @Nullable String[] headerNames) {
        // Each requested name is seeded as a key with a null value. The map goes to downloadUrl
        // and is read back by name afterwards, so a name left unset yields null.
        HashMap<String, String> respHeaders = new HashMap<>();
        if (headerNames != null) {
            for (String hname :
                    headerNames) {
                respHeaders.put(hname, null);
            }
        }

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()){

            UrlUtils.downloadUrl(new URL(url), content, method, headers, baos,
                    new UrlUtils.AsyncTaskCallbackImpl(cancellationSignal), respHeaders);
            // resp and the header values are replaced only after downloadUrl returns. On an
            // exception, the previous response and header values are kept.
            resp = baos.toByteArray();
            if (headerNames != null) {
                // Values follow the order of headerNames. A repeated name maps to one key, so
                // every copy gets the same value.
                respHeadersVals = new String[headerNames.length];
                for (int i = 0; i < headerNames.length; i++) {
                    respHeadersVals[i] = respHeaders.get(headerNames[i]);
                }
            }
        } catch (IOException e) {
            // Errors are negative: -987 for I/O failure, -984 for interruption. A malformed URL is
            // an IOException and so also gives -987.
            return -987;
        } catch (InterruptedException e) {
            return -984;
        }
        return 0;
    }

    /**
     * Send a request
     *
     * @param path response body destination
     * @param cancellationSignal signal used to cancel the request
     * @param headerNames specifies what headers should be queried from server response
     * @return negative value for error, 0 for success.
     */
    @SuppressWarnings("unused")
    public int executeOnFile(@NonNull String path, @Nullable PDFCancellationSignal cancellationSignal,
            @Nullable String[] headerNames) {
        HashMap<String, String> respHeaders = new HashMap<>();
        if (headerNames != null) {
            for (String hname :
                    headerNames) {
                respHeaders.put(hname, null);
            }
        }
        // Creates the parent directories and the file before downloading. The boolean results are
        // not checked, so an existing file is accepted. Only an IOException here gives -993.
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return -993;
        }
        // FileOutputStream truncates any existing content. The body goes only to the file, and
        // resp is not changed by this method.
        try (OutputStream baos = new FileOutputStream(path)) {

            UrlUtils.downloadUrl(new URL(url), content, method, headers, baos,
                    new UrlUtils.AsyncTaskCallbackImpl(cancellationSignal), respHeaders);
            if (headerNames != null) {
                respHeadersVals = new String[headerNames.length];
                for (int i = 0; i < headerNames.length; i++) {
                    respHeadersVals[i] = respHeaders.get(headerNames[i]);
                }
            }
        } catch (IOException e) {
            return -987;
        } catch (InterruptedException e) {
            return -984;
        }
        return 0;
    }

    @SuppressWarnings("unused")
    @NonNull
    public byte[] getResponse() {
        return resp;
    }

    /**
     * Returned value is array of header values in the order of the names received as an argument.
     * Missing response headers won't be set (e.g. null)
     * @return specified response header values
     */
    @SuppressWarnings("unused")
    @NonNull
    public String[] getResponseHeaders() {
        return respHeadersVals;
    }

    @SuppressWarnings("unused")
    public void setContent(@NonNull byte[] data) {
        // The array is stored, not copied. Changes made to it before execute are seen by the
        // request.
        content = data;
    }

    @SuppressWarnings("unused")
    public void setHeader(@NonNull String name, @NonNull String value) {
        // A repeated name replaces the earlier value, so only one value is kept per header name.
        headers.put(name, value);
    }
}

/*
 * Serializes the params object with Gson and posts it as a UTF-8 JSON body to getUrl(), adding the
 * session token as a header when one exists. execute blocks on the calling thread. It turns every
 * outcome into a RequestError, and returns null only when the status is 200 and the reply's
 * success field is true.
 */
package com.fenlerel.ubreader.launcher.network.request;

import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.service.AccountService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Posts its parameters as JSON with the account's session; the reply's {@code success} tells
 * whether the server did it, its {@code error} why not.
 */
public class PostRequest<T> extends NetworkRequest {
    private final T params;

    public PostRequest(String url, int requestId, T params) {
        super(url, requestId);
        this.params = params;
    }

    @Override
    public RequestError execute() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            String token = AccountService.getInstance().getSession().getToken();
            // Without a token the request is still sent, just without the header.
            if (token != null)
                connection.setRequestProperty("X-AUTH-TOKEN", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(params).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, fails with the HTTP status as
            // its code; status 404, for example, gives code 404 and a message starting with "404 -
            // ".
            if (status != HttpURLConnection.HTTP_OK)
                return new RequestError(status, status + " - " + connection.getResponseMessage(), Collections.emptyMap());
            try (InputStream in = connection.getInputStream()) {
                JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // A false success gives code 0 with the server's error text; a reply that is not a
                // JSON object, or lacks these fields, throws a RuntimeException that is caught
                // below.
                return reply.get("success").getAsBoolean() ? null
                        : new RequestError(0, reply.get("error").getAsString(), Collections.emptyMap());
            }
        } catch (IOException | RuntimeException e) {
            // Network failures and malformed replies both become code -1 carrying the exception's
            // message, which can be null.
            return new RequestError(-1, e.getMessage(), Collections.emptyMap());
        }
    }
}

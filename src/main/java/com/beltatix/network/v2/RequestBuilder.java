/*
 * Accumulates query parameters onto a base URL, then opens a GET connection that is not yet sent,
 * for Client to execute.
 */
package com.beltatix.network.v2;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    private Uri.Builder uri;

    public RequestBuilder(String url) {
        uri = Uri.parse(url).buildUpon();
    }

    public void addRequestParam(String name, String value) {
        // Parameters are URL-encoded and appended in call order, and repeated names are kept.
        uri.appendQueryParameter(name, value);
    }

    public HttpURLConnection createGet() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        connection.setRequestMethod("GET");
        return connection;
    }
}

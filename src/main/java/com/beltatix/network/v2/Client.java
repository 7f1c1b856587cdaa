/*
 * Returns a prepared HTTP connection's full response body as UTF-8 text.
 */
package com.beltatix.network.v2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Scanner;

public class Client {
    public String executeSync(HttpURLConnection request) throws IOException {
        // getInputStream throws on an error status.
        try (Scanner scanner = new Scanner(request.getInputStream(), "UTF-8")) {
            // The delimiter \A matches only at input start, so next() returns the whole body.
            return scanner.useDelimiter("\\A").next();
        } finally {
            request.disconnect();
        }
    }
}

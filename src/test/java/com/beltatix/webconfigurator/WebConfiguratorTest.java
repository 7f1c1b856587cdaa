/*
 * Tests WebConfigurator against an in-process HTTP server: a proxy listener records callback
 * names, the server replies with a chosen status and JSON body, and each test checks the callback
 * sequence. The app version code is forced to 11, so a reply version of 12 means an update and 11
 * means none.
 */
package com.beltatix.webconfigurator;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebConfiguratorTest {
    private Context context = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list lets callbacks be added from another thread while the test thread reads
     * it.
     */
    private List<String> calls = new CopyOnWriteArrayList<>();
    private WebConfigurator webConfigurator = new WebConfigurator(context, (WebConfiguratorListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{WebConfiguratorListener.class}, (p, m, a) -> calls.add(m.getName())));
    /**
     * Holds the query string of the last request the server received, checked after a run.
     */
    private String query;

    private List<String> run(int status, String reply) throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 11;
        // Port 0 lets the system choose a free port, which is read back for URL_API.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            // The content length is reply.length(), which matches the byte count only for ASCII
            // replies like these.
            exchange.sendResponseHeaders(status, reply.length());
            exchange.getResponseBody().write(reply.getBytes());
            exchange.close();
        });
        server.start();
        WebConfigurator.URL_API = "http://localhost:" + server.getAddress().getPort() + "/api.php";
        webConfigurator.run();
        // Loops until the done callback is recorded, idling the main looper so that tasks queued
        // there run.
        while (!calls.contains("onConfigurationDone")) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        return calls;
    }

    @Test
    public void onlineReportsWhatTheReplyOffers() throws Exception {
        assertEquals(asList("showEUCookieMessage", "onFullAdsEnabled", "onUpdateAvailable", "onIconAdReady",
                "onMoreAppsAdReady", "onConfigurationDone"), run(200, "{current_version_number: 12,"
                + " show_eu_cookie_message: true, full_ads_enabled: true, icon_ad: [{package: a}], more_apps_ad: []}"));
        // The request carries the app's package name as the app parameter.
        assertEquals("app=org.robolectric.default", query);
    }

    @Test
    public void sameVersionAndInstalledIconAppReportNothing() throws Exception {
        assertEquals(asList("onConfigurationDone"),
                run(200, "{current_version_number: 11, icon_ad: [{package: org.robolectric.default}]}"));
    }

    @Test
    public void failedRequestReportsNoData() throws Exception {
        assertEquals(asList("onNoDataAvailable", "onConfigurationDone"), run(500, "error"));
    }

    @Test
    public void offlineReportsOnlyDone() {
        // With no active network the run finishes synchronously, so no looper idling is needed
        // before the assert.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        webConfigurator.run();
        assertEquals(asList("onConfigurationDone"), calls);
    }
}

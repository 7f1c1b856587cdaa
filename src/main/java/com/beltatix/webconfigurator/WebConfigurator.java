/*
 * Fetches a per-app remote configuration and reports it to a listener. run checks connectivity:
 * offline, it only signals onConfigurationDone, while online it starts PromoAsyncTask. That task
 * sends a GET to URL_API carrying the app's package name and parses the JSON reply into the fields
 * below on a background thread. Back on the main thread, it reads those fields to fire the
 * listener's callbacks. The fields are the state shared between the two task stages.
 */
package com.beltatix.webconfigurator;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.beltatix.app.AppUtils;
import com.beltatix.network.NetworkUtils;
import com.beltatix.network.v2.Client;
import com.beltatix.network.v2.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebConfigurator {
    public static String URL_API = "https://promoter.example/apps/promoter/api.php";
    public static boolean debug = false;

    private Context context;
    private WebConfiguratorListener webConfiguratorListener;
    private int currentVersionNumber = 0;
    private boolean showEUCookieMessage = false;
    private boolean fullAdsEnabled = false;

    private IconAd iconAd;
    private MoreAppsAd moreAppsAd;

    public WebConfigurator(Context context, WebConfiguratorListener webConfiguratorListener) {
        this.webConfiguratorListener = webConfiguratorListener;
        this.context = context;
    }

    public void run() {
        log("Trying to run promoter");
        // When offline, no request is made and the listener, if set, gets only
        // onConfigurationDone.
        if (NetworkUtils.isOnline(context)) {
            new PromoAsyncTask().execute();
        } else {
            log("We are offline");
            if (webConfiguratorListener != null) {
                webConfiguratorListener.onConfigurationDone();
            }
        }
    }


    private class PromoAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            Client client = new Client();
            RequestBuilder getRequest = new RequestBuilder(URL_API);
            getRequest.addRequestParam("app", AppUtils.getPackageName(context));
            try {
                String response = client.executeSync(getRequest.createGet());
                log("Got the response: " + response);
                JSONObject jMessage = new JSONObject(response);
                // Missing keys fall back to 0 for the version and false for both flags, so an
                // absent entry fires no callback.
                currentVersionNumber = jMessage.optInt("current_version_number");
                JSONArray jIconAd = jMessage.optJSONArray("icon_ad");
                JSONArray jMoreApps = jMessage.optJSONArray("more_apps_ad");
                showEUCookieMessage = jMessage.optBoolean("show_eu_cookie_message");
                fullAdsEnabled = jMessage.optBoolean("full_ads_enabled");
                if (jIconAd != null) {
                    iconAd = IconAd.create(context, jIconAd);
                    log("icon ad created");
                }
                if (jMoreApps != null) {
                    moreAppsAd = MoreAppsAd.create(context, jMoreApps);
                    log("more apps ad created");
                }
            } catch (Exception e) {
                webConfiguratorListener.onNoDataAvailable();
                log("no data available");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (showEUCookieMessage) {
                log("called showEUCookieMessage");
                webConfiguratorListener.showEUCookieMessage();
            }

            if (fullAdsEnabled) {
                log("called onFullAdsEnabled");
                webConfiguratorListener.onFullAdsEnabled();
            }

            // An update is reported only when the server's number is strictly higher: for example,
            // 12 against an installed 11 fires it, but 11 against 11 does not.
            if(currentVersionNumber > AppUtils.getCurrentVersion(context)) {
                log("called onUpdateAvailable");
                webConfiguratorListener.onUpdateAvailable();
            }

            // The icon ad is passed on only if it was built and reports itself available;
            // otherwise the outcome is only logged.
            if (iconAd != null && iconAd.isAvailable()) {
                log("called onIconAdReady");
                webConfiguratorListener.onIconAdReady(iconAd);
            } else {
                log("iconAdAvailable: " + (iconAd != null && iconAd.isAvailable()));
            }

            if (moreAppsAd != null) {
                log("called onMoreAppsAdReady");
                webConfiguratorListener.onMoreAppsAdReady(moreAppsAd);
            }

            // Reached after every optional callback above, so it marks the end of the
            // configuration.
            log("called onConfigurationDone");
            webConfiguratorListener.onConfigurationDone();
        }
    }

    private void log(String text) {
        // Output appears only when the static debug flag is set.
        if (debug) Log.i("WebConfigurator", text);
    }
}

/*
 * Callbacks a WebConfigurator fires as its remote configuration arrives; onConfigurationDone marks
 * the end, and onNoDataAvailable a failed fetch.
 */
package com.beltatix.webconfigurator;

public interface WebConfiguratorListener {
    public void onIconAdReady(IconAd iconAd);

    public void onMoreAppsAdReady(MoreAppsAd moreAppsAd);

    public void showEUCookieMessage();

    public void onFullAdsEnabled();

    public void onUpdateAvailable();

    public void onConfigurationDone();

    public void onNoDataAvailable();
}

package com.mivilio.Interfaces;

//An interface that shows and hides a banner ad and reports the connection state
public interface AdsControllerInterface {

    /**
     * Callers only show or hide the banner and never get a result back.
     */
    public void showBannerAd();
    public void hideBannerAd();
    public boolean isWifiConnected();
    public boolean isDataConnected();
    public float getAdHeight();

}

package com.mivilio;

import com.mivilio.Interfaces.AdsControllerInterface;

/**
 * Used when MiviLio receives no ads controller: zero ad height, never connected, and every
 * action does nothing.
 */
public class DummyAdsControllerInterface implements AdsControllerInterface {
    public void showBannerAd() {}
    public float getAdHeight() {
        return 0f;
    }

    @Override
    public void hideBannerAd() {

    }

    @Override
    public boolean isWifiConnected() {
        return false;
    }
    @Override
    public boolean isDataConnected() {
        return false;
    }
}

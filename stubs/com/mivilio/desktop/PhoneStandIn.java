/*
 * Answers each phone-service call the game makes on the desktop by writing a line to the libGDX
 * log under the tag Phone, and opens no toast, share sheet, store page, leaderboard, video ad or
 * social page. isSignedIn and checkData always return false, and checkWifi reports true while any
 * network interface other than loopback is up.
 */
package com.mivilio.desktop;

import com.badlogic.gdx.Gdx;
import com.mivilio.ActionResolver;
import com.mivilio.Interfaces.ChartboostInterface;
import com.mivilio.Interfaces.OurAdInterface;
import com.mivilio.Interfaces.RateInterface;
import com.mivilio.Interfaces.ShareIntentInterface;
import com.mivilio.Interfaces.ToastInterface;
import com.mivilio.Interfaces.WifiDataConnectionInterface;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Stand-in for the phone on the desktop: its toasts, share sheet, store rating page, game-services
 * sign-in and leaderboard, video ads, analytics and social pages are not rebuilt here. Each call
 * only logs what the phone would do.
 */
public class PhoneStandIn implements ToastInterface, ShareIntentInterface, RateInterface, ActionResolver,
        ChartboostInterface, WifiDataConnectionInterface, OurAdInterface {

    private void log(String message) {
        Gdx.app.log("Phone", message);
    }

    @Override
    public void screenshotToast() { log("toast: screenshot taken"); }
    @Override
    public void comingSoonToast() { log("toast: coming soon"); }
    @Override
    public void adToast() { log("toast: a redo needs a connection to watch its video ad"); }
    @Override
    public void rateToast() { log("toast: please rate the game"); }

    @Override
    public void shareImage(String path) { log("share sheet opened with image " + path); }

    @Override
    public void rateMe() { log("store rating page opened"); }

    @Override
    public void onStart() { log("game services and video ads started"); }
    @Override
    public boolean isSignedIn() { return false; }
    @Override
    public void signIn() { log("game services sign-in asked"); }
    @Override
    public void submitScore(int hs) { log("leaderboard score submitted: " + hs); }
    @Override
    public void getLeaderboardGPGS() { log("leaderboard opened"); }

    @Override
    public void runVidAd() { log("video ad played"); }
    @Override
    public void onResume() { log("video ads resumed"); }
    @Override
    public void onPause() { log("video ads paused"); }
    @Override
    public void onStop() { log("video ads stopped"); }
    @Override
    public void onDestroy() { log("video ads destroyed"); }
    @Override
    public void onBackPressed() { log("video ads back pressed"); }

    @Override
    public boolean checkData() { return false; }
    @Override
    public boolean checkWifi() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (network.isUp() && !network.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException e) {
            log("network check failed: " + e.getMessage());
        }
        return false;
    }

    @Override
    public void openAdGame() { log("ad game's store page opened"); }
    @Override
    public void openFacebook() { log("Facebook page opened"); }
    @Override
    public void openInstagram() { log("Instagram page opened"); }
    @Override
    public void mFirebaseAnalytics(String itemID, String itemName, String contentType) {
        log("analytics event: item " + itemID + ", name " + itemName + ", type " + contentType);
    }
}

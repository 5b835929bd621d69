/*
 * Acts as the libGDX Game entry point: the platform passes its ads, toast, share, rate, sign-in,
 * Chartboost, connectivity and in-house ad services into the constructor. create() opens the
 * Splash screen, and dispose() releases the four static asset managers before the base class.
 * Screens and helpers such as Bottle read the public fields, including adHeight.
 */
package com.mivilio;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.mivilio.Assets.AssetsAchievements;
import com.mivilio.Assets.AssetsLoading;
import com.mivilio.Assets.AssetsMainMenu;
import com.mivilio.Assets.AssetsPlay;
import com.mivilio.Interfaces.AdsControllerInterface;
import com.mivilio.Interfaces.ChartboostInterface;
import com.mivilio.Interfaces.OurAdInterface;
import com.mivilio.Interfaces.RateInterface;
import com.mivilio.Interfaces.ShareIntentInterface;
import com.mivilio.Interfaces.ToastInterface;
import com.mivilio.Interfaces.WifiDataConnectionInterface;
import com.mivilio.Screens.Splash;

//Libgdx
public class MiviLio extends Game {

    public static final String VERSION = "0.0.1";
    public static final String TITLE = "Bottle Flip 2k16";
    public static final int WIDTH = 450;
    public static final int HEIGHT = 800;
    public boolean soundEnabled = true;
    public AdsControllerInterface adsController;
    public float adHeight;

    //Toast messages / Social
    public ToastInterface mToast;
    public ShareIntentInterface mShare;
    public ActionResolver mActionResolver;
    public ChartboostInterface mChartboost;
    public RateInterface mRate;
    public WifiDataConnectionInterface mConTest;
    public OurAdInterface mOurAds;

    public MiviLio(AdsControllerInterface adsController, ToastInterface toastInterface, ShareIntentInterface shareInterface, RateInterface rateInterface, ActionResolver actionResolver, ChartboostInterface chartboostInterface, WifiDataConnectionInterface wifiDataConnectionInterface, OurAdInterface ourAdImpl) {

        // A null ads controller is replaced by the no-op one, so adsController is never null. The
        // other services are stored as given and may be null.
        if (adsController != null) {
            this.adsController = adsController;
        } else {
            this.adsController = new DummyAdsControllerInterface();
        }
        mToast = toastInterface;
        mShare = shareInterface;
        mActionResolver = actionResolver;
        mChartboost = chartboostInterface;
        mRate = rateInterface;
        mConTest = wifiDataConnectionInterface;
        mOurAds = ourAdImpl;
        // The ad height is read once here, so later changes in banner height are not seen. With
        // the no-op controller it is 0.
        adHeight = this.adsController.getAdHeight();
    }

    //Initialize game
    @Override
    public void create () {
        setScreen(new Splash(this));
    }

    @Override
    public void dispose() {
        //Dispose of asset manager used for loading
        AssetsLoading.dispose();
        //Dispose of asset manager used for main menu
        AssetsMainMenu.dispose();
        //Dispose of asset manager used for In Game Elements
        AssetsPlay.dispose();
        //Dispose of asset manager used for In Achievement Elements
        AssetsAchievements.dispose();
        // Called last so the base class hides the current screen after the asset managers are
        // released.
        super.dispose();
    }

    @Override
    public void render () {
        super.render();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public void p(String message) {
        Gdx.app.log("AdTest", message);
    }

    /**
     * Shows the banner only when either connection check succeeds. With the no-op controller both
     * checks are false, so no banner is shown.
     */
    public void startAds() {
        if (adsController.isWifiConnected() || adsController.isDataConnected()) {
            adsController.showBannerAd();
        }
    }
}

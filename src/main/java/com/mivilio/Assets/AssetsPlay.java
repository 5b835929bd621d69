/*
 * Holds the image paths for in-game elements, including medals, sound toggles and the video-ad
 * redo and countdown images. A static AssetManager is recreated by load() and receives them all as
 * textures, and dispose() releases whatever the current manager holds.
 */
package com.mivilio.Assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class AssetsPlay {
    public static final String medalBronze = "images/MedalBronze.png";
    public static final String medalSilver = "images/MedalSilver.png";
    public static final String medalGold = "images/MedalGold.png";
    /**
     * soundOff, soundOn, capMedal and exit repeat paths also listed in AssetsLoading. Each class
     * has its own AssetManager, so each loads its own copy of those textures, and disposing one
     * manager leaves the other's copies intact.
     */
    public static final String soundOff = "images/SoundOff2.png";
    public static final String soundOn = "images/SoundOn2.png";
    public static final String capMedal = "images/capMedal.png";
    public static final String redoExplained = "images/VideoAds/RedoExplained.png";
    public static final String watchVideo = "images/VideoAds/WatchVideo.png";
    public static final String exit = "images/VideoAds/Exit.png";
    public static final String countdownOne = "images/VideoAds/Countdown1.png";
    public static final String countdownTwo = "images/VideoAds/Countdown2.png";
    public static final String countdownThree = "images/VideoAds/Countdown3.png";
    public static final String countdownFour = "images/VideoAds/Countdown4.png";
    public static final String redo = "images/VideoAds/Redo.png";
    /**
     * redoEx points at images/redo.png, a different file from redo in the VideoAds folder.
     */
    public static final String redoEx = "images/redo.png";

    //Asset Manager
    public static AssetManager manager = new AssetManager();

    //Load assets
    public static void load() {
        //Load asset manager again
        manager = new AssetManager();

        //Queue assets to be loaded
        manager.load(medalBronze, Texture.class);
        manager.load(medalSilver, Texture.class);
        manager.load(medalGold, Texture.class);
        manager.load(soundOff, Texture.class);
        manager.load(soundOn, Texture.class);
        manager.load(capMedal, Texture.class);
        manager.load(redoExplained, Texture.class);
        manager.load(watchVideo, Texture.class);
        manager.load(exit, Texture.class);
        manager.load(countdownOne, Texture.class);
        manager.load(countdownTwo, Texture.class);
        manager.load(countdownThree, Texture.class);
        manager.load(countdownFour, Texture.class);
        manager.load(redo, Texture.class);
        manager.load(redoEx, Texture.class);
    }

    //Dispose of asset manager
    public static void dispose() {
        // After dispose, textures fetched from this manager must not be used until load() runs
        // again and loading completes.
        manager.dispose();
    }
}

/*
 * Holds the paths of five sound effects and a static AssetManager. load() recreates the manager
 * and queues the sounds into it as Sound assets, and dispose() releases the current manager's
 * sounds.
 */
package com.mivilio.Assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class AssetsMainMenu {

    public static final String clickSound = "sounds/click.wav";
    public static final String failSound = "sounds/fail.wav";
    public static final String jumpSound = "sounds/jump.wav";
    public static final String medalSound = "sounds/medal.wav";
    public static final String winSound = "sounds/win.wav";

    //Asset Manager
    public static AssetManager manager = new AssetManager();

    //Load assets
    public static void load() {
        //Load asset manager again
        manager = new AssetManager();

        //Queue assets to be loaded
        manager.load(clickSound, Sound.class);
        // Each sound can only be fetched with manager.get after the manager has finished loading
        // this queue.
        manager.load(failSound, Sound.class);
        manager.load(jumpSound, Sound.class);
        manager.load(medalSound, Sound.class);
        manager.load(winSound, Sound.class);
    }

    //Dispose of asset manager
    public static void dispose() {
        manager.dispose();
    }
}

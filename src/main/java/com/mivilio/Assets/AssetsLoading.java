/*
 * Holds the asset paths for the loading stage and a shared static AssetManager that load()
 * replaces with a fresh instance and fills with a queue: the UI skin, its atlas, twenty-one bottle
 * textures from Bottle0 to Bottle20, and the menu and button images. Queuing only records the
 * requests. Nothing can be fetched with manager.get until the manager has finished loading them,
 * and Menu reads textures straight from this manager, so load and its completion must come first.
 * dispose() releases everything the current manager holds.
 */
package com.mivilio.Assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetsLoading {
    //Skin files
    public static final String textureAtlas = "ui/atlas.pack";
    public static final String skin = "ui/menuSkin.json";
    
    //Background
    public static final String background = "images/Background.png";
    //Bottle0
    public static final String bottleUnlock = "images/Bottle0.png";
    //BottleNormal
    public static final String bottleNormal = "images/Bottle1.png";
    //BottleBronze
    public static final String bottleBronze = "images/Bottle2.png";
    //BottleSilver
    public static final String bottleSilver = "images/Bottle3.png";
    //BottleGold
    public static final String bottleGold = "images/Bottle4.png";
    public static final String moBottle = "images/Bottle5.png";
    //BottlePlace1
    public static final String bottlePlace1 = "images/Bottle6.png";
    //Arcade Bottle
    public static final String arcadeBottle = "images/Bottle7.png";
    //Camo Bottle
    public static final String camoBottle = "images/Bottle8.png";
    //Invisibottle
    public static final String invisiBottle = "images/Bottle9.png";
    /**
     * Bottle10 to Bottle20 have no descriptive names; getBottle builds the same paths from an
     * index.
     */
    public static final String b10 = "images/Bottle10.png";
    public static final String b11 = "images/Bottle11.png";
    public static final String b12 = "images/Bottle12.png";
    public static final String b13 = "images/Bottle13.png";
    public static final String b14 = "images/Bottle14.png";
    public static final String b15 = "images/Bottle15.png";
    public static final String b16 = "images/Bottle16.png";
    public static final String b17 = "images/Bottle17.png";
    public static final String b18 = "images/Bottle18.png";
    public static final String b19 = "images/Bottle19.png";
    public static final String b20 = "images/Bottle20.png";

    //MedalCap
    public static final String capMedal = "images/capMedal.png";
    //Desk
    public static final String desk = "images/dddd.png";
    //Leaderboard
    public static final String leaderboardButton = "images/Leaderboard.png";
    //Share
    public static final String shareButton = "images/Share.png";
    //Rate
    public static final String rateButton = "images/Rate.png";
    //Play
    public static final String playButton = "images/Play.png";
    //unMute
    public static final String muteOnButton = "images/SoundOff2.png";
    //mute
    public static final String muteOffButton = "images/SoundOn2.png";
    //Gallery
    public static final String achievementButton = "images/Gallery.png";
    //Select
    public static final String select = "images/select.png";
    //Select2
    public static final String select2 = "images/select2.png";
    //Unlock
    public static final String unlock = "images/unlock.png";
    //Exit
    public static final String exit = "images/VideoAds/Exit.png";
    //BottleMenu
    public static final String bottleMenu = "images/BottleMenu.png";
    //Banner
    public static final String banner = "images/banner.png";
    //Ad
    public static final String ad = "images/FidgetSpinAd.png";

    //Get bottle path
    public static String getBottle(int x) {
        // Builds the path from an index so callers can loop over bottles. For example,
        // getBottle(7) gives images/Bottle7.png, the same string as arcadeBottle, and AssetManager
        // keys assets by that file name, so the result works with manager.get. Only indices 0 to
        // 20 are queued by load, so any other index names an asset this manager never loads.
        return "images/Bottle" + x + ".png";
    }

    //Asset Manager
    public static AssetManager manager = new AssetManager();

    //Load assets
    public static void load() {
        //Load asset manager again
        manager = new AssetManager();

        //Queue assets to be loaded
        manager.load(textureAtlas, TextureAtlas.class);
        // The skin is loaded through SkinLoader with the atlas path as its parameter, so the skin
        // takes its regions from ui/atlas.pack. That atlas is queued on the line above.
        manager.load(skin, Skin.class, new SkinLoader.SkinParameter(textureAtlas));
        manager.load(background, Texture.class);
        manager.load(bottleUnlock, Texture.class);
        manager.load(bottleNormal, Texture.class);
        manager.load(bottleBronze, Texture.class);
        manager.load(bottleSilver, Texture.class);
        manager.load(bottleGold, Texture.class);
        manager.load(moBottle, Texture.class);
        manager.load(bottlePlace1, Texture.class);
        manager.load(arcadeBottle, Texture.class);
        manager.load(camoBottle, Texture.class);
        manager.load(invisiBottle, Texture.class);
        manager.load(b10, Texture.class);
        manager.load(b11, Texture.class);
        manager.load(b12, Texture.class);
        manager.load(b13, Texture.class);
        manager.load(b14, Texture.class);
        manager.load(b15, Texture.class);
        manager.load(b16, Texture.class);
        manager.load(b17, Texture.class);
        manager.load(b18, Texture.class);
        manager.load(b19, Texture.class);
        manager.load(b20, Texture.class);
        manager.load(capMedal, Texture.class);
        manager.load(desk, Texture.class);
        manager.load(leaderboardButton, Texture.class);
        manager.load(shareButton, Texture.class);
        manager.load(rateButton, Texture.class);
        manager.load(playButton, Texture.class);
        manager.load(muteOffButton, Texture.class);
        manager.load(muteOnButton, Texture.class);
        manager.load(achievementButton, Texture.class);
        manager.load(select, Texture.class);
        manager.load(select2, Texture.class);
        manager.load(unlock, Texture.class);
        manager.load(bottleMenu, Texture.class);
        manager.load(exit, Texture.class);
        manager.load(banner, Texture.class);
        manager.load(ad, Texture.class);
    }

    //Dispose of asset manager
    public static void dispose() {
        // Disposing the manager unloads every asset it loaded, so textures taken from it, such as
        // Menu's sprites, must not be drawn afterwards. load() creates a new manager for the next
        // use.
        manager.dispose();
    }
}

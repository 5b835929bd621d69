package com.mivilio.Assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class AssetsAchievements {
    //Shelf
    public static final String shelf = "images/shelf.png";
    //Back ground
    public static final String background = "images/Achievements.png";
    //Next
    public static final String next = "images/Next.png";
    //Back
    public static final String back = "images/Back.png";

    //Asset Manager
    public static AssetManager manager = new AssetManager();

    //Load assets
    public static void load() {
        //Load asset manager again
        manager = new AssetManager();

        //Queue assets to be loaded
        manager.load(background, Texture.class);
        manager.load(shelf, Texture.class);
        manager.load(next, Texture.class);
        manager.load(back, Texture.class);
    }

    //Dispose of asset manager
    public static void dispose() {
        // Releases every texture of this manager; get fails until load runs again.
        manager.dispose();
    }
}

/*
 * Lays out a popup menu centred on the camera and creates its exit, select and unlock sprites. The
 * textures come from AssetsLoading.manager, which must already have finished loading them, or the
 * get calls fail.
 */
package com.mivilio;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.mivilio.Assets.AssetsLoading;

public class Menu {
    //Menu info
    public int menuId;
    //Camera
    private OrthographicCamera mCamera;
    //Sprites and sizes
    public Sprite exitSprite;
    public Sprite selectSprite;
    public Sprite selectSprite2;
    public Sprite menuSprite;
    public Sprite unlockSprite;
    public float exitSize;
    public float menuSizeX;
    public float menuSizeY;
    public float selectWidth;
    public float selectHeight;
    //Positions
    public Vector2 menuPosition;
    public Vector2 selectPosition;
    public Vector2 exitPosition;

    public Menu(OrthographicCamera camera, int number) {
        menuId = number;
        mCamera = camera;
        // The width is 9/16 of the view height. With viewportHeight 16, menuSizeX is 9,
        // selectWidth 7.2, selectHeight 2, menuSizeY 12.8 and exitSize 0.9.
        menuSizeX = camera.viewportHeight/16*9;
        selectWidth = menuSizeX*0.8f;
        selectHeight = selectWidth/3.6f;
        menuSizeY = camera.viewportHeight*0.8f;
        exitSize = camera.viewportHeight/10/16*9;
        exitSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.exit, Texture.class));
        // Places the exit button inside the menu's top-right corner, inset by 2.5% of the menu
        // size on each axis.
        exitPosition = new Vector2(camera.position.x - exitSize + menuSizeX/2 - menuSizeX * .025f, camera.position.y - exitSize + menuSizeY/2 - menuSizeY*0.025f );
        selectSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.select, Texture.class));
        selectSprite2 = new Sprite(AssetsLoading.manager.get(AssetsLoading.select2, Texture.class));
        unlockSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.unlock, Texture.class));
        selectPosition = new Vector2(camera.position.x - selectWidth/2, camera.position.y - menuSizeY/2 + menuSizeX*.1f);
    }
}

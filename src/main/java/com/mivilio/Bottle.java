/*
 * Models one bottle slot on a three-row shelf in camera units. The constructors fix its size and
 * lock flags. setPosition places it from the camera view, the game's ad height and the shelf
 * offset, taking the row from a level character and the column from the id.
 */
package com.mivilio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class Bottle {
    private Preferences mPrefs;
    private MiviLio mBfc;
    //Width to height ratio of the sprite
    private float bottleRatio;
    //Width and height of the bottle
    public float bottleWidth;
    public float bottleHeight;
    //Position of the bottle
    public Vector2 bottlePosition;
    //Sprite of the bottle
    public Sprite bottleSprite;
    //Bottle id
    private int bottleID;
    //Is bottle locked?
    public boolean bottleLocked;
    //Can bottle be unlocked quickly?
    public boolean bottleClickToUnlock;
    //Offset
    private float shelfOffset;
    //Bottle name
    public String bottleName;
    //Bottle How to
    public String bottleHowTo;

    public Bottle(int number, MiviLio bfc, float shelfOffset) {
        mPrefs = Gdx.app.getPreferences("My Preferences");
        mBfc = bfc;
        bottleRatio = 0.325f;
        bottleWidth = 0.15f;
        // The height comes from the fixed width and the width-to-height ratio: 0.15 / 0.325 ≈
        // 0.4615.
        bottleHeight = bottleWidth / bottleRatio;
        bottlePosition = new Vector2();
        bottleSprite = new Sprite();
        bottleID = number;
        // Both flags are written as true to the shared preferences before being read back, so both
        // always start true and any earlier stored values are overwritten.
        mPrefs.putBoolean("locked", true);
        mPrefs.putBoolean("clickToUnlock", true);
        mPrefs.flush();
        bottleLocked = mPrefs.getBoolean("locked");
        bottleClickToUnlock = mPrefs.getBoolean("clickToUnlock");
        this.shelfOffset = shelfOffset;
        bottleName = "";
        bottleHowTo = "";
    }

    public Bottle(int number, MiviLio bfc, float shelfOffset, float width) {
        mPrefs = Gdx.app.getPreferences("My Preferences");
        mBfc = bfc;
        bottleRatio = 0.325f;
        bottleWidth = 0.15f;
        bottleHeight = bottleWidth / bottleRatio;
        // The factor is applied after the height is derived, so it changes only the width: a
        // factor of 2 gives width 0.3 with height still ≈ 0.4615. Name and how-to text stay null
        // in this constructor.
        bottleWidth = bottleWidth * width;
        bottlePosition = new Vector2();
        bottleSprite = new Sprite();
        bottleID = number;
        mPrefs.putBoolean("locked", true);
        mPrefs.putBoolean("clickToUnlock", true);
        mPrefs.flush();
        bottleLocked = mPrefs.getBoolean("locked");
        bottleClickToUnlock = mPrefs.getBoolean("clickToUnlock");
        this.shelfOffset = shelfOffset;
    }

    public void setPosition(OrthographicCamera camera, char level) {
        //Get position
        switch(level) {
            // Every row starts from the view's bottom edge, less a tenth of the ad height, plus
            // the shelf offset. On top of that, 'b' adds 0.1, 'm' adds ≈ 0.777 and 't' adds ≈
            // 1.454 for a height of 0.4615. Any other level leaves y unchanged.
            case 'b':
                bottlePosition.y = camera.position.y - camera.viewportHeight/2 - mBfc.adHeight/10 + shelfOffset + .1f;
                break;
            case 'm':
                bottlePosition.y = camera.position.y - camera.viewportHeight/2 - mBfc.adHeight/10 + shelfOffset + bottleHeight + .2f + bottleHeight/4;
                break;
            case 't':
                bottlePosition.y = camera.position.y - camera.viewportHeight/2 - mBfc.adHeight/10 + shelfOffset + bottleHeight*2 + .3f + bottleHeight/2;
                break;
        }

        //Get left, right, or middle
        if (bottleID % 3 == 0) {
            // Columns cycle by id: remainder 0 is the right third, 1 the left third and 2 the
            // centre, each shifted by half the width, so id 4 lands left. A negative id not
            // divisible by 3 leaves x unchanged, because Java's % is then negative.
            bottlePosition.x = camera.position.x + camera.viewportWidth/3 - bottleWidth/2;
        }
        if (bottleID % 3 == 1) {
            bottlePosition.x = camera.position.x - camera.viewportWidth/3 - bottleWidth/2;
        }
        if (bottleID % 3 == 2) {
            bottlePosition.x = camera.position.x - bottleWidth/2;
        }
    }
}

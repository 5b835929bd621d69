/*
 * Main menu screen for a bottle-flip game. The constructor loads the menu assets, and show()
 * builds everything else: a camera 16/6 world units tall, the stored high score and sound flag,
 * the button rectangles, the Scene2D heading labels, the medal unlocks and the touch handlers.
 * render() draws the desk, the bottle and the buttons in world units, then draws the stage in
 * screen pixels, and takes a pending screenshot. The touch handlers share the button positions and
 * sizes with render(). A button fires only if the finger goes down and comes up on it. show() must
 * run before render() or any touch, because it creates the camera, the batch and the positions
 * those use.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.mivilio.Assets.AssetsLoading;
import com.mivilio.Assets.AssetsMainMenu;
import com.mivilio.MiviLio;
import com.mivilio.InputController;

/**
 * Follows the libGDX Screen lifecycle: most fields stay null until show() runs, and hide() frees
 * the batch, stage and world through dispose().
 */
public class MainMenu implements Screen {

    private OrthographicCamera camera;
    private Sprite bottleSprite, backgroundSprite, deskSprite, playSprite, leaderboardSprite,
            shareSprite, rateSprite, achievementsSprite, muteOnSprite, muteOffSprite;
    private SpriteBatch batch;
    private World world;
    private Stage stage;
    private Skin skin;
    /**
     * Game object shared across screens; it holds the sound flag that this screen reads and
     * toggles, and the ad, toast, rate, share and leaderboard helpers.
     */
    private MiviLio mBfc;
    float smallButtonSize, bigButtonSize;
    float deskPositionY;
    /**
     * Fetched when the object is built, so Gdx.app must already exist; the keys used here are
     * secondCheck, score, SoundEnable, selectedBottle and the three medal lock flags.
     */
    Preferences prefs = Gdx.app.getPreferences("My Preferences");
    final float bottleRatio = 0.65f / 2;
    /**
     * Works out to 0.325 / 13 * 6 = 0.15 world units, the bottle width used for every bottle
     * except number 20.
     */
    final float bottleWidth = bottleRatio / 13 * 6;
    float tempBottleWidth;
    final float bottleHeight = 0.4615385f;
    final float deskOffset = 0.02f;
    /**
     * The X and Y values below are fractions of the viewport, measured from its left and bottom
     * edges, that set where each button sits.
     */
    final float achievementPositionValueY = 0.4f;
    final float playPositionValueY = 0.4f;
    final float ratePositionValueY = 0.45f;
    final float leaderboardPositionValueY = 0.55f;
    final float sharePositionValueY = 0.45f;
    final float mutePositionValueY = 0.4f;
    final float mutePositionValueX = 0.8f;
    final float ratePositionValueX = 0.2f;
    final float achievementPositionValueX = 0.2f;
    final float sharePositionValueX = 0.8f;

    /**
     * Fractions of the screen height in pixels, not world units, because the heading tables live
     * on the stage: title at about 94%, heading at about 87% and score at 80%.
     */
    final float scorePosition = 0.8f,
            scoreHeadingPosition = 0.866666666666666666666666667f,
            titlePosition = 0.941666666666666666666666666f;
    Vector2 leaderboardPosition, sharePosition, ratePosition, achievementPosition, playPosition, mutePosition;
    /**
     * Seconds added up by render() while a screenshot is pending.
     */
    float startTime = 0;
    int scoreAllTimeHigh;
    String scoreAllTimeHighAsString;
    /**
     * Set by the share button and cleared by render() once the capture has been written.
     */
    boolean screenshotDelay = false;
    boolean showAd = false;

    Vector2 yesPosition, noPosition, ourAdPosition;

    /**** Labels and Tables ****/
    Label score, scoreHeading, title;
    private Table tableScore, tableScoreHeading, tableTitle;

    /**
     * finishLoading blocks until every queued menu asset is loaded, so the click sound is ready
     * before any touch handler calls manager.get for it.
     */
    public MainMenu(final MiviLio pGame) {

        mBfc = pGame;

        AssetsMainMenu.load();
        AssetsMainMenu.manager.finishLoading();
    }

    @Override
    public void show() {

        mBfc.startAds();

        camera = new OrthographicCamera();
        // A new OrthographicCamera sits at the origin, so the world origin is the screen centre;
        // the width follows the screen aspect, e.g. 1080x1920 gives 2.667 / 1920 * 1080 = 1.5
        // units.
        camera.viewportHeight = 16 / 6f;
        camera.viewportWidth = camera.viewportHeight / Gdx.graphics.getHeight() * Gdx.graphics.getWidth();
        camera.update();

        // The default of true keeps showAd false on the very first show ever; the stored false
        // then makes every later show set it.
        if (!prefs.getBoolean("secondCheck", true)) {
            showAd = true;
        }
        prefs.putBoolean("secondCheck", false);
        prefs.flush();

        // The current field value, 0, is the fallback when no score has been saved yet.
        scoreAllTimeHigh = prefs.getInteger("score", scoreAllTimeHigh);
        mBfc.soundEnabled = prefs.getBoolean("SoundEnable", mBfc.soundEnabled);

        // A stored best of 5000 or more is reset to 0 and saved again before anything reads it.
        if(scoreAllTimeHigh >= 5000) {
            scoreAllTimeHigh = 0;
            prefs.putInteger("score", scoreAllTimeHigh);
            prefs.flush();
        }

        scoreAllTimeHighAsString = "" + scoreAllTimeHigh;
        world = new World(new Vector2(0, -9.81f), true);
        batch = new SpriteBatch();
        stage = new Stage();
        // Both sizes are a share of the height times 9/16; with a height of 2.667, small = 0.533 *
        // 0.5625 = 0.3 and big = 0.889 * 0.5625 = 0.5 units.
        smallButtonSize = camera.viewportHeight / 5f;
        smallButtonSize /= 16;
        smallButtonSize *= 9;
        bigButtonSize = camera.viewportHeight / 3f;
        bigButtonSize /= 16;
        bigButtonSize *= 9;
        // The top edge of the desk and the bottom of the bottle: -2.667 * 0.35 + 0.02 = about
        // -0.913.
        deskPositionY = -camera.viewportHeight * 0.35f + deskOffset;
        deskSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.desk, Texture.class));

        leaderboardSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.leaderboardButton, Texture.class));
        shareSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.shareButton, Texture.class));
        rateSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.rateButton, Texture.class));
        playSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.playButton, Texture.class));
        muteOffSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.muteOffButton, Texture.class));
        muteOnSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.muteOnButton, Texture.class));
        achievementsSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.achievementButton, Texture.class));
        // The texture for the stored bottle choice, default 1, must already be loaded in the
        // AssetsLoading manager, because manager.get fails for an asset that isn't loaded.
        bottleSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.getBottle(prefs.getInteger("selectedBottle", 1)), Texture.class));

        // Each position is the bottom-left corner of a square button. With a 1.5 x 2.667 view,
        // play spans -0.25..0.25 in x from y = -0.267, rate sits at (-0.6, 0.017), leaderboard at
        // (-0.15, 0.283), share at (0.3, 0.017), achievements at (-0.6, -0.417) and mute at (0.3,
        // -0.417).
        playPosition = new Vector2(camera.position.x - (bigButtonSize / 2), camera.position.y + (-camera.viewportHeight / 2) + (camera.viewportHeight * playPositionValueY));
        ratePosition = new Vector2(camera.position.x - (smallButtonSize / 2) + (-camera.viewportWidth / 2) + (camera.viewportWidth * ratePositionValueX), camera.position.y + (smallButtonSize / 2) + (-camera.viewportHeight / 2) + (camera.viewportHeight * ratePositionValueY));
        leaderboardPosition = new Vector2(camera.position.x - (smallButtonSize / 2), camera.position.y + (smallButtonSize / 2) + (-camera.viewportHeight / 2) + (camera.viewportHeight * leaderboardPositionValueY));
        sharePosition = new Vector2(camera.position.x - (smallButtonSize / 2) + (-camera.viewportWidth / 2) + (camera.viewportWidth * sharePositionValueX), camera.position.y + (smallButtonSize / 2) + (-camera.viewportHeight / 2) + (camera.viewportHeight * sharePositionValueY));
        achievementPosition = new Vector2(camera.position.x - (smallButtonSize / 2) + (-camera.viewportWidth / 2) + (camera.viewportWidth * achievementPositionValueX), camera.position.y + (-smallButtonSize / 2) + (-camera.viewportHeight / 2) + (camera.viewportHeight * achievementPositionValueY));
        mutePosition = new Vector2(camera.position.x - (smallButtonSize / 2) + (-camera.viewportWidth / 2) + (camera.viewportWidth * mutePositionValueX), camera.position.y + (-smallButtonSize / 2) + (-camera.viewportHeight / 2) + (camera.viewportHeight * mutePositionValueY));

        // createHeadings needs the stage and the score string built above, and drawHeadings needs
        // the labels and tables that createHeadings makes.
        createHeadings();
        drawHeadings();
        updateLockStatus();

        Gdx.input.setInputProcessor(new InputController() {
            // Bounds of the button pressed on touch down
            float x1, x2, y1, y2;
            float yTemp = 0;
            float xTemp = 0;

            @Override
            public boolean keyDown(int keycode) {
                // The Android back key closes the app from the menu and returns true, so the key
                // is consumed.
                switch (keycode) {
                    case Input.Keys.BACK:
                        Gdx.app.exit();
                        break;
                }
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                // unproject turns pixel coordinates, with y running down, into the camera's world
                // units, the same space the button positions use.
                Vector3 vector3 = new Vector3(x, y, 0);
                camera.unproject(vector3);
                xTemp = vector3.x;
                yTemp = vector3.y;

                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {

                Vector3 vector3 = new Vector3(x, y, 0);
                camera.unproject(vector3);

                // The release point must lie inside this button, and the bounds recorded on touch
                // down must overlap it. Since those bounds are a whole button square, this holds
                // only when the press began on this same button. For example, down on play
                // (-0.25..0.25) and up on rate (-0.6..-0.3) fails, because -0.3 >= -0.25 is false.
                if (achievementPosition.x <= vector3.x && achievementPosition.x + smallButtonSize >= vector3.x && achievementPosition.x <= x2 && achievementPosition.x + smallButtonSize >= x1 && achievementPosition.y <= vector3.y && achievementPosition.y + smallButtonSize >= vector3.y && achievementPosition.y <= y2 && achievementPosition.y + smallButtonSize >= y1) {
                    if (mBfc.soundEnabled) {
                        AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                    }
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new Achievements(mBfc, 1));
                }

                // Mute plays no click, flips the shared flag and saves it at once; render() picks
                // the matching icon on the next frame.
                if (mutePosition.x <= vector3.x && mutePosition.x + smallButtonSize >= vector3.x && mutePosition.x <= x2 && mutePosition.x + smallButtonSize >= x1 && mutePosition.y <= vector3.y && mutePosition.y + smallButtonSize >= vector3.y && mutePosition.y <= y2 && mutePosition.y + smallButtonSize >= y1) {

                    if (mBfc.soundEnabled) {
                        mBfc.soundEnabled = false;
                        prefs.putBoolean("SoundEnable", mBfc.soundEnabled);
                        prefs.flush();
                    } else {
                        mBfc.soundEnabled = true;
                        prefs.putBoolean("SoundEnable", mBfc.soundEnabled);
                        prefs.flush();
                    }
                }

                if (playPosition.x <= vector3.x && playPosition.x + bigButtonSize >= vector3.x && playPosition.x <= x2 && playPosition.x + bigButtonSize >= x1 && playPosition.y <= vector3.y && playPosition.y + bigButtonSize >= vector3.y && playPosition.y <= y2 && playPosition.y + bigButtonSize >= y1) {
                    if (mBfc.soundEnabled) {
                        AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                    }
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new Play(mBfc));
                }


                if (ratePosition.x <= vector3.x && ratePosition.x + smallButtonSize >= vector3.x && ratePosition.x <= x2 && ratePosition.x + smallButtonSize >= x1 && ratePosition.y <= vector3.y && ratePosition.y + smallButtonSize >= vector3.y && ratePosition.y <= y2 && ratePosition.y + smallButtonSize >= y1) {

                    if (mBfc.soundEnabled) {
                        AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                    }
                    // Shows the rate toast first, then calls the rate helper.
                    mBfc.mToast.rateToast();
                    mBfc.mRate.rateMe();
                }

                if (leaderboardPosition.x <= vector3.x && leaderboardPosition.x + smallButtonSize >= vector3.x && leaderboardPosition.x <= x2 && leaderboardPosition.x + smallButtonSize >= x1 && leaderboardPosition.y <= vector3.y && leaderboardPosition.y + smallButtonSize >= vector3.y && leaderboardPosition.y <= y2 && leaderboardPosition.y + smallButtonSize >= y1) {

                    if (mBfc.soundEnabled) {
                        AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                    }
                    // Runs in this order: start the helper, submit the stored best score, then
                    // open the leaderboard.
                    mBfc.mActionResolver.onStart();
                    mBfc.mActionResolver.submitScore(scoreAllTimeHigh);
                    mBfc.mActionResolver.getLeaderboardGPGS();


                }

                if (sharePosition.x <= vector3.x && sharePosition.x + smallButtonSize >= vector3.x && sharePosition.x <= x2 && sharePosition.x + smallButtonSize >= x1 && sharePosition.y <= vector3.y && sharePosition.y + smallButtonSize >= vector3.y && sharePosition.y <= y2 && sharePosition.y + smallButtonSize >= y1) {

                    if (mBfc.soundEnabled) {
                        AssetsMainMenu.manager.get(AssetsMainMenu.clickSound, Sound.class).play();
                    }
                    // The capture is not taken here; render() performs it once at least 0.1
                    // seconds of frame time has passed after this flag is set.
                    mBfc.mToast.screenshotToast();
                    screenshotDelay = true;

                }
                return true;
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                Vector3 vector3 = new Vector3(x, y, 0);
                camera.unproject(vector3);

                // Each matching button overwrites x1..y2; the buttons do not overlap, so at most
                // one matches. A touch outside every button leaves NaN, which fails every
                // comparison in touchUp.
                x1 = x2 = y1 = y2 = Float.NaN;
                // The same rectangle test as in touchUp, without the bounds check, so it records
                // whichever button lies under the finger.
                if (achievementPosition.x <= vector3.x && achievementPosition.x + smallButtonSize >= vector3.x && achievementPosition.y <= vector3.y && achievementPosition.y + smallButtonSize >= vector3.y) {
                    x1 = achievementPosition.x;
                    y1 = achievementPosition.y;
                    x2 = achievementPosition.x + smallButtonSize;
                    y2 = achievementPosition.y + smallButtonSize;

                }

                if (mutePosition.x <= vector3.x && mutePosition.x + smallButtonSize >= vector3.x && mutePosition.y <= vector3.y && mutePosition.y + smallButtonSize >= vector3.y) {
                    x1 = mutePosition.x;
                    y1 = mutePosition.y;
                    x2 = mutePosition.x + smallButtonSize;
                    y2 = mutePosition.y + smallButtonSize;

                }

                if (playPosition.x <= vector3.x && playPosition.x + bigButtonSize >= vector3.x && playPosition.y <= vector3.y && playPosition.y + bigButtonSize >= vector3.y) {
                    x1 = playPosition.x;
                    y1 = playPosition.y;
                    x2 = playPosition.x + bigButtonSize;
                    y2 = playPosition.y + bigButtonSize;

                }


                if (ratePosition.x <= vector3.x && ratePosition.x + smallButtonSize >= vector3.x && ratePosition.y <= vector3.y && ratePosition.y + smallButtonSize >= vector3.y) {
                    x1 = ratePosition.x;
                    y1 = ratePosition.y;
                    x2 = ratePosition.x + smallButtonSize;
                    y2 = ratePosition.y + smallButtonSize;

                }


                if (leaderboardPosition.x <= vector3.x && leaderboardPosition.x + smallButtonSize >= vector3.x && leaderboardPosition.y <= vector3.y && leaderboardPosition.y + smallButtonSize >= vector3.y) {
                    x1 = leaderboardPosition.x;
                    y1 = leaderboardPosition.y;
                    x2 = leaderboardPosition.x + smallButtonSize;
                    y2 = leaderboardPosition.y + smallButtonSize;

                }


                if (sharePosition.x <= vector3.x && sharePosition.x + smallButtonSize >= vector3.x && sharePosition.y <= vector3.y && sharePosition.y + smallButtonSize >= vector3.y) {
                    x1 = sharePosition.x;
                    y1 = sharePosition.y;
                    x2 = sharePosition.x + smallButtonSize;
                    y2 = sharePosition.y + smallButtonSize;

                }

                return true;
            }

        });

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(230 / 255f, 249 / 255f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        // Lets the batch draw in world units through the camera, while the stage keeps its own
        // pixel projection.
        batch.setProjectionMatrix(camera.combined);

        batch.begin();


        // The desk is one full viewport tall, with its top edge on deskPositionY, so it fills
        // everything below the desk line.
        batch.draw(deskSprite, camera.position.x - camera.viewportWidth / 2, deskPositionY - camera.viewportHeight, camera.viewportWidth, camera.viewportHeight);


        // Reads the choice from prefs every frame; bottle 20 is drawn 0.3198 units wide instead of
        // 0.15, and both are centred on the camera and stand on the desk line.
        if (prefs.getInteger("selectedBottle") == 20) {
            tempBottleWidth = 0.31979167f;
            batch.draw(bottleSprite, camera.position.x - tempBottleWidth / 2, deskPositionY, tempBottleWidth, bottleHeight);
        } else {
            batch.draw(bottleSprite, camera.position.x - bottleWidth / 2, deskPositionY, bottleWidth, bottleHeight);
        }


        // With sound on, the mute-off icon is shown, and the other one with sound off.
        if (mBfc.soundEnabled) {
            batch.draw(muteOffSprite, mutePosition.x, mutePosition.y, smallButtonSize, smallButtonSize);
        } else {
            batch.draw(muteOnSprite, mutePosition.x, mutePosition.y, smallButtonSize, smallButtonSize);

        }

        batch.draw(playSprite, playPosition.x, playPosition.y, bigButtonSize, bigButtonSize);
        batch.draw(achievementsSprite, achievementPosition.x, achievementPosition.y, smallButtonSize, smallButtonSize);
        batch.draw(rateSprite, ratePosition.x, ratePosition.y, smallButtonSize, smallButtonSize);
        batch.draw(leaderboardSprite, leaderboardPosition.x, leaderboardPosition.y, smallButtonSize, smallButtonSize);
        batch.draw(shareSprite, sharePosition.x, sharePosition.y, smallButtonSize, smallButtonSize);

        batch.end();
        // Drawn after batch.end() so the heading labels appear on top of the sprites.
        stage.draw();

        if (screenshotDelay) {

            startTime += delta;
            // Once the time reaches 0.1 s, the frame buffer is read with flipY true, so rows
            // arrive top first to match the Pixmap layout. The width * height * 4 bytes are copied
            // into an RGBA8888 pixmap of the same size and written as a PNG to external storage.
            // The file's path string goes to the share helper.
            if (startTime >= 0.1f) {
                byte[] lines = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
                Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
                BufferUtils.copy(lines, 0, pixmap.getPixels(), lines.length);
                PixmapIO.writePNG(Gdx.files.external("mypixmap.png"), pixmap);
                pixmap.dispose();
                mBfc.mShare.shareImage(Gdx.files.external("mypixmap.png").toString());
                // Clearing both values means one share press produces exactly one capture.
                startTime = 0;
                screenshotDelay = false;
            }

        }

    }


    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // The menu is hidden only when the game moves to a new screen or closes, so it is freed here.
        dispose();
    }

    @Override
    public void dispose() {

        // The skin and textures come from the asset managers, so only the objects this screen
        // created are released here.
        world.dispose();
        batch.dispose();
        stage.dispose();
    }

    /**
     * Builds three zero-size tables anchored at half the screen width and at the fractional
     * heights, and gives the labels the skin styles "300", "100" and "250"; only the score label
     * is placed here, and drawHeadings fills all three tables.
     */
    public void createHeadings() {

        skin = AssetsLoading.manager.get(AssetsLoading.skin, Skin.class);
        tableScore = new Table(skin);
        // getWidth() / 2 is integer division, so an odd width loses half a pixel.
        tableScore.setBounds(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * scorePosition, 0, 0);
        tableScoreHeading = new Table(skin);
        tableScoreHeading.setBounds(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * scoreHeadingPosition, 0, 0);
        tableTitle = new Table(skin);
        tableTitle.setBounds(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * titlePosition, 0, 0);
        score = new Label(scoreAllTimeHighAsString, skin, "300");
        scoreHeading = new Label("Best Score", skin, "100");
        title = new Label("Bottle Flip 2k16", skin, "250");
        tableScore.add(score);
        stage.addActor(tableScore);
        stage.addActor(tableScoreHeading);
        stage.addActor(tableTitle);

    }

    public void drawHeadings() {
        //Refreshes the heading labels and puts them back into their tables.
        tableScore.clear();
        // Clearing first leaves each table holding just its one label once the adds below run.
        tableScoreHeading.clear();
        tableTitle.clear();
        score.setText(scoreAllTimeHighAsString);
        // The fonts scale with screen width against 1440 pixels, e.g. a 1080-wide screen gives
        // 0.75.
        score.setFontScale(Gdx.graphics.getWidth() / 1440f);
        score.setColor(33f / 255f, 103f / 255f, 120f / 255f, 1);
        scoreHeading.setText("Best Score");
        scoreHeading.setFontScale(Gdx.graphics.getWidth() / 1440f);
        scoreHeading.setColor(96f / 255f, 159f / 255f, 172f / 255f, 1);
        title.setText("Bottle Flip 2k16");
        title.setFontScale(Gdx.graphics.getWidth() / 1440f);
        title.setColor(33f / 255f, 103f / 255f, 120f / 255f, 1);
        tableScore.add(score);
        tableScoreHeading.add(scoreHeading);
        tableTitle.add(title);


    }

    /**
     * Unlocks medals from the stored best score at 10, 25 and 50 and never locks them again; a
     * score of 30 clears bronze and silver only. A missing score reads as 0, so nothing unlocks,
     * and the flags are saved in a single flush at the end.
     */
    public void updateLockStatus() {

        if (prefs.getInteger("score") >= 10) {
            prefs.putBoolean("bronzeLocked", false);
        }

        if (prefs.getInteger("score") >= 25) {

            prefs.putBoolean("silverLocked", false);
        }

        if (prefs.getInteger("score") >= 50) {

            prefs.putBoolean("goldLocked", false);
        }
        prefs.flush();
    }


}

package com.mivilio.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivilio.Assets.AssetsLoading;
import com.mivilio.MiviLio;

/**
 * Shows a loading image for at least one second, then moves on once the assets report they are
 * done.
 */
public class Loading implements Screen
{
    //Prefs (get local data storage class)
    public Preferences mPrefs = Gdx.app.getPreferences("My Preferences");

    //Variables for rendering the actor
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Sprite backgroundSprite;
    private MiviLio mBfc;

    //Loading timer stuff
    long startTime;

    float bottleWidth = 0.15f;

    public Loading(MiviLio mBfc)
    {
        this.mBfc = mBfc;
    }

    @Override
    public void show()
    {
        //SET THE CAMERA TO RENDER CORRECTLY
        camera = new OrthographicCamera();
        // The viewport is 1.5 wide and 1.5 / 9 * 16 ≈ 2.67 tall, which gives a 9:16 portrait
        // frame.
        camera.viewportWidth = bottleWidth * 10;
        camera.viewportHeight = (camera.viewportWidth / 9) * 16;

        camera.update();

        batch = new SpriteBatch();

        float resHeight = Gdx.graphics.getHeight();
        float resWidth = Gdx.graphics.getWidth();

        System.out.println(resHeight / resWidth);

        //Check for aspect ratio and show the correct image
        if ((resHeight / resWidth) > (1.4f))
        {
            // Ratios above 1.4 get the tall image, for example 1920 / 1080 ≈ 1.78, while 4:3
            // screens give 1.33.
            backgroundSprite = new Sprite(new Texture("images/Loading - 16x9.png"));
            System.out.println("16x9");        }
        else
        {
            backgroundSprite = new Sprite(new Texture("images/Loading - 4x3.png"));
            System.out.println("4x3");
        }

        //Get the system time (for keeping loading screen at a certain length)
        startTime = System.currentTimeMillis();
    }

    @Override
    public void render(float delta)
    {
        //Clear the screen
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //Set camera
        batch.setProjectionMatrix(camera.combined);

        //Draw loading image
        batch.begin();
        {
            // Stretches the image over the whole viewport, centred on the camera.
            batch.draw(backgroundSprite, camera.position.x - (camera.viewportWidth / 2), camera.position.y - (camera.viewportHeight / 2), camera.viewportWidth, camera.viewportHeight);
        }
        batch.end();

        //If 1 second has passed
        if (System.currentTimeMillis() - startTime >= 1000)
        {

            //If all the assets are done loading
            if (AssetsLoading.manager.update())
            {
                //Change the screen
                //If it's the first time, the player should go to the main menu
                if(mPrefs.getBoolean("firstTime", true))
                {
                    // Cleared and flushed before switching, so later launches take the
                    // return-player checks below.
                    mPrefs.putBoolean("firstTime", false);
                    mPrefs.flush();
                    ((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
                    // setScreen only calls hide(), which is empty here, so the batch and texture
                    // must be released explicitly.
                    this.dispose();
                    System.out.println("DISPOSED");
                }
                //If the player is a return player and the Fidget Spin ad is enabled
                else if (mPrefs.getBoolean("fidgetSpinAd", false))
                {
                    ((Game)Gdx.app.getApplicationListener()).setScreen(new OurAds(mBfc));
                    this.dispose();
                    System.out.println("DISPOSED");
                } else
                {
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
                    this.dispose();
                }
            }
        }
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void hide()
    {
    }

    @Override
    public void dispose()
    {
        // Assumes show() has run, otherwise batch is null.
        batch.dispose();
        backgroundSprite.getTexture().dispose();
    }

}

/*
 * Shows a full-screen ad image with an exit button in its top-right corner, and sends the player
 * back to MainMenu either way. show() must run before render() because it builds the camera,
 * batch, sprites and rectangles that render() and the touch handler read. The touch handler works
 * in pairs: touchDown records the bounds of the rectangle the press started in, and touchUp acts
 * only if the release lands in a rectangle that those bounds overlap. A release in the ad clears a
 * stored flag and opens the ad, while the exit button or the Back key just leaves.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.mivilio.Assets.AssetsLoading;
import com.mivilio.MiviLio;
import com.mivilio.InputController;

public class OurAds implements Screen{

	/**
	 * Shared preferences store; the ad path clears its "fidgetSpinAd" entry.
	 */
	public Preferences mPrefs = Gdx.app.getPreferences("My Preferences");

	private MiviLio mBfc;
	private SpriteBatch batch;
	private Sprite ourAdSprite, noButtSprite;


	private Vector2 ourAdPos, noButtPos;
	private float buttonSize, adSizeX, adSizeY;

	private OrthographicCamera camera;

	public OurAds(MiviLio bfc) {
		mBfc = bfc;
	}

	@Override
	public void show() {

		// Analytics
		mBfc.mOurAds.mFirebaseAnalytics("Ad Shown - Fidget Spin #1", "Ad Shown - Fidget Spin #1", "Ad Shown - Fidget Spin #1");

		// The world is 1.5 units wide and 1.5/9*16 ≈ 2.667 high, a 9:16 portrait view centred on
		// the origin.
		float bottleWidth = .15f;

		camera = new OrthographicCamera();
		camera.viewportWidth = 10f * bottleWidth;
		camera.viewportHeight = (camera.viewportWidth / 9) * 16;
		camera.update();

		// Works out to a tenth of the viewport width: (2.667/10)/16*9 = 0.15.
		buttonSize = (((camera.viewportHeight / 10f) / 16f) * 9f);

		adSizeX = camera.viewportWidth * .8f;
		adSizeY = camera.viewportHeight * .8f;

		noButtSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.exit, Texture.class));
		ourAdSprite = new Sprite(AssetsLoading.manager.get(AssetsLoading.ad, Texture.class));


		// Centres the ad at 80% of each dimension, 1.2 by 2.133 starting at (-0.6, -1.067).
		ourAdPos = new Vector2(camera.position.x - (camera.viewportWidth * .4f), camera.position.y - (camera.viewportHeight * .4f));
		// Puts the button's top-right corner 38% of the view from the centre, so it sits at (0.42,
		// 0.863), inside the ad rectangle.
		noButtPos = new Vector2(camera.position.x + (camera.viewportWidth * .38f) - buttonSize, camera.position.y + (camera.viewportHeight * .38f) - buttonSize);

		batch = new SpriteBatch();

		// Replaces whatever input processor was active, so this screen alone receives input while
		// it is shown.
		Gdx.input.setInputProcessor(new InputController(){
			// Set in touchDown and read in touchUp; each press first clears them to NaN, which
			// fails every comparison, so a press outside the ad leaves no bounds.
			float x1, y1, x2, y2; // Rectangle vertexes
			float yTemp = 0;
			float xTemp = 0;
			@Override
			public boolean keyDown (int keycode) {
				switch(keycode)
				{
					// Back returns to the menu and keeps catching the key, so the system does not
					// handle later Back presses itself.
					case Keys.BACK:
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
						Gdx.input.setCatchBackKey(true);
						OurAds.this.dispose();
						System.out.println("I DISPOSED");
						break;
				}
				// Every key is reported as handled.
				return true;
			}

			public boolean touchDragged(int x, int y, int pointer) {
				Vector3 input = new Vector3(x, y, 0);
				camera.unproject(input);
				xTemp = input.x;
				yTemp = input.y;
				return true;
			}
			
			// Positions are unprojected from screen pixels into the camera's world units before
			// they are tested against the rectangles.
			public boolean touchUp(int x, int y, int pointer, int button) {
				Vector3 input = new Vector3(x, y, 0);
				camera.unproject(input);


				// Opens the ad only when the tap lies outside the exit button
				if(ourAdPos.x <= input.x && ourAdPos.x + adSizeX >= input.x &&
						ourAdPos.x <= x2 && ourAdPos.x + adSizeX >= x1 &&
						ourAdPos.y <= input.y && ourAdPos.y + adSizeY >= input.y  &&
						ourAdPos.y <= y2 && ourAdPos.y + adSizeY >= y1 &&
						!(noButtPos.x <= input.x && noButtPos.x + buttonSize >= input.x &&
								noButtPos.x <= x2 && noButtPos.x + buttonSize >= x1 &&
								noButtPos.y <= input.y && noButtPos.y + buttonSize >= input.y &&
								noButtPos.y <= y2 && noButtPos.y + buttonSize >= y1)){

					// The flag is flushed before the screen changes so the write reaches storage.
					mPrefs.putBoolean("fidgetSpinAd", false);
					mPrefs.flush();
					mBfc.mOurAds.openAdGame();
					((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
					// This screen is disposed only after the new screen is set, so its batch is
					// freed once the new screen has taken over.
					OurAds.this.dispose();

				}

				// If user taps the exit button
				if(noButtPos.x <= input.x && noButtPos.x + buttonSize >= input.x &&
						noButtPos.x <= x2 && noButtPos.x + buttonSize >= x1 &&
						noButtPos.y <= input.y && noButtPos.y + buttonSize >= input.y &&
						noButtPos.y <= y2 && noButtPos.y + buttonSize >= y1){

					((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
					OurAds.this.dispose();

				}
	       		return true;
			}
			
			public boolean touchDown(int x, int y, int pointer, int button) {
				Vector3 input = new Vector3(x, y, 0);
				camera.unproject(input);
				x1 = x2 = y1 = y2 = Float.NaN;

				if(noButtPos.x <= input.x && noButtPos.x + buttonSize >= input.x &&
						noButtPos.y <= input.y && noButtPos.y + buttonSize >= input.y){

					x1 = noButtPos.x;
					y1 = noButtPos.y;
					x2 = noButtPos.x + buttonSize;
					y2 = noButtPos.y + buttonSize;
				}
				// Tested after the button, so a press on the button, which lies inside the ad,
				// ends with the ad's bounds stored.
				if(ourAdPos.x <= input.x && ourAdPos.x + adSizeX >= input.x &&
						ourAdPos.y <= input.y && ourAdPos.y + adSizeY >= input.y){


					x1 = ourAdPos.x;
					y1 = ourAdPos.y;
					x2 = ourAdPos.x + adSizeX;
					y2 = ourAdPos.y + adSizeY;
				}
	       		return true;
			}
		});

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor( 0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		batch.draw(ourAdSprite, ourAdPos.x, ourAdPos.y, adSizeX,  adSizeY);


		// DRAW CANCEL / EXIT BUTTON
		batch.draw(noButtSprite, noButtPos.x, noButtPos.y, buttonSize,  buttonSize);

		batch.end();

	}

	@Override
	public void resize(int x, int y) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Only the batch is freed; both textures belong to the shared asset manager.
		batch.dispose();

	}

}

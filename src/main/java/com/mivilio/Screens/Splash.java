/*
 * Shows a splash image chosen by screen aspect ratio while the shared assets load, then hands over
 * to the Loading screen. show() picks the image, starts a timer and starts loading, and render()
 * draws the image every frame and checks whether it may move on. The switch needs at least one
 * second to have passed and the asset manager to report that loading is done.
 */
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

public class Splash implements Screen {

	public Preferences mPrefs = Gdx.app.getPreferences("My Preferences");

	private MiviLio mBfc;
	private SpriteBatch batch;
	private Sprite backgroundSprite;

	private OrthographicCamera camera;

	float bottleWidth = .15f;
	long startTime;

	public Splash(MiviLio bfc) {
		mBfc = bfc;
	}

	@Override
	public void show() {
		camera = new OrthographicCamera();
		camera.viewportWidth = 10f * bottleWidth;
		camera.viewportHeight = (camera.viewportWidth / 9) * 16;
		camera.update();

		batch = new SpriteBatch();


		float resHeight = Gdx.graphics.getHeight();
		float resWidth = Gdx.graphics.getWidth();
		System.out.println((resHeight / resWidth));

		// A 1080x1920 portrait screen gives 1.78 and uses the 16x9 image, while 1536x2048 gives
		// 1.33, and any landscape screen gives a ratio below 1, so both use the 4x3 image.
		if((resHeight / resWidth) > 1.4f){  // 1.7f = 16x9, 1.3f = 4x3

			backgroundSprite = new Sprite(new Texture("images/Splash16x9-2.png"));
			System.out.println("16x9");

		} else {

			backgroundSprite = new Sprite(new Texture("images/Splash4x3-2.png"));
			System.out.println("4x3");
		}

		// The timer starts before loading is queued, so the one-second minimum includes the
		// queuing work.
		startTime = System.currentTimeMillis();
		AssetsLoading.load();

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor( 0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);

		batch.begin();
			// Stretches the image over the whole 1.5 by 2.667 viewport, with its lower-left corner
			// at the camera centre minus half the view.
			batch.draw(backgroundSprite, camera.position.x - camera.viewportWidth / 2,
											camera.position.y - camera.viewportHeight / 2,
					                        camera.viewportWidth, camera.viewportHeight);

		batch.end();

		long totalTime = System.currentTimeMillis() - startTime;
		// Because && stops at the time test, update() is not called and loading does not advance
		// during the first second.
		if(totalTime >= 1000 && AssetsLoading.manager.update()){
			((Game)Gdx.app.getApplicationListener()).setScreen(new Loading(mBfc));

			dispose();
			System.out.println("DISPOSED");
		}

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
		batch.dispose();
		// This screen created the texture itself with new Texture, so it must free it.
		backgroundSprite.getTexture().dispose();

	}

}

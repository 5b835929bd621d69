/*
 * Runs the bottle-flip play screen: a Box2D world holds a kinematic desk edge and a dynamic box
 * for the bottle, and each frame the bottle's sprite is drawn from its body. A swipe that starts
 * on the bottle is turned in touchUp into a vertical force and a spin impulse by rotate. rotate
 * sets needToCheck, so render calls checkResults every frame until the bottle rests upright (score
 * plus one), on its cap (plus five) or in a failed pose (score back to zero). Scores, medal
 * unlocks, flip counts and redo counts live in one Preferences object, shown by scene2d labels and
 * fading sprite batches. After a failure, if redos are saved, a four-second countdown button opens
 * a menu that restores the lost score.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.mivilio.Assets.AssetsLoading;
import com.mivilio.Assets.AssetsMainMenu;
import com.mivilio.Assets.AssetsPlay;
import com.mivilio.MiviLio;
import com.mivilio.InputController;

/**
 * Screen whose state is shared by render, the anonymous input processor and the result checks.
 * show must run before render, because the camera, world, batches and stages are created there.
 */
public class Play implements Screen {

	/**
	 * Created in show and freed in dispose; every body and fixture below belongs to it.
	 */
	private World world;
	/**
	 * Screen-pixel position of the last touch down. touchUp subtracts it from the release point to
	 * get the swipe vector, then replaces it with that release point.
	 */
	private Vector2 touchDownHeight = new Vector2();

	// Simulation Parameters --------------------------------------------
	private final float TIMESTEP = 1 / 60f;
	/**
	 * render always steps by this fixed 1/60 s, whatever the frame delta, so the simulation speed
	 * follows the frame rate.
	 */
	private final int VELOCITYITERATIONS = 8, POSITIONITERATIONS = 3;
	/**
	 * Refilled by world.getBodies on every render and reused, so no array is allocated per frame.
	 */
	private Array<Body> tmpBodies = new Array<Body>(); // for rendering

	// Bottle Parameters ------------------------------------------------
	private float rotationVariable = 0.8f, maxHeightForce = -2150f,
			angularDamp = 1.5f, linearDamp = 3.0f;
	/**
	 * Scales swipe speed (pixels per weighted millisecond) into the force that touchUp hands to
	 * rotate.
	 */
	private float heightMultiplier = 1000f;
	/**
	 * bottleHeight is derived from width and ratio: 0.15 / 0.325 ≈ 0.4615 world units, so the
	 * physics box is 0.15 by about 0.46.
	 */
	private float bottleRatio = 0.325f, bottleWidth = .15f,
			bottleHeight = bottleWidth / bottleRatio, deskPositionY = 0,
			medalPositionY = 0f, medalSizeX = 0, medalSizeY = 0;
	/**
	 * Fractions of the screen height, in pixels, for the score label and the "Current Best"
	 * caption.
	 */
	private float scorePosition = 0.75f, currentBestScorePosition = 0.81666666f;
	float redoPosX = 0.1f, redoPosY = 0.175f;
	private Skin skin;
	private Table tableScore, tableCurrentBestScore, redoScore;
	/**
	 * One Preferences store holds every saved value: "score", "redo", "flipCount", "fCount",
	 * "capFlipCount", the four lock flags, "SoundEnable" and "selectedBottle".
	 */
	Preferences prefs = Gdx.app.getPreferences("My Preferences");
	private Label score, currentBest, redo;
	/**
	 * scoreCurrent drops to 0 on a failure, scoreCurrentBest lasts as long as this screen, and
	 * scoreAllTimeHigh is saved under "score" whenever it is beaten.
	 */
	private int scoreCurrent = 0, scoreCurrentBest = 0, scoreAllTimeHigh = 0;
	/**
	 * Text copies of the scores. The code that changes the ints must also update these, because
	 * drawScore only reads the strings.
	 */
	private String scoreCurrentAsString = scoreCurrent + "",
			scoreCurrentBestAsString = scoreCurrentBest + "",
			scoreAllTimeHighAsString = scoreAllTimeHigh + "";
	private float currentY = 0, currentAngle = 0;
	private long touchDownTime = 0, touchDragTime = 0;
	/**
	 * needToCheck is true from rotate until checkResults finds a result. allowBottleTouch stops a
	 * new flip while one is running or a menu is open. bottleTouched is set when a touch starts on
	 * the bottle and cleared by rotate.
	 */
	private boolean needToCheck = false, bottleTouched = false,
			allowBottleTouch = true, showScore = false, displayMedal = false,
			displayTwoMedals = false;
	/**
	 * Score after the last successful flip. It survives the reset to 0 on failure, so resetScore
	 * can put it back.
	 */
	private int scoreRedoHolder = 0;
	/**
	 * True while the redo countdown button is shown. resetBottle starts it, and rotate, the menus
	 * or the four-second timeout end it.
	 */
	private boolean redoSequence = false;
	private boolean redoMenu = false, exitAvailable = false,
			redoAvailable = false;
	/**
	 * Time in ms at which the countdown started; render picks the countdown texture from the time
	 * elapsed since then.
	 */
	private long redoSequenceTime = 0;
	private int redoCount = 0;
	/**
	 * redoUsage goes false once a redo is used, and comes back only after more than one failure,
	 * counted by deathSinceRedo.
	 */
	private boolean redoUsage = true;
	private int deathSinceRedo = 0;
	private boolean redoCountMenu = false;
	private String redoAsString = redoCount + "";
	/**
	 * True until this screen has shown that medal. The cap-landing branch uses them so a range
	 * test gives each medal only once.
	 */
	private boolean bBronze = true, bSilver = true, bGold = true,
			checkRoll = false;
	private int checkRollCount = 0;
	/**
	 * Fade timings in seconds: the *Time fields run up from 0 in each phase, the TimetoFadeIn and
	 * TimetoFadeOut values are the ramp lengths.
	 */
	private float medalTime = 0f, bannerTime = 0f, capTime = 0f,
			timetoFadeOut = 0.5f, timetoFadeIn = 0.2f,
			bTimetoFadeOut = 0.5f, bTimetoFadeIn = 0.2f,
			cTimetoFadeOut = 0.5f, cTimetoFadeIn = 0.2f;
	private float fadeAlpha = 0f, bFadeAlpha = 0f, cFadeAlpha = 0f;
	private boolean fadeMedal = false, fadeBanner = false, fadeCap = false;
	private Body deskBody, bottleBody;
	/**
	 * Written by the query callback when a fixture contains the touch point; checkBottleTouch sets
	 * it to null before each query.
	 */
	private Body bodyThatWasHit = null;
	/**
	 * Touch point in world units for the bottle query; the field is reused so no vector is
	 * allocated per touch.
	 */
	private Vector3 point = new Vector3();
	private Vector3 touchPoint = new Vector3();
	private float deskOffset = .02f;

	/**
	 * Returning false stops QueryAABB at the first fixture whose shape contains the point;
	 * returning true lets the query go on to the next candidate.
	 */
	QueryCallback callback = new QueryCallback() {
		public boolean reportFixture(Fixture fixture) {
			if (fixture.testPoint(point.x, point.y)) {
				bodyThatWasHit = fixture.getBody();
				return false;
			} else {
				return true;
			}
		}
	};

	// Rendering Parameters ---------------------------------------------
	private OrthographicCamera camera;
	/**
	 * rStage holds the redo-count texts. printRedoCount throws it away and builds it again on each
	 * frame the count menu is open.
	 */
	private Stage stage, rStage;
	/**
	 * One batch per overlay, so each keeps its own tint alpha for its fade without changing the
	 * others.
	 */
	private SpriteBatch batch, batchMedal, batchBanner, batchCapFlip,
			batchRedo, batchRedoMenu, batchRedoExplained;
	private Sprite bottleSprite, medalSprite, secondMedalSprite, redoSprite,
			redoOnMenuSprite, redoMenuSprite, redoExplainedSprite,
			redoExSprite, deskSprite, exitSprite, bannerSprite, redoCountSprite;
	private MiviLio mBfc;
	private Vector2 redoPosition, redoOnMenuPosition, redoMenuPosition,
			exitPosition, bannerPosition, redoCountPosition;
	private float smallButtonSize, muteButtonSize, redoSize, redoMenuSize,
			exitSize, bannerSizeX, bannerSizeY, redoCountSize;
	/**
	 * Counters that persist across sessions. They are read in the constructor and written back
	 * after each landing.
	 */
	private int flipCount, capFlipCount, bottleFlipCount;
	private boolean bLocked, sLocked, gLocked, rLocked, displayBanner;

	/**
	 * finishLoading blocks until every play asset queued by AssetsPlay.load is ready, so the later
	 * manager.get calls find their textures. The saved counters are read with defaults that make
	 * every medal locked.
	 */
	public Play(MiviLio mBfc) {
		this.mBfc = mBfc;
		AssetsPlay.load();
		AssetsPlay.manager.finishLoading();

		// Saved progress
		redoCount = prefs.getInteger("redo", redoCount);
		flipCount = prefs.getInteger("flipCount", 0);
		capFlipCount = prefs.getInteger("capFlipCount", 0);
		bottleFlipCount = prefs.getInteger("fCount", 0);
		bLocked = prefs.getBoolean("bronzeLocked", true);
		sLocked = prefs.getBoolean("silverLocked", true);
		gLocked = prefs.getBoolean("goldLocked", true);
		rLocked = prefs.getBoolean("richLocked", true);
		displayBanner = false;
	}

	/**
	 * Reloads high score, sound setting and redo count, then builds camera, world, stages,
	 * batches, bodies, sprites and input. createDesk must come before createBottle, because the
	 * bottle is placed from deskPositionY.
	 */
	@Override
	public void show() {

		scoreAllTimeHigh = prefs.getInteger("score", scoreAllTimeHigh);
		scoreAllTimeHighAsString = scoreAllTimeHigh + "";
		mBfc.soundEnabled = prefs.getBoolean("SoundEnable", mBfc.soundEnabled);

		redoCount = prefs.getInteger("redo", redoCount);
		redoAsString = "" + redoCount;

		// CAMERA PROPERTIES --------------------------------------------------
		camera = new OrthographicCamera();
		// Height is fixed in world units and width follows the screen aspect. Example: 0.15 × 10/9
		// × 16 ≈ 2.667; on 1080×1920 the width is 2.667 / 1920 × 1080 = 1.5.
		camera.viewportHeight = bottleWidth * 10f / 9f * 16;
		camera.viewportWidth = (camera.viewportHeight / Gdx.graphics
				.getHeight()) * Gdx.graphics.getWidth();
		// The camera position stays at its default origin, so world (0,0) is the screen centre and
		// every layout below is measured from it.
		camera.update();

		// WORLD ---------------------------------------------------------------
		world = new World(new Vector2(0.0f, -9.81f), true);

		// STAGE ---------------------------------------------------------------

		stage = new Stage();
		rStage = new Stage();
		batch = new SpriteBatch();
		batchMedal = new SpriteBatch();
		// Overlay batches start at alpha 0, so a medal or banner is invisible until its fade-in
		// phase raises the alpha.
		batchMedal.setColor(1f, 1f, 1f, fadeAlpha);
		batchBanner = new SpriteBatch();
		batchBanner.setColor(1f, 1f, 1f, bFadeAlpha);
		batchCapFlip = new SpriteBatch();
		batchCapFlip.setColor(1f, 1f, 1f, fadeAlpha);
		batchRedo = new SpriteBatch();
		batchRedoMenu = new SpriteBatch();
		batchRedoExplained = new SpriteBatch();

		// CREATE BODIES ------------------------------------------------------------
		createScoreHeading();
		createDesk();
		createBottle();

		// INITIALIZE VARIABLES ----------------------------------------------

		deskSprite = new Sprite(AssetsLoading.manager.get(
				AssetsLoading.desk, Texture.class));

		// Both countdown sprites start on the first countdown texture; render swaps redoSprite's
		// texture as time passes.
		redoSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.countdownOne, Texture.class));
		redoOnMenuSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.countdownOne, Texture.class));
		redoMenuSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.watchVideo, Texture.class));
		redoExplainedSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.redoExplained, Texture.class));
		redoExSprite = new Sprite(AssetsPlay.manager
				.get(AssetsPlay.redoEx, Texture.class));
		exitSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.exit, Texture.class));
		redoCountSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.redo, Texture.class));
		bannerSprite = new Sprite(AssetsLoading.manager.get(
				AssetsLoading.banner, Texture.class));

		// With a 2.667 viewport height: smallButtonSize = 2.667/5/16×9 = 0.3.
		smallButtonSize = ((camera.viewportHeight / 5) / 16) * 9; // 9/16 to adjust for screen size	
		muteButtonSize = (camera.viewportHeight / 7 / 16) * 9;
		// redoSize = 0.5, redoMenuSize = 1.5, exitSize = 0.15 and redoCountSize = 0.1 world units,
		// by the same formula with other divisors.
		redoSize = (camera.viewportHeight / 3 / 16) * 9;
		redoMenuSize = ((camera.viewportHeight / 16) * 9);
		exitSize = (camera.viewportHeight / 10 / 16) * 9;
		redoCountSize = (camera.viewportHeight / 15 / 16) * 9;
		bannerSizeX = camera.viewportWidth * 0.85f;
		bannerSizeY = bannerSizeX * 0.2f;

		// Positions are lower-left corners in world units. The redo countdown button sits just
		// above the centre, from y 0.15 to 0.45.
		redoPosition = new Vector2(camera.position.x - smallButtonSize / 2,
				camera.position.y + smallButtonSize / 2);
		redoOnMenuPosition = new Vector2(camera.position.x - redoSize / 2,
				camera.position.y - redoSize / 2);
		// Example: 0.4 × 2.667 − 1.5 ≈ −0.433, so the 1.5-unit menu panel spans about −0.433 to
		// 1.067 vertically.
		redoMenuPosition = new Vector2(camera.position.x - redoMenuSize / 2,
				camera.viewportHeight * 0.4f - redoMenuSize);
		// Puts the exit button inside the panel's top-right corner: x = 0.75 − 0.18 = 0.57, y =
		// 1.333 − 0.267 − 0.18 ≈ 0.887.
		exitPosition = new Vector2(camera.position.x + redoMenuSize / 2 - 1.2f
				* exitSize, camera.viewportHeight / 2 - camera.viewportHeight
				* 0.1f - 1.2f * exitSize);
		// Hugs the left edge. Example: y = −1.333 + 0.355 × 1.333 − 0.05 ≈ −0.91.
		redoCountPosition = new Vector2(camera.position.x
				- camera.viewportWidth / 2 + redoCountSize * 0.2f, camera.position.y
				- camera.viewportHeight / 2 + 0.355f
				* camera.viewportHeight / 2 - redoCountSize / 2);
		bannerPosition = new Vector2(camera.position.x - bannerSizeX / 2,
				camera.position.y + camera.viewportHeight / 2
						- camera.viewportHeight * 0.15f);

		// The two terms cancel, so medals sit with their bottom edge at the camera centre height,
		// y 0.
		medalPositionY = -camera.viewportHeight / 2
				+ camera.viewportHeight * 0.5f;
		medalSizeX = camera.viewportWidth * 0.2f;
		medalSizeY = medalSizeX * 1.632f;
		medalSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.medalBronze, Texture.class));
		secondMedalSprite = new Sprite(AssetsPlay.manager.get(
				AssetsPlay.capMedal, Texture.class));

		// Replaces the input processor. x1..y2 carry the bounds of the button under touchDown over
		// to touchUp, which needs both press and release on the same button.
		Gdx.input.setInputProcessor(new InputController() {

			float x1, x2, y1, y2;
			float yTemp = 0, xTemp = 0;

			// Back closes an open redo menu or count menu and turns bottle touch back on. With no
			// menu open it switches to MainMenu and disposes this screen.
			@Override
			public boolean keyDown(int keycode) {
				switch (keycode) {
				case Keys.BACK:
					if (redoMenu || redoCountMenu) {
						redoMenu = false;
						redoCountMenu = false;
						allowBottleTouch = true;
						exitAvailable = false;
						redoAvailable = false;
						Gdx.input.setCatchBackKey(true);
					} else {
						((Game) Gdx.app.getApplicationListener())
								.setScreen(new MainMenu(mBfc));
						Gdx.input.setCatchBackKey(true);
						// dispose runs after setScreen, so this screen's world, stages and batches
						// are freed once the new screen is in place.
						dispose();
						System.out.println("I DISPOSED");
					}
					break;
				}
				return true;
			}

			// touchUp does no unproject of its own, so a release is tested against the last point
			// stored here or in touchDown.
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				
				camera.unproject(touchPoint.set(screenX, screenY, 0));
				
				xTemp = touchPoint.x;
				yTemp = touchPoint.y;
				
				return true;
			}
			
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {
				// Remember the bounds of the button the touch started on

				camera.unproject(touchPoint.set(screenX, screenY, 0));
				
				// A button's bounds are recorded only if the touch starts inside it and it is
				// currently active. touchUp compares against these bounds; a press on no button
				// leaves NaN, which fails every comparison.
				x1 = x2 = y1 = y2 = Float.NaN;
				// Each button records its bounds only while active: the countdown needs
				// redoSequence and redoUsage, exit needs exitAvailable, and the menu redo needs
				// redoAvailable.
				if (redoPosition.x < touchPoint.x
						&& redoPosition.x + smallButtonSize > touchPoint.x
						&& redoPosition.y < touchPoint.y
						&& redoPosition.y + smallButtonSize > touchPoint.y
						&& redoSequence) {
					if (redoUsage) {
						x1 = redoPosition.x;
						x2 = redoPosition.x + smallButtonSize;
						y1 = redoPosition.y;
						y2 = redoPosition.y + smallButtonSize;
					}
				}
				
				if (exitPosition.x < touchPoint.x
						&& exitPosition.x + exitSize > touchPoint.x
						&& exitPosition.y < touchPoint.y
						&& exitPosition.y + exitSize > touchPoint.y) {
					if (exitAvailable) {
						x1 = exitPosition.x;
						x2 = exitPosition.x + exitSize;
						y1 = exitPosition.y;
						y2 = exitPosition.y + exitSize;
					}
				}
				
				if (redoOnMenuPosition.x < touchPoint.x
						&& redoOnMenuPosition.x + redoSize > touchPoint.x
						&& redoOnMenuPosition.y < touchPoint.y
						&& redoOnMenuPosition.y + redoSize > touchPoint.y) {
					if (redoAvailable) {
						x1 = redoOnMenuPosition.x;
						x2 = redoOnMenuPosition.x + redoSize;
						y1 = redoOnMenuPosition.y;
						y2 = redoOnMenuPosition.y + redoSize;
					}
				}
				
				// The redo-count icon has no active flag, so a press on it is always recorded.
				if (redoCountPosition.x < touchPoint.x
						&& redoCountPosition.x + redoCountSize > touchPoint.x
						&& redoCountPosition.y < touchPoint.y
						&& redoCountPosition.y + redoCountSize > touchPoint.y) {
					x1 = redoCountPosition.x;
					x2 = redoCountPosition.x + redoCountSize;
					y1 = redoCountPosition.y;
					y2 = redoCountPosition.y + redoCountSize;
				}

				// Start position and time feed the swipe speed in touchUp. checkBottleTouch
				// decides whether this touch may flip the bottle.
				touchDownHeight.set(screenX, screenY);
				touchDownTime = System.currentTimeMillis();
				checkBottleTouch(screenX, screenY);
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				Vector2 newTouch = new Vector2(screenX, screenY); // Top-Left is 0,0 on screen. Y is NEGATIVE

				// Screen y grows downward, so an upward swipe gives a negative y and a negative
				// force.
				Vector2 touchDragHeight = newTouch.cpy().sub(touchDownHeight);
				touchDragTime = System.currentTimeMillis() - touchDownTime; // milliseconds
				touchDownHeight = newTouch;

				float screenDistanceModifier = Gdx.graphics
						.getHeight() / 2392.0f;
				// Away from the 2392 px reference height, the modifier is moved halfway back toward
				// 1. Example: 1196 px → 0.5 → 0.75, 4784 px → 2 → 1.5.
				if (screenDistanceModifier < 1.0f) {
					screenDistanceModifier = 1.0f
							- ((1.0f - screenDistanceModifier) / 2.0f);
				} else if (screenDistanceModifier > 1.0f) {
					screenDistanceModifier = 1.0f
							+ ((screenDistanceModifier - 1.0f) / 2.0f);
				}
				float timeModifier = 3.4f; 

				// Example on a 2392 px screen, where the modifier is 1: a drag of −600 px over 200
				// ms gives −600 / (200 × 3.4) × 1000 ≈ −882, below −300, so it flips. A zero time
				// makes the value infinite; a negative one then passes and rotate clamps it.
				float bottleHeightForce = (touchDragHeight.y)
						/ screenDistanceModifier / (touchDragTime * timeModifier)
						* heightMultiplier;

				// A flip starts only if the bottle is not spinning, the touch began on it, no flip
				// or menu blocks touch, it is not falling faster than 0.01, and the swipe is
				// strong enough.
				if ((Math.abs(bottleBody.getAngularVelocity()) < 0.01f)
						&& bottleTouched && allowBottleTouch
						&& bottleBody.getLinearVelocity().y > -.01f // Anti-Pole Glitch
						&& bottleHeightForce < -300) {
					allowBottleTouch = false;
					rotate(bottleHeightForce, touchDragHeight.x); // distance moved in x as force direction indicator
				}
				
				// Redo countdown button -----------------------------
				if (redoPosition.x <= touchPoint.x
						&& redoPosition.x + smallButtonSize >= touchPoint.x
						&& redoPosition.x <= x2
						&& redoPosition.x + smallButtonSize >= x1
						&& redoPosition.y <= touchPoint.y
						&& redoPosition.y + smallButtonSize >= touchPoint.y
						&& redoPosition.y <= y2
						&& redoPosition.y + smallButtonSize >= y1) {
					if (redoSequence && redoUsage) {
						redoMenu = true;
					}
				}
				
				if (exitPosition.x <= touchPoint.x
						&& exitPosition.x + exitSize >= touchPoint.x
						&& exitPosition.x <= x2
						&& exitPosition.x + exitSize >= x1
						&& exitPosition.y <= touchPoint.y
						&& exitPosition.y + exitSize >= touchPoint.y
						&& exitPosition.y <= y2
						&& exitPosition.y + exitSize >= y1) {
					if (exitAvailable) {
						redoMenu = false;
						redoCountMenu = false;
						allowBottleTouch = true;
						exitAvailable = false;
						redoAvailable = false;
					}
				}
				
				if (redoOnMenuPosition.x <= touchPoint.x
						&& redoOnMenuPosition.x + redoSize >= touchPoint.x
						&& redoOnMenuPosition.x <= x2
						&& redoOnMenuPosition.x + redoSize >= x1
						&& redoOnMenuPosition.y <= touchPoint.y
						&& redoOnMenuPosition.y + redoSize >= touchPoint.y
						&& redoOnMenuPosition.y <= y2
						&& redoOnMenuPosition.y + redoSize >= y1) {
					if (redoAvailable) {
						// The redo is spent only with Wi-Fi or mobile data available; otherwise
						// mBfc.mToast.adToast is called and the menu stays open.
						if(mBfc.mConTest.checkWifi() || mBfc.mConTest.checkData()){
							resetScore();
						}
						else{
							mBfc.mToast.adToast();
						}
					}
				}
				
				if (redoCountPosition.x <= touchPoint.x
						&& redoCountPosition.x + redoCountSize >= touchPoint.x
						&& redoCountPosition.x <= x2
						&& redoCountPosition.x + redoCountSize >= x1
						&& redoCountPosition.y <= touchPoint.y
						&& redoCountPosition.y + redoCountSize >= touchPoint.y
						&& redoCountPosition.y <= y2
						&& redoCountPosition.y + redoCountSize >= y1) {
					redoCountMenu = true;
				}
				
				return true;
			}
		});

	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Draws in layers: the desk and redo icon, fading overlays, score stage, bottle sprites, then
	 * countdown and menus last so they cover the rest. Physics steps first, and results are
	 * checked after the bottle is put back at x 0.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.90196078f, 0.97647059f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		world.step(TIMESTEP, VELOCITYITERATIONS, POSITIONITERATIONS);
		batch.setProjectionMatrix(camera.combined);
		batchMedal.setProjectionMatrix(camera.combined);
		batchBanner.setProjectionMatrix(camera.combined);
		batchCapFlip.setProjectionMatrix(camera.combined);
		batchRedo.setProjectionMatrix(camera.combined);
		batchRedoMenu.setProjectionMatrix(camera.combined);
		batchRedoExplained.setProjectionMatrix(camera.combined);

		// Begin Rendering ------------------------------------------------------------
		batch.begin();

		// The desk sprite is one viewport tall, with its top edge deskOffset above the physics
		// desk line, so it fills the screen below the surface.
		batch.draw(deskSprite, camera.position.x - camera.viewportWidth / 2,
				deskPositionY - camera.viewportHeight + deskOffset,
				camera.viewportWidth, camera.viewportHeight);
		batch.draw(redoExSprite, redoCountPosition.x, redoCountPosition.y, redoCountSize, redoCountSize); // Draw Redo Count Texture

		batch.end();

		// Banner Draw
		if (displayBanner) {
			batchBanner.begin();
			batchBanner.draw(bannerSprite, bannerPosition.x, bannerPosition.y,
					bannerSizeX, bannerSizeY);
			batchBanner.end();
			// Fade-in raises alpha as bannerTime / 0.2. The banner then holds until 2 s, then
			// fades over 0.5 s; at bannerTime 2.25 the alpha is 1 − 0.25/0.5 = 0.5. Alpha is set
			// after drawing, so it applies to the next frame.
			if (!fadeBanner) {
				bannerTime += delta;
				bFadeAlpha = bannerTime / bTimetoFadeIn;
				if (bFadeAlpha > 1) {
					bFadeAlpha = 1;
					fadeBanner = true;
					bannerTime = 0f;
				}
				batchBanner.setColor(1f, 1f, 1f, bFadeAlpha);
			}
			if (fadeBanner) {
				bannerTime += delta;
				if (bannerTime > 2) {
					bFadeAlpha = 1 - ((bannerTime - 2) / bTimetoFadeOut);
					if (bFadeAlpha < 0) { // Banner Fade
						bFadeAlpha = 0;
						fadeBanner = false;
						bannerTime = 0;
						displayBanner = false;
					}
				}
				batchBanner.setColor(1f, 1f, 1f, bFadeAlpha);
			}
		}

		// Medal Draw
		if (displayMedal) {
			batchMedal.begin();
			batchMedal.draw(medalSprite,
					camera.position.x - medalSizeX / 2, medalPositionY,
					medalSizeX, medalSizeY);
			batchMedal.end();

			// Same fade cycle as the banner, but the hold ends at 0.75 s, so a medal shows for
			// about 0.2 + 1.25 s.
			if (!fadeMedal) {
				medalTime += delta;
				fadeAlpha = medalTime / timetoFadeIn;
				if (fadeAlpha > 1) {
					fadeAlpha = 1;
					fadeMedal = true;
					medalTime = 0f;
				}
				batchMedal.setColor(1f, 1f, 1f, fadeAlpha);
			}
			if (fadeMedal) { // Start Fade at the end
				medalTime += delta;
				if (medalTime > .75f) {
					fadeAlpha = 1 - ((medalTime - .75f) / timetoFadeOut);
					if (fadeAlpha < 0) {
						fadeAlpha = 0;
						fadeMedal = false;
						medalTime = 0;
						displayMedal = false;
					}
				}
				batchMedal.setColor(1f, 1f, 1f, fadeAlpha);
			}
		}

		// Cap Medal Draw
		if (displayTwoMedals) {
			batchCapFlip.begin();
			// The cap medal is drawn one medal width right of centre; the main medal is centred on
			// camera x.
			batchCapFlip.draw(secondMedalSprite,
					camera.position.x + medalSizeX, medalPositionY,
					medalSizeX, medalSizeY);
			batchCapFlip.end();

			if (!fadeCap) {
				capTime += delta;
				cFadeAlpha = capTime / cTimetoFadeIn;
				if (cFadeAlpha > 1) {
					cFadeAlpha = 1;
					fadeCap = true;
					capTime = 0f;
				}
				batchCapFlip.setColor(1f, 1f, 1f, cFadeAlpha);
			}
			if (fadeCap) { // Start Fade at the end
				capTime += delta;
				if (capTime > .75f) {
					cFadeAlpha = 1 - ((capTime - .75f) / cTimetoFadeOut);
					if (cFadeAlpha < 0) {
						cFadeAlpha = 0;
						fadeCap = false;
						capTime = 0;
						displayTwoMedals = false;
					}
				}
				batchCapFlip.setColor(1f, 1f, 1f, cFadeAlpha);
			}
		}

		// display score
		if (!showScore) {
			currentBest.addAction(Actions.fadeOut(0f));
			score.addAction(Actions.fadeOut(0f));
		}
		stage.act(delta);
		stage.draw();

		// Actually draw the bottle
		batch.begin();
		world.getBodies(tmpBodies);
		// Only bodies whose user data is a Sprite are drawn, centred on the body and turned by its
		// angle. The desk has no user data.
		for (Body body : tmpBodies) {
			if (body.getUserData() != null
					&& body.getUserData() instanceof Sprite) {
				Sprite sprite = (Sprite) body.getUserData();
				sprite.setPosition(
						body.getPosition().x - sprite.getWidth() / 2, body
								.getPosition().y - sprite.getHeight() / 2);
				sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
				sprite.draw(batch);
			}
		}
		batch.end();

		// Put bottle back on the pole
		currentY = bottleBody.getPosition().y;
		currentAngle = bottleBody.getAngle();
		// Forces the bottle back to x 0 on every frame and keeps its height and angle, so sideways
		// drift never builds up between steps.
		bottleBody.setTransform(0, currentY, currentAngle);

		// Check the result of a flip in progress
		if (needToCheck) {
			checkResults();
		}

		// REDO LOGO COUNTDOWN
		if (redoSequence) {
			if (redoUsage) {
				// Picks the countdown texture by elapsed ms: under 1000 the first, then the
				// second, third and fourth. At 4000 the countdown ends; it is drawn only while
				// redoUsage is true.
				if (System.currentTimeMillis() - redoSequenceTime < 1000) {
					redoSprite.setTexture(AssetsPlay.manager.get(
							AssetsPlay.countdownOne, Texture.class));
				} else if (System.currentTimeMillis() - redoSequenceTime < 2000) {
					redoSprite.setTexture(AssetsPlay.manager.get(
							AssetsPlay.countdownTwo, Texture.class));
				} else if (System.currentTimeMillis() - redoSequenceTime < 3000) {
					redoSprite.setTexture(AssetsPlay.manager.get(
							AssetsPlay.countdownThree, Texture.class));
				} else if (System.currentTimeMillis() - redoSequenceTime < 4000) {
					redoSprite.setTexture(AssetsPlay.manager.get(
							AssetsPlay.countdownFour, Texture.class));
				} else {
					redoSequence = false;
				}
				batchRedo.begin();
				batchRedo.draw(redoSprite, redoPosition.x,
						redoPosition.y, smallButtonSize, smallButtonSize);
				batchRedo.end();
			}
		}

		// Redo count request

		if (redoCountMenu) {
			// While the count menu is open, the countdown and bottle touch stay off and exit
			// works; the texts are rebuilt each frame by printRedoCount.
			redoSequence = false;
			allowBottleTouch = false;
			exitAvailable = true;

			batchRedoExplained.begin();
			batchRedoExplained.draw(redoExplainedSprite, redoMenuPosition.x,
					redoMenuPosition.y, redoMenuSize, redoMenuSize);
			batchRedoExplained.draw(exitSprite, exitPosition.x,
					exitPosition.y, exitSize, exitSize);
			batchRedoExplained.end();
			printRedoCount();
			rStage.draw();
		}

		// REDO MENU
		if (redoMenu) {
			// Setting these flags on every frame keeps the menu's exit and redo buttons live for
			// as long as redoMenu is true.
			allowBottleTouch = false;
			redoSequence = false;
			redoMenuSprite.setTexture(AssetsPlay.manager.get(
					AssetsPlay.watchVideo, Texture.class));
			exitAvailable = true;
			redoAvailable = true;

			batchRedoMenu.begin();
			batchRedoMenu.draw(redoMenuSprite, redoMenuPosition.x,
					redoMenuPosition.y, redoMenuSize, redoMenuSize);
			batchRedoMenu.draw(redoOnMenuSprite, redoOnMenuPosition.x,
					redoOnMenuPosition.y, redoSize, redoSize);
			batchRedoMenu.draw(exitSprite, exitPosition.x,
					exitPosition.y, exitSize, exitSize);
			batchRedoMenu.end();
		}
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
		if (capTask != null)
			capTask.cancel();
		world.dispose();
		stage.dispose();
		rStage.dispose();
		batch.dispose();
		batchMedal.dispose();
		batchBanner.dispose();
		batchCapFlip.dispose();
		batchRedo.dispose();
		batchRedoMenu.dispose();
		batchRedoExplained.dispose();
	}

	// Play Functions --------------------------------------------------

	// Create Desk
	public void createDesk() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(0, 0);

		deskPositionY = -camera.viewportHeight * 0.35f;
		ChainShape deskShape = new ChainShape();
		deskShape.createChain(new Vector2[] {
				new Vector2(-camera.viewportWidth / 2, deskPositionY),
				new Vector2(camera.viewportWidth / 2, deskPositionY) });
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = deskShape;
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0.0f;

		deskBody = world.createBody(bodyDef);
		deskBody.createFixture(fixtureDef);
		deskBody.setGravityScale(0);

		deskShape.dispose();
	}

	// Create Bottle
	public void createBottle() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(0, deskPositionY + 0.25f);
		bodyDef.angularDamping = angularDamp;
		bodyDef.linearDamping = linearDamp;

		PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(bottleWidth / 2, bottleHeight / 2);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = boxShape;
		fixtureDef.friction = 1e20f;
		fixtureDef.restitution = 0.1f;
		fixtureDef.density = 5.0f;

		bottleBody = world.createBody(bodyDef);
		bottleBody.createFixture(fixtureDef);

		// Set Sprite position
		bottleSprite = new Sprite(AssetsLoading.manager.get(
				AssetsLoading.getBottle(prefs.getInteger("selectedBottle", 1)),
				Texture.class));
		// Bottle 20 has a wider sprite: 0.15 × 307/144 ≈ 0.32 units, while the physics box stays
		// 0.15 wide.
		if (prefs.getInteger("selectedBottle") == 20) {
			tempBottleWidth = bottleWidth * 307f / 144f; // wider sprite for this bottle
			bottleSprite.setSize(tempBottleWidth, bottleHeight);
		} else {
			bottleSprite.setSize(bottleWidth, bottleHeight);
		}
		// With the origin at the sprite centre, setRotation in render turns the sprite around the
		// body's centre.
		bottleSprite.setOrigin(bottleSprite.getWidth() / 2,
				bottleSprite.getHeight() / 2);
		bottleBody.setUserData(bottleSprite);

		boxShape.dispose();
	}

	private float tempBottleWidth;
	// The cap landing's delayed reset, cancelled in dispose so it never runs on a freed world.
	private Timer.Task capTask;

	// Check whether bottle is touched
	public void checkBottleTouch(int screenX, int screenY) {
		
		point.set(screenX, screenY, 0);
		camera.unproject(point);

		bodyThatWasHit = null;
		world.QueryAABB(callback, point.x - 0.1f, point.y - 0.1f, point.x + 0.1f, point.y + 0.1f);
		if (bodyThatWasHit != null) {
			bottleTouched = true;
		}

	}

	// Rotate
	public void rotate(float height, float direction) {
		redoSequence = false;
		float f;
		if (mBfc.soundEnabled) {
			AssetsMainMenu.manager.get(AssetsMainMenu.jumpSound, Sound.class).play();
		}
		if (scoreCurrent == 0) {
			score.addAction(Actions.fadeOut(0.2f));
			currentBest.addAction(Actions.fadeOut(0.2f));
		}

		// Clamps toward zero. Example: −3000 becomes −2150 (maxHeightForce), while −882 passes
		// unchanged.
		if (height < maxHeightForce) {
			f = maxHeightForce;
		} else {
			f = height;
		}

		bottleBody.applyForceToCenter(0, f, true);

		if (direction > 0) {
			bottleBody.applyAngularImpulse(+rotationVariable, true);
		} else {
			bottleBody.applyAngularImpulse(-rotationVariable, true);
		}

		needToCheck = true;
		checkRollCount = 0;
		checkRoll = false;
		bottleTouched = false;
	}

	// Check the results
	public void checkResults() {

		float bottleAngle = Math.abs(bottleBody.getAngle()
				* MathUtils.radiansToDegrees);

		// Cap Bottle Angular Velocity Rate ----------------------------------
		if (bottleBody.getAngularVelocity() < -11.5) {
			bottleBody.setAngularVelocity(-11.5f);
		}
		if (bottleBody.getAngularVelocity() > 11.5) {
			bottleBody.setAngularVelocity(11.5f);
		}
		// -------------------------------------------------------------------

		// AntiStuck Glitch
		if (bottleBody.getAngularVelocity() == 0
				&& (bottleAngle + 2) % 90 > 5 && bottleAngle > 367) {
			if (bottleBody.getAngle() > 0) {
				bottleBody.applyAngularImpulse(0.01f, true);
			}
			if (bottleBody.getAngle() < 0) {
				bottleBody.applyAngularImpulse(-0.01f, true);
			}
			System.out.println("I got stuck");
		}
		// --------------------------------------

		if (bottleBody.getPosition().y < -0.675) {
			checkRoll = true;
		}

		// Once y drops below −0.675 the count runs. On the sixth frame (count 5), if the bottle is
		// still above −0.683 and spinning faster than 1 rad/s, the spin is reversed and scaled: 2
		// becomes −2.5. This happens once per flip.
		if (checkRoll) {
			if (checkRollCount == 5
					&& bottleBody.getPosition().y > -0.683
					&& Math.abs(bottleBody.getAngularVelocity()) > 1.00f) {
				System.out
						.println("@@@@@@@@@@@@@@@@@@@@@@@ I ROLLED @@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				bottleBody.setAngularVelocity(-1.25f * bottleBody
						.getAngularVelocity());
			}

			checkRollCount++;
		}
		// If Bottle has flipped and landed -----------------------------------------
		if ((Math.abs(bottleBody.getAngularVelocity()) < 0.01f)
				&& (bottleAngle + 2) % 360 < 5
				&& ((bottleAngle + 2) / 90 > 4)) {

			// The bottle goes back to its start pose: centred, 0.25 above the desk, angle 0.
			bottleBody.setTransform(0f, deskPositionY + 0.25f, 0f);
			scoreCurrent = scoreCurrent + 1;
			scoreRedoHolder = scoreCurrent;
			scoreCurrentAsString = scoreCurrent + "";
			if (scoreCurrent > scoreCurrentBest) {
				scoreCurrentBest = scoreCurrent;
				scoreCurrentBestAsString = scoreCurrentBest + "";
			}
			if (scoreCurrent > scoreAllTimeHigh) {
				scoreAllTimeHigh = scoreCurrent;
				prefs.putInteger("score", scoreAllTimeHigh);
				prefs.flush();
			}
			System.out.println("High Score: " + scoreCurrentBest
					+ " ; Current Score: " + scoreCurrent + " ; All time: "
					+ scoreAllTimeHigh);
			needToCheck = false;
			allowBottleTouch = true;

			// A single-point landing can hit 10, 25, 50 and 100 exactly. Each unlock is saved
			// once, and the banner shows only when the lock flips.
			if (scoreCurrent == 10) {
				if (bLocked) {
					prefs.putBoolean("bronzeLocked", false);
					prefs.flush();
					bLocked = false;
					displayBanner = true;
				}
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.medalBronze, Texture.class));
				displayMedal = true;
				bBronze = false;
			}
			if (scoreCurrent == 25) {
				if (sLocked) {
					prefs.putBoolean("silverLocked", false);
					prefs.flush();
					sLocked = false;
					displayBanner = true;
				}
				System.out.println("!!!!!!!!!!!!!!!! = "
						+ prefs.getBoolean("silverLocked"));
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.medalSilver, Texture.class));
				displayMedal = true;
				bSilver = false;
			}
			if (scoreCurrent == 50) {
				if (gLocked) {
					prefs.putBoolean("goldLocked", false);
					prefs.flush();
					gLocked = false;
					displayBanner = true;
				}
				System.out.println("!!!!!!!!!!!!!!!! = "
						+ prefs.getBoolean("goldLocked"));
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.medalGold, Texture.class));
				displayMedal = true;
				bGold = false;
			}
			if (scoreCurrent == 100) {
				if (rLocked) {
					prefs.putBoolean("richLocked", false);
					prefs.flush();
					rLocked = false;
					displayBanner = true;
				}
				System.out.println("!!!!!!!!!!!!!!!! = "
						+ prefs.getBoolean("richLocked"));
				bGold = false;
			}
			// The medal sound plays at 10, 25 and 50; every other upright landing, 100 included,
			// plays the win sound.
			if (scoreCurrent == 10 || scoreCurrent == 25 || scoreCurrent == 50) {
				if (mBfc.soundEnabled) {
					AssetsMainMenu.manager.get(AssetsMainMenu.medalSound, Sound.class)
							.play();
				}
			} else {
				if (mBfc.soundEnabled) {
					AssetsMainMenu.manager.get(AssetsMainMenu.winSound, Sound.class)
							.play();
				}
			}

			showScore = true;
			drawScore();

			prefs.putInteger("flipCount", ++flipCount); // Bottle Flip TOTAL count
			prefs.putInteger("fCount", ++bottleFlipCount); // Bottle flip count -- For saving and setting new bottles
			prefs.flush();
			flipCount = prefs.getInteger("flipCount");
			bottleFlipCount = prefs.getInteger("fCount");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!! = " + flipCount);

			// flipCount is a lifetime total, so every tenth flip earns a saved redo, for example
			// flips 30 and 40.
			if (flipCount % 10 == 0) {
				prefs.putInteger("redo", ++redoCount);
				prefs.flush();
				redoAsString = redoCount + "";
				drawScore();
			}

			if (bottleFlipCount == 1000) {
				displayBanner = true;
			}
		}

		// If bottle has flipped and landed ON ITS CAP----------------------------------------------------
		else if ((Math.abs(bottleBody.getAngularVelocity()) < 0.01f)
				&& (bottleAngle + 2) % 180 < 5
				&& ((bottleAngle + 2) / 90 > 2)) {
			// Seconds before the timer task moves the bottle back. Bottle touch stays off until
			// then, because allowBottleTouch is not set in this branch.
			float delay = 0.8f;
			p("ALLOW " + allowBottleTouch);

			scoreCurrent = scoreCurrent + 5;
			scoreRedoHolder = scoreCurrent;
			scoreCurrentAsString = scoreCurrent + "";
			if (scoreCurrent > scoreCurrentBest) {
				scoreCurrentBest = scoreCurrent;
				scoreCurrentBestAsString = scoreCurrentBest + "";
			}
			if (scoreCurrent > scoreAllTimeHigh) {
				scoreAllTimeHigh = scoreCurrent;
				prefs.putInteger("score", scoreAllTimeHigh);
				prefs.flush();
			}
			System.out.println("High Score: " + scoreCurrentBest
					+ " ; Current Score: " + scoreCurrent + " ; All time: "
					+ scoreAllTimeHigh);
			needToCheck = false;

			// Cap flips add 5, so the score can jump past 10, 25, 50 or 100. That is why ranges
			// are used here, guarded by the once-per-screen flags, and past 100 by the rich lock.
			if (scoreCurrent >= 10 && scoreCurrent < 25 && bBronze) {
				if (bLocked) {
					prefs.putBoolean("bronzeLocked", false);
					prefs.flush();
					bLocked = false;
					displayBanner = true;
				}
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.medalBronze, Texture.class));
				displayMedal = true;
				secondMedalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.capMedal, Texture.class));
				displayTwoMedals = true;
				bBronze = false;
			} else if (scoreCurrent >= 25 && scoreCurrent < 50 && bSilver) {
				if (sLocked) {
					prefs.putBoolean("silverLocked", false);
					prefs.flush();
					sLocked = false;
					displayBanner = true;
				}
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.medalSilver, Texture.class));
				displayMedal = true;
				secondMedalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.capMedal, Texture.class));
				displayTwoMedals = true;
				bSilver = false;
			} else if (scoreCurrent >= 50 && scoreCurrent < 100 && bGold) {
				if (gLocked) {
					prefs.putBoolean("goldLocked", false);
					prefs.flush();
					gLocked = false;
					displayBanner = true;
				}
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.medalGold, Texture.class));
				displayMedal = true;
				secondMedalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.capMedal, Texture.class));
				displayTwoMedals = true;
				bGold = false;
			} else if (scoreCurrent >= 100 && rLocked) {
				prefs.putBoolean("richLocked", false);
				prefs.flush();
				rLocked = false;
				displayBanner = true;
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.capMedal, Texture.class));
				displayMedal = true;
				bGold = false;
			} else {
				medalSprite.setTexture(AssetsPlay.manager.get(
						AssetsPlay.capMedal, Texture.class));
				displayMedal = true;
			}
			if (mBfc.soundEnabled) {
				AssetsMainMenu.manager.get(AssetsMainMenu.medalSound, Sound.class).play();
			}

			showScore = true;
			drawScore();
			// After the delay, spin is cleared and the bottle is placed upright at the world
			// origin, well above the desk line at −0.933, so it drops back. Then flips are allowed
			// again.
			capTask = Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					bottleBody.setAngularVelocity(0);
					bottleBody.setLinearVelocity(0, -0.00001f);
					bottleBody.setTransform(0f, 0f, 0f);
					p("NOW");
					allowBottleTouch = true;
				}
			}, delay);

			// Lifetime cap landings are saved; a banner shows on the 5th and the 25th.
			prefs.putInteger("capFlipCount", ++capFlipCount);
			prefs.flush();
			if (capFlipCount == 5) {
				displayBanner = true;
			}
			if (capFlipCount == 25) {
				displayBanner = true;
			}
		}

		// If the bottle fails -------------------------------------------------------
		else if (bottleBody.getAngularVelocity() == 0
				&& ((bottleAngle + 2) % 360 > 5 || bottleAngle < 300f)) {

			deathSinceRedo++;
			scoreCurrent = 0;
			scoreCurrentAsString = "" + scoreCurrentAsString;
			resetBottle();
			needToCheck = false;
			allowBottleTouch = true;
			System.out.println("High Score: " + scoreCurrentBest
					+ " ; Current Score: " + scoreCurrent + " ; All time: "
					+ scoreAllTimeHigh);
			showScore = true;

			// The texture is reloaded from the saved bottle choice, so the sprite follows that
			// setting after each failure.
			bottleSprite.setTexture(AssetsLoading.manager.get(
					AssetsLoading.getBottle(prefs.getInteger("selectedBottle", 1)),
					Texture.class));
			bottleBody.setUserData(bottleSprite);

			drawScore();

			// A redo used earlier is offered again only after more than one failure since it was
			// used.
			if (deathSinceRedo > 1 && !redoUsage) {
				redoUsage = true;
			}
			if (mBfc.soundEnabled) {
				AssetsMainMenu.manager.get(AssetsMainMenu.failSound, Sound.class)
						.play();
			}
		}
	}

	/**
	 * Clears spin, gives a tiny downward velocity and moves the bottle to the origin upright, from
	 * where it falls onto the desk. The countdown starts only if at least one redo is saved.
	 */
	public void resetBottle() {
		bottleBody.setAngularVelocity(0);
		bottleBody.setLinearVelocity(0, -0.00001f);
		bottleBody.setTransform(0f, 0f, 0f);
		if (redoCount > 0) {
			redoSequenceTime = System.currentTimeMillis();
			redoSequence = true;
		}
	}

	// Print Redo count
	public void printRedoCount() {
		String rCount = "Redos Available ";
		String rCount2 = prefs.getInteger("redo") + "";
		String rExp = "Earn a redo \nevery 10 flips!";

		if (rStage != null) {
			rStage.dispose();
		}
		rStage = new Stage();

		Skin mSkin = AssetsLoading.manager.get(AssetsLoading.skin,
				Skin.class);

		Table rTable = new Table(mSkin);
		Table rTable2 = new Table(mSkin);
		Table rExpTable = new Table(mSkin);

		rTable.setBounds(Gdx.graphics.getWidth() / 2f,
				Gdx.graphics.getHeight() * 0.8f, 0, 0);
		rTable2.setBounds(Gdx.graphics.getWidth() / 2f,
				Gdx.graphics.getHeight() * 0.625f, 0, 0);
		rExpTable.setBounds(Gdx.graphics.getWidth() / 2f,
				Gdx.graphics.getHeight() * 0.45f, 0, 0);
		rExpTable.align(Align.center);

		Label rLabel = new Label(rCount, mSkin, "200");
		Label rLabel2 = new Label(rCount2, mSkin, "300");
		Label rLabel3 = new Label(rExp, mSkin, "150");
		rLabel3.setAlignment(Align.center);

		rLabel.setColor(33f / 255f, 103f / 255f, 120f / 255f, 1);
		rLabel2.setColor(33f / 255f, 103f / 255f, 120f / 255f, 1);
		rLabel3.setColor(33f / 255f, 103f / 255f, 120f / 255f, 1);
		rLabel.setFontScale(Gdx.graphics.getWidth() / 1440f);
		rLabel2.setFontScale(Gdx.graphics.getWidth() / 1440f);
		rLabel3.setFontScale(Gdx.graphics.getWidth() / 1440f);
		rTable.add(rLabel);
		rTable2.add(rLabel2);
		rExpTable.add(rLabel3);

		rStage.addActor(rTable);
		rStage.addActor(rTable2);
		rStage.addActor(rExpTable);
	}

	// Draw Current, Best Score
	public void createScoreHeading() {

		skin = AssetsLoading.manager.get(AssetsLoading.skin,
				Skin.class);

		tableScore = new Table(skin);
		tableScore.setBounds(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() * scorePosition, 0, 0);

		tableCurrentBestScore = new Table(skin);
		tableCurrentBestScore.setBounds(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() * currentBestScorePosition, 0, 0);

		redoScore = new Table(skin);
		redoScore.setBounds(Gdx.graphics.getWidth() * 0.08f,
				Gdx.graphics.getHeight() * 0.177f, 0, 0);
		redoScore.align(Align.left);

		score = new Label(scoreCurrentAsString, skin, "300");
		currentBest = new Label("Current Best", skin, "100");
		if (redoCount <= 99) {
			redo = new Label(redoAsString, skin, "100");
		} else {
			redo = new Label("99+", skin, "100");
		}

		currentBest.setColor(33f / 255f, 103f / 255f, 120f / 255f, 1f);
		currentBest.setFontScale(Gdx.graphics.getWidth() / 1440f);
		score.setFontScale(Gdx.graphics.getWidth() / 1440f);
		score.setColor(33f / 255f, 103f / 255f, 120f / 255f, 1f);
		redo.setFontScale(Gdx.graphics.getWidth() / 1440f);
		redo.setColor(0f, 0f, 0f, 1f);
		redo.setAlignment(Align.left);

		tableCurrentBestScore.add(currentBest);
		tableScore.add(score);
		redoScore.add(redo);

		stage.addActor(redoScore);
		stage.addActor(tableScore);
		stage.addActor(tableCurrentBestScore);

	}

	/**
	 * At score 0 it shows the session best under the "Current Best" caption. Otherwise it shows
	 * the current score and hides the caption. The redo counter is refreshed in both cases.
	 */
	public void drawScore() {
		score.addAction(Actions.fadeIn(0f));
		if (scoreCurrent == 0) {
			score.setText(scoreCurrentBestAsString);
			currentBest.addAction(Actions.sequence(Actions.fadeIn(.1f)));
		} else {
			score.setText(scoreCurrentAsString);
			currentBest.addAction(Actions.sequence(Actions.fadeOut(0f)));
		}

		if (redoCount <= 99) {
			redo.setText(redoAsString);
		} else {
			redo.setText("99+");
		}
	}

	/**
	 * Calls onStart and runVidAd on a field of mBfc. It then restores the score of the last
	 * success and spends one saved redo; redoCount is above zero on this path, because resetBottle
	 * only starts the countdown that opens the menu when it is.
	 */
	public void resetScore() {

		mBfc.mChartboost.onStart();
		mBfc.mChartboost.runVidAd();

		redoMenu = false;
		// Blocks another redo until deathSinceRedo goes above 1 again in checkResults.
		redoUsage = false;
		deathSinceRedo = 0;
		scoreCurrent = scoreRedoHolder;
		prefs.putInteger("redo", --redoCount);
		prefs.flush();
		redoAsString = "" + redoCount;
		allowBottleTouch = true;
		redoAvailable = false; // Switched on by the redo menu
		drawScore();
	}

	// ===================== Log Function ========================
	public void p(String s) {
		Gdx.app.log("Play", s);
	}
}

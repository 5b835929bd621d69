/*
 * Shows one page of the bottle-skin collection: the flip and cap-flip totals from preferences, a
 * stack of shelves, the bottles assigned to the page and arrows to the neighbouring pages. Each
 * page is a new instance built with a page number. show() maps that number to a range of bottle
 * indexes, places all twenty bottles and menus, works out which are unlocked from stored counters
 * and flags, and installs the input handler. A tap on a bottle sets sBottle and bottleTouched, so
 * render() draws that bottle's menu and the handler tests the menu's exit and select buttons
 * instead of the shelf. Selecting writes the bottle number to the "selectedBottle" preference and
 * returns to MainMenu, while leaving the menu restores the number saved when the page opened.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.mivilio.Assets.AssetsAchievements;
import com.mivilio.Assets.AssetsLoading;
import com.mivilio.Bottle;
import com.mivilio.MiviLio;
import com.mivilio.InputController;
import com.mivilio.Menu;

import java.util.ArrayList;

/**
 * The page number id decides which bottles are visible, and bottleTouched switches both drawing
 * and input between the shelf view and a single bottle's menu.
 */
public class Achievements implements Screen {

	private OrthographicCamera camera;
	private SpriteBatch batch;

	/**
	 * Heights of the flip number, flip title, cap count and cap title labels, as fractions of the
	 * screen height; setCountPositions fills them and summonCounts reads them, so
	 * setCountPositions must run first.
	 */
	private float fNPosY;
	private float fTPosY;
	private float cCPosY;
	private float cTPosY;

	private Preferences mPrefs;

	private static final int PAGE_COUNT = 3;
	private static final int TOTAL_BOTTLES = 20;
	/**
	 * Page number from 1 to PAGE_COUNT; show() maps it to the bottle range, and the arrows and
	 * back key build new instances with id plus or minus one.
	 */
	private int id;
	/**
	 * 1-based number of the bottle whose menu is open; it starts at 1 so that indexing with
	 * sBottle - 1 is valid before any tap.
	 */
	private int sBottle;
	/**
	 * Read from preferences at construction and written back when the menu is left by the back key
	 * or the exit button.
	 */
	private int oBottle; // OLD selected bottle
	/**
	 * Used only to size the viewport: 0.15 * 10 / 9 * 16 gives a height of about 2.667 world
	 * units.
	 */
	private float bottleWidth;
	private float smallButtonSize;

	/**
	 * True while a bottle's menu is open; render and both touch handlers branch on it.
	 */
	private boolean bottleTouched;

	/**
	 * mStage holds the counters and exists from show() on; bStage and hStage hold the open
	 * bottle's name and how-to text and stay null until the first bottle tap.
	 */
	private Stage mStage;
	private Stage bStage;
	private Stage hStage;

	/**
	 * Lower-left corners of the arrow buttons in world units, both squares of side
	 * smallButtonSize.
	 */
	private Vector2 nextPagePosition;
	private Vector2 lastPagePosition;
	private Sprite nextSprite;
	private Sprite lastSprite;

	/**
	 * Indexed by bottle number minus one; after show() both lists hold TOTAL_BOTTLES entries, so a
	 * bottle and its menu share an index.
	 */
	private ArrayList<Bottle> mBottleList;
	private ArrayList<Menu> mMenuList;

	private Vector3 touchPoint;

	/**
	 * Extra width argument passed only to bottle 20's constructor.
	 */
	private float extraMoWidth;

	private Sprite backgroundSprite;
	private Sprite shelfSprite;
	
	/**
	 * Set when bottle 2 or 3 is opened; they switch on the unlock overlay in render and the
	 * external page on select.
	 */
	private boolean facebookBottleTouch;
	private boolean instaBottleTouch;
	/**
	 * Preference flags read once in the constructor; a select on bottle 2 or 3 stores them as true
	 * after opening the external page.
	 */
	private boolean goToFacebook;
	private boolean goToInsta;

	/**
	 * Starts as the bottom offset passed to every Bottle; render() also uses it as a running sum
	 * while stacking shelves and sets it back to 0.1 afterwards.
	 */
	private float shelfOffset;

	private MiviLio mBfc;

	/**
	 * Half-open range of 0-based bottle indexes shown on this page; show() overwrites it from id.
	 */
	private int BOTTLE_COUNT_MIN = 0;
	private int BOTTLE_COUNT_MAX = 9;

	/**
	 * Builds state only; the camera, batch, stages and bottles are created later in show().
	 * finishLoading blocks until this screen's textures are loaded, so the shelf texture can be
	 * fetched right away.
	 */
	Achievements(MiviLio gam, int num) {
		mPrefs = Gdx.app.getPreferences("My Preferences");
		touchPoint = new Vector3();
		id = num;
		AssetsAchievements.load();
		AssetsAchievements.manager.finishLoading();
		extraMoWidth = 2;
		sBottle = 1;
		// Falls back to 1 when no selection has been stored.
		oBottle = mPrefs.getInteger("selectedBottle", 1);
		mBfc = gam;
		shelfSprite = new Sprite(
				AssetsAchievements.manager.get(AssetsAchievements.shelf, Texture.class));
		mBottleList = new ArrayList<Bottle>();
		mMenuList = new ArrayList<Menu>();
		bottleWidth = 0.15f;
		bottleTouched = false;
		facebookBottleTouch = false;
		instaBottleTouch = false;
		goToFacebook = mPrefs.getBoolean("Facebook", false);
		goToInsta = mPrefs.getBoolean("Instagram", false);
		shelfOffset = 0.1f;
	}

	/**
	 * Everything that depends on the screen size is computed here: viewport, arrow positions and
	 * bottle placement, followed by the input handler.
	 */
	@Override
	public void show() {
		camera = new OrthographicCamera();
		// The width keeps the screen's aspect ratio; for example, a 1080x1920 screen gives 2.667 /
		// 1920 * 1080 = 1.5 units.
		camera.viewportHeight = bottleWidth * 10 / 9 * 16;
		camera.viewportWidth = camera.viewportHeight / Gdx.graphics.getHeight()
				* Gdx.graphics.getWidth();

		camera.update();

		// Page 1 shows indexes 0-8, page 2 shows 9-17 and page 3 shows 18-19; an id outside 1..3
		// leaves the field defaults of 0 to 9.
		switch (id) {
		case 1:
			BOTTLE_COUNT_MIN = 0;
			BOTTLE_COUNT_MAX = 9;
			break;
		case 2:
			BOTTLE_COUNT_MIN = 9;
			BOTTLE_COUNT_MAX = 18;
			break;
		case 3:
			BOTTLE_COUNT_MIN = 18;
			BOTTLE_COUNT_MAX = TOTAL_BOTTLES;
			break;
		}

		// Arrow side length: 2.667 / 8 / 16 * 9 = 0.1875 world units.
		smallButtonSize = camera.viewportHeight / 8 / 16 * 9;

		lastSprite = new Sprite(
				AssetsAchievements.manager.get(AssetsAchievements.back, Texture.class));
		nextSprite = new Sprite(
				AssetsAchievements.manager.get(AssetsAchievements.next, Texture.class));

		// camera.position is the centre of the visible area, so the next arrow sits in the
		// top-right corner and the back arrow in the top-left, each inset by 1% of the viewport.
		nextPagePosition = new Vector2(camera.position.x - smallButtonSize
				+ camera.viewportWidth / 2 - (camera.viewportWidth * .01f),
				camera.position.y - smallButtonSize + camera.viewportHeight / 2
						- (camera.viewportHeight * .01f));
		lastPagePosition = new Vector2(
				camera.position.x - camera.viewportWidth / 2
						+ camera.viewportWidth * .01f,
				camera.position.y - smallButtonSize + camera.viewportHeight / 2
						- (camera.viewportHeight * .01f));

		// Must run before summonCounts, which reads the label heights set here.
		setCountPositions();

		batch = new SpriteBatch();
		summonCounts();

		// One menu per bottle, each centred on the camera; only the entry at sBottle - 1 is ever
		// drawn or hit-tested.
		for (int i = 0; i < TOTAL_BOTTLES; i++) {
			mMenuList.add(new Menu(camera, i));
			mMenuList.get(i).menuPosition = new Vector2(camera.position.x
					- mMenuList.get(i).menuSizeX / 2, camera.position.y
					- mMenuList.get(i).menuSizeY / 2);
			mMenuList.get(i).menuSprite = new Sprite(
					AssetsLoading.manager.get(AssetsLoading.bottleMenu,
							Texture.class));
		}

		// Bottles are numbered 1 to 20 and stored at number - 1. The row comes from number % 9:
		// 1-3 is top, 4-6 is middle, and 7, 8 and 0 fall to the last branch for the bottom. For
		// example, 12 % 9 = 3 gives top, 18 % 9 = 0 gives bottom, and 19 and 20 give 1 and 2, the
		// top row of page 3.
		for (int i = 1; i <= TOTAL_BOTTLES; i++) {
			if (i == 20) {
				mBottleList.add(new Bottle(i, mBfc, shelfOffset, extraMoWidth));
			} else {
				mBottleList.add(new Bottle(i, mBfc, shelfOffset));
			}
			if ((i % 9 < 4) && (i % 9 > 0)) {
				mBottleList.get(i - 1).setPosition(camera, 't');
			} else if ((i % 9 < 7) && (i % 9 > 0)) {
				mBottleList.get(i - 1).setPosition(camera, 'm');
			} else if (((i % 9 == 0 || i % 9 < 10))) {
				mBottleList.get(i - 1).setPosition(camera, 'b');
			}
		}

		// Names, how-to text and locks are set only after every bottle exists, because these
		// methods index the entries directly.
		setBottleNames(mBottleList);

		setBottleHows(mBottleList);

		setLockStatus(mBottleList);

		// Only bottles on this page get a sprite, matching the range render draws. Locked ones
		// share the bottleUnlock texture instead of their own.
		for (int i = BOTTLE_COUNT_MIN + 1; i < BOTTLE_COUNT_MAX + 1; i++) {
			if (!mBottleList.get(i - 1).bottleLocked) {
				System.out.println(i + " : " + mBottleList.get(i - 1).bottleLocked);
				mBottleList.get(i - 1).bottleSprite = new Sprite(
						AssetsLoading.manager.get(AssetsLoading.getBottle(i),
								Texture.class));
			} else {
				mBottleList.get(i - 1).bottleSprite = new Sprite(
						AssetsLoading.manager.get(AssetsLoading.bottleUnlock,
								Texture.class));
			}
		}

		// A tap counts only when it lifts over the same element it went down on. touchDown records
		// that element's bounds in x1..y2, touchUp records the release point in xTemp/yTemp, and
		// needs both to lie on the target.
		Gdx.input.setInputProcessor(new InputController() {

			// bounds of the element pressed on touch down, and the release point
			float x1, x2, y1, y2;
			// Written by touchDragged, which touchUp also calls with the release point, so touchUp
			// tests the point where the finger lifted.
			float yTemp = 0;
			float xTemp = 0;

			boolean backPressed = false;

			// Back closes an open menu and restores the stored selection. Otherwise it builds the
			// previous page, or MainMenu when on page 1, and disposes this screen. Every key is
			// reported as handled.
			@Override
			public boolean keyDown(int keycode) {
				switch (keycode) {
				case Keys.BACK:
					if (bottleTouched) {
						mPrefs.putInteger("selectedBottle", oBottle);
						mPrefs.flush();
						bottleTouched = false;
						facebookBottleTouch = false;
						instaBottleTouch = false;
						// Keeps the back key delivered to this handler instead of the system.
						Gdx.input.setCatchBackKey(true);
						System.out.println("sBottle = " + sBottle + "\n oBottle = " + oBottle + " \n Pref = " + mPrefs.getInteger("selectedBottle")); 
						break;
					} else {
						if (id > 1) {
							((Game) Gdx.app.getApplicationListener())
									.setScreen(new Achievements(mBfc, id - 1));
							Gdx.input.setCatchBackKey(true);
							dispose();
							break;
						} else {
							((Game) Gdx.app.getApplicationListener())
									.setScreen(new MainMenu(mBfc));
							Gdx.input.setCatchBackKey(true);
							dispose();
							break;

						}
					}
				}
				return true;
			}

			// Runs three hit tests in order: page arrows, open menu, then shelf bottles. A
			// successful exit or select returns early, so later tests cannot reuse the same
			// release.
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				// Reuses touchDragged to unproject the release point into xTemp and yTemp.
				touchDragged(screenX, screenY, pointer);
				if (!bottleTouched) {
					if (id < PAGE_COUNT) {
						// The release point must lie inside the arrow, and the bounds saved on
						// press must overlap it. The saved bounds equal the arrow's own bounds
						// only when the press began on it; a press elsewhere leaves other bounds
						// or NaN.
						if (nextPagePosition.x <= xTemp && nextPagePosition.x + smallButtonSize >= xTemp)
							if (nextPagePosition.x <= x2 && nextPagePosition.x + smallButtonSize >= x1)
								if (nextPagePosition.y <= yTemp && nextPagePosition.y + smallButtonSize >= yTemp)
									if (nextPagePosition.y <= y2 && nextPagePosition.y + smallButtonSize >= y1) {
										((Game) Gdx.app.getApplicationListener()).setScreen(new Achievements(mBfc, id + 1));
										dispose();
									}
					}
					// Same two-part test for the back arrow, which exists only past page 1.
					if (id > 1) {
						if (lastPagePosition.x <= xTemp && lastPagePosition.x + smallButtonSize >= xTemp)
							if (lastPagePosition.x <= x2 && lastPagePosition.x + smallButtonSize >= x1)
								if (lastPagePosition.y <= yTemp && lastPagePosition.y + smallButtonSize >= yTemp)
									if (lastPagePosition.y <= y2 && lastPagePosition.y + smallButtonSize >= y1) {
										((Game) Gdx.app.getApplicationListener()).setScreen(new Achievements(mBfc, id - 1));
										dispose();
									}
					}
				}
				// MENU ---------------------------------------------------------------
				if (bottleTouched) {
					// When menu is touched
					
					// Exit Option
					if (mMenuList.get(sBottle - 1).exitPosition.x <= xTemp) {
						if (mMenuList.get(sBottle - 1).exitPosition.x + mMenuList.get(sBottle - 1).exitSize >= xTemp
								&& mMenuList.get(sBottle - 1).exitPosition.x <= x2) {
							if (mMenuList.get(sBottle - 1).exitPosition.x
									+ mMenuList.get(sBottle - 1).exitSize >= x1
									&& mMenuList.get(sBottle - 1).exitPosition.y <= yTemp) {
								if (mMenuList.get(sBottle - 1).exitPosition.y + mMenuList.get(sBottle - 1).exitSize >= yTemp
										&& mMenuList.get(sBottle - 1).exitPosition.y <= y2) {
									if (mMenuList.get(sBottle - 1).exitPosition.y
											+ mMenuList.get(sBottle - 1).exitSize >= y1) {
										// Restores the selection saved when the screen opened,
										// then closes the menu.
										mPrefs.putInteger("selectedBottle", oBottle);
										mPrefs.flush();
										bottleTouched = false;
										facebookBottleTouch = false;
										instaBottleTouch = false;
										// Ends this touch, so it does not open the bottle under
										// the exit button.
										return true;
									}
								}
							}
						}
					}
					// Select is active only for unlocked bottles, matching the same test in
					// touchDown and the sprite choice in render.
					if (!mBottleList.get(sBottle - 1).bottleLocked) {
						if (mMenuList.get(sBottle - 1).selectPosition.x <= xTemp) {
							if (mMenuList.get(sBottle - 1).selectPosition.x + mMenuList.get(sBottle - 1).selectWidth >= xTemp
									&& mMenuList.get(sBottle - 1).selectPosition.x <= x2) {
								if (mMenuList.get(sBottle - 1).selectPosition.x
										+ mMenuList.get(sBottle - 1).selectWidth >= x1
										&& mMenuList.get(sBottle - 1).selectPosition.y <= yTemp) {
									if (mMenuList.get(sBottle - 1).selectPosition.y
											+ mMenuList.get(sBottle - 1).selectHeight >= yTemp
											&& mMenuList.get(sBottle - 1).selectPosition.y <= y2) {
										if (mMenuList.get(sBottle - 1).selectPosition.y
												+ mMenuList.get(sBottle - 1).selectHeight >= y1) {
									    	System.out.println("test");
											// Stores the chosen bottle number before leaving the
											// screen.
											mPrefs.putInteger("selectedBottle", sBottle);
											mPrefs.flush();
											// For bottles 2 and 3 the external page opens only
											// while the stored flag is false; storing true makes
											// later selects skip it.
											if (facebookBottleTouch) {
												if (!goToFacebook) {
													mBfc.mOurAds.openFacebook();
													System.out.println("Opening facebook");
													mPrefs.putBoolean("Facebook", true);
													mPrefs.flush();
												}
											}
											if (instaBottleTouch) {
												if (!goToInsta) {
													mBfc.mOurAds.openInstagram();
													System.out.println("Opening instagram");
													mPrefs.putBoolean("Instagram", true);
													mPrefs.flush();
												}
											}
											// The flags are cleared before the screen switches to
											// MainMenu.
											bottleTouched = false;
											facebookBottleTouch = false;
											instaBottleTouch = false;
											((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(mBfc));
											dispose();
											return true;
										}
									}
								}
							}
						}
					}
				}
				// INSIDE ---------------------------------------------------------------
				if (!bottleTouched) {
					// Tests only this page's bottle numbers; sBottle keeps the number, so sBottle
					// - 1 indexes both lists.
					for (int i = BOTTLE_COUNT_MIN + 1; i < BOTTLE_COUNT_MAX + 1; i++) {
						if (mBottleList.get(i - 1).bottlePosition.x <= xTemp) {
							if (mBottleList.get(i - 1).bottlePosition.x + mBottleList.get(i - 1).bottleWidth >= xTemp && mBottleList.get(i - 1).bottlePosition.x <= x2) {
								if (mBottleList.get(i - 1).bottlePosition.x + mBottleList.get(i - 1).bottleWidth >= x1 && mBottleList.get(i - 1).bottlePosition.y <= yTemp) {
									if (mBottleList.get(i - 1).bottlePosition.y + mBottleList.get(i - 1).bottleHeight >= yTemp && mBottleList.get(i - 1).bottlePosition.y <= y2) {
										if (mBottleList.get(i - 1).bottlePosition.y + mBottleList.get(i - 1).bottleHeight >= y1) {
											sBottle = i; // sBottle is Selected
											// Builds the name and how-to stages before
											// bottleTouched turns on, because render draws them
											// whenever the menu is open.
											drawNames();
											drawHowTos();
											bottleTouched = true;

											// Facebook BottleTouch: sBottle was just set from this bottle's own bounds
											if (sBottle == 2) {
												facebookBottleTouch = true;
												System.out.println("FACEBOOK BOTTLE TOUCHED");
												System.out.println("go to facebook " + goToFacebook);
											}
											// Instagram BottleTouch
											if (sBottle == 3) {
												instaBottleTouch = true;
												System.out.println("Insta BOTTLE TOUCHED");
												System.out.println("go to facebook " + goToFacebook);
											}
										}
									}
								}
							}
						}
					}
				}
				return true;
			}

			// Stores the latest pointer position in world units; only touchUp reads it.
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				camera.unproject(touchPoint.set(screenX, screenY, 0));
				xTemp = touchPoint.x;
				yTemp = touchPoint.y;
				return true;
			}

			// Records the bounds of the element under the press, using the same areas touchUp
			// tests. Later checks overwrite earlier ones, so where a bottle overlaps an arrow the
			// bottle's bounds win.
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {
				camera.unproject(touchPoint.set(screenX, screenY, 0));
				// A press on no element leaves NaN, which fails every comparison in touchUp.
				x1 = x2 = y1 = y2 = Float.NaN;
				if (!bottleTouched) {
					// The next arrow counts only below the last page, as in render.
					if (id < PAGE_COUNT) {
						if (nextPagePosition.x <= touchPoint.x
								&& nextPagePosition.x + smallButtonSize >= touchPoint.x) {
							if (nextPagePosition.y <= touchPoint.y
									&& nextPagePosition.y + smallButtonSize >= touchPoint.y) {
								x1 = nextPagePosition.x;
								y1 = nextPagePosition.y;
								x2 = nextPagePosition.x + smallButtonSize;
								y2 = nextPagePosition.y + smallButtonSize;
							}
						}
					}
					if (id > 1) {
						if (lastPagePosition.x <= touchPoint.x
								&& lastPagePosition.x + smallButtonSize >= touchPoint.x) {
							if (lastPagePosition.y <= touchPoint.y
									&& lastPagePosition.y + smallButtonSize >= touchPoint.y) {
								x1 = lastPagePosition.x;
								y1 = lastPagePosition.y;
								x2 = lastPagePosition.x + smallButtonSize;
								y2 = lastPagePosition.y + smallButtonSize;
							}
						}
					}
				}
				if (bottleTouched) {
					// With the menu open, only exit and, for unlocked bottles, select can be
					// pressed; arrows and shelf bottles are skipped.
					if (mMenuList.get(sBottle - 1).exitPosition.x <= touchPoint.x) {
						if (mMenuList.get(sBottle - 1).exitPosition.x
								+ mMenuList.get(sBottle - 1).exitSize >= touchPoint.x) {
							if (mMenuList.get(sBottle - 1).exitPosition.y <= touchPoint.y) {
								if (mMenuList.get(sBottle - 1).exitPosition.y
										+ mMenuList.get(sBottle - 1).exitSize >= touchPoint.y) {
									x1 = mMenuList.get(sBottle - 1).exitPosition.x;
									y1 = mMenuList.get(sBottle - 1).exitPosition.y;
									x2 = mMenuList.get(sBottle - 1).exitPosition.x
											+ mMenuList.get(sBottle - 1).exitSize;
									y2 = mMenuList.get(sBottle - 1).exitPosition.y
											+ mMenuList.get(sBottle - 1).exitSize;
								}
							}
						}
					}
					//select option
					if (!mBottleList.get(sBottle - 1).bottleLocked) {
						if (mMenuList.get(sBottle - 1).selectPosition.x <= touchPoint.x) {
							if (mMenuList.get(sBottle - 1).selectPosition.x
									+ mMenuList.get(sBottle - 1).selectWidth >= touchPoint.x) {
								if (mMenuList.get(sBottle - 1).selectPosition.y <= touchPoint.y) {
									if (mMenuList.get(sBottle - 1).selectPosition.y
											+ mMenuList.get(sBottle - 1).selectHeight >= touchPoint.y) {
										x1 = mMenuList.get(sBottle - 1).selectPosition.x;
										y1 = mMenuList.get(sBottle - 1).selectPosition.y;
										x2 = mMenuList.get(sBottle - 1).selectPosition.x
												+ mMenuList.get(sBottle - 1).selectWidth;
										y2 = mMenuList.get(sBottle - 1).selectPosition.y
												+ mMenuList.get(sBottle - 1).selectHeight;
									}
								}
							}
						}
					}
				}
				if (!bottleTouched) {
					for (int i = BOTTLE_COUNT_MIN + 1; i < BOTTLE_COUNT_MAX + 1; i++) {
						if (mBottleList.get(i - 1).bottlePosition.x <= touchPoint.x) {
							if (mBottleList.get(i - 1).bottlePosition.x + mBottleList.get(i - 1).bottleWidth >= touchPoint.x) {
								if (mBottleList.get(i - 1).bottlePosition.y <= touchPoint.y) {
									if (mBottleList.get(i - 1).bottlePosition.y + mBottleList.get(i - 1).bottleHeight >= touchPoint.y) {
										x1 = mBottleList.get(i - 1).bottlePosition.x;
										y1 = mBottleList.get(i - 1).bottlePosition.y;
										x2 = mBottleList.get(i - 1).bottlePosition.x + mBottleList.get(i - 1).bottleWidth;
										y2 = mBottleList.get(i - 1).bottlePosition.y + mBottleList.get(i - 1).bottleHeight;
									}
								}
							}
						}
					}
				}
				return true;
			}

		});
	}

	/**
	 * Draws in three layers: the shelf view through the batch, then the menu with its text stages
	 * when a bottle is open, then the counters stage on top.
	 */
	@Override
	public void render(float delta) {
		// Clears to a light blue of 230, 249, 255.
		Gdx.gl.glClearColor(230f / 255, 249f / 255, 255f / 255, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// SHELVES ---------------------------------------------------------------
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Arrows are drawn only where a neighbouring page exists.
		if (id >= 1 && id < PAGE_COUNT) {
			batch.draw(nextSprite, nextPagePosition.x, nextPagePosition.y,
					smallButtonSize, smallButtonSize);
		}
		if (id > 1) {
			batch.draw(lastSprite, lastPagePosition.x, lastPagePosition.y,
					smallButtonSize, smallButtonSize);
		}

		// Stacks three shelves, each step adding a bottle height, a quarter of it and 0.1. With
		// bottle height h the shelves sit at offsets 0.1, 1.25h + 0.2 and 2.5h + 0.3 above the
		// bottom edge, all lowered by a tenth of the ad height.
		for (int i = 0; i < PAGE_COUNT; i++) {
			// Shelf
			batch.draw(shelfSprite, camera.position.x - camera.viewportWidth
					/ 2f, camera.position.y - camera.viewportHeight / 2f
					- mBfc.adHeight / 10f + shelfOffset, camera.viewportWidth,
					0.1f);
			shelfOffset = mBottleList.get(0).bottleHeight + shelfOffset + 0.1f
					+ (mBottleList.get(0).bottleHeight / 4);
		}

		// Resets the running sum so each frame starts from the same offset.
		shelfOffset = 0.1f;

		// Bottle
		for (int i = BOTTLE_COUNT_MIN; i < BOTTLE_COUNT_MAX; i++) {
			batch.draw(
					mBottleList.get(i).bottleSprite,
					mBottleList.get(i).bottlePosition.x,
					mBottleList.get(i).bottlePosition.y,
					mBottleList.get(i).bottleWidth,
					mBottleList.get(i).bottleHeight);
		}
		batch.end();
		// MENU ---------------------------------------------------------------
		if (bottleTouched) {
			// Opens a second batch pass so the menu covers the shelves drawn above.
			batch.begin();
			batch.draw(mMenuList.get(sBottle - 1).menuSprite,
					mMenuList.get(sBottle - 1).menuPosition.x,
					mMenuList.get(sBottle - 1).menuPosition.y,
					mMenuList.get(sBottle - 1).menuSizeX,
					mMenuList.get(sBottle - 1).menuSizeY);
			batch.draw(mMenuList.get(sBottle - 1).exitSprite,
					mMenuList.get(sBottle - 1).exitPosition.x,
					mMenuList.get(sBottle - 1).exitPosition.y,
					mMenuList.get(sBottle - 1).exitSize,
					mMenuList.get(sBottle - 1).exitSize);
			// The open bottle is drawn at double size, centred horizontally (x = centre - width)
			// and spanning from 0.667h below the centre to 1.333h above it.
			batch.draw(
					mBottleList.get(sBottle - 1).bottleSprite,
					camera.position.x
							- mBottleList.get(sBottle - 1).bottleWidth,
					camera.position.y - mBottleList.get(sBottle - 1).bottleHeight
							/ 1.5f, mBottleList.get(sBottle - 1).bottleWidth * 2,
					mBottleList.get(sBottle - 1).bottleHeight * 2);
			// Locked bottles show selectSprite2 in the select slot and cannot be selected.
			if (!mBottleList.get(sBottle - 1).bottleLocked) {
				batch.draw(mMenuList.get(sBottle - 1).selectSprite,
						mMenuList.get(sBottle - 1).selectPosition.x,
						mMenuList.get(sBottle - 1).selectPosition.y,
						mMenuList.get(sBottle - 1).selectWidth,
						mMenuList.get(sBottle - 1).selectHeight);
			} else {
				batch.draw(mMenuList.get(sBottle - 1).selectSprite2,
						mMenuList.get(sBottle - 1).selectPosition.x,
						mMenuList.get(sBottle - 1).selectPosition.y,
						mMenuList.get(sBottle - 1).selectWidth,
						mMenuList.get(sBottle - 1).selectHeight);
			}
			// Bottles 2 and 3 get the unlock image over the select slot, with the select image
			// drawn on top again once their preference flag is true.
			if (facebookBottleTouch) {
				batch.draw(mMenuList.get(sBottle - 1).unlockSprite,
						mMenuList.get(sBottle - 1).selectPosition.x,
						mMenuList.get(sBottle - 1).selectPosition.y,
						mMenuList.get(sBottle - 1).selectWidth,
						mMenuList.get(sBottle - 1).selectHeight);
				if (goToFacebook){
					batch.draw(mMenuList.get(sBottle - 1).selectSprite,
						mMenuList.get(sBottle - 1).selectPosition.x,
						mMenuList.get(sBottle - 1).selectPosition.y,
						mMenuList.get(sBottle - 1).selectWidth,
						mMenuList.get(sBottle - 1).selectHeight);
				}
			}
			if (instaBottleTouch) {
				batch.draw(mMenuList.get(sBottle - 1).unlockSprite,
						mMenuList.get(sBottle - 1).selectPosition.x,
						mMenuList.get(sBottle - 1).selectPosition.y,
						mMenuList.get(sBottle - 1).selectWidth,
						mMenuList.get(sBottle - 1).selectHeight);
				if (goToInsta){
					batch.draw(mMenuList.get(sBottle - 1).selectSprite,
						mMenuList.get(sBottle - 1).selectPosition.x,
						mMenuList.get(sBottle - 1).selectPosition.y,
						mMenuList.get(sBottle - 1).selectWidth,
						mMenuList.get(sBottle - 1).selectHeight);
				}
			}
			batch.end();
			// Stages are drawn after batch.end(), since each stage draws with its own batch.
			bStage.draw();
			hStage.draw();
		}

		// Counters are drawn every frame, above the menu.
		mStage.draw();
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

	}

	/**
	 * bStage and hStage are null unless a bottle was opened, hence the checks.
	 */
	@Override
	public void dispose() {
		batch.dispose();
		mStage.dispose();
		if (bStage != null)
			bStage.dispose();
		if (hStage != null)
			hStage.dispose();
	}

	/**
	 * Logs the string under the tag "Test".
	 */
	public void p(String string) {
		Gdx.app.log("Test", string);
	}

	/**
	 * Rebuilds bStage for sBottle each time a bottle is opened and disposes the previous one.
	 * Locked bottles show "Locked" in place of their name.
	 */
	private void drawNames() {
		String bottleName;
		if (mBottleList.get(sBottle - 1).bottleLocked) {
			bottleName = "Locked";
		} else {
			bottleName = mBottleList.get(sBottle - 1).bottleName;
		}
		if (bStage != null)
			bStage.dispose();
		bStage = new Stage();
		Skin mSkin = AssetsLoading.manager.get(AssetsLoading.skin, Skin.class);
		Table bnTable = new Table(mSkin);
		// A zero-size table at half the width and 80% of the height in pixels centres the label on
		// that point. The font scale is the screen width / 1440, for example 0.75 on a 1080-wide
		// screen.
		bnTable.setBounds(Gdx.graphics.getWidth() / 2f, 8f * Gdx.graphics.getHeight() / 10f, 0, 0);
		Label bnLabel = new Label(bottleName, mSkin, "200");
		bnLabel.setColor(33f / 255, 103f / 255, 120f / 255, 1);
		bnLabel.setFontScale(Gdx.graphics.getWidth() / 1440f);
		bnTable.add(bnLabel);
		bStage.addActor(bnTable);
	}

	/**
	 * Works like drawNames for the how-to text, placed at 34% of the screen height; it is shown
	 * whether or not the bottle is locked.
	 */
	private void drawHowTos() {
		String bottleHowTo = mBottleList.get(sBottle - 1).bottleHowTo;
		if (hStage != null)
			hStage.dispose();
		hStage = new Stage();
		Skin mSkin = AssetsLoading.manager.get(AssetsLoading.skin, Skin.class);
		Table bnTable = new Table(mSkin);
		bnTable.setBounds(Gdx.graphics.getWidth() / 2f, 3.4f * Gdx.graphics.getHeight() / 10, 0, 0);
		Label bnLabel = new Label(bottleHowTo, mSkin, "125");
		bnLabel.setColor(33f / 255, 103f / 255, 120f / 255, 1);
		bnLabel.setFontScale(Gdx.graphics.getWidth() / 1440f);
		bnTable.add(bnLabel);
		hStage.addActor(bnTable);
	}

	private void summonCounts() {
		// Counters that were never stored read as 0.
		String fCount = mPrefs.getInteger("fCount") + "";
		String cFlipCount = mPrefs.getInteger("capFlipCount") + "";

		// Builds mStage with two columns: flips at a third of the screen width and caps at two
		// thirds, with titles above numbers.
		mStage = new Stage();
		Skin mSkin = AssetsLoading.manager.get(AssetsLoading.skin, Skin.class);
		Table flipText = new Table(mSkin);
		Table flipNum = new Table(mSkin);
		Table capFlipText = new Table(mSkin);
		Table capFlipCount = new Table(mSkin);
		// getWidth() / 3 is integer division, so 1081 / 3 gives 360.
		flipText.setBounds(Gdx.graphics.getWidth() / 3, Gdx.graphics.getHeight()
				* fTPosY, 0, 0);
		flipNum.setBounds(Gdx.graphics.getWidth() / 3, Gdx.graphics.getHeight()
				* fNPosY, 0, 0);
		capFlipText.setBounds(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight()
				* cTPosY, 0, 0);
		capFlipCount.setBounds(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight()
				* cCPosY, 0, 0);
		Label flipTextLab = new Label("Flips", mSkin, "150");
		Label flipNumLab = new Label(fCount, mSkin, "125");
		Label capFlipTextLab = new Label("Caps", mSkin, "150");
		Label capFlipCountLab = new Label(cFlipCount, mSkin, "125");
		flipTextLab.setColor(33f / 255, 103f / 255, 120f / 255, 1);
		flipTextLab.setFontScale(Gdx.graphics.getWidth() / 1440f);
		flipNumLab.setColor(33f / 255, 103f / 255, 120f / 255, 1);
		flipNumLab.setFontScale(Gdx.graphics.getWidth() / 1440f);
		capFlipTextLab.setColor(33f / 255, 103f / 255, 120f / 255, 1);
		capFlipTextLab.setFontScale(Gdx.graphics.getWidth() / 1440f);
		capFlipCountLab.setColor(33f / 255, 103f / 255, 120f / 255, 1);
		capFlipCountLab.setFontScale(Gdx.graphics.getWidth() / 1440f);
		flipText.add(flipTextLab);
		flipNum.add(flipNumLab);
		capFlipText.add(capFlipTextLab);
		capFlipCount.add(capFlipCountLab);
		mStage.addActor(flipText);
		mStage.addActor(flipNum);
		mStage.addActor(capFlipText);
		mStage.addActor(capFlipCount);
	}

	/**
	 * Titles at 29/30 ≈ 0.967 and numbers at 11/12 ≈ 0.917 of the screen height; the caps column
	 * reuses the same two heights.
	 */
	private void setCountPositions() {
		fTPosY = 29f / 30f;
		fNPosY = 11f / 12f;
		cTPosY = fTPosY;
		cCPosY = fNPosY;
	}

	/**
	 * Only clears bottleLocked, so a bottle whose condition fails keeps whatever value Bottle gave
	 * it. Indexes 0-3 and 16-19 are always unlocked, and 4-7 follow stored flags that default to
	 * locked.
	 */
	private void setLockStatus(ArrayList<Bottle> mBottleList) {
		mBottleList.get(0).bottleLocked = false;
		mBottleList.get(1).bottleLocked = false;
		mBottleList.get(2).bottleLocked = false;
		mBottleList.get(3).bottleLocked = false;
		mBottleList.get(16).bottleLocked = false; // NEW YEAR
		mBottleList.get(17).bottleLocked = false; // inviso
		mBottleList.get(18).bottleLocked = false; // Spinner
		mBottleList.get(19).bottleLocked = false; // Hopper
		if (!mPrefs.getBoolean("bronzeLocked", true)) {
			mBottleList.get(4).bottleLocked = false;
		}
		if (!mPrefs.getBoolean("silverLocked", true)) {
			mBottleList.get(5).bottleLocked = false;
		}
		if (!mPrefs.getBoolean("goldLocked", true)) {
			mBottleList.get(6).bottleLocked = false;
		}
		if (!mPrefs.getBoolean("richLocked", true)) {
			mBottleList.get(7).bottleLocked = false;
		}
		// Unlock requirements for Cap Flipping Skins
		if (mPrefs.getInteger("capFlipCount") >= 5) {
			mBottleList.get(8).bottleLocked = false;
		}
		if (mPrefs.getInteger("capFlipCount") >= 25) {
			mBottleList.get(9).bottleLocked = false;
		}
		if (mPrefs.getInteger("capFlipCount") >= 100) {
			mBottleList.get(10).bottleLocked = false;
		}
		if (mPrefs.getInteger("capFlipCount") >= 250) {
			mBottleList.get(11).bottleLocked = false;
		}
		// Unlock requirements for Flipping Skins
		if (mPrefs.getInteger("fCount") >= 1000) {
			mBottleList.get(12).bottleLocked = false;
		}
		if (mPrefs.getInteger("fCount") >= 5000) {
			mBottleList.get(13).bottleLocked = false;
		}
		if (mPrefs.getInteger("fCount") >= 10000) {
			mBottleList.get(14).bottleLocked = false;
		}
		if (mPrefs.getInteger("fCount") >= 25000) {
			mBottleList.get(15).bottleLocked = false;
		}
	}

	/**
	 * Each index is the bottle number minus one.
	 */
	private void setBottleNames(ArrayList<Bottle> mBottleList) {
		mBottleList.get(0).bottleName = "The Regular";
		mBottleList.get(1).bottleName = "Face-Bottle";
		mBottleList.get(2).bottleName = "Insta Bottle";
		mBottleList.get(3).bottleName = "Worldwide";
		mBottleList.get(4).bottleName = "Big Bronze";
		mBottleList.get(5).bottleName = "Shiny Silver";
		mBottleList.get(6).bottleName = "Golden Grail";
		mBottleList.get(7).bottleName = "Big Bucks";
		mBottleList.get(8).bottleName = "The Camper";
		mBottleList.get(9).bottleName = "Arcader";
		mBottleList.get(10).bottleName = "The Future";
		mBottleList.get(11).bottleName = "The King of Kings";
		mBottleList.get(12).bottleName = "Forest Camo";
		mBottleList.get(13).bottleName = "Icy Camo";
		mBottleList.get(14).bottleName = "Fire Camo";
		mBottleList.get(15).bottleName = "Groovy";
		mBottleList.get(16).bottleName = "New Year";
		mBottleList.get(17).bottleName = "Invisibottle";
		mBottleList.get(18).bottleName = "Fidget Spin";
		mBottleList.get(19).bottleName = "Hippity Hop";
	}
	/**
	 * Empty text marks bottles with no unlock condition; indexes 18 and 19 are not set here.
	 */
	private void setBottleHows(ArrayList<Bottle> mBottleList) {
		mBottleList.get(0).bottleHowTo = "";
		mBottleList.get(1).bottleHowTo = "Like us!";
		mBottleList.get(2).bottleHowTo = "Follow us!";
		mBottleList.get(3).bottleHowTo = "";
		mBottleList.get(4).bottleHowTo = "10 flips in a row";
		mBottleList.get(5).bottleHowTo = "25 flips in a row";
		mBottleList.get(6).bottleHowTo = "50 flips in a row";
		mBottleList.get(7).bottleHowTo = "100 flips in a row";
		mBottleList.get(8).bottleHowTo = "5 total cap flips";
		mBottleList.get(9).bottleHowTo = "25 total cap flips";
		mBottleList.get(10).bottleHowTo = "100 total cap flips";
		mBottleList.get(11).bottleHowTo = "250 total cap flips";
		mBottleList.get(12).bottleHowTo = "1000 total flips";
		mBottleList.get(13).bottleHowTo = "5000 total flips";
		mBottleList.get(14).bottleHowTo = "10000 total flips";
		mBottleList.get(15).bottleHowTo = "25000 total flips";
		mBottleList.get(16).bottleHowTo = "";
		mBottleList.get(17).bottleHowTo = "";
	}

	/**
	 * Resets flip counters and skin locks
	 */
	@SuppressWarnings("unused")
	private void reset() {
		// Sets each counter one short of its first threshold: fCount 999 against 1000 and
		// capFlipCount 4 against 5. The flipCount, redo and unlock keys are written here but not
		// read by this class.
		mPrefs.putInteger("flipCount", 0);
		mPrefs.putInteger("fCount", 999);
		mPrefs.putInteger("redo", 0);
		mPrefs.putInteger("capFlipCount", 4);
		mPrefs.putBoolean("silverLocked", true);
		mPrefs.putBoolean("bronzeLocked", true);
		mPrefs.putBoolean("goldLocked", true);
		mPrefs.putBoolean("unlock", true);
		mPrefs.flush();
	}
}

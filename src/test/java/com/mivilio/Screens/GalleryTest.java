/*
 * Opens the bottle gallery from the main menu and taps its shelves, Select, Exit and page arrows.
 * It checks which bottles are locked, what selecting stores in preferences and shows on the main
 * menu, and that bottles 2 and 3 open the Facebook and Instagram pages only on their first
 * selection.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.mivilio.Assets.AssetsLoading;
import com.mivilio.Bottle;
import com.mivilio.MiviLio;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.mivilio.Screens.GameHarness.*;
import static org.junit.Assert.*;

public class GalleryTest {
    /**
     * World coordinates of the shelves: LEFT, MIDDLE and RIGHT are columns, TOP and CENTRE rows.
     * On page 1, LEFT TOP is bottle 1, MIDDLE TOP bottle 2, RIGHT TOP bottle 3, LEFT CENTRE bottle
     * 4 and RIGHT CENTRE bottle 6.
     */
    static final float LEFT = -0.5f, MIDDLE = 0, RIGHT = 0.5f, TOP = 0.451f, CENTRE = -0.2256f;
    private MiviLio game;

    @Before
    public void start() throws Exception {
        game = reset();
        // A known selection lets each test tell whether a tap changed it.
        prefs().putInteger("selectedBottle", 1);
    }

    /** Opens the first page of shelves from the main menu's Gallery button. */
    private Achievements openGallery() throws Exception {
        show(() -> new MainMenu(game));
        // The main menu's Gallery button.
        tap(-0.45f, -0.2667f);
        return (Achievements) current();
    }

    static void select() throws Exception {
        // Select sits below the shelves, under the open bottle menu.
        tap(0, -0.75f);
    }

    static void nextPage() throws Exception {
        // The forward arrow; the back arrow is its mirror at -0.641.
        tap(0.641f, 1.213f);
    }

    @Test
    public void eachBottlesLockFollowsTheStoredMedalsAndCounts() throws Exception {
        // Bronze unlocked, 25 cap flips and 999 flips are the stored progress that must give
        // exactly the locked list below.
        prefs().putBoolean("bronzeLocked", false);
        prefs().putInteger("capFlipCount", 25);
        prefs().putInteger("fCount", 999);
        List<Bottle> bottles = field(openGallery(), "mBottleList");
        List<Integer> locked = new ArrayList<>();
        for (int i = 0; i < bottles.size(); i++) {
            if (bottles.get(i).bottleLocked) {
                // Bottles are numbered from 1, so index 3 is bottle 4, which draws Bottle4.png.
                locked.add(i + 1);
            }
        }
        assertEquals(List.of(6, 7, 8, 11, 12, 13, 14, 15, 16), locked);
    }

    @Test
    public void selectingAnUnlockedBottleStoresItAndTheMainMenuDrawsIt() throws Exception {
        Achievements gallery = openGallery();
        tap(LEFT, CENTRE);
        assertTrue(field(gallery, "bottleTouched"));
        select();
        // Select's point could also fall on a shelf, so this checks the tap only selected.
        assertFalse("the bottle under Select reopened the menu", field(gallery, "bottleTouched"));
        assertEquals(4, prefs().getInteger("selectedBottle"));
        Sprite bottle = field(current(), "bottleSprite");
        // assertSame checks that the main menu uses the texture instance AssetsLoading's manager
        // holds for bottle 4.
        assertSame(AssetsLoading.manager.get("images/Bottle4.png", Texture.class), bottle.getTexture());
    }

    @Test
    public void selectDoesNothingOnALockedBottle() throws Exception {
        Achievements gallery = openGallery();
        tap(RIGHT, CENTRE);
        select();
        assertSame(gallery, current());
        assertEquals(1, prefs().getInteger("selectedBottle"));
    }

    @Test
    public void exitClosesTheMenuAndKeepsTheEarlierSelection() throws Exception {
        prefs().putInteger("selectedBottle", 3);
        Achievements gallery = openGallery();
        tap(LEFT, TOP);
        // Bottle 1's menu is opened, then closed with Exit, without selecting.
        tap(0.6375f, 0.938f);
        assertFalse(field(gallery, "bottleTouched"));
        assertSame(gallery, current());
        assertEquals(3, prefs().getInteger("selectedBottle"));
    }

    @Test
    public void pagesTurnForwardAndBack() throws Exception {
        openGallery();
        nextPage();
        nextPage();
        assertEquals(3, (int) field(current(), "id"));
        tap(-0.641f, 1.213f);
        assertEquals(2, (int) field(current(), "id"));
    }

    @Test
    public void onlyBottles2And3OpenTheirPagesAndOnlyOnTheirFirstSelection() throws Exception {
        // Bottles 2 and 3 are selected twice each; the social pages must open on the first pass
        // only.
        for (int time = 0; time < 2; time++) {
            openGallery();
            tap(MIDDLE, TOP);
            select();
            openGallery();
            tap(RIGHT, TOP);
            select();
        }
        assertEquals(1, Collections.frequency(phone.calls, "openFacebook"));
        assertEquals(1, Collections.frequency(phone.calls, "openInstagram"));

        // Page 3's top middle shelf is bottle 20, at the same tap point as bottle 2 on page 1, so
        // the Facebook flag must stay unset.
        prefs().clear();
        openGallery();
        nextPage();
        nextPage();
        tap(MIDDLE, TOP);
        select();
        assertEquals(20, prefs().getInteger("selectedBottle"));
        assertFalse(prefs().getBoolean("Facebook", false));
    }
}

/*
 * Plays the bottle-flip desk by placing the Box2D bottle by hand and faking an upward swipe. It
 * checks scoring for upright and cap landings, the reset after a failed landing, medal and redo
 * rewards, the delayed reset's timer task, and the redo and redo-count menus.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.mivilio.MiviLio;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static com.mivilio.Screens.GameHarness.*;
import static org.junit.Assert.*;

public class PlayTest {
    private Play play;

    /** Opens the desk from the main menu's Play button. */
    private void openPlay(int redos) throws Exception {
        MiviLio game = reset();
        // The redo count is stored before Play is opened, so Play reads it.
        prefs().putInteger("redo", redos);
        show(() -> new MainMenu(game));
        // The main menu's Play button.
        tap(0, -0.0167f);
        play = (Play) current();
    }

    /** Swipes the resting bottle up, then lets it come down at rest at the given angle. */
    private void flipAndLand(float degrees) throws Exception {
        // The field is read inside onRender, on the render thread; the flip waits until Play
        // accepts a new swipe.
        waitFor(() -> onRender(() -> field(play, "allowBottleTouch")));
        onRender(() -> {
            Body bottle = field(play, "bottleBody");
            // The bottle is put upright at the origin and asleep, so the touch lands on it at
            // rest.
            bottle.setTransform(0, 0, 0);
            bottle.setAwake(false);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown(screenX(0), screenY(0), 0, 0);
            // Releasing 300 pixels higher on screen (smaller y) makes the upward swipe.
            input.touchUp(screenX(0), screenY(0) - 300, 0, 0);
            // The bottle is then moved to the landing angle and put to sleep, so the next frame
            // sees it at rest.
            bottle.setTransform(0, 0, degrees * MathUtils.degreesToRadians);
            bottle.setAwake(false);
            return null;
        });
        frames(1);
    }

    private int score() throws Exception {
        return onRender(() -> field(play, "scoreCurrent"));
    }

    @Test
    public void uprightAddsOneCapFiveAndALandingWithoutAFullTurnResetsTheRun() throws Exception {
        openPlay(0);
        // 360 degrees is upright and scores 1; each 180-degree cap landing adds 5, so 1, 6, 11.
        flipAndLand(360);
        assertEquals(1, score());
        flipAndLand(180);
        assertEquals(6, score());
        assertTrue(prefs().getBoolean("bronzeLocked", true));
        flipAndLand(180);
        assertEquals(11, score());
        // 11 passes the bronze threshold of 10 that the medal test finds.
        assertFalse(prefs().getBoolean("bronzeLocked", true));
        flipAndLand(0);
        // A landing at 0 degrees, without a full turn, sets the run to 0 while the best stays 11.
        assertEquals(0, score());
        flipAndLand(360);
        assertEquals(1, score());
        assertEquals(11, prefs().getInteger("score"));
        // Two upright flips count toward capFlipCount, flipCount and fCount, but the cap landings
        // do not.
        assertEquals(2, prefs().getInteger("capFlipCount"));
        assertEquals(2, prefs().getInteger("flipCount"));
        assertEquals(2, prefs().getInteger("fCount"));
    }

    @Test
    public void leavingRightAfterACapLandingCancelsItsDelayedReset() throws Exception {
        openPlay(0);
        flipAndLand(180);
        // A cap landing leaves a task waiting on the shared Timer; leaving Play must cancel it.
        assertFalse(Timer.instance().isEmpty());
        key(Input.Keys.BACK);
        assertTrue(Timer.instance().isEmpty());
    }

    @Test
    public void runsOf10_25_50And100UnlockTheMedalsAndEveryTenthUprightFlipEarnsARedo() throws Exception {
        openPlay(0);
        Map<String, Integer> unlockedAt = new HashMap<>();
        for (int flip = 1; flip <= 100; flip++) {
            flipAndLand(360);
            for (String medal : new String[] {"bronze", "silver", "gold", "rich"}) {
                if (!prefs().getBoolean(medal + "Locked", true)) {
                    unlockedAt.putIfAbsent(medal, flip);
                }
            }
            // A redo for every tenth upright flip: after flip 19 the stored count is 19 / 10 = 1.
            assertEquals(flip / 10, prefs().getInteger("redo"));
        }
        assertEquals(Map.of("bronze", 10, "silver", 25, "gold", 50, "rich", 100), unlockedAt);
        assertEquals(100, prefs().getInteger("fCount"));
    }

    @Test
    public void aFailureWithARedoLeftOpensTheRedoMenuWhoseRedoNeedsAConnection() throws Exception {
        openPlay(1);
        // One upright flip makes the run 1, then the 90-degree landing fails it.
        flipAndLand(360);
        flipAndLand(90);
        // This tap opens the redo menu that the failure offers.
        tap(0, 0.3f);
        assertTrue(onRender(() -> field(play, "redoMenu")));

        phone.connected = false;
        // Without a connection the redo button only shows the toast; the redo is not spent and the
        // run stays 0.
        tap(0, 0);
        assertTrue(phone.calls.contains("adToast"));
        assertEquals(1, prefs().getInteger("redo"));
        assertEquals(0, score());

        phone.connected = true;
        // With a connection the video ad runs, the failed run's score of 1 comes back, the redo is
        // spent and the menu closes.
        tap(0, 0);
        assertTrue(phone.calls.contains("runVidAd"));
        assertEquals(1, score());
        assertEquals(0, prefs().getInteger("redo"));
        assertFalse(onRender(() -> field(play, "redoMenu")));
    }

    @Test
    public void aFailureWithNoRedoLeftShowsNoCountdown() throws Exception {
        openPlay(0);
        flipAndLand(90);
        tap(0, 0.3f);
        assertFalse(onRender(() -> field(play, "redoMenu")));
    }

    @Test
    public void exitClosesTheRedoMenuAndTheRedoCountButtonOpensTheCountMenu() throws Exception {
        openPlay(1);
        flipAndLand(90);
        tap(0, 0.3f);
        // The redo menu's exit button; closing it lets the bottle be touched again.
        tap(0.645f, 0.9617f);
        assertFalse(onRender(() -> field(play, "redoMenu")));
        assertTrue(onRender(() -> field(play, "allowBottleTouch")));
        tap(-0.68f, -0.86f);
        assertTrue(onRender(() -> field(play, "redoCountMenu")));
    }
}

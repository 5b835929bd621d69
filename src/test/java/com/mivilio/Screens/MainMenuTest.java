/*
 * Shows the main menu over a stored best score and taps its buttons. It checks the stored sound
 * and medal settings, the order of phone-service calls, the shared screenshot, and that leaving
 * the menu frees its meshes.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.mivilio.MiviLio;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static com.mivilio.Screens.GameHarness.*;
import static org.junit.Assert.*;

public class MainMenuTest {
    private MiviLio game;

    @Before
    public void start() throws Exception {
        game = reset();
    }

    private MainMenu showMenu(int best) throws Exception {
        // The best is stored before the menu is built, so the new menu reads it.
        prefs().putInteger("score", best);
        return show(() -> new MainMenu(game));
    }

    @Test
    public void theStoredBestIsShownAndOneOf5000OrMoreIsResetTo0() throws Exception {
        assertEquals("42", showMenu(42).score.getText().toString());
        // A stored best of 5000 is shown as 0 and also written back as 0.
        assertEquals("0", showMenu(5000).score.getText().toString());
        assertEquals(0, prefs().getInteger("score", -1));
    }

    @Test
    public void theMuteButtonFlipsAndStoresTheSoundSetting() throws Exception {
        prefs().putBoolean("SoundEnable", true);
        showMenu(0);
        tap(0.45f, -0.2667f);
        assertFalse(game.soundEnabled);
        assertFalse(prefs().getBoolean("SoundEnable", true));
        tap(0.45f, -0.2667f);
        assertTrue(prefs().getBoolean("SoundEnable", false));
    }

    @Test
    public void rateShowsItsToastAndAsksForARating() throws Exception {
        showMenu(0);
        tap(-0.45f, 0.1667f);
        // The exact list checks the order: toast first, then the rating request.
        assertEquals(List.of("rateToast", "rateMe"), phone.calls);
    }

    @Test
    public void leaderboardSubmitsTheStoredBestAndOpensTheBoard() throws Exception {
        showMenu(7);
        tap(0, 0.4333f);
        // Game services are started before the stored best 7 is submitted and the board opened.
        assertEquals(List.of("onStart", "submitScore 7", "getLeaderboardGPGS"), phone.calls);
    }

    @Test
    public void shareWritesTheScreenshotAndHandsItsPathToTheShareService() throws Exception {
        FileHandle screenshot = Gdx.files.external("mypixmap.png");
        // Deleting the file first means a non-empty file afterwards must come from this share.
        screenshot.delete();
        showMenu(0);
        tap(0.45f, 0.1667f);
        assertEquals("screenshotToast", phone.calls.get(0));
        // The share call arrives some time after the toast, so this waits for it instead of
        // reading the log right away.
        waitFor(() -> phone.calls.contains("shareImage " + screenshot));
        assertTrue(screenshot.length() > 0);
    }

    @Test
    public void leavingTheMenuFreesItsBatchAndStage() throws Exception {
        showMenu(0);
        tap(0, -0.0167f);
        // Counts managed meshes while Play is showing; back returns to the menu, and Play is
        // opened again from it.
        String meshes = onRender(Mesh::getManagedStatus);
        key(Input.Keys.BACK);
        tap(0, -0.0167f);
        // Equal counts mean the menu left behind no batch or stage meshes on either trip.
        assertEquals(meshes, onRender(Mesh::getManagedStatus));
    }

    @Test
    public void theStoredBestUnlocksEachMedalFromItsThreshold() throws Exception {
        // A best of 25 reaches bronze and silver but not gold.
        showMenu(25);
        assertFalse(prefs().getBoolean("bronzeLocked", true));
        assertFalse(prefs().getBoolean("silverLocked", true));
        assertTrue(prefs().getBoolean("goldLocked", true));
    }
}

/*
 * Sends the back key to each screen and checks where it leads: the main menu ends the application,
 * while play and the gallery first close an open menu and only leave on a second press.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.mivilio.MiviLio;
import org.junit.Before;
import org.junit.Test;

import static com.mivilio.Screens.GameHarness.*;
import static org.junit.Assert.*;

public class BackKeyTest {
    private MiviLio game;

    @Before
    public void start() throws Exception {
        game = reset();
    }

    @Test
    public void backOnTheMainMenuQuits() throws Exception {
        show(() -> new MainMenu(game));
        // The key goes through onRender, not key(), because key() waits for one more frame, which
        // never comes once the application stops, so it would time out after 20 seconds.
        onRender(() -> Gdx.input.getInputProcessor().keyDown(Keys.BACK));
        // The next test's reset() sees the dead thread and starts a new game.
        appThread.join(10000);
        assertFalse(appThread.isAlive());
    }

    @Test
    public void backInPlayClosesAnOpenMenuElseReturnsToTheMainMenu() throws Exception {
        prefs().putInteger("redo", 1);
        Play play = show(() -> new Play(game));
        // This is the point PlayTest taps to open the redo count menu.
        tap(-0.68f, -0.86f);
        key(Keys.BACK);
        assertFalse(field(play, "redoCountMenu"));
        assertSame(play, current());
        key(Keys.BACK);
        assertTrue(current() instanceof MainMenu);
    }

    @Test
    public void backInTheGalleryClosesTheMenuElseGoesBackAPageOrToTheMainMenu() throws Exception {
        Achievements gallery = show(() -> new Achievements(game, 2));
        // Tapping a shelf opens that bottle's menu, which sets bottleTouched.
        tap(GalleryTest.LEFT, GalleryTest.TOP);
        key(Keys.BACK);
        assertFalse(field(gallery, "bottleTouched"));
        assertSame(gallery, current());
        key(Keys.BACK);
        assertEquals(1, (int) field(current(), "id"));
        key(Keys.BACK);
        assertTrue(current() instanceof MainMenu);
    }

    @Test
    public void backOnOurAdsReturnsToTheMainMenu() throws Exception {
        show(() -> new OurAds(game));
        key(Keys.BACK);
        assertTrue(current() instanceof MainMenu);
    }
}

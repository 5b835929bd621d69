/*
 * Shows the ad screen with its ad flag set and taps the ad and the Exit button. It checks the
 * analytics event, the ad game opening, the return to the main menu, and whether the flag is
 * cleared.
 */
package com.mivilio.Screens;

import com.mivilio.MiviLio;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import static com.mivilio.Screens.GameHarness.*;
import static org.junit.Assert.*;

public class OurAdsTest {
    private MiviLio game;

    @Before
    public void showTheAd() throws Exception {
        game = reset();
        // The flag is set before the screen is built.
        prefs().putBoolean("fidgetSpinAd", true);
        show(() -> new OurAds(game));
    }

    @Test
    public void theAdSendsItsEventAndATapOnItClearsTheFlagAndOpensTheAdGame() throws Exception {
        assertTrue(phone.calls.contains("analytics Ad Shown - Fidget Spin #1"));
        tap(0, 0);
        assertTrue(current() instanceof MainMenu);
        assertFalse(prefs().getBoolean("fidgetSpinAd", true));
        assertTrue(phone.calls.contains("openAdGame"));
    }

    @Test
    public void aTapOnTheAdInTheExitButtonsRowOrColumnOpensTheAdGame() throws Exception {
        // The centre of the exit button's row opens the ad game; the ad is then shown again to
        // test the exit button's column at 0.495.
        tap(0, 0.938f);
        show(() -> new OurAds(game));
        tap(0.495f, 0);
        assertEquals(2, Collections.frequency(phone.calls, "openAdGame"));
    }

    @Test
    public void itsExitButtonReturnsWithoutClearingTheFlag() throws Exception {
        // The exit button sits at the corner where that row and column meet.
        tap(0.495f, 0.938f);
        assertTrue(current() instanceof MainMenu);
        assertTrue(prefs().getBoolean("fidgetSpinAd", false));
        assertFalse(phone.calls.contains("openAdGame"));
    }
}

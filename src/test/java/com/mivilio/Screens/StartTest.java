/*
 * Runs the game's startup again inside the running application and lists the screens it passes
 * through. On a first launch it goes Splash, Loading, MainMenu; with the ad flag stored it ends on
 * OurAds instead.
 */
package com.mivilio.Screens;

import com.mivilio.MiviLio;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.mivilio.Screens.GameHarness.*;
import static org.junit.Assert.assertEquals;

public class StartTest {

    private static List<Class<?>> launch(MiviLio game, Class<?> last) throws Exception {
        // Only screens recorded after this index belong to this launch.
        int from = screens.size();
        onRender(() -> {
            // create runs on the render thread, as the application itself calls it.
            game.create();
            return null;
        });
        waitFor(() -> last.isInstance(current()));
        List<Class<?>> shown = new ArrayList<>();
        for (Object screen : screens.subList(from, screens.size())) {
            shown.add(screen.getClass());
        }
        return shown;
    }

    @Test
    public void aFirstLaunchEndsOnTheMainMenuAndALaterOneWithTheAdFlagOnOurAds() throws Exception {
        MiviLio game = reset();
        assertEquals(List.of(Splash.class, Loading.class, MainMenu.class), launch(game, MainMenu.class));

        // The flag is stored before the second launch so its startup reads it.
        prefs().putBoolean("fidgetSpinAd", true);
        assertEquals(List.of(Splash.class, Loading.class, OurAds.class), launch(game, OurAds.class));
    }
}

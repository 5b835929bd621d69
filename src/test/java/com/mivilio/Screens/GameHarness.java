/*
 * Starts MiviLio in an LWJGL3 window on a daemon thread, as the desktop launcher does, and gives
 * tests helpers that run work on its render thread and wait for the result. A subclass of the game
 * records every screen it is set to, and current() reports the last one. A shared Phone records
 * each service call and decides whether the game sees a connection. Tests call reset() first,
 * which starts a game if none runs and empties the preferences and the call log. tap and key turn
 * world points or key codes into input events, then let a frame render so the screen can react.
 */
package com.mivilio.Screens;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.mivilio.ActionResolver;
import com.mivilio.Interfaces.ChartboostInterface;
import com.mivilio.Interfaces.OurAdInterface;
import com.mivilio.Interfaces.RateInterface;
import com.mivilio.Interfaces.ShareIntentInterface;
import com.mivilio.Interfaces.ToastInterface;
import com.mivilio.Interfaces.WifiDataConnectionInterface;
import com.mivilio.MiviLio;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/**
 * Runs MiviLio in an LWJGL3 window, as the desktop launcher does, and drives it on its render thread.
 */
public class GameHarness {

    /** Records each call the game makes on the phone's services. */
    public static class Phone implements ToastInterface, ShareIntentInterface, RateInterface, ActionResolver,
            ChartboostInterface, WifiDataConnectionInterface, OurAdInterface {
        /**
         * The render thread appends and the test thread reads, so the list is synchronized.
         */
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        /**
         * volatile because tests set it while the render thread reads it through checkWifi.
         */
        public volatile boolean connected = true;

        public void screenshotToast() { calls.add("screenshotToast"); }
        public void comingSoonToast() { calls.add("comingSoonToast"); }
        public void adToast() { calls.add("adToast"); }
        public void rateToast() { calls.add("rateToast"); }
        public void shareImage(String path) { calls.add("shareImage " + path); }
        public void rateMe() { calls.add("rateMe"); }
        public void onStart() { calls.add("onStart"); }
        /**
         * Always false here, so the game never sees a signed-in player.
         */
        public boolean isSignedIn() { return false; }
        public void signIn() { calls.add("signIn"); }
        public void submitScore(int hs) { calls.add("submitScore " + hs); }
        public void getLeaderboardGPGS() { calls.add("getLeaderboardGPGS"); }
        public void runVidAd() { calls.add("runVidAd"); }
        public void onResume() { calls.add("onResume"); }
        public void onPause() { calls.add("onPause"); }
        public void onStop() { calls.add("onStop"); }
        public void onDestroy() { calls.add("onDestroy"); }
        public void onBackPressed() { calls.add("onBackPressed"); }
        /**
         * Always false, so checkWifi, and with it connected, alone decides whether the game sees a
         * connection.
         */
        public boolean checkData() { return false; }
        public boolean checkWifi() { return connected; }
        public void openAdGame() { calls.add("openAdGame"); }
        public void openFacebook() { calls.add("openFacebook"); }
        public void openInstagram() { calls.add("openInstagram"); }
        public void mFirebaseAnalytics(String itemID, String itemName, String contentType) {
            calls.add("analytics " + itemID);
        }
    }

    /**
     * One Phone serves every game started in this JVM; reset() clears its log and reconnects it.
     */
    public static final Phone phone = new Phone();
    /** Every screen the game has been set to, in order. */
    public static final List<Screen> screens = Collections.synchronizedList(new ArrayList<>());
    /**
     * game and appThread are static, so one running game is shared by every test class until its
     * thread ends, for example after back on the main menu.
     */
    static MiviLio game;
    static Thread appThread;

    /** The running game, started (again) with its own preferences folder when none runs. */
    public static synchronized MiviLio game() throws Exception {
        if (appThread == null || !appThread.isAlive()) {
            screens.clear();
            // The overridden setScreen records each screen before switching, which current(),
            // show() and StartTest rely on.
            game = new MiviLio(null, phone, phone, phone, phone, phone, phone, phone) {
                @Override
                public void setScreen(Screen screen) {
                    screens.add(screen);
                    super.setScreen(screen);
                }
            };
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setTitle(MiviLio.TITLE);
            config.setWindowedMode(MiviLio.WIDTH, MiviLio.HEIGHT);
            // A new folder per start, named from nanoTime, means a restarted game begins with no
            // stored preferences.
            config.setPreferencesConfig("target/test-prefs-" + System.nanoTime() + "/", Files.FileType.Local);
            // A local copy ties the thread to this instance even if the static field changes
            // later.
            MiviLio started = game;
            // The Lwjgl3Application constructor runs the render loop and returns only when the
            // application ends, so it needs its own thread. Daemon status lets the JVM exit with
            // the window still open.
            appThread = new Thread(() -> new Lwjgl3Application(started, config));
            appThread.setDaemon(true);
            appThread.start();
            // With empty preferences the startup sequence ends on MainMenu, as StartTest shows, so
            // this waits until the game is ready for input.
            waitFor(() -> current() instanceof MainMenu);
        }
        return game;
    }

    /** Starts the game if needed, with empty preferences and no recorded calls. */
    public static MiviLio reset() throws Exception {
        game();
        // Clearing runs on the render thread between frames, and flush writes the empty set, so no
        // screen reads half-cleared values. The current screen is left as it is.
        onRender(() -> {
            prefs().clear();
            prefs().flush();
            return null;
        });
        phone.calls.clear();
        phone.connected = true;
        return game;
    }

    public static Preferences prefs() {
        // Tests store values here for the screens to read, so this name must match the one the
        // game uses.
        return Gdx.app.getPreferences("My Preferences");
    }

    public static Screen current() {
        synchronized (screens) {
            // Null until the game sets its first screen.
            return screens.isEmpty() ? null : screens.get(screens.size() - 1);
        }
    }

    /** Runs the call on the render thread, between two frames, and returns its result. */
    public static <T> T onRender(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The runnable runs at the start of the next frame. Any throwable, including a failed
        // assertion inside the call, is passed on and surfaces from get as an ExecutionException.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // If the render thread has stopped, this throws a TimeoutException after 20 seconds.
        return result.get(20, TimeUnit.SECONDS);
    }

    /** Builds a screen on the render thread and shows it. */
    public static <S extends Screen> S show(Callable<S> screen) throws Exception {
        return onRender(() -> {
            S s = screen.call();
            // The recording setScreen is used, so the new screen becomes current().
            game.setScreen(s);
            return s;
        });
    }

    /** Lets at least n frames render. */
    public static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Each empty call waits for a posted runnable to run, which happens only at a frame
            // boundary.
            onRender(() -> null);
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition runs on the test thread every 20 ms for up to 20 seconds. Conditions that
        // read game state wrap themselves in onRender, as PlayTest does.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    // Every screen's camera is 16/6 world units high and centred on the origin.
    static int screenX(float worldX) {
        // The window height spans 16/6 world units, so a unit is height / 2.667 pixels. For a
        // window 480 wide and 800 high, worldX 0.45 gives 240 + 0.45 * 300 = 375.
        return Math.round(Gdx.graphics.getWidth() / 2f + worldX * Gdx.graphics.getHeight() / (16 / 6f));
    }

    static int screenY(float worldY) {
        // Screen y grows downward, so world y is subtracted: with the same 800-high window, worldY
        // 0.4333 gives 400 - 130 = 270.
        return Math.round(Gdx.graphics.getHeight() / 2f - worldY * Gdx.graphics.getHeight() / (16 / 6f));
    }

    /** Presses and releases at a point in world units, without moving, and lets a frame render. */
    public static void tap(float worldX, float worldY) throws Exception {
        onRender(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            // Down and up at the same pixel, pointer 0, button 0, so screens see a tap with no
            // drag.
            input.touchDown(screenX(worldX), screenY(worldY), 0, 0);
            return input.touchUp(screenX(worldX), screenY(worldY), 0, 0);
        });
        // The extra frame lets the screen act on the tap, for example by switching screens.
        frames(1);
    }

    public static void key(int keycode) throws Exception {
        onRender(() -> Gdx.input.getInputProcessor().keyDown(keycode));
        frames(1);
    }

    /** Reads a field that the screen keeps to itself. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the owner's own class, not inherited
        // ones; setAccessible opens private ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked, so a wrong type fails only where the caller uses the value, with
        // a ClassCastException.
        return (T) field.get(owner);
    }
}

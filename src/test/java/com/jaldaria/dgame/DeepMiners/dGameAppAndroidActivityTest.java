/*
 * Drives the game's activity under Robolectric and checks what it does for each message the game
 * posts and for each key, touch and lifecycle change. Every test launches the activity, then
 * either posts a message through the handler that the game view was given or sends input to the
 * window, and runs the main looper so the activity's reaction is done before the assertions. The
 * activity's calls into the game are read back from Engine.log as lines of text, with
 * Engine.musicPaused showing the music state. Network state is set on the shadowed connectivity
 * service before launch, which decides whether the ads load at start.
 */
package com.jaldaria.dgame.DeepMiners;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.jaldaria.dgame.dGameAppAndroidCore.dGameAppAndroidView;
import com.jaldaria.dgame.engine.Engine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class dGameAppAndroidActivityTest {
    /**
     * The line the game gets once an ad has closed, or at once when no ad can be shown: event type
     * 13 with code 48.
     */
    private static final String EVENT_AD_DONE = "event 13 48 0.0 0.0 null null";

    private ActivityController<dGameAppAndroidActivity> controller;
    private dGameAppAndroidActivity activity;

    /**
     * setup() runs create, start and resume; the idle that follows runs what those steps posted to
     * the main looper, so the ads have had their load attempt before any test looks at them.
     */
    private dGameAppAndroidActivity launch() {
        controller = Robolectric.buildActivity(dGameAppAndroidActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Delivers the message the way the game would, through the view's handler, then idles so the
     * activity has handled it when this returns.
     */
    private static void post(int what, int arg1, Object obj) {
        Engine.post(what, arg1, 0, obj);
        idle();
    }

    /**
     * Passing null leaves the device with no active network at all, which is a different case from
     * a network that exists but is disconnected.
     */
    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(info);
    }

    /**
     * Builds a Wi-Fi network whose detailed state, state and availability all follow the one flag.
     */
    private static NetworkInfo network(boolean available) {
        return ShadowNetworkInfo.newInstance(available ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, available, available ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** With the network back, each failed ad is loaded again by its 5 s retry. */
    private void awaitAdsLoadedAgain() throws InterruptedException {
        // The loop sleeps and idles the looper in turn until the banner has a height and both
        // full-screen ads report loaded; it fails once 10 s of wall time have passed.
        setNetwork(network(true));
        long deadline = System.currentTimeMillis() + 10000;
        while (!(activity.mView.m_fBannerHeight > 0 && activity.mInterstitialAd.isLoaded() && activity.mRewardedVideoAd.isLoaded())) {
            assertTrue("no retry", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
            idle();
        }
    }

    /**
     * Collects the game's events of one type in the order they were sent.
     */
    private static List<String> events(int type) {
        List<String> events = new ArrayList<>();
        // Copying the synchronized log first means a line added from another thread cannot break
        // the loop.
        for (String line : new ArrayList<>(Engine.log)) {
            // The trailing space keeps type 1 from also matching types 11 and 13.
            if (line.startsWith("event " + type + " ")) events.add(line);
        }
        return events;
    }

    /**
     * The touch goes to the decor view, so it takes the same path a real finger would before it
     * reaches the game view or the input box.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Gives the obtained event back to the pool once it has been dispatched.
        event.recycle();
    }

    /**
     * The key event has down and event times of 0, and repeat is its repeat count; the tests use 1
     * to stand for a held key.
     */
    private void keyUp(int keyCode, int repeat) {
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, repeat));
    }

    /**
     * Builds an input box request: at (10, 20), 200 by 60, yellow text of size 18.
     */
    private static dGameAppAndroidView.InputBoxParam inputBox(int flag, String text, int maxLength) {
        dGameAppAndroidView.InputBoxParam param = new dGameAppAndroidView.InputBoxParam();
        param.x = 10;
        param.y = 20;
        param.width = 200;
        param.height = 60;
        param.flag = flag;
        // With alignH -1 and alignV 1 the activity sets Gravity.LEFT | Gravity.BOTTOM on the box.
        param.alignH = -1;
        param.alignV = 1;
        param.fontColor = Color.YELLOW;
        param.fontSize = 18;
        param.strText = text;
        param.maxLength = maxLength;
        // A selection of -1 puts the cursor at the end of the text: for "miner" both selection
        // ends are 5.
        param.selBegin = -1;
        param.selEnd = -1;
        return param;
    }

    private static dGameAppAndroidView.ShowAdBannerParam banner(boolean show) {
        dGameAppAndroidView.ShowAdBannerParam param = new dGameAppAndroidView.ShowAdBannerParam();
        param.bShow = show;
        return param;
    }

    /**
     * Scales the banner height to the game's 1080 by 1920 layout and takes 140 such units off it,
     * never going below 0.
     */
    private static float expectedBannerHeight(float screenW, float screenH) {
        // A screen wider than 1080:1920 scales by height, otherwise by width; for 320 by 470,
        // 320/470 ≈ 0.68 is above 0.5625, so ratio = 470/1920 ≈ 0.245 and ≈ 34.3 pixels are taken
        // off.
        float ratio = screenW / screenH > 1080f / 1920f ? screenH / 1920f : screenW / 1080f;
        return Math.max(0, AdSize.SMART_BANNER.getHeightInPixels(RuntimeEnvironment.getApplication()) - 140 * ratio);
    }

    @Test
    public void startHandsTheEngineItsPathsAndShowsTheGameUnderTheSplash() {
        launch();
        // Before anything else the game has to be handed the external storage path and the package
        // name.
        assertTrue(Engine.log.contains("assets " + Environment.getExternalStorageDirectory().getAbsolutePath()));
        assertTrue(Engine.log.contains("package com.jaldaria.dgame.DeepMiners"));
        View screen = activity.getWindow().getDecorView();
        // The game view fills the whole window, and the splash image lies above it until message 9
        // arrives.
        assertEquals(screen.getWidth(), activity.mView.getWidth());
        assertEquals(screen.getHeight(), activity.mView.getHeight());
        ImageView splash = ReflectionHelpers.getField(activity, "m_pFirstImage");
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.INVISIBLE, activity.m_pDebugText.getVisibility());
        assertEquals(View.INVISIBLE, activity.m_pEditText.getVisibility());
        // On a connected network the two full-screen ads and the banner are loaded at launch; a
        // banner height of 0 means the banner has not loaded.
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertTrue(activity.mRewardedVideoAd.isLoaded());
        assertTrue(activity.mView.m_fBannerHeight > 0);
    }

    @Test
    public void gameViewHandsSizeFramesAndTouchesToTheEngine() {
        launch();
        // The surface callbacks are called by hand, since no GL thread runs here.
        activity.mView.onSurfaceChanged(null, 320, 470);
        activity.mView.onDrawFrame(null);
        assertTrue(Engine.log.contains("init 320x470"));
        // Each frame passes on the banner height that is held at that moment.
        assertTrue(Engine.log.contains("step banner " + activity.mView.m_fBannerHeight));

        View screen = activity.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, 100, 200);
        touch(screen, MotionEvent.ACTION_MOVE, 110, 210);
        touch(screen, MotionEvent.ACTION_UP, 120, 220);
        // Down, move and up come to the game as event types 1, 3 and 2, each carrying the touch
        // point.
        assertEquals("event 1 0 100.0 200.0 null null", events(1).get(0));
        assertEquals("event 3 0 110.0 210.0 null null", events(3).get(0));
        assertEquals("event 2 0 120.0 220.0 null null", events(2).get(0));
    }

    @Test
    public void debugTextShowsTheGivenString() {
        launch();
        post(1, 0, "fps:60");
        assertEquals("fps:60", activity.m_pDebugText.getText().toString());
    }

    @Test
    public void inputBoxOpensAsAsked() {
        launch();
        // Message 2 opens the input box with its text, place and style taken from the request.
        post(2, 0, inputBox(0, "miner", 10));
        assertEquals(View.VISIBLE, activity.m_pEditText.getVisibility());
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) activity.m_pEditText.getLayoutParams();
        assertEquals(10, params.x);
        assertEquals(20, params.y);
        assertEquals(200, params.width);
        assertEquals(60, params.height);
        assertEquals(1, activity.m_pEditText.getMaxLines());
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, activity.m_pEditText.getGravity());
        assertEquals(Color.YELLOW, activity.m_pEditText.getCurrentTextColor());
        assertEquals(18f, activity.m_pEditText.getTextSize(), 0.01f);
        assertEquals("miner", activity.m_pEditText.getText().toString());
        // maxLength becomes a length filter on the box.
        assertEquals(10, ((InputFilter.LengthFilter) activity.m_pEditText.getFilters()[0]).getMax());
        assertEquals(5, activity.m_pEditText.getSelectionStart());
        assertEquals(5, activity.m_pEditText.getSelectionEnd());
        // The box takes focus and brings up the soft keyboard.
        assertTrue(activity.m_pEditText.hasFocus());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void inputBoxFlagsLimitAndSelection() {
        launch();
        // With both line flags set, the box is multi-line and wraps its text instead of scrolling
        // sideways.
        post(2, 0, inputBox(dGameAppAndroidActivity.INPUTBOX_STYLE_CANENTERLINE | dGameAppAndroidActivity.INPUBBOX_STYPE_AUTOENTERLINE, "a", 4));
        assertTrue((activity.m_pEditText.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
        assertFalse(activity.m_pEditText.getHorizontallyScrolling());

        dGameAppAndroidView.InputBoxParam password = inputBox(dGameAppAndroidActivity.INPUTBOX_STYLE_PASSWORD, "secret", 0);
        password.selBegin = 1;
        password.selEnd = 3;
        post(2, 0, password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.m_pEditText.getInputType());
        assertEquals("secret", activity.m_pEditText.getText().toString());
        assertEquals(1, activity.m_pEditText.getSelectionStart());
        assertEquals(3, activity.m_pEditText.getSelectionEnd());

        // A later request without the password flag sets the input type back to plain text, so no
        // style carries over from the request before it.
        post(2, 0, inputBox(0, "plain", 0));
        assertEquals(InputType.TYPE_CLASS_TEXT, activity.m_pEditText.getInputType());
    }

    @Test
    public void touchOutsideConfirmsTheInputBoxAndMessage3HidesItSilently() {
        launch();
        post(2, 0, inputBox(0, "gold", 10));
        // A touch outside the open box confirms it: the box hides and event 4 carries its text,
        // "gold".
        touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 300, 400);
        assertEquals(View.INVISIBLE, activity.m_pEditText.getVisibility());
        assertEquals(1, events(4).size());
        assertEquals("event 4 0 0.0 0.0 gold null", events(4).get(0));
        // That same touch is used up by the box and does not reach the game as a button-down.
        assertTrue(events(1).isEmpty());

        post(2, 0, inputBox(0, "iron", 10));
        // Message 3 hides the box without sending its text, so event 4 still holds only one entry.
        post(3, 0, null);
        assertEquals(View.INVISIBLE, activity.m_pEditText.getVisibility());
        assertEquals(1, events(4).size());
    }

    @Test
    public void userIdIsTheSameOnEveryRequestAndAfterARestart() {
        launch();
        // Message 6 asks for the user id, which comes back in event 7 after "userName ".
        post(6, 0, null);
        post(6, 0, null);
        List<String> sent = events(7);
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).startsWith("event 7 0 0.0 0.0 userName "));
        assertEquals(sent.get(0), sent.get(1));

        // Destroying and launching again keeps the id, because it is stored in the app's
        // preferences.
        controller.pause().stop().destroy();
        launch();
        post(6, 0, null);
        assertEquals(sent.get(0), events(7).get(2));
    }

    @Test
    public void exitRequestAsksFirstAndCancelStays() {
        launch();
        // Message 8 with arg1 1 asks the user before exiting, and the cancel button leaves the
        // activity running.
        post(8, 1, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit app?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void splashHides() {
        launch();
        // Message 9 hides the splash image.
        post(9, 0, null);
        ImageView splash = ReflectionHelpers.getField(activity, "m_pFirstImage");
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }

    @Test
    public void urlOpens() {
        launch();
        // Message 11 opens its string as a VIEW intent.
        post(11, 0, "https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void bannerShowsAsAskedWithItsHeightPassedOn() {
        launch();
        // The banner stays hidden until the game asks for it.
        assertEquals(View.GONE, activity.adView.getVisibility());
        post(12, 0, banner(true));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // Showing it passes the scaled height to the view, which hands it to the game on every
        // frame.
        assertEquals(expectedBannerHeight(320, 470), activity.mView.m_fBannerHeight, 0.001f);
        post(12, 0, banner(false));
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w400dp-h720dp")
    public void bannerHeightIsClampedAtZero() {
        launch();
        assertEquals(0f, activity.mView.m_fBannerHeight, 0f);
    }

    @Test
    public void failedBannerIsLoadedAgainLaterAndFollowsTheLastRequest() throws Exception {
        // With no network at launch every ad fails to load, so the banner height stays 0.
        setNetwork(null);
        launch();
        assertEquals(0f, activity.mView.m_fBannerHeight, 0f);
        post(12, 0, banner(true));
        // The second request has to win over the first one even though both came in before the
        // banner loaded.
        post(12, 0, banner(false));
        awaitAdsLoadedAgain();
        // Once the retry has loaded it, the banner keeps to the last request and stays hidden.
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void textGoesToTheClipboard() {
        launch();
        // Message 13 puts its string on the clipboard.
        post(13, 0, "invite code 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getText().toString());
    }

    @Test
    public void adsPauseTheMusicAndTellTheGameWhenDone() {
        launch();
        // Message 14 with obj 0 shows the interstitial, and the music is resumed before the game
        // is told the ad is done.
        post(14, 0, 0);
        assertEquals(List.of("music paused", "music resumed", EVENT_AD_DONE), Engine.log.subList(Engine.log.size() - 3, Engine.log.size()));
        assertTrue(activity.mInterstitialAd.isLoaded());

        // With obj 1 the rewarded video plays, and the game is told the ad is done before the
        // music is resumed.
        post(14, 0, 1);
        assertEquals(List.of("music paused", EVENT_AD_DONE, "music resumed"), Engine.log.subList(Engine.log.size() - 3, Engine.log.size()));
        // Each ad is loaded again after it has been shown, so the next request finds one ready.
        assertTrue(activity.mRewardedVideoAd.isLoaded());
        assertFalse(Engine.musicPaused);
    }

    @Test
    public void interstitialStandsInForAnUnloadedVideo() {
        launch();
        // Both requests are posted before either one runs, and runOneTask handles just one at a
        // time so the ads can be checked in between.
        Engine.post(14, 0, 0, 1);
        Engine.post(14, 0, 0, 1);
        shadowOf(getMainLooper()).runOneTask();
        // The first request uses up the video, which has not been loaded again by the time the
        // second one runs.
        assertFalse(activity.mRewardedVideoAd.isLoaded());
        shadowOf(getMainLooper()).runOneTask();
        // The second request finds no video and shows the interstitial instead, with the
        // interstitial's order of music and done event.
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertEquals(List.of("music paused", "music resumed", EVENT_AD_DONE), Engine.log.subList(Engine.log.size() - 3, Engine.log.size()));
    }

    @Test
    public void withNoAdLoadedTheGameIsToldAtOnce() throws Exception {
        setNetwork(null);
        launch();
        // With neither ad loaded, each request is answered by the done event at once and the music
        // is left alone.
        post(14, 0, 0);
        post(14, 0, 1);
        assertEquals(2, events(13).size());
        assertFalse(Engine.log.contains("music paused"));
        // The failed loads are tried again once the network is back.
        awaitAdsLoadedAgain();
    }

    @Test
    public void updateAsksThenInstallsThroughTheFileProvider() {
        launch();
        File apk = new File(Environment.getExternalStorageDirectory(), "update.apk");
        // Message 15 hands over a path to an update package, and the dialog it shows cannot be
        // cancelled.
        post(15, 0, apk.getAbsolutePath());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("update", shadowOf(dialog).getTitle().toString());
        assertEquals("The app need update", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The install intent shares the file through the app's file provider as a content URI, and
        // grants read access along with the package MIME type.
        assertEquals("content://com.jaldaria.dgame.DeepMiners.fileprovider/external/update.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void updateSpeaksChineseUnderAChineseLocale() {
        launch();
        post(15, 0, new File(Environment.getExternalStorageDirectory(), "update.apk").getAbsolutePath());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新", shadowOf(dialog).getTitle().toString());
        assertEquals("应用需要更新", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backAsksBeforeGoingHome() {
        launch();
        // Back asks "exit?" first; cancel starts nothing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming goes to the home screen and does not finish the game.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The back key is not passed to the game as a key event.
        assertTrue(events(11).isEmpty());
    }

    @Test
    public void keyUpsReachTheGameWithTheirCodes() {
        launch();
        // Six key-ups give five events, so one of these keys is not passed on; the digit 7 and the
        // numpad 7 both arrive as code 55.
        keyUp(KeyEvent.KEYCODE_7, 0);
        keyUp(KeyEvent.KEYCODE_NUMPAD_7, 0);
        keyUp(KeyEvent.KEYCODE_Q, 0);
        keyUp(KeyEvent.KEYCODE_DPAD_DOWN, 0);
        keyUp(KeyEvent.KEYCODE_F12, 0);
        keyUp(KeyEvent.KEYCODE_SPACE, 0);
        assertEquals(List.of("event 11 55 0.0 0.0 null null", "event 11 55 0.0 0.0 null null", "event 11 81 0.0 0.0 null null",
                "event 11 26 0.0 0.0 null null", "event 11 22 0.0 0.0 null null"), events(11));
    }

    @Test
    public void keyUpsAreDroppedForRepeatsAndWhileTheInputBoxShows() {
        launch();
        // A key-up with a repeat count of 1 is dropped.
        keyUp(KeyEvent.KEYCODE_A, 1);
        post(2, 0, inputBox(0, "", 10));
        // While the input box is open, keys go to the box and not to the game.
        keyUp(KeyEvent.KEYCODE_B, 0);
        assertTrue(events(11).isEmpty());
    }

    @Test
    public void bannerAndViewPauseAndResumeWithTheActivity() {
        launch();
        // Pausing and resuming the activity pauses and resumes both the banner and the game view.
        controller.pause();
        assertTrue(activity.adView.isPaused());
        assertEquals("view paused", Engine.log.get(Engine.log.size() - 1));
        controller.resume();
        assertFalse(activity.adView.isPaused());
        assertEquals("view resumed", Engine.log.get(Engine.log.size() - 1));
    }

    @Test
    public void networkIsConnectedOnlyWhenTheActiveNetworkIsAvailable() {
        launch();
        // The check is true only when a context is given and its active network is connected; a
        // disconnected network and no network are both false.
        assertTrue(activity.isNetworkConnected(activity));
        assertFalse(activity.isNetworkConnected(null));
        setNetwork(network(false));
        assertFalse(activity.isNetworkConnected(activity));
        setNetwork(null);
        assertFalse(activity.isNetworkConnected(activity));
    }

    @Test
    public void splitEqualsKeepsTheFirstValueOfEachPair() {
        // Splits on commas and then on '='; "b" with no '=' maps to "", and "c=2=3" keeps only
        // "2".
        HashMap<String, String> map = launch().SplitEquals("a=1,b,c=2=3");
        assertEquals(3, map.size());
        assertEquals("1", map.get("a"));
        assertEquals("", map.get("b"));
        assertEquals("2", map.get("c"));
    }
}

// Stand-in for the native gl2jni game engine (a whole engine and renderer, not rebuilt here): a
// Robolectric shadow of dGameAppAndroidLib's native methods that logs what the game is handed,
// and posts engine messages to the view's handler as the engine does.
package com.jaldaria.dgame.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.jaldaria.dgame.dGameAppAndroidCore.dGameAppAndroidLib;
import com.jaldaria.dgame.dGameAppAndroidCore.dGameAppAndroidView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = dGameAppAndroidLib.class, isInAndroidSdk = false)
public class Engine {
    /** What the game was handed, in order. */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Recorded blocks are counted, not logged: the recorder hands them on without pause. */
    public static final AtomicInteger recordedBlocks = new AtomicInteger();
    public static volatile int lastRecordedSize;
    public static volatile Thread recordingThread;
    public static volatile boolean musicPaused;

    @Implementation
    protected static void nativeSetAssetManager(AssetManager assetManager, String path) {
        log.add("assets " + path);
    }

    @Implementation
    protected static void nativeSetPackageName(String packageName, Context context) {
        log.add("package " + packageName);
    }

    @Implementation
    protected static void init(int width, int height) {
        log.add("init " + width + "x" + height);
    }

    @Implementation
    protected static void step(int x0, int y0, float x, float y) {
        log.add("step banner " + y);
    }

    @Implementation
    protected static void sendEvent(int nEventType, int nKeyCode, float x, float y, String szText, String szData) {
        log.add("event " + nEventType + " " + nKeyCode + " " + x + " " + y + " " + szText + " " + szData);
    }

    @Implementation
    protected static void nativeWriteSoundRecordData(byte[] buffer, int recordBufferSize) {
        recordingThread = Thread.currentThread();
        lastRecordedSize = recordBufferSize;
        recordedBlocks.incrementAndGet();
    }

    /** Posts an engine message to the handler the view was given. */
    public static void post(int what, int arg1, int arg2, Object obj) {
        Handler handler = ReflectionHelpers.getField(dGameAppAndroidView.Instance, "m_handler");
        Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
    }

    @Resetter
    public static void reset() {
        log.clear();
        recordedBlocks.set(0);
        lastRecordedSize = 0;
        recordingThread = null;
        musicPaused = false;
    }
}

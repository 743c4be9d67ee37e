// Stand-in for the native gl2jni game engine's part of the game view (not rebuilt here): a
// Robolectric shadow of dGameAppAndroidView's natives, the music's pausing and the language
// setting, which follows the device's locale.
package com.jaldaria.dgame.engine;

import com.jaldaria.dgame.dGameAppAndroidCore.dGameAppAndroidView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(value = dGameAppAndroidView.class, isInAndroidSdk = false)
public class EngineView extends ShadowGLSurfaceView {
    public static final int LANGUAGE_CHINESE = 110;

    @Implementation
    protected static int FrameGetCurrentLanguage() {
        String language = RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage();
        return "zh".equals(language) ? LANGUAGE_CHINESE : 0;
    }

    @Implementation
    protected void PauseMusic() {
        Engine.musicPaused = true;
        Engine.log.add("music paused");
    }

    @Implementation
    protected void ResumeMusic() {
        Engine.musicPaused = false;
        Engine.log.add("music resumed");
    }

    /**
     * Only logs. GLSurfaceView.onPause also pauses the rendering thread.
     */
    @Override
    protected void onPause() {
        Engine.log.add("view paused");
    }

    @Override
    protected void onResume() {
        Engine.log.add("view resumed");
    }
}

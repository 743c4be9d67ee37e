package com.jaldaria.dgame.dGameAppAndroidCore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.UUID;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view the game draws into: it renders itself, handing the surface size and each frame to
 * the native game, and passes touches on as mouse events.
 */
public class dGameAppAndroidView extends GLSurfaceView implements GLSurfaceView.Renderer {

	/**
	 * The last view constructed. GetGUID reads its context, so calling GetGUID before any view
	 * exists throws NullPointerException.
	 */
	public static dGameAppAndroidView Instance;

	/**
	 * Set by the activity when the banner loads; every frame hands it to the game.
	 */
	public float m_fBannerHeight;

	protected AssetManager m_assetManager;
	/**
	 * Where the native game posts its messages for the activity.
	 */
	protected Handler m_handler;

	public dGameAppAndroidView(Context context) {
		super(context);
		Instance = this;
		// Must come before setRenderer, because GLSurfaceView throws IllegalStateException once a
		// renderer is set. Asks for an OpenGL ES 2.0 context.
		setEGLContextClientVersion(2);
		setRenderer(this);
	}

	public void setAssets(AssetManager assetManager) {
		m_assetManager = assetManager;
	}

	public void setHandler(Handler handler) {
		m_handler = handler;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Runs on the render thread after the surface is made and again on every size change, so
		// the game may be initialised more than once.
		dGameAppAndroidLib.init(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Runs on the render thread once per frame. The banner height is read afresh each time, so
		// a new value reaches the game on the next frame.
		dGameAppAndroidLib.step(0, 0, 0, m_fBannerHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the first pointer counts. ACTION_POINTER_DOWN, ACTION_POINTER_UP and ACTION_CANCEL
		// send nothing, and getX/getY give the first pointer's position.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_LBUTTON_DOWN, 0, event.getX(), event.getY(), null, null);
				break;
			case MotionEvent.ACTION_MOVE:
				dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_MOUSEMOVE, 0, event.getX(), event.getY(), null, null);
				break;
			case MotionEvent.ACTION_UP:
				dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_LBUTTON_UP, 0, event.getX(), event.getY(), null, null);
				break;
		}
		// True even for actions that send nothing, so this view keeps receiving the rest of each
		// gesture.
		return true;
	}

	/**
	 * Filled by the native game for message 2.
	 */
	public static class InputBoxParam {
		public int x, y, width, height, flag, alignH, alignV, maxLength, fontColor, selBegin, selEnd;
		public float fontSize;
		public String strText;
	}

	/**
	 * Filled by the native game for message 12.
	 */
	public static class ShowAdBannerParam {
		public boolean bShow;
	}

	/**
	 * The user's id: made on the first call and kept in the app's preferences, so it stays the same
	 * across calls and starts.
	 */
	public static String GetGUID() {
		SharedPreferences preferences = Instance.getContext().getSharedPreferences("dGame", Context.MODE_PRIVATE);
		String guid = preferences.getString("GUID", null);
		if (guid == null) {
			guid = UUID.randomUUID().toString();
			// commit writes before returning, so the id is stored before it is first handed out.
			preferences.edit().putString("GUID", guid).commit();
		}
		return guid;
	}

	/**
	 * The language, music and its pausing belong to the native game.
	 */
	public static native int FrameGetCurrentLanguage();
	public native void PauseMusic();
	public native void ResumeMusic();
}

/*
 * Declares the Java side of the bridge to a native library, which is loaded when the class
 * initializes. It provides key-code and event-type constants for sendEvent, plus native methods
 * for setup, per-frame stepping and recorded audio data. RecordSound calls
 * nativeWriteSoundRecordData from its capture thread with each chunk it reads.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.content.Context;
import android.content.res.AssetManager;

public class dGameAppAndroidLib {

	 /**
	  * Key codes passed as sendEvent's nKeyCode. The values use this class's own numbering, with
	  * gamepad controls from 195 to 218.
	  */
	 public static final int
     _VK_CONTROL     = 1,
     _VK_ALT         = 3,
     _VK_SHIFT       = 2,

     _VK_ESC         = 4,
     _VK_ENTER       = 5,
     _VK_TAB         = 6,
     _VK_DELETE      = 7,
     _VK_BACK        = 8,
     _VK_INSERT      = 9,

     _VK_F1          = 11,
     _VK_F2          = 12,
     _VK_F3          = 13,
     _VK_F4          = 14,
     _VK_F5          = 15,
     _VK_F6          = 16,
     _VK_F7          = 17,
     _VK_F8          = 18,
     _VK_F9          = 19,
     _VK_F10         = 20,
     _VK_F11         = 21,
     _VK_F12         = 22,

     _VK_LEFT        = 23,
     _VK_UP          = 24,
     _VK_RIGHT       = 25,
     _VK_DOWN        = 26,

     _VK_PAGE_HOME   = 27,
     _VK_PAGE_END    = 28,
     _VK_PAGE_UP     = 29,
     _VK_PAGE_DOWN   = 30,

     _VK_GamepadRightShoulder = 199,
     _VK_GamepadLeftShoulder = 200,
     _VK_GamepadLeftTrigger = 201,
     _VK_GamepadRightTrigger = 202,
     _VK_GamepadDPadUp = 203,
     _VK_GamepadDPadDown = 204,
     _VK_GamepadDPadLeft = 205,
     _VK_GamepadDPadRight = 206,
     _VK_GamepadMenu = 207,
     _VK_GamepadView = 208,
     _VK_GamepadLeftThumbstickButton = 209,
     _VK_GamepadRightThumbstickButton = 210,
     _VK_GamepadLeftThumbstickUp = 211,
     _VK_GamepadLeftThumbstickDown = 212,
     _VK_GamepadLeftThumbstickRight = 213,
     _VK_GamepadLeftThumbstickLeft = 214,
     _VK_GamepadRightThumbstickUp = 215,
     _VK_GamepadRightThumbstickDown = 216,
     _VK_GamepadRightThumbstickRight = 217,
     _VK_GamepadRightThumbstickLeft = 218,

     _VK_GamepadA = 195,
     _VK_GamepadB = 196,
     _VK_GamepadX = 197,
     _VK_GamepadY = 198;


	/**
	 * Event kinds passed as sendEvent's nEventType.
	 */
	public static final int
		EVENT_TYPE_LBUTTON_DOWN = 1,
		EVENT_TYPE_LBUTTON_UP = 2,
		EVENT_TYPE_MOUSEMOVE = 3,
		EVENT_TYPE_INPUT_TEXT = 4,
		EVENT_TYPE_ACTIVE = 5,
		EVENT_TYPE_INACTIVE = 6,
		EVENT_TYPE_SET_LOGIN_DATA = 7,
		EVENT_TYPE_LOCK_LOGIN_DATA = 8,
		EVENT_TYPE_UNLOCK_LOGIN_DATA = 9,
		EVENT_TYPE_KEYDOWN = 10,
		EVENT_TYPE_KEYUP = 11,
		EVENT_TYPE_STORE_PURCHASED = 12,
		EVENT_TYPE_AD_PLAY_COMPLETE = 13
		;
		
	static {
        // Loads libgl2jni when the class is first used. If loading fails, the class cannot
        // initialize and none of the native methods can be called.
        System.loadLibrary("gl2jni");
    }

	public static native void nativeSetAssetManager(AssetManager assetManager, String path);
	public static native void nativeSetPackageName(String packageName, Context context);
	
	
    public static native void init(int width, int height);
    public static native void step(int x0, int y0, float x, float y);
    public static native void sendEvent(int nEventType, final int nKeyCode, final float x, final float y, final String szText, final String szData);
    /**
     * recordBufferSize is the count returned by AudioRecord.read in RecordSound, meaning the
     * number of valid bytes at the start of buffer.
     */
    public static native void nativeWriteSoundRecordData(byte[] buffer, final int recordBufferSize);
    
}

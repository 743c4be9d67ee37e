/*
 * Runs the game's Android screen. It hands the asset manager, storage path and package name to the
 * native library, shows the native GL view, and lays over it a splash image, a hidden debug label,
 * one reusable text box and a bottom banner ad. The GL view asks for UI work by posting numbered
 * messages to the Handler installed in onCreate, which does that work on the main thread: placing
 * or hiding the text box, opening links, copying text, exiting, offering an update install and
 * showing full-screen ads. Results go back to native code through dGameAppAndroidLib.sendEvent as
 * typed text, key releases, login data and ad completion events. The static Instance fields of
 * this class and of dGameAppAndroidView let callbacks reach the live objects, so the code assumes
 * one activity and one view at a time.
 */
package com.jaldaria.dgame.DeepMiners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldaria.dgame.dGameAppAndroidCore.dGameAppAndroidLib;
import com.jaldaria.dgame.dGameAppAndroidCore.dGameAppAndroidView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class dGameAppAndroidActivity extends Activity {
	/**
	 * Records a splash hide request from message 9, so a splash view built after the request still
	 * starts hidden.
	 */
	private boolean m_bFirstImageHide;
	/**
	 * Stays null when SplashScreenImage.jpg cannot be opened, which is why message 9 checks it for
	 * null before hiding it.
	 */
	private ImageView m_pFirstImage;

	/**
	 * Set at the start of onCreate and read by the clipboard and update messages and by the banner
	 * size calculation; a later onCreate replaces it.
	 */
	public static dGameAppAndroidActivity Instance;
	/**
	 * GL view that runs the native game; it posts the messages handled in onCreate and must
	 * receive this activity's onPause and onResume.
	 */
	dGameAppAndroidView mView;

	/**
	 * Label over the top-left corner; it starts invisible and message 1 only changes its text, so
	 * the text shows only once something makes the label visible.
	 */
	TextView m_pDebugText;

	/**
	 * Builds the view stack in this order: the GL view as content, then an overlay with splash,
	 * debug label and text box, then a full-screen layout holding the banner at its bottom edge.
	 * Views added later draw on top. It ends by creating the interstitial and rewarded ads and
	 * starting their first loads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		// Set first, so Instance is in place before the native library is given this activity and
		// before any message from the view can arrive.
		Instance = this;

		//屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		File dir = Environment.getExternalStorageDirectory();
		// The native side gets the application's asset manager together with the absolute external
		// storage path in one call, and the package name with this activity in the next.
		dGameAppAndroidLib.nativeSetAssetManager(getApplication().getAssets(), dir.getAbsolutePath());
		dGameAppAndroidLib.nativeSetPackageName(getPackageName(), this);

		mView = new dGameAppAndroidView(getApplication());
		mView.setAssets(getApplication()
				.getAssets());

		// Continuous mode makes the GL view redraw every frame without waiting for requestRender
		// calls.
		mView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		setContentView(mView);
		// Volume keys then change the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Built on the main thread in onCreate, so the Handler binds to the main looper and every
		// message the GL view sends runs where views may be changed. Codes not listed in the
		// switch fall through and do nothing.
		mView.setHandler(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 2://构造输入框
						dGameAppAndroidView.InputBoxParam pInputBoxParam = (dGameAppAndroidView.InputBoxParam)msg.obj;
						// The box is placed with absolute pixel coordinates from the parameter,
						// because it sits in an AbsoluteLayout.
						AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(pInputBoxParam.width, pInputBoxParam.height,
								pInputBoxParam.x, pInputBoxParam.y);
						m_pEditText.setLayoutParams(params);

						m_pEditText.setVisibility(View.VISIBLE);
						// Each box starts as plain text, so a mask left by an earlier password box
						// is cleared; the flags below then set the lines and the mask.
						m_pEditText.setInputType(InputType.TYPE_CLASS_TEXT);
						// With flag 0x14 (CANENTERLINE | PASSWORD) the box allows several lines,
						// keeps horizontal scrolling because AUTOENTERLINE is clear, and masks its
						// text as a password further down.
						m_pEditText.setSingleLine(((pInputBoxParam.flag & INPUTBOX_STYLE_CANENTERLINE) == 0));
						m_pEditText.setHorizontallyScrolling(((pInputBoxParam.flag & INPUBBOX_STYPE_AUTOENTERLINE )== 0));

						// A negative alignH gives LEFT, a positive one RIGHT and zero CENTER;
						// alignV works the same with TOP, BOTTOM and CENTER_VERTICAL. For example
						// alignH -1 with alignV 0 gives LEFT | CENTER_VERTICAL.
						int alignWidth = Gravity.CENTER;
						if (pInputBoxParam.alignH < 0)
							alignWidth = Gravity.LEFT;
						else if (pInputBoxParam.alignH > 0)
							alignWidth = Gravity.RIGHT;

						int alignHeight = Gravity.CENTER_VERTICAL;
						if (pInputBoxParam.alignV < 0)
							alignHeight = Gravity.TOP;
						else if (pInputBoxParam.alignV > 0)
							alignHeight = Gravity.BOTTOM;

						// A length filter is set only when maxLength is above 0. With 0 or less,
						// any filter left by an earlier box is removed.
						if (pInputBoxParam.maxLength > 0) {
							m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pInputBoxParam.maxLength) });
						} else {
							m_pEditText.setFilters(new InputFilter[0]);
						}

						m_pEditText.setGravity(alignWidth | alignHeight);
						// A fully transparent background leaves the game's own drawing visible
						// behind the text.
						m_pEditText.setBackgroundColor(Color.argb(0, 0, 0, 0));
						m_pEditText.setTextColor(pInputBoxParam.fontColor);
						m_pEditText.setTextSize(pInputBoxParam.fontSize);
						m_pEditText.setText(pInputBoxParam.strText);

						// The mask is applied after setText, and setInputType replaces the plain
						// text type set earlier in this case.
						if ((pInputBoxParam.flag & INPUTBOX_STYLE_PASSWORD) != 0)
							m_pEditText
									.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						// The box has to be focusable before requestFocus; taking focus here is
						// what lets the focus listener later turn a focus loss into a confirmed
						// entry.
						m_pEditText.setFocusableInTouchMode(true);
						m_pEditText.setFocusable(true);
						m_pEditText.requestFocus();

						// A range is selected only when both bounds are 0 or more; otherwise the
						// caret goes to the end, so a strText of length 5 puts it at position 5.
						if (pInputBoxParam.selBegin >= 0 && pInputBoxParam.selEnd >= 0)
							m_pEditText.setSelection(pInputBoxParam.selBegin, pInputBoxParam.selEnd);
						else
							m_pEditText.setSelection(pInputBoxParam.strText.length(),
									pInputBoxParam.strText.length());

						// toggleSoftInput flips the keyboard's state rather than forcing it open.
						InputMethodManager inputManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

						break;
					case 3://隐藏输入框
						// false means a hide ordered by the game drops the box's text instead of
						// returning it as input.
						HideInputBox(false);
						break;
					case 4://窗口居中且改变窗口大小（预留）
						// SetWindowSize has an empty body, so this message changes nothing.
						SetWindowSize(msg.arg1, msg.arg2);
						break;
					case 11://打开URL
						String strURL = (String)msg.obj;
						OpenWebPage(strURL);
						break;
					case 1://输出字符串到屏幕左上角
						m_pDebugText.setText((String)msg.obj);
						break;
					case 6://请求用户ID
						// The GUID from dGameAppAndroidView goes to the game as login data, with
						// "userName" as the first string argument.
						dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_SET_LOGIN_DATA, 0, 0, 0, "userName", dGameAppAndroidView.GetGUID());
						break;
					case 8://请求退出
						// arg1 equal to 1 asks the player first through ShowExitDialog; any other
						// value kills the process at once with no dialog.
						if (msg.arg1 == 1) {
							ShowExitDialog();
						} else {
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
						break;
					case 12://显示或隐藏横幅广告
						dGameAppAndroidView.ShowAdBannerParam bannerParam = (dGameAppAndroidView.ShowAdBannerParam)msg.obj;
						// The wish is stored as well as applied, because onAdLoaded applies it
						// again, so a banner that finishes loading later still follows the latest
						// request.
						m_bShowBannerAd = bannerParam.bShow;
						if (adView != null) {
							adView.setVisibility(m_bShowBannerAd ? View.VISIBLE : View.GONE);
						}

						break;
					case 9://隐藏启动图片
						if (m_pFirstImage != null)
							m_pFirstImage.setVisibility(View.INVISIBLE);
						m_bFirstImageHide = true;
						break;
					case 14://请求显示插页或激励视频广告
						// msg.obj must be an Integer: 0 asks for an interstitial and any other
						// value for a rewarded video. For example 1 with the video not loaded but
						// the interstitial loaded turns into 0, and the interstitial plays.
						int showVideo = (Integer)msg.obj;
						//激励视频未加载好而插页广告已加载好时，改为显示插页广告
						if (showVideo != 0 && mRewardedVideoAd != null && mRewardedVideoAd.isLoaded() == false &&
								mInterstitialAd != null && mInterstitialAd.isLoaded()) {
							showVideo = 0;
						}

						// Music is paused before an ad shows and resumed in that ad's close
						// callback. When the chosen ad is not loaded, the completion event with 48
						// is sent at once, the same event the ad callbacks send, so the game gets
						// an answer without an ad playing.
						if (showVideo == 0) {
							if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
								dGameAppAndroidView.Instance.PauseMusic();
								mInterstitialAd.show();
							} else {
								dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_AD_PLAY_COMPLETE, 48, 0, 0, null, null);
							}

						} else {
							if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
								dGameAppAndroidView.Instance.PauseMusic();
								mRewardedVideoAd.show();
							} else {
								dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_AD_PLAY_COMPLETE, 48, 0, 0, null, null);
							}
						}
						break;
					case 13://复制到剪贴板
						// Uses the android.text ClipboardManager, whose setText replaces the
						// clipboard content with the plain string from msg.obj.
						final ClipboardManager cmb = (ClipboardManager)dGameAppAndroidActivity.Instance.getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText((String)msg.obj);
						break;
					case 15://请求更新应用
						// msg.obj is the path of a package file on storage. The dialog cannot be
						// cancelled and has only OK, so it stays until OK is pressed.
						final String filePath = (String)msg.obj;
						AlertDialog.Builder builder = new AlertDialog.Builder(dGameAppAndroidActivity.Instance);
						builder.setCancelable(false);
						// Language id 110 picks the first pair of message and title strings; every
						// other id gets the second pair.
						if (dGameAppAndroidView.FrameGetCurrentLanguage() == 110) {
							builder.setMessage("应用需要更新");
							builder.setTitle("更新");
						} else {
							builder.setMessage("The app need update");
							builder.setTitle("update");
						}
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent apkIntent = new Intent();


								apkIntent.setAction(Intent.ACTION_VIEW);
								File apkfile = new File(filePath);
								apkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// The chmod is waited on, so it is done before the installer opens
								// the file; a failure is only logged.
								String command[] = new String[]{"chmod","644",apkfile.getPath()};
								ProcessBuilder builder = new ProcessBuilder(command);
								try {
									builder.start().waitFor();
								} catch (IOException | InterruptedException e) {
									e.printStackTrace();
								}

								// From Android N a file URI passed to another app throws
								// FileUriExposedException, so a FileProvider content URI with a
								// temporary read grant is used; the authority string must match a
								// provider declared for this app.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									Uri contentUri = FileProvider.getUriForFile(dGameAppAndroidActivity.Instance, "com.jaldaria.dgame.DeepMiners.fileprovider", apkfile);
									apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
									apkIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
								} else {
									apkIntent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
								}

								// FLAG_ACTIVITY_NEW_TASK, set above, starts the installer in its
								// own task.
								startActivity(apkIntent);
							}
						});
						AlertDialog materialDialog = builder.create();
						materialDialog.show();
						break;
				}
			}
		});

		// While the box shows, a touch reaching this overlay clears the box's focus, which the
		// focus listener turns into a confirmed entry, and the touch is consumed. Otherwise it
		// returns false and leaves the touch unconsumed.
		AbsoluteLayout contentLayout = new AbsoluteLayout(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (m_pEditText.getVisibility() == View.VISIBLE) {
					m_pEditText.clearFocus();
					return true;
				}
				return false;
			}
		};

		//加载初始图片
		AssetManager am = getAssets();
		// A missing SplashScreenImage.jpg only logs the exception and leaves is null, so no splash
		// view is made.
		InputStream is = null;
		try {
			is = am.open("SplashScreenImage.jpg");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The bitmap is decoded at full size with default options, the stream is closed right
		// after, and MATCH_PARENT stretches the view over the whole overlay.
		if (is != null) {
			m_pFirstImage = new ImageView(this);
			BitmapFactory.Options options = new BitmapFactory.Options();

			Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			m_pFirstImage.setImageBitmap(bmp);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			m_pFirstImage.setLayoutParams(layoutParams);
			contentLayout.addView(m_pFirstImage);

			// Starts hidden when message 9 has already set the flag.
			if (m_bFirstImageHide) {
				m_pFirstImage.setVisibility(View.INVISIBLE);
			}
		}

		//调试用
        m_pDebugText = new TextView(this);
		m_pDebugText.setText("fps:0");
		// Added before the text box, so the box draws over the label where they overlap.
		contentLayout.addView(m_pDebugText);
		m_pDebugText.setVisibility(View.INVISIBLE);

		//输入框
		m_pEditText = new EditText(this);
		contentLayout.addView(m_pEditText);
		// addContentView places this overlay above the GL view set by setContentView.
		this.addContentView(contentLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		m_pEditText.setVisibility(View.INVISIBLE);
		// A loss of focus while the box shows counts as confirming the text; HideInputBox(true)
		// sends it to the game as event 4. Hiding the box also takes its focus, which sends nothing.
		m_pEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean status) {
				if (!status && m_pEditText.getVisibility() == View.VISIBLE) {
					HideInputBox(true);
				}
			}
		});
		// The box is still invisible here, so any focus loss this causes sends no text.
		m_pEditText.clearFocus();

		//广告
		MobileAds.initialize(this, GOOGLE_AD_APP_ID);
		// MobileAds.initialize runs before any ad object is built or loaded. SMART_BANNER's height
		// depends on the screen, which is why onAdLoaded reads it back.
		adView = new AdView(this);
		adView.setAdUnitId(GOOGLE_AD_BANNER_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		// A full-screen RelativeLayout holds only the banner, pinned to the bottom edge with no
		// margins.
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		adParams.setMargins(0, 0, 0, 0);
		//绑定哪个父布局所在的控件
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(0, 0, 0, 0);
		layout.addView(adView, params);
		this.addContentView(layout, adParams);

		// The same request object is reused for every banner retry in onAdFailedToLoad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner is hidden until onAdLoaded applies m_bShowBannerAd.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.refreshDrawableState();
				adView.setVisibility(m_bShowBannerAd ? View.VISIBLE : View.GONE);
				Log.i("Ads", "BannerAds onAdLoaded()");

				// The size passed to the game needs the GL view; with no view yet, only the
				// visibility is updated.
				if (dGameAppAndroidView.Instance == null)
					return;

				// ratio works out to the smaller of screen_h / 1920 and screen_w / 1080, since the
				// two branches reduce to those. A 1080 x 2340 screen has w_rate 0.46, below
				// 0.5625, giving ratio 1080 / 1080 = 1; a 1440 x 2560 screen has w_rate 0.5625,
				// not above it, giving 1440 / 1080 ≈ 1.33.
				float screen_w = getResources().getDisplayMetrics().widthPixels;
				float screen_h = getResources().getDisplayMetrics().heightPixels;
				float w_rate = screen_w / screen_h;

				float width_ = 1080;//配置的最小宽
				float height_ = 1920;//配置的最小高

				float ratio;
				if (w_rate > width_ / height_) {
					//宽拉伸
					ratio = screen_w / (w_rate * height_);
				} else {
					//高拉伸
					ratio = screen_h / (screen_h / screen_w * width_);
				}

				// The banner's pixel height less 140 scaled by ratio goes to the view; with ratio
				// 1 and a 150-pixel banner that is 10, and a negative result becomes 0.
				float fBannerHeight = AdSize.SMART_BANNER.getHeightInPixels(dGameAppAndroidActivity.Instance) - 140 * ratio;
				if (fBannerHeight < 0)
					fBannerHeight = 0;

				dGameAppAndroidView.Instance.m_fBannerHeight = fBannerHeight;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Only the four listed error codes get a name; any other code is logged with an
				// empty reason.
				String reason = "";
				switch (errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						reason = "Internal error";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						reason = "Invalid request";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						reason = "Network Error";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						reason = "No fill";
						break;
					default:
						break;
				}

				Log.i("Ads", "BannerAds onAdFailedToLoad():" + reason);

				// A Handler made with no arguments binds to the thread running this callback, so
				// the retry's loadAd runs there and not on the timer thread. A banner that keeps
				// failing is therefore asked for again about every five seconds.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						adView.loadAd(adRequest);
						super.handleMessage(msg);
					}
				};

				// A new Timer, and with it a new thread, is made for every failure and ended once
				// it has fired.
				final Timer mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					// run executes on the timer thread and only posts a message; cancel then ends
					// that timer's thread after its single run.
					public void run() {
						Message message = new Message();
						handler.sendMessage(message);
						mTimer.cancel();
					}
				}, 5000);
			}

			@Override
			public void onAdOpened() {
				Log.i("Ads", "BannerAds onAdOpened()");
			}

			@Override
			public void onAdClosed() {
				Log.i("Ads", "BannerAds onAdClosed()");
			}

			@Override
			public void onAdLeftApplication() {
				Log.i("Ads", "BannerAds onAdLeftApplication()");
			}
		});


		// The listener is attached before the first load so that load's result reaches it.
		mInterstitialAd = new InterstitialAd(this);

		initInterstitialAdListener();
		mInterstitialAd.setAdUnitId(GOOGLE_AD_INTERSTITIAL_ID);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		// The rewarded object comes from MobileAds for this context, and its listener is attached
		// before its first load for the same reason.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		initVideoAdListener();
		mRewardedVideoAd.loadAd(GOOGLE_AD_REWARDED_ID, new AdRequest.Builder().build());
	}

	/**
	 * 检查设备的网络连接状态
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise it
		// returns isAvailable() of the active network.
		if(context != null){
			ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null){
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * OK kills the process and then exits the VM; the other button only closes the dialog.
	 */
	protected void ShowExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Exit app?");

		builder.setTitle("exit");

		builder.setPositiveButton("OK", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		builder.setNegativeButton("Cancle", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Message 4 reaches this empty method, so a requested window size changes nothing.
	 */
	protected void SetWindowSize(int width, int height) {
		//预留函数
	}

	/**
	 * The string is parsed as given and handed to whatever app handles ACTION_VIEW for it.
	 */
	protected void OpenWebPage(String strURL) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(strURL);
		intent.setData(content_url);
		startActivity(intent);
	}

	protected void HideInputBox(boolean bEnterText) {
		// Hiding first means a focus loss during this call finds the box invisible, so the focus
		// listener does not send the text a second time.
		m_pEditText.setVisibility(View.INVISIBLE);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(m_pEditText.getWindowToken(), 0);

		// Hiding leaves the text unchanged, so the game still gets what the player typed.
		if (bEnterText) {
			dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_INPUT_TEXT, 0, 0, 0, m_pEditText.getText().toString(), null);
		}
	}

	/**
	 * The banner and the GL view pause with the activity; GLSurfaceView needs onPause and onResume
	 * forwarded to stop and restart its render thread.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) adView.pause();
		mView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null) adView.resume();
		mView.onResume();
	}

	/**
	 * Back shows a confirm dialog and is consumed. Yes only sends the player to the home screen,
	 * leaving the process running, unlike message 8. Other presses go to default handling; key
	 * presses never reach the game, only releases through onKeyUp.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("exit?").setCancelable(false)
					.setPositiveButton("Yes", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							Intent startMain = new Intent(Intent.ACTION_MAIN);
							startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startMain.addCategory(Intent.CATEGORY_HOME);
							startActivity(startMain);

						}
					})
					.setNegativeButton("No", new OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			alert.create().show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * While the text box is visible every release is ignored, and only releases with repeat count
	 * 0 are forwarded. It returns false for every key, so no release is marked handled.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//如果输入框打开了，屏蔽所有按键
		if (m_pEditText.getVisibility() == View.INVISIBLE) {
			if (event.getRepeatCount() == 0) {
				OnKeyEvent(keyCode, event,  dGameAppAndroidLib.EVENT_TYPE_KEYUP);
			}
		}

		return false;
	}

	/**
	 * Sends the game code for an Android key with kind nEventKind at (0, 0). Digits from the top
	 * row and the number pad both send 48 to 57, and letters send 65 to 90, the ASCII codes of '0'
	 * to '9' and 'A' to 'Z', so KEYCODE_A sends 65 whatever modifiers are held. D-pad and F keys
	 * use the library's _VK_ constants; any other key sends nothing.
	 */
	protected  void OnKeyEvent(int keyCode, KeyEvent event, int nEventKind) {
		float x, y;
		x=y=0;

		switch(keyCode) {
		case KeyEvent.KEYCODE_NUMPAD_0:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 48, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_1:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 49, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_2:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 50, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_3:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 51, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_4:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 52, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_5:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 53, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_6:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 54, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_7:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 55, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_8:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 56, x, y, null, null);break;
		case KeyEvent.KEYCODE_NUMPAD_9:                                                 		dGameAppAndroidLib.sendEvent(nEventKind, 57, x, y, null, null);break;
		case KeyEvent.KEYCODE_DPAD_UP:                                                      dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_UP, x, y, null, null);break;
		case KeyEvent.KEYCODE_DPAD_LEFT:                                                    dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_LEFT, x, y, null, null);break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:                                                   dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_RIGHT, x, y, null, null);break;
		case KeyEvent.KEYCODE_DPAD_DOWN:                                                    dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_DOWN, x, y, null, null);break;
		case KeyEvent.KEYCODE_A:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 65, x, y, null, null);break;
		case KeyEvent.KEYCODE_B:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 66, x, y, null, null);break;
		case KeyEvent.KEYCODE_C:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 67, x, y, null, null);break;
		case KeyEvent.KEYCODE_D:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 68, x, y, null, null);break;
		case KeyEvent.KEYCODE_E:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 69, x, y, null, null);break;
		case KeyEvent.KEYCODE_F:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 70, x, y, null, null);break;
		case KeyEvent.KEYCODE_G:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 71, x, y, null, null);break;
		case KeyEvent.KEYCODE_H:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 72, x, y, null, null);break;
		case KeyEvent.KEYCODE_I:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 73, x, y, null, null);break;
		case KeyEvent.KEYCODE_J:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 74, x, y, null, null);break;
		case KeyEvent.KEYCODE_K:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 75, x, y, null, null);break;
		case KeyEvent.KEYCODE_L:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 76, x, y, null, null);break;
		case KeyEvent.KEYCODE_M:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 77, x, y, null, null);break;
		case KeyEvent.KEYCODE_N:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 78, x, y, null, null);break;
		case KeyEvent.KEYCODE_O:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 79, x, y, null, null);break;
		case KeyEvent.KEYCODE_P:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 80, x, y, null, null);break;
		case KeyEvent.KEYCODE_Q:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 81, x, y, null, null);break;
		case KeyEvent.KEYCODE_R:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 82, x, y, null, null);break;
		case KeyEvent.KEYCODE_S:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 83, x, y, null, null);break;
		case KeyEvent.KEYCODE_T:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 84, x, y, null, null);break;
		case KeyEvent.KEYCODE_U:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 85, x, y, null, null);break;
		case KeyEvent.KEYCODE_V:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 86, x, y, null, null);break;
		case KeyEvent.KEYCODE_W:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 87, x, y, null, null);break;
		case KeyEvent.KEYCODE_X:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 88, x, y, null, null);break;
		case KeyEvent.KEYCODE_Y:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 89, x, y, null, null);break;
		case KeyEvent.KEYCODE_Z:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 90, x, y, null, null);break;
		case KeyEvent.KEYCODE_0:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 48, x, y, null, null);break;
		case KeyEvent.KEYCODE_1:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 49, x, y, null, null);break;
		case KeyEvent.KEYCODE_2:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 50, x, y, null, null);break;
		case KeyEvent.KEYCODE_3:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 51, x, y, null, null);break;
		case KeyEvent.KEYCODE_4:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 52, x, y, null, null);break;
		case KeyEvent.KEYCODE_5:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 53, x, y, null, null);break;
		case KeyEvent.KEYCODE_6:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 54, x, y, null, null);break;
		case KeyEvent.KEYCODE_7:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 55, x, y, null, null);break;
		case KeyEvent.KEYCODE_8:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 56, x, y, null, null);break;
		case KeyEvent.KEYCODE_9:                                                            dGameAppAndroidLib.sendEvent(nEventKind, 57, x, y, null, null);break;
		case KeyEvent.KEYCODE_F1:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F1, x, y, null, null);break;
		case KeyEvent.KEYCODE_F2:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F2, x, y, null, null);break;
		case KeyEvent.KEYCODE_F3:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F3, x, y, null, null);break;
		case KeyEvent.KEYCODE_F4:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F4, x, y, null, null);break;
		case KeyEvent.KEYCODE_F5:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F5, x, y, null, null);break;
		case KeyEvent.KEYCODE_F6:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F6, x, y, null, null);break;
		case KeyEvent.KEYCODE_F7:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F7, x, y, null, null);break;
		case KeyEvent.KEYCODE_F8:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F8, x, y, null, null);break;
		case KeyEvent.KEYCODE_F9:                                                           dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F9, x, y, null, null);break;
		case KeyEvent.KEYCODE_F10:                                                          dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F10, x, y, null, null);break;
		case KeyEvent.KEYCODE_F11:                                                          dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F11, x, y, null, null);break;
		case KeyEvent.KEYCODE_F12:                                                          dGameAppAndroidLib.sendEvent(nEventKind, dGameAppAndroidLib._VK_F12, x, y, null, null);break;
		default:																				break;
		}
	}

	/**
	 * Turns comma-separated "key=value" parts into a map. "a=1,b,c=2=3" gives a to "1", b to ""
	 * and c to "2": a part with no '=' maps to an empty string, and text after a second '=' is
	 * dropped. A repeated key keeps its last value, and a null msg throws NullPointerException.
	 */
	protected HashMap<String, String> SplitEquals(String msg) {
		HashMap<String, String> resultMap = new HashMap<String, String>();
		String[] parts = msg.split(",");
		for (int i  = 0; i < parts.length; i++) {
			String[] param = parts[i].split("=");
			if (param.length >= 2)
				resultMap.put(param[0], param[1]);
			else if (param.length >= 1)
				resultMap.put(param[0], "");
		}

		return resultMap;
	}

	/**
	 * Drops and retakes the box's focus, then 100 ms later asks the input method to hide the
	 * keyboard. If the box is visible when this runs, clearFocus fires the focus listener, which
	 * hides the box and sends its text.
	 */
	private void HideKeyboard() {
		m_pEditText.clearFocus();
		m_pEditText.requestFocus();
		m_pEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(m_pEditText.getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	//输入框相关
	public static final int INPUTBOX_STYLE_HSCROLL = 0x00000001;
	/**
	 * Bit values for InputBoxParam.flag, combined with |; message 2 tests CANENTERLINE,
	 * INPUBBOX_STYPE_AUTOENTERLINE and PASSWORD.
	 */
	public static final int INPUTBOX_STYLE_VSCROLL = 0x00000002;
	public static final int INPUTBOX_STYLE_CANENTERLINE = 0x00000004;
	public static final int INPUBBOX_STYPE_AUTOENTERLINE = 0x00000008;
	public static final int INPUTBOX_STYLE_PASSWORD = 0x00000010;

	/**
	 * The one text box shared by every input request; each message 2 sets its position, lines,
	 * filters, colour, text and mask again.
	 */
	EditText m_pEditText;

	//admob
	public static final String GOOGLE_AD_APP_ID = "YOUR_ADMOB_APP_ID";
	/**
	 * Unit ids used both for the first loads in onCreate and for every reload afterwards.
	 */
	public static final String GOOGLE_AD_BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static final String GOOGLE_AD_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static final String GOOGLE_AD_REWARDED_ID = "YOUR_REWARDED_AD_UNIT_ID";
	/**
	 * The latest banner visibility asked for by message 12; false until the game asks, so the
	 * banner stays hidden by default.
	 */
	protected boolean m_bShowBannerAd;
	/**
	 * Assigned in onCreate; message 14 checks each full-screen ad for null and isLoaded() before
	 * showing it.
	 */
	protected AdView adView;
	protected InterstitialAd mInterstitialAd;
	protected RewardedVideoAd mRewardedVideoAd;
	//admob setup
	private void initVideoAdListener() {
		// The reward callback, not the close, tells the game the video finished, so a video closed
		// before onRewarded sends no completion event.
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewarded(RewardItem reward) {
				Log.i("Ads", "onRewarded!");
				dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_AD_PLAY_COMPLETE, 48, 0, 0, null, null);
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				Log.i("Ads", "onRewardedVideoAdLeftApplication");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Log.i("Ads", "onRewardedVideoAdClosed");
				// Music paused by message 14 resumes here, and a new load starts so the next
				// request can find a video ready.
				dGameAppAndroidView.Instance.ResumeMusic();

				mRewardedVideoAd.loadAd(GOOGLE_AD_REWARDED_ID, new AdRequest.Builder().build());//自动再加载一次，实现激励视频预加载
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
				Log.i("Ads", "onRewardedVideoAdFailedToLoad");
				// Same five-second retry as the banner, loading the rewarded unit again from the
				// thread that ran this callback.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						mRewardedVideoAd.loadAd(GOOGLE_AD_REWARDED_ID, new AdRequest.Builder().build());
						super.handleMessage(msg);
					}
				};

				final Timer mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					public void run() {
						Message message = new Message();
						handler.sendMessage(message);
						mTimer.cancel();
					}
				}, 5000);
			}

			@Override
			public void onRewardedVideoAdLoaded() {
				Log.i("Ads", "onRewardedVideoAdLoaded");
			}

			@Override
			public void onRewardedVideoAdOpened() {
				Log.i("Ads", "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoStarted() {
				Log.i("Ads", "onRewardedVideoStarted");
			}

			@Override
			public void onRewardedVideoCompleted() {
				Log.i("Ads", "onRewardedVideoCompleted");
			}
		});
	}

	private void initInterstitialAdListener() {
		mInterstitialAd.setAdListener(new AdListener() {
			//当广告被加入缓存时暗中回调。此时就可以调用isLoaded()方法来查看广告是否被加入缓存
			@Override
			public void onAdLoaded() {
				Log.i("Ads","The interstitial onAdLoaded");
			}
			//当广告加载失败时被暗中回调
			@Override
			public void onAdFailedToLoad(int errorCode) {


				Log.i("Ads","The interstitial onAdFailedToLoad；errorCode==" + errorCode);

				// Same five-second retry, loading the interstitial again.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
						super.handleMessage(msg);
					}
				};

				final Timer mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					public void run() {
						Message message = new Message();
						handler.sendMessage(message);
						mTimer.cancel();
					}
				}, 5000);
			}

			//当广告被点击并马上要打开新的页面执行这个回调，这个回调通常是在照相机或其他Activity重叠。 你可以关闭页面并返回您的应用程序，
			//插入广告将贯彻到即将被用户点击的新页面。
			@Override
			public void onAdOpened() {
				Log.i("Ads","The interstitial onAdOpened");
			}

			//当这个插页游标被用户点击时调用。
			@Override
			public void onAdLeftApplication() {
				Log.i("Ads","The interstitial onAdLeftApplication");
			}

			//当当用户返回你的应用程序时，这个互动广告被解雇了。你应该从onAdClosed事件恢复休眠活动，游戏或其他动作调用loadAd继续加载一个新的广告。
			@Override
			public void onAdClosed() {
				Log.i("Ads","The interstitial onAdClosed");
				// A new load starts at once so isLoaded() can turn true for the next message 14;
				// then music resumes and the game gets the same completion event message 14 sends
				// when no ad is ready.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				dGameAppAndroidView.Instance.ResumeMusic();

				dGameAppAndroidLib.sendEvent(dGameAppAndroidLib.EVENT_TYPE_AD_PLAY_COMPLETE, 48, 0, 0, null, null);
			}
		});

	}

}

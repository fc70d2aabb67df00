/*
 * Home screen of a card-game client, built around a grid of buttons that hand a numeric game id to
 * gotoGame, which checks it, starts a login and blocks the game buttons until the waiting dialog
 * closes. Other controls open settings, a store rating prompt, Facebook share and invite dialogs,
 * and a recommended-apps screen. The Facebook SDK is driven through a UiLifecycleHelper that each
 * lifecycle method forwards to, so pending dialog calls and results reach the SDK. State shared
 * with the rest of the program sits in static User fields: gotoGame writes User.gameId, and
 * onResume resets it to -1 and sends a logout to the game server. The nested RecommendedApps
 * dialog reuses or downloads a JSON array whose entry 0 carries a description and whose later
 * entries describe apps, lists them, and opens the store for one that is not installed.
 */
package com.welvivio.ui.langquat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.facts.setting.Setting;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.test.TestActivity;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.TelephonyInfo;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IUpdateUserInfo so other code can ask this screen to reload the avatar through
 * updateUserInfo.
 */
public class HomeOption extends SActivity implements IUpdateUserInfo {
	protected static final String TAG = "HomeOption";

	private ImageButton btnGame1;
	private ImageButton btnGame2;
	private ImageButton btnGame3;
	private ImageButton btnGame4;
	private ImageButton btnGame5;
	private ImageButton btnGame6;
	private ImageButton btnGame7;
	private ImageButton btnGame8;

	private ImageButton btnGame9;
	private ImageButton btnGame10;
	private ImageButton btnSetting;

	private ImageButton btnHelp;
	TextView appinfo;
	LinearLayout listMainGame_1;
	LinearLayout listMainGame_2;
	LinearLayout listMiniGame;
	private Button sendRequestButton;

	private Handler handler = new Handler(new Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			return true;
		}
	});

	private UiLifecycleHelper uiHelper;

	/**
	 * Passed to the UiLifecycleHelper in onCreate, so Facebook session changes arrive in
	 * onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Only logs: opened and closed states each write one line, and any other state, such as one
	 * still opening, writes nothing.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			com.selnovel.util.Log.i(TAG, "state opened");
		} else if (state.isClosed()) {
			com.selnovel.util.Log.i(TAG, "state closed");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before initialize and the findViewById calls below, which would
		// otherwise return null and fail on first use.
		setContentView(R.layout.home);

		// The helper gets savedInstanceState so Facebook dialog calls pending before a recreation
		// can still be completed; later lifecycle methods rely on it existing.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		initialize();

		btnGame1 = (ImageButton) findViewById(R.id.btnGame1);
		btnGame2 = (ImageButton) findViewById(R.id.btnGame2);
		btnGame3 = (ImageButton) findViewById(R.id.btnGame3);
		btnGame4 = (ImageButton) findViewById(R.id.btnGame4);
		btnGame5 = (ImageButton) findViewById(R.id.btnGame5);
		btnGame6 = (ImageButton) findViewById(R.id.btnGame6);
		btnGame7 = (ImageButton) findViewById(R.id.btnGame7);
		btnGame8 = (ImageButton) findViewById(R.id.btnGame8);
		btnGame9 = (ImageButton) findViewById(R.id.btnGame9);
		btnGame10 = (ImageButton) findViewById(R.id.btnGame10);

		// On devices flagged isMiniDev, the icons of the first nine game buttons are drawn
		// centered at their own size; btnGame10 keeps the layout's scale type.
		if (isMiniDev)
			setGameIconStyle(new ImageView[] {
					btnGame1, btnGame2, btnGame3, btnGame4, btnGame5,
					btnGame6, btnGame7, btnGame8, btnGame9
			});

		btnSetting = (ImageButton) findViewById(R.id.btnSetting);
		btnHelp = (ImageButton) findViewById(R.id.btnHelp);

		btnGame1.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// Every game button except btnGame9 goes through gotoGame, which does the
				// disabled-game and token checks before logging in.
				gotoGame(8006);
			}
		});

		btnGame2.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				gotoGame(8005);
			}
		});
		btnGame3.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				gotoGame(8002);
			}

		});
		btnGame4.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				gotoGame(8004);

			}
		});
		btnGame5.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				gotoGame(8010);
			}
		});

		btnGame6.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				gotoGame(8003);
			}
		});
		btnGame7.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// On isMiniDev devices this button only shows a toast and never reaches gotoGame.
				if (isMiniDev)
					showShortToast("Game Chắn chưa hỗ trợ dòng máy này.");
				else {
					gotoGame(8007);
				}
			}
		});

		btnGame8.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				gotoGame(8012);
			}
		});

		btnGame9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This path skips gotoGame: it does not disable the other buttons, does not check
				// LQ.disableGame or the access token, and does not set User.gameId, but logs in
				// with id 9006 directly. Closing its waiting dialog still re-enables buttons 1 to
				// 9.
				User.getInstance().loginToGame(9006);
				showWaitingDialogWithTitle("Đang đăng nhập vào game roulette!").setOnDismissListener(
						new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								btnGame1.setEnabled(true);
								btnGame2.setEnabled(true);
								btnGame3.setEnabled(true);
								btnGame4.setEnabled(true);
								btnGame5.setEnabled(true);
								btnGame6.setEnabled(true);
								btnGame7.setEnabled(true);
								btnGame8.setEnabled(true);
								btnGame9.setEnabled(true);
							}
						});
			}
		});

		btnGame10.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				gotoGame(8008);
			}
		});

		btnSetting.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				Intent intent = new Intent(HomeOption.this, Setting.class);

				intent.putExtra("page", 1);
				startActivity(intent);

			}
		});
		btnSetting.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so it has no effect of its
				// own.
				return false;
			}
		});
		btnHelp.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// Help uses the same gotoGame path, so it is blocked, re-enabled and token-checked
				// like the game buttons.
				gotoGame(8013);
			}

		});

		findViewById(R.id.btnLike).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The positive button opens the store page through gotoAppStore and then
				// dismisses; the negative button only dismisses.
				SDialog dialog = new SDialog(HomeOption.this);
				dialog.setContent("Bình chọn 5 sao cho " + LQ.getAppName() + " trên CH Play (Play Store) sẽ nhận được quà tặng " + LQ.getCoin()
						+ " từ admin. Chú ý: nhớ ghi lại tên nick của bạn trên " + LQ.getAppName()
						+ " khi bình chọn để admin có thể tặng quà chính xác cho bạn nhé!");
				dialog.setPositiveText("Bình chọn");
				dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {

					@Override
					public void onClick(View v) {
						gotoAppStore();
						dialog.dismiss();
					}
				});
				dialog.setNegativeText("Để sau");
				dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.showExplicit(dpyToPx(280), dpyToPx(120));
			}
		});

		findViewById(R.id.btnRApp).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentToActivity(TestActivity.class);
			}
		});

		// With no recommended-app list, or an empty one, both the button and its label are removed
		// from the layout.
		if (User.recommendedAppList == null || User.recommendedAppList.length() < 1) {
			findViewById(R.id.btnRApp).setVisibility(View.GONE);
			findViewById(R.id.tvRApp).setVisibility(View.GONE);
		}

		FacebookDialog.ShareDialogBuilder sdb = new FacebookDialog.ShareDialogBuilder(this).setLink("https://play.google.com/store/apps/details?id=" + LQ.official_package_name);
		sdb.setApplicationName(getResources()
				.getString(R.string.app_name));

		sdb.setName("Game đánh bài online");

		// The share button starts hidden; a click listener is attached only when the builder
		// reports that the native share dialog can be presented.
		findViewById(R.id.shareFB).setVisibility(View.GONE);

		if (sdb.canPresent()) {
			shareDialog = sdb.build();

			findViewById(R.id.shareFB).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// present returns a pending call; tracking it lets the helper match the result
					// that comes back through onActivityResult.
					uiHelper.trackPendingDialogCall(shareDialog.present());
				}
			});

		}
		sendRequestButton = (Button) findViewById(R.id.inviteFB);
		sendRequestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendRequestDialog();
			}
		});

		updateUserInfo();

		// Stores the network operator code and the dual-SIM flag on User for use elsewhere;
		// getNetworkOperator returns an empty string when no network is registered.
		TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String network = tMgr.getNetworkOperator();
		User.network = network;
		TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
		
		boolean isDualSIM = telephonyInfo.isDualSIM();
		User.isDualSim = (boolean)isDualSIM;
	}

	FacebookDialog shareDialog;

	/**
	 * Sizes the toolbar buttons and avatar in dp-y units and derives a shared text size from the
	 * screen height.
	 */
	private void initialize() {
		findViewById(R.id.btnlist).setPadding(0, dpyToPx(5), 0, 0);

		setViewsSizeByDPy(new int[] { R.id.btnSetting, R.id.btnHelp, R.id.btnLike, R.id.btnGift }, 56, 40);
		setViewsSizeByDPy(new int[] { R.id.btnRApp }, 60, 40);
		setViewSizeByDPy(R.id.rava, 70, 70);
		setViewSizeByDPy(R.id.avatar, 60, 60);
		// Example: on a screen 720 pixels high this gives about 32.7 pixels, which is converted to
		// sp and reduced by 2 for every child of btnlist.
		float size = displaymetrics.heightPixels / 22F;
		size = pixelsToSp(size) - 2;
		setAllChildrenTextSize((ViewGroup) findViewById(R.id.btnlist), size);

		String packagename = getApplicationContext().getPackageName();
		PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			appinfo = (TextView) findViewById(R.id.appinfo);
			// The info line shows package name, version name and the aquireRef value, and stays
			// invisible until a long press on hiddenBtn toggles it.
			appinfo.setText(packagename + " version:" + version + " " + aquireRef());
			appinfo.setVisibility(View.INVISIBLE);
			// long press on the hidden button toggles the app info line
			findViewById(R.id.hiddenBtn).setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (appinfo.getVisibility() == View.VISIBLE)
						appinfo.setVisibility(View.INVISIBLE);
					else
						appinfo.setVisibility(View.VISIBLE);
					// Returning false leaves the long press unconsumed after the toggle.
					return false;
				}
			});
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.btnLike).setVisibility(View.INVISIBLE);
		findViewById(R.id.tvLike).setVisibility(View.INVISIBLE);
		// The rating button and its label appear only when the package manager reports an
		// installer name of at least two characters; a null name keeps them hidden.
		String installer = getPackageManager().getInstallerPackageName(packagename);
		if (installer != null && installer.length() > 1) {
			findViewById(R.id.btnLike).setVisibility(View.VISIBLE);
			findViewById(R.id.tvLike).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * If no app can handle the URL, ActivityNotFoundException is caught and the tap does nothing.
	 */
	protected void gotoAppStore(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (ActivityNotFoundException anf) {

		}
	}

	private void gotoAppStore() {
		// The rating link is built from LQ.installed_package_name, while the share link in
		// onCreate uses LQ.official_package_name.
		String url = "market://details?id=" + LQ.installed_package_name;
		gotoAppStore(url);
	}

	private void setGameIconStyle(ImageView[] imgs) {
		for (ImageView img : imgs)
			img.setScaleType(ImageView.ScaleType.CENTER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen means leaving any game: the selected id is cleared and a
		// logout is sent to the game server.
		User.gameId = -1;

		CubeiaClient.getInstance().sendLogout();

		Session session = Session.getActiveSession();
		if (session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		} else
			sendRequestButton.setVisibility(View.INVISIBLE);
		sendRequestButton.setVisibility(View.GONE);
		// The helper is resumed after super.onResume, matching the order used in the other
		// lifecycle methods.
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	private boolean isPackageInstalled(String packagename) {
		PackageManager packageManager = getPackageManager();
		boolean installed;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which is
			// what maps to false.
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void gotoGame(int gameType) {
		// Disables buttons 1 to 9 so a second tap cannot start another login while one is pending;
		// btnGame10, settings and help stay enabled.
		btnGame1.setEnabled(false);
		btnGame2.setEnabled(false);
		btnGame3.setEnabled(false);
		btnGame4.setEnabled(false);
		btnGame5.setEnabled(false);
		btnGame6.setEnabled(false);
		btnGame7.setEnabled(false);
		btnGame8.setEnabled(false);
		btnGame9.setEnabled(false);
		User.gameId = gameType;
		String gameName = "";
		// Maps the id to a display name for the messages; an unknown id leaves gameName empty, so
		// the text ends without a name.
		switch (gameType) {
		case 8002:
			gameName = "ba cây";
			break;
		case 8007:
			gameName = "chắn";
			break;
		case 8004:
			gameName = "binh";
			break;
		case 8010:
			gameName = "liêng";
			break;
		case 8005:
			gameName = "tiến lên";
			break;
		case 8003:
			gameName = "xì tố";
			break;
		case 8006:
			gameName = "tá lả";
			break;
		case 8008:
			gameName = "poker";
			break;
		case 8012:
			gameName = "sâm lốc";
			break;
		case 8013:
			gameName = "xóc đĩa";
			break;

		default:
			break;
		}
		// A game listed in LQ.disableGame shows a maintenance toast and re-enables the buttons at
		// once, with no login attempt.
		if (LQ.disableGame.contains(gameType)) {
			showShortToast("Game " + gameName + " đang được sửa lỗi/nâng cấp.");
			btnGame1.setEnabled(true);
			btnGame2.setEnabled(true);
			btnGame3.setEnabled(true);
			btnGame4.setEnabled(true);
			btnGame5.setEnabled(true);
			btnGame6.setEnabled(true);
			btnGame7.setEnabled(true);
			btnGame8.setEnabled(true);
			btnGame9.setEnabled(true);
		} else if (User.accesstoken == null || User.accesstoken.length() < 1) {

			reConnect();

		} else {
			// Logs in with the id stored just above; the waiting dialog's dismiss listener is what
			// re-enables the buttons on this path.
			User.getInstance().loginToGame(User.gameId);
			showWaitingDialogWithTitle(getString(R.string.c3_home_logintogame) + gameName).setOnDismissListener(
					new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							btnGame1.setEnabled(true);
							btnGame2.setEnabled(true);
							btnGame3.setEnabled(true);
							btnGame4.setEnabled(true);
							btnGame5.setEnabled(true);
							btnGame6.setEnabled(true);
							btnGame7.setEnabled(true);
							btnGame8.setEnabled(true);
							btnGame9.setEnabled(true);
						}
					});
		}

	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onBackPressed() {
		// Back calls finishGame instead of the default finish.
		finishGame();
	}

	@Override
	public void updateUserInfo() {
		ImageView avatar = (ImageView) findViewById(R.id.avatar);
		// Loads the avatar from User's avatar_url into the view; called once from onCreate and
		// again whenever the IUpdateUserInfo callback fires.
		UrlImageViewHelper.setUrlDrawable(avatar, User.getInstance().avatar_url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of RESULT_OK whose forcedLogout extra is true triggers the forced-logout
		// prompt.
		if (resultCode == Activity.RESULT_OK) {
			boolean forcedLogout = false;
			
			if (forcedLogout = data.getBooleanExtra("forcedLogout", false))
				forcedLogoutPromt();
		}
		// Every result is also handed to the Facebook helper so share dialog outcomes reach this
		// callback.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Log.e("Activity", String.format("Error: %s", error.toString()));
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				Log.i("Activity", "Success!");
			}
		});
	}

	/**
	 * Sends a Facebook app request through the active session. A cancellation error and a missing
	 * request id both show "Request cancelled", any other error shows "Network Error", and a
	 * returned request id shows "Request sent".
	 */
	private void sendRequestDialog() {
		Bundle params = new Bundle();
		params.putString("message", "Cùng chơi bài trên Làng Quạt nhé.");

		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
							}
						} else {
							final String requestId = values.getString("request");
							if (requestId != null) {
								Toast.makeText(getApplicationContext(), "Request sent", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}

				}).build();
		requestsDialog.show();
	}

	/**
	 * The constructor builds the dialog and shows it itself once the list is bound, so callers
	 * only construct it.
	 */
	public class RecommendedApps extends Dialog {

		public RecommendedApps(Context context) {
			super(context);
			LayoutInflater inflater = getLayoutInflater();
			final View rv = inflater.inflate(R.layout.dialog_recommended_apps, null);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(rv);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			// The width is fixed at 420 dp-x units and the height wraps its content.
			lp.width = dpxToPx(420);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(lp);
			setViewSizeByDPy(rv.findViewById(R.id.close), 22, 22);
			float size = HomeOption.pixelsToSp(displaymetrics.heightPixels / 22F);
			setTextSizeByTag((ViewGroup) rv, "normal", size - 1);
			try {
				// The first opening downloads the list, and setRecommendedAppList stores it on
				// User so later openings reuse it without a request. The dialog is shown only
				// after a successful parse; the failure handler is empty, so a failed request
				// shows nothing.
				if (User.recommendedAppList == null) {
					AsyncHttpClient client = new AsyncHttpClient();
					client.get("http://services.example/ServiceGame/AdvertisingList.aspx",
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
									try {
										String str = new String(responseBody, "UTF-8");
										System.out.println("recommended apps: " + str);
										User.setRecommendedAppList(new JSONArray(str));
										final JSONArray arr = User.recommendedAppList;
										TextView tvdes = (TextView) rv.findViewById(R.id.tvdes);
										// Entry 0's "Des" text becomes the header above the list.
										tvdes.setText(arr.getJSONObject(0).getString("Des"));
										ListView list = (ListView) rv.findViewById(R.id.list);
										list.setAdapter(new RecommendedAppsListAdapter(HomeOption.this, arr,
												RecommendedApps.this));
										ItemOnClick itemOnClick = new ItemOnClick(arr, RecommendedApps.this);
										list.setOnItemClickListener(itemOnClick);
										rv.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												RecommendedApps.this.dismiss();
											}
										});
										RecommendedApps.this.show();
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

								}
							});
				} else {
					final JSONArray arr = User.recommendedAppList;
					TextView tvdes = (TextView) rv.findViewById(R.id.tvdes);
					tvdes.setText(arr.getJSONObject(0).getString("Des"));
					ListView list = (ListView) rv.findViewById(R.id.list);
					list.setAdapter(new RecommendedAppsListAdapter(HomeOption.this, arr, this));
					ItemOnClick itemOnClick = new ItemOnClick(arr, this);
					list.setOnItemClickListener(itemOnClick);
					rv.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							RecommendedApps.this.dismiss();
						}
					});

					show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// the first array entry holds the description, apps start at index 1
		class RecommendedAppsListAdapter extends BaseAdapter {

			/**
			 * The inflater and two layout parameter sets are created once and shared by every row
			 * built in getView.
			 */
			LayoutInflater inflater;
			Context ctx;
			JSONArray arr;
			LinearLayout.LayoutParams params2;
			AbsListView.LayoutParams params;
			private float size;

			public RecommendedAppsListAdapter(Context context, JSONArray arr, Dialog dialog) {
				this.arr = arr;
				ctx = context;
				inflater = getLayoutInflater();
				size = pixelsToSp(getDisplayMetrics().heightPixels / 22F);
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dpyToPx(64));
				params2 = new LinearLayout.LayoutParams(dpyToPx(60), dpyToPx(60));
			}

			@Override
			public int getCount() {
				// One less than the array length because entry 0 is the description; for example,
				// 5 entries give 4 rows.
				return arr.length() - 1;
			}

			@Override
			public Object getItem(int position) {
				Object o = null;
				try {
					o = arr.get(position);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return o;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Returned as an empty row if parsing the entry fails before the inflated layout
				// replaces it.
				RelativeLayout gridView = new RelativeLayout(ctx);

				try {
					JSONObject obj = arr.getJSONObject(position + 1);
					String pkgName = obj.getString("Link");
					// Takes everything after the first "id=" as the package name, so a Link ending
					// in "?id=a.b" yields "a.b".
					pkgName = pkgName.substring(pkgName.indexOf("id=") + 3, pkgName.length());
					System.out.println("recommended " + pkgName);
					gridView = (RelativeLayout) inflater.inflate(R.layout.recommended_app_item, null);
					gridView.setLayoutParams(params);
					((RelativeLayout) gridView.findViewById(R.id.imgbound)).setLayoutParams(params2);

					setViewTextSize(gridView.findViewById(R.id.title), size - 1);
					setViewTextSize(gridView.findViewById(R.id.des), size - 4);

					UrlImageViewHelper.setUrlDrawable(
							((ImageView) gridView.findViewById(R.id.image)), obj.getString("Image"));
					// Installed apps get a suffix on their title; isPackageInstalled is queried on
					// every getView call.
					if (isPackageInstalled(pkgName)) {
						((TextView) gridView.findViewById(R.id.title))
								.setText(obj.getString("Title") + " (Đã cài đặt)");
					} else
						((TextView) gridView.findViewById(R.id.title)).setText(obj.getString("Title"));
					((TextView) gridView.findViewById(R.id.des)).setText(obj.getString("Des").trim());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return gridView;
			}

		}

		/**
		 * Handles taps on rows, reading from the same array as the adapter and closing the given
		 * dialog.
		 */
		class ItemOnClick implements AdapterView.OnItemClickListener {
			JSONArray jarr;
			Dialog dialog;

			public ItemOnClick(JSONArray jarr, Dialog dialog) {
				this.jarr = jarr;
				this.dialog = dialog;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Row position plus one skips the description entry, matching getView.
					JSONObject obj = jarr.getJSONObject(position + 1);
					String pkgName = obj.getString("Link");
					pkgName = pkgName.substring(pkgName.indexOf("id=") + 3, pkgName.length());
					if (isPackageInstalled(pkgName)) {
						showShortToast("Bạn đã cài đặt app này rồi. Cảm ơn bạn!");
					} else {
						// Appends the player's login name as a referrer parameter to the store
						// link; the dialog closes only on this branch, while an installed app just
						// shows a toast and leaves it open.
						String link = obj.getString("Link") + "&referrer=" + User.getInstance().getLoginname();
						System.out.println("go to store: " + link);
						gotoAppStore(link);
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

}

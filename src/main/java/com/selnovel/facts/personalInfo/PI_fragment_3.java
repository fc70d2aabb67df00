/*
 * Builds a form that either registers a name and password for the device account or, once the
 * account has been renamed, changes its password. Four text watchers copy each field into a string
 * field as the user types, and the OK handler checks those strings rather than reading the views.
 * isRenamed picks the mode by comparing the login name with the device and email logins held in
 * LQ. Registration goes through checkName, which asks a web service on a worker thread and passes
 * the name and password to User.reName on a positive id. accSettingSuccess and updatePassword
 * write the result to default shared preferences.
 */
package com.selnovel.facts.personalInfo;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class PI_fragment_3 extends SFragment {
	// Khai bao layout
	LinearLayout rootView;
	ListView listView;
	Button bt_ok;
	RelativeLayout re_one, re_two, re_three, re_four, re_five;
	TextView text_1, text_2, text_3, text_4, text_one, text_two, tv_note3;
	float size;
	/**
	 * Holds Settings.Secure.ANDROID_ID, which checkName sends with each registration check.
	 */
	String devID;
	// Khai bao cac bien dung chung
	public String txt_pass, username, txt_repass;
	/**
	 * These strings, like txt_pass, username and txt_repass above, stay null until their EditText
	 * first changes, so an untouched field reads as null rather than empty in the OK handler.
	 */
	String txt_repass2;
	public EditText name, pass, repass, repass2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Khai bao load layout
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_pi_3,
				container, false);
		devID = android.provider.Settings.Secure.getString(
				((SActivity) getActivity()).getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		// tra cuu layout tu id
		text_1 = (TextView) rootView.findViewById(R.id.text_1);
		text_2 = (TextView) rootView.findViewById(R.id.text_2);
		text_3 = (TextView) rootView.findViewById(R.id.text_3);
		text_4 = (TextView) rootView.findViewById(R.id.text_4);
		text_4.setText(getString(R.string.c3_home_repass) + ":");
		text_one = (TextView) rootView.findViewById(R.id.text_one);
		text_two = (TextView) rootView.findViewById(R.id.text_two);
		text_two.setText("(" + getString(R.string.c3_reg_error4) + ")");
		re_one = (RelativeLayout) rootView.findViewById(R.id.re_one);
		re_two = (RelativeLayout) rootView.findViewById(R.id.re_two);
		re_three = (RelativeLayout) rootView.findViewById(R.id.re_three);
		re_four = (RelativeLayout) rootView.findViewById(R.id.re_four);
		re_five = (RelativeLayout) rootView.findViewById(R.id.re_five);
		name = (EditText) rootView.findViewById(R.id.name);
		pass = (EditText) rootView.findViewById(R.id.pass);
		repass = (EditText) rootView.findViewById(R.id.repass);
		repass2 = (EditText) rootView.findViewById(R.id.repass2);
		bt_ok = (Button) rootView.findViewById(R.id.bt_ok);
		tv_note3 = (TextView) rootView.findViewById(R.id.tv_note3);
		// Must run after every findViewById above, because initialize styles text_1 to tv_note3
		// and bt_ok and would hit null views if moved earlier.
		initialize();
		// Rename mode hides the name row, relabels the two password rows as old and new, and shows
		// the fifth row; repass gets IME_ACTION_NEXT so the keyboard moves on to the next field
		// instead of finishing on it.
		if (isRenamed()) {
			re_one.setVisibility(View.GONE);
			text_one.setVisibility(View.GONE);
			text_2.setText(getString(R.string.c3_acc_passold) + ":");
			text_3.setText(getString(R.string.c3_acc_passnew) + ":");
			re_five.setVisibility(View.VISIBLE);
			repass.setImeOptions(EditorInfo.IME_ACTION_NEXT
					| EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}

		// Each watcher stores the full text on every change, so clearing a field leaves an empty
		// string, not null.
		name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				username = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		pass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				txt_pass = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		repass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				txt_repass = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		repass2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				txt_repass2 = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// On key-up of Enter or Search in repass, this runs the registration checks only to show
		// dialogs: it does not return early, so each failing check opens its own dialog in turn,
		// and nothing is submitted.
		repass.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event != null && (event.getAction() == KeyEvent.ACTION_UP)) {

					if ((keyCode == KeyEvent.KEYCODE_SEARCH)
							|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
						// A null username also fails here, because CheckValidUsernameLQ catches
						// the exception and returns false.
						if (!CheckValidUsernameLQ(username)) {
							((SActivity) getActivity())
									.showInfoDialog("Tài khoản phải có ít nhất 6 ký tự và không chứa ký tự đặc biệt!Bạn hãy kiểm tra lại!");
						}

						if (txt_pass == null || txt_pass.length() < 6) {

							((SActivity) getActivity())
									.showInfoDialog("Mật khẩu phải có ít nhất 6 ký tự. Bạn hãy kiểm tra lại!");
						}

						if (txt_pass == null || !txt_pass.equals(txt_repass)) {

							((SActivity) getActivity())
									.showInfoDialog("Bạn cần nhập đúng mật khẩu!");
						}
						// The keyboard is hidden whether or not the checks passed.
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(repass.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				// Returning false leaves the key event to the view's default handling.
				return false;
			}
		});

		// button register
		bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rename mode checks in this order: all three fields present, old and new at least
				// 6 chars, old matches User.accesstoken ignoring case, new differs from old
				// ignoring case, confirmation equals new exactly; only then is User.changePass
				// called.
				if (isRenamed()) {
					if (txt_pass == null || txt_repass == null
							|| txt_repass2 == null) {
						((SActivity) getActivity())
								.showInfoDialog(getString(R.string.c3_napthe_error2));
						return;
					}
					// txt_repass2 has no length check of its own, but it must equal txt_repass
					// below, so it is held to the same minimum.
					if (txt_pass.length() >= 6 && txt_repass.length() >= 6) {

					} else {
						((SActivity) getActivity())
								.showInfoDialog(getString(R.string.c3_reg_error4));
						return;
					}

					// Example: with accesstoken "abcdef", typing "ABCDEF" as the old password
					// passes here, and a new password of "Abcdef" is then refused as the same
					// password.
					if (User.accesstoken.equalsIgnoreCase(txt_pass)) {

						if (txt_pass.equalsIgnoreCase(txt_repass)) {
							((SActivity) getActivity())
									.showInfoDialog(getString(R.string.c3_acc_err2));
						} else {
							if (txt_repass.equals(txt_repass2)) {
								User.changePass(txt_pass, txt_repass);
							} else {
								((SActivity) getActivity())
										.showInfoDialog(getString(R.string.c3_acc_err3));
							}
						}
					} else {
						((SActivity) getActivity())
								.showInfoDialog(getString(R.string.c3_acc_err1));
					}

				} else {
					// Registration mode returns after the first failing check, so at most one
					// dialog shows, and checkName is called only when all four checks pass.
					if (txt_pass == null || txt_repass == null
							|| username == null) {
						((SActivity) getActivity())
								.showInfoDialog(getString(R.string.c3_napthe_error2));
						return;
					}
					if (!CheckValidUsernameLQ(username)) {
						((SActivity) getActivity())
								.showInfoDialog("Tài khoản phải có ít nhất 6 ký tự và không chứa ký tự đặc biệt! Bạn hãy kiểm tra lại!");
						return;
					}
					if (txt_pass.length() < 6) {

						((SActivity) getActivity())
								.showInfoDialog("Mật khẩu phải có ít nhất 6 ký tự. Bạn hãy kiểm tra lại!");
						return;
					}
					if (!txt_pass.equals(txt_repass)) {

						((SActivity) getActivity())
								.showInfoDialog("Bạn cần nhập đúng mật khẩu!");
						return;
					}
					// Goi ham dang ky
					checkName(username, txt_pass);
				}
			}
		});

		setFonts(rootView);
		// tra ve layout can hien thi
		return rootView;
	}

	/**
	 * True only when the login name, ignoring case, matches neither "lq." plus LQ.devID nor
	 * LQ.email; for example, device id "abc" and login "LQ.ABC" give false.
	 */
	public boolean isRenamed() {

		if (!User.getInstance().getLoginname()
				.equalsIgnoreCase("lq." + LQ.devID)
				&& !User.getInstance().getLoginname()
						.equalsIgnoreCase(LQ.email))
			return true;
		else
			return false;
	}

	/**
	 * Text size is a 22nd of the screen height in pixels, converted to sp; a 1080 px tall screen
	 * gives about 49 px before conversion. The header gets 2 more.
	 */
	private void initialize() {
		float span = 22;
		size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels
				/ span);
		SActivity.setAllChildrenTextSize(rootView, size);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_changepass),
				size + 2);
		View[] views = { rootView.findViewById(R.id.re_one),
				rootView.findViewById(R.id.re_two),
				rootView.findViewById(R.id.re_three),
				rootView.findViewById(R.id.re_four),
				rootView.findViewById(R.id.re_five) };
		// The five rows and then the four edit fields are sized through
		// SActivity.setViewsSizeByDPy with the given width and height.
		SActivity.setViewsSizeByDPy(views, 300, 31);
		View[] views1 = { rootView.findViewById(R.id.name),
				rootView.findViewById(R.id.pass),
				rootView.findViewById(R.id.repass),
				rootView.findViewById(R.id.repass2) };
		SActivity.setViewsSizeByDPy(views1, 135, 27);
		// đấu trường
		if (LQ.gameApp != LQ.Game.langquat) {
			if (LQ.gameApp == LQ.Game.dautruong) {
				text_1.setTextColor(Color.parseColor("#570100"));
				text_1.setTypeface(SActivity.typeface2);
				text_2.setTextColor(Color.parseColor("#570100"));
				text_2.setTypeface(SActivity.typeface2);
				text_3.setTextColor(Color.parseColor("#570100"));
				text_3.setTypeface(SActivity.typeface2);
				text_4.setTextColor(Color.parseColor("#570100"));
				text_4.setTypeface(SActivity.typeface2);
				text_one.setTextColor(Color.parseColor("#570100"));
				text_one.setTypeface(SActivity.typeface2);
				text_two.setTextColor(Color.parseColor("#570100"));
				text_two.setTypeface(SActivity.typeface2);
				tv_note3.setTextColor(Color.parseColor("#570100"));
				tv_note3.setTypeface(SActivity.typeface2);
				bt_ok.setTypeface(SActivity.typeface1);
				bt_ok.setTextSize(SActivity.TEXTSIZE + 5);
				SActivity.setViewSizeByDPy(rootView.findViewById(R.id.bt_ok),
						100, 40);
				bt_ok.setBackgroundResource(R.drawable.dnhap_dautruong);
				bt_ok.setTextColor(Color.parseColor("#f2c763"));
			}
			// 52fun
			else if (LQ.gameApp == LQ.Game.fun52) {
				bt_ok.setBackgroundResource(R.drawable.bg_button_52fun);
				bt_ok.setTextColor(Color.parseColor("#ffffff"));
			}
			// c3gold
			else if (LQ.gameApp == LQ.Game.c3gold) {
				bt_ok.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
				bt_ok.setTextColor(Color.parseColor("#ffffff"));
				text_1.setTextColor(Color.parseColor("#570100"));
				text_2.setTextColor(Color.parseColor("#570100"));
				text_3.setTextColor(Color.parseColor("#570100"));
				text_4.setTextColor(Color.parseColor("#570100"));
				text_one.setTextColor(Color.parseColor("#570100"));
				text_two.setTextColor(Color.parseColor("#570100"));
				tv_note3.setTextColor(Color.parseColor("#570100"));
			}
		}
	}

	/**
	 * @param input
	 *            the name pending validation
	 * @return is the given string a valid username
	 */
	private boolean CheckValidUsernameLQ(String input) {
		// Accepts lowercase letters, digits, '_' and '.', after lowercasing, so capitals pass.
		// Length must be at most 25 and the trimmed length at least 6. The name may not start or
		// end with '_' or '.', and neither may sit next to another. Examples: "Abc.12" passes,
		// "ab_.cd" fails. Any exception, such as null input, returns false.
		boolean resultCheckString = false;
		try {

			char[] verify = new char[] { 'q', 'w', 'e', 'r', 't', 'y', 'u',
					'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
					'z', 'x', 'c', 'v', 'b', 'n', 'm', '0', '1', '2', '3',
					'4', '5', '6', '7', '8', '9', '_', '.' };

			if (input.length() > 25) {
				return false;
			}
			// Spaces are never in the allowed set, so a name such as "abcdef " passes this check
			// but fails later on its last char.
			if (input.trim().length() < 6)
				return false;

			char[] inputCharArray = input.toLowerCase().toCharArray();
			if (inputCharArray[0] == '_' || inputCharArray[0] == '.') {
				return false;
			}

			if (inputCharArray[inputCharArray.length - 1] == '_'
					|| inputCharArray[inputCharArray.length - 1] == '.') {
				return false;
			}

			// Stops one short of the end so that x + 1 stays in range; the last char is checked on
			// its own below.
			for (int x = 0; x < inputCharArray.length - 1; x++) {
				boolean flag = false;
				for (int y = 0; y < verify.length; y++) {
					if (verify[y] == inputCharArray[x]) {
						flag = true;
						break;
					}
				}
				// Special case for user name
				if (flag) {
					// Rejects any of the pairs "__", "_.", "._" and "..".
					if (((inputCharArray[x] == '_') && ((inputCharArray[x + 1] == '_') || (inputCharArray[x + 1] == '.')))
							|| ((inputCharArray[x] == '.') && ((inputCharArray[x + 1] == '_') || (inputCharArray[x + 1] == '.')))) {
						return false;
					}
				}

				if (!flag) { // returns false if the char isn't one of the
					// valid characters
					return false;
				}

			}

			// check last char of input name

			boolean flag = false;
			// The last char only needs to be in the allowed set; its start and end rules were
			// checked above.
			for (int x = 0; x < verify.length; x++) {
				if (verify[x] == inputCharArray[inputCharArray.length - 1]) {
					flag = true;
					break;
				}
			}

			if (flag)
				resultCheckString = true;
			else
				resultCheckString = false;

		} catch (Exception e2) {
			return resultCheckString;
		}

		return resultCheckString;
	}

	/**
	 * Sends the name and ANDROID_ID to a web service and reads an integer reply. A positive id
	 * renames the account, -3, -2 and -1 or 0 each show a toast, and other negative values do
	 * nothing. The activity is read once on the calling thread and reused by the worker and both
	 * UI callbacks.
	 */
	public void checkName(final String usename, final String pass) {
		final String url = "http://services.gameportal.example/ServiceGame/RegisterCheckValid.aspx?u="
				+ usename + "&did=" + devID;
		System.out.println("URL RENAME ==> " + url);
		final SActivity activity = (SActivity) getActivity();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// SActivity.httpReq blocks, which is why it runs on a separate thread; the two
				// strings are passed as its waiting and error messages.
				final String result = SActivity
						.httpReq(url, "Bạn vui lòng đợi chút nhé!",
								"Có lỗi trong quá trình đổi tên tài khoản");
				System.out.println("HTTPREQ result = " + result);
				try {
					// A null or non-numeric reply makes Integer.valueOf throw
					// NumberFormatException, which leads to the error toast below.
					final int uid = Integer.valueOf(result);

					// Results are posted back to the UI thread because User.reName and the toasts
					// touch the interface.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (uid > 0)// dang ky thanh cong
							{
								User.reName(usename, pass);
							}
							if (uid == -3) {
								activity
										.showShortToast(("Số tài khoản được đăng kí trên thiết bị của bạn đã hết!"));
							}

							if (uid == -2) {
								activity
										.showShortToast(("Bạn đăng kí quá nhanh , hãy làm chậm lại!"));
							}

							if (uid == -1 || uid == 0) {
								activity
										.showShortToast(("Tài khoản này đã tồn tại"));
							}
						}
					});

				} catch (final NumberFormatException e) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (LQ.gameApp == LQ.Game.langquat) {

							} else {
								if (LQ.gameApp == LQ.Game.dautruong) {

								}
							}
							// This toast is shown for every game.
							activity
									.showShortToast(("Có lỗi khi đổi tên, hãy thử lại"));
						}
					});

				}

			}
		});

		thread.start();
	}

	/**
	 * Saves txt_repass, the new password in rename mode, under "SP"; commit writes synchronously.
	 */
	public void updatePassword() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		settings.edit().putString("SP", txt_repass).commit();
	}

	/**
	 * Uses username for both the login and display names and txt_repass as the access token. In
	 * registration mode txt_repass equals txt_pass once the OK checks pass. The two keys are
	 * written with two separate commits.
	 */
	public void accSettingSuccess() {
		User.getInstance().setLoginname(username);
		User.getInstance().setUserName(username);
		User.accesstoken = txt_repass;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(User.getSActivity());
		settings.edit().putString("SU", username).commit();
		settings.edit().putString("SP", txt_repass).commit();
	}
}

/*
 * Builds and runs a dialog for changing table settings. The constructor inflates the layout,
 * styles it by LQ.gameApp, shows the option rows that match User.gameId, and turns every entry of
 * User.tableOptionList into both a radio button and a spinner2 entry. The chosen stake is kept in
 * curvalue, which each radio button's own listener sets; for some variants it is read from
 * spinner2 when OK is pressed instead. Three radio groups split the stakes, and listener1 to
 * listener3 keep only one of them checked at a time. The dialog must be displayed through show(),
 * which attaches the content view and sizes the window; refresh() rebuilds the stake buttons from
 * the list's current contents.
 */
package com.welvivio.ui.dautruong;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnovel.game.bacay.GameDataBacay;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingDialogV4 extends Dialog {

	/**
	 * Inflated once in the constructor, but attached as the dialog's content only in show().
	 */
	View contentView;

	RelativeLayout root;
	TextView text_title;
	Button bt_ok;
	LinearLayout linear_muccuoc;
	/**
	 * Three rows of stake buttons that act as one choice, because each row's listener clears the
	 * other two.
	 */
	RadioGroup groupRad1 = null;
	RadioGroup groupRad2 = null;
	RadioGroup groupRad3 = null;
	/**
	 * Base text size in sp, taken from one twenty-second of the screen height in pixels; initUI
	 * adds offsets to it for the title and buttons. As a field initializer it runs before the
	 * constructor body, so SActivity.displaymetrics must already be set when the dialog is built.
	 */
	float tsize = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0f);
	LinearLayout chan_option, linear_xito;
	Spinner spinner0, spinner1;

	LinearLayout linear_songuoichoi;
	RelativeLayout relative_buttton;
	Button bt_huy;
	HorizontalScrollView hori;
	Spinner spinner2;
	RadioGroup bacay_option;
	RadioButton rbNhatantat = null, rbChiachuong = null;
	CheckBox cbDanhnuoc = null;
	/**
	 * Stake buttons in the same order as User.tableOptionList, so index i here is option i;
	 * refresh() replaces this list.
	 */
	private List<RadioButton> rbs = null;
	/**
	 * Formatted stake labels backing spinner2's adapter; refresh() clears and refills this same
	 * list object so the adapter sees the new entries when notified.
	 */
	List<String> listStake = new ArrayList<String>();
	/**
	 * Id given to the button whose stake equals oldStake, so checking this id in each group
	 * preselects the previous stake; it has the same value as the literal passed to setId.
	 */
	final int preSelectedId = 1222;

	public SettingDialogV4(Context context, int oldStake, int v_min, int ag_min, final int type, int denlang,
			int huongdan) {
		super(context);
		// Stored before the stake buttons are built, because each button compares its value with
		// oldStake to decide whether it gets the preselect id.
		this.oldStake = oldStake;
		LayoutInflater inflater = getLayoutInflater();

		// Switches the context's resource configuration and the process-wide default locale to
		// LQ.languages in lower case before inflating, so strings resolved from the layout and
		// string arrays below use that language.
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		conf.locale = new Locale(LQ.languages.toLowerCase());
		Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
		res.updateConfiguration(conf, dm);

		contentView = inflater.inflate(R.layout.table_create_new, null);
		root = (RelativeLayout) contentView.findViewById(R.id.root);
		// One popup background for the four listed LQ.Game values, another for every other
		// variant.
		if (LQ.gameApp != LQ.Game.c3 && LQ.gameApp != LQ.Game.fun52 && LQ.gameApp != LQ.Game.c3kh
				&& LQ.gameApp != LQ.Game.c3lao) {
			root.setBackgroundResource(R.drawable.c3gold_bg_popup);
		} else {
			root.setBackgroundResource(R.drawable.bg_taoban_3c);
		}
		text_title = (TextView) contentView.findViewById(R.id.text_title);
		text_title.setText("SETTING");
		bt_ok = (Button) contentView.findViewById(R.id.bt_ok);
		linear_muccuoc = (LinearLayout) contentView.findViewById(R.id.linear_muccuoc);
		groupRad1 = (RadioGroup) contentView.findViewById(R.id.radioGroup1);
		groupRad2 = (RadioGroup) contentView.findViewById(R.id.radioGroup2);
		groupRad3 = (RadioGroup) contentView.findViewById(R.id.radioGroup3);
		chan_option = (LinearLayout) contentView.findViewById(R.id.chan_option);
		linear_xito = (LinearLayout) contentView.findViewById(R.id.linear_xito);
		spinner0 = (Spinner) contentView.findViewById(R.id.spinner0);
		spinner1 = (Spinner) contentView.findViewById(R.id.spinner1);
		linear_songuoichoi = (LinearLayout) contentView.findViewById(R.id.linear_songuoichoi);
		relative_buttton = (RelativeLayout) contentView.findViewById(R.id.relative_buttton);
		bt_huy = (Button) contentView.findViewById(R.id.bt_huy);
		hori = (HorizontalScrollView) contentView.findViewById(R.id.hori);
		spinner2 = (Spinner) contentView.findViewById(R.id.spinner2);

		ArrayAdapter<CharSequence> adapter1 = null;
		ArrayAdapter<CharSequence> adapter2 = null;
		// Picks the player-count entries by User.gameId. Only the 8003/8015 branch also fills
		// adapter2, so spinner0 gets a null adapter for other games; for 8009 no adapter is made
		// and fixed text is put on the text and text1 captions instead.
		if (8002 == User.gameId || 8010 == User.gameId || 8014 == User.gameId) {
			adapter1 = ArrayAdapter.createFromResource(context, R.array.so_nguoi_choi_bacay,
					android.R.layout.simple_spinner_item);
		} else if (8003 == User.gameId || 8015 == User.gameId) {
			adapter1 = ArrayAdapter.createFromResource(context, R.array.so_nguoi_choi_xito,
					android.R.layout.simple_spinner_item);
			adapter2 = ArrayAdapter.createFromResource(context, R.array.luat_choi, android.R.layout.simple_spinner_item);
		} else if (8009 == User.gameId) {
			((TextView) contentView.findViewById(R.id.text))
					.setText(" B\u00e1\u00bb\ufffd l\u00c6\u00b0\u00e1\u00bb\u00a3t ");
			((TextView) contentView.findViewById(R.id.text1))
					.setText(" T\u00e1\u00bb\u2022ng th\u00e1\u00bb\ufffdi gian ");
		} else {
			adapter1 = ArrayAdapter.createFromResource(context, R.array.so_nguoi_choi,
					android.R.layout.simple_spinner_item);
		}
		// no player-count adapter is set up for game 8009
		if (adapter1 != null)
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// spinner1 starts on its first entry; check1() later locks it there for low VIP levels.
		spinner1.setAdapter(adapter1);
		spinner1.setSelection(0);
		spinner1.setEnabled(true);

		spinner0.setAdapter(adapter2);
		spinner0.setSelection(0);
		spinner0.setEnabled(true);

		bacay_option = (RadioGroup) contentView.findViewById(R.id.bacay_option);
		rbNhatantat = (RadioButton) contentView.findViewById(R.id.rgametype1);
		rbChiachuong = (RadioButton) contentView.findViewById(R.id.rgametype2);
		cbDanhnuoc = (CheckBox) contentView.findViewById(R.id.cbDanhnuoc);
		// Reads the group's checked id. cbDanhnuoc is disabled while rbNhatantat is checked and
		// enabled for any other choice, which matches the OK handler ignoring the checkbox in the
		// rbNhatantat case.
		bacay_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int checked = bacay_option.getCheckedRadioButtonId();
				if (checked == rbNhatantat.getId()) {
					cbDanhnuoc.setEnabled(false);
				} else {
					cbDanhnuoc.setEnabled(true);
				}
			}
		});

		// For these variants the stake comes from spinner2 inside linear_muccuoc, so the radio
		// rows in hori are hidden; the OK handler reads spinner2 for the same three values.
		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
			hori.setVisibility(View.GONE);
			linear_muccuoc.setVisibility(View.VISIBLE);
		}

		// Must run after every view is looked up, since it sizes and styles them.
		initUI();

		// Game-specific option rows: chan_option for 8007, linear_xito for 8003 and 8009, and
		// bacay_option for 8002.
		if (User.gameId == 8007) {
			chan_option.setVisibility(View.VISIBLE);
		}

		if (User.gameId == 8003 || User.gameId == 8009) {
			linear_xito.setVisibility(View.VISIBLE);
		}

		if (User.gameId == 8002) {
			bacay_option.setVisibility(View.VISIBLE);
		}

		// Button text size from the sum of screen height and width divided by 60, converted to sp;
		// each button uses one less. For example, a 720 by 1280 screen gives 2000 / 60, about 33.3
		// px before conversion.
		float size = UtilGame.pixelsToSp(context,
				(SActivity.displaymetrics.heightPixels + SActivity.displaymetrics.widthPixels) / 60.0f);
		// Stays 0 until some stake button is checked, for example when no option equals oldStake
		// and the user picks nothing.
		curvalue = 0;
		rbs = new ArrayList<RadioButton>();
		int i;

		// build one radio button per stake option
		for (i = 0; i < User.tableOptionList.size(); i++) {
			listStake.add(UtilGame.formatAG(User.tableOptionList.get(i).M));

			final RadioButton rb = new RadioButton(context);

			final int val = User.tableOptionList.get(i).M;
			final int d = User.tableOptionList.get(i).D;

			// Options whose D is 0 are still listed but cannot be checked.
			if (d == 0) {
				rb.setEnabled(false);
			}

			// Each button writes its own stake into curvalue only when it becomes checked, so the
			// value always comes from the button checked last.
			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						curvalue = val;
					}
				}
			});

			if (LQ.gameApp == LQ.Game.dautruong)
				rb.setButtonDrawable(R.drawable.bg_radio_dautruong);
			if (val == oldStake)
				rb.setId(1222);
			rb.setText(UtilGame.formatAG(val));
			rb.setTextSize(size - 1);
			rb.setTypeface(Typeface.DEFAULT_BOLD);
			rbs.add(rb);
		}

		// Splits the buttons into thirds by integer division. With 7 options, 7 / 3 = 2 puts
		// indexes 0 and 1 in groupRad1, 14 / 3 = 4 puts 2 and 3 in groupRad2, and 4 to 6 go to
		// groupRad3. The remainder always lands in the last row, and with 2 options groupRad1
		// stays empty.
		for (i = 0; i < User.tableOptionList.size() / 3; i++) {
			groupRad1.addView(rbs.get(i), SActivity.dpyToPx(105), ViewGroup.LayoutParams.MATCH_PARENT);
		}

		for (i = User.tableOptionList.size() / 3; i < User.tableOptionList.size() * 2 / 3; i++) {
			groupRad2.addView(rbs.get(i), SActivity.dpyToPx(105), ViewGroup.LayoutParams.MATCH_PARENT);
		}
		for (i = User.tableOptionList.size() * 2 / 3; i < User.tableOptionList.size(); i++) {
			groupRad3.addView(rbs.get(i), SActivity.dpyToPx(105), ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// Same stakes in the same order as the radio buttons, so a spinner2 position indexes
		// User.tableOptionList directly.
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
				listStake);
		spinner2.setAdapter(adapter3);
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// An option whose D is 0 only triggers a toast; the selection is kept, and the OK
				// handler still reads it.
				if (User.tableOptionList.get(position).D == 0) {
					User.getSActivity().showShortToast(User.getSActivity().getString(R.string.notEnoughtMoneyCreateTable));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Checks the oldStake button in whichever row holds it, and that button's own listener
		// sets curvalue to oldStake. The group listeners are attached only later, so this first
		// check does not clear the other rows.
		groupRad1.check(preSelectedId);
		groupRad2.check(preSelectedId);
		groupRad3.check(preSelectedId);

		bt_huy.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				SettingDialogV4.this.dismiss();
			}
		});

		bt_ok.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				int mark, agMin, vipMin;
				// For these variants spinner2 is the visible stake picker, so its selection
				// replaces whatever the radio buttons set.
				if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
					curvalue = User.tableOptionList.get(spinner2.getSelectedItemPosition()).M;
					System.out.println("curvalue ===> " + curvalue);
				}
				// The money minimum sent is always ten times the stake, for example 10 * 500 =
				// 5000, and the VIP minimum is always 0.
				mark = curvalue;
				agMin = mark * 10;
				vipMin = 0;
				// The settings call depends on User.gameId: 8007 adds three checkbox flags as 1 or
				// 0, 8002 a type from the radio options, 8003 a key from spinner0, and any other
				// game sends only stake and minimums.
				if (User.gameId == 8007) {
					int chk_ga = (((CheckBox) contentView.findViewById(R.id.chk_ga)).isChecked() ? 1 : 0);
					int chk_denlang = (((CheckBox) contentView.findViewById(R.id.chk_denlang)).isChecked() ? 1 : 0);
					int chk_huongdan = (((CheckBox) contentView.findViewById(R.id.chk_huongdan)).isChecked() ? 1 : 0);
					User.getInstance().settingTableChan(mark, agMin, vipMin, chk_ga, chk_denlang, chk_huongdan);

				} else if (User.gameId == 8002) {
					// Starts from CHOICHUONGDANHNUOC, which is kept if neither radio button is
					// checked; rbChiachuong gives CHOICHUONGDANHNUOC or CHOICHUONG depending on
					// cbDanhnuoc.
					int type = GameDataBacay.CHOICHUONGDANHNUOC;
					if (rbNhatantat.isChecked())
						type = GameDataBacay.NHATANTAT;
					else if (rbChiachuong.isChecked()) {
						if (cbDanhnuoc.isChecked())
							type = GameDataBacay.CHOICHUONGDANHNUOC;
						else
							type = GameDataBacay.CHOICHUONG;
					}

					User.getInstance().settingTableBacay(mark, agMin, vipMin, type);

				} else if (User.gameId == 8003) {
					// The spinner position is turned into the key settingTableXito takes.
					int type = getLuatChoi(spinner0.getSelectedItemPosition());
					User.getInstance().settingTableXito(mark, agMin, vipMin, type);

				} else
					User.getInstance().settingTable(mark, agMin, vipMin);
				SettingDialogV4.this.dismiss();
			}

		});
		// Applies the VIP lock on spinner1 once, before any group listener is attached.
		check1();

		groupRad1.setOnCheckedChangeListener(listener1);
		groupRad2.setOnCheckedChangeListener(listener2);
		groupRad3.setOnCheckedChangeListener(listener3);

		// Sends a JSON service packet whose evt field is pctable while the dialog is built; a
		// JSONException is only printed and the dialog is built anyway.
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "pctable");
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// For c3lao the Lao font from the assets folder is applied to the whole content view tree.
		if (LQ.gameApp == LQ.Game.c3lao) {
			Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansLao-Regular.ttf");
			ViewGroup mContainer = (ViewGroup) contentView; // get the root
															// container.
			SActivity.setAppFont(mContainer, mFont, true);
		}
	}

	/**
	 * Sets heights, widths, margins, text sizes and typefaces through SActivity helpers, then
	 * overrides several of them for the listed LQ.Game values.
	 */
	public void initUI() {
		SActivity.setViewHeightByDPy(linear_songuoichoi, 35);
		((RelativeLayout.LayoutParams) (linear_songuoichoi.getLayoutParams())).topMargin = SActivity.dpyToPx(25);

		SActivity.setViewHeightByDPy(chan_option, 35);
		SActivity.setViewHeightByDPy(linear_xito, 35);
		SActivity.setViewHeightByDPy(bacay_option, 35);

		SActivity.setViewWidthByDPy(bt_ok, 90);
		SActivity.setViewWidthByDPy(bt_huy, 90);
		SActivity.setViewTextSize(bt_ok, tsize + 9.5f);
		SActivity.setViewTextSize(bt_huy, tsize + 9.5f);
		bt_ok.setTypeface(SActivity.typeface1);
		bt_huy.setTypeface(SActivity.typeface1);

		SActivity.setViewTextSize(text_title, tsize);
		((RelativeLayout.LayoutParams) (text_title.getLayoutParams())).topMargin = SActivity.dpyToPx(25);

		SActivity.setViewSizeByDPy(relative_buttton, 200, 30);
		((RelativeLayout.LayoutParams) (relative_buttton.getLayoutParams())).bottomMargin = SActivity.dpyToPx(13);

		// hori is sized but hidden here for every variant.
		SActivity.setViewSizeByDPy(hori, 300, 117);
		hori.setVisibility(View.GONE);
		SActivity.setViewHeightByDPx(spinner1, 22);
		SActivity.setViewHeightByDPx(spinner0, 22);

		((RelativeLayout.LayoutParams) (hori.getLayoutParams())).topMargin = SActivity.dpyToPx(5);

		// For these variants the title moves up and grows, the buttons get their own backgrounds
		// with black bold text, and both captions get a fixed color; c3gold then switches buttons,
		// captions and title to white text on its own button backgrounds.
		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {

			((RelativeLayout.LayoutParams) (text_title.getLayoutParams())).topMargin = SActivity.dpyToPx(8);
			SActivity.setViewTextSize(text_title, tsize + 5);

			SActivity.setViewSizeByDPy(hori, 320, 117);
			SActivity.setViewSizeByDPy(linear_muccuoc, 240, 35);
			((RelativeLayout.LayoutParams) (linear_muccuoc.getLayoutParams())).topMargin = SActivity.dpyToPx(25);

			((RelativeLayout.LayoutParams) (hori.getLayoutParams())).topMargin = SActivity.dpyToPx(8);
			((RelativeLayout.LayoutParams) (linear_songuoichoi.getLayoutParams())).topMargin = SActivity.dpyToPx(5);

			SActivity.setViewSizeByDPy(relative_buttton, 200, 30);

			SActivity.setViewTextSize(bt_ok, tsize + 3);
			SActivity.setViewTextSize(bt_huy, tsize + 3);
			bt_ok.setTypeface(null, Typeface.BOLD);
			bt_huy.setTypeface(null, Typeface.BOLD);
			bt_ok.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
			bt_huy.setBackgroundResource(R.drawable.bt_huy_3c);
			bt_ok.setTextColor(Color.parseColor("#000000"));
			bt_huy.setTextColor(Color.parseColor("#000000"));
			((TextView) contentView.findViewById(R.id.text)).setTextColor(Color.parseColor("#9dfa07"));
			((TextView) contentView.findViewById(R.id.text1)).setTextColor(Color.parseColor("#9dfa07"));

			if (LQ.gameApp == LQ.Game.c3gold) {
				bt_ok.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
				bt_huy.setBackgroundResource(R.drawable.c3gold_bg_button_huy);
				bt_ok.setTextColor(Color.parseColor("#ffffff"));
				bt_huy.setTextColor(Color.parseColor("#ffffff"));
				((TextView) contentView.findViewById(R.id.text_muccuoc)).setTextColor(Color.parseColor("#ffffff"));
				((TextView) contentView.findViewById(R.id.text)).setTextColor(Color.parseColor("#ffffff"));
				((TextView) contentView.findViewById(R.id.text1)).setTextColor(Color.parseColor("#ffffff"));
				text_title.setTextColor(Color.parseColor("#ffffff"));
			}
		} else {
			// Other variants keep SActivity.typeface1 on both buttons.
			bt_ok.setTypeface(SActivity.typeface1);
			bt_huy.setTypeface(SActivity.typeface1);
		}

	}

	/**
	 * When a button in row 1 is checked, rows 2 and 3 are cleared. Their listeners are removed
	 * around clearCheck because clearCheck reports -1 through the group's listener, which would
	 * otherwise run that row's handler.
	 */
	RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// -1 means this row itself was cleared, so nothing else is cleared.
			if (checkedId != -1) {

				groupRad2.setOnCheckedChangeListener(null);
				groupRad2.clearCheck();
				groupRad2.setOnCheckedChangeListener(listener2);
				groupRad3.setOnCheckedChangeListener(null);
				groupRad3.clearCheck();
				groupRad3.setOnCheckedChangeListener(listener3);
			}

			// Runs on every change, clears included.
			check1();
		}
	};
	/**
	 * Same as listener1 for row 2: clears rows 1 and 3.
	 */
	RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				groupRad1.setOnCheckedChangeListener(null);
				groupRad1.clearCheck();
				groupRad1.setOnCheckedChangeListener(listener1);
				groupRad3.setOnCheckedChangeListener(null);
				groupRad3.clearCheck();
				groupRad3.setOnCheckedChangeListener(listener3);
			}

			check1();
		}
	};
	/**
	 * Same as listener1 for row 3: clears rows 1 and 2.
	 */
	RadioGroup.OnCheckedChangeListener listener3 = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			if (checkedId != -1) {
				groupRad1.setOnCheckedChangeListener(null);
				groupRad1.clearCheck();
				groupRad1.setOnCheckedChangeListener(listener1);
				groupRad2.setOnCheckedChangeListener(null);
				groupRad2.clearCheck();
				groupRad2.setOnCheckedChangeListener(listener2);
			}

			check1();
		}
	};
	/**
	 * Stake the dialog was opened with; it picks which button gets the preselect id.
	 */
	int oldStake;
	/**
	 * Stake sent by OK: set by the checked stake button, or from spinner2 for some variants.
	 */
	int curvalue;

	/**
	 * Locks spinner1 on its first entry while the user's VIP level is 3 or lower, and unlocks it
	 * above that, for example locked at 3 and unlocked at 4. The outcome depends only on the VIP
	 * level, not on which stake is checked.
	 */
	void check1() {

		if (User.getInstance().get_vip() <= 3) {
			spinner1.setSelection(0);
			spinner1.setEnabled(false);
			spinner1.setClickable(false);
			return;
		} else {
			spinner1.setEnabled(true);
			spinner1.setClickable(true);
		}
	}

	@Override
	public void show() {
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		// A transparent window background, so only the layout's own background image shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// Copies the current window attributes and changes only the size: 300 by 230 dpy units for
		// games 8007, 8002 and 8003 in the listed variants, 300 by 200 for other games there, and
		// 380 wide at full screen height elsewhere.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
			if (8007 == User.gameId || 8002 == User.gameId || 8003 == User.gameId)
				lp.height = SActivity.dpyToPx(230);
			else
				lp.height = SActivity.dpyToPx(200);
			lp.width = SActivity.dpyToPx(300);
		} else {
			lp.height = SActivity.displaymetrics.heightPixels;
			lp.width = SActivity.dpyToPx(380);
		}

		// Applied before super.show() so the dialog opens at that size.
		getWindow().setAttributes(lp);
		super.show();
	}

	/**
	 * Maps spinner0 positions to keys: position 0 gives 2, position 1 gives 3, and any other
	 * position, including -1 when nothing is selected, gives 0.
	 */
	public int getLuatChoi(int position) {
		int key = 0;
		if (position == 0)
			key = 2;
		else if (position == 1)
			key = 3;
		else
			key = 0;

		return key;
	}

	/**
	 * Rebuilds the stake buttons and spinner2 labels from the current User.tableOptionList the way
	 * the constructor does, then reselects the oldStake button. curvalue is reset first, so it
	 * becomes nonzero again only if a button matches oldStake or the user checks one.
	 */
	public void refresh() {

		rbs.clear();
		// Removes the old buttons from all three rows so the rows hold only buttons for the
		// current list.
		groupRad1.removeAllViews();
		groupRad2.removeAllViews();
		groupRad3.removeAllViews();
		curvalue = 0;
		System.out.println("oldstake ===> " + oldStake);
		rbs = new ArrayList<RadioButton>();
		int i;
		// Cleared in place rather than replaced, because spinner2's adapter keeps this same list
		// object.
		listStake.clear();

		// build one radio button per stake option
		for (i = 0; i < User.tableOptionList.size(); i++) {
			listStake.add(UtilGame.formatAG(User.tableOptionList.get(i).M));

			final RadioButton rb = new RadioButton(getContext());

			final int val = User.tableOptionList.get(i).M;
			final int d = User.tableOptionList.get(i).D;

			if (d == 0) {
				rb.setEnabled(false);
			}

			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						curvalue = val;
					}
				}
			});

			if (LQ.gameApp == LQ.Game.dautruong)
				rb.setButtonDrawable(R.drawable.bg_radio_dautruong);
			if (val == oldStake)
				rb.setId(1222);
			rb.setText(UtilGame.formatAG(val));
			rb.setTypeface(Typeface.DEFAULT_BOLD);
			rbs.add(rb);

		}

		for (i = 0; i < User.tableOptionList.size() / 3; i++) {
			groupRad1.addView(rbs.get(i), SActivity.dpyToPx(105), ViewGroup.LayoutParams.MATCH_PARENT);
		}

		for (i = User.tableOptionList.size() / 3; i < User.tableOptionList.size() * 2 / 3; i++) {
			groupRad2.addView(rbs.get(i), SActivity.dpyToPx(105), ViewGroup.LayoutParams.MATCH_PARENT);
		}
		for (i = User.tableOptionList.size() * 2 / 3; i < User.tableOptionList.size(); i++) {
			groupRad3.addView(rbs.get(i), SActivity.dpyToPx(105), ViewGroup.LayoutParams.MATCH_PARENT);
		}
		((ArrayAdapter<?>) spinner2.getAdapter()).notifyDataSetChanged();

		// Reselects the oldStake button; its own listener sets curvalue.
		groupRad1.check(preSelectedId);
		groupRad2.check(preSelectedId);
		groupRad3.check(preSelectedId);
		check1();

		groupRad1.setOnCheckedChangeListener(listener1);
		groupRad2.setOnCheckedChangeListener(listener2);
		groupRad3.setOnCheckedChangeListener(listener3);

	}
}

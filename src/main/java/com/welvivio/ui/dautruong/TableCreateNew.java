/*
 * Shows a table-setup dialog where the player picks a stake, a player count and game-specific
 * rules. It then either sends a create-table request through CubeiaClient or, when opened with a
 * nonzero "stake" extra, stores the chosen settings on User and closes. onCreate fills the
 * spinners according to User.gameId and builds one radio button per User.tableOptionList entry,
 * split across three RadioGroups. The three groups' listeners make them act as a single group, and
 * curvalue holds the stake of whichever button is checked. initUI sizes and themes the views per
 * LQ.gameApp, and check1 locks the player-count spinner for low VIP levels.
 */
package com.welvivio.ui.dautruong;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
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
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TableCreateNew extends SActivity {

	Handler handler = new Handler();

	@Override
	public Handler getHandler() {
		return handler;
	}

	RelativeLayout root;

	TextView text_title;

	Button bt_ok;

	RadioGroup groupRad1 = null;
	RadioGroup groupRad2 = null;
	RadioGroup groupRad3 = null;

	LinearLayout chan_option;
	LinearLayout linear_xito;

	RadioGroup bacay_option;

	Spinner spinner0;
	Spinner spinner1;
	Spinner spinner2;

	LinearLayout linear_songuoichoi;
	RadioButton rbNhatantat = null;
	RadioButton rbChiachuong = null;
	CheckBox cbDanhnuoc = null;

	LinearLayout linear_muccuoc;

	RelativeLayout relative_buttton;
	Button bt_huy;
	HorizontalScrollView hori;

	/**
	 * Evaluated once when the instance is built, as one twenty-second of the screen height
	 * converted to sp; initUI uses it as the base text size and adds offsets such as 9.5 or 3 to
	 * it.
	 */
	float tsize = pixelsToSp(displaymetrics.heightPixels / 22.0f);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, because Android only accepts
		// window features before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_create_new);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// A missing extra gives 0, which selects create mode in the OK handler; any other value
		// selects settings mode and preselects the option whose M equals it.
		stake = getIntent().getIntExtra("stake", 0);

		root = (RelativeLayout) findViewById(R.id.root);

		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
			root.setBackgroundResource(R.drawable.bg_taoban_3c);
		}
		if (LQ.gameApp == LQ.Game.c3gold) {
			root.setBackgroundResource(R.drawable.c3gold_bg_taoban);
		}

		text_title = (TextView) findViewById(R.id.text_title);

		bt_ok = (Button) findViewById(R.id.bt_ok);
		groupRad1 = (RadioGroup) findViewById(R.id.radioGroup1);
		groupRad2 = (RadioGroup) findViewById(R.id.radioGroup2);
		groupRad3 = (RadioGroup) findViewById(R.id.radioGroup3);
		chan_option = (LinearLayout) findViewById(R.id.chan_option);
		linear_xito = (LinearLayout) findViewById(R.id.linear_xito);
		spinner0 = (Spinner) findViewById(R.id.spinner0);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		linear_songuoichoi = (LinearLayout) findViewById(R.id.linear_songuoichoi);

		linear_muccuoc = (LinearLayout) findViewById(R.id.linear_muccuoc);
		relative_buttton = (RelativeLayout) findViewById(R.id.relative_buttton);
		bt_huy = (Button) findViewById(R.id.bt_huy);
		hori = (HorizontalScrollView) findViewById(R.id.hori);

		ArrayAdapter<CharSequence> adapter1 = null;
		ArrayAdapter<CharSequence> adapter2 = null;
		// Every branch assigns adapter1, so the setDropDownViewResource call below always has an
		// adapter. Only 8003 and 8009 fill adapter2; for all other games spinner0 receives a null
		// adapter.
		if (User.gameId == 8002 || User.gameId == 8010 ||User.gameId == 8013 || User.gameId == 8014) {
			adapter1 = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi_bacay, android.R.layout.simple_spinner_item);
		} else if (User.gameId == 8003) {
			adapter1 = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi_xito, android.R.layout.simple_spinner_item);
			adapter2 = ArrayAdapter.createFromResource(this, R.array.luat_choi, android.R.layout.simple_spinner_item);
		} else if (User.gameId == 8008) {
			adapter1 = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi_poker, android.R.layout.simple_spinner_item);
		} else if (User.gameId == 8009) {
			((TextView) findViewById(R.id.text)).setText(" Bỏ lượt ");
			((TextView) findViewById(R.id.text1)).setText(" Tổng thời gian ");
			// For 8009 both spinners show time values instead of player counts, and their labels
			// are renamed to match.
			adapter1 = createTimeAdapter();
			adapter2 = createTimeAdapter();
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		} else if (User.gameId == 8012 || 8015 == User.gameId) {
			adapter1 = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi_sam, android.R.layout.simple_spinner_item);
		} else {
			adapter1 = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi, android.R.layout.simple_spinner_item);
		}
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);
		spinner1.setSelection(0);
		spinner1.setEnabled(true);

		spinner0.setAdapter(adapter2);
		spinner0.setSelection(0);
		spinner0.setEnabled(true);

		bacay_option = (RadioGroup) findViewById(R.id.bacay_option);

		rbNhatantat = (RadioButton) findViewById(R.id.rgametype1);
		rbChiachuong = (RadioButton) findViewById(R.id.rgametype2);
		cbDanhnuoc = (CheckBox) findViewById(R.id.cbDanhnuoc);
		// Choosing the first bacay mode disables the "danh nuoc" checkbox, because the OK handler
		// reads that checkbox only when the second mode is checked.
		bacay_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int checked = bacay_option.getCheckedRadioButtonId();
				if (checked == rbNhatantat.getId()) {
					cbDanhnuoc.setEnabled(false);
				} else {
					cbDanhnuoc.setEnabled(true);
				}
			}
		});

		if (LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.fun52) {
			linear_songuoichoi.setVisibility(View.GONE);
		}
		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
			hori.setVisibility(View.GONE);
			linear_muccuoc.setVisibility(View.VISIBLE);
		}

		// initUI runs before the per-game visibility changes below, so those changes override
		// whatever visibility initUI leaves.
		initUI();
		if (User.gameId == 8007) {
			chan_option.setVisibility(View.VISIBLE);
		}
		if (User.gameId == 8003 || User.gameId == 8009) {
			linear_xito.setVisibility(View.VISIBLE);
		}

		if (User.gameId == 8002) {
			bacay_option.setVisibility(View.VISIBLE);

		}

		// The button text size grows with both screen dimensions, for example (1920 + 1080) / 60 =
		// 50 px, which is then converted to sp.
		float size = (this.getDisplayMetrics().heightPixels + this.getDisplayMetrics().widthPixels) / 60f;
		size = UtilGame.pixelsToSp(this, size);
		curvalue = 0;
		rbs = new ArrayList<RadioButton>();
		// Each pass adds a formatted label to listStake and creates a radio button, so rbs and
		// listStake keep the same order as User.tableOptionList.
		for (int i = 0; i < User.tableOptionList.size(); i++) {
			listStake.add(UtilGame.formatAG(User.tableOptionList.get(i).M));
			final RadioButton rb = new RadioButton(this);
			// val is captured by the listener so that checking this button copies its stake into
			// curvalue.
			final int val = User.tableOptionList.get(i).M;

			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					if (arg1) {
						curvalue = val;
					}
				}
			});

			if (LQ.gameApp == LQ.Game.dautruong) {
				rb.setButtonDrawable(R.drawable.bg_radio_dautruong);
			}
			// D == 0 disables the option. D == 2 marks the option as the default only in create
			// mode, by giving it the shared id that the three groups are later told to check.
			int d = User.tableOptionList.get(i).D;
			if (d == 0) {
				rb.setEnabled(false);
			} else if (d == 1) {

			} else if (d == 2 && stake == 0) {
				rb.setId(preSelectedId);
			}

			// In settings mode the option whose value matches the incoming stake is marked
			// instead, so the dialog reopens on the stake already in use.
			if (stake > 0 && val == stake) {
				rb.setId(preSelectedId);
			}

			rb.setText(UtilGame.formatAG(val));
			rb.setTextSize(size - 1);
			rb.setTypeface(Typeface.DEFAULT_BOLD);
			rbs.add(rb);
		}

		// spinner2 lists the same stakes as the radio buttons; the c3 apps show it in place of the
		// scroll view, and the OK handler reads its position.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(TableCreateNew.this, android.R.layout.simple_spinner_item, listStake);
		spinner2.setAdapter(adapter);
		spinner2.setSelection(0);
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Choosing an option with D == 0 only shows a warning; the selection itself is
				// kept.
				if (User.tableOptionList.get(arg2).D == 0) {
					showShortToast(getString(R.string.notEnoughtMoneyCreateTable));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The options are split into thirds by integer division. With 10 options, indices 0–2 go
		// to group 1, 3–5 to group 2 and 6–9 to group 3; with 2 options, group 1 stays empty.
		for (int i = 0; i < User.tableOptionList.size() / 3; i++) {
			groupRad1.addView(rbs.get(i), dpyToPx(105), RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		for (int i = User.tableOptionList.size() / 3; i < User.tableOptionList.size() * 2 / 3; i++) {
			groupRad2.addView(rbs.get(i), dpyToPx(105), RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		for (int i = User.tableOptionList.size() * 2 / 3; i < User.tableOptionList.size(); i++) {
			groupRad3.addView(rbs.get(i), dpyToPx(105), RelativeLayout.LayoutParams.MATCH_PARENT);
		}

		// The preselected button is checked before the group listeners are attached on the
		// following lines, so the initial check does not clear the other groups. The button's own
		// listener still fires and sets curvalue.
		groupRad1.check(preSelectedId);
		groupRad2.check(preSelectedId);
		groupRad3.check(preSelectedId);

		bt_huy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		groupRad1.setOnCheckedChangeListener(listener1);
		groupRad2.setOnCheckedChangeListener(listener2);
		groupRad3.setOnCheckedChangeListener(listener3);

		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Create mode. Settings mode is the else branch further down.
				if (stake == 0) {
					// In the c3 apps the stake comes from spinner2's position rather than from the
					// radio buttons.
					if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
						curvalue = User.tableOptionList.get(spinner2.getSelectedItemPosition()).M;
						System.out.println("curvalue ===> " + curvalue);
					}
					int stake = curvalue;
					int vipMin = 0;
					if (User.gameId == 8010) {
					}
					if (User.gameId == 8006 || User.gameId == 8005 || User.gameId == 8004) {
					}
					if (User.gameId == 8007) {
					}
					if (User.gameId == 8009) {
						if (stake <= User.getInstance().get_ag()) {
							int time_per = getTimePer(spinner0.getSelectedItemPosition());
							int time_total = getTimePer(spinner1.getSelectedItemPosition());
							return;
						}
						showShortToast(getString(R.string.notEnoughtMoneyCreateTable).replace("Gold", LQ.getCoin()));
					}

					// The player must hold ten times the stake; for example, a stake of 500 needs
					// at least 5000.
					int agMin = stake * 10;
					// The spinner position is translated into an actual player count by
					// getNguoiChoi.
					int maxPlayer = getNguoiChoi(spinner1.getSelectedItemPosition());
					if (agMin > User.getInstance().get_ag()) {
						showShortToast(getString(R.string.notEnoughtMoneyCreateTable).replace("Gold", LQ.getCoin()));
					} else {
						try {
							// The waiting dialog is shown before sending. The catch dismisses it,
							// which also covers the checked JSONException that JSONObject.put can
							// throw.
							showWaitingDialogWithTitle(getString(R.string.processing));
							JSONObject jobj = null;
							System.out.println("curvalueStake ===> " + stake);
							if (User.gameId == 8007) {
								int chk_ga = 0;
								if (((CheckBox) findViewById(R.id.chk_ga)).isChecked()) {
									chk_ga = 1;
								}
								int chk_denlang = 0;
								if (((CheckBox) findViewById(R.id.chk_denlang)).isChecked()) {
									chk_denlang = 1;
								}
								int chk_huongdan = 0;
								if (((CheckBox) findViewById(R.id.chk_huongdan)).isChecked()) {
									chk_huongdan = 1;
								}
								// Each checkbox is sent as 0 or 1: chk_ga under "Type",
								// chk_huongdan under "Guide" and chk_denlang under "Fail".
								jobj = new JSONObject().put("Type", chk_ga).put("Guide", chk_huongdan).put("Fail", chk_denlang);
								CubeiaClient.getInstance().sendCreateTableRequest(stake, agMin, maxPlayer, vipMin, jobj);
							} else if (User.gameId == 8003) {
								int type = getLuatChoi(spinner0.getSelectedItemPosition());
								jobj = new JSONObject().put("Type", type);
								CubeiaClient.getInstance().sendCreateTableRequest(stake, agMin, maxPlayer, vipMin, jobj);
							} else if (User.gameId == 8002) {
								// If neither bacay radio button is checked, the type stays
								// CHOICHUONGDANHNUOC.
								int type = GameDataBacay.CHOICHUONGDANHNUOC;
								if (rbNhatantat.isChecked())
									type = GameDataBacay.NHATANTAT;
								else if (rbChiachuong.isChecked()) {
									if (cbDanhnuoc.isChecked()) {
										type = GameDataBacay.CHOICHUONGDANHNUOC;
									} else {
										type = GameDataBacay.CHOICHUONG;
									}
								}
								jobj = new JSONObject().put("Type", type);
								CubeiaClient.getInstance().sendCreateTableRequest(stake, agMin, maxPlayer, vipMin, jobj);
							} else {
								System.out.println(" stake ===> " + stake);
								// Games without extra options send a null options object.
								CubeiaClient.getInstance().sendCreateTableRequest(stake, agMin, maxPlayer, vipMin, jobj);
							}
						} catch (Exception e) {
							dismissWaitingDialog();
							showShortToast("Gửi tạo bạn bị lỗi.");
							e.printStackTrace();
						}
					}
				} else {
					// Settings mode stores the choice on User without any network call and closes
					// the dialog. The stake comes from curvalue even in the c3 apps.
					int mark = curvalue;
					int agMin = mark * 10;
					int vipMin = 0;
					if (User.gameId == 8007) { // chan
						int chk_ga = ((CheckBox) findViewById(R.id.chk_ga)).isChecked() ? 1 : 0;
						int chk_denlang = ((CheckBox) findViewById(R.id.chk_denlang)).isChecked() ? 1 : 0;

						int chk_huongdan = ((CheckBox) findViewById(R.id.chk_huongdan)).isChecked() ? 1 : 0;

						User.getInstance().settingTableChan(mark, agMin, vipMin, chk_ga, chk_denlang, chk_huongdan);
					} else if (User.gameId == 8002) {
						int type = GameDataBacay.CHOICHUONGDANHNUOC;
						if (rbNhatantat.isChecked())
							type = GameDataBacay.NHATANTAT;
						else if (rbChiachuong.isChecked()) {
							if (cbDanhnuoc.isChecked()) {
								type = GameDataBacay.CHOICHUONGDANHNUOC;
							} else {
								type = GameDataBacay.CHOICHUONG;
							}
						}
						User.getInstance().settingTableBacay(mark, agMin, vipMin, type);
					} else if (User.gameId == 8003) {
						int type = getLuatChoi(spinner0.getSelectedItemPosition());
						User.getInstance().settingTableXito(mark, agMin, vipMin, type);
					} else {
						User.getInstance().settingTable(mark, agMin, vipMin);
					}
					finish();

				}
			}
		});

		check1();
	}

	/**
	 * The shared id given to whichever radio button should start out checked.
	 */
	final int preSelectedId = 1222;

	/**
	 * When a button in group 1 is checked, groups 2 and 3 are cleared so that only one stake stays
	 * selected. Each of those groups' listeners is detached during clearCheck, which reports -1;
	 * otherwise that listener would run its own clearing and re-run check1. It is reattached
	 * afterwards.
	 */
	private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				groupRad2.setOnCheckedChangeListener(null);
				groupRad2.clearCheck();
				groupRad2.setOnCheckedChangeListener(listener2);

				groupRad3.setOnCheckedChangeListener(null);
				groupRad3.clearCheck();
				groupRad3.setOnCheckedChangeListener(listener3);
			}
			check1();
		}
	};

	/**
	 * The same mutual clearing as listener1, applied to groups 1 and 3.
	 */
	private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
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
	 * The same mutual clearing as listener1, applied to groups 1 and 2.
	 */
	private RadioGroup.OnCheckedChangeListener listener3 = new RadioGroup.OnCheckedChangeListener() {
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
	 * The stake of the most recently checked radio button; it stays 0 until a button is checked.
	 */
	int curvalue;

	private List<RadioButton> rbs = null;

	/**
	 * Later calls override earlier ones. For the c3/fun52 family, the root size, title margin,
	 * scroll-view size and button text size are set again inside the block below.
	 */
	public void initUI() {
		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {

		} else {
			// The root is 400 dp-y wide for 8007 and 380 for every other game, always at full
			// screen height. The c3 apps skip this step because their root size is set further
			// down.
			if (8002 == User.gameId || 8003 == User.gameId || 8009 == User.gameId) {
				setViewWidthByDPy(root, 380);
				root.getLayoutParams().height = (int) this.getDisplayMetrics().heightPixels;
			} else if (8007 == User.gameId) {
				setViewWidthByDPy(root, 400);
				root.getLayoutParams().height = (int) this.getDisplayMetrics().heightPixels;
			} else {
				setViewWidthByDPy(root, 380);
				root.getLayoutParams().height = (int) this.getDisplayMetrics().heightPixels;
			}
		}

		setViewSizeByDPy(linear_songuoichoi, 240, 35);
		setViewSizeByDPy(linear_muccuoc, 240, 35);

		((RelativeLayout.LayoutParams) linear_songuoichoi.getLayoutParams()).topMargin = dpyToPx(25);

		((RelativeLayout.LayoutParams) linear_muccuoc.getLayoutParams()).topMargin = dpyToPx(25);

		setViewHeightByDPy(chan_option, 35);
		setViewHeightByDPy(linear_xito, 35);
		setViewHeightByDPy(bacay_option, 35);

		setViewWidthByDPy(bt_ok, 90);
		setViewWidthByDPy(bt_huy, 90);
		setViewTextSize(bt_ok, tsize + 9.5f);
		setViewTextSize(bt_huy, tsize + 9.5f);

		setViewTextSize(text_title, tsize);

		((RelativeLayout.LayoutParams) text_title.getLayoutParams()).topMargin = dpyToPx(25);

		setViewSizeByDPy(relative_buttton, 200, 30);

		((RelativeLayout.LayoutParams) relative_buttton.getLayoutParams()).bottomMargin = dpyToPx(13);

		setViewSizeByDPy(hori, 300, 117);

		((RelativeLayout.LayoutParams) hori.getLayoutParams()).topMargin = dpyToPx(5);
		setViewHeightByDPx(spinner1, 22);
		setViewHeightByDPx(spinner0, 22);
		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
			// Games with an extra options row (8007, 8002, 8003) get a taller root, 300×230
			// instead of 290×200.
			if (8007 == User.gameId || 8002 == User.gameId || 8003 == User.gameId) {
				setViewSizeByDPy(root, 300, 230);
			} else {
				setViewSizeByDPy(root, 290, 200);
			}
			((RelativeLayout.LayoutParams) text_title.getLayoutParams()).topMargin = dpyToPx(4);

			setViewTextSize(text_title, tsize + 5f);

			setViewSizeByDPy(hori, 320, 117);

			((RelativeLayout.LayoutParams) hori.getLayoutParams()).topMargin = dpyToPx(8);
			((RelativeLayout.LayoutParams) linear_songuoichoi.getLayoutParams()).topMargin = dpyToPx(5);

			setViewSizeByDPy(relative_buttton, 200, 30);
			setViewTextSize(bt_ok, tsize + 3f);
			setViewTextSize(bt_huy, tsize + 3f);

			bt_ok.setTypeface(null, Typeface.BOLD);
			bt_huy.setTypeface(null, Typeface.BOLD);
			bt_ok.setBackgroundResource(R.drawable.bt_ok_3c);
			bt_huy.setBackgroundResource(R.drawable.choingay_3c);
			bt_ok.setTextColor(Color.parseColor("#000000"));
			bt_huy.setTextColor(Color.parseColor("#000000"));

			((TextView) findViewById(R.id.text)).setTextColor(Color.parseColor("#ffffff"));
			((TextView) findViewById(R.id.text)).setTextSize(tsize);

			((TextView) findViewById(R.id.text_muccuoc)).setTextSize(tsize);

			((TextView) findViewById(R.id.text1)).setTextColor(Color.parseColor("#9dfa07"));

			// fun52 and c3gold swap in their own button backgrounds after the shared c3 styling;
			// c3gold also switches the text colours to white.
			if (LQ.gameApp == LQ.Game.fun52) {

				bt_ok.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
				bt_huy.setBackgroundResource(R.drawable.bt_huy_3c);
			}
			if (LQ.gameApp == LQ.Game.c3gold) {
				bt_ok.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
				bt_huy.setBackgroundResource(R.drawable.c3gold_bg_button_huy);

				bt_ok.setTextColor(Color.parseColor("#ffffff"));
				bt_huy.setTextColor(Color.parseColor("#ffffff"));

				((TextView) findViewById(R.id.text_muccuoc)).setTextColor(Color.parseColor("#ffffff"));
				((TextView) findViewById(R.id.text)).setTextColor(Color.parseColor("#ffffff"));
				((TextView) findViewById(R.id.text1)).setTextColor(Color.parseColor("#ffffff"));

				text_title.setTextColor(Color.parseColor("#ffffff"));
			}

		} else {
			// Apps outside the c3/fun52 family keep their default backgrounds and only take the
			// custom typeface on the buttons.
			bt_ok.setTypeface(typeface1);
			bt_huy.setTypeface(typeface1);
		}
	}

	@Override
	public void gotoGame() {
		finish();
		super.gotoGame();
	}

	/**
	 * 0 means the dialog creates a new table; any other value means it edits settings for that
	 * stake.
	 */
	int stake = 0;

	/**
	 * Labels in the same order as User.tableOptionList, so a spinner2 position indexes both.
	 */
	List<String> listStake = new ArrayList<String>();

	/**
	 * Maps spinner0's position to the rule type sent for 8003: 0 gives 2, 1 gives 3, and any other
	 * position gives 10.
	 */
	public int getLuatChoi(int postion) {
		if (postion == 0) {
			return 2;
		} else if (postion == 1) {
			return 3;
		} else {
			return 10;
		}
	}

	/**
	 * Maps spinner1's position to a player count, from the largest count at position 0 downward.
	 * For example, with 8002, position 0 gives 9 and position 7 gives 2. Any position outside a
	 * game's table gives 100.
	 */
	public int getNguoiChoi(int postion) {
		if (8002 == User.gameId || User.gameId == 8010 || 8013 == User.gameId || 8014 == User.gameId) {
			if (postion == 0) {
				return 9;
			} else if (postion == 1) {
				return 8;
			} else if (postion == 2) {
				return 7;
			} else if (postion == 3) {
				return 6;
			} else if (postion == 4) {
				return 5;
			} else if (postion == 5) {
				return 4;
			} else if (postion == 6) {
				return 3;
			} else if (postion == 7) {
				return 2;
			}
		} else if (8003 == User.gameId || 8012 == User.gameId || 8015 == User.gameId) {
			if (postion == 0) {
				return 5;
			} else if (postion == 1) {
				return 4;
			} else if (postion == 2) {
				return 3;
			} else if (postion == 3) {
				return 2;
			}
		} else {
			if (postion == 0) {
				return 4;
			} else if (postion == 1) {
				return 3;
			} else if (postion == 2) {
				return 2;
			}
		}

		return 100;
	}

	/**
	 * Maps a position to a time value: 0 gives 10, 1 gives 15, 2 gives 20, and any other position,
	 * negatives included, gives 30.
	 */
	public int getTimePer(int postion) {
		if (postion == 0) {
			return 10;
		} else if (postion == 1) {
			return 15;
		} else if (postion == 2) {
			return 20;
		} else {
			return 30;
		}

	}

	/**
	 * Builds labels from getTimePer for positions 0–3, so each shown label matches the value later
	 * read back for the same position.
	 */
	private ArrayAdapter<CharSequence> createTimeAdapter() {
		ArrayAdapter<CharSequence> a = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		for (int i = 0; i < 4; i++) {
			a.add(String.valueOf(getTimePer(i)));
		}
		return a;
	}

	/**
	 * Uses the same table as getTimePer: 10, 15, 20, and 30 for any other position.
	 */
	public int getTimeTotal(int postion) {
		if (postion == 0) {
			return 10;
		} else if (postion == 1) {
			return 15;
		} else if (postion == 2) {
			return 20;
		} else {
			return 30;
		}

	}

	/**
	 * Players at VIP level 3 or below are held to the first player-count entry with the spinner
	 * locked. This runs at the end of onCreate and again after every radio change.
	 */
	void check1() {
		if (User.getInstance().get_vip() <= 3) {
			spinner1.setSelection(0);
			spinner1.setEnabled(false);
			spinner1.setClickable(false);
		} else {
			spinner1.setEnabled(true);
			spinner1.setClickable(true);
		}
	}

	/**
	 * Returns 100 for langquat, 1000 for dautruong and 0 for every other app.
	 */
	public int getMinAG() {
		if (LQ.gameApp == LQ.Game.langquat) {
			return 100;
		} else if (LQ.gameApp == LQ.Game.dautruong) {
			return 1000;
		} else {
			return 0;
		}
	}

}

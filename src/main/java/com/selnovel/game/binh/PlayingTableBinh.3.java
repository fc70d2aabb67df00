package com.selnovel.game.binh;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.AImageView;
import com.selnovel.util.HandUINewUtil;
import com.selnovel.util.SoundPlayer;
import com.welvivio.game.SettingDialogV2;
import com.welvivio.specialeffect.Glyphs;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableBinh extends SPlayingTable {

	private Button btnStartGame;

	private ImageView btnLeaveTable;

	private Button btnSoBai;
	private ImageView btnSetting;
	private Button btnXepBai;
	private Button btnXepLai;
	private Button btnReadyGame;
	ImageView avatar1;
	private TextView tv_view_state_msg;
	ImageView invitePlayer;
	ImageView[] img_invtive;
	TextView infoBan, text_show_time;
	private LinearLayout trenTayChi11, trenTayChi12, trenTayChi13, trenTayChi14;
	private LinearLayout trenTayChi21, trenTayChi22, trenTayChi23, trenTayChi24;
	private LinearLayout trenTayChi31, trenTayChi32, trenTayChi33, trenTayChi34;
	private RelativeLayout soBai1, soBai2, soBai3, soBai4;
	private RelativeLayout playerUser2, playerUser3, playerUser4;
	ImageView ketqua1_chi1, ketqua1_chi2, ketqua1_chi3;
	ImageView ketqua2_chi1, ketqua2_chi2, ketqua2_chi3;
	ImageView ketqua3_chi1, ketqua3_chi2, ketqua3_chi3;
	ImageView ketqua4_chi1, ketqua4_chi2, ketqua4_chi3;
	private TextView txt_chi1, txt_chi2, txt_chi3;
	TextView text_ketqua1, text_ketqua2, text_ketqua3, text_ketqua4;
	private RelativeLayout baitrentay1ContainerOk;
    private AImageView baitrentay[];
	private CountDownTimer countDownTimer;
	private CountDownTimer countDownTimer2;
	protected ImageLoader imageLoader;
	int count = 1, count2 = 1, count3 = 1, count4 = 1;
	private boolean timerHasStarted, timeStarted2;
	boolean isSoBai;
	RelativeLayout table_binh;
	int stake;
	int v_min;
	int ag_min;
	int first, ban, cuoc;
	Glyphs glyphs;
	private Runnable autoReady1;
	Runnable leaveTable;
	Runnable autoReady;
	private Handler hxUIData;

	public void clearUI() {
		trenTayChi11.removeAllViews();
		trenTayChi21.removeAllViews();
		trenTayChi31.removeAllViews();
		ketqua1_chi1.setVisibility(View.GONE);
		ketqua1_chi2.setVisibility(View.GONE);
		ketqua1_chi3.setVisibility(View.GONE);
		soBai1.removeAllViews();
		baitrentay1ContainerOk.removeAllViews();
		trenTayChi12.removeAllViews();
		trenTayChi22.removeAllViews();
		trenTayChi32.removeAllViews();
		ketqua2_chi1.setVisibility(View.GONE);
		ketqua2_chi2.setVisibility(View.GONE);
		ketqua2_chi3.setVisibility(View.GONE);
		soBai2.removeAllViews();
		trenTayChi13.removeAllViews();
		trenTayChi23.removeAllViews();
		trenTayChi33.removeAllViews();
		ketqua3_chi1.setVisibility(View.GONE);
		ketqua3_chi2.setVisibility(View.GONE);
		ketqua3_chi3.setVisibility(View.GONE);
		soBai3.removeAllViews();
		trenTayChi14.removeAllViews();
		trenTayChi24.removeAllViews();
		trenTayChi34.removeAllViews();
		ketqua4_chi1.setVisibility(View.GONE);
		ketqua4_chi2.setVisibility(View.GONE);
		ketqua4_chi3.setVisibility(View.GONE);
		soBai4.removeAllViews();
		count = 1;
		count2 = 1;
		count3 = 1;
		count4 = 1;
		txt_chi1.setVisibility(View.INVISIBLE);
		txt_chi2.setVisibility(View.INVISIBLE);
		txt_chi3.setVisibility(View.INVISIBLE);
		setAlphaButton(btnSoBai, 0f, false);
		setAlphaButton(btnXepBai, 0f, false);
		setAlphaButton(btnXepLai, 0f, false);
		text_ketqua1.setText(null);
		text_ketqua2.setText(null);
		text_ketqua3.setText(null);
		text_ketqua4.setText(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (LQ.gameApp == LQ.Game.c3gold) {
			setContentView(R.layout.binh_play_gold);
		} else {
			setContentView(R.layout.binh_play_test);
		}
		super.onCreate(savedInstanceState);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		GameDataBinh.getInstance().bindUI(this.hxUIData);
		glyphs = new Glyphs(this);
		initUI();
		updatePlayerStatus();
		ban = GameDataBinh.getInstance().tableNameCurrent.getId();
		cuoc = GameDataBinh.getInstance().tableNameCurrent.getMark();
		infoBan.setText(Html.fromHtml(getString(R.string.c3_game_txt_ban)
				+ ban + "<br>" + "<font color='yellow'>"
				+ getString(R.string.c3_game_txt_cuoc) + formatGold(cuoc)
				+ "</font>"));

		if (isAViewer() && !timeStarted2 == true) {
			int agianTime = 90 - GameDataBinh.getInstance().timed;
			text_show_time.setVisibility(View.INVISIBLE);
			timeStarted2 = true;
			countDownProgressBar2(agianTime * 1000);
		}

		leaveTable = new Runnable() {
			@Override
			public void run() {
				btnLeaveTable.setVisibility(View.VISIBLE);
				btnLeaveTable.setEnabled(true);
			}
		};
		hxUIData.postDelayed(leaveTable, 2000);
		btnXepBai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay = GameDataBinh
						.getInstance().players.get(User.currentIndexPlayer)
						.XepChi(GameDataBinh.getInstance().players
								.get(User.currentIndexPlayer).baitrentay);
				System.out.println(GameDataBinh.getInstance().players
						.get(User.currentIndexPlayer).baitrentay);
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.resetCard();
				updateAfterOrder();
				SoundPlayer.playSoundBinh(PlayingTableBinh.this, 3);
			}
		});

		btnReadyGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (User.getPlayingtable() != null) {
						GameDataBinh.getInstance().players.get(User.currentIndexPlayer).sansang();
					}
				} catch (Exception e) {}
			}
		});

		btnStartGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.start();
				GameDataBinh.getInstance().isRunning();
			}
		});

		btnLeaveTable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CubeiaClient.getInstance().sendLeaveTable();
				if (autoReady1 != null) {
					hxUIData.removeCallbacks(autoReady1);
				}
				if (autoReady != null) {
					hxUIData.removeCallbacks(autoReady);
				}
				if (timerHasStarted && countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
					timerHasStarted = false;
				}

			}
		});

		btnSoBai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (btnSoBai.getText().toString()
						.equals(getString(R.string.c3_binh_sobai))) {
					System.out.println(GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay);
					GameDataBinh
							.getInstance()
							.players
							.get(User.currentIndexPlayer)
							.xepbaixong(
									"fsc",
									GameDataBinh.getInstance().players
											.get(User.currentIndexPlayer).baitrentay);
					if (!isSoBai) {
						isSoBai = true;
						habai();
					}
					SoundPlayer.playSoundBinh(PlayingTableBinh.this, 2);
				}

				if (btnSoBai.getText().toString()
						.equals(getString(R.string.c3_binh_xeplai))) {
					GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
							.xeplai("ufsc");
					if (isSoBai)
						isSoBai = false;

				}

			}
		});

		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSettingsDialog();
			}
		});

		btnXepLai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (btnXepLai.getText().toString()
						.equals(getString(R.string.c3_binh_doichi))) {
					System.out.println(GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay);
					GameDataBinh
							.getInstance()
							.players
							.get(User.currentIndexPlayer).baitrentay = GameDataBinh
							.getInstance()
							.players
							.get(User.currentIndexPlayer)
							.doichi(
									GameDataBinh.getInstance().players
											.get(User.currentIndexPlayer).baitrentay);
					System.out.println(GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay);
					baitrentay1ContainerOk.removeAllViews();
					baitrentay = new AImageView[GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay.size()];
					for (int i = 0; i <= GameDataBinh.getInstance().players
							.get(User.currentIndexPlayer).baitrentay.size() - 1; ++i) {
						AImageView img = new AImageView(PlayingTableBinh.this);
						img.setImageResource(0);
						img.setImageResource(GameDataBinh.getInstance().players
								.get(User.currentIndexPlayer).baitrentay.get(i)
								.getImageResourceId());
						img.setVisibility(View.VISIBLE);
						baitrentay[i] = img;
					}
					HandUINewUtil.getInstance()
							.updateCardForContainerNewBinh(baitrentay,
									baitrentay1ContainerOk, false, false,
									UtilScreenBinh.getSizeRelative(45),
									UtilScreenBinh.getLeft(170),
									UtilScreenBinh.getMarginLeftRelative(45),
									UtilScreenBinh.getTopRelative(150),
									UtilScreenBinh.getTopRelative(150),
									UtilScreenBinh.getTopOtherRelative(50));
					getChi();
					initDragable(baitrentay);
				}

			}
		});

		if (invitePlayer != null) {
			invitePlayer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject data = new JSONObject();
								data.put("evt", "ivp");
								data.put("T", 0);
								data.put("AG", cuoc);
								CubeiaClient.getInstance().sendServicePacket(
										data.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();

				}
			});
		}

		// Wake up the worker thread waiting on the monitor
		synchronized (monitor) {
			monitor.notifyAll();
			Log.i("BINH", "PLAYINGTABLE wake the worker thread up");
		}
	}

	@Override
	public void show_setting_dialog(int oldStake, int minAG) {
		if (LQ.gameApp == LQ.Game.dautruong
				|| LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			SettingDialogV4 settingDialog = new SettingDialogV4(PlayingTableBinh.this, stake, v_min, ag_min, 100, 100, 100);
			settingDialog.show();
		}else{
			SettingDialogV2 settingV2 = new SettingDialogV2(this, stake, v_min,ag_min);
			settingV2.show();
		}
	}

	public void updatePlayerStatus() {
		if (User.getPlayingtable() == null) {
			return;
		}
		isSoBai = false;

		playerUser2.setVisibility(GameDataBinh.getInstance().players.size() >= 2 ? View.VISIBLE
				: View.INVISIBLE);
		playerUser3.setVisibility(GameDataBinh.getInstance().players.size() >= 3 ? View.VISIBLE
				: View.INVISIBLE);
		playerUser4.setVisibility(GameDataBinh.getInstance().players.size() >= 4 ? View.VISIBLE
				: View.INVISIBLE);
		btnReadyGame.setVisibility(View.INVISIBLE);
		btnStartGame.setVisibility(View.INVISIBLE);
		btnReadyGame.setEnabled(true);
		if (LQ.gameApp == LQ.Game.langquat
				|| LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao || User.isAViewer) {
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.INVISIBLE);
			}
		} else {
			for (int i = 0; i < img_invtive.length; i++) {
				img_invtive[i].setVisibility(View.VISIBLE);
			}
		}

		if (first > 0) {
			btnLeaveTable.setVisibility(View.VISIBLE);
			btnLeaveTable.setEnabled(true);
		}
		btnXepLai.setText(R.string.c3_binh_doichi);
		setAlphaView(table_binh, 1f);
		setAlphaButton(btnSoBai, 0f, false);
		setAlphaButton(btnXepBai, 0f, false);
		setAlphaButton(btnXepLai, 0f, false);
		boolean check = true;
		for (int i = 0; i <= GameDataBinh.getInstance().players.size() - 1; ++i) {
			PlayerBinh u = GameDataBinh.getInstance().players.get(i);
			updateProfileUser(i, u, GameDataBinh.getInstance().players.size());
			if (!(check && GameDataBinh.getInstance().players.get(i).is_isStarted())) {
				check = false;
			} else {
				check = true;
			}
		}
		if (isAViewer()) {
			tv_view_state_msg.setVisibility(View.INVISIBLE);
			showShortToast(getString(R.string.c3_xocdia_error1));
			return;
		}
		if (GameDataBinh.getInstance().isReconnect) {
			tv_view_state_msg.setVisibility(View.INVISIBLE);
			isSoBai = true;
			return;
		}
		if (GameDataBinh.getInstance().lookupIndexPlayer(User.getInstance().getInGameName()) ==  0
				&& !GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.is_isStarted()) {
			UrlImageViewHelper.setUrlDrawable(avatar1,
					GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
							.getUrl());
			timerHasStarted = true;
			GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
					.sansang();
		}
		if (timeStarted2 && countDownTimer2 != null) {
			countDownTimer2.cancel();
			countDownTimer2 = null;
			text_show_time.setText("");
			timeStarted2 = false;
		}

		tv_view_state_msg.setVisibility(View.INVISIBLE);
		btnReadyGame.setVisibility(GameDataBinh.getInstance().players.get(
				User.currentIndexPlayer).is_isStarted() ? View.INVISIBLE
				: View.VISIBLE);
		btnStartGame.setVisibility((GameDataBinh.getInstance().players.size() > 1)
				&& (User.currentIndexPlayer == 0) && check
				&& GameDataBinh.getInstance().isNotStart() ? View.VISIBLE
				: View.INVISIBLE);

		if (isNotAViewer()
				&& GameDataBinh.getInstance().lookupIndexPlayer(GameDataBinh
						.getInstance().players.get(User.currentIndexPlayer)
						.getInGameName()) > 0
				&& !GameDataBinh.getInstance().players.get(User.currentIndexPlayer)
						.is_isStarted()) {
			countDownSanSang();
		}
	}


}

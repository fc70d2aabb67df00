package com.selnovel.game.chan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayingTableChan extends SPlayingTable {
	public enum State {
		S0, S1, S3
	}

	int stake, id, ag_min, v_min, type, huongdan, denlang;
	String name;
	TextView tableInfo, infoBan, deckImg;
	RelativeLayout rootView;
	ImageButton btnLeaveTable;
	Button btnReadyGame, btnStartGame;
	private RelativeLayout[] player_profile = new RelativeLayout[4];

	public ThisPlayer thisPlayer;
	public ArrayList<Player> players;
	boolean[] occupiedPosition;
	public State state;
	public CountDownTimer countDownTimer;
	
	Const mconst;
	ArrayList<Player> collisionIPlist;
	ImageView[] img_invite; // index 0 is the current player

	@Override
	public void showInviteBox(JSONArray arr) throws JSONException {
		com.welvivio.game.InviteDialog inviteDialog = new com.welvivio.game.InviteDialog(this, arr, stake);
		inviteDialog.show();
	}

	public void setTableProperty(String n, int s, int i, int ag_min,
			int v_min, int t, int huongdan, int denlang) {
		name = n;
		stake = s;
		id = i;
		this.ag_min = ag_min;
		this.v_min = v_min;
		type = t;
		this.denlang = denlang;
		this.huongdan = huongdan;
		Log.d("SET TABLE PROPS", name + " " + stake + " " + id + " ");
		infoBan.setText(Html.fromHtml("Bàn: " + id
				+ "   <font color='yellow'><br>Cược: " + formatGold(stake)
				+ "</font>"));
		TextView cauhinh = (TextView) findViewById(R.id.cauhinh);
		cauhinh.setText(" " + (type == 1 ? "gà" : "")
				+ (type + denlang == 2 ? " + " : "")
				+ (denlang == 1 ? "đền làng" : "")
				+ (type + denlang + huongdan * 2 >= 3 ? " + " : "")
				+ (huongdan == 1 ? "hướng dẫn" : ""));
		if (type == 0 && huongdan == 0 && denlang == 0) {
			TextView cauhinh1 = (TextView) findViewById(R.id.cauhinh);
			cauhinh1.setVisibility(View.GONE);
			infoBan.setText(Html.fromHtml("Bàn: " + id
					+ "<br> <font color='yellow'>Cược: " + formatGold(stake) + "</font>"));
		} else {
			infoBan.setText(Html.fromHtml("Bàn: " + id + "   <font color='yellow'>Cược: " + formatGold(stake)
					+ "</font>"));
		}
	}

	public void changeTableProperty(int s, int v_min, int ag_min, int t,
			int huongdan, int denlang) {
		stake = s;
		this.v_min = v_min;
		this.ag_min = ag_min;
		type = t;
		this.denlang = denlang;
		this.huongdan = huongdan;
		Log.d("CHANGE TABLE PROPS", name + " " + stake + " " + id + " ");

		TextView cauhinh = (TextView) findViewById(R.id.cauhinh);
		cauhinh.setText(" " + (type == 1 ? "gà" : "")
				+ (type + denlang == 2 ? " + " : "")
				+ (denlang == 1 ? "đền làng" : "")
				+ (type + denlang + huongdan * 2 >= 3 ? " + " : "")
				+ (huongdan == 1 ? "hướng dẫn" : ""));
		if (type == 0 && huongdan == 0 && denlang == 0) {
			TextView cauhinh1 = (TextView) findViewById(R.id.cauhinh);
			cauhinh1.setVisibility(View.GONE);
			infoBan.setText(Html
					.fromHtml("Bàn: " + id + "<br> <font color='yellow'>Cược: "
							+ UtilGame.formatAG(stake) + "</font>"));
		} else {
			TextView cauhinh1 = (TextView) findViewById(R.id.cauhinh);
			cauhinh1.setVisibility(View.VISIBLE);
			infoBan.setText(Html
					.fromHtml("Bàn: " + id
							+ "   <font color='yellow'>Cược: "
							+ UtilGame.formatAG(stake) + "</font>"));
		}

		for (Player pl : players) {
			pl.tableSettingHasChanged();
		}

		showShortToast("Cấu hình bàn chơi đã thay đổi.");
		updateReadyStatus();
		inviteSAPlayer(this.stake);
	}

	@Override
	public void clearTable() {
		for (Player datum : players) {
			// remove old cards
			for (CCard card : datum.cards) {
				rootView.removeView(card);
			}
			for (CCard card : datum.cards1) {
				rootView.removeView(card);
			}
			for (CCard card : datum.cards2) {
				rootView.removeView(card);
			}
		}
		players.clear();
		for (int i = 0; i < 4; i++) {
			player_profile[i].setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void removePlayer(String playerName) {
		Player toRemove = getPlayer(playerName);
		for (CCard card : toRemove.cards1) {
			rootView.removeView(card);
		}
		for (CCard card : toRemove.cards2) {
			rootView.removeView(card);
		}
		toRemove.standUp();
		if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold)
			img_invite[toRemove.seat_no].setVisibility(View.VISIBLE);
		players.remove(toRemove);
	}

	@Override
	public void addPlayer(String n, int ag, int lq, int vip, boolean isReady, int ik,
			String img_url, String sIP) {
		// player's position is not set here, it is set in updateAllPlayerPosition
		if (n.equalsIgnoreCase(User.getInstance().getInGameName())) {
			thisPlayer = new ThisPlayer(n, ag, lq, vip, isReady, ik, img_url, sIP);
			players.add(thisPlayer);
		} else {
			Player newPlayer = new OtherPlayer(n, ag, lq, vip, isReady, ik, img_url, sIP);
			players.add(newPlayer);
		}
	}

	public void addPlayer(String n, int ag, int lq, int vip, boolean isReady, int ik,
			String img_url, String sIP, int ncard) {
		players.add(new OtherPlayer(n, ag, lq, vip, isReady, ik, img_url, sIP, ncard));
	}

	public void checkColiisionIP() {
		collisionIPlist.clear(); // xoá ds IP từ ván trước
		collisionIPlist = new ArrayList<Player>();
		for (int i = 0; i < players.size(); i++) {
			for (int j = i + 1; j < players.size(); j++) {
				if (players.get(i).sIP.equalsIgnoreCase(players.get(j).sIP)) {
					collisionIPlist.add(players.get(i));
					collisionIPlist.add(players.get(j));
				}
			}
		}
		for (Player pl : collisionIPlist) {
			pl.v_name.setTextColor(Color.parseColor("#ff0000"));
		}
	}

	@Override
	public void updateAllPlayerPosition() {
		for (Player pl : players) {
			if (pl.v_name != null) {
				pl.standUp();
			}
		}
		if (state != State.S1) {
			for (ImageView img : img_invite) {
				img.setVisibility(View.VISIBLE);
			}
		}
		if (players.size() == 2) {
			// two players sit facing each other
			thisPlayer.take_a_seat(0);
			thisPlayer.v_name.setTextColor(Color.parseColor("#ffffff"));
			int i = 0;
			if (players.indexOf(thisPlayer) == 0)
				i = 1;
			if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold) {
				img_invite[1].setVisibility(View.VISIBLE);
				img_invite[3].setVisibility(View.VISIBLE);
			}
			players.get(i).take_a_seat(2);
			players.get(i).v_name.setTextColor(Color.parseColor("#ffffff"));
		} else {
			for (Player pl : players) {
				// seat relative to this player's logical position
				int plLogicalPosition = players.indexOf(pl); // 0, 1, 2, or 3
				int thisPlayerLogicalPositon = players.indexOf(thisPlayer); // 0,
																				// 1,
																				// 2
																				// or
																				// 3
				// number of position shifts = 4 - thisPlayerLogicalPositon
				int seat_no = (plLogicalPosition + 4 - thisPlayerLogicalPositon) % 4;
				Log.i("PlayingTable Chan", name + " take seat " + seat_no);
				pl.take_a_seat(seat_no);
				pl.v_name.setTextColor(Color.parseColor("#ffffff"));
			}

		}
	}

	@Override
	public void leaveTable() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		finish();
	}

	public void forcedLeaveTable() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		setTextTableInfo(getString(R.string.forced_inviteout));
		User.getInstance().leaveTable = true;

		tableInfo.setVisibility(View.VISIBLE);
		tableInfo.setTextColor(0xFFF00000);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
		getHandler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 3000);
	}

	public Player getPlayer(String name_) {
		Player pl = null;
		for (int i = 0; i < players.size(); i++) {
			pl = players.get(i);
			if (pl.name.equalsIgnoreCase(name_)) {
				return pl;
			}
		}
		return null;
	}

	public Player getPlayer(int position) {
		return players.get(position);
	}

	public void updateReadyStatus() {
		btnLeaveTable.setVisibility(View.VISIBLE);
		if (state != State.S1) {
			if (thisPlayer.isReady)
				btnReadyGame.setVisibility(View.INVISIBLE);
			else {
				btnReadyGame.setVisibility(View.VISIBLE);
				btnReadyGame.bringToFront();
			}
			boolean isAllReady = true;
			for (int i = 0; i < players.size(); i++) {
				isAllReady = isAllReady && players.get(i).isReady;
				players.get(i).v_readyState
						.setVisibility(players.get(i).isReady ? View.VISIBLE
								: View.INVISIBLE);
			}
			Log.d("ReadyStatus", (isAllReady ? "allReady" : "notAllReady"));
			btnStartGame.setVisibility(View.INVISIBLE);
			if (isAllReady && thisPlayer.isHost && state == State.S0
					&& players.size() > 1) {
				btnStartGame.setVisibility(View.VISIBLE);
				btnStartGame.bringToFront();
			}
		} else {
			btnReadyGame.setVisibility(View.INVISIBLE);
			btnStartGame.setVisibility(View.INVISIBLE);
			btnLeaveTable.setVisibility(View.INVISIBLE);
		}
	}

	public void setTextTableInfo(String s) {
		tableInfo.setText(s);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
	}

	public void setPlayingTableInViewingState(boolean b) {
		thisPlayer.viewing = b;
		TextView viewingStateText = (TextView) findViewById(R.id.viewingStateText);
		float size = displaymetrics.heightPixels / 22;
		size = UtilGame.pixelsToSp(getApplicationContext(), size);
		viewingStateText.setTextSize(size);
		if (b) {
			viewingStateText.setVisibility(View.VISIBLE);
			btnLeaveTable.setVisibility(View.VISIBLE);
		} else
			viewingStateText.setVisibility(View.INVISIBLE);
	}

	public void finishThisGame() {
		playSound(R.raw.finished);
		getHandler().postDelayed(new Runnable() {
			public void run() {
				// set play vs state to waiting
				state = State.S0;
				btnLeaveTable.setVisibility(View.VISIBLE);
				btnLeaveTable.setEnabled(true);
				if (thisPlayer.isHost)
					thisPlayer.setReady(true);
				else
					// show Btn ready
					if (!thisPlayer.isReady) {
						System.out.println("SHOW Btn Ready after finish");
						btnReadyGame.setVisibility(View.VISIBLE);
						startCountingQuitGame();
					}
				updateReadyStatus();
			}
		}, 2000);

		// reset ready status for all
		for (Player pl : players) {
			if (pl.isHost == true) {
				pl.setReady(true);
				continue;
			} else
				pl.setReady(false);
		}
		updateReadyStatus();
		// change message
		if(countDownTimer != null) countDownTimer.cancel();
		setTextTableInfo("");
		deckImg.setVisibility(View.INVISIBLE);

	}

	public void startCountingQuitGame() {
		if(countDownTimer != null) countDownTimer.cancel();
		countDownTimer = new CountDownTimer(22000, 1000) {

			@Override
			public void onFinish() {

			}

			@Override
			public void onTick(long millisUntilFinished) {
				setTextTableInfo("Hãy sẵn sàng. Bạn còn " + millisUntilFinished
						/ 1000 + " giây.");
				tableInfo.setVisibility(View.VISIBLE);
			}
		}.start();
	}

	int getCardHeight() {
		return (int) (getDisplayMetrics(this).heightPixels * 0.17f);
	}

	int getFreePos() {
		for (int i = 0; i < 4; i++) {
			if (occupiedPosition[i] == false) {
				return i;
			}
		}
		return -1;
	}

	public Bitmap getBitmapOfView(View v) {
		View rootview = v.getRootView();
		rootview.setDrawingCacheEnabled(true);
		Bitmap bmp = rootview.getDrawingCache();
		return bmp;
	}

	public void createImageFromBitmap(Bitmap bmp) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
		// Generate an unique name
		Date date = new Date();
		Timestamp timeStamp = new Timestamp(date.getTime());
		File folder = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/langquat/");
		if (!folder.exists())
			folder.mkdirs();
		String storePath = folder.getPath() + "/lq " + timeStamp.toString()
				+ ".jpg";
		storePath = storePath.replace(':', '_');
		storePath = storePath.replace('-', '_');
		File imageFile = new File(storePath);

		try {
			// Save to file
			imageFile.createNewFile();
			FileOutputStream ostream = new FileOutputStream(imageFile);
			ostream.write(bytes.toByteArray());
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cardFlyingEffect(final ImageView card, int[] from, int[] to,
			int w, int h) {
		cardFlyingEffect(card, from, to, w, h, 30);
	}

	public void cardFlyingEffect(final ImageView card, int[] from, int[] to,
			int w, int h, int start_time) {
		final ImageView flyingCard = new ImageView(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w,h);
		rl.leftMargin = from[0];
		rl.topMargin = from[1];
		rootView.addView(flyingCard, rl);
		flyingCard.setImageDrawable(card.getDrawable());
		flyingCard.setVisibility(View.VISIBLE);
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(flyingCard, "x",
				to[0]);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(flyingCard, "y",
				to[1]);
		AnimatorSet animset = new AnimatorSet();
		animset.setDuration(200);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(anim1, anim2);
		animset.setStartDelay(start_time);
		animset.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				flyingCard.setVisibility(View.GONE);
				rootView.removeView(flyingCard);
				card.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start();
	}

	public int[] getDealingLocation(int pos) {
		int[] point = new int[2];
		if (pos == 0) {
			point[0] = getDisplayMetrics().widthPixels / 2;
			point[1] = getDisplayMetrics().heightPixels / 2
					+ mconst.myCH * 5 / 4;
		} else if (pos == 1) {
			point[0] = getDisplayMetrics().widthPixels / 2 + mconst.myCH * 5 / 4;
			point[1] = getDisplayMetrics().heightPixels / 2;
		} else if (pos == 2) {
			point[0] = getDisplayMetrics().widthPixels / 2;
			point[1] = getDisplayMetrics().heightPixels / 2 - mconst.myCH * 5 / 4;
		} else if (pos == 3) {
			point[0] = getDisplayMetrics().widthPixels / 2 - mconst.myCH * 5 / 4;
			point[1] = getDisplayMetrics().heightPixels / 2;
		} else if (pos == 4) {
			// = 4 deck
			point[0] = getDisplayMetrics().widthPixels / 2;
			point[1] = getDisplayMetrics().heightPixels / 2;
		}
		return point;
	}

	public int getPosDegree(int pos) {
		return (pos == 0 ? 180 : (pos == 1 ? 90 : (pos == 2 ? 0 : 270)));
	}

}

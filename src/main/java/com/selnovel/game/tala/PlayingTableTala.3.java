package com.selnovel.game.tala;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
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

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SettingDialogV2;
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

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {

	@Override
	public void show_setting_dialog(int oldStake, int minAG) {
		if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
			SettingDialogV4 settingDialog = new SPlayingTable.SettingDialogV4(this, stake, v_min, ag_min, 100, 100, 100);
			settingDialog.show();
		}else {
			SettingDialogV2 settingV2 = new SettingDialogV2(this, stake, v_min, ag_min);
			settingV2.show();
		}
	}

	int stake;

	String name;
	int id;
	int v_min;
	int ag_min;
	
	// S0: waiting between games, S1: a game is running
	public enum State {S0, S1, S3};
	public State state;

	public ArrayList<Player> players;

	/** Layout part */
	RelativeLayout rootView;

	private RelativeLayout[] player_profile = new RelativeLayout[4];

	TextView tableInfo;
	TextView infoBan;
	ImageButton btnLeaveTable;
	ImageView[] img_invite = new ImageView[4];
	Button btnReadyGame, btnStartGame;
	
	@Override
	public void showInviteBox(JSONArray arr) throws JSONException {
		com.welvivio.game.InviteDialog inviteDialog = new com.welvivio.game.InviteDialog(PlayingTableTala.this, arr,stake);
		inviteDialog.show();
	}


	public void setTableProperty(String name, int stake, int id, int ag, int v) {
		
		this.name = name;
		this.stake = stake;
		this.id = id;
		this.ag_min = stake*ag;
		this.v_min = v;
		
		Log.d("SET TABLE PROPS", name + " " + stake + " " + id + " ");
		infoBan.setText(Html.fromHtml("Bàn: " + id + "<br>" + "<font color='yellow'>Cược: "+ formatGold(stake) + "</font>"));
	}
	
	public void changeTableProperty(int stake, int next_v_min, int next_ag_min) {
		this.stake = stake;
		this.v_min = next_v_min;
		this.ag_min = next_ag_min;
		Log.d("CHANGE TABLE PROPS", name + " " + stake + " " + id + " ");
		infoBan.setText(Html.fromHtml("Bàn: " + id + "<br>" + "<font color='yellow'>Cược: "+ formatGold(stake) + "</font>"));
		for(Player player : players) {
			player.tableSettingHasChanged();
		}
		updateReadyStatus();
		inviteSAPlayer(this.stake);
	}

	@Override
	public void clearTable() {
		players.clear();
		for (int i = 0; i < 4; i++)
			player_profile[i].setVisibility(View.INVISIBLE);
	}

	@Override
	public void removePlayer(String name) {
		Player player = getPlayer(name);
		if(player!= null) {
			player.standUp();
			if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold)

				img_invite[player.getSeatNo()].setVisibility(View.VISIBLE);
			players.remove(player);
		}
	}

	@Override
	public void addPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP) {
		if (name.equalsIgnoreCase(User.getInstance().getInGameName()))
			players.add(thisPlayer = new ThisPlayer(name, ag, lq, vip, isReady, ik, imgUrl, sIP));
		else 
			players.add (new OtherPlayer(name, ag, lq, vip, isReady, ik, imgUrl, sIP));
	}
	
	public void addPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP, int ncards) {
		players.add (new OtherPlayer(name, ag, lq, vip, isReady, ik, imgUrl, sIP, ncards));
	}
	
	ArrayList<Player> collisionIPlist;
	// Marks in red the names of players who share the same IP address.
	public void checkColiisionIP() {
		collisionIPlist.clear();
		collisionIPlist = new ArrayList<Player>();
		for(int i = 0; i<players.size(); i++) {
			for(int j = i+1; j<players.size(); j++) {
				if(players.get(i).sIP.equalsIgnoreCase(players.get(j).sIP)) {
					collisionIPlist.add(players.get(i));
					collisionIPlist.add(players.get(j));
				}
			}
		}
		for ( Player player : collisionIPlist) {
			player.v_name.setTextColor(Color.parseColor("#ff0000"));
		}
	}

	@Override
	public void updateAllPlayerPosition() {
		if(startGameCountDown != null) {
			startGameCountDown.cancel();
			if (thisPlayer.savatar != null)
				thisPlayer.savatar.stop();
		}
		for(Player player : players) {
			if(player.v_name != null) {
				player.standUp();
			}
		}
		if (state != State.S1)
			for(ImageView img: img_invite) {
				img.setVisibility(View.VISIBLE);				
			}
		if(players.size() == 2) {
			thisPlayer.take_a_seat(0);
			thisPlayer.v_name.setTextColor(Color.parseColor("#ffffff"));
			int i = players.indexOf(thisPlayer) == 0 ? 1 : 0;
			if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold)
			{
				img_invite[1].setVisibility(View.VISIBLE);
				img_invite[3].setVisibility(View.VISIBLE);				
			}
			
			players.get(i).take_a_seat(2);
			players.get(i).v_name.setTextColor(Color.parseColor("#ffffff"));

			
		}
		else {
			for(Player player : players) {
				int plLogicalPosition = players.indexOf(player);
				int thisPlayerLogicalPositon  = players.indexOf(thisPlayer);
				// seats are counted relative to this player, who always sits at seat 0
				int seat_no = (plLogicalPosition + 4 - thisPlayerLogicalPositon  ) % 4;
				Log.i("PlayingTable Tala", name + " take seat " + seat_no);
				player.take_a_seat(seat_no);
				player.v_name.setTextColor(Color.parseColor("#ffffff"));

			}
		}
		checkColiisionIP();
	}
	

	@Override
	public void leaveTable() {
		if(countDownTimer != null)
			countDownTimer.cancel();
		finish();
	}
	
	public void forcedLeaveTable() {
		if(countDownTimer != null)
			countDownTimer.cancel();
		setTextTableInfo(getString(R.string.forced_inviteout));
		User.getInstance().leaveTable = true;
		tableInfo.setVisibility(View.VISIBLE);
		tableInfo.setTextColor(0xFFF00000);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
		countDownTimer = new CountDownTimer(3000, 3000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			}
			
			@Override
			public void onFinish() {
				finish();
			}
		}.start();
	}


	/**
	 * @return player with given name, null if not found
	 */
	public Player getPlayer(String name) {
		for (int i = 0; i < players.size(); i++) {
			Player pl = players.get(i);
			if (pl.name.equalsIgnoreCase(name))
				return pl;
		}
		return null;
	}

	public Player getPlayer(int position) {
		return players.get(position);
	}

	public void updateReadyStatus() {		
		btnLeaveTable.setVisibility(View.VISIBLE);
		if (startGameCountDown != null) {
			startGameCountDown.cancel();
			if (thisPlayer.savatar != null)
				thisPlayer.savatar.stop();
		}
		if (state != State.S1) {
			if (thisPlayer.isHost) {
				String you = UtilGame.getlocalstring("<vi>Bạn</vi><en>You</en>");
				tableInfo.setText(getString(R.string.common_changehost).replace("/name/", you));
				tableInfo.setVisibility(View.VISIBLE);
			}

			if (thisPlayer.isReady) {
				btnReadyGame.setVisibility(View.INVISIBLE);
			}
			else {
				btnReadyGame.setVisibility(View.VISIBLE);
				btnReadyGame.bringToFront();
			}

			boolean isAllReady = true;

			for (int i = 0; i < players.size(); i++) {
				isAllReady &= players.get(i).isReady;
				players.get(i).v_readyState.setVisibility(players.get(i).isReady? View.VISIBLE: View.INVISIBLE);
			}
			Log.d("ReadyStatus", (isAllReady ? "allReady" : "notAllReady"));
			btnStartGame.setVisibility(View.INVISIBLE);
			if (isAllReady && thisPlayer.isHost && state == State.S0 && players.size() > 1) {
				btnStartGame.setVisibility(View.VISIBLE);
				btnStartGame.bringToFront();
				if (thisPlayer.savatar != null)
					thisPlayer.savatar.start(20);

				// the host must start the game within 20 seconds or leaves the table
				startGameCountDown = new CountDownTimer(20000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						setTextTableInfo("Hãy bắt đầu. Bạn còn " + millisUntilFinished / 1000 + " giây.");
						tableInfo.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						thisPlayer.send_leaveTable();
					}
				}.start();
			}
		}
		else {
			btnReadyGame.setVisibility(View.INVISIBLE);
			btnStartGame.setVisibility(View.INVISIBLE);
			if (LQ.gameApp != LQ.Game.c3gold)
			btnLeaveTable.setVisibility(View.INVISIBLE);
			tableInfo.setVisibility(View.INVISIBLE);
		}
	}

	public void setTextTableInfo(String content) {
		tableInfo.setText(content);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
	}
	// While only viewing the table, the viewing label and the leave button are shown.
	public void setPlayingTableInViewingState(boolean viewing) {
		thisPlayer.viewing = viewing;
		TextView viewingStateText = (TextView) findViewById(R.id.viewingStateText);
		if (viewing) {
			viewingStateText.setVisibility(View.VISIBLE);
			btnLeaveTable.setVisibility(View.VISIBLE);
		}
		else {
			viewingStateText.setVisibility(View.INVISIBLE);
		}
	}

	public void finishThisGame() {
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				state = State.S0;
				btnLeaveTable.setVisibility(View.VISIBLE);
				btnLeaveTable.setEnabled(true);
				updateReadyStatus();
			}
		}, 2000);
		updateReadyStatus();
		if(countDownTimer != null) { 
			countDownTimer.cancel();
		}
		setTextTableInfo("");
		setDeckCardInvisible();
		for (Player player : players) {
			if (player.baidadanh != null){
				for (ImgCard imgCard : player.baidadanh) {
					imgCard.setColorFilter(0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
				}
			}
		}
		thisPlayer.btn_habai.setVisibility(View.GONE);
		if (!thisPlayer.viewing) {
			User.updateSovandachoi();
		}
	}

	public CountDownTimer countDownTimer;

	public void startCountingQuitGame(){
		if(countDownTimer != null)
			countDownTimer.cancel();
		countDownTimer = new CountDownTimer(22000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setTextTableInfo("Hãy sẵn sàng. Bạn còn " + millisUntilFinished / 1000 + " giây.");
				tableInfo.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
			}
		}.start();
	}

	int getCardWidth() {
		int value = (int) (72.8f/1000 * getDisplayMetrics().widthPixels); 
		return value;
	}
	int getCardBoundHeight() {
		return (int) (0.740f * getDisplayMetrics().heightPixels);
	}

	boolean occupiedPosition[];

	int getFreePos() {
		for (int i = 0; i < 4; i++)
			if (occupiedPosition[i] == false)
				return i;
		return -1;
	}

	boolean a_closerThan_b(int pos, int a, int b) {
		int d1 = a - pos;
		int d2 = b - pos;
		int d = a - b;
		if (d < 0) d = -d;
		if (d1 < 0) d1 = -d1;
		if (d2 < 0) d2 = -d2;
		return (d1 < d2 - d/3);
	}

	void reOrderCard(ImgCard card, int duration) {
		ObjectAnimator objanim = ObjectAnimator.ofFloat(card, "x", new float[] { thisPlayer.cardspos[card.order] }); 
		ObjectAnimator objanim2;
		if (card.selected)
			objanim2 = ObjectAnimator.ofFloat(card, "y", new float[] { topMargin-deltaHeight }); 
		else 
			objanim2 = ObjectAnimator.ofFloat(card, "y", new float[] { topMargin }); 
		AnimatorSet animset = new AnimatorSet(); 
		animset.playTogether(objanim, objanim2); 
		animset.setDuration(duration);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.start(); 
	}

	public ThisPlayer thisPlayer;

	int topMargin;
	CountDownTimer startGameCountDown;
	int deltaHeight;
	
	
	@Override
	public void updateVip() {
		try {
		
		thisPlayer.ag = User.getInstance().get_ag();
		thisPlayer.v_ag.setText(""+thisPlayer.ag);
		thisPlayer.vip = User.getInstance().get_vip();
		if (LQ.gameApp == LQ.Game.langquat)
			thisPlayer.setVip();
		else if (LQ.gameApp == LQ.Game.dautruong)
			thisPlayer.v_vip_text.setText(""+thisPlayer.getVip());
		}catch (Exception e) {
		}
	}

	private Bitmap drawS(int width, int height, int res) {
		Bitmap bm1 = BitmapFactory.decodeResource(getResources(), res);
		Bitmap bm2 = BitmapFactory
				.decodeResource(getResources(), R.drawable.strokeline);

		Bitmap bitmap = Bitmap.createBitmap(width,
				height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		RectF rectf = new RectF(0, 0, width, height);
		canvas.drawBitmap(bm1, null, rectf, paint);
		canvas.drawBitmap(bm2, null, rectf, paint);
		return bitmap;
	}
	
	public void setDeckCardInvisible() {
		View tv = findViewById(R.id.deckCardBg);
		tv.setVisibility(View.INVISIBLE);
	}
	
	public void setDeckCardVisible() {
		View tv = findViewById(R.id.deckCardBg);
		tv.setVisibility(View.VISIBLE);
	}
	
	public int getPlayerProfileWidth() {
		return dpyToPx(62);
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
		Date date = new Date();
		Timestamp time = new Timestamp(date.getTime());
		File folder = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/langquat/");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		String storePath = folder.getPath() + "/lq " + time.toString() + ".jpg";
		storePath = storePath.replace(':', '_');
		storePath = storePath.replace('-', '_');
		File f = new File(storePath);
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cardFlyingEffect(
			final ImageView card, int[] locationFrom, int[] locationTo, int cw, int ch) 	{ 
		cardFlyingEffect(card, locationFrom, locationTo, cw, ch, 30);
	}


	public void cardFlyingEffect(
			final ImageView card, int[] locationFrom, int[] locationTo, int cw, int ch, int startDelay) 	{ 
		final ImageView flyingCard = new ImageView(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
		rl.leftMargin = locationFrom[0];
		rl.topMargin = locationFrom[1];
		rootView.addView(flyingCard, rl);
		flyingCard.setImageDrawable(card.getDrawable());
		flyingCard.setVisibility(View.VISIBLE);
		ObjectAnimator anim1, anim2;
		anim1 = ObjectAnimator.ofFloat(flyingCard, "x", new float[] { locationTo[0] }); 
		anim2 = ObjectAnimator.ofFloat(flyingCard, "y", new float[] { locationTo[1] }); 
		AnimatorSet animset = new AnimatorSet(); 
		animset.setDuration(200);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(anim1, anim2); 
		animset.setStartDelay(startDelay);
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
				card.bringToFront();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start(); 
	}

	class CardObject {
		ImageView cardView;
		int left, top;
		
		public CardObject (ImageView cardView, int left, int top) {
			super();
			this.cardView = cardView;
			this.left = left;
			this.top = top;
		}
	}

}

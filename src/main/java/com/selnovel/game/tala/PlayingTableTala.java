package com.selnovel.game.tala;

import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.AnimatorSet;
import java.util.ArrayList;
import java.util.List;

// Tala playing table screen; replays a scripted sequence of table events.
public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {
	public ArrayList<Player> players = new ArrayList<>();

	
	public enum State {
		S0, S1, S3
	}

	Button btnReadyGame;
	ImageButton btnLeaveTable;
	RelativeLayout rootView;
	public Player lastPlayer;
	public ThisPlayer thisPlayer;
	public State state;
	TextView deckImg;
	TextView tableInfo;
	Button btnStartGame;
	RelativeLayout chats_layer;
	public CountDownTimer countDownTimer;
	int remainingCards;

	int id;
	int topMargin;
	CountDownTimer startGameCountDown;
	String name;
	TextView infoBan;

	int ag_min;
	int deltaHeight;
	Glyphs glyphs;
	ImageView guide1;
	ImageView guide2;
	int guideSize;
	int stake;
	int v_min;

	final AnimatorSet s1;
	final AnimatorSet s2;
	// Returns the table to the waiting state and refreshes the ready status.
	Runnable updateFinish;
	int index;
	// Scripted table events, as JSON packets.
	List<String> events;
	
	public PlayingTableTala() {
		s1 = new AnimatorSet();
		s2 = new AnimatorSet();
		updateFinish = new Runnable() {
			@Override
			public void run() {
				state = State.S0;
				updateReadyStatus();
			}
		};
		index = 0;
		events = new ArrayList<>();
	}

	public boolean specialFinish;
	private final Point[] POS4 = {new Point(dpyToPx(62) * 3 / 5, GAME_HEIGHT - dpyToPx(82)),	// bottom
			new Point(GAME_WIDTH - dpyToPx(62), (GAME_HEIGHT - dpyToPx(82) * 3 / 2) / 2),	//right
			new Point(GAME_WIDTH / 2, 0),																	//top
			new Point(0, (GAME_HEIGHT - dpyToPx(82) * 3 / 2) / 2)};											//left
	
	@Override
	public Handler getHandler() {
		return playingTableHandler;
	}

	private Handler playingTableHandler = new Handler(new SActivity.Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			// Message 700 opens the table settings dialog.
			if (msg.what == 700) {
				System.out.println("setting table");
				int minAG = players.get(0).ag;
				for (int i = 1; i < players.size(); i++)
					if (minAG > players.get(i).ag)
						minAG = players.get(i).ag;
				show_setting_dialog(stake, minAG);
				return false;
			}

			return false;
		};
	});

	private RelativeLayout player_profile[] = new RelativeLayout[4];

	ImageView[] img_invite = new ImageView[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("Tala", "Playing Table Tala onCreate");
		if (LQ.gameApp != LQ.Game.c3gold) {

			setContentView(R.layout.tala_playingtable);
		} else {
			setContentView(R.layout.tala_gold);
		}
		super.onCreate(savedInstanceState);

		glyphs = new Glyphs(this);
		
		initGraphicComponents();
		
		for (int i = 0; i < MAXPLAYER; i++)
			occupiedPosition[i] = false;

		initPackets();
		
		synchronized (monitor) {
			Log.i("Tala", "PLAYINGTABLE wake the worker thread up");
			monitor.notifyAll();
		}
	}

	private void initPackets() {
		addEvent("{\"evt\":\"lc\",\"NName\":\"guest101.gm\",\"Arr\":[17,47,35,42,29,36,13,40,15]}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":41,\"NN\":\"localuser\",\"A\":1,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":41,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"localuser\",\"C\":47,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":8,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":8,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"localuser\",\"C\":47,\"NN\":\"guest202\",\"A\":0,\"evt\":\"cc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":33,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":9,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":13,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":13,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"guest202\",\"C\":47,\"NN\":\"localuser\",\"A\":0,\"evt\":\"cc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":38,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":51,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":16,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":29,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":29,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":51,\"NN\":\"localuser\",\"A\":0,\"evt\":\"cc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":3,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":24,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":12,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":12,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":50,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":25,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":27,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"evt\":\"hc\",\"Arr\":[40,41,42]}");
		addEvent("{\"N\":\"localuser\",\"evt\":\"hc\",\"Arr\":[15,16,17]}");
		addEvent("{\"Name\":\"guest202\",\"Data\":\"Ù rồi nhé :))\",\"evt\":\"chattable\"}");
		addEvent("{\"N\":\"localuser\",\"C\":27,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest202\",\"evt\":\"hc\",\"Arr\":[31,18,44]}");
		addEvent("{\"N\":\"guest202\",\"evt\":\"hc\",\"Arr\":[39,26,13]}");
		addEvent("{\"N\":\"guest202\",\"evt\":\"hc\",\"Arr\":[28,29,30]}");
		addEvent("{\"evt\":\"finish\",\"data\":\"[{\"N\":\"guest101.gm\",\"M\":-10000,\"V\":6,\"D\":65,\"AG\":208135,\"ArrCard\":[5,19,32,45,7,34,21,8,11]},{\"N\":\"localuser\",\"M\":-10000,\"V\":6,\"D\":28,\"AG\":202192,\"ArrCard\":[35,9,36]},{\"N\":\"guest202\",\"M\":18600,\"V\":1,\"D\":0,\"AG\":135711,\"ArrCard\":[14]}]\"}");
	}


	// Queues an event, putting the local user's in-game name in place of the placeholder name.
	void addEvent(String event) {
		events.add(event.replace("localuser", User.getInstance().getInGameName()));
	}

	public ImgCard lastCard;

	boolean[] occupiedPosition = new boolean[4];

	List<ImgCard> noBelongPlayerCards = new ArrayList<>();

	class MyRect {
		public int getX() {
			return (int) (getPlayerProfileWidth() * 1.1f + getCardWidth());
		}

		public int getY() {
			return (int) (0.18f * getDisplayMetrics().heightPixels);
		}

		public int getWidth() {
			return getDisplayMetrics().widthPixels - getX() * 2;
		}

		public int getHeight() {
			return (int) (getDisplayMetrics().heightPixels * 0.56799996f);
		}
	};

	MyRect myRect = new MyRect();

	private final int MAXPLAYER = 4;
	ArrayList<Player> collisionIPlist = new ArrayList<Player>();

	@Override
	protected void onDestroy() {
		Log.i("Tala", "Playing Table Tala onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Log.i("Tala", "Playing Table Tala onStop");
		super.onStop();
	}

	@Override
	protected void onResume() {
		Log.i("Tala", "Playing Table Tala onResume");
		super.onResume();
	}

	@Override
	public void onBackPressed() {
	};

}

package com.selnovel.game.chan;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.util.Log;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import java.util.ArrayList;

public class PlayingTableChan extends SPlayingTable {

    private final int MAXPLAYER;
    RelativeLayout rootView;
    private RelativeLayout[] player_profile;
    LinearLayout xuongu_panel;
    TextView deckImg;
    Glyphs glyphs;
    String name;
    int id;
    int type;
    int ag_min;
    Const mconst;
    public CountDownTimer countDownTimer;
    int denlang;
    int huongdan;
    int stake;
    public enum State {
        S0, S1, S3
    }
    public State state;
    public CCard lastCard;
    public Player lastPlayer;
    Player playerWin;
    int v_min;

    boolean[] occupiedPosition;
    ArrayList<Player> collisionIPlist = new ArrayList<Player>();

    public ThisPlayer thisPlayer;
    public ArrayList<Player> players = new ArrayList<Player>();
    ImageView[] img_invite;

    RelativeLayout layout_player ;
    RelativeLayout chats_layer;
    int remainingCards;

    TextView infoBan;
    TextView tableInfo;
    ImageButton btnLeaveTable;
    Button btnStartGame;
    Button btnReadyGame;
    public PlayingTableChan() {
        super();
        MAXPLAYER = 4;
        player_profile = new RelativeLayout[MAXPLAYER];
        occupiedPosition = new boolean[MAXPLAYER];
        img_invite = new ImageView[MAXPLAYER];
    }

    private Handler playingTableHandler = new Handler(new SActivity.Scallback() {
        @Override
        public boolean shandleMessage(Message msg) {
            switch (msg.what) {
                case 700:
                    System.out.println("setting table");
                    int minAg = players.get(0).ag;
                    for (int i=1;i<players.size();i++){
                        if (minAg < players.get(i).ag) {
                            minAg = players.get(i).ag;
                        }
                    }

                    show_setting_dialog(stake, minAg);
                    break;
            }
            return false;
        }
    });

    @Override
    public Handler getHandler() {
        return playingTableHandler;
    }

    class Const {
        final int myCH = (int)(PlayingTableChan.this.getDisplayMetrics().heightPixels*0.20F);
        final int myCW = (int)(myCH * 0.3F);
        final int fCH = (int)(PlayingTableChan.this.getDisplayMetrics().heightPixels * 0.23F);
        final int fCW = (int)(fCH * 0.3F);
        final int MAX_COL = 7;
        final int profileHeight = dpyToPx(82) * 9 / 10;
        final int profileWidth = dpyToPx(62) * 9 / 10;

        final int myX = profileWidth * 11/10;
        final int myY = PlayingTableChan.this.getDisplayMetrics().heightPixels - myCH;
        final int deltaHeight = (int)(myCH * 0.10F);
        final int CH = (int)(myCH * 0.9F);
        final int CW = (int)(CH * 0.3F);
        final int deltaY = (int)(CH * 0.325F);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("Chan", "Playing Table Chan onCreate");

        if (LQ.gameApp != LQ.Game.c3gold) {
            setContentView(R.layout.chan_playingtable);
        } else  {
            setContentView(R.layout.chan_playingtable_gold);
        }
        super.onCreate(savedInstanceState);

        glyphs = new Glyphs(this);
        mconst = new Const();
        initGraphicComponents();

        for (int index = 0; index < MAXPLAYER; index++) {
            occupiedPosition[index] = false;
        }
        synchronized (monitor) {
            Log.i("Chan", "PLAYINGTABLE wake the worker thread up");
            monitor.notifyAll();
        }
    }

    @Override
    public void onBackPressed() {
    }
    
    


    // resets the table to its initial state and refreshes the ready status
    Runnable updateFinish = new Runnable() {
        @Override
        public void run() {
            state = State.S0;
            updateReadyStatus();
        }
    };

    @Override
    protected void onDestroy() {
        Log.i("Chan", "Playing Table Tala onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.i("Chan", "Playing Table Tala onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        Log.i("Chan", "Playing Table Tala onResume");
        super.onResume();
    }


}

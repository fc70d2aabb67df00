/*
 * Runs the playing-table screen of a three-card betting game. It is an activity built on
 * SPlayingTable that lays out nine seats and draws dealing, betting and payouts on them. Game
 * events arrive as DataUILieng objects in 503 messages on playingTableHandler, and handleUIObject
 * routes each one by its evt string: "lc" deals, "bm" and "bd" record a bet or a fold, "finish"
 * shows the results, and the other strings cover joining, leaving, readiness, settings and chat.
 * Player data lives in the GameDataLieng singleton, and the code treats UI slot 0 as the local
 * player's seat. A betting round is tracked in agSave, storeOtherAg, storeTotalAG, agTo, agMeTo
 * and agMeConLai. clearStatus resets these fields at each deal, and myToAGLayout reads them to
 * bound its seek bar.
 */
package com.selnovel.game.lieng;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SettingDialogV2;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.specialeffect.SimpleParticles;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTableLieng extends SPlayingTable {

    public enum State {
        S0,
        S1,
        S3
    }

    /**
     * Popup built by myToAG to hold the betting controls. Its lieng_up and lieng_theo handlers
     * dismiss it after they send the chosen action.
     */
    public Dialog dialog;

    /**
     * Chip views created by to_animation and win_animation. Each call empties this list and then
     * adds three new views to it. A delayed runnable later clears the drawables of whatever views
     * the list holds at that moment.
     */
    public ArrayList<ImageView> img_chip = new ArrayList<ImageView>();

    public int id;

    /**
     * Size of the local hand, set while the "lc" cards are laid out and passed to setMark to size
     * and place the hand label. If layout_big[0] is 200 px wide, each card is 100 px wide,
     * WIDTH_CARD is 3*100 - 100 = 200 and HEIGHT_CARD is 125.
     */
    int HEIGHT_CARD;
    int WIDTH_CARD;
    Runnable chatTable;
    Glyphs glyphs;
    Dialog mdialog;
    RadioButton rdoButton0;
    RadioButton rdoButton1;
    RadioButton rdoButton2;
    RadioButton rdoButton3;
    RadioButton rdoButton4;
    RadioButton rdoButton5;
    Animation rotation_textview;

    public ImageButton lieng_btnSetting;
    public ImageButton lieng_btnLeaveTable;
    public ImageView lieng_btnReadyGame;
    public ImageView lieng_btnStartGame;
    private ImageView deckImg;

    public ImageView show_chip;
    public TextView txt_totalAgTable;

    public RelativeLayout lieng_layout_seekbar;

    public TextView lieng_money;
    public ImageView lieng_previous;
    public ImageView lieng_next;
    public SeekBar lieng_seekbar;
    public Button lieng_up;
    public Button lieng_theo;
    public TextView show_mark;
    public TextView lieng_info_table;
    public CheckBox lieng_checkbox;
    TextView tv_table_info;
    /**
     * Static copies of UtilGame's screen size, read once when the class is first initialised. A
     * later change to UtilGame.widthScreen or heightScreen does not reach these fields.
     */
    public static int detechWidth = UtilGame.widthScreen;
    public static int detechHeight = UtilGame.heightScreen;
    /**
     * Latest seek bar value, written by onProgressChanged. The bet button sends it through extraAG
     * when it shows the c3_poker_txt_to label. Both panels set it back to 0 after an action.
     */
    public int progressValue;
    public RelativeLayout lieng_table;
    /**
     * Seat views indexed by UI slot 0..8. Every per-seat array below uses the same index, so a
     * slot found by lookupIndexPlayerUI or lookupIndexPlayer addresses all of them together.
     */
    public RelativeLayout[] playUser = new RelativeLayout[9];
    public RelativeLayout[] re_chat = new RelativeLayout[9];

    public ImageView[] img_readyState = new ImageView[9];
    public ImageView[] img_result = new ImageView[9];
    public ImageView[] img_card_up = new ImageView[9];
    /**
     * Only row 0 exists, because the constructor allocates it as 1x3. It holds the three face-up
     * card views of slot 0 in the dealing area.
     */
    public ImageView[][] baitrentay;
    /**
     * Three card views per UI slot in the result area. The "finish" branch fills them, and clearUI
     * and clearUILeaveTable empty them.
     */
    public ImageView[][] imgBaitrentay = new ImageView[9][3];
    public TextView[] txt_result = new TextView[9];

    public RelativeLayout[] layout_avata = new RelativeLayout[9];
    public RelativeLayout[] layout_parent = new RelativeLayout[9];
    public RelativeLayout[] layout_big = new RelativeLayout[9];

    public RelativeLayout[] lieng_cardview = new RelativeLayout[9];
    public TextView[] lieng_status = new TextView[9];

    public Bitmap[] bitmap = new Bitmap[9];

    /**
     * Countdown ring per UI slot, created on a posted runnable in updateProfileUser. chiaBai
     * starts the ring of the player whose turn it is and stops the rings of the other slots it
     * loops over.
     */
    public SxAvatar[] sXAvatar = new SxAvatar[9];

    ImageView[] u_avatar = new ImageView[9];

    /**
     * Per-slot flag set when a "bd" event folds that seat. Both full seat redraws clear every
     * entry back to false.
     */
    boolean[] upbai = new boolean[9];

    Typeface ctf = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);

    Typeface tf;
    /**
     * Twenty-second ready countdown. If it runs out it leaves the table, so every path that ends
     * it early cancels it and sets checkReady back to false.
     */
    public MyCountDownTimer countDownLeaveTable;
    /**
     * Sixteen-second turn countdown for the local player. While it runs, isTo is true. When it
     * ends, it acts for the player: it folds, or it calls if autoContined is set.
     */
    public MyCountDownTimerTo myCountDownTo;
    public OtherCountDownTimerTo otherCountDownTo;
    /**
     * First data item of the "lc" message. chiaBaiEffect shows it over the local hand through
     * setMark once the last card has landed.
     */
    public String mark;
    String name;
    public  int numberTable = 0;
    /**
     * Current stake, first read from GameDataLieng.cuoc and replaced by "setting" events. The pot
     * shown at deal time is players × cuoc, so 4 players at 1,000 show 4,000.
     */
    public  int cuoc = 0;

    /**
     * Amount the local player must add to match the highest total so far. It is the last (largest)
     * entry of storeOtherAg minus agMeTo, and the betting panels cap it at agMeConLai.
     */
    public int agTo = 0;
    /**
     * Totals seen this round. Each "bm" seeds it with cuoc before comparing, and its largest value
     * decides whether the new total is labelled a raise or a call.
     */
    public ArrayList<Integer> agSave =new ArrayList<Integer>() ;
    /**
     * UI slots in the order they bet. Each "bm" hides the status text of the slot that bet just
     * before it.
     */
    public ArrayList<Integer> locationSave =new ArrayList<Integer>() ;
    /**
     * Every bettor total reported by "bm" this round. It is sorted ascending so its last entry is
     * the highest bet.
     */
    ArrayList<Integer> storeOtherAg =new ArrayList<Integer>();
    /**
     * Pot values seen this round, sorted so the last one is the largest. A call that still raises
     * the pot above that value plays the chip animation.
     */
    ArrayList<Integer> storeTotalAG =new ArrayList<Integer>();
    /**
     * Table settings stored by setTableProperty and changeTableProperty. They are passed to
     * SettingDialogV2, and stake also goes into the invite packet.
     */
    int stake;
    int ag_min;
    int v_min;
    /**
     * True while countDownLeaveTable runs. It stops a second ready timer from starting, and
     * updateReday uses it to decide whether the local ready button shows.
     */
    boolean checkReady = false;
    /**
     * True while myCountDownTo runs, so opening a betting panel again does not start a second turn
     * timer.
     */
    boolean isTo = false;
    /**
     * Set when the "lc" message names the local player. chiaBai then reveals the pot, and the
     * betting panel uses the whole balance as the seek bar range.
     */
    boolean isFistTo = false;
    public AlertDialog deleteDialog;

    SpecialTextEffect view_winning;
    SpecialTextEffect view_boluot;

    protected SimpleParticles star_effect;

    RelativeLayout view_finish;
    RelativeLayout view_mark;

    SpecialTextEffect sptext;

    /**
     * Checkbox state from the popup panel. When the turn timer ends, true makes it call
     * continued() and false makes it call off(). Any manual action clears it.
     */
    boolean autoContined = false;

    /**
     * Set by an "ltable" event whose code is 2. The runnable posted after "finish" then leaves the
     * table instead of resetting for the next round.
     */
    boolean backtoLobby = false;

    public State state;

    /**
     * Seat size in dp-y units. initUI passes the same literals, 60 and 78, to setViewsSizeByDPy.
     */
    final int PLAYER_VIEW_WIDTH = 60;
    final int PLAYER_VIEW_HEIGHT = 78;

    private RadioGroup.OnCheckedChangeListener listener1;
    private RadioGroup.OnCheckedChangeListener listener2;

    /**
     * Runs before any view exists, so it only allocates arrays and builds the paired listeners.
     * The listeners make groupRad1 and groupRad2 behave as one radio group once they are attached.
     */
    public PlayTableLieng() {
        bm = new Bitmap[9];
        baitrentay = new ImageView[1][3];

        // checking one radio group clears the other one
        listener1 = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports checkedId -1. Only a real selection clears the other
                // group.
                if (checkedId != -1) {
                    // The listener is detached before clearCheck and attached again afterwards.
                    // This stops clearing one group from calling back into the pair while it is
                    // being reset.
                    groupRad2.setOnCheckedChangeListener(null);
                    groupRad2.clearCheck();
                    groupRad2.setOnCheckedChangeListener(listener2);
                }
            }
        };
        listener2 = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    groupRad1.setOnCheckedChangeListener(null);
                    groupRad1.clearCheck();
                    groupRad1.setOnCheckedChangeListener(listener1);
                }
            }
        };
    }

    boolean isFist = true;
    /**
     * True until the local player's starting stake for the round is recorded. The first "bm" or
     * "bd" that names the local player as next then sets agMeTo to cuoc and agMeConLai to the
     * current balance.
     */
    boolean checkFistTo = true;
    /**
     * Total the local player has put in this round. The starting stake seeds it, and data item 0
     * of each "bm" the local player sends replaces it.
     */
    int agMeTo = 0;
    /**
     * Local player's remaining balance, taken from data item 3 of that player's own "bm", or from
     * the balance when the turn first comes. It caps agTo and sets the seek bar maximum.
     */
    int agMeConLai = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Names of players who folded this round. On "finish", checkUp looks names up here to keep
     * those hands face down and give them no rank label.
     */
    public ArrayList<String> storeNameUp = new ArrayList<String>();
    ArrayList<String> nameUp = new ArrayList<String>();
    Bitmap[] bm;

    EditText txtTitle = null;
    RadioGroup  groupRad1 = null;
    RadioGroup  groupRad2 = null;
    Button btnXacnhan = null;
    Button btnCancel = null;

    /**
     * Opens SettingDialogV2 with the stored table settings stake, v_min and ag_min.
     */
    @Override
    public void show_setting_dialog(int oldStake, int minAG) {
        settingDialog = new SettingDialogV2(this, stake, v_min, ag_min);
        settingDialog.show();
    }

    /**
     * Binds every seat, card and betting view and sizes them from the screen. It must run after
     * setContentView, and clickButton and the event handlers rely on the fields it sets.
     */
    public void initUI() {

        regChatTable();

        ViewGroup rootView = (ViewGroup) findViewById(R.id.root);
        // Base text size is the sum of both screen sides divided by 57.2, then converted to sp. On
        // 1280x720 that is 2000 / 57.2 ≈ 34.97 px before conversion.
        float size = (displaymetrics.heightPixels + displaymetrics.widthPixels) / 57.2f;
        size = pixelsToSp(size);
        setAllChildrenTextSize(rootView, size);
        // Views tagged with a size get a fixed offset from the base size. For example,
        // "textsize_32" gets size + 16 and "textsize_12" gets size - 4.
        setTextSizeByTag(rootView, "textsize_12", size - 4);
        setTextSizeByTag(rootView, "textsize_16", size - 4);
        setTextSizeByTag(rootView, "textsize_20", size + 4);
        setTextSizeByTag(rootView, "textsize_22", size);
        setTextSizeByTag(rootView, "textsize_19", size + 3);
        setTextSizeByTag(rootView, "textsize_32", size + 16);
        setTextSizeByTag(rootView, "textsize_35", size + 19);
        setViewSizeByDPy(R.id.glogo, 60, 60);
        setViewHeightByDPy(R.id.rl_logo, 65);
        ((TextView) findViewById(R.id.tv_logo)).setTextSize(size + 2);

        view_finish = (RelativeLayout) findViewById(R.id.view_finish);
        view_mark = (RelativeLayout) findViewById(R.id.view_mark);

        tf = Typeface.createFromAsset(getAssets(), "fonts/huongque.ttf");

        // Setting cho button "btnSetting"
        lieng_btnSetting = (ImageButton) findViewById(R.id.btnSetting);

        // Top bar buttons are square at 12.1% of the screen height. On a 720 px high screen that
        // is (int) 87.12 = 87 px.
        int size_button = (int) ((getDisplayMetrics().heightPixels) * 0.121f);
        lieng_btnSetting.getLayoutParams().width = size_button;
        lieng_btnSetting.getLayoutParams().height = size_button;

        // Setting cho button "btnLeaveTable"
        lieng_btnLeaveTable = (ImageButton) findViewById(R.id.btnLeaveTable);
        lieng_btnLeaveTable.getLayoutParams().width = size_button;
        lieng_btnLeaveTable.getLayoutParams().height = size_button;

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.topbar);
        ll.getLayoutParams().height = (int) ((getDisplayMetrics().heightPixels) * 0.121f);
        // Top bar labels use 30% of the bar height. An 87 px bar gives 26.1 px before pixelsToSp
        // converts it.
        float textSize = ll.getLayoutParams().height * 0.3f;

        TextView tv;
        tv = (TextView) findViewById(R.id.lbmuccuoc);
        textSize = UtilGame.pixelsToSp(this, textSize);
        tv.setTextSize(textSize);

        tv = (TextView) findViewById(R.id.stake);
        tv.setTextSize(textSize);

        tv = (TextView) findViewById(R.id.lbidban);
        tv.setTextSize(textSize);

        tv = (TextView) findViewById(R.id.tableID);
        tv.setTextSize(textSize);

        lieng_btnReadyGame = (ImageView) findViewById(R.id.btnReadyGame);
        lieng_btnStartGame = (ImageView) findViewById(R.id.btnStartGame);

        // Brought to the front so the ready and start buttons draw above the seat views that share
        // their parent.
        lieng_btnReadyGame.bringToFront();
        lieng_btnStartGame.bringToFront();

        // The deck stays hidden until an "lc" deal shows it, and chiaBaiEffect hides it again
        // after the last card.
        deckImg = (ImageView) findViewById(R.id.lieng_deckCard);
        deckImg.setVisibility(View.INVISIBLE);

        txt_totalAgTable = (TextView) findViewById(R.id.totalAgTable);

        lieng_table = (RelativeLayout) findViewById(R.id.lieng_table);

        // The table notice view is looked up inside the btnReady layout, not at the root.
        lieng_info_table = (TextView) (findViewById(R.id.btnReady)).findViewById(R.id.lieng_info_table);

        show_chip = (ImageView) findViewById(R.id.img_chip);
        show_chip.setVisibility(View.INVISIBLE);

        lieng_layout_seekbar = (RelativeLayout) findViewById(R.id.layout_seekbar);

        lieng_money = (TextView) findViewById(R.id.lieng_money);
        lieng_previous = (ImageView) findViewById(R.id.lieng_previous);
        lieng_next = (ImageView) findViewById(R.id.lieng_next);
        lieng_seekbar = (SeekBar) findViewById(R.id.lieng_seekbar);
        lieng_up = (Button) findViewById(R.id.lieng_up);
        lieng_theo = (Button) findViewById(R.id.lieng_theo);

        // The in-layout betting panel stays hidden until myToAGLayout shows it on the local
        // player's turn.
        lieng_layout_seekbar.setVisibility(View.INVISIBLE);

        // Slots 0..8 map to tableUser1..9, and this order fixes the UI slot index used everywhere
        // else.
        playUser[0] = (RelativeLayout) findViewById(R.id.tableUser1);
        playUser[1] = (RelativeLayout) findViewById(R.id.tableUser2);
        playUser[2] = (RelativeLayout) findViewById(R.id.tableUser3);
        playUser[3] = (RelativeLayout) findViewById(R.id.tableUser4);
        playUser[4] = (RelativeLayout) findViewById(R.id.tableUser5);
        playUser[5] = (RelativeLayout) findViewById(R.id.tableUser6);
        playUser[6] = (RelativeLayout) findViewById(R.id.tableUser7);
        playUser[7] = (RelativeLayout) findViewById(R.id.tableUser8);
        playUser[8] = (RelativeLayout) findViewById(R.id.tableUser9);
        setViewsSizeByDPy(playUser, 60, 78);

        layout_avata[0] = (RelativeLayout) findViewById(R.id.avata1);
        layout_avata[1] = (RelativeLayout) findViewById(R.id.avata2);
        layout_avata[2] = (RelativeLayout) findViewById(R.id.avata3);
        layout_avata[3] = (RelativeLayout) findViewById(R.id.avata4);
        layout_avata[4] = (RelativeLayout) findViewById(R.id.avata5);
        layout_avata[5] = (RelativeLayout) findViewById(R.id.avata6);
        layout_avata[6] = (RelativeLayout) findViewById(R.id.avata7);
        layout_avata[7] = (RelativeLayout) findViewById(R.id.avata8);
        layout_avata[8] = (RelativeLayout) findViewById(R.id.avata9);
        setViewsSizeByDPy(layout_avata, 60, 78);

        layout_parent[0] = (RelativeLayout) findViewById(R.id.layout_parent1);
        layout_parent[1] = (RelativeLayout) findViewById(R.id.layout_parent2);
        layout_parent[2] = (RelativeLayout) findViewById(R.id.layout_parent3);
        layout_parent[3] = (RelativeLayout) findViewById(R.id.layout_parent4);
        layout_parent[4] = (RelativeLayout) findViewById(R.id.layout_parent5);
        layout_parent[5] = (RelativeLayout) findViewById(R.id.layout_parent6);
        layout_parent[6] = (RelativeLayout) findViewById(R.id.layout_parent7);
        layout_parent[7] = (RelativeLayout) findViewById(R.id.layout_parent8);
        layout_parent[8] = (RelativeLayout) findViewById(R.id.layout_parent9);
        setViewsSizeByDPy(layout_parent, 60, 78);

        layout_big[0] = (RelativeLayout) findViewById(R.id.big1);
        layout_big[1] = (RelativeLayout) findViewById(R.id.big2);
        layout_big[2] = (RelativeLayout) findViewById(R.id.big3);
        layout_big[3] = (RelativeLayout) findViewById(R.id.big4);
        layout_big[4] = (RelativeLayout) findViewById(R.id.big5);
        layout_big[5] = (RelativeLayout) findViewById(R.id.big6);
        layout_big[6] = (RelativeLayout) findViewById(R.id.big7);
        layout_big[7] = (RelativeLayout) findViewById(R.id.big8);
        layout_big[8] = (RelativeLayout) findViewById(R.id.big9);

        // Card areas for slots 4 to 6 come from lieng_layout_cardView2 and the other slots from
        // lieng_layout_cardView1. The status and card-back arrays below split slots 3 to 6
        // instead.
        lieng_cardview[0] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_cardview_1);
        lieng_cardview[1] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_cardview_2);
        lieng_cardview[2] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_cardview_3);
        lieng_cardview[3] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_cardview_4);
        lieng_cardview[4] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_cardview_5);
        lieng_cardview[5] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_cardview_6);
        lieng_cardview[6] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_cardview_7);
        lieng_cardview[7] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_cardview_8);
        lieng_cardview[8] = (RelativeLayout) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_cardview_9);

        // Chat bubbles and result icons for slots 3 and 6 come from lieng_layout_chat_2; all the
        // other slots come from lieng_layout_chat.
        re_chat[0] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.re_chat1);
        re_chat[1] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.re_chat2);
        re_chat[2] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.re_chat3);
        re_chat[3] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat_2)).findViewById(R.id.re_chat4);
        re_chat[4] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.re_chat5);
        re_chat[5] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.re_chat6);
        re_chat[6] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat_2)).findViewById(R.id.re_chat7);
        re_chat[7] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.re_chat8);
        re_chat[8] = (RelativeLayout) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.re_chat9);

        img_result[0] = (ImageView) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.img_result1);
        img_result[1] = (ImageView) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.img_result2);
        img_result[2] = (ImageView) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.img_result3);
        img_result[3] = (ImageView) (findViewById(R.id.lieng_layout_chat_2)).findViewById(R.id.img_result4);
        img_result[4] = (ImageView) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.img_result5);
        img_result[5] = (ImageView) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.img_result6);
        img_result[6] = (ImageView) (findViewById(R.id.lieng_layout_chat_2)).findViewById(R.id.img_result7);
        img_result[7] = (ImageView) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.img_result8);
        img_result[8] = (ImageView) (findViewById(R.id.lieng_layout_chat)).findViewById(R.id.img_result9);

        txt_result[0] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result1);
        txt_result[1] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result2);
        txt_result[2] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result3);
        txt_result[3] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result4);
        txt_result[4] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result5);
        txt_result[5] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result6);
        txt_result[6] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result7);
        txt_result[7] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result8);
        txt_result[8] = (TextView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_result9);

        // Status labels for slots 3 to 6 come from lieng_layout_cardView2; the others come from
        // lieng_layout_cardView1.
        lieng_status[0] = (TextView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_status1);
        lieng_status[1] = (TextView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_status2);
        lieng_status[2] = (TextView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_status3);
        lieng_status[3] = (TextView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_status4);
        lieng_status[4] = (TextView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_status5);
        lieng_status[5] = (TextView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_status6);
        lieng_status[6] = (TextView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_status7);
        lieng_status[7] = (TextView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_status8);
        lieng_status[8] = (TextView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_status9);

        // One card-back view per slot. The "lc" deal and the fold and finish paths put a card
        // image on it for every seat other than the local hand.
        img_card_up[0] = (ImageView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_card_1);
        img_card_up[1] = (ImageView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_card_2);
        img_card_up[2] = (ImageView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_card_3);
        img_card_up[3] = (ImageView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_card_4);
        img_card_up[4] = (ImageView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_card_5);
        img_card_up[5] = (ImageView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_card_6);
        img_card_up[6] = (ImageView) (findViewById(R.id.lieng_layout_cardView2)).findViewById(R.id.lieng_card_7);
        img_card_up[7] = (ImageView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_card_8);
        img_card_up[8] = (ImageView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_card_9);

        // Only slot 0 gets individual face-up card views in the dealing area. They are looked up
        // inside lieng_cardview_1.
        baitrentay[0][0] = (ImageView) (findViewById(R.id.lieng_cardview_1)).findViewById(R.id.lieng_card_1_1_1);
        baitrentay[0][1] = (ImageView) (findViewById(R.id.lieng_cardview_1)).findViewById(R.id.lieng_card_1_2_1);
        baitrentay[0][2] = (ImageView) (findViewById(R.id.lieng_cardview_1)).findViewById(R.id.lieng_card_1_3_1);

        // Result rows follow the slot index directly: row i holds cards lieng_card_(i+1)_1..3, all
        // inside lieng_sobai.
        imgBaitrentay[0][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_1_1);
        imgBaitrentay[0][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_1_2);
        imgBaitrentay[0][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_1_3);
        imgBaitrentay[1][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_2_1);
        imgBaitrentay[1][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_2_2);
        imgBaitrentay[1][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_2_3);
        imgBaitrentay[2][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_3_1);
        imgBaitrentay[2][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_3_2);
        imgBaitrentay[2][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_3_3);
        imgBaitrentay[3][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_4_1);
        imgBaitrentay[3][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_4_2);
        imgBaitrentay[3][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_4_3);
        imgBaitrentay[4][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_5_1);
        imgBaitrentay[4][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_5_2);
        imgBaitrentay[4][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_5_3);
        imgBaitrentay[5][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_6_1);
        imgBaitrentay[5][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_6_2);
        imgBaitrentay[5][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_6_3);
        imgBaitrentay[6][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_7_1);
        imgBaitrentay[6][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_7_2);
        imgBaitrentay[6][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_7_3);
        imgBaitrentay[7][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_8_1);
        imgBaitrentay[7][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_8_2);
        imgBaitrentay[7][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_8_3);
        imgBaitrentay[8][0] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_9_1);
        imgBaitrentay[8][1] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_9_2);
        imgBaitrentay[8][2] = (ImageView) (findViewById(R.id.lieng_sobai)).findViewById(R.id.lieng_card_9_3);

        // Each seat's avatar is looked up inside that seat's own view, so the same id resolves to
        // nine different views.
        u_avatar[0] = (ImageView) (playUser[0]).findViewById(R.id.avatar);
        u_avatar[1] = (ImageView) (playUser[1]).findViewById(R.id.avatar);
        u_avatar[2] = (ImageView) (playUser[2]).findViewById(R.id.avatar);
        u_avatar[3] = (ImageView) (playUser[3]).findViewById(R.id.avatar);
        u_avatar[4] = (ImageView) (playUser[4]).findViewById(R.id.avatar);
        u_avatar[5] = (ImageView) (playUser[5]).findViewById(R.id.avatar);
        u_avatar[6] = (ImageView) (playUser[6]).findViewById(R.id.avatar);
        u_avatar[7] = (ImageView) (playUser[7]).findViewById(R.id.avatar);
        u_avatar[8] = (ImageView) (playUser[8]).findViewById(R.id.avatar);
        setViewsWidthByDPy(u_avatar, 60);

        show_mark = (TextView) (findViewById(R.id.lieng_layout_cardView1)).findViewById(R.id.lieng_result1_1);

        // Registering a context menu on each seat lets a long press that no listener consumes open
        // a menu. It also applies the asset font to every status label.
        for (int i = 0; i < 9; i++) {
            registerForContextMenu(playUser[i]);
            lieng_status[i].setTypeface(tf);
        }

        // Card backs are 8.75% of the screen width by 12.5% of its height. On 1280x720 that is 112
        // x 90 px.
        for (int i = 0; i < 9; i++) {
            img_card_up[i].getLayoutParams().width = (int) ((getDisplayMetrics().widthPixels) * 0.0875);
            img_card_up[i].getLayoutParams().height = (int) ((getDisplayMetrics().heightPixels) * 0.125);
        }

        setViewSizeByDPy(deckImg, 30, 30);
        setViewHeightByDPy(R.id.bg_table, 200);

    }

    /**
     * initUI must run before clickButton, because clickButton uses the views initUI binds. bindUI
     * comes after both, so events only reach the handler once the views exist. The notifyAll then
     * releases every thread waiting on monitor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.lieng_playtable);

        super.onCreate(savedInstanceState);

        GameDataLieng.getInstance();
        cuoc = GameDataLieng.cuoc;
        glyphs = new Glyphs(this);
        initUI();

        clickButton();

        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        GameDataLieng.getInstance().bindUI(playingTableHandler);
        synchronized (monitor) {
            monitor.notifyAll();
            Log.i("LIENG", "PLAYINGTABLE wake the worker thread up");
        }

    }

    /**
     * Hides all nine slots and then redraws one seat per player through updateProfileUser. Viewers
     * also get the in-progress notice and face-down cards for each player.
     */
    public void updatePlayerStatus() {

        System.out.println("updatePlayerStatus");

        for (int i = 0; i < 9; i++) {
            upbai[i] = false;
            playUser[i].setVisibility(RelativeLayout.INVISIBLE);
            txt_result[i].setText("");
            txt_result[i].setVisibility(View.INVISIBLE);
            img_card_up[i].setImageDrawable(null);
            img_card_up[i].setVisibility(View.INVISIBLE);
            re_chat[i].setVisibility(View.INVISIBLE);
            img_result[i].setVisibility(View.INVISIBLE);
        }

        setAlphaView(lieng_table, 1);

        lieng_btnSetting.setVisibility(View.VISIBLE);

        lieng_btnLeaveTable.setVisibility(View.VISIBLE);

        lieng_btnReadyGame.setVisibility(View.INVISIBLE);

        lieng_btnStartGame.setVisibility(View.INVISIBLE);

        lieng_info_table.setVisibility(RelativeLayout.INVISIBLE);

        lieng_btnReadyGame.setEnabled(true);

        boolean isReadyAll = true;

        // isReadyAll stays true only while every player so far reports is_isStarted(). The first
        // player who does not makes it false for the rest of the loop.
        for (int j = 0; j <= GameDataLieng.getInstance().players.size() - 1; j++) {
            updateProfileUser(j, GameDataLieng.getInstance().players.get(j),
                    GameDataLieng.getInstance().players.size());

            if (isReadyAll && GameDataLieng.getInstance().players.get(j).is_isStarted()) {
                isReadyAll = true;
            } else {
                isReadyAll = false;
            }
        }

        if (isAViewer()) {
            lieng_info_table.setVisibility(RelativeLayout.VISIBLE);
            lieng_info_table.setText("Ván chơi đang diễn ra");

            viewreShowBai();
        } else {

            isFist = false;

        }

    }

    // load lên profile của user
    public void updateProfileUser(int index, PlayerLieng playerLieng, int totalSize) {
        // Draws one seat. A seated user places the player at lookupIndexPlayerUI(name); a viewer
        // places the player at the list index. It sets the frame by VIP and balance tier, the
        // ready icon, the name colour, the avatar, the countdown ring and the VIP badge. For the
        // host it also adds a long-press kick handler.
        int diff = index;

        if (isNotAViewer()) {
            diff = GameDataLieng.getInstance().lookupIndexPlayerUI(playerLieng.getInGameName());
        }

        playUser[diff].setVisibility(View.VISIBLE);

        TextView u_name = (TextView) (playUser[diff]).findViewById(R.id.txtproUserName);
        TextView u_money = ((TextView) playUser[diff].findViewById(R.id.txtproInformation));
        TextView u_tiento = ((TextView) playUser[diff].findViewById(R.id.tienCuoc));
        ImageView u_ready = ((ImageView) playUser[diff].findViewById(R.id.playerReadyState));

        RelativeLayout vipbound = (RelativeLayout) playUser[diff].findViewById(R.id.vipbound);

        // Top-tier frame: VIP 10, VIP 9 with at least 10,000,000, VIP 7 or more with 30,000,000,
        // or VIP 5 or more with 50,000,000. Example: VIP 6 with 60,000,000 passes the last test.
        // VIP 6 with 3,000,000 fails it but meets the middle tier's VIP 5 and 2,000,000 test.
        if (playerLieng.get_isVip() == 10
                || (playerLieng.get_isVip() == 9 && playerLieng.get_ag() >= 10000000)
                || (playerLieng.get_isVip() >= 7 && playerLieng.get_ag() >= 30000000)
                || (playerLieng.get_isVip() >= 5 && playerLieng.get_ag() >= 50000000)) {
            u_name.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
            u_money.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
        } else if (playerLieng.get_isVip() >= 7
                || (playerLieng.get_isVip() >= 5 && playerLieng.get_ag() >= 2000000)
                || (playerLieng.get_isVip() == 4 && playerLieng.get_ag() >= 5000000)) {
            u_name.setBackgroundResource(R.drawable.tala_profile_top_bg_2);
            u_money.setBackgroundResource(R.drawable.tala_profile_bottom_bg_2);
        } else {
            u_name.setBackgroundResource(R.drawable.tala_profile_top_bg);
            u_money.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
        }

        // The ready icon shows only before the game starts and only for players who are started.
        // Once play begins it is hidden and the bet text takes over.
        if (GameDataLieng.getInstance().isNotStart()) {
            u_tiento.setVisibility(View.INVISIBLE);
            if (playerLieng.is_isStarted()) {
                u_ready.setVisibility(View.VISIBLE);
            } else {
                u_ready.setVisibility(View.INVISIBLE);
            }
        } else {
            u_ready.setVisibility(View.INVISIBLE);
        }

        // Red marks a player who shares an IP with another name (checkIP), host or not. Otherwise
        // the player at list index 0 (checkHost) is green and the rest are white.
        if (checkHost(playerLieng)) {
            if (checkIP(playerLieng)) {
                u_name.setTextColor(Color.parseColor("#f80505"));
            } else {
                u_name.setTextColor(Color.parseColor("#00fb34"));
            }
        } else {
            if (checkIP(playerLieng)) {
                u_name.setTextColor(Color.parseColor("#f80505"));
            } else {
                u_name.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        u_avatar[diff].setVisibility(View.VISIBLE);
        UrlImageViewHelper.setUrlDrawable(u_avatar[diff], playerLieng.getUrl(),
                R.drawable.default_avatar);

        final int uiIndex = diff;
        // The old ring is removed at once, but the new SxAvatar is built in a posted runnable.
        // That runs after the current message, and SxAvatar reads the container's width and height
        // when it is constructed.
        layout_avata[diff].removeAllViews();
        playingTableHandler.post(new Runnable() {

            @Override
            public void run() {
                sXAvatar[uiIndex] = new SxAvatar(PlayTableLieng.this, layout_avata[uiIndex],
                        layout_parent[uiIndex].getLayoutParams().width,
                        layout_parent[uiIndex].getLayoutParams().height);

                // The seat gets padding of 4% of the parent width on each side. A 120 px wide
                // parent gives (int) 4.8 = 4 px.
                int padding = (int) (layout_parent[uiIndex].getLayoutParams().width
                        * 0.04f);
                playUser[uiIndex].setPadding(padding, padding, padding, padding);

            }
        });

        // set tên người chơi
        u_name.setText(playerLieng.getInGameName());

        // set tiền người chơi
        u_money.setText(UtilGame.formatAG(playerLieng.get_ag()));

        // The old VIP badge is removed immediately, and setStart draws the new one later on the
        // handler.
        vipbound.removeAllViews();
        playingTableHandler.post(new Runnable() {

            @Override
            public void run() {
                setStart(playerLieng.get_isVip(), vipbound);

            }
        });


        // The kick handler is attached only when the local player is at list index 0 (the host),
        // the seat is not slot 0 and the game has not started. The handler itself checks
        // isNotStart again when the seat is pressed.
        if (isNotAViewer()) {
            if (GameDataLieng.getInstance().lookupIndexPlayer(
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer)
                            .getInGameName()) == 0 && diff != 0) {
                if (GameDataLieng.getInstance().isNotStart()) {
                    playUser[diff].setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View arg0) {
                            if (!GameDataLieng.getInstance().isNotStart()) {
                                System.out.println("state ==> " + GameDataLieng.getInstance().getState());
                            } else {
                                // Kick rules run in this order. A target with get_IK() == 1 is
                                // refused. A higher VIP than the host is refused. An equal VIP
                                // needs the host's balance above five times the target's: 600,000
                                // against 100,000 passes, 500,000 does not. Any lower VIP gets the
                                // confirmation dialog.
                                if (playerLieng.get_IK() == 1) {
                                    Toast.makeText(PlayTableLieng.this,
                                            "Bạn không được phép kích " + playerLieng.getInGameName(),
                                            Toast.LENGTH_LONG).show();
                                } else if (GameDataLieng.getInstance().players.get(User.currentIndexPlayer).get_isVip() < playerLieng.get_isVip()) {
                                    Toast.makeText(PlayTableLieng.this,
                                            "Bạn không đủ trình độ để kích " + playerLieng.getInGameName(),
                                            Toast.LENGTH_LONG).show();

                                } else if (GameDataLieng.getInstance().players.get(User.currentIndexPlayer).get_isVip() == playerLieng.get_isVip()) {
                                    if (GameDataLieng.getInstance().players.get(User.currentIndexPlayer).get_ag() > (playerLieng
                                            .get_ag()) * 5) {

                                        new AlertDialog.Builder(PlayTableLieng.this)
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .setTitle("Xác nhận kick khỏi phòng")
                                                .setMessage("Bạn có thực sự muốn kick người này?")
                                                .setPositiveButton("Có",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                                int which) {
                                                                // The kick request goes out through players.get(0),
                                                                // the host entry, naming the pressed player.
                                                                GameDataLieng.getInstance().players.get(0).kick(playerLieng.getInGameName());
                                                            }
                                                        })
                                                .setNegativeButton("Không", null).show();
                                    } else {
                                        Toast.makeText(PlayTableLieng.this,
                                                "Bạn không đủ trình độ để kích " + playerLieng.getInGameName(),
                                                Toast.LENGTH_LONG).show();
                                    }

                                } else {

                                    new AlertDialog.Builder(PlayTableLieng.this)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setTitle("Xác nhận kick khỏi phòng")
                                            .setMessage("Bạn có thực sự muốn kick người này?")
                                            .setPositiveButton("Có",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            GameDataLieng.getInstance().players.get(0).kick(playerLieng.getInGameName());
                                                        }
                                                    })
                                            .setNegativeButton("Không", null).show();

                                }

                            }

                            // Returning false leaves the long press unconsumed, so the context
                            // menu registered in initUI can still appear.
                            return false;
                        }
                    });
                }

            }
        }

    }

    /**
     * Viewer status comes from the static User.isAViewer, so all table code shares it.
     */
    public boolean isAViewer() {
        return User.isAViewer;
    }

    public boolean isNotAViewer() {
        return !isAViewer();
    }

    /**
     * Wires the leave, settings, ready, start and invite buttons. It must run after initUI, and
     * the invite button is optional in the layout, hence the null check.
     */
    public void clickButton() {

        // bắt sự kiện khi click vào button leaveTable
        lieng_btnLeaveTable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The leave request is sent first. A running ready timer is then cancelled,
                // because its onFinish would send the leave request a second time.
                CubeiaClient.getInstance().sendLeaveTable();
                if (countDownLeaveTable != null && checkReady) {
                    countDownLeaveTable.cancel();
                    countDownLeaveTable = null;
                    lieng_status[0].setText("");
                    System.out.println("LEAVE TABLE CANCEL TIME READY");
                    checkReady = false;
                }

            }
        });

        // bắt sự kiện khi click vào button setting
        lieng_btnSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showSettingsDialog();
            }
        });

        lieng_btnReadyGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ready tap does nothing unless User holds a playing table. clearUI hides the
                // last round's cards and pot once the player has readied.
                if (User.getPlayingtable() != null) {
                    Log.e("XITO", "User.currentIndexPlayer ===> " + User.currentIndexPlayer);
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).ready();
                    clearUI();
                }
            }
        });

        lieng_btnStartGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (User.getPlayingtable() != null) {
                    Log.e("XITO", "User.currentIndexPlayer ===> " + User.currentIndexPlayer);
                    // Start sends startGame for the local player and hides its own button so it
                    // cannot be pressed twice.
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).startGame();
                    lieng_btnStartGame.setVisibility(View.INVISIBLE);
                    clearUI();
                }
            }
        });

        invitePlayer = (ImageButton) findViewById(R.id.invitePlayer);

        if (invitePlayer != null) {
            invitePlayer.getLayoutParams().width = (int) ((getDisplayMetrics().heightPixels) * 0.121f);
            invitePlayer.getLayoutParams().height = (int) ((getDisplayMetrics().heightPixels) * 0.121f);

            invitePlayer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends an "ivp" packet with T 0 and AG set to stake. It is built and sent on
                    // a new background thread, not on the UI thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject();
                                JSONObject dataObj = new JSONObject();
                                dataObj.put("evt", "ivp");
                                dataObj.put("T", 0);
                                dataObj.put("AG", stake);
                                CubeiaClient.getInstance().sendServicePacket(dataObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Opens YanivPreferencesScreen. setting_visible is true only for the host before the game
     * starts and when cuoc is not 5. canLogout is true before the game starts or for a viewer.
     */
    private void showSettingsDialog() {
        boolean isHost = GameDataLieng.getInstance().curuserishost
                && GameDataLieng.getInstance().isNotStart() && cuoc != 5;
        Intent intent = new Intent(this, YanivPreferencesScreen.class);
        boolean canLogout = false;
        if (GameDataLieng.getInstance().isNotStart())
            canLogout = true;
        if (isAViewer())
            canLogout = true;
        intent.putExtra("canLogout", canLogout);
        intent.putExtra("setting_visible", isHost);
        startActivity(intent);
    }

    // Chia bài
    public void chiaBai(String nameTo, boolean isFistTo) {

        // Moves the turn to nameTo. It stops the rings of the other slots it loops over, starts
        // nameTo's ring after one second and, for slot 0, opens the betting panel. With isFistTo
        // it also shows the pot as players × cuoc, so 3 players at 2,000 show 6,000.
        int totalAG = GameDataLieng.getInstance().players.size() * cuoc;

        if(isFistTo) {
            txt_totalAgTable.setVisibility(View.VISIBLE);
            show_chip.setVisibility(View.VISIBLE);

            txt_totalAgTable.setText(UtilGame.formatAG(totalAG));
        }

        int indexUI = 0;

        // Viewers map names to slots by list position, and seated users through
        // lookupIndexPlayerUI. Every other handler that places a player uses the same split.
        if (isAViewer()) {
            indexUI = GameDataLieng.getInstance().lookupIndexPlayer(nameTo);
        } else {
            indexUI = GameDataLieng.getInstance().lookupIndexPlayerUI(nameTo);
        }

        Log.e("LIENG","Size ==> "+GameDataLieng.getInstance().players.size());

        // Exceptions are caught per slot, so a failure on one slot does not stop the rings on the
        // later slots.
        for (int i = 0; i < GameDataLieng.getInstance().players.size(); i++) {
            try {

                if (i != indexUI) {
                    if (sXAvatar[i] != null) {
                        sXAvatar[i].stop();


                        Log.e("Lieng","sXAvatar[i] khac null ==> "+i);
                        System.out.println("sXAvatar[i] khac null ==> "+i);

                    } else {

                        Log.e("Lieng","sXAvatar[i] null ===> "+i);
                        System.out.println("sXAvatar[i] null ==> "+i);
                    }

                }
            } catch (Exception ex) {

            }
        }

        System.out.println("BITMAP IndexUI ==>" + indexUI);

        final int uiIndex = indexUI;

        // The ring of the player to act starts one second later, giving the deal effects time to
        // play first.
        playingTableHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(sXAvatar[uiIndex] != null) {
                    System.out.println("SAVATAR IndexUI ==>" + uiIndex);
                    sXAvatar[uiIndex].start(20);
                }
            }
        }, 1000);

        // For slot 0 a second runnable starts the ring again and opens the in-layout betting
        // panel. While the ring is counting, start() keeps the original start time, so the repeat
        // call only sets totalTime and redraws.
        if (indexUI == 0) {
            playingTableHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(!isAViewer()) {
                        if(sXAvatar[uiIndex] != null) {
                            System.out.println("SAVATAR IndexUI ==>" + uiIndex);
                            sXAvatar[uiIndex].start(20);
                        }
                        myToAGLayout(GameDataLieng.getInstance().players
                                .get(User.currentIndexPlayer).get_ag(), isFistTo);
                        Log.e("Lieng","chia bai size ==> "+GameDataLieng.getInstance().players.size());
                        Log.e("Lieng","chia bai ==> "+User.currentIndexPlayer);
                    }
                }
            }, 1000);
        }

    }

    public void myToAG(int user_money, final boolean isFrist) {

        // Popup version of the betting controls. It starts the turn timer unless one is already
        // running, then builds a Dialog from layout_seekbar at the top centre. The dialog is 35%
        // of the screen height and half its width.
        if (!isTo) {
            myCountDownTo = new MyCountDownTimerTo(16000, 1000, lieng_status[0]);
            myCountDownTo.start();
            isTo = true;
        }
        LayoutInflater inflater = getLayoutInflater();
        View deleteDialogView = inflater.inflate(R.layout.layout_seekbar, null);

        dialog = new Dialog(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.height = (int) (0.350 * getDisplayMetrics().heightPixels);
        lp.width = (int) (0.5 * getDisplayMetrics().widthPixels);

        // These assignments rebind the shared lieng_* fields to the popup's views. Any code using
        // those fields acts on the popup until myToAGLayout binds them back to the activity.
        lieng_checkbox = (CheckBox) deleteDialogView.findViewById(R.id.lieng_checkbox);

        lieng_money = (TextView) deleteDialogView.findViewById(R.id.lieng_money);
        lieng_previous = (ImageView) deleteDialogView.findViewById(R.id.lieng_previous);
        lieng_next = (ImageView) deleteDialogView.findViewById(R.id.lieng_next);
        lieng_seekbar = (SeekBar) deleteDialogView.findViewById(R.id.lieng_seekbar);
        lieng_up = (Button) deleteDialogView.findViewById(R.id.lieng_up);
        lieng_theo = (Button) deleteDialogView.findViewById(R.id.lieng_theo);

        // For the first bet the range is the whole balance. Otherwise agTo is capped at agMeConLai
        // and the range is user_money minus agTo. Example: user_money 10,000 and agTo 3,000 give a
        // maximum of 7,000.
        if (isFrist) {
            lieng_money.setText(UtilGame.formatAG(0));
            lieng_seekbar.setMax(user_money);
        } else {

            if (agTo > agMeConLai) {
                agTo = agMeConLai;
            }
            lieng_money.setText(UtilGame.formatAG(agTo));
            System.out.println("AG chenh lech ==> " + agTo);
            System.out.println("AG chenh lech111 ==> " + lieng_money.getText());
            lieng_seekbar.setMax(user_money - agTo);

        }

        lieng_theo.setText("Theo");
        lieng_seekbar.setProgress(0);
        System.out.println("AG chenh lech chua lam gi ==> " + lieng_seekbar.getProgress());

        // The button label carries the chosen action. A value of 0 shows "Theo", a positive value
        // shows the c3_poker_txt_to string, and exactly user_money shows "Tố Tất Cả". lieng_theo's
        // handler compares this label to pick the call it sends.
        lieng_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                lieng_money.setText(UtilGame.formatAG(progressValue));
                System.out.println("AG chenh lech222 ==> " + lieng_money.getText());
                if (progressValue == 0) {
                    System.out.println("Theo ==>" + progressValue);
                    lieng_theo.setText("Theo");

                }
                if (progressValue > 0) {
                    System.out.println("To ==> " + progressValue);
                    lieng_theo.setText(getString(R.string.c3_poker_txt_to));
                }
                if (progressValue == user_money) {
                    System.out.println("progressValue == " + progressValue + "user_money== " + user_money);

                    lieng_theo.setText("Tố Tất Cả");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                System.out.println("AG chenh lech onS ==> " + seekBar.getProgress());

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                System.out.println("AG chenh lech progress ==> " + progress);
                progressValue = progress;
                System.out.println("AG chenh lech progressValue ==> " + progressValue);
                if (progressValue > 0) {
                    lieng_money.setText(UtilGame.formatAG(progressValue));
                    System.out.println("AG chenh lech333 ==> " + lieng_money.getText());
                }

            }
        });

        lieng_previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each arrow tap moves the bar by 0.5% of its maximum; a 7,000 range moves 35.
                // setProgress calls onProgressChanged, which updates progressValue before the
                // amount text is set.
                int setProgess = (int) (lieng_seekbar.getProgress() - ((lieng_seekbar.getMax() * 0.005)));
                lieng_seekbar.setProgress(setProgess);
                lieng_money.setText(UtilGame.formatAG(progressValue));
                System.out.println("AG chenh lech444 ==> " + lieng_money.getText());
                if (setProgess == 0) {
                    System.out.println("Theo ==>" + progressValue);
                    lieng_theo.setText("Theo");

                }
                if (setProgess > 0) {
                    System.out.println("To ==> " + progressValue);
                    lieng_theo.setText(getString(R.string.c3_poker_txt_to));
                }
                if (setProgess == user_money) {
                    System.out.println("progressValue == " + progressValue + "user_money== " + user_money);

                    lieng_theo.setText("Tố Tất Cả");
                }

            }
        });
        lieng_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int setProgess = (int) (lieng_seekbar.getProgress() + ((lieng_seekbar.getMax() * 0.005)));
                lieng_seekbar.setProgress(setProgess);
                lieng_money.setText(UtilGame.formatAG(progressValue));
                System.out.println("AG chenh lech555==> " + lieng_money.getText());
                if (setProgess == 0) {
                    System.out.println("Theo ==>" + progressValue);
                    lieng_theo.setText("Theo");

                }
                if (setProgess > 0) {
                    System.out.println("To ==> " + progressValue);
                    lieng_theo.setText(getString(R.string.c3_poker_txt_to));
                }
                if (setProgess == user_money) {
                    System.out.println("progressValue == " + progressValue + "user_money== " + user_money);

                    lieng_theo.setText("Tố Tất Cả");
                }

            }
        });

        // The fold button sends off() for the local player and closes the popup.
        lieng_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                GameDataLieng.getInstance().players.get(User.currentIndexPlayer).off();
                dialog.dismiss();

            }
        });

        lieng_theo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The three labels differ, so only one branch matches. Any manual action clears
                // autoContined so it does not carry into a later turn.
                if (lieng_theo.getText().equals("Theo")) {
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).continued();

                }
                if (lieng_theo.getText().equals(getString(R.string.c3_poker_txt_to))) {
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).extraAG(progressValue);
                }
                if (lieng_theo.getText().equals("Tố Tất Cả")) {
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).extraAllAG();
                }
                autoContined = false;
                dialog.dismiss();

            }
        });

        // Ticking the box makes the turn timer call rather than fold when it runs out.
        lieng_checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lieng_checkbox.isChecked()) {
                    autoContined = true;
                } else {
                    autoContined = false;
                }

            }
        });

        // requestWindowFeature has to come before setContentView. The computed size and gravity
        // are applied after show(), replacing the dialog's default window size.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(deleteDialogView);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        // Resets the first-bet flag and the value so the next panel starts from zero.
        isFistTo = false;
        progressValue = 0;
        lieng_seekbar.setProgress(0);

    }


    @Override
    public void clearTable() {

    }

    @Override
    public void removePlayer(String name) {

    }

    @Override
    public void addPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String sIP,
                          String imgUrl) {

    }

    /**
     * finishEffect, setMarkEffect and setMark post through this method, so their removal runnables
     * run on the same handler as the game events.
     */
    @Override
    public Handler getHandler() {
        return playingTableHandler;
    }

    /**
     * Handles one event whose kind is its evt string, compared case-insensitively. It runs inside
     * the 503 branch while monitor is held, and each branch reads its arguments from
     * get_username() and positional items of get_data().
     */
    public void handleUIObject(DataUILieng msg) {

        String cmd = msg.get_evt();

        // A player readied. Before the game starts, the local user's ready timer is cancelled and
        // the seat's ready icon is turned on.
        if (cmd.equalsIgnoreCase("rtable")) {

            String name = msg.get_username();

            if (GameDataLieng.getInstance().isNotStart()) {

                if (User.getInstance().getInGameName().equalsIgnoreCase(name)) {
                    if (countDownLeaveTable != null && checkReady) {
                        countDownLeaveTable.cancel();
                        countDownLeaveTable = null;
                        lieng_info_table.setText("Chúc bạn may mắn");
                        checkReady = false;
                    }
                }
                updateReday(name, true);
            }
        } else if (cmd.equalsIgnoreCase("jtable")) {

            // A join plays a knock when the list reaches two players. Seats are redrawn before the
            // start, but only while the local user is still in the list.
            if (GameDataLieng.getInstance().players.size() == 2) {
                playSound(R.raw.knock);
            }
            if (GameDataLieng.getInstance().isNotStart()) {

                System.out.println("Dang test");

                if (GameDataLieng.getInstance().lookupIndexPlayer(
                        User.getInstance().getInGameName()) >= 0) {
                    updateAllPlayerPosition();
                }

            }

        } else if (cmd.equalsIgnoreCase("stable")) {



        } else if (cmd.equalsIgnoreCase("ltable")) {

            // Data item 0 picks the branch. 4 redraws the seats before the start. 3 and 0 reset
            // GameDataLieng and leave, with 3 also showing the kick toast. 1 leaves without a
            // reset. 2 sets backtoLobby so the leave waits for the round's finish.
            int backLobby = (int) msg.get_data()[0];
            if (backLobby == 4  && GameDataLieng.getInstance().isNotStart()) {
                if (GameDataLieng.getInstance().lookupIndexPlayer(
                        User.getInstance().getInGameName())>=0) {
                    updateAllPlayerPosition();
                }
            }
            if (backLobby == 3) {

                lieng_btnReadyGame.setEnabled(false);
                // reset data
                GameDataLieng.getInstance().resetData();
                showShortToast(getString(R.string.ingame_kickout));
                GoToLobbyReally();


            }
            if (backLobby == 0) {
                lieng_btnReadyGame.setEnabled(false);
                // reset data
                GameDataLieng.getInstance().resetData();

                GoToLobbyReally();

            }
            if (backLobby == 1) {

                GoToLobbyReally();

            }
            if (backLobby == 2) {
                backtoLobby = true;

            }

        } else if (cmd.equalsIgnoreCase("cctable")) {
            // Shows the change-of-host toast with "/name/" replaced by "You". If the event names
            // the local user, the ready request is sent for them.
            String name = msg.get_username();

            Toast.makeText(getApplicationContext(),
                    getString(R.string.common_changehost).replace("/name/", "You"),
                    Toast.LENGTH_SHORT).show();
            if (name.equalsIgnoreCase(User.getInstance().getInGameName())) {
                GameDataLieng.getInstance().players.get(User.currentIndexPlayer)
                        .ready();
            }

        }  else if (cmd.equalsIgnoreCase("am")) {

            // Adds data item 0 to the named player's stored balance and writes a line to the chat.
            // For example, 5,000 plus 2,000 becomes 7,000. Viewers only get the chat line.
            int agTang = (int) msg.get_data()[0];
            String msgPlus = "";
            msgPlus = msg.get_username() + " được Server gửi tặng" + agTang  +" AG.\n";
            chatboxappend("►"+msgPlus);

            if (!isAViewer()) {
                int indexLogic = GameDataLieng.getInstance().lookupIndexPlayer(
                        msg.get_username());
                int ag_new = GameDataLieng.getInstance().players.get(indexLogic)
                        .get_ag() + agTang;
                GameDataLieng.getInstance().players.get(indexLogic).set_ag(ag_new);
            }

        } else if (cmd.equalsIgnoreCase("setting")) {
            Log.e("LiengPlayingSetting","setting");
            // A non-negative data item 0 is the new cuoc. A negative one is a refusal, and data
            // item 1 holds the message to show.
            Object[] settingData = msg.get_data();

            int new_cuoc = (int) settingData[0];

            // The label reads "1M" for any stake of 1,000,000 or more, so 2,500,000 also shows
            // "1M".
            if (new_cuoc >= 0) {

                cuoc = new_cuoc;

                ((TextView) findViewById(R.id.stake)).setText(cuoc >= 1000000 ? "1M": UtilGame.formatAG(cuoc));

                chatboxappend("►Mức cược mới:" + UtilGame.formatAG(new_cuoc) + "\n");

                // Readiness is cleared from list index 1 onward, which leaves the host at index 0
                // untouched.
                for (int i = 1; i < GameDataLieng.getInstance().players.size(); i++) {
                    GameDataLieng.getInstance().players.get(i).set_isStarted(false);
                }

                // A running ready timer is cancelled first, so the block below always starts a
                // fresh 20-second timer and shows the ready button for a non-host player.
                if (User.getInstance().getInGameName().equalsIgnoreCase(GameDataLieng.getInstance().players.get(User.currentIndexPlayer).getInGameName())) {
                    if (countDownLeaveTable != null && checkReady) {
                        countDownLeaveTable.cancel();
                        countDownLeaveTable = null;
                        lieng_status[0].setText("");
                        System.out.println("CANCEL TIME READY");
                        checkReady = false;
                    }
                }
                if (!checkReady ) {
                    if (!GameDataLieng.getInstance().curuserishost) {
                        System.out.println("COUNT DOWN READY");
                        lieng_info_table.setVisibility(RelativeLayout.VISIBLE);
                        countDownLeaveTable = new MyCountDownTimer(20000, 1000, lieng_info_table);
                        countDownLeaveTable.start();
                        checkReady = true;
                        lieng_btnReadyGame.setVisibility(RelativeLayout.VISIBLE);
                    }

                }
                for (int i = 1; i < GameDataLieng.getInstance().players.size(); i++) {
                    updateReday(GameDataLieng.getInstance().players.get(i).getInGameName(),false);
                }

                inviteSAPlayer(cuoc);

            } else {
                String msgn = (String) settingData[1];
                showShortToast(msgn);
            }

        } else if (cmd.equalsIgnoreCase("chattable")) {
            // Shows the message in the speaker's bubble and appends it to the chat box; a posted
            // runnable hides the bubble after 3 seconds. Each message posts its own hide, and
            // chatTable keeps only the latest one.
            final String nameChat = msg.get_username();
            final String contentChat = (String) msg.get_data()[0];

            int minWidth, maxWidth;

            if (isAViewer()) {
                final int indexUI = GameDataLieng.getInstance().lookupIndexPlayer(nameChat);
                if (indexUI >= 0) {
                    re_chat[indexUI].setVisibility(RelativeLayout.VISIBLE);
                    TextView text_chat = (TextView) re_chat[indexUI]
                            .findViewById(R.id.txt_chat);
                    text_chat.setTextSize(TEXTSIZE - 2);
                    text_chat.setTextColor(0xff0027f2);
                    minWidth = (int) (1.2f * SActivity.dpyToPx(60));
                    maxWidth = 2 * SActivity.dpyToPx(60);
                    text_chat.setMinWidth(minWidth);
                    text_chat.setMaxWidth(maxWidth);
                    text_chat.setGravity(Gravity.CENTER);
                    // For viewers, the bubble is styled here. The length filter also applies to
                    // setText, so text longer than 32 characters is cut. Its width is between 1.2
                    // and 2 times 60 dp-y.
                    text_chat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
                    text_chat.setText(contentChat);

                    text_chat.bringToFront();

                    chatTable = new Runnable() {

                        @Override
                        public void run() {
                            re_chat[indexUI].setVisibility(RelativeLayout.INVISIBLE);

                        }
                    };
                    playingTableHandler.postDelayed(chatTable, 3000);

                }

            } else {

                final int indexUI = GameDataLieng.getInstance().lookupIndexPlayerUI(
                        nameChat);
                if (GameDataLieng.getInstance().lookupIndexPlayer(nameChat) >= 0) {
                    re_chat[indexUI].setVisibility(RelativeLayout.VISIBLE);
                    TextView text_chat = (TextView) re_chat[indexUI]
                            .findViewById(R.id.txt_chat);
                    text_chat.setText(contentChat);

                    text_chat.bringToFront();
                }

                chatTable = new Runnable() {

                    @Override
                    public void run() {
                        re_chat[indexUI].setVisibility(RelativeLayout.INVISIBLE);

                    }
                };
                playingTableHandler.postDelayed(chatTable, 3000);

            }
            String msgPlus = "";
            msgPlus = "►" + "[" + nameChat + "]: " + contentChat
                    + "\n";
            chatboxappend(msgPlus);

        }  else if (cmd.equalsIgnoreCase("schat")) {
            // A server chat line goes only to the chat box, with no bubble.
            final String contentChat = (String) msg.get_data()[0];
            String msgPlus = msg.get_username() + ": "
                    + contentChat + "\n";

            System.out.println("schat" + msgPlus);
            chatboxappend("►" + msgPlus);
        } else if (cmd.equalsIgnoreCase("lc")) {

            // Deal. clearStatus wipes last round's bookkeeping first, so the "bm" and "bd"
            // handlers start from empty lists and checkFistTo is true again.
            clearStatus();
            mark = (String) msg.get_data()[0];

            txt_totalAgTable.setVisibility(View.VISIBLE);
            show_chip.setVisibility(View.VISIBLE);

            int totalAG = GameDataLieng.getInstance().players.size() * cuoc;

            txt_totalAgTable.setText(UtilGame.formatAG(totalAG));

            int plsize = GameDataLieng.getInstance().players.size();
            // Targets and drawables are stored card-major at j * plsize + i, so every player gets
            // a first card before anyone gets a second. With 3 players, player 1's second card
            // sits at 1*3+1 = 4.
            ImageView[] lbai = new ImageView[ plsize * 3];
            int drawableids[] = new int[ plsize * 3];
            int indexUI;
            int j;

            for (int i = 0; i < plsize; i++) {
                indexUI = GameDataLieng.getInstance().players.get(i).getIndexUI();
                for (j = 0; j < 3; j++) {
                    // Slot 0 receives the local player's real card images. Every other slot shares
                    // one img_card_up view, whose drawable steps through b1card, b2card and b3card
                    // as each card lands.
                    if(indexUI == 0){
                        baitrentay[indexUI][j].setVisibility(View.VISIBLE);

                        lbai[j * plsize + i] = baitrentay[indexUI][j];

                        drawableids[j * plsize + i] = GameDataLieng.getInstance().players
                                .get(User.currentIndexPlayer).baitrentay.get(j).getImageResourceId();

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baitrentay[indexUI][j].getLayoutParams();
                        int widthLayout = layout_big[indexUI].getWidth();
                        System.out.println("ChiaBaiwidthLayout ==> "+widthLayout);

                        int[] location = new int[2];
                        layout_big[indexUI].getLocationOnScreen(location);

                        // A card is half the width of layout_big, 1.25 times as tall, and offset
                        // by a quarter width per position. A 200 px layout gives 100 x 125 px
                        // cards at left margins 0, 50 and 100.
                        int width = widthLayout/10 * 5;
                        int left = widthLayout/4;
                        params.width = width ;
                        params.height = (int)(width * 1.25);
                        params.leftMargin = left * j;
                        baitrentay[indexUI][j].setLayoutParams(params);
                        baitrentay[indexUI][j].requestLayout();

                        WIDTH_CARD = 3 * width - 1 * width;
                        HEIGHT_CARD = params.height;


                        System.out.println("ChiaBaiwidthLeftSau ==> "+ baitrentay[indexUI][j].getLeft());


                    }else{
                        img_card_up[indexUI].setVisibility(View.VISIBLE);

                        lbai[j * plsize + i] = img_card_up[indexUI];

                        if(j == 0){
                            drawableids[j * plsize + i] = R.drawable.b1card;
                        }else if(j == 1){
                            drawableids[j * plsize + i] = R.drawable.b2card;
                        }else if(j == 2){
                            drawableids[j * plsize + i] = R.drawable.b3card;
                        }


                    }
                }
            }


            // The flying cards start from the deck's screen position, and the deck image is shown
            // there for the duration of the deal.
            int[] locationFrom = new int[2];
            deckImg.getLocationOnScreen(locationFrom);
            deckImg.setVisibility(RelativeLayout.VISIBLE);

            deckImg.setImageResource(LQ.getCardDrawable());
            // The hand text is placed against baitrentay[0][0] using the WIDTH_CARD and
            // HEIGHT_CARD computed in the loop above.
            makeChiabaiEffect(deckImg, lbai, this, 0, locationFrom, 50, drawableids, mark,
                    baitrentay[0][0], WIDTH_CARD, HEIGHT_CARD);

            String nameTo = msg.get_username();

            // If the dealer names the local player as first to act, the panel opens with the full
            // balance as its range, and the starting stake need not be recorded later.
            if (User.getInstance().getInGameName().equalsIgnoreCase(nameTo)) {
                isFistTo = true;
                checkFistTo = false;
                agMeConLai = GameDataLieng.getInstance().players
                        .get(User.currentIndexPlayer).get_ag();
            }


            // Each seat's balance and stake text is refreshed before the turn starts.
            for (j = 0; j <= GameDataLieng.getInstance().players.size() - 1; j++) {
                updateTienCuoc(j, GameDataLieng.getInstance().players.get(j),
                        GameDataLieng.getInstance().players.size() - 1);
            }

            chiaBai(nameTo, isFistTo);

        }  else if (cmd.equalsIgnoreCase("bm")) {

            // A bet. Data items are the bettor's total, the pot, the next player's name and the
            // bettor's remaining balance. The handler updates the local bookkeeping, labels the
            // bet, animates it, refreshes the seat and passes the turn to nameNext.
            String nameTo = msg.get_username();

            Object[] dataObject = msg.get_data();

            int totalAGUer = (int) dataObject[0];
            int totalAGTable = (int)dataObject[1];
            String nameNext = (String) dataObject[2];
            int agConLai = (int) dataObject[3];

            // The first time the local player is next, the starting stake cuoc and the current
            // balance are recorded as agMeTo and agMeConLai.
            if (User.getInstance().getInGameName().equalsIgnoreCase(nameNext)){
                if (checkFistTo) {
                    agMeTo = cuoc;
                    checkFistTo = false;
                    agMeConLai = GameDataLieng.getInstance().players
                            .get(User.currentIndexPlayer).get_ag();
                }
            }
            if (User.getInstance().getInGameName().equalsIgnoreCase(nameTo)){
                agMeTo = (int) dataObject[0];
                agMeConLai = agConLai;
                System.out.println("AG ME TO ===> "+ agMeTo);
            }

            // After sorting, the last entry is the highest total. Totals 1,000 and 3,000 with
            // agMeTo 1,000 give agTo = 3,000 - 1,000 = 2,000.
            storeOtherAg.add(totalAGUer);

            Collections.sort(storeOtherAg,new Comparator<Integer >(){
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return lhs - rhs;
                }
            });

            agTo = storeOtherAg.get(storeOtherAg.size()-1) - agMeTo;

            System.out.println("AG thang truoc ==> "+String.valueOf(storeOtherAg.get(storeOtherAg.size()-1)));
            // Before the pot comparison below, the list also receives the base pot of players ×
            // cuoc.
            storeTotalAG.add(GameDataLieng.getInstance().players.size() * cuoc);

            System.out.println("AG TO ===> " + agTo);


            // Update TotalAG tren ban

            txt_totalAgTable.setText(UtilGame.formatAG(totalAGTable).toString());
            // The chip is shown in case this bet arrives before any deal has shown the pot.
            if (show_chip.getVisibility() != View.VISIBLE)
                show_chip.setVisibility(View.VISIBLE);


            int indexUI = 0;

            if (isAViewer()) {
                indexUI = GameDataLieng.getInstance().lookupIndexPlayer(nameTo);
            } else {
                indexUI = GameDataLieng.getInstance().lookupIndexPlayerUI(nameTo);
            }

            // When the local player has just bet, the turn timer is cancelled so its onFinish does
            // not fold or call on top of the bet.
            if (indexUI == 0) {
                if (isTo && myCountDownTo != null) {
                    myCountDownTo.cancel();
                    myCountDownTo = null;
                    lieng_status[indexUI].setText("");
                    isTo = false;
                }
            }


            if (sXAvatar[indexUI] != null){
                sXAvatar[indexUI].stop();
            }

            // Only the most recent bettor's status stays visible; the slot two entries back in the
            // order loses its label.
            locationSave.add(indexUI);
            System.out.println("LocationSave ==> "+String.valueOf(locationSave.get(0)));
            if (locationSave.size() >= 2){
                lieng_status[locationSave.get(locationSave.size() - 2)].setVisibility(View.INVISIBLE);
            }

            // Phan sap xep de hien Status
            agSave.add(cuoc);
            // agSave receives cuoc just before sorting, so the first bet of a round is compared
            // against the stake. With cuoc 1,000 and no earlier bets, 1,000 is a call and 1,500 a
            // raise.
            Collections.sort(agSave,new Comparator<Integer >(){
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return lhs - rhs;
                }
            });

            Collections.sort(storeTotalAG,new Comparator<Integer >(){
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return lhs - rhs;
                }
            });

            // The chip flight starts at the seat's result text and the label effect at the seat
            // itself.
            int[] location = new int[2];
            txt_result[indexUI].getLocationOnScreen(location);

            int[] loca = new int[2];
            playUser[indexUI].getLocationOnScreen(loca);


            // A total above every earlier one is a raise: yellow label, chip flight and sound. A
            // total equal to the largest is a call. A smaller total gets no label.
            if (totalAGUer > agSave.get(agSave.size()-1)) {
                lieng_status[indexUI].setVisibility(View.INVISIBLE);
                lieng_status[indexUI].setText(getString(R.string.c3_poker_txt_to));
                lieng_status[indexUI].setTextColor(Color.parseColor("#ffff00"));
                to_animation(new Point(location[0], location[1]));
                setMarkEffect(getString(R.string.c3_poker_txt_to), new Point(loca[0], loca[1]));
                playSound(R.raw.to);
            }
            if (totalAGUer == agSave.get(agSave.size()-1)) {
                lieng_status[indexUI].setVisibility(View.INVISIBLE);
                lieng_status[indexUI].setText("Theo");
                lieng_status[indexUI].setTextColor(Color.parseColor("#12e90f"));
                setMarkEffect("Theo", new Point(loca[0], loca[1]));
                // A call still flies chips when the pot is now larger than any pot seen before.
                if(totalAGTable > storeTotalAG.get(storeTotalAG.size()-1)) {
                    to_animation(new Point(location[0], location[1]));
                    playSound(R.raw.to);
                }

            }

            // Appended only after the comparisons, so the current bet is never compared with
            // itself.
            agSave.add(totalAGUer);
            storeTotalAG.add(totalAGTable);

            // The seat shows the bettor's total under the avatar and the balance left.
            TextView u_tiento = ((TextView) playUser[indexUI]
                    .findViewById(R.id.tienCuoc));
            u_tiento.setText(UtilGame.formatAG(totalAGUer));

            TextView u_money = (TextView) playUser[indexUI]
                    .findViewById(R.id.txtproInformation);
            u_money.setText(UtilGame.formatAG(agConLai));

            // A non-empty next name hands the turn on through chiaBai.
            if (!nameNext.equals(null) && !nameNext.equals("")) {
                chiaBai(nameNext,false);
            }

        } else if (cmd.equalsIgnoreCase("bd")){

            // A fold. Data item 2 names the next player; the folder goes into storeNameUp so that
            // "finish" keeps the hand hidden.
            Log.e("LiengPlayingBD","up BD");
            System.out.println("playingTable BD");
            String nameUp = msg.get_username();
            String nameNext = (String) msg.get_data()[2];

            System.out.println("nameNext"+nameNext);

            storeNameUp.add(nameUp);

            int indexUI = 0;

            if (isAViewer()) {
                indexUI = GameDataLieng.getInstance().lookupIndexPlayer(nameUp);
            } else {
                indexUI = GameDataLieng.getInstance().lookupIndexPlayerUI(nameUp);
            }

            System.out.println("BD bo to ==>> "+indexUI);

            // If the local player folded, the turn timer is cancelled and, for a seated user, the
            // hand is replaced with card backs.
            if (indexUI == 0) {
                if (isTo && myCountDownTo != null) {
                    myCountDownTo.cancel();
                    myCountDownTo = null;
                    lieng_status[0].setText("");
                    isTo = false;
                }
                if (isNotAViewer()) {
                    myUpBai();
                }
            }

            // agTo is only recomputed once some bet has been recorded. Before that it keeps its
            // earlier value, which clearStatus set to 0.
            if (storeOtherAg.size() > 0){
                if (User.getInstance().getInGameName().equalsIgnoreCase(nameNext)){
                    if (checkFistTo) {
                        agMeTo = cuoc;
                        checkFistTo = false;
                        agMeConLai = GameDataLieng.getInstance().players
                                .get(User.currentIndexPlayer).get_ag();
                    }
                    Log.e("LIENG","BD User.currentIndexPlayer ==> "+User.currentIndexPlayer);
                }
                agTo = storeOtherAg.get(storeOtherAg.size()-1) - agMeTo;
            } else {
                if (User.getInstance().getInGameName().equalsIgnoreCase(nameNext)){
                    if (checkFistTo) {
                        agMeTo = cuoc;
                        checkFistTo = false;
                        agMeConLai = GameDataLieng.getInstance().players
                                .get(User.currentIndexPlayer).get_ag();
                    }
                    Log.e("LIENG","BD User.currentIndexPlayer ==> "+User.currentIndexPlayer);
                }
            }

            // Stopping the folder's ring is wrapped in a try block, so an exception here does not
            // stop the fold label and turn hand-off below.
            try{
                if (sXAvatar[indexUI] != null){
                    sXAvatar[indexUI].stop();
                }
            } catch (Exception ex){

            }

            System.out.println("AG TO ===> " + agTo);
            System.out.println("BD indexUI ==>" + indexUI);

            Log.e("LiengPlaying","sizeBD ==> "+ GameDataLieng.getInstance().players.size());
            Log.e("LiengPlaying","indexUIBD ==> "+ indexUI);

            int[] loca = new int[2];
            playUser[indexUI].getLocationOnScreen(loca);

            // The fold label, effect and flag are wrapped the same way. An out-of-range index
            // skips them, but the turn still moves on.
            try{
                lieng_status[indexUI].setVisibility(View.INVISIBLE);
                lieng_status[indexUI].setText("Úp");
                lieng_status[indexUI].setTextColor(Color.parseColor("#eee9e9"));
                setMarkEffect("Úp", new Point(loca[0], loca[1]));
                upbai[indexUI] = true;
            }  catch(Exception ex){

            }


            if (!nameNext.equals(null) && !nameNext.equals("")) {
                chiaBai(nameNext,false);
            }
        } else if (cmd.equalsIgnoreCase("finish")){
            // Round results. For seated users it dims the table, reveals each packet's hand and
            // rank, posts the payout text and coin flights 3 seconds later, and syncs the user's
            // balance. After 10.2 seconds it either leaves or resets for the next round. Viewers
            // only mark the game started and clear the table.
            if(view_mark != null) {
                view_mark.removeAllViews();
            }
            Log.e("LiengPlayingfinish","finsih");
            if(!isAViewer()){
                User.updateSovandachoi();
                setAlphaView(lieng_table, 0.25f);
                playSound(R.raw.finished);
                show_mark.setVisibility(View.INVISIBLE);

                for (int i = 0; i < 9; i ++) {
                    lieng_status[i].setVisibility(View.INVISIBLE);
                }

                // Makes result rows 1 to 8 visible and clears the local dealt hand. Row 0 is set
                // by the packet loop that follows.
                for (int i = 1; i < 9; i++) {
                    for (int j = 0; j < 3; j++) {
                        imgBaitrentay[i][j].setVisibility(View.VISIBLE);
                        baitrentay[0][j].setVisibility(View.INVISIBLE);
                        baitrentay[0][j].setImageDrawable(null);
                    }
                }

                // Each packet carries a UI slot pid, a player name, three card values and a signed
                // amount ag.
                for(final GameDataLieng.FinishPacket fn : GameDataLieng.getInstance().finishPackets){

                    for (int i = 0; i < 3; i++) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBaitrentay[fn.pid][i].getLayoutParams();
                        int widthLayout = layout_big[fn.pid].getWidth();

                        int[] location = new int[2];
                        layout_big[fn.pid].getLocationOnScreen(location);

                        System.out.println("ChiaBaiwidthLayout ==> "+fn.pid+" ==> "+widthLayout);
                        System.out.println("ChiaBaiwidthlayout_big ==> "+fn.pid+" ==> "+location[0]);

                        int width = widthLayout/10 * 5;
                        int left = widthLayout/4;

                        // Result cards use the same half-width size as the deal. Slots 3 and 7 are
                        // pushed right by an extra eighth of the width: a 160 px layout gives
                        // margins 0, 40, 80, or 10, 50, 90 for those two slots.
                        if (fn.pid != 7 && fn.pid != 3) {
                            params.leftMargin = left * i;
                        } else {
                            params.leftMargin = left * i + left/4;
                        }

                        params.width = width;
                        params.height = (int)(width * 1.25);

                        System.out.println("ChiaBaileftMargin ==> "+fn.pid+" ==> "+params.leftMargin);
                        System.out.println("FinishWidth ==> "+fn.pid+" ==> "+params.width);
                        System.out.println("FinishHeight ==> "+fn.pid+" ==> "+params.height);

                        imgBaitrentay[fn.pid][i].setLayoutParams(params);
                        imgBaitrentay[fn.pid][i].requestLayout();
                        imgBaitrentay[fn.pid][i].bringToFront();


                        if (!checkUp(fn.name)) {

                            // A card value of 0 gets LQ.getCardDrawable(), the image the deck and
                            // flying cards use. Other values are converted to images through
                            // fromIntToPlayingCard.
                            if (fn.cards[i] == 0) {
                                imgBaitrentay[fn.pid][i].setVisibility(View.VISIBLE);

                                img_card_up[fn.pid].setVisibility(View.INVISIBLE);

                                imgBaitrentay[fn.pid][i].setImageResource(LQ.getCardDrawable());
                            } else {
                                img_card_up[fn.pid].setVisibility(View.INVISIBLE);

                                imgBaitrentay[fn.pid][i].setVisibility(View.VISIBLE);
                                PlayingCard[] arrCardPlaying = GameDataLieng
                                        .getInstance().fromIntToPlayingCard(fn.cards);
                                imgBaitrentay[fn.pid][i].setImageResource(arrCardPlaying[i]
                                        .getImageResourceId());

                            }
                        } else {
                            // A folded hand keeps its card-back view and hides the result cards.
                            img_card_up[fn.pid].setVisibility(View.VISIBLE);

                            imgBaitrentay[fn.pid][i].setVisibility(View.INVISIBLE);

                            if (fn.pid == 0) {
                                img_card_up[fn.pid].setVisibility(View.VISIBLE);
                                img_card_up[fn.pid].setImageResource(R.drawable.b3card);

                            }

                        }
                    }
                    int[] loca = new int[2];
                    playUser[fn.pid].getLocationOnScreen(loca);

                    final Point winPoint = new Point(loca[0], loca[1]);

                    txt_result[fn.pid].setVisibility(View.INVISIBLE);
                    txt_result[fn.pid].bringToFront();
                    if (checkUp(fn.name)) {
                        txt_result[fn.pid].setVisibility(View.INVISIBLE);
                    } else {
                        txt_result[fn.pid].setTextColor(Color.parseColor("#fff800"));

                        // Rank labels are tried in order: checkXam, checkLieng, checkBoDoi, then a
                        // points label. The points label appears only when getMark is non-negative
                        // and not 100.
                        if (GameDataLieng.getInstance().checkXam(fn.cards)) {
                            setMarkEffect("Sáp", winPoint);
                        } else if (GameDataLieng.getInstance().checkLieng(fn.cards)) {
                            setMarkEffect("Liêng", winPoint);
                        } else if (GameDataLieng.getInstance().checkBoDoi(fn.cards)) {
                            setMarkEffect("Bộ Đội", winPoint);
                        } else if (GameDataLieng.getInstance().getMark(fn.cards) != 100 && GameDataLieng.getInstance().getMark(fn.cards) >= 0){

                            setMarkEffect(GameDataLieng.getInstance().getMark(fn.cards) + " " + "điểm", winPoint);

                        }
                    }

                    // Three seconds later the slot shows its amount. Non-negative amounts get a
                    // '+' and yellow text and hide the pot, and negative ones get light grey text.
                    // So +5,000 and -2,000 look different.
                    playingTableHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            txt_result[fn.pid].setVisibility(View.INVISIBLE);

                            txt_result[fn.pid].setTextAppearance(
                                    getApplicationContext(), R.style.LiengAG);

                            String prefix = "";

                            if (fn.ag >= 0) {
                                prefix = "+";
                            }

                            if (fn.ag >= 0) {
                                txt_result[fn.pid].setTextColor(Color.parseColor("#fff800"));
                                txt_totalAgTable.setVisibility(View.INVISIBLE);
                                show_chip.setVisibility(View.INVISIBLE);
                            } else {
                                txt_result[fn.pid].setTextColor(Color.parseColor("#f8f8f8"));
                            }

                            txt_result[fn.pid].setText(prefix + UtilGame.formatAG(fn.ag));
                            txt_result[fn.pid].setTypeface(ctf);

                        }
                    }, 3000);

                }

                // The winner is the first packet with a positive amount. If none has one, indexWin
                // stays 0 and flights go to slot 0.
                int indexWin = 0;
                for (int i = 0; i < GameDataLieng.getInstance().finishPackets.size(); i++) {
                    GameDataLieng.FinishPacket fi = GameDataLieng.getInstance().finishPackets
                            .get(i);
                    if (fi.ag > 0) {
                        indexWin = fi.pid;
                        break;
                    }

                }

                for (int i = 0; i < GameDataLieng.getInstance().finishPackets.size(); i++) {
                    final GameDataLieng.FinishPacket fi = GameDataLieng.getInstance().finishPackets
                            .get(i);

                    final int winnerIndex = indexWin;
                    int[] loca = new int[2];
                    playUser[fi.pid].getLocationOnScreen(loca);

                    final Point winPoint = new Point(loca[0], loca[1]);
                    playingTableHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Every non-winner's coins fly to the winner's result text, and every
                            // slot, winner included, gets its win or loss effect.
                            if (fi.pid != winnerIndex) {
                                fly(txt_result[fi.pid], txt_result[winnerIndex]);
                                finishEffect(fi.ag, winPoint);
                            } else {
                                finishEffect(fi.ag, winPoint);
                            }
                        }
                    }, 3000);
                }

                // The user's global balance is copied from the table entry unless stake is 5.
                if (isNotAViewer()) {
                    if (stake != 5) {
                        User.getInstance().set_ag(
                                GameDataLieng.getInstance().players
                                        .get(User.currentIndexPlayer).get_ag());
                    }
                }
                // resetFinish can run now, because every posted runnable captured its packet as a
                // final local.
                GameDataLieng.getInstance().resetFinish();

                // 10.2 seconds covers the 3-second reveal and the 7.2-second finishEffect before
                // the table is reset or left.
                playingTableHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (backtoLobby) {
                            GoToLobbyReally();
                        } else {
                            GameDataLieng.getInstance().resetWhenFinish();
                            updateAllPlayerPosition();
                        }

                    }
                }, 10200);
                return;
            }

            // A viewer only marks the game started in GameDataLieng and clears the table.
            GameDataLieng.getInstance().setIsStart();
            clearUI();
            System.out.println("Viewer Finish");

        }



    }



    /**
     * Redraws every seat from the current player list without resetting the slots first.
     */
    public void refreshView() {

        // update moii thay doi tren danh sach nguoi choi
        for (int j = 0; j <= GameDataLieng.getInstance().players.size() - 1; j++) {

            updateProfileUser(j, GameDataLieng.getInstance().players.get(j),
                    GameDataLieng.getInstance().players.size());
        }

    }

    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity
     * and runs every table event there.
     */
    private Handler playingTableHandler = new Handler(new SActivity.Scallback() {

        @Override
        public boolean shandleMessage(Message msg) {

            // refresh the table
            if (msg.what == 501) {
                // A 501 refresh is ignored before the game starts and returns true to consume the
                // message. After the start it redraws the seats.
                if (GameDataLieng.getInstance().isNotStart()) {

                    return true;
                }
                refreshView();
            }

            // if receive UI object
            if (msg.what == 503) {

                // A 503 event is handled while monitor is held. Then notify() wakes one thread
                // waiting on monitor, so events are handled one at a time.
                synchronized (monitor) {
                    DataUILieng data = (DataUILieng) msg.obj;

                    handleUIObject(data);

                    monitor.notify();
                }
            } else if (msg.what == 700) {

                // A 700 message scans all balances. minAG ends up holding the largest: balances
                // 5,000, 8,000 and 3,000 give 8,000. It then opens the settings dialog.
                int minAG = GameDataLieng.getInstance().players.get(0).get_ag();

                for (int i = 1; i < GameDataLieng.getInstance().players.size(); i++) {

                    if (minAG < GameDataLieng.getInstance().players.get(i).get_ag()) {
                        minAG = GameDataLieng.getInstance().players.get(i).get_ag();
                    }

                }

                show_setting_dialog(stake, minAG);
            }

            // Returning false lets the Handler's own handleMessage see the message as well.
            return false;
        }
    });

    // custome countdowntimer khi đếm thời gian ready
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * Ready countdown. Each tick writes the whole seconds remaining into the notice, so 14,600
         * ms shows 14. If it finishes, it disables the ready button and sends a leave request.
         */
        TextView text;

        public MyCountDownTimer(long startTime, long interval, TextView text) {
            super(startTime, interval);
            this.text = text;
        }

        @Override
        public void onFinish() {

            lieng_btnReadyGame.setEnabled(false);
            CubeiaClient.getInstance().sendLeaveTable();
            text.setText("");
            System.out.println("OnFinsh ==> LeaveTable");

        }

        @Override
        public void onTick(long millisUntilFinished) {

            text.setText("Hãy sẵn sàng,bạn còn " + (millisUntilFinished / 1000) + " giây");

        }
    }

    /**
     * Turn countdown for the local player. Ticks blank the status text. When it ends, it sends
     * off() unless autoContined is set, in which case it sends continued(). Any exception is
     * swallowed. It then clears isTo and hides the in-layout panel.
     */
    public class MyCountDownTimerTo extends CountDownTimer {
        TextView text;

        public MyCountDownTimerTo(long startTime, long interval, TextView text) {
            super(startTime, interval);
            this.text = text;
        }

        @Override
        public void onFinish() {
            if (!autoContined) {
                try{
                    if (User.getPlayingtable() != null) {
                        GameDataLieng.getInstance().players.get(User.currentIndexPlayer).off();
                        Log.e("LIENG","PlayTable onFinish khac null");
                        System.out.println("PlayTableLieng onFinish khac null");

                    } else {
                        Log.e("LIENG","PlayTable onFinish null");
                        System.out.println("PlayTableLieng onFinish  null");
                    }
                } catch (Exception ex){

                }
                System.out.println("OnFinsh ==>bo to");

            } else {
                try{
                    if (User.getPlayingtable() != null) {
                        GameDataLieng.getInstance().players.get(User.currentIndexPlayer).continued();
                        Log.e("LIENG","PlayTable onFinish khac null");
                        System.out.println("PlayTableLieng onFinish khac null");

                    } else {
                        Log.e("LIENG","PlayTable onFinish  null");
                        System.out.println("PlayTableLieng onFinish  null");
                    }
                } catch (Exception ex){

                }
                System.out.println("OnFinsh ==>Theo To");
            }

            text.setText("");
            isTo = false;
            lieng_layout_seekbar.setVisibility(View.INVISIBLE);


        }

        @Override
        public void onTick(long millisUntilFinished) {

            text.setText("");
        }
    }
    /**
     * Turn countdown that shows the whole seconds left in its text view and clears isTo when it
     * ends, without sending any action.
     */
    public class OtherCountDownTimerTo extends CountDownTimer {
        TextView text;

        public OtherCountDownTimerTo(long startTime, long interval, TextView text) {
            super(startTime, interval);
            this.text = text;
        }

        @Override
        public void onFinish() {

            text.setText("");
            isTo = false;

            System.out.println("OnFinsh ==>other bo to");

        }

        @Override
        public void onTick(long millisUntilFinished) {

            text.setText("" + millisUntilFinished / 1000);
        }
    }

    /**
     * Full seat redraw used after joins, leaves and each finished round. It resets all nine slots,
     * redraws every player and then sets up readiness for a seated user. The host is readied
     * automatically, and a non-host who is not ready gets the 20-second timer. The ready and start
     * buttons follow the readiness flags.
     */
    @Override
    public void updateAllPlayerPosition() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Free memory is logged in MiB; 1,073,741,824 bytes print as 1024.
        long availableMegs = mi.availMem / 1048576L;
        System.out.println ("FREE ==> "+ availableMegs);

        for (int i = 0; i < 9; i++) {
            upbai[i] = false;
            playUser[i].setVisibility(RelativeLayout.INVISIBLE);
            txt_result[i].setText("");
            txt_result[i].setVisibility(View.INVISIBLE);
            img_card_up[i].setImageDrawable(null);
            img_card_up[i].setVisibility(View.INVISIBLE);
            re_chat[i].setVisibility(View.INVISIBLE);
            img_result[i].setVisibility(View.INVISIBLE);
            lieng_status[i].setVisibility(View.INVISIBLE);
        }

        setAlphaView(lieng_table, 1);

        lieng_btnSetting.setVisibility(View.VISIBLE);

        lieng_btnLeaveTable.setVisibility(View.VISIBLE);

        lieng_btnLeaveTable.setEnabled(true);

        lieng_btnReadyGame.setVisibility(View.INVISIBLE);

        lieng_btnStartGame.setVisibility(View.INVISIBLE);

        lieng_info_table.setVisibility(RelativeLayout.VISIBLE);




        boolean isReadyAll = true;

        for (int j = 0; j <= GameDataLieng.getInstance().players.size() - 1; j++) {
            updateProfileUser(j, GameDataLieng.getInstance().players.get(j),
                    GameDataLieng.getInstance().players.size());

            if (isReadyAll && GameDataLieng.getInstance().players.get(j).is_isStarted()) {
                isReadyAll = true;
            } else {
                isReadyAll = false;
            }
        }

        if (isAViewer()) {
            lieng_info_table.setVisibility(RelativeLayout.VISIBLE);
            lieng_info_table.setText("Ván chơi đang diễn ra...");

            viewreShowBai();
        } else {

            // Before the start, a host who is not yet ready sends ready automatically.
            if (GameDataLieng.getInstance().isNotStart() && GameDataLieng.getInstance().curuserishost && !GameDataLieng.getInstance().players.get(User.currentIndexPlayer).is_isStarted()) {
                GameDataLieng.getInstance().players.get(User.currentIndexPlayer).ready();
            }

            if (!GameDataLieng.getInstance().players.get(User.currentIndexPlayer).is_isStarted() && !GameDataLieng.getInstance().curuserishost && !checkReady) {
                System.out.println("COUNT DOWN READY");
                lieng_info_table.setVisibility(RelativeLayout.VISIBLE);
                countDownLeaveTable = new MyCountDownTimer(20000, 1000, lieng_info_table);
                countDownLeaveTable.start();
                checkReady = true;
            }

            if (GameDataLieng.getInstance().curuserishost) {
                lieng_info_table.setVisibility(RelativeLayout.VISIBLE);
                lieng_info_table.setText("Bạn là chủ bàn,giữ người chơi để kích");
            }
            lieng_btnReadyGame.setVisibility(GameDataLieng.getInstance().players
                    .get(User.currentIndexPlayer).is_isStarted() ? View.INVISIBLE : View.VISIBLE);

            // Start appears only for the host, with more than one player, when every player
            // reports is_isStarted().
            lieng_btnStartGame
                    .setVisibility(GameDataLieng.getInstance().curuserishost
                            && GameDataLieng.getInstance().players.size() > 1
                            && isReadyAll ? View.VISIBLE : View.INVISIBLE);


        }
    }

    @Override
    public void leaveTable() {

    }

    /**
     * Resets the round bookkeeping at each deal. It also hides the leave button and ready icons
     * for the round; updateAllPlayerPosition brings the leave button back.
     */
    public void clearStatus(){
        agSave.clear();
        locationSave.clear();
        storeOtherAg.clear();
        storeNameUp.clear();
        storeTotalAG.clear();
        autoContined = false;

        checkFistTo = true;

        agTo = 0;
        agMeTo = 0;
        agMeConLai = 0;

        for(int i = 0 ; i < 9; i++){
            ImageView u_ready = ((ImageView) playUser[i].findViewById(R.id.playerReadyState));
            u_ready.setVisibility(View.INVISIBLE);
        }

        lieng_btnLeaveTable.setVisibility(View.INVISIBLE);
        lieng_btnLeaveTable.setEnabled(false);

        lieng_info_table.setVisibility(RelativeLayout.INVISIBLE);
    }


    /**
     * Hides the pot and all status labels and empties every result card before a new round.
     */
    public void clearUI(){
        txt_totalAgTable.setVisibility(View.INVISIBLE);
        show_chip.setVisibility(View.INVISIBLE);

        for(int i = 0 ; i < 9; i++){
            lieng_status[i].setVisibility(View.INVISIBLE);
            for(int j = 0 ; j < 3; j++){
                imgBaitrentay[i][j].setImageBitmap(null);
                imgBaitrentay[i][j].setVisibility(View.INVISIBLE);
            }
        }


    }

    /**
     * The slot is looked up before the player is removed, because the name's slot cannot be found
     * afterwards. updateIndexPlayerDevice then runs on the shorter list.
     */
    public void clearUILeaveTable(String uname){
        int indexUI = GameDataLieng.getInstance().lookupIndexPlayerUI(uname);
        txt_result[indexUI].setVisibility(View.INVISIBLE);
        for(int j = 0 ; j < 3; j++){
            imgBaitrentay[indexUI][j].setImageBitmap(null);
            imgBaitrentay[indexUI][j].setVisibility(View.INVISIBLE);
        }
        GameDataLieng.getInstance().players.remove(GameDataLieng.getInstance().lookupIndexPlayer(uname));
        GameDataLieng.getInstance().updateIndexPlayerDevice();
    }

    /**
     * Replaces the local face-up hand with the three-card back image after the local player folds.
     */
    public void myUpBai() {
        show_mark.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 3; i++) {
            baitrentay[0][i].setImageBitmap(null);
            baitrentay[0][i].setVisibility(View.INVISIBLE);

            img_card_up[0].setVisibility(View.VISIBLE);
            img_card_up[0].setImageResource(R.drawable.b3card);
            txt_result[0].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes a player's balance and stake into the seat at the player's UI slot. Viewers see
     * getAgc() and seated users see cuoc.
     */
    public void updateTienCuoc(int index, PlayerLieng playerLieng, int totalSize) {
        int diff = index;

        if (isNotAViewer()) {
            diff = GameDataLieng.getInstance().lookupIndexPlayerUI(playerLieng.getInGameName());
            System.out.println("Vi tri ==>"+diff);
        }
        TextView u_money = ((TextView) playUser[diff].findViewById(R.id.txtproInformation));
        TextView u_tiento = ((TextView) playUser[diff].findViewById(R.id.tienCuoc));

        System.out.println("AG ==>"+playerLieng.get_ag());

        u_money.setText(UtilGame.formatAG(playerLieng.get_ag()));
        u_tiento.setVisibility(View.VISIBLE);

        if (isAViewer()) {
            u_tiento.setText(UtilGame.formatAG(playerLieng.getAgc()));
        } else {
            u_tiento.setText(UtilGame.formatAG(cuoc));
        }
    }

    /**
     * Clears the in-game name and the table reference and closes the activity.
     */
    private void GoToLobbyReally() {

        User.getInstance().setInGameName("");
        finish();
        User.setPlayingtable(null);


    }

    /**
     * Refreshes every seat using its list index as the slot, then re-enables the leave button.
     */
    public void isAViewr() {
        for (int j = 0; j <= GameDataLieng.getInstance().players.size() - 1; j++) {
            updateTienToViewer(j, GameDataLieng.getInstance().players.get(j),
                    GameDataLieng.getInstance().players.size() - 1);
        }

        lieng_btnLeaveTable.setVisibility(View.VISIBLE);
        lieng_btnLeaveTable.setEnabled(true);
    }

    public void updateTienToViewer(int j, PlayerLieng playerLieng, int i) {
        int diff = j;
        TextView u_money = ((TextView) playUser[diff].findViewById(R.id.txtproInformation));
        TextView u_tiento = ((TextView) playUser[diff].findViewById(R.id.tienCuoc));

        System.out.println("AG ==>"+playerLieng.get_ag());

        u_money.setText(UtilGame.formatAG(playerLieng.getAgc()));
        u_tiento.setVisibility(View.VISIBLE);

        u_tiento.setText(UtilGame.formatAG(cuoc));
    }

    /**
     * Three chips start at sp, sized like the table chip, and fly to the chip's screen position in
     * 200 ms after a 20 ms delay. Their images are cleared after 500 ms.
     */
    public void to_animation(Point sp){
        int chip[] = {R.drawable.chip_fly_1,R.drawable.chip_fly_2,R.drawable.chip_fly_3};
        RelativeLayout rootView = (RelativeLayout)findViewById(R.id.lieng_table);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int length = chip.length;

        int[] locationTien = new int[2];
        show_chip.getLocationOnScreen(locationTien);


        // The array holds two animators per chip: index i*2 moves x and i*2+1 moves y.
        Animator[] animList = new ObjectAnimator[length * 2];
        img_chip.clear();
        for (int i = 0; i < chip.length; i++) {
            ImageView imgView = new ImageView(this);
            imgView.setImageResource(chip[i]);
            rootView.addView(imgView,show_chip.getWidth(), show_chip.getHeight());
            img_chip.add(imgView);

            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).leftMargin = sp.x ;
            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).topMargin = sp.y;
            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).width =  show_chip.getWidth();
            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).height =    show_chip.getHeight();

            animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "x",  locationTien[0]);
            animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "y",  locationTien[1]);
        }

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(animList);
        anim.setDuration(200).setInterpolator(new DecelerateInterpolator());
        anim.setStartDelay(20);
        anim.start();


        playingTableHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < img_chip.size(); i++) {
                    img_chip.get(i).setImageDrawable(null);
                }
            }
        }, 500);
    }

    /**
     * A zero-length AlphaAnimation with fillAfter holds the given alpha on the container. "finish"
     * uses 0.25 to dim the table, and the seat redraws use 1 to restore it.
     */
    public void setAlphaView(View container, float alphaContainer) {
        AlphaAnimation alpha = new AlphaAnimation(alphaContainer, alphaContainer);
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        container.startAnimation(alpha);

        int version = Build.VERSION.SDK_INT;
    }

    /**
     * Viewers use the list index as the slot: each player shows the three-card back and their
     * stake text.
     */
    public void viewreShowBai() {
        int plsize = GameDataLieng.getInstance().players.size();
        for (int i = 0; i < plsize; i++) {
            img_card_up[i].setVisibility(View.VISIBLE);
            img_card_up[i].setImageResource(R.drawable.b3card);

            updateTienCuoc(i, GameDataLieng.getInstance().players.get(i), plsize);
        }

    }

    /**
     * Cancels the ready timer on destroy, because its onFinish would otherwise send a leave
     * request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("on destroy");

        if (countDownLeaveTable != null) {

            countDownLeaveTable.cancel();
            countDownLeaveTable = null;

        }

    }

    /**
     * Updates one seat's ready icon, the local ready button and the host's start button. The start
     * button appears when there are at least two players and every one reports is_isStarted().
     */
    public void updateReday(String name, boolean isStart) {
        System.out.println("UPDATE READY ==> "+name);
        int diff = GameDataLieng.getInstance().lookupIndexPlayerUI(name);

        if (User.getInstance().getInGameName().equalsIgnoreCase(name)) {
            if (checkReady) {

                lieng_btnReadyGame.setVisibility(View.VISIBLE);
            } else {

                lieng_btnReadyGame.setVisibility(View.INVISIBLE);
            }
        }

        boolean isReadyAll = true;

        for (int j = 0; j <= GameDataLieng.getInstance().players.size() - 1; j++) {

            if (isReadyAll && GameDataLieng.getInstance().players.get(j).is_isStarted()) {
                isReadyAll = true;
            } else {

                isReadyAll = false;
            }
        }

        if (GameDataLieng.getInstance().curuserishost) {
            lieng_btnStartGame
                    .setVisibility((GameDataLieng.getInstance().players.size() > 1 && isReadyAll) ? View.VISIBLE
                            : View.INVISIBLE);
        }

        ImageView u_ready = ((ImageView) playUser[diff].findViewById(R.id.playerReadyState));

        if (GameDataLieng.getInstance().isNotStart()) {

            if (isStart) {
                u_ready.setVisibility(View.VISIBLE);
            } else {
                u_ready.setVisibility(View.INVISIBLE);
            }

        } else {
            u_ready.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the chained deal animation at index 0 over every entry of listCards.
     */
    public void makeChiabaiEffect (View fromCard,
                                   ImageView[] listCards, Context ctx, int i, int[] locationFrom,
                                   int mill, int[] drawableID, String mark,ImageView view,int w,int h) {


        chiaBaiEffect(fromCard, listCards, drawableID, 0 , listCards.length, mark, view, w, h);
    }

    /**
     * Deals one card at a time. A temporary card flies from the deck to cards[i] in 30 ms after a
     * 30 ms delay. When it lands, the target shows drawableIDs[i], the temporary view is removed
     * and the next index starts. After the last card the deck hides and setMark shows the hand
     * text.
     */
    public void chiaBaiEffect (final View fromCard,
                               final ImageView[] cards, final int[] drawableIDs, final int i, final int total, final String mark,
                               final ImageView view,final int w,final int h) {


        System.out.println("lengtCard ==>> "+i);

        final ImageView card = cards[i];
        final int drawableID = drawableIDs[i];

        final RelativeLayout rootView = (RelativeLayout)findViewById(R.id.table);

        int[] start = new int[2];
        int[] finish = new int[2];
        fromCard.getLocationOnScreen(start);
        card.getLocationOnScreen(finish);

        final ImageView cardTemp = new ImageView(this);
        cardTemp.setImageResource(LQ.getCardDrawable());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(SActivity.dpyToPx(30),
                SActivity.dpyToPx(30));
        param.leftMargin = start[0];
        param.topMargin = start[1];
        rootView.addView(cardTemp, param);

        // The target stays hidden until the flying card reaches it, so no card appears early.
        card.setVisibility(View.INVISIBLE);

        ObjectAnimator animlist[] = new ObjectAnimator[2];

        animlist[0] = ObjectAnimator.ofFloat(cardTemp, "x", finish[0]);
        animlist[1] = ObjectAnimator.ofFloat(cardTemp, "y", finish[1]);

        animlist[0].setDuration(30);
        animlist[1].setDuration(30);

        final AnimatorSet animset = new AnimatorSet();
        animset.setInterpolator(new AccelerateDecelerateInterpolator());
        animset.playTogether(animlist);
        animset.setStartDelay(30);

        animset.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                card.setVisibility(View.VISIBLE);
                card.setImageResource(drawableID);
                rootView.removeView(cardTemp);
                if (i == (total -1)) {
                    fromCard.setVisibility(View.INVISIBLE);
                    setMark(mark, view,w,h);

                } else {
                    chiaBaiEffect(fromCard, cards, drawableIDs, i+1, cards.length, mark, view,w,h);

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animset.start();

    }

    /**
     * Slides fromCard by the screen offset between locationFrom and listCards over mill ms. When
     * the slide ends, the target shows drawableID and the method calls itself with i + 1.
     */
    public void ToEffect(final View fromCard, final ImageView listCards,
                         final Context ctx, final int i, final int[] locationFrom, final int mill, final int drawableID) {
        View cardViewBlack = fromCard;
        cardViewBlack.clearAnimation();
        cardViewBlack.setVisibility(View.VISIBLE);

        int[] locationTo = new int[2];
        listCards.getLocationOnScreen(locationTo);

        int xDelta = locationTo[0] - locationFrom[0];
        int yDelta = locationTo[1] - locationFrom[1];

        TranslateAnimation animation = new TranslateAnimation(0, xDelta, 0, yDelta);
        animation.setDuration(mill);

        animation.setRepeatCount(0);
        animation.setZAdjustment(Animation.ZORDER_TOP);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listCards.setVisibility(View.VISIBLE);
                if (drawableID > -1) {
                    listCards.setImageDrawable(null);
                }

                listCards.setImageResource(drawableID);

                listCards.clearAnimation();
                ToEffect(fromCard, listCards, ctx, i + 1, locationFrom,
                        mill, drawableID);

            }
        });
        cardViewBlack.startAnimation(animation);
    }

    /**
     * The host is the player at list index 0.
     */
    public boolean checkHost(PlayerLieng playerLieng) {
        boolean check = false;
        if (GameDataLieng.getInstance().lookupIndexPlayer(playerLieng.getInGameName())==0) {

            check = true;
        }
        return check;
    }

    /**
     * Returns the root view's drawing cache, after turning caching on.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes the bitmap to the root of external storage, named with the current milliseconds so
     * each call gets a new file. Write errors are only logged.
     */
    public void saveBitmap(Bitmap bitmap) {

        String time = ""+System.currentTimeMillis();
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/lieng"+time+".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    /**
     * Case-insensitive membership test against the names that folded this round.
     */
    public boolean checkUp(String name) {
        boolean found = false;
        for (int i = 0; i < storeNameUp.size(); i++) {
            if (name.equalsIgnoreCase(storeNameUp.get(i).toString())) {
                return found = true;

            }
        }
        return found;
    }

    /**
     * True only if every player holds at least ten times the given stake; at 1,000, a player with
     * 9,999 makes it false.
     */
    public boolean checkMoney(int cuoc) {
        boolean check = true;

        for (int i = 0; i < GameDataLieng.getInstance().players.size(); i++) {
            if (check && GameDataLieng.getInstance().players.get(i).get_ag() >= (cuoc * 10)) {
                check = true;
            } else {
                check = false;
            }
        }

        return check;
    }

    /**
     * True when another player with a different name has the same IP, compared case-insensitively.
     */
    public boolean checkIP(PlayerLieng playerLieng) {
        boolean found = false;
        for (int i = 0; i < GameDataLieng.getInstance().players.size(); i++) {
            if (playerLieng.getIp().equalsIgnoreCase(
                    GameDataLieng.getInstance().players.get(i).getIp())
                    && !playerLieng.getInGameName().equalsIgnoreCase(
                    GameDataLieng.getInstance().players.get(i).getInGameName())) {
                return found = true;
            }
        }

        return found;
    }

    /**
     * Turn ring drawn over a seat's avatar. It paints into its own bitmap a pie that shrinks
     * clockwise from full to empty over totalTime seconds, shifting from green to red, and keeps
     * redrawing itself while counting.
     */
    class SxAvatar extends View {
        Bitmap bitmap;
        Paint paint;
        float deltaAngel;
        boolean counting;
        long startTime;
        float deltaTime;

        int totalTime = 20;
        RectF rectf;
        RectF rectf_in;
        int width, height, round, thick_top, left, top;
        Path mPath;
        Canvas modifyingCanvas;

        public SxAvatar(Context context, RelativeLayout view, int w, int h) {
            super(context);

            height = h;
            width = w;

            left = (view.getWidth() - view.getHeight()) / 2;

            if (left < 0) {
                left = 0;
            }

            // Corner radius is a tenth of the height and thick_top a fifteenth: a 150 px seat
            // gives 15 and 10.
            round = height / 10;
            thick_top = height / 15;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setAntiAlias(true);

            // The arc rectangle reaches 5 × thick_top past every edge, so the pie, once clipped to
            // the rounded rectangle, fills the corners too. With thick_top 10 it spans -50 to
            // width + 50.
            rectf = new RectF( (thick_top) * -5, (thick_top) * -5,
                    width + (thick_top) * 5, height + (thick_top) * 5);
            rectf_in = new RectF(0, 0, width, height);

            mPath = new Path();

            modifyingCanvas = new Canvas(bitmap);

            view.addView(this);

        }

        public void start() {

            start(20);

        }

        /**
         * Calling start while already counting keeps the original start time and only updates
         * totalTime.
         */
        public void start(int totalTime) {
            this.totalTime = totalTime;

            if (!counting) {
                counting = true;
                startTime = System.currentTimeMillis();
                deltaAngel = 0;
            }

            invalidate();
        }

        public void stop() {
            counting = false;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // The bitmap is wiped every frame, so once counting stops only a blank bitmap is
            // drawn.
            modifyingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Update data
            if (counting) {

                deltaTime = System.currentTimeMillis() - startTime;
                deltaTime = deltaTime / 1000.0f;

                // Elapsed fraction of the total. At 5 s of 20, percent is 0.25 and deltaAngel 90.
                // Past 100% the angle is capped at 360 and counting stops.
                float percent = deltaTime / totalTime;
                deltaAngel = percent * 360;

                if (deltaAngel > 360) {
                    deltaAngel = 360;
                    counting = false;
                }

                // Prepare
                mPath.reset();
                mPath.addRoundRect(rectf_in, round, round, Path.Direction.CCW);

                modifyingCanvas.clipPath(mPath);

                // Select Color
                int red = (int) ((percent * 255) * 2);
                if (red > 255) {
                    red = 255;
                }

                // Red rises to full by the halfway point and green falls only after it: at 0.25
                // red is 127 and green 255, and at 0.75 red is 255 and green 127.
                int green = (int) (((1.0f - percent) * 255) * 2);
                if (green > 255) {
                    green = 255;
                }


                // The arc starts at deltaAngel - 90 degrees, so it begins at the top, and sweeps
                // 360 - deltaAngel: at 90 degrees elapsed it covers the remaining 270.
                paint.setColor(Color.rgb(red, green, 0));

                // Draw Arc
                modifyingCanvas.drawArc(rectf, deltaAngel - 90, 360 - deltaAngel, true, paint);
            }

            // Draw Image
            canvas.drawBitmap(bitmap, 0, 0, paint);

            // Loop
            if (counting) {
                // Invalidating while counting redraws the ring every frame until the time runs out
                // or stop() is called.
                invalidate();
            }

        }

        /**
         * Rounds dp × density: 20 dp at density 1.5 gives 30 px.
         */
        public int dpToPx(int dp, Context ctx) {
            float density = ctx.getApplicationContext().getResources()
                    .getDisplayMetrics().density;
            return Math.round((float) dp * density);
        }
    }

    // function dat cuoc
    public void myToAGLayout(int user_money, final boolean isFrist) {

        // In-layout betting panel, the one chiaBai opens. It starts the turn timer unless one is
        // running and enables the controls that the all-in case below may disable again.
        lieng_layout_seekbar.setVisibility(View.VISIBLE);
        lieng_seekbar.setEnabled(true);
        lieng_previous.setEnabled(true);
        lieng_next.setEnabled(true);

        if (!isTo) {
            myCountDownTo = new MyCountDownTimerTo(16000, 1000, lieng_status[0]);
            myCountDownTo.start();
            isTo = true;
        }

        // Binds the lieng_* fields back to the activity's own views, undoing the rebinding done by
        // myToAG.
        lieng_money = (TextView) findViewById(R.id.lieng_money);
        lieng_previous = (ImageView) findViewById(R.id.lieng_previous);
        lieng_next = (ImageView) findViewById(R.id.lieng_next);
        lieng_seekbar = (SeekBar) findViewById(R.id.lieng_seekbar);
        lieng_up = (Button) findViewById(R.id.lieng_up);
        lieng_theo = (Button) findViewById(R.id.lieng_theo);

        lieng_theo.setText("Theo");

        // For a first bet the range is the whole balance, starting at 0.
        if (isFrist) {
            lieng_money.setText(UtilGame.formatAG(0));
            lieng_seekbar.setMax(user_money);
            lieng_seekbar.setProgress(0);
        } else {

            // If matching would need more than the remaining balance, agTo is capped and the bar
            // is pinned at the full balance. The controls are locked so only all-in is offered:
            // agTo 12,000 with 10,000 left gives a 10,000 all-in.
            if (agTo > agMeConLai) {
                agTo = agMeConLai;
                System.out.println("AGAGGAGAGGGGGA");

                lieng_seekbar.setMax(agMeConLai);
                lieng_seekbar.setProgress(agMeConLai);

                lieng_seekbar.setEnabled(false);
                lieng_previous.setEnabled(false);
                lieng_next.setEnabled(false);

                lieng_theo.setText("Tố Tất Cả");

            } else {
                // Otherwise the bar covers what is left after matching: 10,000 left and agTo 3,000
                // give a maximum of 7,000, and the amount text starts at 3,000.
                lieng_seekbar.setMax(agMeConLai - agTo );
                lieng_seekbar.setProgress(0);
            }
            lieng_money.setText(UtilGame.formatAG(agTo));
            System.out.println("AG chenh lech ==> " + agTo);
            System.out.println("AG chenh lech111 ==> " + lieng_money.getText());

        }


        System.out.println("AG chenh lech chua lam gi ==> " + lieng_seekbar.getProgress());

        lieng_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                lieng_money.setText(UtilGame.formatAG(progressValue));
                System.out.println("AG chenh lech222 ==> " + lieng_money.getText());
                // At zero the amount text returns to agTo, the sum needed to call. A positive
                // value shows the raise label, and reaching agMeConLai - agTo shows the all-in
                // label.
                if (progressValue == 0) {
                    System.out.println("Theo ==>" + progressValue);
                    lieng_money.setText(UtilGame.formatAG(agTo));
                    lieng_theo.setText("Theo");

                }
                if (progressValue > 0) {
                    System.out.println("To ==> " + progressValue);
                    lieng_theo.setText(getString(R.string.c3_poker_txt_to));
                }
                if (progressValue == agMeConLai - agTo) {
                    System.out.println("progressValue == " + progressValue + "user_money== " + user_money);

                    lieng_theo.setText("Tố Tất Cả");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                System.out.println("AG chenh lech onS ==> " + seekBar.getProgress());

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                System.out.println("AG chenh lech progress ==> " + progress);

                progressValue = progress;
                System.out.println("AG chenh lech progressValue ==> " + progressValue);
                if (progressValue > 0) {
                    lieng_money.setText(UtilGame.formatAG(progressValue));
                    System.out.println("AG chenh lech333 ==> " + lieng_money.getText());
                }

            }
        });

        lieng_previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each arrow tap moves 0.5% of the maximum: 35 on a 7,000 range. The labels follow
                // the same rules as the slider's listener.
                int setProgess = (int) (lieng_seekbar.getProgress() - ((lieng_seekbar.getMax() * 0.005)));
                lieng_seekbar.setProgress(setProgess);
                System.out.println("AG chenh lech444 ==> " + lieng_money.getText());
                if (setProgess == 0) {
                    System.out.println("Theo ==>" + progressValue);
                    lieng_money.setText(UtilGame.formatAG(agTo));
                    lieng_theo.setText("Theo");

                }
                if (setProgess > 0) {
                    System.out.println("To ==> " + progressValue);
                    lieng_money.setText(UtilGame.formatAG(progressValue));
                    lieng_theo.setText(getString(R.string.c3_poker_txt_to));
                }
                if (setProgess == agMeConLai - agTo) {
                    System.out.println("progressValue == " + progressValue + "user_money== " + user_money);
                    lieng_money.setText(UtilGame.formatAG(progressValue));
                    lieng_theo.setText("Tố Tất Cả");
                }

            }
        });
        lieng_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int setProgess = (int) (lieng_seekbar.getProgress() + ((lieng_seekbar.getMax() * 0.005)));
                lieng_seekbar.setProgress(setProgess);
                lieng_money.setText(UtilGame.formatAG(progressValue));
                System.out.println("AG chenh lech555==> " + lieng_money.getText());
                if (setProgess == 0) {
                    System.out.println("Theo ==>" + progressValue);
                    lieng_money.setText(UtilGame.formatAG(agTo));
                    lieng_theo.setText("Theo");

                }
                if (setProgess > 0) {
                    System.out.println("To ==> " + progressValue);
                    lieng_theo.setText(getString(R.string.c3_poker_txt_to));
                }
                if (setProgess == agMeConLai - agTo) {
                    System.out.println("progressValue == " + progressValue + "user_money== " + user_money);

                    lieng_theo.setText("Tố Tất Cả");
                }

            }
        });

        // Folding sends off(), hides the panel and resets the first-bet flag and the value.
        lieng_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameDataLieng.getInstance().players.get(User.currentIndexPlayer).off();
                lieng_layout_seekbar.setVisibility(View.INVISIBLE);
                isFistTo = false;
                progressValue = 0;
                lieng_seekbar.setProgress(0);

            }
        });

        // Sends the action named by the label, then clears autoContined and the value and hides
        // the panel.
        lieng_theo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (lieng_theo.getText().equals("Theo")) {
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).continued();
                }
                if (lieng_theo.getText().equals(getString(R.string.c3_poker_txt_to))) {
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).extraAG(progressValue);
                }
                if (lieng_theo.getText().equals("Tố Tất Cả")) {
                    GameDataLieng.getInstance().players.get(User.currentIndexPlayer).extraAllAG();
                }
                autoContined = false;
                isFistTo = false;
                progressValue = 0;
                lieng_seekbar.setProgress(0);
                lieng_layout_seekbar.setVisibility(View.INVISIBLE);


            }
        });
        System.out.println("AG cuoi cung ==> " + lieng_seekbar.getProgress());

    }

    /**
     * Three chips fly from viewFrom to view in 200 ms after 20 ms. Their add size comes from the
     * screen width: width / (2 + 22 × 0.6667) ≈ width / 16.67, so 1280 px gives 76 x 102. The
     * layout params then set them to the table chip's size, and their images are cleared after one
     * second.
     */
    public void win_animation(View viewFrom, View view){
        int chip[] = {R.drawable.chip_fly_1,R.drawable.chip_fly_2,R.drawable.chip_fly_3};
        RelativeLayout rootView = (RelativeLayout)findViewById(R.id.table);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        int length = chip.length;
        float margin = 0.6666667f;
        int cw = (int) ((float) width/(2 + 22*margin));
        int ch = (int) (cw*1.35f);
        int rnx = ch;
        int rny = ch*2/3;

        Random rand = new Random();
        int rx = rand.nextInt(rnx);
        int ry = rand.nextInt(rny);


        int[] locationTien = new int[2];
        view.getLocationOnScreen(locationTien);

        int[] locationFrom = new int[2];
        viewFrom.getLocationOnScreen(locationFrom);


        Animator[] animList = new ObjectAnimator[length * 2];
        img_chip.clear();
        for (int i = 0; i < chip.length; i++) {
            ImageView imgView = new ImageView(this);
            imgView.setImageResource(chip[i]);
            rootView.addView(imgView,cw, ch);
            img_chip.add(imgView);

            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).leftMargin = locationFrom[0] ;
            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).topMargin = locationFrom[1];
            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).width =  show_chip.getWidth();
            ((RelativeLayout.LayoutParams)imgView.getLayoutParams()).height =    show_chip.getHeight();

            animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "x",  locationTien[0]);
            animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "y",  locationTien[1]);
        }

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(animList);
        anim.setDuration(200).setInterpolator(new DecelerateInterpolator());
        anim.setStartDelay(20);
        anim.start();


        playingTableHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < img_chip.size(); i++) {
                    img_chip.get(i).setImageDrawable(null);
                }
            }
        }, 1000);
    }

    /**
     * Opens the inherited invite dialog for the server's list, passing the current cuoc.
     */
    @Override
    public void showInviteBox (JSONArray arr)
            throws JSONException {
        SPlayingTable.InviteDialog inviteDialog = new SPlayingTable.InviteDialog (
                PlayTableLieng.this, arr, cuoc);
        inviteDialog.show();
    }

    /**
     * True if any two players share an IP under different names. Once a match is found the result
     * stays true, even though the outer loop keeps scanning.
     */
    public boolean checkIP(ArrayList<PlayerLieng> players) {

        boolean check = false;

        for (int i = 0; i < players.size();i ++) {
            for (int j = i+1; j < players.size(); j ++) {
                if (players.get(i).getIp().equalsIgnoreCase(players.get(j).getIp()) && !players.get(i).getInGameName().equalsIgnoreCase(players.get(j).getInGameName())) {
                    check = true;
                    break;
                }
            }
        }
        System.out.println("checkIp ==> "+check);
        return check;
    }

    /**
     * Stores the table settings and shows the stake and id. ag_min is stake × ag, so stake 1,000
     * with ag 20 gives 20,000.
     */
    public void setTableProperty(String name, int stake, int id, int ag, int v) {
        this.name = name;
        this.stake = stake;
        this.id = id;
        this.ag_min = stake * ag;
        this.v_min = v;
        ((TextView)findViewById(R.id.stake)).setText(stake >= 1e6 ? "1M" : UtilGame.formatAG(stake));
        ((TextView)findViewById(R.id.tableID)).setText(" " + id);
    }

    /**
     * Replaces the settings, refreshes the stake and id labels and announces the new stake in the
     * chat.
     */
    public void changeTableProperty(int stake, int v_min, int ag_min) {
        this.stake = stake;
        this.v_min = v_min;
        this.ag_min = ag_min;
        ((TextView)findViewById(R.id.stake)).setText(stake >= 1e6 ? "1M" : UtilGame.formatAG(stake));
        ((TextView)findViewById(R.id.tableID)).setText(" " + id);

        chatboxappend("  ► Thay đổi thiết lập bàn chơi, mức cược: " + UtilGame.formatAG(stake));
    }

    /**
     * Copies the user's global balance and VIP level into the local player's table entry while a
     * table is open.
     */
    @Override
    public void updateVip() {
        if (User.getPlayingtable() != null) {
            GameDataLieng.getInstance().players.get(User.currentIndexPlayer).set_ag(User.getInstance().get_ag());
            GameDataLieng.getInstance().players.get(User.currentIndexPlayer).set_vip(User.getInstance().get_vip());
        }
    }

    /**
     * Three coins fly from viewFrom to view over 800 ms after a 320 ms delay and are removed when
     * they land. A glow coin at the destination fades 0.5 → 1 → 0 over 900 ms from 1100 ms, which
     * is just before the coins land at 1120 ms.
     */
    public void fly(View viewFrom, View view){

        final RelativeLayout rootView = (RelativeLayout)findViewById(R.id.table);
        int chip[] = {R.drawable.coin_normal,R.drawable.coin_normal,R.drawable.coin_normal};

        int[] locationTien = new int[2];
        view.getLocationOnScreen(locationTien);

        int[] locationFrom = new int[2];
        viewFrom.getLocationOnScreen(locationFrom);

        Point pos1 = new Point(locationTien[0], locationTien[1]);
        Point pos2 = new Point(locationFrom[0], locationFrom[1]);

        final ImageView wcoin = new ImageView(this);
        wcoin.setImageResource(R.drawable.coin_light);
        wcoin.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                SActivity.dpyToPx(40),
                SActivity.dpyToPx(40));
        params.leftMargin = pos1.x;
        params.topMargin =  pos1.y;
        rootView.addView(wcoin, params);
        wcoin.setVisibility(View.INVISIBLE);


        final ArrayList<ImageView> coins = new ArrayList<ImageView>();
        for (int i = 0; i < chip.length; i++) {
            ImageView coin = new ImageView(this);
            coin.setImageResource(chip[i]);
            coin.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    SActivity.dpyToPx(40),
                    SActivity.dpyToPx(40));
            param.leftMargin = pos2.x ;
            param.topMargin = pos2.y;
            rootView.addView(coin, param);
            coins.add(coin);
        }

        ObjectAnimator animlist[] = new ObjectAnimator[coins.size() * 2];
        for(int i = 0 ; i < coins.size(); i++){
            animlist[i*2] = ObjectAnimator.ofFloat(coins.get(i), "x", pos1.x);
            animlist[i*2+1] = ObjectAnimator.ofFloat(coins.get(i), "y", pos1.y);

            animlist[i*2].setDuration(800);
            animlist[i*2+1].setDuration(800);
        }

        AnimatorSet animset = new AnimatorSet();
        animset.setInterpolator(new AccelerateDecelerateInterpolator());
        animset.playTogether(animlist);
        animset.setStartDelay(320);

        animset.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for(ImageView coin : coins){
                    rootView.removeView(coin);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animset.start();

        ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha", 0.5f, 1.0f, 0f).setDuration(900);
        animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
        animwinner.setStartDelay(1100);
        animwinner.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                wcoin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(wcoin);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animwinner.start();

    }

    public void finishEffect(int winnings, Point pos1) {


        // Winners get a yellow "+amount" after 1.5 s and a star burst. Others get a white amount
        // after 0.4 s.
        if(winnings > 0){
            view_winning = new SpecialTextEffect(PlayTableLieng.this,
                    glyphs, "gold-y", "+" + UtilGame.formatAG(winnings), 1);

            view_winning.setDelayedTime(1500);

            star_effect = new SimpleParticles(this);
            star_effect.setDelayedTime(1500);

        } else {

            view_winning = new SpecialTextEffect(PlayTableLieng.this,
                    glyphs, "gold-w", UtilGame.formatAG(winnings), 1);
            view_winning.setDelayedTime(400);

        }

        RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(
                SActivity.dpyToPx(90),
                SActivity.dpyToPx(117));

        // The amount sits 15 dp-y left of the seat and 19 dp-y above it.
        paramswinning.leftMargin = pos1.x + SActivity.dpyToPx(30) - SActivity.dpyToPx(45);
        paramswinning.topMargin =  pos1.y - SActivity.dpyToPx(19);



        String text = "";
        String type = "";
        int anitype = 2;
        if(winnings > 0){
            text = "Thắng";
            type = "r";
            anitype = 2;
        } else {
            text = "Thua";
            type = "w";
            anitype = 3;
        }

        sptext = new SpecialTextEffect(PlayTableLieng.this,
                glyphs, type, text, anitype);
        // The win or lose label is centred over the seat: 180 dp-y wide and placed 60 dp-y to the
        // left of it.
        view_finish.addView(sptext, SActivity.dpyToPx(180), SActivity.dpyToPx(78));

        ViewHelper.setX(sptext, pos1.x - SActivity.dpyToPx(60)  );
        ViewHelper.setY(sptext, pos1.y );

        if(winnings > 0) {
            view_finish.addView(star_effect, SActivity.dpyToPx(312), SActivity.dpyToPx(312));
            ViewHelper.setX(star_effect, pos1.x - SActivity.dpyToPx(126) );
            ViewHelper.setY(star_effect, pos1.y - SActivity.dpyToPx(117) );
        }
        view_finish.addView(view_winning, paramswinning);
        // Final copies are taken because the fields are shared and each packet's call replaces
        // them before the removal runs.
        final SpecialTextEffect fSptext = sptext;
        final SpecialTextEffect fWinning = view_winning;
        final SimpleParticles fStar = winnings > 0 ? star_effect : null;

        this.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                view_finish.removeView(fSptext);
                view_finish.removeView(fWinning);
                view_finish.removeView(fStar);

                // A field is cleared only if it still holds this call's view, so a later
                // finishEffect call's view is not dropped by an earlier timeout.
                if(sptext == fSptext) {


                    sptext = null;
                }


                if(view_winning == fWinning) {

                    view_winning = null;

                }

                if(fStar != null && star_effect == fStar) {


                    star_effect = null;
                }
            }
        }, 7200);
    }

    /**
     * Shows a bet or rank label over a seat for 2 seconds. "Theo" and "Úp" use the "y" style and
     * any other text the "r" style.
     */
    public void setMarkEffect(String mark, Point pos1){
        String text = mark;
        String type;

        if(mark.equalsIgnoreCase("Theo")){
            type = "y";

        } else if(mark.equalsIgnoreCase("Úp")){
            type = "y";
        } else {
            type = "r";
        }

        int anitype = 4;

        final SpecialTextEffect sptext = new SpecialTextEffect(PlayTableLieng.this,
                glyphs, type, text, anitype);
        view_mark.addView(sptext, SActivity.dpyToPx(180), SActivity.dpyToPx(78));



        ViewHelper.setX(sptext, pos1.x - SActivity.dpyToPx(60)  );
        ViewHelper.setY(sptext, pos1.y);


        this.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                view_mark.removeView(sptext);
            }
        }, 2000);
    }

    /**
     * Shows the hand text over the local cards for 10 seconds. It is 3w wide, placed w to the left
     * and a quarter of h down: w = 200 and h = 125 give 600 x 125 at x - 200, y + 31.
     */
    public void setMark(String mark, View view, int w, int h){
        int[] loca = new int[2];
        view.getLocationOnScreen(loca);

        Point pos1 = new Point(loca[0], loca[1]);

        String text = mark;
        String type;

        type = "y";

        int anitype = 4;

        final SpecialTextEffect sptext = new SpecialTextEffect(PlayTableLieng.this,
                glyphs, type, text, anitype);
        view_mark.addView(sptext, w*3, h);

        ViewHelper.setX(sptext, pos1.x - w);
        ViewHelper.setY(sptext, pos1.y + h/4);


        this.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                view_mark.removeView(sptext);
            }
        }, 10000);
    }


}

/*
 * Builds the shared base for the card-table screens: an in-table chat panel, a dialog for inviting
 * listed players, and a dialog for choosing table stakes and per-game rules. regChatTable looks up
 * and sizes the chat views and wires the input, close and quick-message handlers, so it must run
 * after the layout is set and before chatboxappend, showChatInGame or initUIChat are used.
 * Incoming chat goes through chatboxappend, which appends to both the live box and the history box
 * and then scrolls each to its last line. Both dialogs build JSON packets and hand them to the
 * client's sendServicePacket. SettingDialogV4 spreads the entries of User.tableOptionList over
 * three radio groups and a spinner, and its OK button sends the stake along with the options for
 * the current User.gameId.
 */
package com.selnovel.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnovel.game.bacay.GameDataBacay;
import com.selnovel.game.chan.PlayingTableChan;
import com.selnovel.game.lieng.PlayTableLieng;
import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.game.ChatMessage;
import com.welvivio.game.SettingDialogV2;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the game table activities; the subclasses supply the player and table
 * operations, and this class supplies chat, invites and table settings.
 */
public abstract class SPlayingTable extends   SActivity  implements IShowInviteBox {

	/**
	 * These are instance field initializers, so they run after the SActivity constructor and need
	 * displaymetrics to be set by then.
	 */
	public final int GAME_WIDTH =displaymetrics.widthPixels ;
	 public final int GAME_HEIGHT=displaymetrics.heightPixels;
	 public final int PLAYER_VIEW_WIDTH =62;
	 public final int PLAYER_VIEW_HEIGHT =82;
	 /**
	  * The base size is the sum of the screen sides divided by 57.2, so on a 1280x720 screen it is
	  * 2000 / 57.2 ≈ 34.97 px before the conversion to sp.
	  */
	 public final float TEXTSIZE  = pixelsToSp((GAME_HEIGHT+GAME_WIDTH)/57.2f);
	 /**
	  * The text size for the chat views is a twenty-second of the screen height, for example 720 /
	  * 22 ≈ 32.7 px before the conversion to sp.
	  */
	 float tsize =  pixelsToSp(displaymetrics.heightPixels/22.0f);
	protected RelativeLayout relay_chat_new;
	protected ImageView icon_chat_new;
	protected Button btn_send_gui;
	protected EditText inputmsg_new;
	protected View view1;
	protected ImageView close_chat;
	/**
	 * Holds the eight quick-message views, looked up by regChatTable and filled by showChatInGame.
	 */
	protected TextView[] txt_chat= new TextView[8];
	
	
	public SettingDialogV2         settingDialog ;
	/**
	 * Settings dialog defined in this file; the field is declared here for subclasses to hold an
	 * instance.
	 */
	public SettingDialogV4         settingDialogV4 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Abstract table operations that each concrete table supplies; nothing in this class calls
	 * them.
	 */
	public abstract void addPlayer(String pidserver, int position, int agcuoc,    int vip, boolean isautoready, int ocoi, String tenocoi, String szAvatar);
	 
	 public abstract void removePlayer(String pid );
						
	 public abstract void clearTable();
	 
	 public abstract void updateAllPlayerPosition();
							 
 	public abstract void updateVip();
 	
 	public abstract void show_setting_dialog(int a, int b);
	
	 public abstract void leaveTable();
	 
	 
		

		
protected TextView chatContent ;
protected TextView chatHistoryContent ;
	
	
	
	/**
	 * Starts false in regChatTable; the two close panels act only while it is true, and each tap
	 * flips it back.
	 */
	protected boolean  showChatHistory ;
	
	/**
	 * Animates the height of the history panel; its target values are set with setIntValues just
	 * before each start.
	 */
	protected  ValueAnimator anim_showChatHistory;
	protected RelativeLayout  history;
	protected 	RelativeLayout  chatHistory; 
	
	
	/**
	 * Start value of the collapse animation; regChatTable sets it to 0.
	 */
	protected int chatboxHeight;	
	
	/**
	 * Relies on findViewById, so it must be called after the activity's content view is set, and
	 * before any method that uses the chat fields it assigns.
	 */
	protected void regChatTable() {
        showChatHistory = false;
        // This is integer division before the float conversion, so a 720 px height gives 720 / 26
        // = 27 (not 27.69).
        final float size   = getDisplayMetrics().heightPixels / 26;
        final float fsize = UtilGame.pixelsToSp( this, size);
         chatContent = (TextView) findViewById(R.id.chatContent);
        chatContent.setText("");
        chatContent.setTextSize( fsize );
        chatContent.setMovementMethod(ScrollingMovementMethod.getInstance());
         chatHistory = (RelativeLayout) findViewById(R.id.chatHistory);
        chatHistory.setVisibility(View.VISIBLE);
        // The history container stays VISIBLE but starts at zero height, so it takes no space
        // until something resizes it.
        chatHistory.getLayoutParams().height = 0;
        View view = findViewById(R.id.clspanel);
        // The close panel gets a quarter of the screen width, for example 1280 / 4 = 320 px, and
        // the close image below gets a twelfth, 1280 / 12 = 106.67, truncated to 106 px.
        view.getLayoutParams().width = (int)( (float) getDisplayMetrics().widthPixels / (float) 4);
        View v = findViewById(R.id.clsimg);
        v.getLayoutParams().width = (int) ((float)getDisplayMetrics().widthPixels / (float)12);
        chatboxHeight = 0;
      
        // Declared final so the anonymous listeners below can capture it to hide the keyboard.
        final EditText  input = (EditText)findViewById(R.id.inputmsg);
        input.setTextSize(fsize);
        
        
        // Turns off keyboard suggestions for the chat field.
        input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Labels the keyboard's action key for the send action.
        input.setImeActionLabel("Gửi", EditorInfo.IME_ACTION_SEND);
        input.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				EditText einput= (EditText)v;
                // This test passes for any action other than ACTION_DOWN, so an Enter press sends
                // once, on key release, and not on both the down and up events.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        try {
                        	  String content = einput.getText().toString().trim();
                        	  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        	  imm.hideSoftInputFromWindow(einput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        	  // The trimmed text is passed even when it is empty, and the field is
                        	  // cleared afterwards.
                        	  User.getInstance().chatInGame(content);
                        	  input.setText("");
                        } catch (NumberFormatException localNumberFormatException) {

                        }
                    }
                // Returning false lets the key event go on to the EditText's default handling.
                return false;
            
			}
		});
        
        ImageView btnShowMsg = (ImageView)findViewById(R.id.btnShowMsg);

        // Only tables of the PlayingTableChan or PlayTableLieng types get a square button 12.1% of
        // the screen height on a side (87 px at 720 px height), and only when LQ.gameApp is not
        // c3gold.
        if((this instanceof PlayingTableChan || this instanceof PlayTableLieng ) && LQ.gameApp != LQ.Game.c3gold){  
        	
        	btnShowMsg.getLayoutParams().width = (int)(getDisplayMetrics().heightPixels * 0.121f);
        	btnShowMsg.getLayoutParams().height = (int)(getDisplayMetrics().heightPixels * 0.121f);
        }
        
        // Opens the quick-chat panel through showChatInGame(true), which also rebinds its handlers
        // on every open.
        btnShowMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChatInGame(true);
            }
        });

        // Tapping the close panel hides the keyboard and animates the history height from
        // chatboxHeight down to 0; the close image below does the same.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showChatHistory) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showChatHistory = !showChatHistory;
                    anim_showChatHistory.setIntValues( chatboxHeight, 0);
                    anim_showChatHistory.start();
                }
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showChatHistory) {
                	 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                     imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showChatHistory = !showChatHistory;
                    anim_showChatHistory.setIntValues(chatboxHeight, 0);
                    anim_showChatHistory.start();
                }
            }
        });
        
        // The history and new-chat containers are toggled together by initUIChat.
        history = (RelativeLayout) findViewById(R.id.history);
        
        relay_chat_new =(RelativeLayout)findViewById(R.id.relay_chat_new);
         icon_chat_new =(ImageView)findViewById(R.id.icon_chat_new);
         btn_send_gui =(Button)findViewById(R.id.btn_send_gui);
         inputmsg_new =(EditText)findViewById(R.id.inputmsg_new);
         view1=(View)findViewById(R.id.view1);
         close_chat=(ImageView)findViewById(R.id.close_chat);
         
         // The eight ids map to array slots 0–7 in order, and showChatInGame fills the text of
         // each slot by the same index.
         txt_chat[0] =(TextView)findViewById(R.id.chatmsg1);
         txt_chat[1] =(TextView)findViewById(R.id.chatmsg2);
         txt_chat[2] =(TextView)findViewById(R.id.chatmsg3);
         txt_chat[3] =(TextView)findViewById(R.id.chatmsg4);
         txt_chat[4] =(TextView)findViewById(R.id.chat5);
         txt_chat[5] =(TextView)findViewById(R.id.chat6);
         txt_chat[6] =(TextView)findViewById(R.id.chat7);
         txt_chat[7] =(TextView)findViewById(R.id.chat8);
         
         // The sizes passed to the setView helpers are in the units that dpyToPx and the helpers
         // use, so each screen density scales them the same way.
         setViewHeightByDPx(relay_chat_new,190);
         setViewSizeByDPx(icon_chat_new,32,32);
         setViewSizeByDPx(btn_send_gui,35,26);
         setViewTextSize(btn_send_gui, tsize);
         ((RelativeLayout.LayoutParams)btn_send_gui.getLayoutParams()).rightMargin = dpyToPx(5);
         
          setViewHeightByDPx(inputmsg_new,30);
        ((RelativeLayout.LayoutParams)inputmsg_new.getLayoutParams()).leftMargin = dpyToPx(5);
        ((RelativeLayout.LayoutParams)inputmsg_new.getLayoutParams()).rightMargin = dpyToPx(5);
         
        setViewWidthByDPx(view1,40);
        setViewSizeByDPx(close_chat,35,35);
      
        		
         inputmsg_new.setTextSize(tsize);        
         // Each quick message is 30 units high with black text; even indices get a left margin and
         // odd indices a right margin, so slots 0, 2, 4, 6 and 1, 3, 5, 7 are inset from opposite
         // sides.
         for(int i=0;i<txt_chat.length;i++){

            setViewHeightByDPx(txt_chat[i],30);
	        setViewTextSize(txt_chat[i], tsize);
	        txt_chat[i].setTextColor(Color.parseColor("#000000"));
	        ((RelativeLayout.LayoutParams)txt_chat[i].getLayoutParams()).topMargin =  dpyToPx(10);
	        if(i%2==0){
	        ((RelativeLayout.LayoutParams)txt_chat[i].getLayoutParams()).leftMargin = dpyToPx(10);
	        }else{
	        	 ((RelativeLayout.LayoutParams)txt_chat[i].getLayoutParams()).rightMargin = dpyToPx(10);
	        }
         }

        // A scrolling movement method lets the history text scroll inside its fixed height, which
        // the scrollTo calls below rely on.
        chatHistoryContent = (TextView)findViewById(R.id.chatHistoryContent);
        chatHistoryContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The chat panels start hidden.
        initUIChat(true);
             
        // Built with the single value chatboxHeight (0 here); the close handlers replace its
        // values before they start it.
        anim_showChatHistory = ValueAnimator.ofInt(  chatboxHeight);
        anim_showChatHistory.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the history is scrolled to its last line. The scroll is
                // the top of the line past the end minus the view height, for example 10 lines of
                // 30 px in a 200 px view give 300 − 200 = 100; a result of 0 or less scrolls to
                // the top.
                int scrollAmount = 0;
                if (chatHistoryContent.getLayout() != null)
                    scrollAmount = chatHistoryContent.getLayout().getLineTop(chatHistoryContent.getLineCount())
                            - chatHistoryContent.getHeight();
                if (scrollAmount > 0)
                    chatHistoryContent.scrollTo(0, scrollAmount);
                else
                    chatHistoryContent.scrollTo(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim_showChatHistory.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Changing the layout params alone does not resize the view, so requestLayout is
                // needed on every frame for the new height to take effect.
                history.getLayoutParams().height = value;
                history.requestLayout();
            }
        });
        // The collapse lasts 400 ms.
        anim_showChatHistory.setDuration( 400);
        // Keeps the keyboard hidden when the table window gets focus, so the chat field doesn't
        // open it on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Appends the same text to the live chat box and the history box; the text is added as given,
     * so callers supply any line break.
     */
    public void chatboxappend(String msg) {
        chatContent.append(msg);
        // The scroll runs 200 ms later so the TextView has laid out the new text and getLineCount
        // and getLayout include it; run at once, the scroll could stop short of the last line.
        chatContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollAmount = 0;
                if (chatContent.getLayout() != null)
                    scrollAmount = chatContent.getLayout().getLineTop(chatContent.getLineCount())
                            - chatContent.getHeight();
                if (scrollAmount > 0)
                    chatContent.scrollTo(0, scrollAmount);
                else
                    chatContent.scrollTo(0, 0);
            }
        }, 200);

        // The history box repeats the same deferred scroll-to-bottom so both views end on the
        // newest line.
        chatHistoryContent.append(msg);
        chatHistoryContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollAmount = 0;
                if (chatHistoryContent.getLayout() != null)
                    scrollAmount = chatHistoryContent.getLayout().getLineTop(chatHistoryContent.getLineCount())
                            - chatHistoryContent.getHeight();
                if (scrollAmount > 0)
                    chatHistoryContent.scrollTo(0, scrollAmount);
                else
                    chatHistoryContent.scrollTo(0, 0);
            }
        }, 200);
    }
    
    
    /**
     * With true, this shows the chat panels and binds the input, quick-message, send and close
     * handlers; with false, it does nothing.
     */
    public void showChatInGame(boolean isInGame){
    	
    	if(isInGame == true){
    		initUIChat(false);
    		
    		// A single line keeps Enter from adding a new line, so the Enter key handler below can
    		// use it to send.
    		inputmsg_new.setMaxLines(1);
    		
    		inputmsg_new.setImeActionLabel(getString(R.string.c3_btn_send), EditorInfo.IME_ACTION_SEND);
    		// This repeats the Enter-to-send logic from regChatTable for the new input field, and
    		// also closes the panels after sending.
    		inputmsg_new.setOnKeyListener(new View.OnKeyListener() {
    			
    				@Override
    				public boolean onKey(View v, int keyCode, KeyEvent event) {
    					EditText einput= (EditText)v;
    	                if (event.getAction() != KeyEvent.ACTION_DOWN)
    	                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
    	                        try {
    	                        	  String content = einput.getText().toString().trim();
    	                        	  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	                        	  imm.hideSoftInputFromWindow(einput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	                        	  User.getInstance().chatInGame(content);
    	                        	  einput.setText("");
    	                        	  initUIChat(true);
    	                        } catch (NumberFormatException localNumberFormatException) {

    	                        }
    	                    }
    	                return false;
    	            
    				}
    			});
    		
         for(int i=0;i<txt_chat.length;i++){
             final int index = i;
	         // Each slot shows the message ChatMessage.getChatText returns for the same index.
	         txt_chat[i].setText(ChatMessage.getChatText(i));

	         txt_chat[i].setOnClickListener(new View.OnClickListener() { 
	        	 @Override
			 public void onClick(View v) {
		    				 // Sends whatever text the tapped slot shows at that moment, then
		    				 // closes the panels.
		    				 String msg = txt_chat[index].getText().toString();
		    				 User.getInstance().chatInGame(msg);
		    				 initUIChat(true);
		         	}
		     	});
                 }
         // The send button does the same as Enter: it takes the trimmed text, hides the keyboard,
         // sends, clears the field and closes the panels.
         btn_send_gui.setOnClickListener(new View.OnClickListener() { 
			 @Override
		public void onClick(View v) {
		 
		        String content = inputmsg_new.getText().toString().trim();
		        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(inputmsg_new.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        User.getInstance().chatInGame(content);
		        inputmsg_new.setText("");
		        initUIChat(true);
		         	}
		     	});    
         
         
          // Closes the panels without sending; the typed text stays in the field.
          close_chat.setOnClickListener(new View.OnClickListener() { 
			 @Override
				public void onClick(View v) {
			 
			        initUIChat(true);
			        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(inputmsg_new.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			         	}
			     	});    
    	}
    }
    
    
    /**
     * true hides both the history and the new-chat container, and false shows both. INVISIBLE
     * keeps their space in the layout, unlike GONE.
     */
    public void initUIChat(boolean isClose){
    	
    	if(isClose){
    		history .setVisibility(View.INVISIBLE);
    		relay_chat_new.setVisibility(View.INVISIBLE);
    	}else{
    		history .setVisibility(View.VISIBLE);
    		relay_chat_new.setVisibility(View.VISIBLE);
    	}
    }
    
    
    /**
     * Wires invitePlayer, only when it is not null, to send a packet with evt "ivp", T 0 and AG
     * set to the given stake.
     */
    @Override
	public void inviteSAPlayer(final int stake) {
		if (invitePlayer != null) {
			invitePlayer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The packet is built and sent on a new thread each click, so the send runs
					// off the UI thread; a JSONException is only printed.
					new Thread( new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
							   JSONObject json =(JSONObject)new JSONObject();
								json.put("evt", "ivp");
								json.put("T", 0);
								 json.put("AG",stake);
							   CubeiaClient.getInstance().sendServicePacket(json.toString());
							
                            }
                            	 catch (JSONException e) {
 								e.printStackTrace();
 							}
                       
                        }
                    } ).start();
					
				}
			});		
		}
	}
		
	/**
	 * Dialog listing players to invite, one row per entry of the JSONArray, each row sending its
	 * own invite at the given stake.
	 */
	public class InviteDialog extends Dialog {
		/**
		 * Inflated during construction, after the Dialog super constructor, so the view tree
		 * exists before the constructor looks up the list in it.
		 */
		View contentView = getLayoutInflater().inflate(R.layout.invite_dialog, null);
		public InviteDialog(Context context,JSONArray arr,int stake) {
			super(context);
			ListView listplayers = (ListView)contentView.findViewById(R.id.listplayers);
			  ListPlayersAdapter adap = new ListPlayersAdapter(context,arr,stake,this);
			  listplayers.setAdapter(adap);
			  
			  // This is integer division, so 1280 + 720 = 2000 gives 2000 / 60 = 33, not 33.33,
			  // before the conversion to sp.
			  float size =    (getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels) / 60;
			  size = UtilGame.pixelsToSp( SPlayingTable.this, size);
			  final ViewGroup mContainer = (ViewGroup) contentView.findViewById(R.id.tt);
	    	  setTextSizeByTag(mContainer, "textsize_15", size);
		}
		@Override
		public void show() {
			// requestWindowFeature must come before setContentView, which is why both calls happen
			// here in show and not in the constructor.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(contentView);
			android.util.DisplayMetrics displaymestrics = getContext().getResources().getDisplayMetrics();
			
			// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
			// background shows.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			
			WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
			wl.copyFrom(getWindow().getAttributes());
			// Both sides follow the screen height, for example 720 px gives a 900 x 504 px window.
			wl.width = (int)(displaymestrics.heightPixels * 1.25);
			wl.height = (int)(displaymestrics.heightPixels*0.7f);
			getWindow().setAttributes(wl);
			
			// The dialog is shown only while the activity isn't finishing, since showing it over a
			// finishing activity can fail for lack of a valid window.
			if(SPlayingTable.this != null && !SPlayingTable.this.isFinishing())
                  super.show();
		}
		     
	}
	/**
	 * Turns each JSON object in arr into a row with the fields "N", "AG" and "V" and an invite
	 * button, and counts invites so it can close the dialog.
	 */
	class ListPlayersAdapter extends BaseAdapter{

		JSONArray arr;
		Context ctx;
		LayoutInflater inflater;
	InviteDialog inviteDialog ;
	/**
	 * Counts invite clicks; once it reaches the row count, the dialog is dismissed.
	 */
	int cinvited ;	
		int stake;
		/**
		 * Each row's text size is computed once here with integer division, the same as in
		 * InviteDialog, and stored in size.
		 */
		public ListPlayersAdapter(Context context, JSONArray arr,int stake,InviteDialog inviteDialog) {
			this.arr = arr;
			this.stake = stake;
			this.inviteDialog = inviteDialog;
			this.ctx = context;
			inflater=SPlayingTable.this.getLayoutInflater();
			  size =    (getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels) / 60;
			  size = UtilGame.pixelsToSp( SPlayingTable.this, size);
			  
			  cinvited = 0;
		}

		@Override
		public int getCount() {
			// The row count is the length of the JSON array; an empty array gives an empty list.
			return arr.length();
		}

		@Override
		public Object getItem(int position) {
			// Returns null when the position can't be read from the array, since the JSONException
			// is only printed.
			Object o = null;
			try {
				o  =  arr.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return o; 
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

	 /**
	  * Declared after the constructor but set to 0 by its initializer first; the constructor body
	  * runs later and overwrites it.
	  */
	 float size  = 0F;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 LinearLayout  gridView;
			 // A new row is inflated on every call, and convertView is not reused. If reading the
			 // JSON fails, the partly filled row is still returned.
			 gridView  = new LinearLayout(ctx);
			 
			 try {
					gridView = (LinearLayout)inflater.inflate(
							 R.layout.invite_item, null);
					// Each row fills the list width and is 35 units high, converted by dpyToPx.
					AbsListView.LayoutParams ll = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, dpyToPx(35));
					gridView.setLayoutParams(ll);
					 // Final so the click handler can read this row's "Id" when it builds the
					 // invite.
					 final JSONObject o = arr.getJSONObject(position);
					 
					 TextView player = (TextView)gridView.findViewById(R.id.player);
					 player.setText(o.getString("N"));
					 player.setTextSize(size);
					 
					 
					 TextView agnguoichoi = (TextView)gridView.findViewById(R.id.agnguoichoi);
					 agnguoichoi.setText(UtilGame.formatAG(o.getInt("AG")));
					 agnguoichoi.setTextSize(size);
					 
					 TextView vip =(TextView) gridView.findViewById(R.id.vip);
					 vip.setText(o.getString("V"));
					 vip.setTextSize(size);
					 
					 Button btn = (Button)gridView.findViewById(R.id.moi);
					 btn.setTextSize(size);
					 
					 
					 btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The per-player invite uses T 1, adds OID from the row's "Id" and the
							// dialog's stake, and is sent on its own thread like the table-wide
							// invite.
							new Thread( new Runnable()
		                    {
		                        public void run()
		                        {
		                            try
		                            {
		                            	
		                            	JSONObject json =(JSONObject)new JSONObject();
										json.put("evt", "ivp");
										json.put("T", 1);
										json.put("OID", o.getInt("Id"));
										json.put("AG",stake);
										   CubeiaClient.getInstance().sendServicePacket(json.toString());
									
		                            }
		                            	 catch (JSONException e) {
		 								e.printStackTrace();
		 							}
		                       
		                        }
		                    } ).start();
							
							((Button) v).setBackgroundResource(R.drawable.btn_bg_2);
							((Button) v).setEnabled(false);
							 // The button is disabled above, so a row can add to this count only
							 // once while its view is shown. For example, with 3 rows the third
							 // click dismisses the dialog.
							 cinvited++;
							 if(cinvited >= getCount()){
								 inviteDialog.dismiss();
							 }
						}
					});
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 return gridView;
		}
		
	}
	/**
	 * Dialog that picks a stake from User.tableOptionList and game-specific rules, then calls the
	 * matching User setting method for User.gameId.
	 */
	public class SettingDialogV4 extends Dialog{
		View contentView;
		RelativeLayout root ;
		TextView text_title;
		Button bt_ok;
		RadioGroup groupRad1 = null;
		RadioGroup groupRad2 = null;
		RadioGroup groupRad3 = null;
		
		LinearLayout chan_option ;
		LinearLayout linear_xito;
		
		
		int curvalue;
		/**
		 * This field hides the activity's tsize but uses the same formula, a twenty-second of the
		 * screen height converted to sp.
		 */
		float tsize =  pixelsToSp(displaymetrics.heightPixels/22.0f);
		int oldStake;
		RadioButton rbNhatantat =null, rbChiachuong=null;
		CheckBox cbDanhnuoc =null;
		Spinner spinner0;//luat choi
		Spinner spinner1 ,spinner2;
		LinearLayout linear_songuoichoi, linear_muccuoc;
		RelativeLayout relative_buttton;
		Button bt_huy;
		HorizontalScrollView hori;
		
		RadioGroup bacay_option;
		/**
		 * Holds one radio button per entry of User.tableOptionList, in list order; the three
		 * groups are filled by index from this list.
		 */
		private List<RadioButton> rbs = null;
		/**
		 * A fixed view id given to the radio button whose value equals oldStake, so the groups can
		 * check it by id.
		 */
		final int preSelectedId = 1222;
		public SettingDialogV4(Context context,int oldStake,int v_min,int ag_min,int type,int denlang,int huongdan) {
			super(context);
			this.oldStake = oldStake;
			LayoutInflater inflater = getLayoutInflater();
			
		    Resources res = context.getResources();
		    DisplayMetrics dm = res.getDisplayMetrics();
		    Configuration conf = res.getConfiguration();
		    // Both the resource configuration and the JVM default locale are switched to
		    // LQ.languages before inflating, so the layout and the string arrays below resolve in
		    // that language.
		    conf.locale = new Locale(LQ.languages.toLowerCase());
		    Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
		    res.updateConfiguration(conf, dm);
		    
			
			 // The content is inflated here, but it is attached in show.
			 contentView = inflater.inflate(R.layout.table_create_new, null);
			 root = (RelativeLayout) contentView.findViewById(R.id.root);
			 
			 // The c3, fun52, c3kh and c3lao apps share one popup background, and c3gold gets its
			 // own; other apps keep the layout's default.
			 if(LQ.gameApp == LQ.Game.c3 ||  LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao){
				 root.setBackgroundResource(R.drawable.bg_taoban_3c);
			}
			 if(LQ.gameApp == LQ.Game.c3gold){
				 root.setBackgroundResource(R.drawable.c3gold_bg_popup);
			}
					 
			 
			 text_title = (TextView) contentView.findViewById(R.id.text_title);
			 text_title.setText("SETTING");
			 bt_ok = (Button) contentView.findViewById(R.id.bt_ok);
			 groupRad1 = ((RadioGroup) this.contentView.findViewById(R.id.radioGroup1));
	         groupRad2 = ((RadioGroup) this.contentView.findViewById(R.id.radioGroup2));
	         groupRad3 = ((RadioGroup) this.contentView.findViewById(R.id.radioGroup3));
	         chan_option = (LinearLayout)contentView.findViewById(R.id.chan_option);
	         linear_xito = (LinearLayout) contentView.findViewById(R.id.linear_xito);
	         
	         spinner0 =(Spinner)contentView.findViewById(R.id.spinner0);
	         
	         spinner1 =(Spinner)contentView.findViewById(R.id.spinner1);
	         spinner2 =(Spinner)contentView.findViewById(R.id.spinner2);
	         linear_songuoichoi = (LinearLayout) contentView.findViewById(R.id.linear_songuoichoi);
	         linear_muccuoc  = (LinearLayout) contentView.findViewById(R.id.linear_muccuoc);
	         relative_buttton= (RelativeLayout) contentView.findViewById(R.id.relative_buttton);
			 bt_huy = (Button) contentView.findViewById(R.id.bt_huy);
			 hori   = (HorizontalScrollView) contentView.findViewById(R.id.hori);
			 
			 ArrayAdapter<CharSequence> adapter1 = null;
			 ArrayAdapter<CharSequence> adapter0 = null;
			 // Game ids 8002 and 8010 share one player-count array, 8003 gets its own array plus a
			 // rules adapter, 8009 sets the two labels and leaves adapter1 null, and any other id
			 // uses the default array.
			 if (User.gameId == 8002 || User.gameId == 8010  ) {
				 adapter1 =  ArrayAdapter.createFromResource(context, R.array.so_nguoi_choi_bacay,
			        		 android.R.layout.simple_spinner_item);	
			 }else if (User.gameId == 8003) {
				 adapter1 =  ArrayAdapter.createFromResource(context, R.array.so_nguoi_choi_xito,
			        		 android.R.layout.simple_spinner_item);					
				adapter0 =  ArrayAdapter.createFromResource(context, R.array.luat_choi,
						android.R.layout.simple_spinner_item);
			}else if (User.gameId == 8009) {
				((TextView)contentView.findViewById(R.id.text)).setText(" B\u00e1\u00bb\ufffd l\u00c6\u00b0\u00e1\u00bb\u00a3t ");
				((TextView)contentView.findViewById(R.id.text1)).setText(" T\u00e1\u00bb\u2022ng th\u00e1\u00bb\ufffdi gian ");
			}else{
				 adapter1 =  ArrayAdapter.createFromResource(context, R.array.so_nguoi_choi,
		        		 android.R.layout.simple_spinner_item);	
			}       
	        if (adapter1 != null)
	        	adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        // spinner1 gets adapter1 even when it is null (game 8009), and spinner0 gets a
	        // non-null adapter only for game 8003.
	        spinner1.setAdapter(adapter1);
	        spinner1.setSelection(0);
	        spinner1.setEnabled(true);	      
	        spinner0.setAdapter(adapter0);
	        spinner0.setSelection(0);
	        spinner0.setEnabled(true);
	        
	        bacay_option = (RadioGroup)contentView.findViewById(R.id.bacay_option);
	        rbNhatantat = (RadioButton)contentView.findViewById(R.id.rgametype1);
 	        rbChiachuong = (RadioButton)contentView.findViewById(R.id.rgametype2);
 	        cbDanhnuoc =(CheckBox)contentView.findViewById(R.id.cbDanhnuoc);	        
 	        // When the rbNhatantat option is checked, cbDanhnuoc is disabled; any other checked id
 	        // enables it.
 	        bacay_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(bacay_option.getCheckedRadioButtonId() == rbNhatantat.getId())
					cbDanhnuoc.setEnabled(false);
					else cbDanhnuoc.setEnabled(true);

				}
			});
	        
	        // For c3, c3kh and c3gold, the stake spinner in linear_muccuoc replaces the radio rows
	        // in hori; the OK handler reads the spinner for the same three apps.
	        if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold){
				hori.setVisibility(View.GONE);
				linear_muccuoc.setVisibility(View.VISIBLE);
			}
	       
	        // initUI needs the views looked up above, so it must stay after them.
	        initUI();   
			
			// Each game id shows its own options row: 8007 the chan options, 8003 and 8009 the
			// xito row, and 8002 the bacay radio group.
			if(User.gameId == 8007){
				chan_option.setVisibility(View.VISIBLE);
			}
			if (User.gameId == 8003 || User.gameId == 8009){
				linear_xito.setVisibility(View.VISIBLE);
			}
			if(User.gameId == 8002){
				bacay_option.setVisibility(View.VISIBLE);
			}
			
		    // Unlike InviteDialog, this is float division, so 2000 / 60 = 33.33; the radio buttons
		    // use this value minus 1.
		    float size =    (float)(getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels)/60;
		    size = UtilGame.pixelsToSp( context, size);
		    curvalue = 0;
		    rbs = new ArrayList<RadioButton>();
		    for(int i =0;i<User.tableOptionList.size();i++){
		    	// listStake is declared further down, but its initializer runs before the
		    	// constructor body, so it is already an empty list here.
		    	listStake.add(UtilGame.formatAG(User.tableOptionList.get(i).M));
		    	RadioButton rb = new RadioButton(context);
		    	final int val = User.tableOptionList.get(i).M;		    	   	    	 
		    	 // Entries whose D is 0 get a disabled button, and the spinner listener below
		    	 // shows a toast for the same entries.
		    	 if(User.tableOptionList.get(i).D == 0 )
		    		 rb.setEnabled(false);
		    	 
		    	 // Each button sets curvalue to its own value when checked; checking it through
		    	 // RadioGroup.check also fires this listener.
		    	 rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked)
							curvalue = val;
					}
				});
		    	 if(LQ.gameApp == LQ.Game.dautruong){
		    		 rb.setButtonDrawable(R.drawable.bg_radio_dautruong);
		    	 }
				 // If no entry equals oldStake, no button gets preSelectedId, nothing is checked
				 // below, and curvalue stays 0 until the user picks a button.
				 if(val == oldStake)
					 rb.setId(preSelectedId);
				 rb.setText(UtilGame.formatAG(val));
		    	 rb.setTextSize(size - 1);	    			    	 
		    	 rb.setTypeface(Typeface.DEFAULT_BOLD); 
		    	 rbs.add(rb);		    
		    }
																  
			// The adapter holds the listStake list object itself, so refresh clears and refills
			// that same list and then notifies the adapter.
			ArrayAdapter<String> adp = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,listStake);		
		
			spinner2.setAdapter(adp);
			
			spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
						// arg2 is the spinner position, and it matches the index in
						// User.tableOptionList because listStake was filled in the same order.
						if(User.tableOptionList.get(arg2).D == 0){
							showShortToast(getString(R.string.notEnoughtMoneyCreateTable));
						}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});		

			
		    // The buttons are split into thirds with integer division; for 7 options, 7 / 3 = 2
		    // and 14 / 3 = 4, so the groups hold indices 0–1, 2–3 and 4–6.
		    for(int i=0;i<User.tableOptionList.size()/3;i++)
		    	 groupRad1.addView(rbs.get(i),dpyToPx(105),ViewGroup.LayoutParams.FILL_PARENT);
		    
		    for(int i=User.tableOptionList.size()/3;i<User.tableOptionList.size()*2/3;i++)
		    	groupRad2.addView(rbs.get(i),dpyToPx(105),ViewGroup.LayoutParams.FILL_PARENT);
		    
		    for(int i=User.tableOptionList.size()*2/3;i<User.tableOptionList.size();i++)
		    	groupRad3.addView(rbs.get(i),dpyToPx(105),ViewGroup.LayoutParams.FILL_PARENT);
		    
		    // Each group is asked to check preSelectedId, and only the group holding that button
		    // checks it. For example, with options 500, 1000 and 2000 and oldStake 1000, groupRad2
		    // checks the 1000 button and curvalue becomes 1000.
		    groupRad1.check(preSelectedId);
		    groupRad2.check(preSelectedId);
		    groupRad3.check(preSelectedId);
		    
		    bt_huy.setOnClickListener(new OnclickWithSoundListener() {
				
				@Override
				public void OnClickWithSound(View v) {
					dismiss();
				}
			});
		    
		    bt_ok.setOnClickListener(new OnclickWithSoundListener() {
				
				@Override
				public void OnClickWithSound(View v) {
				  // For these apps the stake comes from spinner2, whose positions match the
				  // indices of User.tableOptionList.
				  if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold)
				  	curvalue = User.tableOptionList.get(spinner2.getSelectedItemPosition()).M;
				  // The minimum money is ten times the stake, for example 500 gives 5000, and the
				  // minimum VIP level is always 0.
				  final int mark    = curvalue;
				  final int agMin =   mark *10;
				  final int vipMin = 0;
				  int m =(int)mark;
				  // Game 8007 sends the three checkboxes as 1 or 0 along with the stake values.
				  if(User.gameId == 8007){
					  int chk_ga =  ((CheckBox)contentView.findViewById(R.id.chk_ga)).isChecked()?1:0;
					  int chk_denlang =  ((CheckBox)contentView.findViewById(R.id.chk_denlang)).isChecked()?1:0;
					  int chk_huongdan =((CheckBox)contentView.findViewById(R.id.chk_huongdan)).isChecked()?1:0;
					  User.getInstance().settingTableChan(m,  agMin, vipMin, chk_ga,chk_denlang,chk_huongdan);
				  }else if (User.gameId == 8002){
					  // The type starts as CHOICHUONGDANHNUOC. rbNhatantat gives NHATANTAT, and
					  // rbChiachuong gives CHOICHUONGDANHNUOC or CHOICHUONG depending on
					  // cbDanhnuoc; with neither checked, the starting value is sent.
					  int type = GameDataBacay.CHOICHUONGDANHNUOC;
					  if(rbNhatantat.isChecked())
					  type = GameDataBacay.NHATANTAT;

					  else if (rbChiachuong.isChecked()){
						  if(cbDanhnuoc.isChecked())
						  type = GameDataBacay.CHOICHUONGDANHNUOC;
						  else type = GameDataBacay.CHOICHUONG;
					  } 
					  User.getInstance().settingTableBacay(m,  agMin, vipMin, type);
				  }else if (User.gameId == 8003){
					  // Game 8003 maps the rules spinner position to a type with getLuatChoi.
					  int type = getLuatChoi(spinner0.getSelectedItemPosition());					  
					   User.getInstance().settingTableXito(m, agMin, vipMin, type);
				  }else {
					  User.getInstance().settingTable(m,  agMin, vipMin);
				  }	  
				  dismiss();
				}
			});
		    
		    
		    check1();
		 // The cross-clearing listeners are attached only after the initial check calls, so the
		 // preselection doesn't clear the other groups.
		 groupRad1.setOnCheckedChangeListener(listener1);
		 groupRad2.setOnCheckedChangeListener(listener2);
		 groupRad3.setOnCheckedChangeListener(listener3);
		 // Each construction sends a service packet with evt "pctable"; a JSON error is only
		 // printed.
		 try {
	    		  JSONObject data = new JSONObject();
		    		data.put("evt","pctable");
		    		CubeiaClient.getInstance().sendServicePacket(data.toString());
		    	}catch (JSONException e) {e.printStackTrace();}
		 
		 
		 // For the c3lao app, the font asset is loaded and applied through setAppFont to the whole
		 // content view.
		 if(LQ.gameApp ==  LQ.Game.c3lao){
				Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansLao-Regular.ttf");
			 	ViewGroup mContainer = (ViewGroup) contentView;
		 		setAppFont(mContainer, mFont,true);
			}
		}
		 /**
		  * Sizes are given in units converted by the setView helpers and dpyToPx; the c3 family of
		  * apps gets a more compact layout with its own button styles.
		  */
		 public void initUI(){
			 setViewHeightByDPy(linear_songuoichoi,35);
			 ((RelativeLayout.LayoutParams)linear_songuoichoi.getLayoutParams()).topMargin =  dpyToPx(25);
			
			 setViewHeightByDPy(chan_option,35);
			 setViewHeightByDPy(linear_xito,35);
			 setViewHeightByDPy(bacay_option,35);
			
			 
			 setViewWidthByDPy(bt_ok,90);
			 setViewWidthByDPy(bt_huy,90);
			 
			 // The OK and cancel labels are 9.5 units larger than tsize outside the c3 family;
			 // that branch below lowers them to tsize + 3.
			 setViewTextSize(bt_ok, tsize + 9.5f);
			 setViewTextSize(bt_huy, tsize + 9.5f);
			 bt_ok.setTypeface(typeface1);
			 bt_huy.setTypeface(typeface1);			
			 
			 
			 setViewTextSize(text_title, tsize);
			 ((RelativeLayout.LayoutParams)text_title.getLayoutParams()).topMargin = dpyToPx(25);
			 
			 setViewSizeByDPy(relative_buttton,200,30);
			 ((RelativeLayout.LayoutParams)relative_buttton.getLayoutParams()).bottomMargin = dpyToPx(13);
			 
			 
			 setViewSizeByDPy(hori,300,117);
			 ((RelativeLayout.LayoutParams)hori.getLayoutParams()).topMargin = dpyToPx(5);
			 
			 // This condition is the negation of the list in the else branch, so any app not in
			 // c3, fun52, c3kh, c3lao or c3gold keeps typeface1.
			 if(LQ.gameApp != LQ.Game.c3 &&  LQ.gameApp != LQ.Game.fun52 &&  LQ.gameApp != LQ.Game.c3kh  && LQ.gameApp != LQ.Game.c3lao && LQ.gameApp != LQ.Game.c3gold){
				 bt_ok.setTypeface(typeface1);
				 bt_huy.setTypeface(typeface1);
			}else{
				 setViewSizeByDPy(linear_muccuoc,240,35);
				 ((RelativeLayout.LayoutParams)linear_muccuoc.getLayoutParams()).topMargin = dpyToPx(25);
				 ((RelativeLayout.LayoutParams)text_title.getLayoutParams()).topMargin = dpyToPx(8);
				 setViewTextSize(text_title, tsize + 5f);
				 
				 setViewSizeByDPy(hori,320,117);
				 ((RelativeLayout.LayoutParams)hori.getLayoutParams()).topMargin = dpyToPx(8);
				 
				 ((RelativeLayout.LayoutParams)linear_songuoichoi.getLayoutParams()).topMargin = dpyToPx(5);
			 
				 setViewSizeByDPy(relative_buttton,200,30);
				 
				 setViewTextSize(bt_ok, tsize + 3f);
				 setViewTextSize(bt_huy, tsize + 3f);
				 bt_ok.setTypeface(null,Typeface.BOLD);
				 bt_huy.setTypeface(null,Typeface.BOLD);
				 
				 bt_ok.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
				 bt_huy.setBackgroundResource(R.drawable.bt_huy_3c);
				 bt_ok.setTextColor(Color.parseColor("#000000"));
				 bt_huy.setTextColor(Color.parseColor("#000000"));
				 
				 ((TextView)contentView.findViewById(R.id.text)).setTextColor(Color.parseColor("#9dfa07"));
				 ((TextView)contentView.findViewById(R.id.text1)).setTextColor(Color.parseColor("#9dfa07"));		
				 
				 
				 // c3gold is one of the apps in this branch, so its white colors and backgrounds
				 // must be applied after the shared ones above, which they override.
				 if(LQ.gameApp == LQ.Game.c3gold){
					 bt_ok.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
					 bt_huy.setBackgroundResource(R.drawable.c3gold_bg_button_huy);
					 bt_ok.setTextColor(Color.parseColor("#ffffff"));
					 bt_huy.setTextColor(Color.parseColor("#ffffff"));
					 
					 ((TextView)contentView.findViewById(R.id.text_muccuoc)).setTextColor(Color.parseColor("#ffffff"));
					 ((TextView)contentView.findViewById(R.id.text)).setTextColor(Color.parseColor("#ffffff"));		
					 text_title.setTextColor(Color.parseColor("#ffffff"));
				 }
			}
			 
		}
		/**
		 * Keeps at most one stake checked across the three groups: a check in group 1 clears
		 * groups 2 and 3.
		 */
		private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener()
	        {
	            @Override
	            public void onCheckedChanged(android.widget.RadioGroup radioGroup, int i)
	            {
	                // An id of -1 means this group was just cleared, so the other groups are left
	                // alone, but check1 still runs.
	                if(i != -1)
	                {
	                	// Each other group's listener is detached while it is cleared and then
	                	// reattached; otherwise its clearCheck would fire that listener and clear
	                	// this group in turn.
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
	   * Same as listener1, for a check in group 2, which clears groups 1 and 3.
	   */
	  private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener()
		        {
		            @Override
		            public void onCheckedChanged(android.widget.RadioGroup radioGroup, int i)
		            {
		                if(i != -1)
		                {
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
		  * Same as listener1, for a check in group 3, which clears groups 1 and 2.
		  */
		 private RadioGroup.OnCheckedChangeListener listener3 = new RadioGroup.OnCheckedChangeListener()
	        {
	            @Override
	            public void onCheckedChanged(android.widget.RadioGroup radioGroup, int i)
	            {
	            	if(i != -1)
	                {
	                	groupRad2.setOnCheckedChangeListener(null);
	                    groupRad2.clearCheck();
	                    groupRad2.setOnCheckedChangeListener(listener2);
	                	groupRad1.setOnCheckedChangeListener(null);
	                    groupRad1.clearCheck();
	                    groupRad1.setOnCheckedChangeListener(listener1);
	                }
	            	check1(); 
	            }
	        };
	        
	         /**
	          * Backs the spinner2 adapter, and its order matches User.tableOptionList.
	          */
	         List<String> listStake = new ArrayList<String>();
			 void check1(){
				 // At a VIP level of 3 or lower, the player-count spinner is forced to its first
				 // entry and locked; higher levels unlock it.
				 if(User.getInstance().get_vip() <= 3){
				   spinner1.setSelection(0);
				   spinner1.setEnabled(false);
				   spinner1.setClickable(false);
				 }else{
					 spinner1.setEnabled(true);
					 spinner1.setClickable(true);
				 }
			 }
			        
			/**
			 * Rebuilds the buttons, the three groups and the stake list from the current
			 * User.tableOptionList with the same rules as the constructor, and resets curvalue to
			 * 0.
			 */
			public void refresh(){
				// listStake is cleared, not replaced, so the spinner2 adapter keeps pointing to
				// the list that is refilled below.
				rbs.clear();
				listStake.clear();
				this.groupRad1.removeAllViews();
				this.groupRad2.removeAllViews();
				this.groupRad3.removeAllViews();
			    float size =    (float)(getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels) / 60;
			    size = UtilGame.pixelsToSp( getContext(), size);
			    curvalue = 0;
			    rbs = new ArrayList<RadioButton>();
			    for(int i =0;i<User.tableOptionList.size();i++){
			    	listStake.add(UtilGame.formatAG(User.tableOptionList.get(i).M));
			    	RadioButton rb = new RadioButton(getContext());
			    	final int val = User.tableOptionList.get(i).M;
			    	int d = User.tableOptionList.get(i).D;
			    	 if(d == 0)
			    		 rb.setEnabled(false);
			    	
			    	rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked)
								curvalue = val;
						}
					});
			    	
			    	if(LQ.gameApp == LQ.Game.dautruong){
			    		rb.setButtonDrawable(R.drawable.bg_radio_dautruong);
			    	}
					if(val == oldStake)
						 rb.setId(preSelectedId);
					rb.setText(UtilGame.formatAG(val));
			    	 rb.setTextSize(size - 1);
			    	 rb.setTypeface(Typeface.DEFAULT_BOLD); 
			    	 rbs.add(rb);		    
			    }
						
			    // The same third-by-third split as the constructor, for example 6 options give
			    // indices 0–1, 2–3 and 4–5.
			    for(int i=0;i<User.tableOptionList.size()/3;i++)
			    	 this.groupRad1.addView(rbs.get(i),dpyToPx(105),ViewGroup.LayoutParams.FILL_PARENT);
			    
			    for(int i=User.tableOptionList.size()/3;i<User.tableOptionList.size()*2/3;i++)
			    	this.groupRad2.addView(rbs.get(i),dpyToPx(105),ViewGroup.LayoutParams.FILL_PARENT);
			    
			    for(int i=User.tableOptionList.size()*2/3;i<User.tableOptionList.size();i++)
			    	this.groupRad3.addView(rbs.get(i),dpyToPx(105),ViewGroup.LayoutParams.FILL_PARENT);
			    ((BaseAdapter) spinner2.getAdapter()).notifyDataSetChanged();
			    // The group listeners are already attached here, so checking the preselected
			    // button also runs the cross-clearing logic and check1.
			    groupRad1.check(preSelectedId);
			    groupRad2.check(preSelectedId);
			    groupRad3.check(preSelectedId);
			}
			    	    
		@Override
		public void show() {
			  // requestWindowFeature has to precede setContentView, so the content is attached
			  // here, at first show.
			  requestWindowFeature(Window.FEATURE_NO_TITLE);
			  setContentView(contentView);
	          getWindow().setBackgroundDrawable(new ColorDrawable(0));
	          WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
	          wl.copyFrom(getWindow().getAttributes());
	         
	          // For the c3 family of apps, the window is 300 units wide and 230 units high for
	          // games 8007, 8002 and 8003, or 200 units for other games.
	          if(LQ.gameApp == LQ.Game.c3 ||  LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold){
	        	  if(8007 == User.gameId || 8002 ==User.gameId || 8003 ==User.gameId){
	        		  wl.height = dpyToPx(230);
	        	  }else wl.height = dpyToPx(200);
	          wl.width = dpyToPx(300);
	          }else{
	        	  // Other apps use the full screen height and a width of 380 units.
	        	  wl.height = displaymetrics.heightPixels;
		          wl.width =  dpyToPx(380);
		      }
	          getWindow().setAttributes(wl);
	          super.show();		
		}

		// maps the spinner position of the game rule to the rule type sent to the server
		public int getLuatChoi(int position){
			 // Position 0 gives type 2 and position 1 gives type 3; any other position, including
			 // -1 when nothing is selected, gives 0.
			 int type = 0;
			switch(position){
			case 0:
				type = 2;
				break;
			case 1:
				type = 3;
				break;
			}
			return type;
		}
	}
	}

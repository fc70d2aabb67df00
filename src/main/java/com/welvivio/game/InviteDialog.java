/*
 * Shows a dialog listing players who can be invited to a game at a given stake. The constructor
 * builds the whole view, choosing one of two layouts and one of two adapters from LQ.gameApp, and
 * show() then attaches it and sizes the window. Each row's invite button sends a JSON packet on a
 * background thread through CubeiaClient, disables itself and counts the click. Once the adapter's
 * count reaches the number of rows, the dialog dismisses itself. The locale is forced to
 * LQ.languages before inflating, so resource strings resolve in that language.
 */
package com.welvivio.game;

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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteDialog extends Dialog {

	/**
	 * Kept so show() can check whether the owning activity is finishing before displaying.
	 */
	SActivity act;
	
	/**
	 * Each element of arr is a JSON object whose keys N, AG, V and Id are read by the adapters.
	 * stake is copied into every invite packet's AG field. The view is only built here; it is
	 * attached to the window in show().
	 */
	public InviteDialog(SActivity context, JSONArray arr,int stake) {
		super(context);
		act = context;
		LayoutInflater inflater2 = getLayoutInflater();
		
		// Sets both the resources' locale and the JVM default to the lowercased LQ.languages
		// before any inflate, so the layouts below pick up strings in that language.
		Resources res =context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		conf.locale = new Locale(LQ.languages.toLowerCase());
		Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
		res.updateConfiguration(conf, dm);

		// c3, fun52, c3kh and c3lao share the 3c layout. Every other game gets invite_dialog, and
		// only that layout is filled with the user's coin text from LQ.getCoin().
		if(LQ.gameApp ==LQ.Game.c3 || LQ.gameApp ==LQ.Game.fun52 || LQ.gameApp ==LQ.Game.c3kh || LQ.gameApp ==LQ.Game.c3lao)
			contentView  = inflater2.inflate(R.layout.invite_dialog_3c, null);
		else {
			contentView  = inflater2.inflate(R.layout.invite_dialog, null);
			((TextView)contentView.findViewById(R.id.agnguoichoi)).setText(LQ.getCoin());
		}

			// Only the 3c layout path wires the close button: it is sized to 20x20 dpy, inset 5
			// dpy from the top and right, and dismisses the dialog with a click sound.
			if(LQ.gameApp ==LQ.Game.c3 || LQ.gameApp ==LQ.Game.fun52 || LQ.gameApp ==LQ.Game.c3kh|| LQ.gameApp ==LQ.Game.c3lao) {
				SActivity.setViewSizeByDPy(contentView.findViewById(R.id.close),20,20);
				SActivity.setMarginTopByRelativeByDpy(contentView.findViewById(R.id.close),5);
				SActivity.setMarginRightByRelativeByDpy(contentView.findViewById(R.id.close),5);
				SActivity.setViewTextSize(contentView.findViewById(R.id.close),SActivity.TEXTSIZE + 1);

				contentView.findViewById(R.id.close).setOnClickListener(new OnclickWithSoundListener() {
					@Override
					public void OnClickWithSound(View v) {
						dismiss();
					}
				});
			
			// fun52 keeps the 3c setup but swaps the close icon and the root background.
			if(LQ.gameApp ==LQ.Game.fun52){
				((ImageView)contentView.findViewById(R.id.close)).setImageResource(R.drawable.close_home);
				contentView.findViewById(R.id.root).setBackgroundResource(R.drawable.bg_readingmail_52fun);
			}
		}

		ListView listplayers = (ListView)contentView.findViewById(R.id.listplayers);
		// The adapter choice follows the same game test as the layout choice. Each adapter gets
		// this dialog so it can dismiss it after every row has been invited.
		if(LQ.gameApp ==LQ.Game.c3 || LQ.gameApp ==LQ.Game.fun52 || LQ.gameApp ==LQ.Game.c3kh|| LQ.gameApp ==LQ.Game.c3lao) {
			listplayers.setAdapter(new List3CPlayersAdapter(context, arr,stake, this));
		}
		else
			listplayers.setAdapter(new ListPlayersAdapter(context, arr,stake, this));

		if(LQ.gameApp ==LQ.Game.c3 || LQ.gameApp ==LQ.Game.fun52 || LQ.gameApp ==LQ.Game.c3kh|| LQ.gameApp ==LQ.Game.c3lao)
			listplayers.setPadding(SActivity.dpyToPx(5),SActivity.dpyToPx(5),SActivity.dpyToPx(5),SActivity.dpyToPx(5));

		// Text size comes from screen height. For example, with heightPixels 1080, 1080/22 is
		// about 49.1 px, which SActivity.pixelsToSp converts; it is applied to views under R.id.tt
		// tagged textsize_15.
		float size_15 = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22f);
		SActivity.setTextSizeByTag((ViewGroup)contentView.findViewById(R.id.tt), "textsize_15", size_15);

		// Lao builds load the Noto Sans Lao asset font and apply it to the whole dialog tree.
		if(LQ.gameApp ==LQ.Game.c3lao) {
			Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansLao-Regular.ttf");
			SActivity.setAppFont((ViewGroup) contentView, mFont, true);
		}

	}

	View contentView;
	  
	  @Override
	  	public void show() {

	    // Must run before setContentView; Android rejects window feature requests once content has
	    // been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(contentView);
	    DisplayMetrics displaymestrics = getContext().getResources().getDisplayMetrics();

		  // A transparent window background, so only the layout's own drawable shows around the
		  // content.
		  getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// tăng độ rộng cảu dialog
	    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    // Starts from the current window attributes so that only width and height change.
	    lp.copyFrom(this.getWindow().getAttributes());
	    // Both dimensions derive from screen height. For example, heightPixels 720 gives a width
	    // of 900 and a height of 504.
	    lp.width = (int) ((displaymestrics.heightPixels )*1.25f);
	    lp.height = (int)((displaymestrics.heightPixels )*0.7f);
	    this.getWindow().setAttributes(lp);

		// Skips showing when the activity is gone or finishing, since adding a dialog window to a
		// finishing activity can throw.
		if(act!=null && !act.isFinishing())
			super.show();
	  }
	  
	  
	  /**
	   * Row adapter for games outside the 3c group, with rows 35 dpy high.
	   */
	  class ListPlayersAdapter extends BaseAdapter{

			JSONArray arr;
			Context ctx;
			InviteDialog inviteDialog;
			LayoutInflater inflater;
			/**
			 * Invite clicks made through this adapter; compared with getCount() to decide when to
			 * dismiss.
			 */
			int cinvited;
			public ListPlayersAdapter(Context context, JSONArray arr,int stake, InviteDialog inviteDialog) {
				super();
				this.arr = arr;
				this.stake = stake;
				this.inviteDialog = inviteDialog;
				this.ctx = context;
				inflater = getLayoutInflater();
				size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22f);
				cinvited = 0;

				// Repeats the locale forcing from the dialog's constructor before rows are
				// inflated.
				Resources res =context.getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				android.content.res.Configuration conf = res.getConfiguration();
				conf.locale = new Locale(LQ.languages.toLowerCase());
				Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
				res.updateConfiguration(conf, dm);
			}
			
			/**
			 * Java runs field initializers before the constructor body, so this 0 is overwritten
			 * by the height-based size computed in the constructor.
			 */
			float size = 0;

			public int getCount() {
				return arr.length();
			}

			public long getItemId(int arg0) {
				return arg0;
			}

			int stake ;
			/**
			 * Inflates a new row on every call and fills it from the JSON object at position.
			 */
			public View getView(final int position, View arg1, ViewGroup arg2) {
				LinearLayout gridView = new LinearLayout(ctx);
		        try{
		        	gridView = (LinearLayout)inflater.inflate(R.layout.invite_item, null);
		        	AbsListView.LayoutParams ll = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, SActivity.dpyToPx(35));
		        	gridView.setLayoutParams(ll);
		        	// A missing key throws JSONException, which stops filling the row; the row
		        	// inflated above is still returned with the remaining fields unset.
		        	final JSONObject item = arr.getJSONObject(position);
		        	TextView player = (TextView)gridView.findViewById(R.id.player);
		        	player.setText(item.getString("N"));
		        	player.setTextSize(size);
		        	TextView agnguoichoi = (TextView)gridView.findViewById(R.id.agnguoichoi);
		        	agnguoichoi.setText(UtilGame.formatAG(item.getInt("AG")));
		        	agnguoichoi.setTextSize(size);
		        	TextView vip = (TextView)gridView.findViewById(R.id.vip);
		        	vip.setText(item.getString("V"));
		        	vip.setTextSize(size);
		        	Button btn = (Button)gridView.findViewById(R.id.moi);
		        	btn.setTextSize(size);
		        	final View view1 = (View)gridView.findViewById(R.id.view1);
		        	final View view2 = (View)gridView.findViewById(R.id.view2);
		        	final View view3 = (View)gridView.findViewById(R.id.view3);
		        	if(LQ.gameApp ==LQ.Game.c3 || LQ.gameApp ==LQ.Game.fun52 || LQ.gameApp ==LQ.Game.c3kh|| LQ.gameApp ==LQ.Game.c3lao){
		        		view1.setVisibility(View.INVISIBLE);
		        		view2.setVisibility(View.INVISIBLE);
		        		view3.setVisibility(View.INVISIBLE);
		        		player.setTextColor(Color.WHITE);
		        		agnguoichoi.setTextColor(Color.WHITE);
		        		vip.setVisibility(View.INVISIBLE);
		        	}
		        	// The packet goes out on a new thread, keeping network I/O off the UI thread,
		        	// while the button restyle, disable and counting happen immediately on the UI
		        	// thread.
		        	btn.setOnClickListener(new View.OnClickListener()  {
						
						public void onClick(View v) {
							new Thread(new Runnable() {
								
								public void run() {
									
									try {
										JSONObject data = new JSONObject();
										// Packet fields: evt is ivp, T is 1, OID is the row
										// player's Id, and AG is the stake passed to the dialog.
										data.put("evt", "ivp");
										data.put("T", 1);
										data.put("OID", item.getInt("Id"));
										data.put("AG", stake);
										CubeiaClient.getInstance().sendServicePacket(data.toString());
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
								}
							}).start();
							
							
							((Button)v).setBackgroundResource(R.drawable.btn_bg_2);
							((Button)v).setEnabled(false);
							// For example, with 3 rows the third click makes cinvited 3, and 3 >=
							// 3 dismisses the dialog. With an empty array there are no buttons, so
							// the dialog never dismisses itself.
							cinvited ++;
							if(cinvited >= getCount())
								inviteDialog.dismiss();
						}


					});


					if(LQ.gameApp ==LQ.Game.c3lao){
						Typeface mFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/NotoSansLao-Regular.ttf");
						SActivity.setAppFont(gridView, mFont, true);
					}
		        	
		        }catch(JSONException e){
		        	e.printStackTrace();
		        }
			
				return gridView;
			}

			/**
			 * Returns the raw array element, or null after logging if the position is out of
			 * range.
			 */
			public Object getItem(int position) {
				Object o = null;
				try {
					o = arr.get(position);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return o;
			}
		}

	  
	  /**
	   * Row adapter for c3, fun52, c3kh and c3lao. It uses 40 dpy rows, draws V as stars and does
	   * not reset the locale.
	   */
	  class List3CPlayersAdapter extends BaseAdapter{

			JSONArray arr;
			Context ctx;
			InviteDialog inviteDialog;
			LayoutInflater inflater;
		  	int cinvited;
			public List3CPlayersAdapter(Context context, JSONArray arr,int stake, InviteDialog inviteDialog) {
				super();
				this.arr = arr;
				this.stake = stake;
				this.inviteDialog = inviteDialog;
				this.ctx = context;
				inflater = getLayoutInflater();
				size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22f);
				cinvited = 0;
			}
			
			float size = 0;

			public int getCount() {
				return arr.length();
			}

			public long getItemId(int arg0) {
				return arg0;
			}

			int stake ;
			public View getView(final int position, View arg1, ViewGroup arg2) {
				RelativeLayout gridView = new RelativeLayout(ctx);
		        try{
					gridView = (RelativeLayout)inflater.inflate(R.layout.item_invite_3c, null);
					AbsListView.LayoutParams ll = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, SActivity.dpyToPx(40));
					gridView.setLayoutParams(ll);
		        	final JSONObject item = arr.getJSONObject(position);
		        	TextView player = (TextView)gridView.findViewById(R.id.player);
		        	player.setText(item.getString("N"));
		        	player.setTextSize(size);
			
					SActivity.setMarginTopByRelativeByDpy(player,3);
					SActivity.setMarginLeftByRelativeByDpy(player,7);
		        	TextView agnguoichoi = (TextView)gridView.findViewById(R.id.agnguoichoi);
		        	agnguoichoi.setText(UtilGame.formatAG(item.getInt("AG")));
		        	agnguoichoi.setTextSize(size);

					RelativeLayout vip = (RelativeLayout) gridView.findViewById(R.id.layout_vip);
					// V is read as an int here, unlike the other adapter, which reads it as a
					// string; a non-numeric value throws JSONException.
					SActivity.setStar(ctx, item.getInt("V"), vip, 100);
					SActivity.setMarginTopByRelativeByDpy(vip,5);
					SActivity.setMarginLeftByRelativeByDpy(vip,7);
		        	Button btn = (Button)gridView.findViewById(R.id.moi);
		        	btn.setTextSize(size);
					// The invite label comes from a string resource, so it follows the locale
					// forced in the dialog's constructor.
					btn.setText(R.string.c3_invite_game_invite);

					SActivity.setViewSizeByDPy(btn,40,30);
	        		player.setTextColor(Color.WHITE);
	        		agnguoichoi.setTextColor(Color.WHITE);
					btn.setTextColor(Color.BLACK);
		        	btn.setOnClickListener(new View.OnClickListener()  {
						
						public void onClick(View v) {
							new Thread(new Runnable() {
								
								public void run() {
									
									try {
										JSONObject data = new JSONObject();
										data.put("evt", "ivp");
										data.put("T", 1);
										data.put("OID", item.getInt("Id"));
										data.put("AG", stake);
										CubeiaClient.getInstance().sendServicePacket(data.toString());
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
								}
							}).start();
							
							
							((Button)v).setBackgroundResource(R.drawable.bg_button_bluestyle);
							((Button)v).setTextColor(Color.WHITE);
							((Button)v).setEnabled(false);
							// Dismisses the dialog the same way the other adapter does, once
							// clicks reach the row count.
							cinvited ++;
							if(cinvited >= getCount())
								inviteDialog.dismiss();
						}


					});


					
		        }catch(JSONException e){
		        	e.printStackTrace();
		        }
			
				return gridView;
			}

			public Object getItem(int position) {
				Object o = null;
				try {
					o = arr.get(position);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return o;
			}
		}

	}

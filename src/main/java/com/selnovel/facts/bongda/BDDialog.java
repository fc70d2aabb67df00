/*
 * Builds a wager popup for one match outcome. The constructor picks a layout by LQ.gameApp, then
 * initialize sizes and recolors it per game, fills in the two side names and the chosen outcome,
 * and wires the close button, the confirm button and the amount field. Each key event in the
 * amount field recomputes the expected payout as amount times rate. Confirming sends a JSON packet
 * with keys evt, AG, Bet and ID through CubeiaClient, then closes the popup. Callers construct the
 * dialog and then call showExplicit, which attaches rootView and shows it only while the owning
 * activity is alive.
 */
package com.selnovel.facts.bongda;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BDDialog extends Dialog{
	/**
	 * Multiplier applied to the typed amount for the payout estimate; the fragment passes the odds
	 * value of the tapped cell.
	 */
	private double rate;
	/**
	 * bet is the outcome code 1, 2 or 3 that picks the label in initialize and is sent as "Bet";
	 * ID is the match id sent as "ID".
	 */
	private int bet, ID;
	private EditText edt;
	/**
	 * Only the tran text of this item is read, split on " - " into the two side names.
	 */
	private BongDa_fragment_1.BDItem item;
	private TextView dukien;
	/**
	 * Inflated once in the constructor and reused by initialize and showExplicit; every view
	 * lookup goes through it.
	 */
	private LinearLayout rootView;
	private Activity activity;
	public BDDialog(Activity ctx, final BongDa_fragment_1.BDItem item, final double rate, final int bet, final int ID) {
		super(ctx);
		this.activity = ctx;
		LayoutInflater inflater = getLayoutInflater();
		// Only these game values get a layout, and initialize relies on rootView being set. The
		// last two branches load the same layout and differ only in the styling applied later.
		if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.fun52) {
			rootView = (LinearLayout) inflater.inflate(R.layout.bddialog, null);
		}
		else if (LQ.gameApp == LQ.Game.dautruong) {
			rootView = (LinearLayout) inflater.inflate(R.layout.bddialog_dautruong, null);
		}
		else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
			rootView = (LinearLayout) inflater.inflate(R.layout.bddialog_dautruong, null);
		}
		this.item = item;
		this.rate = rate;
		this.bet = bet;
		this.ID = ID;
		// initialize must run after the fields are assigned, because its labels and listeners read
		// item, bet, rate and ID.
		initialize();
		
		
	}
	
	/**
	 * First adjusts sizes and colors for one of two game groups, then does shared work: resets the
	 * estimate to zero, installs listeners, and writes the side names and outcome label. edt and
	 * dukien are assigned only inside the two game branches, so the shared code below depends on
	 * one branch having run.
	 */
	private void initialize() {
		if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.fun52) {
			rootView.setPadding(SActivity.dpyToPx(5), SActivity.dpyToPx(5), SActivity.dpyToPx(5), SActivity.dpyToPx(5));
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.rl1), 25);
			SActivity.setViewWidthByDPy(rootView.findViewById(R.id.center), 50);
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.close), 20, 20);
			
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.tv1), 35);
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.rl2), 35);
			SActivity.setViewWidthByDPy(rootView.findViewById(R.id.edt), 100);
			rootView.findViewById(R.id.edt).setPadding(SActivity.dpyToPx(5), SActivity.dpyToPx(5), SActivity.dpyToPx(5), SActivity.dpyToPx(5));
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.tv2), 35);
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.positive_btn), 100, 30);
			rootView.findViewById(R.id.positive_btn).setPadding(SActivity.dpyToPx(4), SActivity.dpyToPx(4), SActivity.dpyToPx(4), SActivity.dpyToPx(4));
			edt = (EditText) rootView.findViewById(R.id.edt);
			dukien = (TextView) rootView.findViewById(R.id.tv2);	
			((TextView)rootView.findViewById(R.id.txt1)).setText(activity.getString(R.string.sogolddat).replace("/Gold/", LQ.getCoin()));		
			if (LQ.gameApp == LQ.Game.fun52) {
				((TextView)rootView.findViewById(R.id.txt2)).setVisibility(View.INVISIBLE);	
			}
			// Base text size is one twenty-second of screen height; a 1100 px tall display gives
			// 50 px before conversion to sp. Here medium is one below that and large one above,
			// while the other group uses one below for both.
			float size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);
			SActivity.setTextSizeByTag(rootView, "medium", size - 1);
			SActivity.setTextSizeByTag(rootView, "large", size + 1);
		}
		else if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.rl1), 25);
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.center), 30, 30);
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.close), 23, 23);
			
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.tv1), 35);
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.rl2), 35);
			SActivity.setViewWidthByDPy(rootView.findViewById(R.id.edt), 100);
			rootView.findViewById(R.id.edt).setPadding(SActivity.dpyToPx(5), SActivity.dpyToPx(5), SActivity.dpyToPx(5), SActivity.dpyToPx(5));
			SActivity.setViewHeightByDPy(rootView.findViewById(R.id.tv2), 35);
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.positive_btn), 100, 40);
			edt = (EditText) rootView.findViewById(R.id.edt);
			dukien = (TextView) rootView.findViewById(R.id.tv2);	
			
			float size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);
			SActivity.setTextSizeByTag(rootView, "medium", size - 1);
			SActivity.setTextSizeByTag(rootView, "large", size - 1);
			
			((LinearLayout.LayoutParams)rootView.findViewById(R.id.tv1).getLayoutParams()).leftMargin = SActivity.dpxToPx(13);
			((LinearLayout.LayoutParams)rootView.findViewById(R.id.rl2).getLayoutParams()).leftMargin = SActivity.dpxToPx(13);
			((LinearLayout.LayoutParams)rootView.findViewById(R.id.tv2).getLayoutParams()).leftMargin = SActivity.dpxToPx(13);
			
			((Button)rootView.findViewById(R.id.positive_btn)).setTypeface(SActivity.typeface1);
			((Button)rootView.findViewById(R.id.positive_btn)).setTextColor(Color.parseColor("#f2c763"));
			((Button)rootView.findViewById(R.id.positive_btn)).setTextSize(SActivity.TEXTSIZE + 5);
			
			((TextView)rootView.findViewById(R.id.tvt1)).setTextColor(Color.parseColor("#5e0e08"));
			((TextView)rootView.findViewById(R.id.tvt2)).setTextColor(Color.parseColor("#5e0e08"));
			((TextView)rootView.findViewById(R.id.tv1)).setTextColor(Color.parseColor("#5e0e08"));
			((TextView)rootView.findViewById(R.id.tv3)).setTextColor(Color.parseColor("#5e0e08"));
			((TextView)rootView.findViewById(R.id.tv3)).setText(activity.getString(R.string.sogolddat).replace("/Gold/", LQ.getCoin()));
			((TextView)rootView.findViewById(R.id.txt_dvi)).setTextColor(Color.parseColor("#5e0e08"));
			((TextView)rootView.findViewById(R.id.txt_dvi)).setText(" " + LQ.getCoin());
			((TextView)rootView.findViewById(R.id.tv2)).setTextColor(Color.parseColor("#5e0e08"));
			
			// The c3 family starts from the dautruong styling above and overrides the background,
			// close icon, button look and text colors. c3gold then overrides again, so the order
			// of these blocks decides the final look.
			if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
				rootView.findViewById(R.id.root).setBackgroundResource(R.drawable.bg_invite_3c);
				((ImageView)rootView.findViewById(R.id.close)).setImageResource(R.drawable.close_popup_3c);
				((Button)rootView.findViewById(R.id.positive_btn)).setBackgroundResource(R.drawable.bg_nap_3c);
				((Button)rootView.findViewById(R.id.positive_btn)).setTextColor(Color.BLACK);
				((Button)rootView.findViewById(R.id.positive_btn)).setTypeface(null, Typeface.BOLD);
				SActivity.setViewSizeByDPy(rootView.findViewById(R.id.close), 15, 15);
				SActivity.setMarginTopByRelativeByDpy(rootView.findViewById(R.id.close), 4);
				SActivity.setMarginRightByRelativeByDpy(rootView.findViewById(R.id.close), 4);
				
				((TextView)rootView.findViewById(R.id.tvt1)).setTextColor(Color.parseColor("#ffffff"));
				((TextView)rootView.findViewById(R.id.tvt2)).setTextColor(Color.parseColor("#ffffff"));
				((TextView)rootView.findViewById(R.id.tv1)).setTextColor(Color.parseColor("#ffffff"));
				((TextView)rootView.findViewById(R.id.tv3)).setTextColor(Color.parseColor("#ffffff"));
				((TextView)rootView.findViewById(R.id.txt_dvi)).setTextColor(Color.parseColor("#ffffff"));
				((TextView)rootView.findViewById(R.id.tv2)).setTextColor(Color.parseColor("#ffffff"));
				SActivity.setViewSizeByDPy(rootView.findViewById(R.id.positive_btn), 80, 30);
				if(LQ.gameApp == LQ.Game.c3gold) {
					rootView.findViewById(R.id.root).setBackgroundResource(R.drawable.c3gold_bg_fragment_one);
					((Button)rootView.findViewById(R.id.positive_btn)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
					((Button)rootView.findViewById(R.id.positive_btn)).setTextColor(Color.WHITE);
					((TextView)rootView.findViewById(R.id.tvt1)).setTextColor(Color.parseColor("#260c01"));
					((TextView)rootView.findViewById(R.id.tvt2)).setTextColor(Color.parseColor("#260c01"));
					((TextView)rootView.findViewById(R.id.tv1)).setTextColor(Color.parseColor("#260c01"));
					((TextView)rootView.findViewById(R.id.tv3)).setTextColor(Color.parseColor("#260c01"));
					((TextView)rootView.findViewById(R.id.txt_dvi)).setTextColor(Color.parseColor("#260c01"));
					((TextView)rootView.findViewById(R.id.tv2)).setTextColor(Color.parseColor("#260c01"));
				}
			}
		}
		
		// Shows a zero estimate until the first key event in the amount field recomputes it.
		dukien.setText(activity.getString(R.string.dukiennhanduoc).replace("/GOLD/", "0 " + LQ.getCoin()));
		
		rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		rootView.findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JSONObject data = new JSONObject();
				try {
					String strag = edt.getText().toString();
					// Empty or non-numeric text makes Integer.valueOf throw NumberFormatException,
					// which is caught below, so nothing is sent and the dialog stays open.
					int ag = Integer.valueOf(strag);					
					data.put("evt", "fb");
					
					// For langquat the typed number is scaled by 1000 before sending, so typing 5
					// sends AG 5000; every other game sends the number as typed. The estimate in
					// onKey applies the same scaling.
					if (LQ.gameApp == LQ.Game.langquat) {
						data.put("AG", ag * 1000);
					}
					else {
						data.put("AG", ag);
					}
					
					data.put("Bet", bet);
					data.put("ID", ID);
					
					Log.i("BONGDA", "dat cuoc: " + data.toString());
					// The waiting dialog is raised before the send, and dismiss closes only this
					// popup; this class never dismisses the waiting dialog.
					User.getSActivity().showWaitingDialog();
					CubeiaClient.getInstance().sendServicePacket(data.toString());					
					dismiss();				
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		// Requires tran to contain " - ", or index 1 is out of range and an
		// ArrayIndexOutOfBoundsException escapes the constructor. "A - B" gives side one A and
		// side two B.
		String t1 = item.tran.split(" - ")[0];
		String t2 = item.tran.split(" - ")[1];
		
		((TextView)rootView.findViewById(R.id.tvt1)).setText(t1);
		((TextView)rootView.findViewById(R.id.tvt2)).setText(t2);
		
		String text = activity.getString(R.string.c3_roulette_txt_datcuoc) + ": ";
		// bet 1 names side one as winner, 2 shows the draw label and 3 names side two; any other
		// value leaves only the prefix.
		if(bet == 1){
			text += t1 + " " + activity.getString(R.string.c3_bongda_thang); 
		}else if(bet == 2){
			text += " " + activity.getString(R.string.c3_bongda_hoa);
		}else if(bet == 3){
			text += t2 + " " + activity.getString(R.string.c3_bongda_thang);
		}
		((TextView)rootView.findViewById(R.id.tv1)).setText(text);
		edt.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// The submit branch runs only on key release of Enter or Search with non-empty
				// text, and builds the same packet as the confirm button.
				if (event != null)
			        if (event.getAction() == KeyEvent.ACTION_UP) {
			            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
			            	if (!edt.getText().toString().equals("")) {
			            		JSONObject data = new JSONObject();
								try {
									String strag = edt.getText().toString();
									int ag = Integer.valueOf(strag);	
									data.put("evt", "fb");							
									if (LQ.gameApp == LQ.Game.langquat) {
										data.put("AG", ag * 1000);
									}
									else {
										data.put("AG", ag);
									}
									
									data.put("Bet", bet);
									data.put("ID", ID);
									
									Log.i("BONGDA", "dat cuoc: " + data.toString());
									CubeiaClient.getInstance().sendServicePacket(data.toString());					
									dismiss();				
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								catch (NumberFormatException e) {
									e.printStackTrace();
								}
			            	}
			            }
			        }
				// This runs for every key event that reaches the listener, not only Enter, and
				// recomputes the estimate from the current text. In langquat, typing 3 with rate
				// 1.75 gives 3000 × 1.75 = 5250; elsewhere it gives 3 × 1.75 = 5.25, which the int
				// cast truncates to 5 before UtilGame.formatAG formats it.
				try {
					String strag = edt.getText().toString();
					int ag = Integer.valueOf(strag);
					
					if (LQ.gameApp == LQ.Game.langquat) {
						ag *= 1000;
					}
					
					dukien.setText(activity.getString(R.string.dukiennhanduoc).replace("/GOLD/",  UtilGame.formatAG((int)(ag * rate)) + " " + LQ.getCoin()));
				}
				catch (NumberFormatException e) {
					// non-numeric input: keep the previous estimate
				}
			    // Returning false leaves the key unconsumed, so the EditText still edits its text
			    // normally.
			    return false;
			}
		});
		
	}
	/**
	 * Takes the window width and height in pixels; the fragment passes values converted by
	 * SActivity.dpyToPx.
	 */
	public void showExplicit(int width, int height){
		try{
			// The no-title request must come before setContentView, because Android rejects window
			// features once content has been added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(rootView);
			// ColorDrawable(0) is fully transparent, so only the layout's own background shows
			// instead of the default dialog frame.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
			// Copying the current attributes first keeps every window setting except the two sizes
			// overwritten next.
			lp.copyFrom(getWindow().getAttributes());
			lp.width=width;
			lp.height=height;
			getWindow().setAttributes(lp);
	
			// Showing a dialog for a finishing activity can fail with a bad window token, so the
			// popup is skipped in that case. Any exception from the setup steps is swallowed, and
			// the dialog then stays hidden.
			if(activity!=null&&!activity.isFinishing()){
				super.show();
			}
		} catch(Exception e) {
			
		}
	}
}

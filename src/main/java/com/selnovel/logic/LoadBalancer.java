/*
 * Parses a server-routing config in one of two JSON layouts and uses it to let a player into a
 * game only when their balance fits a channel's limits. It then points the connection at that
 * channel's server by writing the shared CubeiaClient.HOST field. The "gameip" layout feeds the
 * Channel-based check, which reads the raw JSON array. The "Ne" layout is turned into GameConfig
 * objects, which getAvailableChannel and the IPConfig-based check use. On failure, a check shows
 * the not_vip or not_public message with "%value%" replaced by the limit it broke.
 */
package com.selnovel.logic;

import android.view.View;

import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadBalancer {
	JSONArray gameips;
	String not_vip;
	String not_public;
	List<GameConfig> gameConfigs;
	String default_IP = CubeiaClient.HOST;

	/**
	 * Throws a plain Exception when neither "gameip" nor "Ne" is present. A JSONException from a
	 * missing companion key is only printed, so the fields not yet read stay null.
	 */
	public LoadBalancer(JSONObject balancerjson) throws Exception {
		try {
			if (balancerjson.has("gameip")) {
				not_vip = balancerjson.getString("not_enough");
				not_public = balancerjson.getString("too_much");
				gameips = balancerjson.getJSONArray("gameip");
			} else if (balancerjson.has("Ne")) {
				not_vip = balancerjson.getString("Ne");
				not_public = balancerjson.getString("Tm");
				// "Lip" holds a JSON array encoded as a string, so it is parsed a second time
				// rather than read with getJSONArray.
				final JSONArray lip = new JSONArray(balancerjson.getString("Lip"));
				 gameConfigs = new ArrayList<GameConfig>();
				for (int i = 0; i < lip.length(); i++) {
					JSONObject jgameConfig=lip.getJSONObject(i);
					GameConfig gameConfig=new GameConfig(jgameConfig);
					gameConfigs.add(gameConfig);
				}
			} else {
				throw new Exception();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		
		}
	}

	/**
	 * Uses the first gameips entry whose gameid matches. VIP needs a balance of at least
	 * condition_vip, and public needs a balance of at most condition_public. Example:
	 * condition_public 50000 and balance 60000 shows the not_public message and returns false.
	 * When no entry matches, or reading the JSON fails, the method returns true and leaves HOST
	 * unchanged.
	 */
	public boolean checkConditionLogin(final Channel channel, int gameID,
			int currentBalance) {
		try {			
			for (int i = 0; i < gameips.length(); i++) {
				final JSONObject obj = gameips.getJSONObject(i);
				if (obj.getInt("gameid") == gameID) {
					if (channel == Channel.VIP) {
						int vipcondition = obj.getInt("condition_vip");
						if (currentBalance < vipcondition) {

							SActivity.getCurrentScreen().showInfoDialog(
									not_vip.replace(
											"%value%",
											UtilGame.formatAG(vipcondition) + " "
													+ LQ.getCoin()));
							return false;
						} else {
							CubeiaClient.HOST = obj.getString("vip");
							return true;
						}
					} else {
						int vipcondition = obj.getInt("condition_public");
						if (currentBalance > vipcondition) {
							SActivity.getCurrentScreen().showInfoDialog(
									not_public.replace(
											"%value%",
											UtilGame.formatAG(vipcondition) + " "
													+ LQ.getCoin()));
							return false;
						} else {
							CubeiaClient.HOST = obj.getString("public");
							return true;
						}

					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Nulls both LQ IP fields first so values from a previous game don't carry over. For the first
	 * matching GameConfig with several IPs, it returns only the enabled ones. It still records
	 * every entry, enabled or not, as the VIP IP when named "vip" in any case, and otherwise as
	 * the public IP, with later entries overwriting earlier ones. With exactly one IP it returns
	 * that IP without checking enable and leaves both fields null. When nothing matches, the list
	 * is empty.
	 */
	public List<IPConfig> getAvailableChannel( int gameID) {
		LQ.currentVipIP=null;
		LQ.currentPublicIP=null;
		Log.e("hihi","hihi set NULL ALL");
		List<IPConfig> myList=new ArrayList<IPConfig>();
		if(gameConfigs!=null)
		for (int i = 0; i < gameConfigs.size(); i++) {
			GameConfig gc=gameConfigs.get(i);
			int configSize=gc.ipsConfig.size();
			if(gc.gameid==gameID&&configSize>1){
				for(int j=0;j<configSize;j++){
					IPConfig item=gc.ipsConfig.get(j);
					if(item.enable){
						myList.add(item);
					}
					if(item.name.equalsIgnoreCase("vip")){
						Log.e("hihi","hihi set VIP");
						LQ.currentVipIP=item;
					} else {
						Log.e("hihi","hihi set NORMAL");
						LQ.currentPublicIP=item;
					}
				}
				return myList;
			} else if(gc.gameid==gameID&&configSize==1){

				myList.add(gc.ipsConfig.get(0));				
				return myList;
			}
		}
		return myList;
	}
	/**
	 * Below minGold it shows a two-button dialog: one button closes it and the other opens
	 * payment. Unlike the other messages, this one adds no coin suffix after the amount. The
	 * maxGold limit applies only when it is positive, so 0 means no cap. Example: minGold 1000,
	 * maxGold 0 and balance 5000 passes. On success it sets LQ.inVIPChannel and HOST.
	 */
	public boolean checkConditionLogin(final IPConfig ipconfig,
			int currentBalance) {
			if (currentBalance < ipconfig.minGold) {
				final SActivity activity=SActivity.getCurrentScreen();
				final SDialog dialog=new SDialog(activity);
				dialog.setContent(not_vip.replace(
						"%value%",
						UtilGame.formatAG(ipconfig.minGold)));
				dialog.setNegativeText(activity.getString(R.string.dialog_ok));
				dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				dialog.setPositiveText("Nạp Gold");
				dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
					
					@Override
					public void onClick(View v) {
						activity.gotoPayment();						
					}
				});
				// Sizes the dialog at 300 by 110 units, converted through dpyToPx.
				dialog.showExplicit(SActivity.dpyToPx(300), SActivity.dpyToPx(110));
						
				return false;
			} else if (currentBalance > ipconfig.maxGold&&ipconfig.maxGold>0) {
				SActivity.getCurrentScreen().showInfoDialog(
						not_public.replace(
								"%value%",
								UtilGame.formatAG(ipconfig.maxGold) + " "
										+ LQ.getCoin()));
				return false;
			} else {
				LQ.inVIPChannel=ipconfig.isVIP;
				CubeiaClient.HOST = ipconfig.ip;
				return true;
			}
		

	}
	public enum Channel {
		VIP, PUBLIC
	}
}

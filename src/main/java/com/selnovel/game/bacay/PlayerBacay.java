/*
 * Holds one card-game player's state (start flag, seat index and a three-slot baitrentay card
 * array) on top of User, and sends that player's table actions to the game server as JSON objects
 * keyed by "evt". Every send goes through the shared CubeiaClient.getInstance().sendDataGame.
 * sansang and start send on the caller's thread. The other senders each start a new thread per
 * call, so two quick calls may reach the client in either order.
 */
package com.selnovel.game.bacay;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBacay extends User {
	public PlayingCard baitrentay[];
	private boolean _isStarted;
	private int playerIndex;

	public PlayerBacay(int userid,String username,int money,int level,int vip,boolean isStarted,int index,String url) {
		super(userid,username,money,level);
		_isStarted = false;
		playerIndex = 0;
		set_vip(vip);
		_isStarted = isStarted;
		playerIndex = index;
		avatar_url = url;
		baitrentay = new PlayingCard[3];
	}

	public boolean is_isStarted() {
		return _isStarted;
	}

	public void set_isStarted(boolean _isStarted) {
		this._isStarted = _isStarted;
	}

	public int get_IK() {
		return playerIndex;
	}

	public void set_IK(int playerIndex) {
		this.playerIndex = playerIndex;
	}
	
	public void resetDataWhenFinish(){
		this._isStarted = false;
	}
	
	/**
	 * Replaces the hand with a fresh three-slot array and converts each server code with
	 * PlayingCard.fromServerBacay. Fewer than three codes leave the remaining slots null, and more
	 * than three overflow the array.
	 */
	public void importBaiTrenTayFrom(int[] arrCardInt){
		baitrentay = new PlayingCard[3];
		for (int i = 0; i <= arrCardInt.length - 1; i++) {
			baitrentay[i] = PlayingCard.fromServerBacay(arrCardInt[i]);
		}
	}
	
	/**
	 * If put fails, the stack trace is printed and the object is still sent, possibly without its
	 * "evt" key.
	 */
	public static void sansang(){
		JSONObject data=new JSONObject();
		try {
			data.put("evt","rtable");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(data);
	}
	
	public static void start(){
		JSONObject data=new JSONObject();
		try {
			data.put("evt","sgame");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(data);
	}
	
	/**
	 * Carries no player data, so it is static like sansang and start, but it sends on a background
	 * thread.
	 */
	public static void latbai(){
		final Thread th=new Thread(new Runnable(){
			@Override
			public void run(){
				JSONObject data=new JSONObject();
				try {
					data.put("evt","4");
					CubeiaClient.getInstance().sendDataGame(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		th.start();
	}
	
	/**
	 * N is this player's in-game name and NN is the target. dongybiengioi sends the same keys with
	 * the two names swapped.
	 */
	public void biengioi(final String tname,final int amount){
		final Thread th=new Thread(new Runnable(){
			@Override
			public void run(){
				JSONObject data=new JSONObject();
				try {
					data.put("evt","1");
				     data.put("N",getInGameName());
				     data.put("NN",tname);
				     data.put("M",amount);
					CubeiaClient.getInstance().sendDataGame(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		th.start();
	}
	
	/**
	 * funame goes in N and this player goes in NN, so the payload mirrors the one biengioi sends
	 * from the other side.
	 */
	public void dongybiengioi(final String funame,final int amount){
		final Thread th=new Thread(new Runnable(){
			@Override
			public void run(){
				JSONObject data=new JSONObject();
				try {
					data.put("evt","3");
				     data.put("N",funame);
				     data.put("NN",getInGameName());
				     data.put("M",amount);
					CubeiaClient.getInstance().sendDataGame(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		th.start();
	}
	
	/**
	 * The amount is sent as given, with no range check on this side.
	 */
	public void datcuoc(final int amount){
		final Thread th=new Thread(new Runnable(){
			@Override
			public void run(){
				JSONObject data=new JSONObject();
				try {
					data.put("evt","0");
					data.put("M",amount);
					CubeiaClient.getInstance().sendDataGame(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		th.start();
	}
	
	public void kecua(final String tname,final int amount){
		final Thread th=new Thread(new Runnable(){
			@Override
			public void run(){
				JSONObject data=new JSONObject();
				try {
					data.put("evt","2");
				     data.put("N",getInGameName());
				     data.put("NN",tname);
				     data.put("M",amount);
				     CubeiaClient.getInstance().sendDataGame(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		th.start();
	}
	
	/**
	 * Catches any Exception, so a failure thrown inside sendDataGame is also only printed here.
	 */
	public void kickout(final String uname){
		final Thread th=new Thread(new Runnable(){
			@Override
			public void run(){
				try{
					JSONObject data = new JSONObject();
					data.put("evt", "ktable");
					data.put("Name", uname);
					CubeiaClient.getInstance().sendDataGame(data);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		th.start();
	}
}

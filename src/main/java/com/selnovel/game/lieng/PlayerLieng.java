/*
 * Holds one player's Lieng state on top of the base User: cards in hand, a bitmap with its isLoad
 * flag, VIP and IK values, indexes, IP, an isUpBai flag and an agc amount. Each IPlayerLieng
 * action builds a JSON object with an evt field, plus M for extraAG, and sends it through the
 * CubeiaClient singleton. kick sends from a new thread, while the other actions send on the
 * caller's thread. importFromBaiTrenTay replaces the hand with cards built from server codes, and
 * resetDataWhenFinish empties it.
 */
package com.selnovel.game.lieng;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerLieng extends User implements IPlayerLieng {
	/**
	 * Import and reset assign a new list rather than clearing this one, so a reference taken
	 * earlier keeps the old cards.
	 */
	public ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();

	private Bitmap bitmap;
	private int _isVip = 0;
	private boolean _isStarted = false;
	private int _IK = 0;
	/**
	 * Starts at -1; only setIndexUI changes it.
	 */
	private int indexUI = -1;
	private int currentIndex;
	private String _ip;

	private boolean isUpBai = false;
	private int agc = 0;
	private boolean isLoad = false;// kiem tra xem da load hinh cho user nay
	private String url;

	public int getAgc() {
		return agc;
	}

	public void setAgc(int agc) {
		this.agc = agc;
	}

	public boolean isUpBai() {
		return isUpBai;
	}

	public void setUpBai(boolean isUpBai) {
		this.isUpBai = isUpBai;
	}

	public String getIp() {
		return _ip;
	}

	public void setIp(String _ip) {
		this._ip = _ip;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int get_isVip() {
		return _isVip;
	}

	public void set_isVip(int _isVip) {
		this._isVip = _isVip;
	}

	public boolean is_isStarted() {
		return _isStarted;
	}

	public void set_isStarted(boolean _isStarted) {
		this._isStarted = _isStarted;
	}

	public int get_IK() {
		return _IK;
	}

	public void set_IK(int _IK) {
		this._IK = _IK;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getIndexUI() {
		return indexUI;
	}

	public void setIndexUI(int indexUI) {
		this.indexUI = indexUI;
	}

	

	public Handler playingTableHandler = null;

	/**
	 * id, name, ag and lq go to User, and the rest fill this class's fields; agc starts at 0 and
	 * isUpBai at false.
	 */
	public PlayerLieng(int userid, String username, int ag, int lq,
			int isVip, boolean isStarted, int IK, String url, String ip,boolean isLoad) {
		super(userid, username, ag, lq);
		_isVip = isVip;
		_isStarted = isStarted;
		_IK = IK;
		_ip = ip;
		this.isLoad = isLoad;
		this.url = url;

	}

	/**
	 * Logs every code, then builds a new hand by converting each code with
	 * PlayingCard.fromServerLieng in the same order; an empty array gives an empty hand.
	 */
	public void importFromBaiTrenTay(final int[] arrCardInt) {
		for (int jx = 0; jx <= arrCardInt.length - 1; jx++) {
			LogUtil.getInstance().Log("card=", "" + arrCardInt[jx]);
		}
		baitrentay = new ArrayList<PlayingCard>();
		for (int jx = 0; jx <= arrCardInt.length - 1; jx++) {

			LogUtil.getInstance().Log("importFromBaiTrenTay",
					arrCardInt[jx] + "");
			baitrentay.add(PlayingCard.fromServerLieng(arrCardInt[jx]));

		}
	}

	/**
	 * Clears only the started flag; cards stay until resetDataWhenFinish.
	 */
	public void resetUser() {
		_isStarted = false;
	}

	/**
	 * Empties the hand but leaves _isStarted as it is, and logs that value.
	 */
	public void resetDataWhenFinish() {
		baitrentay = new ArrayList<PlayingCard>();
		Log.v("PlayerLieng", "resetDataWhenFinish_isStarted=" + _isStarted);
	}

	/**
	 * The send sits outside the try, so it runs even if put fails.
	 */
	@Override
	public void ready() {

		JSONObject o = new JSONObject();
		try {
			o.put("evt", "rtable");
			System.out.println("sendReady == >" + o);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		CubeiaClient.getInstance().sendDataGame(o);

	}
	/**
	 * Sends sgame with no other fields.
	 */
	@Override
	public void startGame() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "sgame");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		CubeiaClient.getInstance().sendDataGame(o);
		
	}
	@Override
	public void extraAG(int Ag) {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "bm");
			o.put("M", Ag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}

	/**
	 * Sends bt with no other fields.
	 */
	@Override
	public void continued() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "bt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	@Override
	public void off() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "bd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	@Override
	public void extraAllAG() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "ba");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}

	

	/**
	 * @return the isLoad
	 */
	public boolean isLoad() {
		return isLoad;
	}

	/**
	 * @param isLoad
	 *            the isLoad to set
	 */
	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	@Override
	public void kick(final String username) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject o = new JSONObject();
					o.put("evt", "ktable");
					o.put("Name", username);
					CubeiaClient.getInstance().sendDataGame(o);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
}

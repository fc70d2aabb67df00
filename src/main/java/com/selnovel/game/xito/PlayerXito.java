/*
 * Represents one player at the Xito table, extending User with per-table state such as _isVip,
 * _isStarted, indexUI and the cards held. Each action from IPlayerXito is sent as a small JSON
 * message through CubeiaClient; kick and chonbai send from a new background thread. The hand is
 * kept as PlayingCard objects in baitrentay, rebuilt from server codes by importFromBaiTrenTay and
 * emptied by resetDataWhenFinish. The remaining methods classify a hand, and getMark runs them
 * from lowest to highest to give a rank from 0 to 7.
 */
package com.selnovel.game.xito;

import android.graphics.Bitmap;
import android.util.Log;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerXito extends User implements IPlayerXito {

	public int[] cards;
	private int currentIndex;
	private int _isVip = 0;
	private boolean _isStarted = false;
	private int _IK = 0;
	/**
	 * Starts at -1, which matches no array position.
	 */
	private int indexUI = -1;
	/**
	 * Defaults to true and is set back to true by resetDataWhenFinish.
	 */
	private boolean isUpBai = true;

	// cac bien thuc te
	public ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();
	public ArrayList<Integer> cardIntegers = new ArrayList<Integer>();



	private int agc = 0;
	private boolean isLoad = false;
	private String _ip;
	private String url;
	private Bitmap bitmap;

	public ArrayList<Integer> getCardIntegers() {
		return cardIntegers;
	}

	public void setCardIntegers(ArrayList<Integer> cardIntegers) {
		this.cardIntegers = cardIntegers;
	}

	public int[] getCards() {
		return cards;
	}

	public void setCards(int[] cards) {
		this.cards = cards;
	}

	public ArrayList<PlayingCard> getBaitrentay() {
		return baitrentay;
	}

	public void setBaitrentay(ArrayList<PlayingCard> baitrentay) {
		this.baitrentay = baitrentay;
	}

	public PlayerXito(int userid, String username, int ag, int lq , int isVip,
			boolean isStarted, int IK, String url,String ip,boolean isLoad,boolean isUp) {
		super(userid, username, ag,lq);
		this._isVip = isVip;
		this._isStarted = isStarted;
		this._IK = IK;
		this._ip = ip;
		this.isUpBai = isUp;
		this.isLoad = isLoad;
		this.url = url;
	}

	public String get_ip() {
		return _ip;
	}

	public void set_ip(String _ip) {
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

	public boolean isUpBai() {
		return isUpBai;
	}

	public void setUpBai(boolean isUpBai) {
		this.isUpBai = isUpBai;
	}

	public int getAgc() {
		return agc;
	}

	public void setAgc(int agc) {
		this.agc = agc;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	/**
	 * Builds a new list instead of clearing the old one, so a list obtained earlier through
	 * getBaitrentay still holds the previous cards; each code is logged once by each loop.
	 */
	public void importFromBaiTrenTay(int[] arrCardInt) {
		for (int x = 0; x <= arrCardInt.length - 1; x++) {
			LogUtil.getInstance().Log("card=", String.valueOf(arrCardInt[x]));
		}
		baitrentay = new ArrayList<PlayingCard>();
		for (int x = 0; x <= arrCardInt.length - 1; x++) {
			LogUtil.getInstance().Log("importFromBaiTrenTay",
					String.valueOf(arrCardInt[x]));
			baitrentay.add(PlayingCard.fromServerXito(arrCardInt[x]));
		}
	}

	public void resetUser() {
		this._isStarted = false;
	}

	/**
	 * Leaves _isStarted alone; resetUser clears that flag separately.
	 */
	public void resetDataWhenFinish() {
		this.baitrentay = new ArrayList<PlayingCard>();
		this.cardIntegers = new ArrayList<Integer>();
		this.isUpBai = true;
		Log.v("PlayerXito", "resetDataWhenFinish_isStarted=" + _isStarted);
	}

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
	public void extraAG(int ag) {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "bm");
			o.put("M", ag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}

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

	@Override
	public void chonbai(final int card) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject o = new JSONObject();
					o.put("evt", "fc");
					o.put("C", card);
					CubeiaClient.getInstance().sendDataGame(o);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Works on a sorted shallow copy, so the caller's list keeps its order. After sorting, equal
	 * values sit side by side, so the first equal neighbours are the lowest pair; for example
	 * values 9,3,9,3 sort to 3,3,9,9 and the two 3s are returned. Returns null with fewer than two
	 * cards or no pair.
	 */
	public ArrayList<PlayingCard> getDoi(ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		ArrayList<PlayingCard> baiDoi = new ArrayList<PlayingCard>();
		if (baitrentay.size() >= 2) {

			Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
				@Override
				public int compare(PlayingCard lhs, PlayingCard rhs) {
					return lhs.getIntegerValue() - rhs.getIntegerValue();
				}
			});

			for (int i = 0; i < baitrentay1.size() - 1; i++) {
				if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1
						.get(i).getIntegerValue()) {
					baiDoi.add(baitrentay1.get(i));
					baiDoi.add(baitrentay1.get(i + 1));
					break;
				}
			}
			if (baiDoi.size() != 2) {
				baiDoi = null;
			}
			return baiDoi;
		}
		return null;
	}

	/**
	 * Finds the lowest pair, takes it out of the copy, looks for a second pair of another value,
	 * then adds one card matching neither pair. With values 5,5,8,8,K it returns 5,5,8,8,K; with
	 * exactly 5,5,8,8 there is no fifth card and the four are returned. Null when fewer than four
	 * cards were collected.
	 */
	public ArrayList<PlayingCard> getThu(ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		ArrayList<PlayingCard> baiThu = new ArrayList<PlayingCard>();
		if (baitrentay.size() >= 4) {
			Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
				@Override
				public int compare(PlayingCard lhs, PlayingCard rhs) {
					return lhs.getIntegerValue() - rhs.getIntegerValue();
				}
			});
			for (int i = 0; i < baitrentay1.size() - 1; i++) {
				if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1
						.get(i).getIntegerValue()) {
					baiThu.add(baitrentay1.get(i));
					baiThu.add(baitrentay1.get(i + 1));
					break;
				}
			}
			// removeAll uses PlayingCard.equals to decide which cards leave the copy.
			baitrentay1.removeAll(baiThu);
			for (int i = 0; i < baitrentay1.size() - 1; i++) {
				if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1
						.get(i).getIntegerValue()
						&& baitrentay1.get(i).getIntegerValue() != baiThu
								.get(0).getIntegerValue()) {
					baiThu.add(baitrentay1.get(i));
					baiThu.add(baitrentay1.get(i + 1));
					break;
				}
			}

			baitrentay1.removeAll(baiThu);
			// The extra card is looked for only when both pairs were found.
			for (int i = 0; baiThu.size() == 4 && i < baitrentay1.size(); i++) {
				if (baitrentay1.get(i).getIntegerValue() != baiThu.get(0)
						.getIntegerValue()
						&& baitrentay1.get(i).getIntegerValue() != baiThu
								.get(2).getIntegerValue()) {
					baiThu.add(baitrentay1.get(i));
					baitrentay1.remove(i);
					break;
				}

			}
			if (baiThu.size() < 4) {
				baiThu = null;
			}
			return baiThu;
		}
		return null;
	}

	/**
	 * For each start position counts the following sorted cards sharing its value, stopping at the
	 * first different one; exactly two matches mean three equal cards starting there. With four
	 * equal values, for example 7,7,7,7, the count is 3 at the first card and is reset, then 2 at
	 * the second, so three of the four are returned.
	 */
	public ArrayList<PlayingCard> getXam(ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		ArrayList<PlayingCard> baiXam = new ArrayList<PlayingCard>();
		if (baitrentay.size() >= 3) {
			int check = 0;
			for (int i = 0; i < baitrentay1.size(); i++) {
				for (int j = i + 1; j < baitrentay1.size(); j++) {
					if (baitrentay1.get(i).getIntegerValue() == baitrentay1.get(
							j).getIntegerValue()) {
						check++;
					} else
						break;
				}
				if (check != 2)
					check = 0;
				if (check == 2) {
					baiXam.add(baitrentay1.get(i));
					baiXam.add(baitrentay1.get(i + 1));
					baiXam.add(baitrentay1.get(i + 2));
					break;
				}

			}
			if (baiXam.size() != 3) {
				baiXam = null;
			}
			return baiXam;
		}
		return null;
	}

	/**
	 * True only when every sorted value is exactly one more than the one before it, so the whole
	 * hand must form the run and any repeated value breaks it; values 4,7,5,6,8 sort to 4 through
	 * 8 and give true. Fewer than five cards give false.
	 */
	public boolean checkSanh(ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		if (baitrentay.size() >= 5) {
			for (int i = 0; i < baitrentay1.size() - 1; i++) {
				if (baitrentay1.get(i).getIntegerValue() != baitrentay1
						.get(i + 1).getIntegerValue() - 1) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Every neighbour sharing a suit string means the whole hand has one suit, whatever the order.
	 */
	public boolean checkThung(ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		if (baitrentay.size() >= 5) {
			for (int i = 0; i < baitrentay1.size() - 1; i++) {
				if (!baitrentay1.get(i).getSuitInVietnamese().equals(baitrentay1
						.get(i + 1).getSuitInVietnamese())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public boolean checkCuLu(ArrayList<PlayingCard> baitrentay) {
		return (getXam(baitrentay) != null && getThu(baitrentay) != null);
	}

	public ArrayList<PlayingCard> getTuQuy(ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		ArrayList<PlayingCard> baiTuquy = new ArrayList<PlayingCard>();
		if (baitrentay.size() >= 4) {
			// Once sorted, four equal values fill four consecutive slots, so start positions only
			// go up to size minus four.
			for (int i = 0; i < baitrentay1.size() - 3; i++) {
				if ((baitrentay1.get(i).getIntegerValue() == baitrentay1
						.get(i + 1).getIntegerValue())
						&& (baitrentay1.get(i).getIntegerValue() == baitrentay1
								.get(i + 2).getIntegerValue())
						&& (baitrentay1.get(i).getIntegerValue() == baitrentay1
								.get(i + 3).getIntegerValue())) {
					baiTuquy.add(baitrentay1.get(i));
					baiTuquy.add(baitrentay1.get(i + 1));
					baiTuquy.add(baitrentay1.get(i + 2));
					baiTuquy.add(baitrentay1.get(i + 3));
				}
			}

			if (baiTuquy.size() != 4) {
				baiTuquy = null;
			}
			return baiTuquy;
		}
		return null;
	}

	/**
	 * True when the hand is both a run (checkSanh) and a single suit (checkThung).
	 */
	public boolean checkTPS(ArrayList<PlayingCard> baitrentay) {
		return (checkSanh(baitrentay) && checkThung(baitrentay));
	}

	/**
	 * Each later check overwrites the score, so the highest matching category wins: 1 getDoi, 2
	 * getThu, 3 getXam, 4 checkSanh, 5 checkThung, 6 getTuQuy, 7 checkTPS, otherwise 0. For values
	 * 9,9,9,K,2 of mixed suits getDoi and getXam match but getThu finds no second pair, giving 3.
	 */
	public int getMark(ArrayList<PlayingCard> baitrentay) {
		int mark = 0;
		if (getDoi(baitrentay) != null) {
			mark = 1;
		}
		if (getThu(baitrentay) != null) {
			mark = 2;
		}
		if (getXam(baitrentay) != null) {
			mark = 3;
		}
		if (checkSanh(baitrentay)) {
			mark = 4;
		}
		if (checkThung(baitrentay)) {
			mark = 5;
		}
		if (getTuQuy(baitrentay) != null) {
			mark = 6;
		}
		if (checkTPS(baitrentay)) {
			mark = 7;
		}
		return mark;

	}
}

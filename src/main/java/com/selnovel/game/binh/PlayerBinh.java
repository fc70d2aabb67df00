/*
 * Holds the state of one seat at a card table where a 13-card hand is laid out as a 3-card chi1
 * followed by two 5-card groups, chi2 and chi3, and supplies the logic that rates those groups.
 * Table actions build a JSON object keyed by "evt" and pass it to the client singleton's
 * sendDataGame, some on a fresh background thread. The static check* methods turn a group into one
 * integer in bands 68 apart, getMark picks the highest band that matches, and the sosanh* methods
 * compare groups through those scores with tie-breaks on card values. The get* extractors pull a
 * matching group out of a list, XepChi combines them into a full arrangement, and the mauBinh*
 * methods give whole 13-card hands codes 10 to 15. Most helpers sort, and the extractors also
 * shrink, the list they are given, so callers pass a clone when the original must survive.
 */
package com.selnovel.game.binh;

import android.graphics.Bitmap;
import android.util.Log;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBinh extends User implements IPlayerBinh {
	Bitmap bitmap;
	/**
	 * Cards received from the server, in server order; importFromBaiTrenTay replaces the list
	 * object rather than refilling it.
	 */
	public ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();
	/**
	 * Per-group card lists; resetCard swaps in fresh empty lists, and nothing in this class fills
	 * them.
	 */
	public ArrayList<PlayingCard> trenTayChi1 = new ArrayList<PlayingCard>();
	public ArrayList<PlayingCard> trenTayChi2 = new ArrayList<PlayingCard>();
	public ArrayList<PlayingCard> trenTayChi3 = new ArrayList<PlayingCard>();
	/**
	 * Stays null until resetCard, directly or through resetDataWhenFinish, first runs, unlike the
	 * three group lists, which start empty.
	 */
	public ArrayList<PlayingCard> sochi;

	private int currentIndex;
	private int _remainSeconds = 0;
	private boolean _isOwner = false;
	private boolean _isFinish = false;
	private boolean _isLung = false;

	private int _isMauBinh = 0;
	private boolean _isNotHaBai = true;
	/**
	 * Handed out by reference from getSbNote, so callers append to the same buffer this seat
	 * holds.
	 */
	private StringBuffer sbNote = new StringBuffer();
	private int _isVip = 0;
	private boolean _isStarted = false;
	private int _IK = 0;
	/**
	 * Holds -1 until setIndexUI assigns a position; this class only stores it.
	 */
	private int indexUI = -1;

	/**
	 * End-of-game values written and read only through their accessors; no logic in this class
	 * reads them.
	 */
	private int _MFinish = 0;
	private int _DFinish = 0;
	private int _VFinish = 0;
	private int _AGFinish = 0;
	private String _ip;
	String url;

	/**
	 * The first four arguments go to User; the rest are kept on this seat, with the card lists
	 * starting empty and sochi null.
	 */
	public PlayerBinh(int userid, String username, int ag, int lq, int isVip,
			boolean isStarted, int IK, String url, String ip) {
		super(userid, username, ag, lq);
		_isVip = isVip;
		_isStarted = isStarted;
		_IK = IK;
		this._ip = ip;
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

	public StringBuffer getSbNote() {
		return sbNote;
	}

	public void setSbNote(StringBuffer sbNote) {
		this.sbNote = sbNote;
	}

	public boolean is_isNotHaBai() {
		return _isNotHaBai;
	}

	public void set_isNotHaBai(boolean _isNotHaBai) {
		this._isNotHaBai = _isNotHaBai;
	}

	public int get_isMauBinh() {
		return _isMauBinh;
	}

	public void set_isMauBinh(int _isMauBinh) {
		this._isMauBinh = _isMauBinh;
	}

	public boolean is_isLung() {
		return _isLung;
	}

	public void set_isLung(boolean _isLung) {
		this._isLung = _isLung;
	}

	public boolean is_isFinish() {
		return _isFinish;
	}

	public void set_isFinish(boolean _isFinish) {
		this._isFinish = _isFinish;
	}

	public boolean is_isOwner() {
		return _isOwner;
	}

	public void set_isOwner(boolean _isOwner) {
		this._isOwner = _isOwner;
	}

	public int get_remainSeconds() {
		return _remainSeconds;
	}

	public void set_remainSeconds(int _remainSeconds) {
		this._remainSeconds = _remainSeconds;
	}

	public int getIndexUI() {
		return indexUI;
	}

	public void setIndexUI(int indexUI) {
		this.indexUI = indexUI;
	}

	public int get_isVip() {
		return _isVip;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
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

	public void updateData(String sJson) {

	}

	/**
	 * Only replaces the group lists through resetCard; baitrentay and _isStarted keep their
	 * values, the latter merely logged.
	 */
	public void resetDataWhenFinish() {
		resetCard();
		Log.v("Rtable", "resetDataWhenFinish_isStarted=" + _isStarted);
	}

	/**
	 * Clears only the started flag; cards and other flags are left to resetDataWhenFinish or the
	 * setters.
	 */
	public void resetUser() {
		_isStarted = false;
	}

	public void updateDataTest() {

	}

	/**
	 * Converts each server card code with PlayingCard.fromServerBinh into a new list, keeping the
	 * array's order; the first loop only logs the raw codes. An empty array leaves baitrentay as
	 * an empty list.
	 */
	public void importFromBaiTrenTay(int[] arrCardInt) {
		for (int i = 0; i <= arrCardInt.length - 1; i++) {
			LogUtil.getInstance().Log("card=", String.valueOf(arrCardInt[i]));
		}
		// A new list rather than clear(), so a list obtained earlier from baitrentay keeps its old
		// cards.
		baitrentay = new ArrayList<PlayingCard>();
		for (int i = 0; i <= arrCardInt.length - 1; i++) {
			LogUtil.getInstance().Log("importFromBaiTrenTay",
					String.valueOf(arrCardInt[i]));
			baitrentay.add(PlayingCard.fromServerBinh(arrCardInt[i]));
		}
	}

	public void updateToUI() {

	}

	/**
	 * Sends {"evt":"rtable"} on the calling thread; if put throws, the trace is printed and the
	 * object is still sent without the key.
	 */
	@Override
	public void sansang() {
		JSONObject json = new JSONObject();
		try {
			json.put("evt", "rtable");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(json);
	}

	@Override
	public void chiabai() {

	}

	/**
	 * Sends {"evt":"ktable","Name":username} from a thread started per call, so the caller does
	 * not wait on the send and separate calls may reach the client in any order.
	 */
	@Override
	public void kick(final String username) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					json.put("evt", "ktable");
					json.put("Name", username);
					CubeiaClient.getInstance().sendDataGame(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends {"evt":"sgame"} on the calling thread, the same way sansang does.
	 */
	@Override
	public void start() {
		JSONObject json = new JSONObject();
		try {
			json.put("evt", "sgame");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(json);
	}

	@Override
	public void flipCards() {

	}

	public void autoAction(String currentWillAction) {

		if (currentWillAction.equals("dc")) {
		} else if (currentWillAction.equals("ac")) {
		} else if (currentWillAction.equals("bc")) {
		}

	}

	public int get_MFinish() {
		return _MFinish;
	}

	public void set_MFinish(int _MFinish) {
		this._MFinish = _MFinish;
	}

	public int get_DFinish() {
		return _DFinish;
	}

	public void set_DFinish(int _DFinish) {
		this._DFinish = _DFinish;
	}

	public int get_VFinish() {
		return _VFinish;
	}

	public void set_VFinish(int _VFinish) {
		this._VFinish = _VFinish;
	}

	public int get_AGFinish() {
		return _AGFinish;
	}

	public void set_AGFinish(int _AGFinish) {
		this._AGFinish = _AGFinish;
	}

	/**
	 * Gửi bài đã xếp lên server (evt "fsc")
	 */
	@Override
	public void xepbaixong(final String fsc, final ArrayList<PlayingCard> listCard) {
		// The send runs on a new thread and listCard is read there, so the caller must leave that
		// list unchanged until the thread has built the array. The payload is
		// {"evt":"fsc","Arr":[...]} with each card converted by PlayingCard.toServerBinh in list
		// order, so an arrangement from XepChi goes out as chi1, chi2, chi3.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject xeplai = new JSONObject();
					// This local array shadows the baitrentay field, so the seat's own hand is not
					// touched.
					JSONArray baitrentay = new JSONArray();
					for (int i = 0; i < listCard.size(); i++) {
						baitrentay.put(PlayingCard.toServerBinh(listCard.get(i)));
					}
					xeplai.put("evt", "fsc");
					xeplai.put("Arr", baitrentay);
					System.out.println(baitrentay);

					CubeiaClient.getInstance().sendDataGame(xeplai);
					System.out.println(xeplai);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Hủy xếp bài (evt "ufsc")
	 */
	@Override
	public void xeplai(String ufsc) {
		// Sends only {"evt":"ufsc"} from a new thread; no cards or other fields go with it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject xeplai = new JSONObject();
					xeplai.put("evt", "ufsc");

					CubeiaClient.getInstance().sendDataGame(xeplai);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Fresh lists rather than clear(), so lists handed out earlier keep their cards; baitrentay is
	 * not reset here.
	 */
	public void resetCard() {
		trenTayChi1 = new ArrayList<PlayingCard>();
		trenTayChi2 = new ArrayList<PlayingCard>();
		trenTayChi3 = new ArrayList<PlayingCard>();
		sochi = new ArrayList<PlayingCard>();
	}

	/**
	 * Returns four cards of one value plus one more card, removing all five from baitrentay, or
	 * null when checkTuQuy finds no four.
	 */
	public ArrayList<PlayingCard> getTuQuy(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		// checkTuQuy sorts the list it is given, so baitrentay is already value-ordered before the
		// sort below.
		if (checkTuQuy(baitrentay) != 0) {
			ArrayList<PlayingCard> baiTuQuy = new ArrayList<PlayingCard>();
			Collections.sort(baitrentay, new Comparator<PlayingCard>() {
				public int compare(PlayingCard first, PlayingCard second) {
					int rankCompare = first.getIntegerValue()
							.compareTo(second.getIntegerValue());
					return rankCompare;
				}
			});
			// For each i, count how many following cards share its value, stopping at the first
			// different one; a count of exactly 3 means positions i to i+3 hold the four. Example:
			// values 3,5,5,5,5,9 give 3 at i=1.
			for (int i = 0; i < baitrentay.size(); i++) {
				for (int j = i + 1; j < baitrentay.size(); j++) {
					if (baitrentay.get(i).getIntegerValue() == baitrentay
							.get(j).getIntegerValue()) {
						check++;
					} else {
						break;
					}
				}
				// Reset a shorter count, such as 1 from a pair, so it does not carry into the next
				// position.
				if (check != 3) {
					check = 0;
				}
				if (check == 3) {
					baiTuQuy.add(baitrentay.get(i));
					baiTuQuy.add(baitrentay.get(i + 1));
					baiTuQuy.add(baitrentay.get(i + 2));
					baiTuQuy.add(baitrentay.get(i + 3));
					break;
				}
			}
			// Removing the four before drawing keeps the fifth card from being one of them.
			baitrentay.removeAll(baiTuQuy);
			// The fifth card comes from a random index 0 to 8 of what is left, so the list needs
			// at least nine cards after the four are removed, as a 13-card hand has.
			Random rand = new Random();
			int random = rand.nextInt(9);
			baiTuQuy.add(baitrentay.get(random));
			baitrentay.remove(random);
			return baiTuQuy;
		}
		return null;
	}

	/**
	 * Returns three cards of one value followed by two of another, removing all five from
	 * baitrentay; null when checkCuLu scores 0 or fewer than five cards were gathered.
	 */
	public ArrayList<PlayingCard> getCuLu(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		if (checkCuLu(baitrentay) != 0) {
			ArrayList<PlayingCard> baiCuLu = new ArrayList<PlayingCard>();

			Collections.sort(baitrentay, new Comparator<PlayingCard>() {
				public int compare(PlayingCard first, PlayingCard second) {
					int rankCompare = first.getIntegerValue()
							.compareTo(second.getIntegerValue());
					return rankCompare;
				}
			});
			// This inner loop has no break, but after sorting equal values are contiguous, so
			// check still counts the later cards sharing card i's value. Exactly 2 picks the first
			// such triple; from four of a value the first card counts 3 and is reset, so the last
			// three are taken.
			for (int i = 0; i < baitrentay.size(); i++) {
				for (int j = i + 1; j < baitrentay.size(); j++) {
					if (baitrentay.get(i).getIntegerValue() == baitrentay
							.get(j).getIntegerValue()) {
						check++;
					}
				}
				if (check != 2) {
					check = 0;
				}
				if (check == 2) {
					baiCuLu.add(baitrentay.get(i));
					baiCuLu.add(baitrentay.get(i + 1));
					baiCuLu.add(baitrentay.get(i + 2));
					// Zeroed so the pair search below starts its count fresh.
					check = 0;
					break;
				}
			}

			baitrentay.removeAll(baiCuLu);
			Collections.sort(baitrentay, new Comparator<PlayingCard>() {
				public int compare(PlayingCard first, PlayingCard second) {
					int rankCompare = first.getIntegerValue()
							.compareTo(second.getIntegerValue());
					return rankCompare;
				}
			});
			// Same scan over the rest, now wanting exactly one later equal card. A leftover triple
			// is passed at its first card (count 2) and its last two cards are taken. Example:
			// rest 2,2,7,7,9 takes the 2s.
			for (int i = 0; i < baitrentay.size(); i++) {
				for (int j = i + 1; j < baitrentay.size(); j++) {
					if (baitrentay.get(i).getIntegerValue() == baitrentay
							.get(j).getIntegerValue()) {
						check++;
					}
				}
				if (check != 1) {
					check = 0;
				}
				if (check == 1) {
					baiCuLu.add(baitrentay.get(i));
					baiCuLu.add(baitrentay.get(i + 1));
					// After the first remove the next card shifts into index i, so removing get(i)
					// twice drops both cards of the pair.
					baitrentay.remove(baitrentay.get(i));
					baitrentay.remove(baitrentay.get(i));
					break;
				}
			}
			// Fewer than five cards means one of the two searches found nothing.
			if (baiCuLu.size() != 5) {
				baiCuLu = null;
			}
			return baiCuLu;
		}
		return null;
	}

	/**
	 * Returns five cards of one suit sorted by value, removing them from baitrentay; null when
	 * checkThung scores 0 or no run of five was found.
	 */
	public ArrayList<PlayingCard> getThung(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		if (checkThung(baitrentay) != 0) {

			ArrayList<PlayingCard> baiThung = new ArrayList<PlayingCard>();
			// Cards with the same getSuit() are ordered by value; cards of different suits are
			// ordered by toString(), and the run search below needs that to put each suit's cards
			// next to each other.
			Collections.sort(baitrentay, new Comparator<PlayingCard>() {
				@Override
				public int compare(final PlayingCard first,
						final PlayingCard second) {
					if (first.getSuit() == second.getSuit()) {
						return first.getIntegerValue().compareTo(
								second.getIntegerValue());
					}
					return first.toString().compareTo(second.toString());
				}

			});
			// check counts following cards whose getSuitInVietnamese() equals card i's, stopping
			// at the first that differs; exactly 4 means i to i+4 share a suit. With six of one
			// suit the first card counts 5 and is reset, so the run starts at the second card and
			// the five highest are taken.
			for (int i = 0; i < baitrentay.size(); i++) {
				for (int j = i + 1; j < baitrentay.size(); j++) {
					if (baitrentay.get(i).getSuitInVietnamese() == baitrentay
							.get(j).getSuitInVietnamese()) {
						check++;
					} else {
						break;
					}
				}
				if (check != 4) {
					check = 0;
				}
				if (check == 4) {
					baiThung.add(baitrentay.get(i));
					baiThung.add(baitrentay.get(i + 1));
					baiThung.add(baitrentay.get(i + 2));
					baiThung.add(baitrentay.get(i + 3));
					baiThung.add(baitrentay.get(i + 4));

					break;
				}
			}
			// Only the five chosen cards leave baitrentay; its suit-grouped order is kept for the
			// caller.
			baitrentay.removeAll(baiThung);
			// Re-sorted by value so callers get the five in ascending order.
			Collections.sort(baiThung, new Comparator<PlayingCard>() {
				@Override
				public int compare(PlayingCard lhs, PlayingCard rhs) {
					return lhs.getIntegerValue().compareTo(
							rhs.getIntegerValue());
				}

			});
			if (baiThung.size() != 5) {
				baiThung = null;
			}
			return baiThung;
		}
		return null;
	}

	/**
	 * Returns the cards of the first run of consecutive values found, removing them from
	 * baitrentay and leaving the rest sorted by value; null when checkSanh scores 0.
	 */
	public static ArrayList<PlayingCard> getSanh(ArrayList<PlayingCard> baitrentay) {
		if (checkSanh(baitrentay) != 0) {
			ArrayList<PlayingCard> baiSanh = new ArrayList<PlayingCard>();
			int count = 0;
			// Index of the first card valued 14 after sorting, or 0 when there is none; used below
			// to add that card as the low end of a run up to 5.
			int check = checkA(baitrentay);
			Collections.sort(baitrentay, new Comparator<PlayingCard>() { // sắp
																			// xếp
																			// bài
																			// trên
																			// tay

						@Override
						public int compare(PlayingCard lhs, PlayingCard rhs) {
							return lhs.getIntegerValue().compareTo(
									rhs.getIntegerValue());
						}
					});

			// count adds each step between neighbours: a gap over 1 restarts the run, an equal
			// value adds 0 and skips the duplicate, and a step of 1 adds card i. Example:
			// 4,5,5,6,7,8 ends with count 5 at i=4 holding 4,5,6,7,8, the repeated 5 not breaking
			// the run.
			for (int i = 0; i < baitrentay.size() - 1; i++) {
				if (baitrentay.get(i + 1).getIntegerValue()
						- baitrentay.get(i).getIntegerValue() > 1) {
					count = 0;
					baiSanh.clear();
				} else {
					count = count + baitrentay.get(i + 1).getIntegerValue()
							- baitrentay.get(i).getIntegerValue();
					if (baitrentay.get(i + 1).getIntegerValue()
							- baitrentay.get(i).getIntegerValue() == 1) {
						baiSanh.add(baitrentay.get(i));
						// At the last step the final card is added too and counted, so a run
						// ending at the last card is complete.
						if (i == baitrentay.size() - 2) // đối vs bài sảnh hơi
														// bôt thì cần dk này
														// (thêm bài đổ này
														// vào)
						{
							baiSanh.add(baitrentay.get(i + 1));
							count++;
						}
					}
				}
				// Four steps have collected four cards, so one more is appended: if the fourth is
				// 5 and a card valued 14 sits after index 0, that card is added, otherwise card
				// i+1. Example: 2,3,4,5,6,9,14 reaches count 4 at i=3 and returns 2,3,4,5,14.
				if (count == 4) {
					if (baiSanh.get(3).getIntegerValue() == 5 && check > 0) {
						baiSanh.add(baitrentay.get(check));
						count++;
					} else {
						baiSanh.add(baitrentay.get(i + 1));
						count++;
					}
					break;
				} else if (count == 5) {
					break;
				}

			}
			// The run's cards leave baitrentay and the rest is sorted again by value.
			baitrentay.removeAll(baiSanh);
			Collections.sort(baitrentay, new Comparator<PlayingCard>() { // sắp
																			// xếp
																			// bài
																			// trên
																			// tay

						@Override
						public int compare(PlayingCard lhs, PlayingCard rhs) {
							return lhs.getIntegerValue().compareTo(
									rhs.getIntegerValue());
						}
					});
			if (baiSanh.size() == 5) {
				return baiSanh;
			}
			return baiSanh;
		}
		return null;
	}

	/**
	 * Returns three cards of one value plus two other cards picked at random, removing them from
	 * baitrentay; null when checkSamCo scores 0 or fewer than five were gathered.
	 */
	public ArrayList<PlayingCard> getSamCo(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		if (checkSamCo(baitrentay) != 0) {
			ArrayList<PlayingCard> baiSamCo = new ArrayList<PlayingCard>();
			ArrayList<PlayingCard> baiDoi = new ArrayList<PlayingCard>();
			Collections.sort(baitrentay, new Comparator<PlayingCard>() {
				public int compare(PlayingCard first, PlayingCard second) {
					int rankCompare = first.getIntegerValue()
							.compareTo(second.getIntegerValue());
					return rankCompare;
				}

			});
			// Same exact-count scan as getTuQuy, wanting 2: three cards of one value. From four of
			// a value the first card counts 3 and is reset, so the last three are taken.
			for (int i = 0; i < baitrentay.size(); i++) {
				for (int j = i + 1; j < baitrentay.size(); j++) {
					if (baitrentay.get(i).getIntegerValue() == baitrentay
							.get(j).getIntegerValue()) {
						check++;
					} else {
						break;
					}
				}
				if (check != 2) {
					check = 0;
				}
				if (check == 2) {
					baiSamCo.add(baitrentay.get(i));
					baiSamCo.add(baitrentay.get(i + 1));
					baiSamCo.add(baitrentay.get(i + 2));
					break;
				}
			}
			// The triple leaves the list first so neither extra card can be one of its cards.
			baitrentay.removeAll(baiSamCo);
			// Indices of the remaining cards in shuffled order, so repeated calls from XepChi can
			// pick different extra cards.
			ArrayList<Integer> numbers = new ArrayList<Integer>();
			for (int i = 0; i < baitrentay.size(); i++) {
				numbers.add(i);
			}

			Collections.shuffle(numbers);
			// First extra card: the first in shuffled order whose value differs from the triple's.
			for (int i = 0; i < numbers.size(); i++) {
				if (baitrentay.get(numbers.get(i)).getIntegerValue() != baiSamCo
						.get(0).getIntegerValue()) {
					baiDoi.add(baitrentay.get(numbers.get(i)));
					break;
				}
			}
			// Second extra card: the first in shuffled order whose value differs from the first
			// extra card's.
			for (int i = 0; i < numbers.size(); i++) {
				if (baitrentay.get(numbers.get(i)).getIntegerValue() != baiDoi
						.get(0).getIntegerValue()) {
					baiDoi.add(baitrentay.get(numbers.get(i)));
					break;
				}
			}
			// The extra cards leave baitrentay and follow the triple, giving triple then two
			// extras.
			baitrentay.removeAll(baiDoi);
			baiSamCo.addAll(baiDoi);
			if (baiSamCo.size() != 5) {
				baiSamCo = null;
			}
			return baiSamCo;
		}
		return null;
	}

	/**
	 * Returns two pairs of different values and one card of a third value, or null when checkThu
	 * scores 0 or five cards were not gathered. A five-card list is worked on as a clone and left
	 * unchanged; any other size is sorted and the chosen cards are removed from it.
	 */
	public static ArrayList<PlayingCard> getThu(ArrayList<PlayingCard> baitrentay) {
		if (checkThu(baitrentay) != 0) {
			ArrayList<PlayingCard> baiThu = new ArrayList<PlayingCard>();
			if (baitrentay.size() == 5) {
				ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
						.clone();
				baiThu = new ArrayList<PlayingCard>();
				Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});

				int check = 0;
				// Lowest pair first, then the lowest pair of another value, then the first
				// remaining card matching neither, giving low pair, high pair, extra card.
				// Example: 3,3,8,8,13 gives 3,3,8,8,13.
				for (int i = 0; i < baitrentay1.size() - 1; i++) {

					if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1
							.get(i).getIntegerValue()) {
						check++;
						baiThu.add(baitrentay1.get(i));
						baiThu.add(baitrentay1.get(i + 1));
						break;
					}
				}

				// Removing the first pair before the second search keeps its cards from being
				// found again, and the value test skips other cards of that value.
				baitrentay1.removeAll(baiThu);
				for (int i = 0; i < baitrentay1.size() - 1; i++) {
					if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1
							.get(i).getIntegerValue()
							&& baitrentay1.get(i).getIntegerValue() != baiThu
									.get(0).getIntegerValue()) {
						check++;
						baiThu.add(baitrentay1.get(i));
						baiThu.add(baitrentay1.get(i + 1));
						break;
					}
				}
				baitrentay1.removeAll(baiThu);
				for (int i = 0; i < baitrentay1.size(); i++) {
					if (baitrentay1.get(i).getIntegerValue() != baiThu.get(0)
							.getIntegerValue()
							&& baitrentay1.get(i).getIntegerValue() != baiThu
									.get(2).getIntegerValue()) {
						baiThu.add(baitrentay1.get(i));
						baitrentay1.remove(i);
						break;
					}
				}
				if (baiThu.size() == 5) {
					return baiThu;
				}
			} else {
				// For other sizes the caller's list itself is sorted, searched and shrunk by the
				// five chosen cards.
				baiThu = new ArrayList<PlayingCard>();
				Collections.sort(baitrentay, new Comparator<PlayingCard>() { // sắp
																				// xếp
																				// bài
																				// trên
																				// tay
							@Override
							public int compare(PlayingCard lhs, PlayingCard rhs) {
								return lhs.getIntegerValue().compareTo(
										rhs.getIntegerValue());
							}

						});

				int check = 0;
				// Scanning down from the highest card takes the highest pair first, added as card
				// i then card i-1, so the result is high pair, lowest other pair, extra card.
				for (int i = baitrentay.size() - 1; i >= 0; i--) {
					if (baitrentay.get(i - 1).getIntegerValue() == baitrentay
							.get(i).getIntegerValue()) {
						check++;
						baiThu.add(baitrentay.get(i));
						baiThu.add(baitrentay.get(i - 1));
						break;
					}
				}

				baitrentay.removeAll(baiThu);
				for (int i = 0; i < baitrentay.size() - 1; i++) {
					if (baitrentay.get(i + 1).getIntegerValue() == baitrentay
							.get(i).getIntegerValue()
							&& baitrentay.get(i).getIntegerValue() != baiThu
									.get(0).getIntegerValue()) {
						check++;
						baiThu.add(baitrentay.get(i));
						baiThu.add(baitrentay.get(i + 1));
						break;
					}
				}
				baitrentay.removeAll(baiThu);
				// The extra card is the lowest remaining one whose value matches neither pair;
				// baiThu.get(0) and get(2) hold one card of each pair.
				for (int i = 0; i < baitrentay.size(); i++) {
					if (baitrentay.get(i).getIntegerValue() != baiThu.get(0)
							.getIntegerValue()
							&& baitrentay.get(i).getIntegerValue() != baiThu
									.get(2).getIntegerValue()) {
						baiThu.add(baitrentay.get(i));
						baitrentay.remove(i);
						break;
					}
				}
				if (baiThu.size() == 5) {
					return baiThu;
				}
			}
		}
		return null;

	}

	/**
	 * Returns one pair followed by other cards. Five- and three-card lists are worked on as clones
	 * and left as they are; for other sizes the pair and three more cards are removed from the
	 * caller's list. Returns null when checkDoi scores 0 or the result has the wrong size.
	 */
	public static ArrayList<PlayingCard> getDoi(ArrayList<PlayingCard> baitrentay) {
		if (checkDoi(baitrentay) != 0) {
			if (baitrentay.size() == 5) {
				ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
				baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();

				ArrayList<PlayingCard> baiDoi = new ArrayList<PlayingCard>();
				ArrayList<PlayingCard> baiRac = new ArrayList<PlayingCard>();
				Collections.sort(baitrentay1, new Comparator<PlayingCard>() { // sắp
																				// xếp
																				// bài
																				// trên
																				// tay
							@Override
							public int compare(PlayingCard lhs, PlayingCard rhs) {
								return lhs.getIntegerValue().compareTo(
										rhs.getIntegerValue());
							}
						});

				// Scanning down from the top takes the highest pair. Example: 4,9,9,11,13 gives
				// the 9s, getMauThau adds 4,11,13, and the result is 9,9,4,11,13.
				for (int i = baitrentay1.size() - 1; i >= 0; i--) {
					if (baitrentay1.get(i - 1).getIntegerValue() == baitrentay1
							.get(i).getIntegerValue()) {
						baiDoi.add(baitrentay1.get(i));
						baiDoi.add(baitrentay1.get(i - 1));
						break;
					}
				}
				baitrentay1.removeAll(baiDoi);
				// getMauThau takes three cards of distinct values and removes them from the clone.
				baiRac = getMauThau(baitrentay1);
				baiDoi.addAll(baiRac);
				baitrentay1.removeAll(baiRac);
				if (baiDoi.size() == 5) {
					return baiDoi;
				}
			} else if (baitrentay.size() == 3) {
				ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
				baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();

				ArrayList<PlayingCard> baiDoi = new ArrayList<PlayingCard>();
				ArrayList<PlayingCard> baiRac = new ArrayList<PlayingCard>();
				Collections.sort(baitrentay1, new Comparator<PlayingCard>() { // sắp
																				// xếp
																				// bài
																				// trên
																				// tay
							@Override
							public int compare(PlayingCard lhs, PlayingCard rhs) {
								return lhs.getIntegerValue().compareTo(
										rhs.getIntegerValue());
							}
						});
				for (int i = baitrentay1.size() - 1; i >= 0; i--) {
					if (baitrentay1.get(i - 1).getIntegerValue() == baitrentay1
							.get(i).getIntegerValue()) {
						baiDoi.add(baitrentay1.get(i));
						baiDoi.add(baitrentay1.get(i - 1));
						break;
					}

				}
				baitrentay1.removeAll(baiDoi);
				// With three cards one card is left after the pair, and it becomes the extra card.
				baiRac.add(baitrentay1.get(0));
				baiDoi.addAll(baiRac);
				baitrentay1.removeAll(baiRac);
				if (baiDoi.size() == 3) {
					return baiDoi;
				}
			} else {
				// Other sizes use the caller's list directly: it is sorted, and the pair and
				// getMauThau's three cards are removed from it.
				ArrayList<PlayingCard> baiDoi = new ArrayList<PlayingCard>();
				ArrayList<PlayingCard> baiRac = new ArrayList<PlayingCard>();
				Collections.sort(baitrentay, new Comparator<PlayingCard>() { // sắp
																				// xếp
																				// bài
																				// trên
																				// tay
							@Override
							public int compare(PlayingCard lhs, PlayingCard rhs) {
								return lhs.getIntegerValue().compareTo(
										rhs.getIntegerValue());
							}
						});

				for (int i = baitrentay.size() - 1; i >= 0; i--) {
					if (baitrentay.get(i - 1).getIntegerValue() == baitrentay
							.get(i).getIntegerValue()) {
						baiDoi.add(baitrentay.get(i));
						baiDoi.add(baitrentay.get(i - 1));
						break;
					}

				}
				baitrentay.removeAll(baiDoi);
				baiRac = getMauThau(baitrentay);
				baiDoi.addAll(baiRac);
				baitrentay.removeAll(baiRac);
				if (baiDoi.size() == 5) {
					return baiDoi;
				}
			}
		}
		return null;
	}

	/**
	 * Sorts baitrentay by value, takes its lowest card, then the next card of a different value,
	 * then the first card from index 2 on that differs from both, and removes them from the list;
	 * null unless three were found. Example: 5,5,7,9,12 gives 5,7,9. XepChi builds chi1 this way,
	 * so chi1 gets the lowest distinct values left after chi3.
	 */
	public static ArrayList<PlayingCard> getMauThau(ArrayList<PlayingCard> baitrentay) {
		// Lay 3 la bai co gia tri khac nhau
		ArrayList<PlayingCard> baiMau = new ArrayList<PlayingCard>(); // mảng
																		// chứa
																		// các
																		// lá
																		// bài
																		// tạm
																		// để
																		// so
																		// sánh
		Collections.sort(baitrentay, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue().compareTo(rhs.getIntegerValue());
			}
		});

		int i = 0;
		baiMau.add(baitrentay.get(0));
		for (i = 1; i < baitrentay.size(); i++) {
			if (baitrentay.get(i).getIntegerValue() != baiMau.get(0)
					.getIntegerValue()) {
				baiMau.add(baitrentay.get(i));
				break;
			}
		}

		// Starting at index 2 is enough on a sorted list: index 0 is the first pick and index 1 is
		// either that value or the second pick.
		for (i = 2; i < baitrentay.size(); i++) {
			if (baitrentay.get(i).getIntegerValue() != baiMau.get(1)
					.getIntegerValue()
					&& baitrentay.get(i).getIntegerValue() != baiMau.get(0)
							.getIntegerValue()) {
				baiMau.add(baitrentay.get(i));
				break;
			}
		}
		baitrentay.removeAll(baiMau);

		if (baiMau.size() != 3) {
			baiMau = null;
		}
		return baiMau;
	}

	/**
	 * Scores five same-suit cards in consecutive values as 476 plus a high value, or 0. It works
	 * on a clone, so the caller's order is kept.
	 */
	public static int checkThungPhaSanh(ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> baiTest = new ArrayList<PlayingCard>();
		baiTest = (ArrayList<PlayingCard>) baitrentay.clone();
		int check = 0;
		int count = 0;
		if (checkSanh(baiTest) != 0) {
			Collections.sort(baiTest, new Comparator<PlayingCard>() {
				@Override
				public int compare(final PlayingCard lhs, final PlayingCard rhs) {
					return lhs.getIntegerValue().compareTo(
							rhs.getIntegerValue());
				}
			});
			// After the value sort, check counts following cards sharing card i's suit, stopping
			// at the first change; exactly 4 means five in a row of one suit, which for a
			// five-card group is the whole group.
			for (int i = 0; i < baiTest.size(); i++) {
				for (int j = i + 1; j < baiTest.size(); j++) {
					if (baiTest.get(i).getSuitInVietnamese() == baiTest.get(j)
							.getSuitInVietnamese()) {
						check++;
					} else {
						break;
					}
				}
				if (check != 4) {
					check = 0;
				}
				if (check == 4) {
					// A card valued 14 after index 0 with a 5 at index 3 scores as 5, with a 13 at
					// index 3 as 14; otherwise the fifth card of the run gives the value. Example:
					// 9,10,11,12,13 of one suit scores 13 + 476 = 489, and 10 to 14 scores 490.
					if (checkA(baiTest) > 0
							&& baiTest.get(3).getIntegerValue() == 5) {
						count = 5;
					} else if (checkA(baiTest) > 0
							&& baiTest.get(3).getIntegerValue() == 13) {
						count = 14;
					} else {
						count = baiTest.get(i + 4).getIntegerValue();
					}
					break;
				}
			}
			if (check == 4) {
				return count + 476;
			} else
				return 0;

		}
		return 0;
	}

	/**
	 * Sorts the caller's list by value and scores four of one value as 408 plus that value, or 0.
	 * Example: 7,7,7,7,12 gives 415.
	 */
	public static int checkTuQuy(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		int count = 0;
		Collections.sort(baitrentay, new Comparator<PlayingCard>() {
			public int compare(PlayingCard first, PlayingCard second) {
				int rankCompare = first.getIntegerValue().compareTo(
						second.getIntegerValue());
				return rankCompare;
			}
		});

		// A run longer than four counts above 3 at its first card and is reset, then matches at
		// its second card.
		for (int i = 0; i < baitrentay.size(); i++) {
			for (int j = i + 1; j < baitrentay.size(); j++) {
				if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j)
						.getIntegerValue()) {
					check++;
				} else {
					break;
				}
			}
			if (check != 3) {
				check = 0;
			}
			if (check == 3) {
				count = baitrentay.get(i).getIntegerValue();
				break;
			}
		}
		if (check == 3) {
			return count + 408;
		} else
			return 0;
	}

	/**
	 * Scores three of one value plus a pair of another as 340 plus the triple's value, or 0; works
	 * on a clone so the caller's list is not reordered.
	 */
	public static int checkCuLu(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		int count = 0;
		ArrayList<PlayingCard> baiTemp = new ArrayList<PlayingCard>();
		baiTemp = (ArrayList<PlayingCard>) baitrentay.clone();
		ArrayList<PlayingCard> baiSam = new ArrayList<PlayingCard>();
		Collections.sort(baiTemp, new Comparator<PlayingCard>() {
			public int compare(PlayingCard first, PlayingCard second) {
				int rankCompare = first.getIntegerValue().compareTo(
						second.getIntegerValue());
				return rankCompare;
			}

		});
		// Exact-count scan for three of one value; count keeps that value and the three cards are
		// set aside.
		for (int i = 0; i < baiTemp.size(); i++) {
			for (int j = i + 1; j < baiTemp.size(); j++) {
				if (baiTemp.get(i).getIntegerValue() == baiTemp.get(j)
						.getIntegerValue()) {
					check++;
				} else {
					break;
				}
			}
			if (check != 2) {
				check = 0;
			}
			if (check == 2) {
				count = baiTemp.get(i).getIntegerValue();
				baiSam.add(baiTemp.get(i));
				baiSam.add(baiTemp.get(i + 1));
				baiSam.add(baiTemp.get(i + 2));
				break;
			}
		}
		// Removing the triple lets the next scan look only at the other cards.
		baiTemp.removeAll(baiSam);
		// check is not reset here, so after a triple it is 2 and the first later card equal to its
		// neighbour lifts it to 3. Example: 4,4,4,9,9 leaves 9,9, reaches 3 and scores 344;
		// 4,4,4,9,10 stays at 2 and scores 0.
		for (int i = 0; i < baiTemp.size(); i++) {
			for (int j = i + 1; j < baiTemp.size(); j++) {
				if (baiTemp.get(i).getIntegerValue() == baiTemp.get(j)
						.getIntegerValue()) {
					check++;
				} else {
					break;
				}
			}
			if (check == 3) {
				break;
			}
		}

		if (check == 3) {
			return count + 340;
		} else
			return 0;
	}

	/**
	 * Sorts the caller's list in the same suit-then-toString order as getThung and scores five
	 * same-suit cards as 272 plus the value of the run's fifth card, the highest since same-suit
	 * cards are value-ordered; 0 otherwise.
	 */
	public static int checkThung(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		int count = 0;
		Collections.sort(baitrentay, new Comparator<PlayingCard>() {
			@Override
			public int compare(final PlayingCard first,
					final PlayingCard second) {
				if (first.getSuit() == second.getSuit()) {
					return first.getIntegerValue().compareTo(
							second.getIntegerValue());
				}
				return first.toString().compareTo(second.toString());
			}

		});
		for (int i = 0; i < baitrentay.size(); i++) {
			for (int j = i + 1; j < baitrentay.size(); j++) {
				if (baitrentay.get(i).getSuitInVietnamese() == baitrentay.get(j)
						.getSuitInVietnamese()) {
					check++;
				} else {
					break;
				}
			}
			if (check != 4) {
				check = 0;
			}
			if (check == 4) {
				count = baitrentay.get(i + 4).getIntegerValue();
				break;
			}
		}

		if (check == 4) {
			return count + 272;
		} else
			return 0;
	}

	/**
	 * Sorts the caller's list by value and scores a run of five consecutive values as 204 plus its
	 * high value, or 0. Steps are counted as in getSanh: gaps over 1 restart the run and equal
	 * values add 0.
	 */
	public static int checkSanh(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		ArrayList<PlayingCard> baiSanh = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baiSanhTemp = new ArrayList<PlayingCard>();
		int count = 0;
		int sum = 0;
		Collections.sort(baitrentay, new Comparator<PlayingCard>() { // sắp xếp
																		// bài
																		// trên
																		// tay
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}
				});
		// Index of the first card valued 14, or 0 when there is none; only a positive index
		// selects the five-card branch that lets that card sit at either end.
		check = checkA(baitrentay);
		if (baitrentay.size() == 5) {
			if (check > 0) {
				for (int i = 0; i < baitrentay.size() - 1; i++) {
					if (baitrentay.get(i + 1).getIntegerValue()
							- baitrentay.get(i).getIntegerValue() > 1) {
						count = 0;
						baiSanhTemp.clear();
					}

					else {

						count = count + baitrentay.get(i + 1).getIntegerValue()
								- baitrentay.get(i).getIntegerValue();

						if (baitrentay.get(i + 1).getIntegerValue()
								- baitrentay.get(i).getIntegerValue() == 1) {
							baiSanhTemp.add(baitrentay.get(i));
							// In the branch with a 14 the run is closed two cards before the end,
							// keeping the 14 out of the counted steps. Example: 2,3,4,5,14
							// collects 2,3,4,5 with count 4 and the 4 at index 2 returns 209;
							// 10,11,12,13,14 collects 10 to 13 and the 12 at index 2 returns 218.
							if (i == baitrentay.size() - 3) {
								baiSanhTemp.add(baitrentay.get(i + 1));
								count++;
							}
						}
					}
					if (count == 4) {
						if (baiSanhTemp.get(2).getIntegerValue() == 4) {
							return 209;
						} else if (baiSanhTemp.get(2).getIntegerValue() == 12) {
							return 218;
						}
					} 
				}
			} else {
				// Without a 14 the last step adds the final card and lifts count to 5, and the
				// fifth collected card gives the high value. Example: 5,6,7,8,9 returns 9 + 204 =
				// 213.
				for (int i = 0; i < baitrentay.size() - 1; i++) {
					if (baitrentay.get(i + 1).getIntegerValue()
							- baitrentay.get(i).getIntegerValue() > 1) {
						count = 0;
						baiSanh.clear();
					} else {
						count = count + baitrentay.get(i + 1).getIntegerValue()
								- baitrentay.get(i).getIntegerValue();

						if (baitrentay.get(i + 1).getIntegerValue()
								- baitrentay.get(i).getIntegerValue() == 1) {
							baiSanh.add(baitrentay.get(i));
							if (i == baitrentay.size() - 2) // đối vs bài sảnh
															// hơi bôt thì cần dk
															// này (thêm bài đổ
															// này vào)
							{
								baiSanh.add(baitrentay.get(i + 1));
								count++;
							}
						}
					}
					if (count == 5) {
						count = baiSanh.get(4).getIntegerValue();
						return count + 204;
					} 
				}

			}
		} else {
			// Groups not of five cards: count 4 with at least two cards still ahead, or count 5
			// from the last-step addition, returns 204 plus the value of card i+1. A three- or
			// four-card group reaches neither, so it scores 0 here.
			for (int i = 0; i < baitrentay.size() - 1; i++) {
				if (baitrentay.get(i + 1).getIntegerValue()
						- baitrentay.get(i).getIntegerValue() > 1) {
					count = 0;
					baiSanh.clear();
				} else {
					count = count + baitrentay.get(i + 1).getIntegerValue()
							- baitrentay.get(i).getIntegerValue();

					if (baitrentay.get(i + 1).getIntegerValue()
							- baitrentay.get(i).getIntegerValue() == 1) {
						baiSanh.add(baitrentay.get(i));
						if (i == baitrentay.size() - 2) // đối vs bài sảnh hơi
														// bôt thì cần dk này
														// (thêm bài đổ này vào)
						{
							baiSanh.add(baitrentay.get(i + 1));
							count++;
						}
					}
				}
				if ((count == 4 && i < baitrentay.size() - 2) || count == 5) {
					count = baitrentay.get(i + 1).getIntegerValue();
					return count + 204;
				} 
			}

		}
		// Reached only when no run was found, so 0 is returned.
		if (sum <= 0) {
			sum = 0;
		}
		return sum;

	}

	/**
	 * Sorts the caller's list and scores three of one value as 136 plus that value, or 0; four of
	 * a value also matches, at its second card.
	 */
	public static int checkSamCo(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		int count = 0;
		Collections.sort(baitrentay, new Comparator<PlayingCard>() {
			public int compare(PlayingCard first, PlayingCard second) {
				int rankCompare = first.getIntegerValue().compareTo(
						second.getIntegerValue());
				return rankCompare;
			}

		});
		for (int i = 0; i < baitrentay.size(); i++) {
			for (int j = i + 1; j < baitrentay.size(); j++) {
				if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j)
						.getIntegerValue()) {
					check++;
				} else {
					break;
				}
			}
			if (check != 2) {
				check = 0;
			}
			if (check == 2) {
				count = baitrentay.get(i).getIntegerValue(); // neu la cay sam
																// (> co) thi
																// count = gia
																// tri con
				break;
			}

		}

		if (check != 2) {
			return 0;
		}
		return count + 136; // tra gia tri co của bai
	}

	/**
	 * Scores two pairs of different values as 68 plus the higher pair's value, or 0, working on a
	 * clone.
	 */
	public static int checkThu(ArrayList<PlayingCard> baitrentay1) {
		ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();
		baitrentay = (ArrayList<PlayingCard>) baitrentay1.clone();
		ArrayList<PlayingCard> baitthu = new ArrayList<PlayingCard>(); // mảng
																		// chứa
																		// các
																		// lá
																		// bài
																		// tạm
																		// để
																		// so
																		// sánh
		int check = 0;
		Collections.sort(baitrentay, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue().compareTo(rhs.getIntegerValue());
			}

		});
		// Lowest pair first, then the lowest pair of another value among the rest.
		for (int i = 0; i < baitrentay.size() - 1; i++) {

			if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i)
					.getIntegerValue()) {
				baitthu.add(baitrentay.get(i));
				baitthu.add(baitrentay.get(i + 1));
				check++;
				break;
			}
		}

		baitrentay.removeAll(baitthu);
		for (int i = 0; i < baitrentay.size() - 1; i++) {
			if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i)
					.getIntegerValue()
					&& baitrentay.get(i).getIntegerValue() != baitthu.get(0)
							.getIntegerValue()) {
				baitthu.add(baitrentay.get(i));
				baitthu.add(baitrentay.get(i + 1));
				check++;
				break;
			}
		}
		baitrentay.removeAll(baitthu);
		// The pairs move to the end: with five cards the list becomes extra card, low pair, high
		// pair, so index 3 holds the higher pair. Example: 3,3,8,8,13 becomes 13,3,3,8,8 and
		// scores 8 + 68 = 76.
		baitrentay.addAll(baitthu);

		if (check == 2) {

			return baitrentay.get(3).getIntegerValue() + 68;
		} else
			return 0;
	}

	// check đôi
	public static int checkDoi(ArrayList<PlayingCard> baitrentay) {
		int check = 0;
		int count = 0;
		Collections.sort(baitrentay, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue().compareTo(rhs.getIntegerValue());
			}

		});
		// Sorts the caller's list and returns the lowest adjacent pair's value itself, with no
		// band offset, or 0; two pairs or three of a value also give a positive result, which
		// getMark reaches only after the higher checks fail.
		for (int i = 0; i < baitrentay.size() - 1; i++) {
			if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i)
					.getIntegerValue()) {
				check++;
				count = baitrentay.get(i).getIntegerValue();
				break;
			}
		}

		if (check == 1) {
			return count + 0;
		} else
			return 0;
	}

	// ham check bai A
	private static int checkA(ArrayList<PlayingCard> baitrentay) {
		// Sorts the caller's list and returns the index of the first card valued 14, or 0 when
		// none; a 14 at index 0 also gives 0, and callers test for a value above 0.
		int vitria = 0;
		Collections.sort(baitrentay, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue().compareTo(rhs.getIntegerValue());
			}

		});
		for (int i = 0; i < baitrentay.size(); i++) {
			if (baitrentay.get(i).getIntegerValue() == 14) { // trả về vị trí
																// của bài A
				vitria = i;
				return vitria;
			}
		}

		return vitria;
	}

	// ham xep chi tong quat
	public ArrayList<PlayingCard> XepChi(ArrayList<PlayingCard> baitrentay) {
		// Tries the seven extractors in shuffled order on fresh clones of the hand until one gives
		// a chi3 whose leftover split passes both order checks, then rewrites baitrentay as chi1,
		// chi2, chi3. After seven failures the lists are emptied and baitrentay is returned as
		// given.
		int count = 0;
		ArrayList<PlayingCard> chi3 = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> chi2 = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> chi1 = new ArrayList<PlayingCard>();
		ArrayList<Integer> listRandom = new ArrayList<Integer>();
		listRandom.clear();
		// Values 0 to 6 select getDoi, getThu, getSamCo, getSanh, getThung, getCuLu and getTuQuy;
		// shuffling them varies which pattern is tried first.
		for (int i = 0; i < 7; i++) {
			listRandom.add(i);
		}
		Collections.shuffle(listRandom);

		while (true) {
			// Each try starts from a new clone because the extractors sort and remove from their
			// list, so a failed try leaves baitrentay untouched.
			ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
			baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
			int randomValue = listRandom.get(count);
			System.out.println("baitrentay1===>" + baitrentay1);
			count++;
			if (randomValue == 6) {
				chi3 = getTuQuy(baitrentay1);
			} else if (randomValue == 5) {
				chi3 = getCuLu(baitrentay1);
			} else if (randomValue == 4) {
				chi3 = getThung(baitrentay1);
			} else if (randomValue == 3) {
				chi3 = getSanh(baitrentay1);
			} else if (randomValue == 2) {
				chi3 = getSamCo(baitrentay1);
			} else if (randomValue == 1) {
				chi3 = getThu(baitrentay1);
			} else if (randomValue == 0) {
				chi3 = getDoi(baitrentay1);
			}

			System.out.println("chi3===>" + chi3);
			// A null chi3 means the chosen extractor found nothing, and the try is skipped.
			if (chi3 != null) {
				// With a 13-card hand, chi3 takes five, getMauThau takes three for chi1, and the
				// five left become chi2.
				chi1 = getMauThau(baitrentay1);
				chi2 = baitrentay1;
				// Accepted only when chi3 is not below chi2 per sosanhChi2 and chi2 beats chi1 per
				// sosanhChi2Chi1; both comparisons sort the lists they receive.
				if (sosanhChi3Chi2(chi3, chi2) && sosanhChi2Chi1(chi2, chi1)) {
					break;
				}
			}

			// All seven tried: the lists are emptied so the check below leaves baitrentay
			// unchanged.
			if (count == 7) {
				chi1.clear();
				chi2.clear();
				if (chi3 != null) {
					chi3.clear();
				}
				break;
			}
		}
		// Writes the result into the caller's list, so indices 0 to 2, 3 to 7 and 8 to 12 hold
		// chi1, chi2 and chi3, the layout doichi and the mauBinh* methods read.
		if (chi3 != null && chi3.size() > 0 && chi2.size() > 0 && chi1.size() > 0) {
			baitrentay.clear();
			baitrentay.addAll(chi1);
			baitrentay.addAll(chi2);
			baitrentay.addAll(chi3);
		}
		return baitrentay;
	}

	/**
	 * Tries the checks from the highest band down and returns the first positive score, or 0; the
	 * bands start at 476, 408, 340, 272, 204, 136 and 68, and a lone pair scores its bare value.
	 * Each matching check runs twice, and several checks sort chiTrenTay in place, so its order
	 * changes as a side effect.
	 */
	public int getMark(ArrayList<PlayingCard> chiTrenTay) {
		int mark = 0;
		if (checkThungPhaSanh(chiTrenTay) > 0) {
			mark = checkThungPhaSanh(chiTrenTay);
		} else if (checkTuQuy(chiTrenTay) > 0) {
			mark = checkTuQuy(chiTrenTay);
		} else if (checkCuLu(chiTrenTay) > 0) {
			mark = checkCuLu(chiTrenTay);
		} else if (checkThung(chiTrenTay) > 0) {
			mark = checkThung(chiTrenTay);
		} else if (checkSanh(chiTrenTay) > 0) {
			mark = checkSanh(chiTrenTay);
		} else if (checkSamCo(chiTrenTay) > 0) {
			mark = checkSamCo(chiTrenTay);
		} else if (checkThu(chiTrenTay) > 0) {
			mark = checkThu(chiTrenTay);
		} else if (checkDoi(chiTrenTay) > 0) {
			mark = checkDoi(chiTrenTay);
		}
		return mark;
	}

	// ham so sanh chi3 voi chi2
	public boolean sosanhChi3Chi2(ArrayList<PlayingCard> chi3,
			ArrayList<PlayingCard> chi2) {
		// True when sosanhChi2(chi3, chi2) gives "Thắng" or "Hòa", so a tie still counts as chi3
		// not below chi2; any other string gives false.
		String result = "";
		boolean ok = false;
		result = sosanhChi2(chi3, chi2);
		if (result.equalsIgnoreCase("Thắng") || result.equalsIgnoreCase("Hòa")) {
			ok = true;
		} else if (result.equalsIgnoreCase("Thua")) {
			ok = false;
		}
		return ok;
	}

	// ham so sanh chi2 voi chi1
	public boolean sosanhChi2Chi1(ArrayList<PlayingCard> chi2,
			ArrayList<PlayingCard> chi1) {

		// Compares a five-card chi2 with a three-card chi1 by getMark; a higher chi2 mark gives
		// true, a higher chi1 mark false, and equal marks go to the tie-breaks below, where a full
		// tie gives true.
		boolean ok;
		int mark1 = 0, mark2 = 0;
		mark1 = getMark(chi1);
		mark2 = getMark(chi2);
		if (mark2 > mark1) {
			ok = true;
		} else if (mark2 == mark1 && mark1 > 0) {
			// Equal positive marks: getDoi returns each group with its pair first, the pair cards
			// are dropped, and chi2's highest remaining card must be at least chi1's one remaining
			// card. Example: chi2 3,5,9,9,12 against chi1 9,9,13 compares 12 with 13, so false.
			ArrayList<PlayingCard> chi12Temp = new ArrayList<PlayingCard>();
			ArrayList<PlayingCard> chi22Temp = new ArrayList<PlayingCard>();
			chi12Temp = getDoi(chi1);
			chi22Temp = getDoi(chi2);
			chi12Temp.remove(0);
			chi12Temp.remove(0);
			chi22Temp.remove(0);
			chi22Temp.remove(0);
			Collections.sort(chi22Temp, new Comparator<PlayingCard>() {
				@Override
				public int compare(PlayingCard lhs, PlayingCard rhs) {
					return lhs.getIntegerValue().compareTo(
							rhs.getIntegerValue());
				}

			});

			if (chi22Temp.get(2).getIntegerValue() >= chi12Temp.get(0)
					.getIntegerValue()) {
				ok = true;
			} else {

				ok = false;
			}

		} else if (mark1 == mark2 && mark2 == 0) {
			{
				// No pattern on either side: chi2's three highest, indices 4, 3, 2, are compared
				// against chi1's 2, 1, 0 from the top. These names alias the caller's lists, so
				// both are re-sorted. Example: chi2 2,5,8,11,13 against chi1 3,9,13 ties at 13 and
				// wins with 11 over 9.
				ArrayList<PlayingCard> chi12Temp = new ArrayList<PlayingCard>();
				ArrayList<PlayingCard> chi22Temp = new ArrayList<PlayingCard>();
				chi12Temp = chi1;
				chi22Temp = chi2;
				Collections.sort(chi22Temp, new Comparator<PlayingCard>() {
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});
				Collections.sort(chi12Temp, new Comparator<PlayingCard>() {
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});

				if (chi22Temp.get(4).getIntegerValue() > chi12Temp.get(2)
						.getIntegerValue()) {
					ok = true;
				} else if (chi22Temp.get(4).getIntegerValue() == chi12Temp.get(
						2).getIntegerValue()) {
					if (chi22Temp.get(3).getIntegerValue() > chi12Temp.get(1)
							.getIntegerValue()) {
						ok = true;
					} else if (chi22Temp.get(3).getIntegerValue() < chi12Temp
							.get(1).getIntegerValue()) {
						ok = false;
					} else if (chi22Temp.get(3).getIntegerValue() == chi12Temp
							.get(1).getIntegerValue()) {
						if (chi22Temp.get(2).getIntegerValue() >= chi12Temp
								.get(0).getIntegerValue()) {
							ok = true;
						} else {
							ok = false;
						}
					} else {
						ok = false;
					}
				} else if (chi22Temp.get(4).getIntegerValue() < chi12Temp.get(2)
						.getIntegerValue()) {
					ok = false;
				} else {
					ok = false;
				}

			}

		} else if (mark1 > mark2) {
			ok = false;
		} else {

			ok = false;
		}

		return ok;
	}

	// ham so sanh chi 1 (3 la)
	public String sosanhChi1(ArrayList<PlayingCard> chi11,
			ArrayList<PlayingCard> chi21) {

		// Compares two three-card groups, returning "Thắng" when the first ranks higher, "Thua"
		// when lower and "Hòa" when level; both lists are sorted by value in place first.
		Collections.sort(chi11, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue().compareTo(rhs.getIntegerValue());
			}

		});
		Collections.sort(chi21, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue().compareTo(rhs.getIntegerValue());
			}

		});
		int mark1 = 0, mark2 = 0;
		mark1 = getMark(chi11);
		mark2 = getMark(chi21);
		// No pattern: the highest, middle, then lowest values decide. Example: 4,9,13 against
		// 6,8,13 ties at 13 and wins with 9 over 8.
		if (mark1 == mark2 && mark1 == 0) {
			if (chi11.get(2).getIntegerValue() > chi21.get(2)
					.getIntegerValue()) {
				return "Thắng";
			} else if (chi11.get(2).getIntegerValue() < chi21.get(2)
					.getIntegerValue()) {
				return "Thua";
			} else if (chi11.get(2).getIntegerValue() == chi21.get(2)
					.getIntegerValue()) {
				if (chi11.get(1).getIntegerValue() > chi21.get(1)
						.getIntegerValue()) {
					return "Thắng";
				} else if (chi11.get(1).getIntegerValue() < chi21.get(1)
						.getIntegerValue()) {
					return "Thua";
				} else if (chi11.get(1).getIntegerValue() == chi21.get(1)
						.getIntegerValue()) {
					if (chi11.get(0).getIntegerValue() > chi21.get(0)
							.getIntegerValue()) {
						return "Thắng";
					} else if (chi11.get(0).getIntegerValue() < chi21.get(0)
							.getIntegerValue()) {
						return "Thua";
					} else if (chi11.get(0).getIntegerValue() == chi21.get(0)
							.getIntegerValue()) {
						return "Hòa";
					}
				}
			}

		}
		// Same positive mark: the total of the three values decides. Example: 4,9,9 against 9,9,13
		// sums 22 against 31, giving "Thua".
		if (mark1 == mark2 && mark1 > 0) {
			int sum1 = 0;
			int sum2 = 0;

			for (int i = 0; i < chi11.size(); i++) {
				sum1 = sum1 + chi11.get(i).getIntegerValue();
				sum2 = sum2 + chi21.get(i).getIntegerValue();
			}
			if (sum1 == sum2) {
				return "Hòa";
			} else if (sum1 > sum2) {
				return "Thắng";
			} else if (sum1 < sum2) {
				return "Thua";
			}
		}
		if (mark1 > mark2) {
			return "Thắng";
		} else if (mark1 < mark2) {
			return "Thua";
		} else {
			return "Thua";
		}
	}

	// ham so sanh chi 2
	public String sosanhChi2(ArrayList<PlayingCard> chi12,
			ArrayList<PlayingCard> chi22) {

		// Compares two five-card groups with the same result strings as sosanhChi1. Both lists are
		// sorted by value first, which the index-based tie-breaks below rely on.
		Collections.sort(chi12, new Comparator<PlayingCard>() { // sắp xếp bài
																// trên tay
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});
		Collections.sort(chi22, new Comparator<PlayingCard>() {
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue().compareTo(rhs.getIntegerValue());
			}

		});

		int mark1 = 0, mark2 = 0;
		mark1 = getMark(chi12);
		mark2 = getMark(chi22);

		// Both in the top band: the marks alone decide.
		if ((mark2 > 476) && (mark1 > 476)) {

			if (mark1 == mark2) {
				return "Hòa";
			} else if (mark1 > mark2) {
				return "Thắng";
			} else if (mark1 < mark2) {
				return "Thua";
			}
		}
		// Different marks are settled here, so every branch below only sees equal marks.
		if (mark1 > mark2) {
			return "Thắng";
		} else if (mark1 < mark2) {
			return "Thua";
		}
		// Equal marks above 272: the remaining cards are compared from index 3 down to 0.
		if ((mark2 > 272) && (mark1 > 272)) {
			if (mark1 > mark2) {
				return "Thắng";
			} else if (mark1 < mark2) {
				return "Thua";
			} else if (mark1 == mark2) {
				if (chi12.get(3).getIntegerValue() > chi22.get(3)
						.getIntegerValue()) {
					return "Thắng";
				} else if (chi12.get(3).getIntegerValue() < chi22.get(3)
						.getIntegerValue()) {
					return "Thua";
				} else if (chi12.get(3).getIntegerValue() == chi22.get(3)
						.getIntegerValue()) {
					if (chi12.get(2).getIntegerValue() > chi22.get(2)
							.getIntegerValue()) {
						return "Thắng";
					} else if (chi12.get(2).getIntegerValue() < chi22.get(2)
							.getIntegerValue()) {
						return "Thua";
					} else if (chi12.get(2).getIntegerValue() == chi22.get(2)
							.getIntegerValue()) {
						if (chi12.get(1).getIntegerValue() > chi22.get(1)
								.getIntegerValue()) {
							return "Thắng";
						} else if (chi12.get(1).getIntegerValue() < chi22.get(1)
								.getIntegerValue()) {
							return "Thua";
						} else if (chi12.get(1).getIntegerValue() == chi22.get(
								1).getIntegerValue()) {
							if (chi12.get(0).getIntegerValue() > chi22.get(0)
									.getIntegerValue()) {
								return "Thắng";
							} else if (chi12.get(0).getIntegerValue() < chi22
									.get(0).getIntegerValue()) {
								return "Thua";
							} else if (chi12.get(0).getIntegerValue() == chi22
									.get(0).getIntegerValue()) {
								return "Hòa";
							}
						}
					}
				}

			}
		}
		// Equal marks above 204 are treated as level.
		if (mark2 > 204 && mark1 > 204) {
			if (mark1 > mark2) {
				return "Thắng";
			} else if (mark1 < mark2) {
				return "Thua";
			} else if (mark1 == mark2) {
				return "Hòa";
			}
		}
		// Equal marks above 68: getThu rebuilds each group, and for five-card two-pair groups its
		// result is low pair, high pair, extra card, so index 0 compares the lower pairs and index
		// 4 the extra cards. Example: 3,3,8,8,13 against 2,5,5,8,8 gives "Thua" on 3 against 5.
		if (mark1 > 68 && mark2 > 68) {
			if (mark1 > mark2) {
				return "Thắng";
			} else if (mark1 < mark2) {
				return "Thua";
			} else if (mark1 == mark2) {
				ArrayList<PlayingCard> chi12Temp = new ArrayList<PlayingCard>();
				ArrayList<PlayingCard> chi22Temp = new ArrayList<PlayingCard>();
				chi12Temp = getThu(chi12);
				chi22Temp = getThu(chi22);

				if (chi12Temp.get(0).getIntegerValue() > chi22Temp.get(0)
						.getIntegerValue()) {
					return "Thắng";
				} else if (chi12Temp.get(0).getIntegerValue() < chi22Temp
						.get(0).getIntegerValue()) {
					return "Thua";
				} else if (chi12Temp.get(0).getIntegerValue() == chi22Temp.get(0)
						.getIntegerValue()) {
					if (chi12Temp.get(4).getIntegerValue() > chi22Temp.get(4)
							.getIntegerValue()) {
						return "Thắng";
					} else if (chi12Temp.get(4).getIntegerValue() < chi22Temp
							.get(4).getIntegerValue()) {
						return "Thua";
					} else if (chi12Temp.get(4).getIntegerValue() == chi22Temp
							.get(4).getIntegerValue()) {
						return "Hòa";
					}

				}
			}

		}
		// Equal pair marks: getDoi puts the pair first, the pair is dropped, and sosanhChi1
		// compares the three remaining cards.
		if (mark1 > 0 && mark2 > 0) {
			if (mark1 > mark2) {
				return "Thắng";
			} else if (mark1 < mark2) {
				return "Thua";
			} else if (mark1 == mark2) {
				ArrayList<PlayingCard> chi12Temp = new ArrayList<PlayingCard>();
				ArrayList<PlayingCard> chi22Temp = new ArrayList<PlayingCard>();
				chi12Temp = getDoi(chi12);
				chi22Temp = getDoi(chi22);
				chi12Temp.remove(0);
				chi12Temp.remove(0);
				chi22Temp.remove(0);
				chi22Temp.remove(0);
				return sosanhChi1(chi12Temp, chi22Temp);

			}
		}
		// No pattern on either side: values are compared from the highest, index 4, down to index
		// 0.
		if (mark1 == mark2 && mark1 == 0) {
			System.out.println("mark1==mark2==0" + chi12.size());
			System.out.println("mark1==mark2==0" + chi22.size());
			if (chi12.get(4).getIntegerValue() > chi22.get(4).getIntegerValue()) {
				return "Thắng";
			} else if (chi12.get(4).getIntegerValue() < chi22.get(4)
					.getIntegerValue()) {
				return "Thua";
			} else if (chi12.get(4).getIntegerValue() == chi22.get(4)
					.getIntegerValue()) {
				if (chi12.get(3).getIntegerValue() > chi22.get(3)
						.getIntegerValue()) {
					return "Thắng";
				} else if (chi12.get(3).getIntegerValue() < chi22.get(3)
						.getIntegerValue()) {
					return "Thua";
				} else if (chi12.get(3).getIntegerValue() == chi22.get(3)
						.getIntegerValue()) {
					if (chi12.get(2).getIntegerValue() > chi22.get(2)
							.getIntegerValue()) {
						return "Thắng";
					} else if (chi12.get(2).getIntegerValue() < chi22.get(2)
							.getIntegerValue()) {
						return "Thua";
					} else if (chi12.get(2).getIntegerValue() == chi22.get(2)
							.getIntegerValue()) {
						if (chi12.get(1).getIntegerValue() > chi22.get(1)
								.getIntegerValue()) {
							return "Thắng";
						} else if (chi12.get(1).getIntegerValue() < chi22.get(1)
								.getIntegerValue()) {
							return "Thua";
						} else if (chi12.get(1).getIntegerValue() == chi22.get(
								1).getIntegerValue()) {
							if (chi12.get(0).getIntegerValue() > chi22.get(0)
									.getIntegerValue()) {
								return "Thắng";
							} else if (chi12.get(0).getIntegerValue() < chi22
									.get(0).getIntegerValue()) {
								return "Thua";
							} else if (chi12.get(0).getIntegerValue() == chi22
									.get(0).getIntegerValue()) {
								return "Hòa";
							}
						}
					}
				}
			}

		}
		return "Thua";
	}

	// Doi cho chi 2 va chi 3
	public ArrayList<PlayingCard> doichi(ArrayList<PlayingCard> baitrentay) {
		// Swaps the two five-card groups of a 13-card arrangement: indices 3 to 7 and 8 to 12 are
		// removed and re-added in swapped order, leaving chi1 at 0 to 2.
		ArrayList<PlayingCard> chi2 = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> chi3 = new ArrayList<PlayingCard>();
		for (int i = 3; i < 8; i++) {
			chi2.add(baitrentay.get(i));
		}
		for (int i = 8; i < 13; i++) {
			chi3.add(baitrentay.get(i));
		}
		baitrentay.removeAll(chi2);
		baitrentay.removeAll(chi3);
		baitrentay.addAll(chi3);
		baitrentay.addAll(chi2);
		return baitrentay;
	}

	// ham check sanh 3 cay
	public boolean checkSanh3Cay(ArrayList<PlayingCard> baitrentay1) {
		// Tests the three lowest values of a sorted clone for consecutive values, with a 14 also
		// accepted above 2 and 3 or above 12 and 13. Example: 2,3,14 and 12,13,14 are true, 4,5,7
		// is false.
		ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();
		baitrentay = (ArrayList<PlayingCard>) baitrentay1.clone();
		Collections.sort(baitrentay, new Comparator<PlayingCard>() { // sắp xếp
																		// bài
																		// trên
																		// tay
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});
		if (baitrentay.get(2).getIntegerValue() == 14) {
			if (baitrentay.get(1).getIntegerValue() == 3
					&& baitrentay.get(0).getIntegerValue() == 2) {
				return true;
			} else if (baitrentay.get(1).getIntegerValue() == 13
					&& baitrentay.get(0).getIntegerValue() == 12) {
				return true;
			} else {
				return false;
			}

		} else if (baitrentay.get(2).getIntegerValue()
				- baitrentay.get(1).getIntegerValue() == 1
				&& baitrentay.get(1).getIntegerValue()
						- baitrentay.get(0).getIntegerValue() == 1) {
			return true;
		} else
			return false;

	}

	// check thung 3 cay
	public boolean checkThung3Cay(ArrayList<PlayingCard> baitrentay) {
		// True when the first three cards share getSuit(), compared with ==.
		if (baitrentay.get(2).getSuit() == baitrentay.get(1).getSuit()
				&& baitrentay.get(0).getSuit() == baitrentay.get(1).getSuit()) {
			return true;
		} else {
			return false;
		}
	}

	// mau binh sanh 3 cay
	public int mauBinh3Sanh(ArrayList<PlayingCard> baitrentay) {
		// Splits a 13-card arrangement at indices 3 and 8 and returns 10 when the first three pass
		// checkSanh3Cay and both five-card groups score above 204 in checkSanh; only the copies
		// are sorted.
		ArrayList<PlayingCard> chi1 = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> chi2 = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> chi3 = new ArrayList<PlayingCard>();
		for (int i = 0; i < 3; i++) {
			chi1.add(baitrentay.get(i));
		}
		for (int i = 3; i < 8; i++) {
			chi2.add(baitrentay.get(i));
		}
		for (int i = 8; i < 13; i++) {
			chi3.add(baitrentay.get(i));
		}
		int mark2 = checkSanh(chi2);
		int mark3 = checkSanh(chi3);
		if (checkSanh3Cay(chi1) && mark2 > 204 && mark3 > 204) {
			return 10;
		} else
			return 0;
	}

	// mau binh 3 thung tuong tu tren
	public int mauBinh3Thung(ArrayList<PlayingCard> baitrentay) {
		// Same split; returns 11 when the first three share a suit and both five-card groups score
		// above 272 in checkThung.
		ArrayList<PlayingCard> chi1 = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> chi2 = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> chi3 = new ArrayList<PlayingCard>();
		for (int i = 0; i < 3; i++) {
			chi1.add(baitrentay.get(i));
		}
		for (int i = 3; i < 8; i++) {
			chi2.add(baitrentay.get(i));
		}
		for (int i = 8; i < 13; i++) {
			chi3.add(baitrentay.get(i));
		}
		int mark2 = checkThung(chi2);
		int mark3 = checkThung(chi3);
		if (checkThung3Cay(chi1) && (mark2 > 272) && (mark3 > 272)) {
			return 11;
		} else
			return 0;
	}

	// mau binh 6 doi
	public int mauBinh6Doi(ArrayList<PlayingCard> baitrentay) {
		// Counts pairs on a value-sorted clone and returns 12 at six or more. Each of thirteen
		// passes looks for a later card equal to the card at position flag; on a match it counts a
		// pair and removes the matched card and the card at index 0, otherwise flag moves on.
		// Example: 5,5,5,5 matches twice, counting as two pairs.
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() { // sắp xếp
																		// bài
																		// trên
																		// tay
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});
		int flag = 0;
		int sodoi = 0;
		for (int i = 0; i < 13; i++) {
			boolean doi = false;
			for (int j = flag + 1; j < baitrentay1.size(); j++) {
				if (baitrentay1.get(flag).getIntegerValue() == baitrentay1
						.get(j).getIntegerValue()) {
					sodoi++;
					baitrentay1.remove(j);
					baitrentay1.remove(0);
					doi = true;
					break;
				}

			}
			if (doi == false) {
				flag++;
			}
		}
		if (sodoi >= 6) {
			return 12;
		}
		return 0;
	}

	// mau binh dong hoa
	public int mauBinhDongHoa(ArrayList<PlayingCard> baitrentay) {
		// Returns 13 when every one of the first thirteen cards has a getSuit_Integer() of 1 or 2,
		// or every one has 3 or 4; the list needs at least 13 cards.
		if (((baitrentay.get(0).getSuit_Integer() == 1 || baitrentay.get(0)
				.getSuit_Integer() == 2)
				&& (baitrentay.get(1).getSuit_Integer() == 1 || baitrentay
						.get(1).getSuit_Integer() == 2)
				&& (baitrentay.get(2).getSuit_Integer() == 1 || baitrentay
						.get(2).getSuit_Integer() == 2)
				&& (baitrentay.get(3).getSuit_Integer() == 1 || baitrentay
						.get(3).getSuit_Integer() == 2)
				&& (baitrentay.get(4).getSuit_Integer() == 1 || baitrentay
						.get(4).getSuit_Integer() == 2)
				&& (baitrentay.get(5).getSuit_Integer() == 1 || baitrentay
						.get(5).getSuit_Integer() == 2)
				&& (baitrentay.get(6).getSuit_Integer() == 1 || baitrentay
						.get(6).getSuit_Integer() == 2)
				&& (baitrentay.get(7).getSuit_Integer() == 1 || baitrentay
						.get(7).getSuit_Integer() == 2)
				&& (baitrentay.get(8).getSuit_Integer() == 1 || baitrentay
						.get(8).getSuit_Integer() == 2)
				&& (baitrentay.get(9).getSuit_Integer() == 1 || baitrentay
						.get(9).getSuit_Integer() == 2)
				&& (baitrentay.get(10).getSuit_Integer() == 1 || baitrentay
						.get(10).getSuit_Integer() == 2)
				&& (baitrentay.get(11).getSuit_Integer() == 1 || baitrentay
						.get(11).getSuit_Integer() == 2)
				&& (baitrentay.get(12).getSuit_Integer() == 1 || baitrentay
						.get(12).getSuit_Integer() == 2))
				|| ((baitrentay.get(0).getSuit_Integer() == 3 || baitrentay
						.get(0).getSuit_Integer() == 4)
						&& (baitrentay.get(1).getSuit_Integer() == 3 || baitrentay
								.get(1).getSuit_Integer() == 4)
						&& (baitrentay.get(2).getSuit_Integer() == 3 || baitrentay
								.get(2).getSuit_Integer() == 4)
						&& (baitrentay.get(3).getSuit_Integer() == 3 || baitrentay
								.get(3).getSuit_Integer() == 4)
						&& (baitrentay.get(4).getSuit_Integer() == 3 || baitrentay
								.get(4).getSuit_Integer() == 4)
						&& (baitrentay.get(5).getSuit_Integer() == 3 || baitrentay
								.get(5).getSuit_Integer() == 4)
						&& (baitrentay.get(6).getSuit_Integer() == 3 || baitrentay
								.get(6).getSuit_Integer() == 4)
						&& (baitrentay.get(7).getSuit_Integer() == 3 || baitrentay
								.get(7).getSuit_Integer() == 4)
						&& (baitrentay.get(8).getSuit_Integer() == 3 || baitrentay
								.get(8).getSuit_Integer() == 4)
						&& (baitrentay.get(9).getSuit_Integer() == 3 || baitrentay
								.get(9).getSuit_Integer() == 4)
						&& (baitrentay.get(10).getSuit_Integer() == 3 || baitrentay
								.get(10).getSuit_Integer() == 4)
						&& (baitrentay.get(11).getSuit_Integer() == 3 || baitrentay
								.get(11).getSuit_Integer() == 4)
						&& (baitrentay.get(12).getSuit_Integer() == 3 || baitrentay
								.get(12).getSuit_Integer() == 4))) {
			return 13;
		} else
			return 0;
	}

	// ham check mau binh dong hoa
	public boolean checkMauBinhDongHoa(ArrayList<PlayingCard> baitrentay) {
		// Same test as mauBinhDongHoa, returning true instead of 13; mauBinhSanhRongDongHoa uses
		// this form.
		if (((baitrentay.get(0).getSuit_Integer() == 1 || baitrentay.get(0)
				.getSuit_Integer() == 2)
				&& (baitrentay.get(1).getSuit_Integer() == 1 || baitrentay
						.get(1).getSuit_Integer() == 2)
				&& (baitrentay.get(2).getSuit_Integer() == 1 || baitrentay
						.get(2).getSuit_Integer() == 2)
				&& (baitrentay.get(3).getSuit_Integer() == 1 || baitrentay
						.get(3).getSuit_Integer() == 2)
				&& (baitrentay.get(4).getSuit_Integer() == 1 || baitrentay
						.get(4).getSuit_Integer() == 2)
				&& (baitrentay.get(5).getSuit_Integer() == 1 || baitrentay
						.get(5).getSuit_Integer() == 2)
				&& (baitrentay.get(6).getSuit_Integer() == 1 || baitrentay
						.get(6).getSuit_Integer() == 2)
				&& (baitrentay.get(7).getSuit_Integer() == 1 || baitrentay
						.get(7).getSuit_Integer() == 2)
				&& (baitrentay.get(8).getSuit_Integer() == 1 || baitrentay
						.get(8).getSuit_Integer() == 2)
				&& (baitrentay.get(9).getSuit_Integer() == 1 || baitrentay
						.get(9).getSuit_Integer() == 2)
				&& (baitrentay.get(10).getSuit_Integer() == 1 || baitrentay
						.get(10).getSuit_Integer() == 2)
				&& (baitrentay.get(11).getSuit_Integer() == 1 || baitrentay
						.get(11).getSuit_Integer() == 2)
				&& (baitrentay.get(12).getSuit_Integer() == 1 || baitrentay
						.get(12).getSuit_Integer() == 2))
				|| ((baitrentay.get(0).getSuit_Integer() == 3 || baitrentay
						.get(0).getSuit_Integer() == 4)
						&& (baitrentay.get(1).getSuit_Integer() == 3 || baitrentay
								.get(1).getSuit_Integer() == 4)
						&& (baitrentay.get(2).getSuit_Integer() == 3 || baitrentay
								.get(2).getSuit_Integer() == 4)
						&& (baitrentay.get(3).getSuit_Integer() == 3 || baitrentay
								.get(3).getSuit_Integer() == 4)
						&& (baitrentay.get(4).getSuit_Integer() == 3 || baitrentay
								.get(4).getSuit_Integer() == 4)
						&& (baitrentay.get(5).getSuit_Integer() == 3 || baitrentay
								.get(5).getSuit_Integer() == 4)
						&& (baitrentay.get(6).getSuit_Integer() == 3 || baitrentay
								.get(6).getSuit_Integer() == 4)
						&& (baitrentay.get(7).getSuit_Integer() == 3 || baitrentay
								.get(7).getSuit_Integer() == 4)
						&& (baitrentay.get(8).getSuit_Integer() == 3 || baitrentay
								.get(8).getSuit_Integer() == 4)
						&& (baitrentay.get(9).getSuit_Integer() == 3 || baitrentay
								.get(9).getSuit_Integer() == 4)
						&& (baitrentay.get(10).getSuit_Integer() == 3 || baitrentay
								.get(10).getSuit_Integer() == 4)
						&& (baitrentay.get(11).getSuit_Integer() == 3 || baitrentay
								.get(11).getSuit_Integer() == 4)
						&& (baitrentay.get(12).getSuit_Integer() == 3 || baitrentay
								.get(12).getSuit_Integer() == 4))) {
			return true;
		} else
			return false;
	}

	// mau binh sang rong
	public int mauBinhSangRong(ArrayList<PlayingCard> baitrentay) {
		// Returns 14 when a sorted clone rises by exactly 1 at every step over thirteen cards, so
		// all thirteen values are distinct and consecutive.
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() { // sắp xếp
																		// bài
																		// trên
																		// tay
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});
		if (baitrentay1.get(1).getIntegerValue()
				- baitrentay1.get(0).getIntegerValue() == 1
				&& baitrentay1.get(2).getIntegerValue()
						- baitrentay1.get(1).getIntegerValue() == 1
				&& baitrentay1.get(3).getIntegerValue()
						- baitrentay1.get(2).getIntegerValue() == 1
				&& baitrentay1.get(4).getIntegerValue()
						- baitrentay1.get(3).getIntegerValue() == 1
				&& baitrentay1.get(5).getIntegerValue()
						- baitrentay1.get(4).getIntegerValue() == 1
				&& baitrentay1.get(6).getIntegerValue()
						- baitrentay1.get(5).getIntegerValue() == 1
				&& baitrentay1.get(7).getIntegerValue()
						- baitrentay1.get(6).getIntegerValue() == 1
				&& baitrentay1.get(8).getIntegerValue()
						- baitrentay1.get(7).getIntegerValue() == 1
				&& baitrentay1.get(9).getIntegerValue()
						- baitrentay1.get(8).getIntegerValue() == 1
				&& baitrentay1.get(10).getIntegerValue()
						- baitrentay1.get(9).getIntegerValue() == 1
				&& baitrentay1.get(11).getIntegerValue()
						- baitrentay1.get(10).getIntegerValue() == 1
				&& baitrentay1.get(12).getIntegerValue()
						- baitrentay1.get(11).getIntegerValue() == 1) {
			return 14;
		} else
			return 0;
	}

	// ham check mau binh sang rong
	public boolean checkMauBinhSangRong(ArrayList<PlayingCard> baitrentay) {
		// Same test as mauBinhSangRong, returning a boolean for mauBinhSanhRongDongHoa.
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() { // sắp xếp
																		// bài
																		// trên
																		// tay
					@Override
					public int compare(PlayingCard lhs, PlayingCard rhs) {
						return lhs.getIntegerValue().compareTo(
								rhs.getIntegerValue());
					}

				});
		if (baitrentay1.get(1).getIntegerValue()
				- baitrentay1.get(0).getIntegerValue() == 1
				&& baitrentay1.get(2).getIntegerValue()
						- baitrentay1.get(1).getIntegerValue() == 1
				&& baitrentay1.get(3).getIntegerValue()
						- baitrentay1.get(2).getIntegerValue() == 1
				&& baitrentay1.get(4).getIntegerValue()
						- baitrentay1.get(3).getIntegerValue() == 1
				&& baitrentay1.get(5).getIntegerValue()
						- baitrentay1.get(4).getIntegerValue() == 1
				&& baitrentay1.get(6).getIntegerValue()
						- baitrentay1.get(5).getIntegerValue() == 1
				&& baitrentay1.get(7).getIntegerValue()
						- baitrentay1.get(6).getIntegerValue() == 1
				&& baitrentay1.get(8).getIntegerValue()
						- baitrentay1.get(7).getIntegerValue() == 1
				&& baitrentay1.get(9).getIntegerValue()
						- baitrentay1.get(8).getIntegerValue() == 1
				&& baitrentay1.get(10).getIntegerValue()
						- baitrentay1.get(9).getIntegerValue() == 1
				&& baitrentay1.get(11).getIntegerValue()
						- baitrentay1.get(10).getIntegerValue() == 1
				&& baitrentay1.get(12).getIntegerValue()
						- baitrentay1.get(11).getIntegerValue() == 1) {
			return true;
		} else
			return false;
	}

	/**
	 * 15 only when both whole-hand tests pass.
	 */
	public int mauBinhSanhRongDongHoa(ArrayList<PlayingCard> baitrentay) {
		if (checkMauBinhDongHoa(baitrentay) && checkMauBinhSangRong(baitrentay)) {
			return 15;
		} else
			return 0;
	}

	// ham tra ve diem cua cac mau binh
	public int getMarkMauBinh(ArrayList<PlayingCard> baitrentay) {
		// Runs every test in increasing code order, each later match overwriting the last, so the
		// highest matching code wins and 0 means none. Example: a hand passing mauBinhDongHoa and
		// mauBinhSangRong is set to 13, then 14, then 15.
		int mark = 0;
		if (mauBinh3Sanh(baitrentay) == 10) {
			mark = 10;
		}
		if (mauBinh3Thung(baitrentay) == 11) {
			mark = 11;
		}
		if (mauBinh6Doi(baitrentay) == 12) {
			mark = 12;
		}
		if (mauBinhDongHoa(baitrentay) == 13) {
			mark = 13;
		}
		if (mauBinhSangRong(baitrentay) == 14) {
			mark = 14;
		}
		if (mauBinhSanhRongDongHoa(baitrentay) == 15) {
			mark = 15;
		}
		return mark;
	}
}

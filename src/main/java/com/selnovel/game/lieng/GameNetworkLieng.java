/*
 * Decodes each game message from the server and routes it, by its evt field, to GameDataLieng, to
 * the active Lieng table or to a UI event. updateDataGame parses the JSON string once. For ctable,
 * stable and vtable it hands the object to GameDataLieng, then posts a UI-thread task that
 * repositions players and sets table properties from the nested data object. Most other events are
 * passed on only while the current table is a PlayTableLieng. The class is a lazily created
 * singleton, and its two helpers turn a JSON card array into ints and ints into PlayingCard
 * objects.
 */
package com.selnovel.game.lieng;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNetworkLieng {
	public static GameNetworkLieng instance;
	public static GameNetworkLieng getInstance() {
		if (instance == null) {
			instance = new GameNetworkLieng();
		}
		return instance;
	}
	/**
	 * Returns the user's current table only when it is a PlayTableLieng, and null otherwise,
	 * including when there is no table; the branches below test for null to drop events.
	 */
	static PlayTableLieng getPlayingtable() {
		if(User.getPlayingtable() instanceof PlayTableLieng)
		return (PlayTableLieng) User.getPlayingtable();
		return null;
		
	}
	
	/**
	 * A JSONException from bad text or a missing key jumps to the final catch and is only printed,
	 * so calls already made in a branch stay done.
	 */
	public void updateDataGame(String sJon) {
		final  JSONObject jobject;
		try {
			jobject = new JSONObject(sJon);
			String evt = jobject.getString("evt");
			LogUtil.getInstance().Log("langquat", "sJon=" + sJon);
			
			LogUtil.getInstance().Log("langquat", "Evt=" + evt);

			if (evt.equals("ctable")) // tạo bàn
			{
				// GameDataLieng gets the event on this thread before the UI task is posted.
				GameDataLieng.getInstance().cTable(jobject);
				// The data field holds a JSON string, so it is parsed again; its N, M, Id, AG and
				// V keys are read inside the task.
				final JSONObject data = new JSONObject(jobject.getString("data"));
				
				// The task runs later on the UI thread, where the outer catch no longer applies,
				// so it catches its own JSONException.
				getPlayingtable().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							
							getPlayingtable().updateAllPlayerPosition();
							
							getPlayingtable().setTableProperty(data.getString("N"),
									data.getInt("M"), data.getInt("Id"),
									data.getInt("AG"), data.getInt("V"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (evt.equals("stable")) {
				// Same flow as ctable: GameDataLieng first, then the same UI task.
				GameDataLieng.getInstance().sTable(jobject);
				final JSONObject data = new JSONObject(jobject.getString("data"));
				
				getPlayingtable().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							
							getPlayingtable().updateAllPlayerPosition();
							
							getPlayingtable().setTableProperty(data.getString("N"),
									data.getInt("M"), data.getInt("Id"),
									data.getInt("AG"), data.getInt("V"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} else if (evt.equals("jtable")) {
				// Without a Lieng table the join is only printed, not passed on.
				if (GameNetworkLieng.getPlayingtable() == null)
					System.out.println("jTableLieng");
				else {
					GameDataLieng.getInstance().jTable(jobject);
				}
			} else if (evt.equals("rtable")) {
				System.out.println("rTableLieng");
				// The empty statement after the null test drops the event when no Lieng table is
				// active; later branches use the same pattern.
				if (GameNetworkLieng.getPlayingtable() == null)
					;
				else {
					GameDataLieng.getInstance().rTable(jobject);
				}

			} else if (evt.equals("ltable")) {
				if (GameNetworkLieng.getPlayingtable() == null)
					;
				else {
					GameDataLieng.getInstance().lTable(jobject);
				}

			} else if (evt.equals("cctable")) {
				if (GameNetworkLieng.getPlayingtable() == null)
					;
				else {
					String sdata = jobject.getString("Name");
					Object[] ob_cctable = {null};
					// Names are compared ignoring case, so "Bob" and "bob" both make this user
					// host; the UI is then told with a null payload.
					if(sdata.equalsIgnoreCase(User.getInstance().getInGameName()))
					{
						GameDataLieng.getInstance().curuserishost=true;
					}else{
						GameDataLieng.getInstance().curuserishost=false;		
					}
					GameDataLieng.getInstance().raiseToUI(new DataUILieng(
							"cctable", sdata, null));
				}

			} else if (evt.equals("vtable")) {
				// vtable follows the ctable flow.
				GameDataLieng.getInstance().vaoPhongDangChoi(jobject);
				final JSONObject data = new JSONObject(jobject.getString("data"));
				
				getPlayingtable().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							
							getPlayingtable().updateAllPlayerPosition();
							
							getPlayingtable().setTableProperty(data.getString("N"),
									data.getInt("M"), data.getInt("Id"),
									data.getInt("AG"), data.getInt("V"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} else if (evt.equals("lc")) {
				if (getPlayingtable() == null)
					;
				else {
					// setRunning and updateIndexPlayerDevice are called before the cards are read;
					// Arr is a JSON array string of card codes, converted to ints and passed to
					// chiabai with the Dealer name.
					GameDataLieng.getInstance().setRunning();
					GameDataLieng.getInstance().updateIndexPlayerDevice();
					JSONArray arrCard= new JSONArray(jobject.getString("Arr"));
					int[] arrCardInt=fromJsonToArrayCard(arrCard);
					String nameTo=jobject.getString("Dealer");
					GameDataLieng.getInstance().chiabai(nameTo, arrCardInt);

				}
			} else if (evt.equals("am")) {
				if (getPlayingtable() == null)
					;
				else {
					GameDataLieng.getInstance().tangAG(jobject);
				}

			} else if (evt.equals("bm"))  //theo
			{
				if (getPlayingtable() == null)
					;
				else {
					System.out.println("networkLieng ==>> bm");
					GameDataLieng.getInstance().theo(jobject);
				}

			} else if (evt.equals("bd"))  // up
			{
				if (getPlayingtable() == null)
					;
				else {

					GameDataLieng.getInstance().up(jobject);
				}

			} else if (evt.equals("finish")) {
				if (getPlayingtable() == null)
					;
				else {
					GameDataLieng.getInstance().finishVan(jobject);
					System.out.println("finish van");
				}

			} else if (evt.equals("thongbao")) {
				// ignored

			} else if (evt.equals("0"))  // bi kich
			{
				if (getPlayingtable() == null)
					;
				else {
					
					GameDataLieng.getInstance().bikich(jobject);
				}

			} else if (evt.equals("chattable")) {
				if (getPlayingtable() == null)
					;
				else {
					// Empty chat text is dropped; otherwise the text is sent to the UI as payload
					// index 0, with the sender's Name.
					if (jobject.getString("Data").length() > 0) {

						Object[] ob_chattable = new Object[1];
						ob_chattable[0] = jobject.getString("Data");
						GameDataLieng.getInstance().raiseToUI(
								new DataUILieng("chattable", jobject
										.getString("Name"), ob_chattable));
					}
				}

			}
			else if (evt.equals("100"))  {
				// ignored

			} else if (evt.equals("schat")) {
				if (getPlayingtable() == null) ;
				else {

					// schat nests its fields in a data string, so it is parsed again before Data
					// and Name are read; unlike chattable, empty text is passed on.
					String sData = jobject.getString("data");
					JSONObject jobjects = new JSONObject(sData);

					Object[] ob_chattable = new Object[1];
					ob_chattable[0] = jobjects.getString("Data");
					GameDataLieng.getInstance()
							.raiseToUI(
									new DataUILieng("schat", jobjects
											.getString("Name"), ob_chattable));
				}
			}else if (evt.equals("setting")) {
					// setting is forwarded without checking for a Lieng table.
					GameDataLieng.getInstance().setting(jobject);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the JSON array into an int array of the same length; an entry getInt cannot read is
	 * printed and left at 0, e.g. [3, "x", 7] gives {3, 0, 7}.
	 */
	public int[] fromJsonToArrayCard(JSONArray arrCard) {int[] arrCardInt = new int[arrCard.length()];
	for (int i = 0; i <arrCard.length(); i++) {
		
			try {
				arrCardInt[i]=arrCard.getInt(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	return arrCardInt;
	}
	/**
	 * Maps each server card code through PlayingCard.fromServerLieng, keeping order and length; an
	 * empty input gives an empty result.
	 */
	public PlayingCard[] fromIntToPlayingCard(int[] arrCardInt ) {
		PlayingCard[] arrCardPlaying= new PlayingCard[arrCardInt.length];
		for (int i = 0; i < arrCardInt.length; i++) {
			
				arrCardPlaying[i] = PlayingCard.fromServerLieng(arrCardInt[i]);
			
		}
		return arrCardPlaying;
	}
	
}

/*
 * Routes each raw server message for a Ba cay table: the JSON text is parsed and its evt field
 * picks a branch. Most events either update GameDataBacay or go straight to raiseToUI with a tag.
 * The snapshot events (ctable, stable, vtable) and setting also push table properties from the
 * data object onto the playing table's UI thread after the model is updated. Any JSONException,
 * including those thrown by the handlers, is caught and printed, so a malformed message stops at
 * the step where parsing failed.
 */
package com.selnovel.game.bacay;

import com.selnovel.logic.User;
import com.selnovel.util.DataUI;
import com.selnovel.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *file tiep nhan va xu ly message
 */

public class GameNetworkBacay {
	/**
	 * Returns null when the user's current table is not a Ba cay table, so every caller below
	 * assumes one is open.
	 */
	public static PlayingTableBacay getPlayingtable() {
		if(User.getPlayingtable() instanceof  PlayingTableBacay) {
			return (PlayingTableBacay) User.getPlayingtable();
		}
		else
			return null;
	}
	
	/**
	 * Handlers run on the calling thread and may block in raiseToUI; only the property updates are
	 * posted to the UI thread.
	 */
	public static void updateDataGame(String sJon) {
		try {
			JSONObject jobject = new JSONObject(sJon);
			String evt = jobject.getString("evt");
			Log.d("gnetwork bacay", "sJon=" + sJon);
			Log.d("gnetwork bacay", "Evt=" + evt);
			if (evt.equals("ctable")) { // Tạo bàn chơi
				GameDataBacay.getInstance().ctable(jobject);

				final JSONObject data = new JSONObject(jobject.getString("data"));
				// N, M, Id, T, AG and V are read inside the posted Runnable, so a missing key is
				// printed there on the UI thread rather than caught by the outer handler.
				getPlayingtable().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							getPlayingtable().setTableProperty(
									data.getString("N"),
									data.getInt("M"),
									data.getInt("Id"),
									data.getInt("T"),
									data.getInt("AG"),
									data.getInt("V"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if(evt.equals("stable")){
				GameDataBacay.getInstance().stable(jobject);

				final JSONObject data = new JSONObject(jobject.getString("data"));
				getPlayingtable().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							getPlayingtable().setTableProperty(
									data.getString("N"),
									data.getInt("M"),
									data.getInt("Id"),
									data.getInt("T"),
									data.getInt("AG"),
									data.getInt("V"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} else if (evt.equals("jtable")) { // Tham gia bàn chơi

				GameDataBacay.getInstance().jtable(jobject);

			} else if (evt.equals("rtable")) { // Sẵn sàng trong phòng chờ

				GameDataBacay.getInstance().rtable(jobject);

			} else if (evt.equals("ltable")) { // Rời bàn chơi

				String uname = jobject.getString("Name");
				// The table id is passed so ltable can recognise a leaving name that equals the
				// table id.
				GameDataBacay.getInstance().ltable(uname, getPlayingtable().id);

			} else if (evt.equals("cctable")) {

				String uname = jobject.getString("Name");
				Log.i("BACAY", uname + " là chủ bàn");
				// The host flag follows a case-insensitive match with the local name, and then the
				// UI is told who the new host is.
				if (uname.equalsIgnoreCase(User.getInstance().getInGameName())) {
					GameDataBacay.getInstance().curuserishost = true;
				} else
					GameDataBacay.getInstance().curuserishost = false;
				GameDataBacay.getInstance().raiseToUI(new DataUI("cctable", uname, null));

			} else if (evt.equals("vtable")) {

				GameDataBacay.getInstance().vtable(jobject);

				final JSONObject data = new JSONObject(jobject.getString("data"));
				getPlayingtable().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							getPlayingtable().setTableProperty(
									data.getString("N"),
									data.getInt("M"),
									data.getInt("Id"),
									data.getInt("T"),
									data.getInt("AG"),
									data.getInt("V"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			
			} else if (evt.equals("cc")) { // bat dau chia chuong

				GameDataBacay.getInstance().batDauChiaChuong(jobject);

			} else if (evt.equals("cn")) { // xác nhận chủ chuông

				GameDataBacay.getInstance().xacNhanChuChuong(jobject);

			} else if (evt.equals("cb")) { // bat dau chia bai

				GameDataBacay.getInstance().batDauChiaBai(jobject);

			} else if (evt.equals("lc")) { // bat dau nhat an tat

				GameDataBacay.getInstance().batDauNhatAnTat(jobject);

			} else if (evt.equals("lb")) { // lat bai

				GameDataBacay.getInstance().latbai(jobject);

			} else if (evt.equals("pm")) {

				JSONObject data = new JSONObject(jobject.getString("data"));
				GameDataBacay.getInstance().raiseToUI(new DataUI("pm", data.getString("N"), data.getInt("M")));

			} else if (evt.equals("pb")) { // đánh biên giới

				GameDataBacay.getInstance().rbiengioi(jobject);

			} else if (evt.equalsIgnoreCase("pk")) { // đánh kê cửa

				GameDataBacay.getInstance().okkecua(jobject);

			} else if (evt.equals("fb")) { // đồng ý đánh biên giới

				GameDataBacay.getInstance().okbiengioi(jobject);

			} else if (evt.equals("dc")) { // user disconnect

				GameDataBacay.getInstance().raiseToUI(new DataUI("dc", jobject.getString("Name"), null));

			} else if (evt.equals("finish")) {

				GameDataBacay.getInstance().finishVan(jobject);

			} else if (evt.equals("thongbao")) {

			} else if (evt.equals("0")) {  // thong bao tu server

				final String sMsg = jobject.getString("data");
				GameDataBacay.getInstance().raiseToUI(new DataUI("showmsg", null, sMsg));

			} else if (evt.equals("am")) {

				GameDataBacay.getInstance().raiseToUI(new DataUI("am", jobject.getString("N"), jobject.getInt("M")));

			} else if (evt.equals("chattable")) {

				// An empty Data string marks an emoticon, in which case the whole message object
				// goes to the UI instead of a name and text.
				if (jobject.getString("Data").length() > 0) { // Chat message

					GameDataBacay.getInstance().raiseToUI(new DataUI("chattable", jobject.getString("Name"), jobject.getString("Data")));
				} else { // Chat emo

					GameDataBacay.getInstance().raiseToUI(new DataUI("chattable-emo", null, jobject));
				}
			}else if (evt.equals("100")) {

				// Event 100 carries its text in cmd rather than data, but is shown the same way as
				// event 0.
				final String sMsg = jobject.getString("cmd");
				GameDataBacay.getInstance().raiseToUI(new DataUI("showmsg", null, sMsg));

			}
			else if (evt.equals("schat")) {

				// The payload is a nested JSON string holding Name and Data.
				String sData = jobject.getString("data");
				jobject = new JSONObject(sData);

				GameDataBacay.getInstance().raiseToUI(new DataUI("schat", jobject.getString("Name"), jobject.getString("Data")));
			} else if (evt.equals("setting")) {

				// data is parsed twice: one copy feeds changeTableProperty on the UI thread with
				// M, V, AG and T, and the other goes to the UI handler under the setting tag.
				JSONObject settingObject = new JSONObject(jobject.getString("data"));

				final JSONObject data = new JSONObject(jobject.getString("data"));
				getPlayingtable().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							getPlayingtable().changeTableProperty(
									data.getInt("M"),
									data.getInt("V"),
									data.getInt("AG"),
									data.getInt("T"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				GameDataBacay.getInstance().raiseToUI(new DataUI("setting", null, settingObject));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

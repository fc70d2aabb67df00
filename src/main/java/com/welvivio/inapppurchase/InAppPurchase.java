/*
 * Builds a status line and a buy button, then starts the billing helper with the key from the
 * server config. When setup succeeds it enables the button and queries the inventory. Each
 * purchase found there, and each one finished through the button, goes to sendToServer, which
 * posts it to the server and then requests its consumption. The mHelper null checks make callbacks
 * that arrive after onDestroy has disposed of the helper do nothing.
 */
package com.welvivio.inapppurchase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.welvivio.inapppurchase.util.IabHelper;
import com.welvivio.inapppurchase.util.IabResult;
import com.welvivio.inapppurchase.util.Inventory;
import com.welvivio.inapppurchase.util.Purchase;
import com.welvivio.ui.langquat.SActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-up through Google Play (the "iap" tab of the top-up screen). The billing key is the one the
 * server's config gives (LQ.IAPi.encodedkey). Every purchase, a new one or one still owned from
 * before, goes to the server ({"evt":"iap"}), which checks it and answers with "iapResult"
 * (GameDataNetwork shows the outcome); then it is consumed so it can be bought again.
 */
public class InAppPurchase extends SFragment {

	private static final String TAG = "InAppPurchase";
	static final String SKU_GOLD = "gold";
	static final int RC_REQUEST = 10001;

	public IabHelper mHelper;
	TextView status;
	Button buy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LinearLayout rootView = new LinearLayout(getActivity());
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setGravity(Gravity.CENTER);
		status = new TextView(getActivity());
		status.setTextColor(Color.WHITE);
		status.setTextSize(SActivity.TEXTSIZE);
		status.setText("Đang kết nối Google Play...");
		rootView.addView(status);
		buy = new Button(getActivity());
		buy.setText("Mua " + LQ.getCoin());
		// The button stays disabled until setup succeeds, so launchPurchaseFlow is never called on
		// a helper that is not ready.
		buy.setEnabled(false);
		buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user name is passed as the purchase's extra payload string. RC_REQUEST is
				// the request code of the purchase activity.
				mHelper.launchPurchaseFlow(getActivity(), SKU_GOLD, RC_REQUEST, purchaseFinished,
						User.getInstance().getUserName());
			}
		});
		rootView.addView(buy);

		mHelper = new IabHelper(getActivity(), LQ.IAPi.encodedkey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				if (mHelper == null)
					return;
				if (result.isFailure()) {
					status.setText("Không kết nối được Google Play: " + result.getMessage());
					return;
				}
				status.setText("");
				buy.setEnabled(true);
				// Purchases the account still owns are sent again here, before the user buys
				// anything new.
				mHelper.queryInventoryAsync(gotInventory);
			}
		});

		setFonts(rootView);
		return rootView;
	}

	IabHelper.QueryInventoryFinishedListener gotInventory = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			// A failed query is dropped without a message; the inventory is queried again each
			// time this view is created.
			if (mHelper == null || result.isFailure())
				return;
			for (Purchase purchase : inv.getAllPurchases()) {
				sendToServer(purchase);
			}
		}
	};

	IabHelper.OnIabPurchaseFinishedListener purchaseFinished = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mHelper == null)
				return;
			// A failed flow shows a toast with the billing message, and nothing is sent.
			if (result.isFailure()) {
				Log.d(TAG, "purchase: " + result);
				((SActivity) getActivity()).showShortToast("Giao dịch không thành công: " + result.getMessage());
				return;
			}
			sendToServer(purchase);
		}
	};

	void sendToServer(Purchase purchase) {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "iap");
			// The original purchase JSON and its signature go unchanged so the server can check
			// them.
			data.put("data", purchase.getOriginalJson());
			data.put("sign", purchase.getSignature());
			CubeiaClient.getInstance().sendServicePacket(data.toString());
			((SActivity) getActivity()).showWaitingDialog();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Consumption is requested after the packet step in every case, and no listener follows
		// its result.
		mHelper.consumeAsync(purchase, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// dispose ends the billing connection; the null left in mHelper afterwards is what the
		// callbacks test.
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}
}

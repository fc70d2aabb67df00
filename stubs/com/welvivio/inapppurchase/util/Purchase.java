// Stand-in for Google's in-app billing helper class com.welvivio.inapppurchase.util.Purchase: an owned
// item, read from the purchase JSON (orderId, productId, purchaseToken, developerPayload). Here one only
// exists when a test makes it.
package com.welvivio.inapppurchase.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	private final String itemType;
	private final String originalJson;
	private final String signature;
	private final String orderId;
	private final String sku;
	private final String token;
	private final String developerPayload;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		orderId = o.optString("orderId");
		sku = o.optString("productId");
		token = o.optString("token", o.optString("purchaseToken"));
		developerPayload = o.optString("developerPayload");
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}

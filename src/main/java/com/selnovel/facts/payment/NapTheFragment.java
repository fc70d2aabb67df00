package com.selnovel.facts.payment;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;

/** Top-up with a phone card (nạp thẻ): the card payment page LQ.getLinkPayment() of this user in a WebView. */
public class NapTheFragment extends NapBTygiaFragment {

	@Override
	protected String getUrl() {
		return LQ.getLinkPayment() + User.getInstance().get_userid();
	}
}

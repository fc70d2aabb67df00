package com.welvivio.ui.dautruong;

import com.selnovel.facts.payment.NapBTygiaFragment;
import com.selnovel.logic.LQ;

/** The user's lucky numbers (vé số) page, LQ.getLinkVeso(), in a WebView. */
public class FVeSo extends NapBTygiaFragment {

	@Override
	protected String getUrl() {
		// Only the address differs; the parent class shows the page.
		return LQ.getLinkVeso();
	}
}

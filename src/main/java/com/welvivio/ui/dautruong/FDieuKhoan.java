/*
 * Loads the terms page as HTML over HTTP and shows it in a text view. The URL is chosen from
 * LQ.languages, compared case-insensitively with "en_US", "la" and "kh", with a default for any
 * other value. The request runs asynchronously: text size and fonts are applied at once, and the
 * text appears only on success.
 */
package com.welvivio.ui.dautruong;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FDieuKhoan extends SFragment {
	RelativeLayout rootView;
	TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (RelativeLayout) inflater.inflate(R.layout.f_dieukhoan, container, false);
		textView = (TextView) rootView.findViewById(R.id.textView);
		String url = "http://mobile.terms.example/luatchoi/dieukhoan.html";
		if (LQ.languages.equalsIgnoreCase("en_US")) {
			url = "http://services.rules.example/luatchoi/dieukhoan_en.html";
		}
		if (LQ.languages.equalsIgnoreCase("la")) {
			url = "http://services.media.example/luatchoi/dieukhoan_la.html";
		}

		if (LQ.languages.equalsIgnoreCase("kh")) {
			url = "http://services.rules.example/luatchoi/dieukhoan_kh.html";
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// called when response HTTP status is "200 OK"
				String result = new String(responseBody);
				// The body is decoded with the platform default charset before the HTML is parsed.
				textView.setText(Html.fromHtml(result));
				// Only these five game variants change the text color, and c3gold gets a different
				// color from the other four. Any other variant keeps the layout's color.
				if (LQ.gameApp == LQ.Game.c3
						|| LQ.gameApp == LQ.Game.fun52
						|| LQ.gameApp == LQ.Game.c3kh
						|| LQ.gameApp == LQ.Game.c3lao
						|| LQ.gameApp == LQ.Game.c3gold) {
					if (LQ.gameApp != LQ.Game.c3gold) {
						textView.setTextColor(-1);
					} else {
						textView.setTextColor(0xff290e00);
					}
				}

			}

			// A failed request leaves the text view as laid out.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

		});
		textView.setTextSize(SActivity.TEXTSIZE);
		setFonts(rootView);
		return rootView;

	}

}

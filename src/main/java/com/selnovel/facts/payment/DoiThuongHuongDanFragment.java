/*
 * Fetches an HTML page from LQ.url_huongdan_doithuong and shows it as styled text in the
 * f_dieukhoan layout. The view is returned at once with an empty TextView, and the asynchronous
 * request fills it in later. Text size and font are applied before any response arrives, and a
 * failed request leaves the text empty.
 */
package com.selnovel.facts.payment;

import android.graphics.Color;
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

/** How to exchange rewards (đổi thưởng): the page of the configured LQ.url_huongdan_doithuong, as text. */
public class DoiThuongHuongDanFragment extends SFragment {

	RelativeLayout rootView;
	TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (RelativeLayout) inflater.inflate(R.layout.f_dieukhoan, container, false);
		textView = (TextView) rootView.findViewById(R.id.textView);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(LQ.url_huongdan_doithuong, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// new String(byte[]) decodes with the platform default charset, and Html.fromHtml
				// turns the markup into spans. The colour depends on LQ.gameApp: dark brown for
				// c3gold, white for every game other than langquat and dautruong, which keep the
				// layout's colour.
				textView.setText(Html.fromHtml(new String(responseBody)));
				if (LQ.gameApp == LQ.Game.c3gold)
					textView.setTextColor(0xff290e00);
				else if (LQ.gameApp != LQ.Game.langquat && LQ.gameApp != LQ.Game.dautruong)
					textView.setTextColor(Color.WHITE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});

		textView.setTextSize(SActivity.TEXTSIZE);
		setFonts(rootView);
		return rootView;
	}
}

/*
 * Prize-exchange rules screen that downloads an HTML page for the current game and shows it as
 * styled text in a TextView. Only the fun52, c3 and c3lao games have a page; for any other game no
 * request is made and the text stays empty. On success the HTML is rendered and, for some game
 * variants, the text is turned white.
 */
package com.welvivio.ui.dautruong;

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

public class FHuongDan_DoiThuong extends SFragment{

	RelativeLayout rootView;
	TextView textView;
	/**
	 * A field, not a local: it is only set when one of the branches below matches.
	 */
	String url;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView=(RelativeLayout)inflater.inflate(R.layout.f_dieukhoan, container, false);

		textView=(TextView)rootView.findViewById(R.id.textView);

		if(LQ.gameApp==LQ.Game.fun52){
			url="http://mservices.playhub.example/luatchoi/doithuong.html";
		}else if(LQ.gameApp==LQ.Game.c3){
			url="http://mservices.cardplay.example/luatchoi/doithuong.html";   
		}else if(LQ.gameApp==LQ.Game.c3lao){
			url="http://mservices.mediahouse.example/luatchoi/doithuong.html"; 
		}

		AsyncHttpClient client = new AsyncHttpClient();
		// With no page for this game the request is skipped altogether.
		if(url!=null)
		client.get(url,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {

				// Decodes with the platform default charset.
				String response=new String(responseBody);

				textView.setText(Html.fromHtml(response));
				// White text only for these variants; any other keeps the layout's colour.
				if(LQ.gameApp==LQ.Game.c3||LQ.gameApp==LQ.Game.fun52||LQ.gameApp==LQ.Game.c3kh||LQ.gameApp==LQ.Game.c3lao){
					textView.setTextColor(Color.WHITE);
				}
			
			}

			// On failure the text view is left empty.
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

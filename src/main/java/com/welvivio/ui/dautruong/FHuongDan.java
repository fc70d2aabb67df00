/*
 * Rules screen that downloads an HTML page and shows it as styled text in a single TextView. The
 * page address is picked from the app's language setting, the body is fetched asynchronously, and
 * on success it is rendered with Html.fromHtml and recoloured for some game variants.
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

public class FHuongDan extends SFragment{

	RelativeLayout rootView;
	TextView textView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView=(RelativeLayout)inflater.inflate(R.layout.f_dieukhoan, container, false);

		textView=(TextView)rootView.findViewById(R.id.textView);

		// Default page for any language not matched below; the later checks each overwrite it, and
		// language values are compared ignoring case.
		String urlWeb="http://mobile.arenaportal.example/luatchoi/huongdan.html";
		if(LQ.languages.equalsIgnoreCase("en_US")){
			urlWeb="http://mservices.cardplay.example/luatchoi/huongdan_en.html";   
		}
		
		if(LQ.languages.equalsIgnoreCase("la")){
			urlWeb="http://mservices.mediahouse.example/luatchoi/huongdan_la.html";
		}
		
		if(LQ.languages.equalsIgnoreCase("kh")){
			urlWeb="http://mservices.cardplay.example/luatchoi/huongdan_kh.html";   
		}
		
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(urlWeb,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {

				// Decodes with the platform default charset.
				String response=new String(responseBody);

				textView.setText(Html.fromHtml(response));
				// Only these variants get a new colour: c3gold gets a dark opaque brown, the rest
				// white; other games keep the layout's colour.
				if(LQ.gameApp==LQ.Game.c3||LQ.gameApp==LQ.Game.fun52||LQ.gameApp==LQ.Game.c3kh||LQ.gameApp==LQ.Game.c3lao||LQ.gameApp==LQ.Game.c3gold){
					if(LQ.gameApp!=LQ.Game.c3gold){
						textView.setTextColor(Color.WHITE);
					}else{
						textView.setTextColor(0xff290e00);
					}
				}
				
			}

			// On failure nothing is shown and the text view stays empty.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

		});

		// Applied straight away, before the download finishes, so the text arrives already at this
		// size.
		textView.setTextSize(SActivity.TEXTSIZE);

		setFonts(rootView);


		return rootView;
	}
}

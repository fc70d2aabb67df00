/*
 * Shows a list of news items fetched over HTTP and opens a chosen item's link in an embedded
 * WebView. onCreateView styles the list and back button, sets up the WebView, starts with the list
 * visible and the web panel hidden, then calls update. update fetches a JSON array from
 * User.linkThongBao, or from LQ.getLinkThongbao when that is null or empty, and fills the shared
 * news array; updateListView binds that array to a NewsAdapter. Tapping an item calls showWeb,
 * which swaps the list for the web panel, and the back button swaps them back.
 */
package com.welvivio.ui.dautruong;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FThongbao extends SFragment {
	ImageButton back;
	LinearLayout rootView;
	
	/**
	 * Parses the server's "time" values; the second format is the one shown in each row.
	 */
	final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS", Locale.US);
	final SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
	/**
	 * Filled by the HTTP callback and read both by the adapter and by the item click handler.
	 */
	NewsItem[] news;
	
	class NewsItem {
		String title;
		String link;
		String date;
		
		public NewsItem(String title, String link, String date) {
			this.title = title;
			this.link = link;
			this.date = date;
		}
	}
	
	/**
	 * Builds one 66-high row for each NewsItem; a new view is inflated on every getView call and
	 * convertView is not reused.
	 */
	class NewsAdapter extends BaseAdapter {
		NewsItem[] items;
		
		Context ctx;
		LayoutInflater inflater;
		AbsListView.LayoutParams lparams;
		
		public NewsAdapter(Context ctx, NewsItem[] arr) {
			this.items =  arr;
			this.ctx = ctx;
			
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Row height is computed once per adapter, through dpyToPx, and shared by every row.
			lparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SActivity.dpyToPx(66));
		}
		
		
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int arg0) {
			return items[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View arg1, ViewGroup arg2) {
			View v = new View(ctx);
			v = inflater.inflate(R.layout.news_item, null);
			v.setLayoutParams(lparams);
			View bound = v.findViewById(R.id.bound);
			bound.setPadding(SActivity.dpyToPx(16), SActivity.dpyToPx(4), SActivity.dpyToPx(16), SActivity.dpyToPx(4));
			
			NewsItem item = items[pos];
			
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText(item.title);
			title.setTextSize(SActivity.TEXTSIZE);
			
			TextView time = (TextView) v.findViewById(R.id.time);
			time.setText(item.date);
			time.setTextSize(SActivity.TEXTSIZE);
			
			// Only the c3 and c3gold themes change the row background and turn all row text white;
			// other games keep the layout's default look.
			if (LQ.gameApp == LQ.Game.c3) {
				bound.setBackgroundResource(R.drawable.bg_button_bluestyle_clicked);
				SActivity.setAllChildrenTextColor((ViewGroup)v, Color.WHITE);
			}
			
			if (LQ.gameApp == LQ.Game.c3gold) {
				bound.setBackgroundResource(R.drawable.c3gold_bg_item_list);
				SActivity.setAllChildrenTextColor((ViewGroup)v, Color.WHITE);
			}
			
			return v;
		}
		
	}
	
	
    ListView listView;
	public WebView myWebView ;
	View webpanel ;
	
    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	super.onCreateView(inflater, container, savedInstanceState);
        rootView = (LinearLayout) inflater.inflate(
                R.layout.f_thongbao, container, false);
        
        listView = (ListView)rootView.findViewById(R.id.listView);
        ((LinearLayout.LayoutParams)listView.getLayoutParams()).leftMargin = SActivity.dpyToPx(6);
        ((LinearLayout.LayoutParams)listView.getLayoutParams()).rightMargin = SActivity.dpyToPx(6);
        
        back = (ImageButton)rootView.findViewById(R.id.back);
        ((LinearLayout.LayoutParams)back.getLayoutParams()).leftMargin = SActivity.dpyToPx(10);
        ((LinearLayout.LayoutParams)back.getLayoutParams()).rightMargin = SActivity.dpyToPx(10);
        SActivity.setViewWidthByDPy(back, 30);
        
        // Returns from the web page to the list; the page stays loaded in the WebView.
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        listView.setVisibility(View.VISIBLE);
		        webpanel.setVisibility(View.GONE);
			}
		});
        
		if (LQ.gameApp == LQ.Game.c3)
			back.setImageResource(R.drawable.icon_back_3c);
		else if (LQ.gameApp == LQ.Game.fun52)
			back.setImageResource(R.drawable.btn_back_52fun);
		else if (LQ.gameApp == LQ.Game.c3gold)
			back.setImageResource(R.drawable.c3gold_button_back);
		
        
        
        webpanel = rootView.findViewById(R.id.webpanel);
        myWebView = (WebView) rootView.findViewById(R.id.web);
        ((LinearLayout.LayoutParams)myWebView.getLayoutParams()).rightMargin = SActivity.dpyToPx(15);
        // A transparent page background lets the panel behind it show, except in the c3 theme.
        if (LQ.gameApp != LQ.Game.c3) {
        	myWebView.setBackgroundColor(0x00000000);
        }
        // JavaScript is enabled for the news pages; the WebViewClient set on the next line is
        // replaced by the one set below.
        myWebView.getSettings().setJavaScriptEnabled(true);
		       myWebView.setWebViewClient(new WebViewClient());
		// Web Client
        WebChromeClient client = new WebChromeClient();
        myWebView.setWebChromeClient(client);
		       // Link handling: navigation to a play.google.com host is handed to the store app
		       // and the WebView stays on its page, and any other URL loads inside the WebView.
		       myWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {     
                Toast.makeText(getActivity(), "Có lỗi khi truy cập internet! " + description, Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
				if (uri.getHost() != null && uri.getHost().contains("play.google.com")) {
					String newurl = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
					
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newurl)));
					} catch (ActivityNotFoundException anfe) {
					    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					return true;
				}
                return false;
            }
        });
        
        // The screen always opens on the list; the web panel appears only after an item is tapped.
        listView.setVisibility(View.VISIBLE);
        webpanel.setVisibility(View.GONE);
        
    
        // The fetch is asynchronous, so the list stays empty until the response arrives.
        update();
        setFonts(rootView);
		return rootView;
    }
    
    /**
     * Hides the list and loads the page in the embedded WebView.
     */
    private void showWeb(String url) {
        listView.setVisibility(View.GONE);
        webpanel.setVisibility(View.VISIBLE);
				if (!url.contains("http"))
						url = "http://" + url;

        myWebView.loadUrl(url);
    }
    
    private void update() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url;
		// The link stored on User takes priority; LQ's link is used only when that one is null or
		// empty.
		if (User.linkThongBao != null && !User.linkThongBao.isEmpty()) {
			url = User.linkThongBao;
		} else {
			url = LQ.getLinkThongbao();
		}
			
    	client.get(url, 
    		new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The body is decoded with the platform default charset and must be a JSON array
				// of objects that each have title, link and time.
				String result = new String(arg2);
				try {
					JSONArray jarr = new JSONArray(result);
					// A missing key or a malformed element throws JSONException, which skips
					// updateListView, so the list keeps whatever adapter it had.
					news = new NewsItem[jarr.length()];
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject obj = jarr.getJSONObject(i);
						String title = obj.getString("title");
						String link = obj.getString("link");
						
						Calendar eventDate = Calendar.getInstance();
						String tmpDate = obj.getString("time");
						// If the time cannot be parsed, eventDate keeps the current time, so that
						// row shows today's date.
						try {
							eventDate.setTime(sdf.parse(tmpDate));
						} catch (ParseException e) { /* left empty */ }
						
						String date = sdf1.format(eventDate.getTime());
							
						news[i] = new NewsItem(title,link,date);
					}
					
					updateListView();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// The callback can arrive after the fragment has left its activity, so the toast
				// is shown only while an activity is attached.
				if (getActivity() != null)
					((SActivity) getActivity()).showShortToast("tải dữ liệu thất bại.");
			}
		});
    }
    
    private void updateListView() {
    	// An empty or missing array leaves the current adapter in place.
    	if (news == null || news.length < 1) return;
    	
    	NewsAdapter adapter = new NewsAdapter(getActivity(), news);
		listView.setAdapter(adapter);    
		listView.invalidate();
		listView.refreshDrawableState();
		// The click reads the news field when it happens; position matches it because the adapter
		// was built from that same array.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	showWeb(news[position].link);
	        }
	    });

    }
    
}

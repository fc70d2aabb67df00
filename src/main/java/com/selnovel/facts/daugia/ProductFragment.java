/*
 * Builds the product tab. It binds the views for the newest auction and the latest winner, plus a
 * horizontal list of further auctions. btnThamgiangay moves the controller's pager to page 1.
 * setListAuction wraps whatever auctionList holds in an AuctionAdapter once an activity is
 * attached. That adapter skips element 0 and shows each remaining auction's name, reformatted
 * start time, "LQ"/"AG" label and image. Images load through setImageFromURL, which downloads on a
 * new thread for each call and sets the bitmap on the UI thread through View.post.
 */
package com.selnovel.facts.daugia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.logic.SFragment;
import com.selnovel.util.Log;
import com.gamebai52fun.xocdia.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductFragment extends SFragment {

	TextView newest_N, newest_state, newest_AT, newest_ST, newest_ST_TT,
			newest_WN;
	ImageView newest_I;
	TextView lastest_winner_name, lastest_winner_winnings;
	ImageView lastest_winner_img;

	Button btnThamgiangay;
	/**
	 * Read by setListAuction. The adapter shows only the elements from index 1 on.
	 */
	AuctionItem[] auctionList;

	HorizontialListView listview;
	LinearLayout rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.e("AUCTION GAME", "PRODUCT TAB CREATING");
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_auction_product, container, false);

		newest_N = (TextView) rootView.findViewById(R.id.newest_N);
		newest_state = (TextView) rootView.findViewById(R.id.newest_state);
		newest_AT = (TextView) rootView.findViewById(R.id.newest_AT);
		newest_ST = (TextView) rootView.findViewById(R.id.newest_ST);
		newest_ST_TT = (TextView) rootView.findViewById(R.id.newest_ST_TT);
		newest_WN = (TextView) rootView.findViewById(R.id.newest_WN);
		newest_I = (ImageView) rootView.findViewById(R.id.newest_I);

		lastest_winner_name = (TextView) rootView.findViewById(R.id.lastest_winner_name);
		lastest_winner_winnings = (TextView) rootView.findViewById(R.id.lastest_winner_winnings);
		lastest_winner_img = (ImageView) rootView.findViewById(R.id.lastest_winner_img);

		listview = (HorizontialListView) rootView.findViewById(R.id.listView);
		btnThamgiangay = (Button) rootView.findViewById(R.id.btnThamgiangay);

		btnThamgiangay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pager and selectPage both move to index 1, so the pages and the tab
				// selection stay in step.
				getController().mPager.setCurrentItem(1);
				getController().selectPage(1);
			}
		});

		setFonts(rootView);
		return rootView;
	}

	AuctionGame getController() {
		return (AuctionGame) getActivity();
	}

	/**
	 * The download runs off the main thread, since Android forbids network access there. A
	 * malformed URL or an IO error leaves the image as it was. A stream that cannot be decoded
	 * gives a null bitmap, which clears the image.
	 */
	public static void setImageFromURL(final ImageView imgView, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bm = BitmapFactory.decodeStream(new URL(url)
							.openStream());
					imgView.post(new Runnable() {
						@Override
						public void run() {
							imgView.setImageBitmap(bm);
						}
					});
				} catch (MalformedURLException e) {
				} catch (IOException e) {
				}
			}
		}).start();
	}

	public void setListAuction() {
		FragmentActivity fa = getActivity();
		// getActivity() is null while the fragment is detached. In that case the list keeps its
		// current adapter.
		if (fa != null) {
			listview.setAdapter(new AuctionAdapter(fa, auctionList));
		}
	}

	/**
	 * at picks the "LQ"/"AG" label, st is the start time text the adapter parses, i is the image
	 * URL, and n is the name.
	 */
	static class AuctionItem {
		int id, at, p, ps, v, lq, ag;
		String n, i, st, nt, ft, wn;

		public AuctionItem(int id, int at, int p, int ps, int v, int lq, int ag,
				String n, String i, String st, String nt, String ft, String wn) {
			this.id = id;
			this.at = at;
			this.p = p;
			this.ps = ps;
			this.v = v;
			this.lq = lq;
			this.ag = ag;
			this.n = n;
			this.i = i;
			this.st = st;
			this.nt = nt;
			this.ft = ft;
			this.wn = wn;
		}
	}

	@SuppressLint("SimpleDateFormat")
	static class AuctionAdapter extends BaseAdapter {
		AuctionItem[] list;
		Context ctx;
		LayoutInflater inflater;

		public AuctionAdapter(Context context, AuctionItem[] itemList) {
			list = itemList;
			ctx = context;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// The first auction is left out of this list.
		@Override
		public int getCount() {
			// For example, 5 auctions give 4 rows, and row 0 shows list[1].
			return list.length - 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.auction_item, null);

			TextView auction_item_N = (TextView) retval
					.findViewById(R.id.auction_item_N);

			TextView auction_item_ST = (TextView) retval
					.findViewById(R.id.auction_item_ST);

			TextView auction_item_AT = (TextView) retval
					.findViewById(R.id.auction_item_AT);

			ImageView auction_item_I = (ImageView) retval
					.findViewById(R.id.auction_item_I);

			// The input is month/day/year in 12-hour time. If parsing fails, date stays at the
			// current time, so the row shows "now".
			DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
			Date date = new Date();

			try {
				date = sdf.parse(list[position + 1].st);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Output is day/month/year in 24-hour time without seconds. "yyy" still prints the
			// full year, because only exactly two y letters shorten it.
			DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyy HH:mm");
			auction_item_N.setText(list[position + 1].n);
			auction_item_ST.setText(sdf1.format(date));
			// Only at == 1 shows "LQ"; every other value shows "AG".
			auction_item_AT.setText(list[position + 1].at == 1 ? "LQ" : "AG");
			// Each getView call starts a new download thread for the row's image.
			setImageFromURL(auction_item_I,list[position + 1].i);

			return retval;
		}
	}
}

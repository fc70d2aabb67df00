/*
 * Shows a ranked leaderboard list whose rows are styled per game variant. onAttach starts
 * GetTopHomQua, which reads the JSON array at the url field (set through updateLink) on a
 * background thread and appends each entry to five parallel lists: rank, avatar URL, name, gold
 * and mark. onPostExecute then hands those same lists to MyAdapterTopDT and sets it on list_dt,
 * the list view that onCreateView assigns. The adapter highlights the first three positions and
 * then applies colours, rank images and sizes that depend on LQ.gameApp.
 */
package com.welvivio.ui.dautruong;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.xoso.JSONParser;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopDT extends SFragment {

	View view;
	Context mContext;
	ListView list_dt;
	/**
	 * The five lists are parallel: index i in each describes the same ranked entry. The adapter's
	 * row count comes from this rank list, so every other list read by index must be at least as
	 * long.
	 */
	ArrayList<Integer> listSTT = new ArrayList<Integer>();
	ArrayList<String> listUrl = new ArrayList<String>();
	ArrayList<String> listName = new ArrayList<String>();
	ArrayList<Integer> listGold = new ArrayList<Integer>();
	ArrayList<Integer> listMark = new ArrayList<Integer>();
	/**
	 * Endpoint read by GetTopHomQua in its background thread; only updateLink assigns it.
	 */
	String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.top_list_dautruong, container, false);
		list_dt = (ListView) view.findViewById(R.id.list_dt);

		// Only these variants get the custom one-pixel divider; the others keep whatever divider
		// the layout defines.
		if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			Resources res = getResources();
			list_dt.setDivider(res.getDrawable(R.drawable.line_horizontal_3c));
			list_dt.setDividerHeight(1);
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// The fetch starts as soon as the fragment is attached, so updateLink must have stored the
		// url before this point for the request to use it.
		new GetTopHomQua().execute();
	}

	/**
	 * Appends ten fixed sample ranks, names and avatar URLs to the fragment's lists. It leaves
	 * gold and mark untouched.
	 */
	public void initData() {

		listSTT.add(1);
		listSTT.add(2);
		listSTT.add(3);
		listSTT.add(4);
		listSTT.add(5);
		listSTT.add(6);
		listSTT.add(7);
		listSTT.add(8);
		listSTT.add(9);
		listSTT.add(10);

		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");
		listName.add("testuser");

		listUrl.add("http://services.example/mservices/avatars_dautruong/2.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/3.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/4.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/5.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/6.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/7.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/8.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/9.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/1.png");
		listUrl.add("http://services.example/mservices/avatars_dautruong/2.png");
	}

	/**
	 * Binds the parallel lists to rows by position. getItem and getItemId return placeholders, so
	 * rows are identified only by their position.
	 */
	public class MyAdapterTopDT extends BaseAdapter {

		private Context context;
		private ArrayList<Integer> listTT = new ArrayList<Integer>();
		ArrayList<String> listUrl = new ArrayList<String>();
		ArrayList<String> listName = new ArrayList<String>();
		ArrayList<Integer> listGold = new ArrayList<Integer>();
		ArrayList<Integer> listMark = new ArrayList<Integer>();
		final LayoutInflater inflater;
		ViewHolder holder;
		ImageLoader imageLoader;

		public class ViewHolder {
			TextView stt;
			TextView stt2;
			ImageView avatar;
			TextView name;
			TextView gold;
			TextView mark;
			ImageView img_top;
			RelativeLayout tt;
		}

		public MyAdapterTopDT(Context context, ArrayList<Integer> listTT,
				ArrayList<String> listUrl, ArrayList<String> listName,ArrayList<Integer> listMark,ArrayList<Integer> listGold) {
			this.context = context;
			this.listTT = listTT;
			this.listUrl = listUrl;
			this.listName = listName;
			this.listGold = listGold;
			this.listMark = listMark;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Initialises the shared ImageLoader singleton with a default configuration each time
			// an adapter is constructed.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		}

		@Override
		public int getCount() {
			// listMark may be empty, because getView checks it. listName, listUrl and listGold,
			// however, are read at every position below this count.
			return listTT.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Row views are recycled: a holder is built once per inflated row and stored as its
			// tag. Every field set below must therefore be set on each path, or a recycled row
			// keeps the previous row's state.
			View vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.top_item_dautruong, null);
				holder = new ViewHolder();
				holder.stt = (TextView) vi.findViewById(R.id.stt);
				holder.stt2 = (TextView) vi.findViewById(R.id.stt2);
				holder.avatar = (ImageView) vi.findViewById(R.id.avatar);
				holder.name = (TextView) vi.findViewById(R.id.name);
				holder.img_top = (ImageView) vi.findViewById(R.id.img_top);
				holder.tt = (RelativeLayout) vi.findViewById(R.id.tt);
				holder.gold = (TextView) vi.findViewById(R.id.gold);
				holder.mark = (TextView) vi.findViewById(R.id.mark);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			// Positions 0 to 2 (ranks 1 to 3) show the rank in stt with a highlight colour, and
			// later rows use stt2. Both branches set the visibility of both views, because a
			// recycled row may arrive in the opposite state.
			if (position<3) {
				holder.stt2.setVisibility(View.INVISIBLE);
				holder.stt.setText(listTT.get(position).toString());
				holder.stt.setTextColor(Color.parseColor("#ffee00"));
				holder.gold.setTextColor(Color.parseColor("#ba202d"));
				holder.mark.setTextColor(Color.parseColor("#ba202d"));
				holder.stt.setVisibility(View.VISIBLE);
			}else {
				holder.stt.setVisibility(View.INVISIBLE);
				holder.stt2.setVisibility(View.VISIBLE);
				holder.stt2.setText(listTT.get(position).toString());
				holder.stt2.setTextColor(Color.parseColor("#241e21"));
				holder.gold.setTextColor(Color.parseColor("#241e21"));
				holder.mark.setTextColor(Color.parseColor("#241e21"));
			}
			holder.stt.setTypeface(SActivity.typeface2);
			holder.stt2.setTypeface(SActivity.typeface2);
			holder.name.setTypeface(SActivity.typeface2);
			holder.name.setText(listName.get(position));
			
			// Sizes and margins here are in the dpy units handled by SActivity's helpers and are
			// reapplied on every bind.
			SActivity.setViewSizeByDPy(holder.stt, 30,45);
			SActivity.setViewSizeByDPy(holder.stt2, 30,45);
			
			((RelativeLayout.LayoutParams) holder.stt.getLayoutParams()).leftMargin = SActivity.dpyToPx(20);
			((RelativeLayout.LayoutParams) holder.stt2.getLayoutParams()).leftMargin = SActivity.dpyToPx(20);
			((RelativeLayout.LayoutParams) holder.avatar.getLayoutParams()).leftMargin = SActivity.dpyToPx(10);
			((RelativeLayout.LayoutParams) holder.name.getLayoutParams()).leftMargin = SActivity.dpyToPx(10);
			((RelativeLayout.LayoutParams) holder.gold.getLayoutParams()).rightMargin = SActivity.dpyToPx(15);
			((RelativeLayout.LayoutParams) holder.mark.getLayoutParams()).rightMargin = SActivity.dpyToPx(30);
			
			SActivity.setViewWidthByDPx(holder.avatar, 60);
			
			if (position<3) {
				holder.name.setTextColor(Color.parseColor("#ba202d"));
			}else {
				holder.name.setTextColor(Color.parseColor("#241f1c"));
			}
			// The default avatar is set before the asynchronous load so a recycled row does not
			// keep showing the previous row's picture while the new one loads.
			if (LQ.gameApp == LQ.Game.dautruong) {
				holder.avatar.setImageResource(R.drawable.default_avatar_dautruong);
			}else {
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
			// Loads the avatar URL for this position into the ImageView asynchronously. Each
			// listener callback (start, complete, failed) makes the view visible, so the
			// placeholder stays visible if the load fails.
			try {
				imageLoader.getInstance().displayImage(listUrl.get(position),
						holder.avatar, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								super.onLoadingComplete(imageUri, view,
										loadedImage);
								view.setVisibility(View.VISIBLE);
								// the shared holder may already belong to another row
								if (loadedImage != null)
									((ImageView) view).setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								super.onLoadingFailed(imageUri, view,
										failReason);
								view.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								super.onLoadingStarted(imageUri, view);
								view.setVisibility(View.VISIBLE);
							}

						});

			} catch (Exception e) {
				e.printStackTrace();
			}

			vi.findViewById(R.id.tt).getLayoutParams().height = SActivity.dpyToPx(50);
			// Text size is derived from the screen height. For example, a height of 1080 px gives
			// 1080 / 22 ≈ 49.1 px, which is converted to sp and then increased by 2.5.
			float size = (SActivity.displaymetrics.heightPixels / 22.0f);
			size = SActivity.pixelsToSp(size);
			SActivity.setViewsTextSize(new View[] {holder.name,holder.stt2,holder.stt,holder.gold,holder.mark}, size + 2.5f);
			// GetTopHomQua stores null when an entry has no mark, which keeps the lists aligned;
			// such rows, like every row when the list is empty, hide the mark view.
			if (listMark.isEmpty() || listMark.get(position) == null) {
				holder.mark.setVisibility(View.INVISIBLE);
			}else {
				holder.mark.setVisibility(View.VISIBLE);
				holder.mark.setText(""+String.valueOf(listMark.get(position)));
			}
			// Gold is read without a check, so listGold needs an entry at every position.
			holder.gold.setText(UtilGame.formatAG(listGold.get(position)));
			// This theme block runs after the generic colouring above, so its colours replace
			// those. It also hides stt, which leaves ranks 1 to 3 shown only through img_top.
			if (LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.fun52
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
			
			holder.img_top.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.img_top.setImageResource(R.drawable.top1_3c);
				holder.name.setTextColor(Color.parseColor("#fff000"));
				holder.gold.setTextColor(Color.parseColor("#fff000"));
				holder.mark.setTextColor(Color.parseColor("#fff000"));
			} else if (position == 1) {
				holder.img_top.setImageResource(R.drawable.top2_3c);
				holder.name.setTextColor(Color.parseColor("#fff000"));
				holder.gold.setTextColor(Color.parseColor("#fff000"));
				holder.mark.setTextColor(Color.parseColor("#fff000"));
			} else if (position == 2) {
				holder.img_top.setImageResource(R.drawable.top3_3c);
				holder.name.setTextColor(Color.parseColor("#fff000"));
				holder.gold.setTextColor(Color.parseColor("#fff000"));
				holder.mark.setTextColor(Color.parseColor("#fff000"));
			} else {
				holder.img_top.setVisibility(View.INVISIBLE);
				holder.name.setTextColor(Color.parseColor("#ffffff"));
				holder.gold.setTextColor(Color.parseColor("#ffffff"));
				holder.mark.setTextColor(Color.parseColor("#ffffff"));
			}
			holder.stt2.setTextColor(Color.parseColor("#ffffff"));
			holder.stt.setVisibility(View.INVISIBLE);
			SActivity.setViewWidthByDPx(holder.avatar, 40);
		}
		
			else if (LQ.gameApp == LQ.Game.c3gold) {
				// Same structure as the block above, with a different palette. stt2 is also
				// recoloured to match the dark text.
				holder.img_top.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.img_top.setImageResource(R.drawable.top1_3c);
					holder.name.setTextColor(Color.parseColor("#c7361c"));
					holder.gold.setTextColor(Color.parseColor("#c7361c"));
					holder.mark.setTextColor(Color.parseColor("#c7361c"));
				} else if (position == 1) {
					holder.img_top.setImageResource(R.drawable.top2_3c);

					holder.name.setTextColor(Color.parseColor("#c7361c"));
					holder.gold.setTextColor(Color.parseColor("#c7361c"));
					holder.mark.setTextColor(Color.parseColor("#c7361c"));
				} else if (position == 2) {
					holder.img_top.setImageResource(R.drawable.top3_3c);
					holder.name.setTextColor(Color.parseColor("#c7361c"));
					holder.gold.setTextColor(Color.parseColor("#c7361c"));
					holder.mark.setTextColor(Color.parseColor("#c7361c"));
				} else {
					holder.img_top.setVisibility(View.INVISIBLE);
					holder.name.setTextColor(Color.parseColor("#260c01"));
					holder.gold.setTextColor(Color.parseColor("#260c01"));
					holder.mark.setTextColor(Color.parseColor("#260c01"));
				}
				holder.stt2.setTextColor(Color.parseColor("#260c01"));
				holder.stt.setVisibility(View.INVISIBLE);
				SActivity.setViewWidthByDPx(holder.avatar, 40);
			}else if (LQ.gameApp == LQ.Game.dautruong) {
				holder.img_top.setVisibility(View.INVISIBLE);
				holder.tt.setBackgroundResource(R.drawable.topsvbg_dautruong);
				((RelativeLayout.LayoutParams) holder.tt.getLayoutParams()).topMargin = SActivity.dpyToPx(10);
			}
			return vi;
		}
	}

	/**
	 * Stores the endpoint. It only affects the fetch if it is called before GetTopHomQua reads url
	 * in doInBackground.
	 */
	public void updateLink(String wsUrl) {
		System.out.println("vao day chua 222222");

		this.url = wsUrl;
	}

	/**
	 * Fetches the leaderboard off the UI thread and appends one entry per array element to the
	 * fragment's lists.
	 */
	public class GetTopHomQua extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONParser jParser = new JSONParser();
				// Each object must have "N" and "A", or getString/getInt throws. The catch then
				// ends the loop, so entries appended before the failure remain.
				JSONArray jsonArray = jParser.getJSONArrayFromUrl(url);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					listName.add(jsonObject.getString("N"));

					if (jsonObject.has("V")) {
						// The avatar index is "V" + 2 when "V" is present, otherwise "A" % 20 + 2.
						// For example, A = 1234 gives 1234 % 20 = 14, so buildAvatar(16).
						listUrl.add(SActivity.buildAvatar(jsonObject.getInt("V")+2));
					} else {
						listUrl.add(SActivity.buildAvatar(jsonObject.getInt("A")%20+2));
					}
					listGold.add(jsonObject.getInt("A"));
					if (jsonObject.has("M")) {
						listMark.add(jsonObject.getInt("M"));
					} else {
						// Null is added as a placeholder so listMark stays the same length as the
						// other lists.
						listMark.add(null);
					}
					// Ranks are the array index plus one, so the displayed order is the server's
					// array order.
					listSTT.add(i+1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread. The adapter is set only if at least one entry arrived;
			// otherwise the list view stays empty.
			if (listSTT.size() != 0 && listUrl.size() != 0
					&& listName.size() != 0)
				list_dt.setAdapter(new MyAdapterTopDT(mContext, listSTT,
						listUrl, listName,listMark,listGold));

		}
	}

}

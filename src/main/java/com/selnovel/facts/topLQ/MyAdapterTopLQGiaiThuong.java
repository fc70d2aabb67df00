/*
 * Adapter for a ranked prize list that adds a fifth parallel list, marks, to rank numbers, avatar
 * addresses, names and amounts. The row count comes from listAg, so every other list must hold at
 * least as many entries. Each getView() call either inflates a row or reuses a recycled one
 * through its ViewHolder tag. It then resets the rank display, text and colors, so a reused row
 * never keeps another position's state. Avatars load asynchronously through the shared Universal
 * Image Loader singleton.
 */
package com.selnovel.facts.topLQ;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class MyAdapterTopLQGiaiThuong extends BaseAdapter {
	/**
	 * Overwritten on every getView() call with the holder of the row being bound.
	 */
	ViewHolder holder;
	private Context context;
	private ArrayList<Integer> listTT = new ArrayList<Integer>();
	ArrayList<String> listUrl = new ArrayList<String>();
	ArrayList<String> listName = new ArrayList<String>();
	private ArrayList<Integer> listAg = new ArrayList<Integer>();
	private ArrayList<Integer> listMark = new ArrayList<Integer>();
	final LayoutInflater inflater;
	ImageLoader imageLoader;

	public MyAdapterTopLQGiaiThuong(Context c, ArrayList<Integer> tt,
			ArrayList<String> url, ArrayList<String> name,
			ArrayList<Integer> ag, ArrayList<Integer> mark) {
		// The five lists are stored by reference, not copied, so they stay shared with the caller.
		context = c;
		listTT = tt;
		listUrl = url;
		listName = name;
		listAg = ag;
		listMark = mark;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is a process-wide singleton, so its caches are shared with every other user
		// of ImageLoader.getInstance().
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(config);
	}

	@Override
	public int getCount() {
		return listAg.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Builds the row and caches its six child views in a holder only when no recycled view is
		// supplied.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.top_giaithuonglq, null);
			holder = new ViewHolder();
			holder.stt = (TextView) vi.findViewById(R.id.soThuTu);
			holder.avatar = (ImageView) vi.findViewById(R.id.img_topLQ);
			holder.stt_img = (ImageView) vi.findViewById(R.id.soThuTu_img);
			holder.name = (TextView) vi.findViewById(R.id.name_topLQ);
			holder.mark = (TextView) vi.findViewById(R.id.mark);
			holder.ag = (TextView) vi.findViewById(R.id.soAG);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Shows the medal image for positions 0 to 2 and the plain rank number otherwise. Both
		// views are reset first because a recycled row can come from either group.
		holder.stt.setVisibility(View.GONE);
		holder.stt_img.setVisibility(View.VISIBLE);
		if (position == 0) {
			holder.stt_img.setImageResource(R.drawable.topvip1st);
		} else if (position == 1) {
			holder.stt_img.setImageResource(R.drawable.topvip2nd);
		} else if (position == 2) {
			holder.stt_img.setImageResource(R.drawable.topvip3rd);
		} else {
			holder.stt.setVisibility(View.VISIBLE);
			holder.stt_img.setVisibility(View.GONE);
		}

		holder.stt.setText("" + listTT.get(position).toString());
		holder.name.setText(listName.get(position));
		holder.ag.setText(UtilGame.formatAG(listAg.get(position)));
		// listMark.get(position) must not be null, since toString() is called on it directly.
		holder.mark.setText(listMark.get(position).toString());

		// All three text views take the highlight color for the first three positions and white
		// otherwise. Setting both branches keeps recycled rows from carrying the wrong color.
		if (position < 3) {
			holder.name.setTextColor(0xfffcf000);
			holder.ag.setTextColor(0xfffcf000);
			holder.mark.setTextColor(0xfffcf000);
		} else {
			holder.name.setTextColor(0xffffffff);
			holder.ag.setTextColor(0xffffffff);
			holder.mark.setTextColor(0xffffffff);
		}

		// These options match those of the plain ranking adapter except for the load delay, which
		// is 1000 ms here. So an avatar for a row that has scrolled into view starts loading about
		// one second later.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.resetViewBeforeLoading().cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(1000)
				.displayer(new SimpleBitmapDisplayer()).build();
		imageLoader.displayImage(listUrl.get(position), holder.avatar, options);

		// The row height is 50 through SActivity.dpyToPx. Name, amount and mark share one size,
		// screen height divided by 22 and converted to sp, and the rank number is 2 sp larger.
		vi.findViewById(R.id.tt).getLayoutParams().height = SActivity
				.dpyToPx(50);
		float size = SActivity.displaymetrics.heightPixels / (float) 22;
		size = SActivity.pixelsToSp(size) ;
		SActivity.setViewTextSize(holder.stt, size + 2);
		SActivity.setViewsTextSize(new View[]{holder.name, holder.ag, holder.mark}, size);
		return vi;
	}

	public class ViewHolder {
		ImageView avatar, stt_img;
		TextView stt, name, ag, mark;
	}
}

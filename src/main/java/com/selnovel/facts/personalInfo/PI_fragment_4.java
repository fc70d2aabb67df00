/*
 * Shows a grid of avatar images loaded from URLs and, on tap, tells User to switch to the chosen
 * avatar number. The URL list is rebuilt on each onCreateView: langquat uses 34 images numbered 2
 * to 35, six other games use 36 built by SActivity.buildAvatar for 1 to 36, and any other game
 * gets an empty grid. The tap handler maps grid position back to the same numbers, so the offsets
 * in both places must stay equal.
 */
package com.selnovel.facts.personalInfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

public class PI_fragment_4 extends SFragment {
	
	// Khai bao layout
	View rootView;
	GridView grid_view;
	
	// Khai bao cac bien dung chung
	ArrayList<String> listUrl = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Khai bao load layout
		rootView = inflater.inflate(R.layout.frag_pi_4, container, false);
		// tra cuu layout tu id
		grid_view = (GridView) rootView.findViewById(R.id.grid_view);
		// The list lives on the fragment, so it is cleared to avoid adding the avatars twice when
		// the view is recreated.
		listUrl.clear();
		
		if (LQ.gameApp == LQ.Game.langquat) {
			for (int i = 0; i < 34; i++) {
				String url_img = "http://services.gameportal.example/mservices/avatars/"
						+ (i + 2) + ".png";
				listUrl.add(url_img);
			}
		} else if (LQ.gameApp == LQ.Game.dautruong
				|| LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			for (int i = 0; i < 36; i++) {
				String url_img = SActivity.buildAvatar(i + 1);
				listUrl.add(url_img);
			}
		}

		grid_view.setAdapter(new Image(getActivity(), 20, listUrl));
		
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (LQ.gameApp == LQ.Game.langquat) {
					// Position 0 is avatar 2 here, matching the i + 2 used to build the langquat
					// URLs.
					User.changeAvatar(position + 2);
					User.avaNO = position + 2;
				} else {
					User.changeAvatar(position + 1);
					User.avaNO = position + 1;
				}
			}
		});
		
		setFonts(rootView);
		// tra ve layout can hien thi
		return rootView;
	}
	
	public class Image extends BaseAdapter {

		int count;
		private Context mContext;
		private ArrayList<String> listUrl = new ArrayList<String>();

		public Image(Context c, int count, ArrayList<String> url) {
			mContext = c;
			this.count = count;
			// Keeps the fragment's own list rather than a copy, so getCount and getView follow its
			// current contents.
			listUrl = url;
		}

		@Override
		public int getCount() {
			return listUrl.size();
		}

		@Override
		public Object getItem(int position) {
			return listUrl.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new 70 by 70 ImageView is made on every call, and the default avatar shows until
			// UrlImageViewHelper has loaded the URL.
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(SActivity
					.dpyToPx(70), SActivity.dpyToPx(70)));
			UrlImageViewHelper.setUrlDrawable(imageView, listUrl.get(position),
					R.drawable.default_avatar);

			return imageView;
		}
	}
}

/*
 * Screen offering nine fixed LQ exchange packages in a grid, sized from the display height.
 * Tapping a cell asks for confirmation, then sends the exchange through the User singleton and
 * shows a waiting dialog. Balances are not changed at tap time. They change only when the handler
 * receives message 111, which writes both balances into User and reports them in an info dialog.
 * getAG ties each grid position to its amount, and both the click listener and the adapter's
 * labels read from it.
 */
package com.selnovel.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class ChangeMoney extends SActivity {
	/**
	 * Message 111 carries the new balances, arg1 as LQ and arg2 as coin, and User is updated
	 * before the dialog is shown. Only 111 returns true, so every other code is reported as
	 * unhandled. An exception is printed and also returns false.
	 */
	private Handler handler = new Handler(new Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			boolean retval = false;
			try {
				if (msg.what == 111) {
					String smsg = "Tài khoản của bạn có " + msg.arg1 + " LQ và " + msg.arg2 + LQ.getCoin();
					User.getInstance().set_ag(msg.arg2);
					User.getInstance().set_lq(msg.arg1);
					showInfoDialog(smsg);
					retval = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return retval;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_money);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		@SuppressWarnings("deprecation")
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		// Height is 0.704 of the screen height and width about 1.1776 of it, both taken from
		// heightPixels. For 1080 px this gives 1080*0.16*4.4 = 760.3 → 760 tall and 1080*0.512*2.3
		// ≈ 1271.8 → 1271 wide.
		lp.height = (int)(displaymetrics.heightPixels * 0.16f * 4.4f);
		lp.width = (int)(displaymetrics.heightPixels * 0.16f * 3.2 * 2.299999952316284);		
		getWindow().setAttributes(lp);
		
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				final int ag = getAG(position);
				SDialog dialog = new SDialog(ChangeMoney.this);
				dialog.setContent("Bạn có chắc chắn chuyển " + ag + " LQ thành " + LQ.getCoin() + " ?");
				dialog.setPositiveText("Có");
				dialog.setNegativeText("Không");
				// Confirming only sends the request and waits. The new balance arrives later
				// through message 111 in the handler.
				dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
					@Override
					public void onClick(View v) {
						User.getInstance().changeLQtoAG(ag);
						showWaitingDialog();
						this.dialog.dismiss();
					}
				});
							
				dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
					@Override
					public void onClick(View v) {
						this.dialog.cancel();
					}
				});
				dialog.show(0.95f, 0.3f);
			}
		});
	
		ImageView close = (ImageView)findViewById(R.id.close);
		close.setOnClickListener(new OnclickWithSoundListener() {	
			@Override
			public void OnClickWithSound(View v) {
				finish();				
			}
		});
	}
		
	/**
	 * Maps a grid position to an exchange amount, and any position outside 0–8 gives 0. For
	 * example, position 3 gives 100000 and position 8 gives 12500000. The nine cases line up with
	 * the nine entries in mThumbIds.
	 */
	private int getAG(int position)
	{
		return position == 0? 7200 :
			position == 1? 22000 : 
			position == 2? 40000 : 
			position == 3? 100000 : 
			position == 4? 250000 : 
			position == 5? 500000 : 
			position == 6? 800000 : 
			position == 7? 5000000 : 
			position == 8? 12500000 : 0;
	}


	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * One background per position, in the same order as getAG. getCount uses this length, so
		 * the grid has nine cells.
		 */
		private Integer[] mThumbIds = { 
																				
				R.drawable.box_1, R.drawable.box_1,R.drawable.box_2, R.drawable.box_2,R.drawable.box_2,R.drawable.box_3, R.drawable.box_3,R.drawable.box_4, R.drawable.box_4 };

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mThumbIds.length;
		}

		/**
		 * The click listener works from the position alone, so getItem and getItemId are never
		 * needed.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a grid cell for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout mImageView;
			if (convertView == null) { // if it's not recycled, inflate a new cell

				LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
				mImageView = (LinearLayout) mInflater.inflate(
						R.layout.changelqag_grid_cell, null);			
			} else {
				mImageView = (LinearLayout) convertView;
			}

			mImageView.setBackgroundResource(mThumbIds[position]);
			// The dimension-based params are overwritten right away. Height becomes 0.16 of the
			// screen height and width 2.1 times that truncated height, so 1080 px gives 172 by
			// 361.
			mImageView.setLayoutParams(new GridView.LayoutParams((int) getApplicationContext().getResources().getDimension(R.dimen.layy174), (int) getApplicationContext().getResources().getDimension(R.dimen.layy75)));
			mImageView.getLayoutParams().height = (int)(0.16f * displaymetrics.heightPixels);
			mImageView.getLayoutParams().width = (int)(mImageView.getLayoutParams().height * 2.1f);
			// The same formatted amount goes into both the LQ label and the coin label.
			String ag = UtilGame.formatAG(getAG(position));
			((TextView)mImageView.findViewById(R.id.lq)).setText(ag + " LQ");
			((TextView)mImageView.findViewById(R.id.ag)).setText(ag + " " + LQ.getCoin());
			return mImageView;
		}
	}
	
	/**
	 * Overrides SActivity's getHandler to hand out this screen's handler.
	 */
	@Override
	public Handler getHandler() {		
		return handler;
	}
}

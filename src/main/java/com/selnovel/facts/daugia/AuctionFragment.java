/*
 * Builds the bid tab of the AuctionGame activity and sends bids to the server. The submit button
 * reads a whole-number bid count, and when the activity's dangdaugia flag is set and the count is
 * between 1 and 15000, it asks for confirmation of the fee price × count in the activity's
 * currency type. On confirm it sends a JSON service packet through CubeiaClient. Bad input and
 * closed or empty states each get their own one-button dialog, and after the views are bound the
 * activity's updateTab0 runs. AuctionRankAdapter turns an array of names into ranked rows with
 * tiered icons.
 */
package com.selnovel.facts.daugia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovel.logic.SFragment;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionFragment extends SFragment {
	LinearLayout rootView;
	ListView nameList;
	TextView auc_n, auc_state, auc_PS, auc_ST, auc_T;
	EditText auc_MP;
	Button auc_SMP;
	ImageView auc_i;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.e("AUCTION GAME", "AUCTION TAB CREATING");
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_auction_auction, container, false);

		nameList = (ListView) rootView.findViewById(R.id.nameList);
		auc_n = (TextView) rootView.findViewById(R.id.auc_n);
		auc_i = (ImageView) rootView.findViewById(R.id.auc_i);
		auc_state = (TextView) rootView.findViewById(R.id.auc_state);
		auc_PS = (TextView) rootView.findViewById(R.id.auc_PS);
		auc_ST = (TextView) rootView.findViewById(R.id.auc_ST);
		auc_MP = (EditText) rootView.findViewById(R.id.auc_MP);
		auc_T = (TextView) rootView.findViewById(R.id.auc_T);
		auc_SMP = (Button) rootView.findViewById(R.id.auc_SMP);

		auc_SMP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strMP = auc_MP.getText().toString();
				// Only a non-empty field while bidding is open reaches the parse; the else-if
				// branches below cover the two remaining cases.
				if (strMP.length() > 0 && getController().dangdaugia) {
					try {
						final int value = Integer.valueOf(strMP);
						// Out-of-range counts are thrown as NumberFormatException so they share
						// the error path with non-numeric or overflowing text: "20000" and "abc"
						// both clear the field and show the invalid-price dialog.
						if (value > 15000 || value < 1)
							throw new NumberFormatException();
						final SDialog sdialog = new SDialog(getActivity());
						// The fee shown is the activity's price times the count, for example price
						// 100 with count 5 gives formatAG(500).
						sdialog.setContent("Để đặt cược bạn sẽ mất phí " + UtilGame.formatAG(getController().price * value) + " " + getController().type);
						sdialog.setPositiveText(" Đồng ý ");
						sdialog.setNegativeText(" Hủy bỏ ");
						sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
							@Override
							public void onClick(View v) {
								try {
									// Packet sent on confirm: evt "dg", the current tournament id
									// from the activity, and the bid count as AG; the dialog is
									// dismissed even if building the JSON fails.
									JSONObject data = new JSONObject();
									data.put("evt", "dg");
									data.put("ID", getController().curTourId);
									data.put("AG", value);
									CubeiaClient.getInstance().sendServicePacket(data.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						});
						sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						sdialog.setCanceledOnTouchOutside(false);
						sdialog.setCancelable(false);
						sdialog.show(0.95f, 0.3f);
					} catch (NumberFormatException ex) {
						auc_MP.setText("");
						final SDialog sdialog = new SDialog(getActivity());
						sdialog.setContent("Mức giá nhập không hợp lệ!");
						sdialog.invisibleNegativeButton();
						sdialog.setPositiveText(getString(R.string.dialog_ok));
						sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						sdialog.setCanceledOnTouchOutside(false);
						sdialog.setCancelable(false);
						sdialog.show(0.95f, 0.3f);
					}
				}
				// khong cho dat cuoc khi khong den gio tinh cuoc
				else if (!getController().dangdaugia) {
					final SDialog sdialog = new SDialog(getActivity());
					sdialog.setContent("Chưa đến giờ đấu giá");
					sdialog.invisibleNegativeButton();
					sdialog.setPositiveText(getString(R.string.dialog_ok));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					sdialog.setCanceledOnTouchOutside(false);
					sdialog.setCancelable(false);
					sdialog.show(0.95f, 0.3f);
				}
				// khong cho dat cuoc khi chua nhap gia
				else if (strMP.length() < 1) {
					final SDialog sdialog = new SDialog(getActivity());
					sdialog.setContent("Bạn hãy nhập giá muốn đặt cược!");
					sdialog.invisibleNegativeButton();
					sdialog.setPositiveText(getString(R.string.dialog_ok));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					sdialog.setCanceledOnTouchOutside(false);
					sdialog.setCancelable(false);
					sdialog.show(0.95f, 0.3f);
				}
			}
		});

		getController().updateTab0();
		setFonts(rootView);
		return rootView;
	}

	/**
	 * Casts the host activity, so this fragment only works while attached to an AuctionGame; any
	 * other host throws ClassCastException.
	 */
	AuctionGame getController() {
		return (AuctionGame) getActivity();
	}

	/**
	 * Read-only adapter over a fixed name array, where the row position is the rank and the item
	 * id.
	 */
	static class AuctionRankAdapter extends BaseAdapter {
		String[] list;
		Context ctx;
		LayoutInflater inflater;

		public AuctionRankAdapter(Context context, String[] itemList) {
			list = itemList;
			ctx = context;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			return list[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View gridView = new View(ctx);
			// Inflates a fresh row on each call without reusing convertView.
			gridView = inflater.inflate(R.layout.frag_auction_item, null);
			String item = list[position];
			TextView rank = (TextView) gridView.findViewById(R.id.rank);
			// Ranks are shown 1-based, so position 0 is labelled "1".
			rank.setText(position + 1 + "");
			TextView name = (TextView) gridView.findViewById(R.id.name);
			name.setText(item);
			ImageView img = (ImageView) gridView.findViewById(R.id.img);
			// Icon tiers by position: index 0 gets the top-1 icon, indexes 1 to 5 the top-5 icon,
			// and all later rows the top-15 icon.
			if (position == 0)
				img.setImageResource(R.drawable.auction_top1);
			else if (position < 6)
				img.setImageResource(R.drawable.auction_top5);
			else
				img.setImageResource(R.drawable.auction_top15);
			return gridView;
		}
	}
}

/*
 * Shows one page of the user's mail of a given type in a list and drives paging, selection, bulk
 * delete and bulk claiming of attached coin. Every change goes through a page request, made either
 * through User.getMail or through the local getMail, which sends service event 15 and shows a
 * waiting dialog. inBoxRefresh receives a page as a JSON array plus a total page count and
 * rebuilds the list. curPage, totalPage and mailType are shared by all the handlers. The
 * isSelected flag on each Email drives which bulk buttons checkSelectedEmails shows. Tapping a row
 * opens the variant-specific reading dialog and marks the mail read.
 */
package com.selnovel.facts.mail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Email;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.threeC.DialogReadingMail3C;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FMail extends SFragment {
	/**
	 * The current page is 1-based once onCreateView runs. The prev, next, delete and claim
	 * handlers all adjust it before refetching.
	 */
	int curPage = 0;

	/**
	 * Last page number, as reported by the most recent inBoxRefresh. It stays 0 until the first
	 * page arrives, so "next" does nothing before then.
	 */
	int totalPage = 0;

	/**
	 * Mail category sent as "T" in every page request. It comes from the "mailType" fragment
	 * argument and is overwritten by getMail.
	 */
	int mailType = 0;

	Button btnNextPage;
	Button btnPrePage;
	ListView mailList;
	MailAdapter mailAdapter;
	ArrayList<Email> emails;
	Button btnDeleteMail;
	Button btnGetAG;
	Button btnCancelSelected;

	TextView tvPageInfo;

	/**
	 * Row text size in sp, equal to one twenty-second of the screen height in pixels. It is
	 * applied to every row in getView and to the page label.
	 */
	float tsize;

	RelativeLayout util_bar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.frag_receivedbill, container,
				false);
		// Scales all text in the inflated layout to the same height-based size that tsize holds.
		float size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0f);
		SActivity.setAllChildrenTextSize((ViewGroup) view, size);
		tvPageInfo = (TextView) view.findViewById(R.id.tv_page_info);
		util_bar = (RelativeLayout) view.findViewById(R.id.util_bar);
		btnNextPage = (Button) view.findViewById(R.id.btn_next_page);
		btnNextPage.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Next page is only requested while curPage is below totalPage. For example, on
				// page 2 of 3 it fetches page 3, and on page 3 it does nothing.
				if (curPage < totalPage) {
					curPage++;
					User.getInstance().getMail(mailType, curPage);
				}
			}
		});
		btnPrePage = (Button) view.findViewById(R.id.btn_pre_page);
		btnPrePage.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Previous page is only requested above page 1, so the page never drops below 1.
				if (curPage > 1) {
					curPage--;
					User.getInstance().getMail(mailType, curPage);
				}
			}
		});
		mailType = getArguments().getInt("mailType");
		mailList = (ListView) view.findViewById(R.id.mailList);

		// The first page is requested before emails and the adapter exist. The list stays empty
		// until inBoxRefresh fills it.
		curPage = 1;
		User.getInstance().getMail(mailType, curPage);
		emails = new ArrayList<Email>();
		mailAdapter = new MailAdapter(getActivity(), emails);
		tsize = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0f);

		// Placeholder label until inBoxRefresh supplies the real total.
		tvPageInfo.setText("trang " + curPage + "/1");
		btnDeleteMail = (Button) view.findViewById(R.id.btnDeleteMail);
		// Delete, claim and cancel start hidden and only become visible through
		// checkSelectedEmails once a row is checked.
		btnDeleteMail.setVisibility(View.INVISIBLE);
		btnDeleteMail.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Bạn có chắc chắn muốn xóa (những) thư này? ")
						.setPositiveButton("Xóa",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										deleteSelectedMails();

									}
								})
						.setNegativeButton("Hủy bỏ",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});

		btnGetAG = (Button) view.findViewById(R.id.btnGetAG);
		btnGetAG.setText("Nhận " + LQ.getCoin());
		btnGetAG.setVisibility(View.INVISIBLE);
		btnGetAG.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Collects only mails that are both selected and carry a positive AG amount. Any
				// of them still unread is marked read first, and the unread counter is lowered by
				// one for each.
				ArrayList<Integer> idsarr = new ArrayList<Integer>();
				for (Email e : emails) {
					if (e.isSelected && e.AG > 0) {
						idsarr.add(e.Id);
						if (!e.S) {
							User.getInstance().readMail(e.Id);
							User.getInstance().plus_Cmsg(-1);
						}
					}
				}
				JSONArray jsids = new JSONArray(idsarr);
				User.getInstance().getAGMail(jsids);
				// When every mail on the page was claimed and this is not page 1, the previous
				// page is fetched. For example, claiming all 10 mails on page 3 refetches page 2.
				// Otherwise the same page is refetched.
				if (idsarr.size() == emails.size() && curPage > 1) {
					getMail(mailType, --curPage);
				} else {
					getMail(mailType, curPage);
				}

			}
		});

		btnCancelSelected = (Button) view
				.findViewById(R.id.btnCancelSelected);
		btnCancelSelected.setVisibility(View.INVISIBLE);
		btnCancelSelected.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Clears every selection and hides the bulk buttons. GONE is used here, while
				// checkSelectedEmails uses INVISIBLE for delete and cancel.
				for (Email e : emails) {
					e.isSelected = false;
				}
				mailAdapter.update(emails);
				mailAdapter.notifyDataSetChanged();
				btnCancelSelected.setVisibility(View.GONE);
				btnGetAG.setVisibility(View.GONE);
				btnDeleteMail.setVisibility(View.GONE);
			}
		});
		initUI();
		return view;
	}

	/**
	 * Sends a JSON service packet {"evt":"15","T":type,"P":page} through CubeiaClient and shows a
	 * processing dialog. A JSONException while building it is only printed, and nothing is sent.
	 */
	public void getMail(int type, int page) {
		System.out.println("mail box get mail");

		mailType = type;
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "15");
			data.put("T", type);
			data.put("P", page);

			CubeiaClient.getInstance().sendServicePacket(data.toString());
			User.getSActivity().showWaitingDialogWithTitle(getString(R.string.processing));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * Replaces the shown page: it stores the total, rebuilds emails from the JSON array and
	 * attaches a fresh adapter. The label uses curPage, so curPage must already hold the requested
	 * page.
	 */
	public void inBoxRefresh(JSONArray mails, int totalPages) {
		System.out.println("curPage ==> " + curPage);
		System.out.println("totalPages ==> " + totalPages);

		tvPageInfo.setText("trang " + curPage + "/" + totalPages);
		totalPage = totalPages;
		emails.clear();
		mailAdapter.clear();
		for (int i = 0; i < mails.length(); i++) {
			JSONObject mailObject;
			try {
				mailObject = mails.getJSONObject(i);
				Email email = new Email(mailObject);
				emails.add(email);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A new adapter is needed because MailAdapter copies the list when it is constructed. The
		// previous adapter would keep showing the old rows.
		mailAdapter = new MailAdapter(getActivity(), emails);
		mailList.setAdapter(mailAdapter);
		mailAdapter.notifyDataSetChanged();
	}

	public void updateMail() {
		// Only resets the page number. It does not fetch anything.
		curPage = 1;
	}

	/**
	 * List adapter that renders Email rows from its own copy of the list. Row count still comes
	 * from the list passed to ArrayAdapter, so both must hold the same mails.
	 */
	class MailAdapter extends ArrayAdapter<Email> {
		private ArrayList<Email> emailsList;
		private Context context;

		public MailAdapter(Context context, ArrayList<Email> emailList) {
			super(context, android.R.layout.simple_list_item_1, emailList);

			this.context = context;
			// A snapshot taken at construction time. Later changes to the fragment's emails are
			// not seen here unless update is called.
			this.emailsList = new ArrayList<Email>(emailList);
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View rowView = convertView;
			ViewHolder holder = null;
			final Email emailInfo = emailsList.get(position);

			// A new row is inflated and its listeners are attached only when no recycled view is
			// offered. A recycled row reuses its holder and listeners.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_email, null);

				holder = new ViewHolder();
				holder.checkbox = (CheckBox) rowView
						.findViewById(R.id.checkbox);
				holder.checkbox.setVisibility(View.VISIBLE);
				holder.checkbox.setOnClickListener(new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {
						// The checkbox tag holds the Email bound in the latest getView call, so
						// the click updates whichever mail the recycled row shows now. A null tag
						// is caught and only printed.
						CheckBox cb = (CheckBox) v;
						try {
							((Email) cb.getTag()).isSelected = cb.isChecked();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						checkSelectedEmails();
					}
				});
				holder.from = (TextView) rowView.findViewById(R.id.email_from);
				holder.content = (TextView) rowView
						.findViewById(R.id.email_content);
				holder.date = (TextView) rowView
						.findViewById(R.id.email_date_delivered);

				rowView.setOnClickListener(new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {
						// Finds the row's current Email through the holder's checkbox tag, because
						// this listener outlives the row's first binding.
						Email email = (Email) ((ViewHolder) v.getTag()).checkbox.getTag();
						if (LQ.gameApp == LQ.Game.c3
								|| LQ.gameApp == LQ.Game.c3kh
								|| LQ.gameApp == LQ.Game.c3lao) {
							Intent intent = new Intent(getActivity(), DialogReadingMail3C.class);
							intent.putExtra("email", true);
							if (email.AG > 0) {
								intent.putExtra("ag", email.AG);
							}
							// An unread mail is marked read on the server, the unread counter
							// drops by one, and the local flag is set so the row redraws as read.
							if (!email.S) {
								User.getInstance().readMail(email.Id);
								User.getInstance().plus_Cmsg(-1);
								email.S = true;
							}
							intent.putExtra("add", email.From);
							intent.putExtra("content", email.Msg);
							intent.putExtra("id", email.Id);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(),
									DialogReadingMail.class);
							if (email.AG > 0) {
								intent.putExtra("ag", email.AG);
							}
							if (!email.S) {
								User.getInstance().readMail(email.Id);
								User.getInstance().plus_Cmsg(-1);
								email.S = true;
							}
							intent.putExtra("fromName", email.From);
							intent.putExtra("content", email.Msg);
							intent.putExtra("id", email.Id);
							// fun52 launches the reader plainly. Other variants use request code
							// 1001, so a reply result set by DialogReadingMail comes back to the
							// host activity.
							if (LQ.gameApp == LQ.Game.fun52) {
								startActivity(intent);
							} else {
								startActivityForResult(intent, 1001);
							}

						}
					}
				});
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			// A "68Blue" mail with an empty body gets a generated message naming its AG amount.
			// The text is written into the Email itself, so it stays for later bindings.
			if (emailInfo.From
					.equalsIgnoreCase("68Blue")
					&& emailInfo.Msg.equalsIgnoreCase("")) {
				emailInfo.Msg = "Bạn nhận được " + emailInfo.AG
						+ " từ hệ thống";

			}
			holder.checkbox.setChecked(emailInfo.isSelected);
			holder.from.setText(emailInfo.From);
			holder.content.setText(emailInfo.Msg);
			holder.date.setText(emailInfo.Time);

			// Unread mails show bold in an accent colour, which is #5a0000 for dautruong and
			// #ffa900 otherwise. Read mails show normal weight in white, except dautruong, which
			// keeps #5a0000.
			if (!emailInfo.S) {
				holder.from.setTypeface(null, Typeface.BOLD);
				holder.content.setTypeface(null, Typeface.BOLD);
				int color = Color.parseColor("#ffa900");
				if (LQ.gameApp == LQ.Game.langquat) {
					color = Color.parseColor("#ffa900");
				} else if (LQ.gameApp == LQ.Game.dautruong) {
					color = Color.parseColor("#5a0000");
				} else if (LQ.gameApp == LQ.Game.fun52) {
					color = Color.parseColor("#ffa900");
				}
				holder.from.setTextColor(color);
				holder.content.setTextColor(color);
				holder.date.setTextColor(color);
			} else {
				holder.from.setTypeface(null, Typeface.NORMAL);
				holder.content.setTypeface(null, Typeface.NORMAL);
				int color = Color.parseColor("#ffffff");
				if (LQ.gameApp == LQ.Game.langquat) {
					color = Color.parseColor("#ffffff");
				} else if (LQ.gameApp == LQ.Game.dautruong) {
					color = Color.parseColor("#5a0000");
				} else if (LQ.gameApp == LQ.Game.fun52) {
					color = Color.parseColor("#ffffff");
				}
				holder.from.setTextColor(color);
				holder.content.setTextColor(color);
				holder.date.setTextColor(color);
			}
			holder.date.setTextSize(tsize);
			holder.from.setTextSize(tsize);
			holder.content.setTextSize(tsize);

			// The Email is re-tagged on every bind, after setChecked, so the click handlers always
			// act on the mail now shown in this row.
			holder.checkbox.setTag(emailInfo);
			SActivity.setViewWidthByDPx(holder.content, 270);

			return rowView;
		}

		/**
		 * Swaps the rendering list by reference rather than copying it, which the cancel handler
		 * relies on after it clears selections.
		 */
		public void update(ArrayList<Email> emails) {
			this.emailsList = emails;
		}

		class ViewHolder {
			public TextView date;
			public CheckBox checkbox;
			public TextView ag;
			public TextView from;
			public TextView content;
			public TextView old_date;
		}

	}

	/**
	 * Starts from all bulk buttons hidden and shows delete and cancel for any selected mail. Claim
	 * appears once a selected mail has AG above 0, and the loop stops there.
	 */
	void checkSelectedEmails() {
		btnDeleteMail.setVisibility(View.INVISIBLE);
		btnCancelSelected.setVisibility(View.INVISIBLE);
		btnGetAG.setVisibility(View.GONE);
		for (Email e : emails) {
			if (e.isSelected) {
				btnDeleteMail.setVisibility(View.VISIBLE);
				btnCancelSelected.setVisibility(View.VISIBLE);
			}
			if (e.isSelected && e.AG > 0) {
				btnGetAG.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Sizes the paging controls and utility bar in dp-x units. dautruong also swaps the delete
	 * button to its own drawable with adjusted margins.
	 */
	public void initUI() {

		SActivity.setViewSizeByDPx(btnNextPage, 40, 30);

		SActivity.setViewSizeByDPx(btnPrePage, 40, 30);

		SActivity.setViewHeightByDPx(tvPageInfo, 30);
		SActivity.setViewTextSize(tvPageInfo, tsize);
		SActivity.setViewHeightByDPx(util_bar, 30);

		// The margin casts assume btnDeleteMail sits in a LinearLayout in the dautruong layout.
		if (LQ.gameApp == LQ.Game.dautruong) {
			btnDeleteMail.setBackgroundResource(R.drawable.recyclebin_dautruong);
			((LinearLayout.LayoutParams) btnDeleteMail.getLayoutParams()).topMargin = SActivity.dpyToPx(3);
			((LinearLayout.LayoutParams) btnDeleteMail.getLayoutParams()).leftMargin = SActivity.dpxToPx(13);
			SActivity.setViewSizeByDPx(btnDeleteMail, 22, 26);
		}

	}

	/**
	 * Deletes every selected mail by id. Unread ones are first marked read so the unread counter
	 * stays in step, then the page is refetched.
	 */
	void deleteSelectedMails() {
		ArrayList<Integer> idsarr = new ArrayList<Integer>();
		for (Email e : emails) {
			if (e.isSelected) {
				idsarr.add(e.Id);
				if (!e.S) {
					User.getInstance().readMail(e.Id);
					User.getInstance().plus_Cmsg(-1);
				}
			}
		}
		JSONArray jsids = new JSONArray(idsarr);
		Log.d("DELETE MAIL", jsids.toString());
		User.getInstance().deleteMail(jsids);
		// Same step-back rule as claiming. Deleting every mail on page 2 refetches page 1, while
		// deleting some of them reloads page 2.
		if (idsarr.size() == emails.size() && curPage > 1) {
			getMail(mailType, --curPage);
		} else {
			getMail(mailType, curPage);
		}

	}

	SActivity getController() {
		return (SActivity) getActivity();
	}

	/**
	 * Refetches the current page of the current mail type through User.
	 */
	public void nhanAG() {
		User.getInstance().getMail(mailType, curPage);

	}

}

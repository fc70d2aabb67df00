/*
 * Shows the player's mailbox: a system inbox and a player inbox, each paged, plus a compose panel,
 * with one layout chosen per LQ.gameApp variant. Tab and paging buttons call getMail, which sends
 * an "evt" 15 request through the shared client; the reply comes back as a Message to
 * mailBoxHandler, and inBoxRefresh rebuilds the emails list that MailAdapter draws. Row checkboxes
 * set Email.isSelected, and checkSelectedEmails then shows or hides the delete, cancel and collect
 * buttons. Delete and collect send the selected ids to User, then reload the current page or the
 * one before it. curPage, totalPage and mailType are shared by every handler, so the tab buttons
 * must set them before any paging.
 */
package com.selnovel.facts.mail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Email;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailBox extends SActivity {

	/**
	 * Intent extra key that selects which inbox opens first; any value other than HETHONG_INBOX
	 * opens the player inbox.
	 */
	public static final String MAILINTENT = "mailintent";
	/**
	 * Message codes: 20, 21 and 22 carry an inbox page (obj holds a JSONArray, arg1 the total page
	 * count). They are not the server type codes 10 and 11 that getMail sends.
	 */
	public static final int HETHONG_INBOX= 20;
	public static final int NGUOICHOI_INBOX = 21;
	public static final int CHUYENAG_INBOX = 22;
	/**
	 * Message code for a completed coin collection; arg1 is the amount credited.
	 */
	public static final int NHANAG_INBOX = 31;

	public static final int REQUEST_READ_MAIL = 100;
	/**
	 * Message code that asks for the current page to be reloaded with the current mailType.
	 */
	public static final int REFRESH_INBOX = 5;
	Button composeMail;
	Button btnHeThong;
	Button btnNguoiChoi;
	Button btnNextPage;
	Button btnPrePage;
	Button btnDeleteMail;
	Button btnGetAG;
	Button btnCancelSelected;
	ListView mailList;
	TextView tvPageInfo;
	MailAdapter mailAdapter;

	ArrayList<Email> emails;
	/**
	 * 1-based page shown; it stays 0 only on the compose path, where no page has been loaded.
	 */
	int curPage = 0;
	/**
	 * Taken from arg1 of the last inbox reply; the next-page button compares against it.
	 */
	int totalPage = 0;
	/**
	 * Server inbox code sent as "T": 10 for system mail, 11 for player mail.
	 */
	int mailType = 0;
	
	LinearLayout relay_title;
	ViewGroup action_bar;
	RelativeLayout util_bar;
	ImageView close;

	Button btnSendEmail;
	EditText txtToAddress;
	EditText txtMessageContent;
	RelativeLayout re_soanthu;
	RelativeLayout re_data;
	RelativeLayout layout_content;
	
	/**
	 * Runs inbox replies and refresh requests on the handler's thread, which getHandler exposes,
	 * so the views can be touched directly. Each branch returns false.
	 */
	public Handler mailBoxHandler = new Handler(new Scallback() {
		
		@Override
		public boolean shandleMessage(Message msg) {
			if (msg.what == MailBox.REFRESH_INBOX) {
				getMail(mailType, curPage);
			} else if (msg.what == MailBox.HETHONG_INBOX) {
				inBoxRefresh((JSONArray)msg.obj, msg.arg1);
			} else if (msg.what == MailBox.NGUOICHOI_INBOX) {
				inBoxRefresh((JSONArray)msg.obj, msg.arg1);
			} else if (msg.what == CHUYENAG_INBOX) {
				inBoxRefresh((JSONArray)msg.obj, msg.arg1);
			}  else if (msg.what == NHANAG_INBOX) {
				// Credits the amount locally, reloads the page so collected mails update, then
				// tells the player how much arrived.
				User.getInstance().plus_ag(msg.arg1);
				getMail(mailType, curPage);
				showInfoDialog("Bạn vừa nhận được " + msg.arg1 + LQ.getCoin());
			}
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Has to run before super.onCreate and setContentView, because a window feature can't be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (LQ.gameApp == LQ.Game.langquat)
			setContentView(R.layout.mailbox);
		else if (LQ.gameApp == LQ.Game.dautruong) {
			// The compose panel views are bound only for the dautruong layout. initUI, selectMail
			// and soanthu rely on them in that variant alone.
			setContentView(R.layout.mailbox_dautruong);
			layout_content = (RelativeLayout)findViewById(R.id.layout_content);
			re_soanthu = (RelativeLayout)findViewById(R.id.re_soanthu);
			btnSendEmail = (Button)findViewById(R.id.btnSendEmail);
			txtToAddress = (EditText)findViewById(R.id.txtToAddress);
			txtMessageContent = (EditText)findViewById(R.id.txtMessageContent);
			re_data = (RelativeLayout)findViewById(R.id.re_data);
		}
		relay_title = (LinearLayout) findViewById(R.id.relay_title);
		action_bar = (ViewGroup) findViewById(R.id.action_bar);
		util_bar = (RelativeLayout) findViewById(R.id.util_bar);
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				finish();
			}
		});
		composeMail = (Button) findViewById(R.id.btn_soanthu);
		composeMail.setOnClickListener(new OnclickWithSoundListener() {
			
			@Override
			public void OnClickWithSound(View v) {
				if(LQ.gameApp == LQ.Game.langquat){
					intentToActivity(DialogComposeMail.class);
				} else if (LQ.gameApp == LQ.Game.dautruong){
					// Gọi soạn thư
					selectMail(0);
					soanthu("1");
				}
			}
		});
		btnHeThong = (Button) findViewById(R.id.btn_hethong);
		btnHeThong.setOnClickListener(new OnclickWithSoundListener() {
			
			@Override
			public void OnClickWithSound(View v) {
				// Switching tab resets to page 1 and sets mailType before the request, because
				// later paging and reloads reuse these fields.
				curPage = 1;
				mailType = 10;
				getMail(mailType, curPage);
				// Tab thư hệ thống
				selectMail(1);
			}
		});
		btnNguoiChoi = (Button) findViewById(R.id.btn_nguoichoi);
		btnNguoiChoi.setOnClickListener(new OnclickWithSoundListener() {
			
			@Override
			public void OnClickWithSound(View v) {
				curPage = 1;
				mailType = 11;
				getMail(mailType, curPage);
				// Tab thư của người chơi
				selectMail(2);
			}
		});
		btnNextPage = (Button)findViewById(R.id.btn_next_page);
		btnNextPage.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// Moves forward only while pages remain, e.g. with totalPage 3, page 3 ignores the
				// press.
				if(curPage < totalPage){
					curPage++;	
					getMail(mailType, curPage);
				}
			}
		});
		
		btnPrePage = (Button)findViewById(R.id.btn_pre_page);
		btnPrePage.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// Never goes below page 1.
				if(curPage > 1){
					curPage--;	
					getMail(mailType, curPage);
				}
			}
		});
		
		btnDeleteMail = (Button)findViewById(R.id.btnDeleteMail);
		// Hidden until checkSelectedEmails finds at least one selected mail.
		btnDeleteMail.setVisibility(View.INVISIBLE);
		btnDeleteMail.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// Asks for confirmation first; deletion only happens from the positive button.
				AlertDialog.Builder builder = new AlertDialog.Builder(MailBox.this);
				builder.setMessage("Bạn có chắc chắn muốn xóa (những) thư này? ")
				       .setPositiveButton("Xóa", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   deleteSelectedMails();
				           }
				       })
				       .setNegativeButton("Hủy bỏ", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alertDialog = builder.create();
		        alertDialog.show();
			}
			
			
		});
		
		btnGetAG = (Button)findViewById(R.id.btnGetAG);
		btnGetAG.setText("Nhận " + LQ.getCoin());
		btnGetAG.setVisibility(View.INVISIBLE);
		btnGetAG.setOnClickListener(new OnclickWithSoundListener() {
			
			@Override
			public void OnClickWithSound(View v) {
				ArrayList<Integer> idsarr = new ArrayList<Integer>();
				// Only selected mails holding coins (AG > 0) are sent for collection. Unread ones
				// are marked read on the server and the unread counter drops by one each.
				for (Email e : emails) {
					if (e.isSelected && e.AG > 0) {
						idsarr.add(e.Id);
						// read luon mail 
						if (!e.S) {
							User.getInstance().readMail(e.Id);
							User.getInstance().plus_Cmsg(-1);
						}
					}
				}
				JSONArray jsids = new JSONArray(idsarr);
				User.getInstance().getAGMail(jsids);
				
				// If every mail on a later page was collected, steps back one page, e.g. page 3
				// with all 5 mails collected reloads page 2. Otherwise it reloads the same page.
				if (idsarr.size() == emails.size() && curPage > 1)
					getMail(mailType, --curPage);
				else
					getMail(mailType, curPage);
			}
		});
		
		btnCancelSelected = (Button)findViewById(R.id.btnCancelSelected);
		btnCancelSelected.setVisibility(View.INVISIBLE);
    	btnCancelSelected.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// Clears every selection in the shared list, redraws, and hides all three
				// selection buttons.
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
		
		tvPageInfo = (TextView)findViewById(R.id.tv_page_info);
		
		// One list is shared by the activity and the adapter. inBoxRefresh refills it in place and
		// never replaces it.
		emails = new ArrayList<Email>();
		mailList = (ListView) findViewById(R.id.mailList);
		mailAdapter = new MailAdapter(this, emails);
		mailList.setAdapter(mailAdapter);

		// lay lich su mail
		Intent intent = getIntent();
		// A "toName" extra opens the compose panel with the recipient filled in, and no inbox is
		// requested.
		if (intent.hasExtra("toName")){
			String toname = intent.getStringExtra("toName");
			// viet ra luon
			selectMail(0);
			txtToAddress.setText(toname);
			txtMessageContent.requestFocus();
			soanthu(toname);
		} else {
			// Defaults to the system inbox when the extra is missing.
			int type = intent.getIntExtra(MAILINTENT, HETHONG_INBOX);
			if(type == HETHONG_INBOX){
				mailType = 10;
				selectMail(1);
			}
			else{
				mailType = 11;
				selectMail(2);
			}
			curPage = 1;
			getMail(mailType, curPage);
		}
		// Runs after the views are bound, because it resizes and restyles them.
		initUI();
	}

	/**
	 * Sends {"evt":"15","T":type,"P":page} and shows a waiting dialog. The reply arrives later as
	 * a handler message. A JSONException only prints its stack trace, so nothing is sent and no
	 * dialog appears.
	 */
	public void getMail(int type, int page){
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "15");
			data.put("T", type);
			data.put("P", page);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
			showWaitingDialogWithTitle(getString(R.string.processing));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the page label from curPage as it was when the request was sent, stores the total,
	 * hides the selection buttons, then rebuilds the list. Entries that fail to parse are skipped,
	 * so a page can show fewer rows than it returned.
	 */
	private void inBoxRefresh(JSONArray mails, int totalPages){
		tvPageInfo.setText("trang " +curPage+"/"+totalPages);
		totalPage = totalPages;
		btnDeleteMail.setVisibility(View.INVISIBLE);
		btnCancelSelected.setVisibility(View.INVISIBLE);
		btnGetAG.setVisibility(View.GONE);
		
		emails.clear();
		// The adapter was built on the same emails list, so this clear and update keep its row
		// count and getView reading one list.
		mailAdapter.clear();
		for (int i = 0; i<mails.length(); i++){
			try {
				JSONObject mailObject = mails.getJSONObject(i);
				Email email = new Email(mailObject);
				emails.add(email);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		mailAdapter.update(emails);
		mailAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Resets all buttons, then shows delete and cancel for any selected mail. The loop stops at
	 * the first selected mail with coins, because by then every button that can be shown is
	 * already visible.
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
	 * Sends every selected id for deletion, marking unread ones read first so the unread counter
	 * stays right. It then reloads, stepping back one page when the whole page was deleted and it
	 * was not page 1.
	 */
	void deleteSelectedMails(){
		ArrayList<Integer> idsarr = new ArrayList<Integer>();
		for (Email e : emails) {
			if (e.isSelected) {
				idsarr.add(e.Id);
				// read luon mail 
				if (!e.S) {
					User.getInstance().readMail(e.Id);
					User.getInstance().plus_Cmsg(-1);
				}
			}
		}
		JSONArray jsids = new JSONArray(idsarr);
		Log.d("DELETE MAIL", jsids.toString());
		User.getInstance().deleteMail(jsids);
		if (idsarr.size() == emails.size() && curPage > 1)
			getMail(mailType, --curPage);
		else
			getMail(mailType, curPage);
	}
	/**
	 * Returns the handler that inbox replies must be posted to.
	 */
	@Override
	public Handler getHandler() {
		return mailBoxHandler;
	}
	
	/**
	 * Applies density-scaled sizes, margins, fonts and text sizes per game variant. The
	 * LayoutParams casts rely on each view's parent type in that variant's layout.
	 */
	public void initUI(){
		if (LQ.gameApp == LQ.Game.langquat) {
			
			setViewHeightByDPy(relay_title, 30);

			setViewSizeByDPx(btnDeleteMail, 35, 30);
		} else if (LQ.gameApp == LQ.Game.dautruong) {
			setViewHeightByDPy(action_bar, 45);
			action_bar.setPadding(dpyToPx(13), dpyToPx(8), dpyToPx(13), dpyToPx(13));
			
			setViewWidthByDPy(composeMail, 80);
			((LinearLayout.LayoutParams)composeMail.getLayoutParams()).leftMargin = dpyToPx(1);
			((LinearLayout.LayoutParams)composeMail.getLayoutParams()).rightMargin = dpyToPx(1);
			
			setViewWidthByDPy(btnHeThong, 80);
			((LinearLayout.LayoutParams)btnHeThong.getLayoutParams()).leftMargin = dpyToPx(1);
			((LinearLayout.LayoutParams)btnHeThong.getLayoutParams()).rightMargin = dpyToPx(1);
			
			setViewWidthByDPy(btnNguoiChoi, 80);
			((LinearLayout.LayoutParams)btnNguoiChoi.getLayoutParams()).leftMargin = dpyToPx(1);
			((LinearLayout.LayoutParams)btnNguoiChoi.getLayoutParams()).rightMargin = dpyToPx(1);
			
			composeMail.setTypeface(typeface1);
			btnHeThong.setTypeface(typeface1);
			btnNguoiChoi.setTypeface(typeface1);
			setViewTextSize(composeMail, TEXTSIZE + 6);
			setViewTextSize(btnHeThong, TEXTSIZE + 6);
			setViewTextSize(btnNguoiChoi, TEXTSIZE + 6);
			
			((RelativeLayout.LayoutParams)re_data.getLayoutParams()).bottomMargin = dpxToPx(2);
			setViewHeightByDPy(util_bar, 30);
			
			setViewTextSize(btnGetAG, TEXTSIZE + 1);
			setViewTextSize(btnCancelSelected, TEXTSIZE + 1);
			setViewSizeByDPx(btnNextPage, 40, 30);
			setViewSizeByDPx(btnPrePage, 40, 30);
			setViewHeightByDPx(tvPageInfo, 30);
			
			setViewTextSize(tvPageInfo, TEXTSIZE);
			setViewSizeByDPy(close,25, 25);
			setViewSizeByDPx(btnSendEmail, 90, 40);
			
			btnSendEmail.setTypeface(typeface1);
			setViewTextSize(btnSendEmail, TEXTSIZE + 8);
			
			((RelativeLayout.LayoutParams)layout_content.getLayoutParams()).topMargin	= dpyToPx(15);
			((RelativeLayout.LayoutParams)re_data.getLayoutParams()).leftMargin = dpyToPx(12);
			((RelativeLayout.LayoutParams)re_data.getLayoutParams()).rightMargin = dpyToPx(12);
			((RelativeLayout.LayoutParams)re_soanthu.getLayoutParams()).leftMargin = dpyToPx(15);
			((RelativeLayout.LayoutParams)re_soanthu.getLayoutParams()).rightMargin = dpyToPx(15);
			setViewHeightByDPy(re_soanthu, 205);
			
			((RelativeLayout.LayoutParams)util_bar.getLayoutParams()).topMargin = dpyToPx(10);

			((TextView)findViewById(R.id.tv_page_info)).setTypeface(typeface2);
			((Button)findViewById(R.id.btnGetAG)).setTypeface(typeface2);
			((Button)findViewById(R.id.btnCancelSelected)).setTypeface(typeface2);
			btnDeleteMail.setBackgroundResource(R.drawable.recyclebin_dautruong);
			
			// The message field gets a Done action. Its editor listener in soanthu acts only on
			// IME_ACTION_SEND.
			txtMessageContent.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
			txtMessageContent.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
			
			setViewSizeByDPx(btnDeleteMail, 22, 26);
			((LinearLayout.LayoutParams)btnDeleteMail.getLayoutParams()).leftMargin = dpyToPx(10);
			
			((RelativeLayout.LayoutParams)mailList.getLayoutParams()).leftMargin = dpyToPx(7);
			((RelativeLayout.LayoutParams)mailList.getLayoutParams()).topMargin = dpyToPx(7);
			((RelativeLayout.LayoutParams)mailList.getLayoutParams()).rightMargin = dpyToPx(7);
			
		}
	}
	
	/**
	 * Marks which of the three tabs is highlighted: 0 compose, 1 system, 2 player. Only dautruong
	 * also swaps between the compose panel and the mail list. In langquat, tabs 1 and 2 recolour
	 * their text to show which is active.
	 */
	public void selectMail(int pos){
		if (pos == 0) {
			if (LQ.gameApp == LQ.Game.dautruong){
				composeMail.setBackgroundResource(R.drawable.bg_bt_mail2);
				btnHeThong.setBackgroundResource(R.drawable.bg_bt_mail1);
				btnNguoiChoi.setBackgroundResource(R.drawable.bg_bt_mail1);
				// layout data an
				re_soanthu.setVisibility(View.VISIBLE);
				re_data.setVisibility(View.INVISIBLE);
			} else if (LQ.gameApp == LQ.Game.langquat){
				composeMail.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
				btnHeThong.setBackgroundResource(R.drawable.setting_tab_item_bg);
				btnNguoiChoi.setBackgroundResource(R.drawable.setting_tab_item_bg);
			}
		}
		
		if (pos == 1) {
			if (LQ.gameApp == LQ.Game.dautruong){
				composeMail.setBackgroundResource(R.drawable.bg_bt_mail1);
				btnHeThong.setBackgroundResource(R.drawable.bg_bt_mail2);
				btnNguoiChoi.setBackgroundResource(R.drawable.bg_bt_mail1);
				re_soanthu.setVisibility(View.GONE);
				re_data.setVisibility(View.VISIBLE);
			} else if (LQ.gameApp == LQ.Game.langquat){
				composeMail.setBackgroundResource(R.drawable.setting_tab_item_bg);
				btnHeThong.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
				btnNguoiChoi.setBackgroundResource(R.drawable.setting_tab_item_bg);
				
				btnHeThong.setTextColor(0xffffe401);
				btnNguoiChoi.setTextColor(0xffffffff);
			}
		}
		
		if(pos == 2) {
			if (LQ.gameApp == LQ.Game.dautruong){
				composeMail.setBackgroundResource(R.drawable.bg_bt_mail1);
				btnHeThong.setBackgroundResource(R.drawable.bg_bt_mail1);
				btnNguoiChoi.setBackgroundResource(R.drawable.bg_bt_mail2);
				re_soanthu.setVisibility(View.GONE);
				re_data.setVisibility(View.VISIBLE);
			} else if (LQ.gameApp == LQ.Game.langquat){
				composeMail.setBackgroundResource(R.drawable.setting_tab_item_bg);
				btnHeThong.setBackgroundResource(R.drawable.setting_tab_item_bg);
				btnNguoiChoi.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
				
				btnNguoiChoi.setTextColor(0xffffe401);
				btnHeThong.setTextColor(0xffffffff);
			}
		}
	}
	
	/**
	 * Fills the recipient unless toName is "1", then attaches the send handlers. Each call
	 * replaces the earlier listeners rather than adding to them.
	 */
	public void soanthu(String toName){
		if (!toName.equals("1")) {
			txtToAddress.setText(toName);
		}
		/* Xử lý sự kiện enter/Done */
        txtToAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        	@Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        		boolean handled = false;
                // Done on the address field only moves focus to the message field.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                	txtMessageContent.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        txtMessageContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        	@Override 
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        		boolean handled = false;
        		if (actionId == EditorInfo.IME_ACTION_SEND) {
        			// The message is trimmed but the address is not, so an address of spaces
        			// passes the empty check.
        			String content = txtMessageContent.getText().toString().trim();
        			String address = txtToAddress.getText().toString();

					if (address.length() == 0) {
						showShortToast(getString(R.string.c3_mail_warnblankfield));
						// Returning false on a blank field leaves the key event unhandled.
						return false;
					}
			
					if (content.length() == 0) {
						showShortToast(getString(R.string.c3_mail_warnblankfield));
						return false;
					}
					// gui mail toi server
					User.getInstance().sendEmail(address,content);
					// reset view
					txtToAddress.setText("");
					txtMessageContent.setText("");
					handled = true;
        	    }
                return handled;
            }
        });
        
        btnSendEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// gui thu
				String content = txtMessageContent.getText().toString().trim();
				String address = txtToAddress.getText().toString();

				if (address.length() == 0) {
					showShortToast(getString(R.string.c3_mail_warnblankfield));
					return;
				}
		
				if (content.length() == 0) {
					showShortToast(getString(R.string.c3_mail_warnblankfield));
					return;
				}
				// gui mail toi server
				User.getInstance().sendEmail(address,content);
				// reset view
				txtToAddress.setText("");
				txtMessageContent.setText("");
			}
		});
        
	}
	
	/**
	 * Row view adapter for the mail list. Row count comes from the list passed to super, while
	 * rows are read from emailsList, so the two must be the same list whenever data changes.
	 */
	class MailAdapter extends ArrayAdapter<Email> {

		private Context context;
		private ArrayList<Email> emailsList;

		public MailAdapter(Context context, ArrayList<Email> emailList) {
			super(context, android.R.layout.simple_list_item_1, emailList);
			this.context = context;
			// create a copy to keep original emailsList
			this.emailsList = new ArrayList<Email>(emailList);			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row and attaches its listeners once per new view. Recycled views reuse
			// the holder.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_email, null);

				viewHolder = new ViewHolder();

				viewHolder.checkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				viewHolder.checkbox.setOnClickListener(new OnclickWithSoundListener() {
					@Override
					public void OnClickWithSound(View v) {
						CheckBox cb = (CheckBox) v;
						// The checkbox tag is reset to the bound Email on every getView, so a
						// recycled row always acts on the mail it now shows.
						Email email = (Email) cb.getTag();
						email.isSelected = cb.isChecked();
						checkSelectedEmails();
					}
				});
				viewHolder.from = (TextView) convertView
						.findViewById(R.id.email_from);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.email_content);
				viewHolder.date = (TextView) convertView
						.findViewById(R.id.email_date_delivered);
				viewHolder.ag = (TextView) convertView
						.findViewById(R.id.email_ag);
				convertView.setOnClickListener(new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {
						// Opens the reading dialog with sender, text and id, and adds "ag" only
						// when the mail holds coins. An unread mail is marked read on the server
						// and locally first, and the unread counter drops by one.
						Email email = (Email) v.findViewById(R.id.checkbox).getTag();
						Intent showEmail = new Intent(MailBox.this, DialogReadingMail.class);
						showEmail.putExtra("fromName", email.From);
						showEmail.putExtra("content", email.Msg);
						showEmail.putExtra("id", email.Id);
						if (email.AG > 0)
							showEmail.putExtra("ag", email.AG);
						if (!email.S) {
							User.getInstance().readMail(email.Id);
							User.getInstance().plus_Cmsg(-1);
							email.S = true;
						}
						// The result comes back in onActivityResult under REQUEST_READ_MAIL.
						startActivityForResult(showEmail, REQUEST_READ_MAIL);
					}
				});

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Email emailInfo = emailsList.get(position);
			viewHolder.checkbox.setChecked(emailInfo.isSelected);
			viewHolder.from.setText(emailInfo.From);
			viewHolder.content.setText(emailInfo.Msg);
			viewHolder.date.setText(emailInfo.Time);

			// Unread mails are drawn bold in a highlight colour, read ones in normal weight.
			// dautruong uses the same dark colour for both.
			if (!emailInfo.S) {
				viewHolder.from.setTypeface(null, Typeface.BOLD);
				viewHolder.content.setTypeface(null, Typeface.BOLD);
				int color = Color.parseColor("#ffa900");
				if (LQ.gameApp == LQ.Game.langquat)
					color = Color.parseColor("#ffa900");
				else if (LQ.gameApp == LQ.Game.dautruong)
					color = Color.parseColor("#5a0000");
				else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao)	
					color = Color.parseColor("#ffa900");
				
				viewHolder.from.setTextColor(color);
				viewHolder.content.setTextColor(color);
				viewHolder.date.setTextColor(color);
			} else {
				viewHolder.from.setTypeface(null, Typeface.NORMAL);
				viewHolder.content.setTypeface(null, Typeface.NORMAL);
				int color = Color.parseColor("#ffffff");
				if (LQ.gameApp == LQ.Game.langquat)
					color = Color.parseColor("#ffffff");
				else if (LQ.gameApp == LQ.Game.dautruong)
					color = Color.parseColor("#5a0000");
				else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao)	
					color = Color.parseColor("#ffffff");
				
				viewHolder.from.setTextColor(color);
				viewHolder.content.setTextColor(color);
				viewHolder.date.setTextColor(color);
			}

			viewHolder.checkbox.setTag(emailInfo);
			// The coin label is hidden on every row.
			viewHolder.ag.setVisibility(View.INVISIBLE);

			return convertView;
		}
		
		/**
		 * Replaces the list getView reads from. notifyDataSetChanged must follow for the rows to
		 * redraw.
		 */
		public void update(ArrayList<Email> emails) {
			this.emailsList = emails;
		}

		class ViewHolder {
			public CheckBox checkbox;
			public TextView from;
			public TextView content;
			public TextView date;
			public TextView ag;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         if (requestCode == REQUEST_READ_MAIL) {

             // Only in dautruong does an OK result with a "toName" extra switch to the compose
             // panel addressed to that name.
             if(resultCode == RESULT_OK){   
                 if (LQ.gameApp == LQ.Game.dautruong){
                	 String toName = data.getStringExtra("toName");
                	 selectMail(0);
                	 soanthu(toName);
                 }
             }
         }
		
	}
}

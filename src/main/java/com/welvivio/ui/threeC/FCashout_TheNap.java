/*
 * Shows a grid of cashout offers, either phone cards or items, chosen by the "type" argument, and
 * lets the player redeem one. update fetches a JSON array from a URL picked by that type, refills
 * the fragment's parallel lists and hands those same lists to MyAdapter, which draws one cell per
 * entry and wires its tap. A card tap asks for confirmation and then sends a "cashout" service
 * packet. An item tap only checks VIP level and balance locally and shows a message.
 * updateUserInfo fills the header with the player's name, balance, VIP stars and avatar.
 */
package com.welvivio.ui.threeC;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment keeps the fetched offers in parallel lists that share one index per grid cell, and
 * it records the last card request in bill, type and gold.
 */
public class FCashout_TheNap extends SFragment{
	 View view;
	GridView list_dt;
	int typeG;
	RelativeLayout layout_user,layout_content;
	ImageView icon_bill;
	ImageView avatar;
	TextView usename;
	public TextView money;
	public int gold;
	public int bill;
	public String type;
	RelativeLayout layout_vip;
	ImageView napbill;
	Context mContext;
	/**
	 * Entry i of listUrl, listName, listUnit and listBill describe the same offer. listUrl holds
	 * the JSON "type" value, which is a carrier name for cards and an image URL for items.
	 */
	ArrayList<String> listUrl = new ArrayList<String>();
	ArrayList<String> listName = new ArrayList<String>();
	ArrayList<String> listUnit = new ArrayList<String>();
	ArrayList<Integer> listBill = new ArrayList<Integer>();
	 /**
	  * Kind codes compared with typeG and passed to update and MyAdapter to choose the URL, the
	  * parsing and the cell layout.
	  */
	 public int THECAO = 10;
	 public int VATPHAM = 11;
	 /**
	  * Only item offers fill these lists: the minimum balance left after paying, the minimum VIP
	  * level, and the message keys for success and the two refusals.
	  */
	 ArrayList<Integer> listMinAg = new ArrayList<Integer>();
	 ArrayList<Integer> listMinVip = new ArrayList<Integer>();
	 ArrayList<String> listOk = new ArrayList<String>();
	 ArrayList<String> listFalse = new ArrayList<String>();
	 ArrayList<String> listFalse2 = new ArrayList<String>();
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        super.onCreateView(inflater, container, savedInstanceState);
	       
	        view = inflater.inflate(R.layout.doithuong_3c, container, false);
	        
	        list_dt = (GridView) view.findViewById(R.id.gridView);
	        layout_user = (RelativeLayout) view.findViewById(R.id.layout_user);
	        layout_content = (RelativeLayout) view.findViewById(R.id.layout_content);
	        icon_bill = (ImageView) view.findViewById(R.id.icon_bill);
	        // On the c3 variants the user header is hidden and the content gets weight 10 inside
	        // its LinearLayout parent. Other builds keep the header and show the chip icon. Both
	        // branches use 120dp grid columns.
	        if (LQ.gameApp == LQ.Game.c3
	        		|| LQ.gameApp == LQ.Game.c3kh
	        		|| LQ.gameApp == LQ.Game.c3lao
	        		|| LQ.gameApp == LQ.Game.c3gold) {
	        	layout_user.setVisibility(View.GONE);
	        	list_dt.setColumnWidth(SActivity.dpyToPx(120));
	        	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
	    				LinearLayout.LayoutParams.MATCH_PARENT,
	    				LinearLayout.LayoutParams.WRAP_CONTENT, 10);
	        	layout_content.setLayoutParams(param);
			}else{
	        	list_dt.setColumnWidth(SActivity.dpyToPx(120));
	        	icon_bill.setImageResource(R.drawable.chip_52fun);
	        }
	        avatar = (ImageView) view.findViewById(R.id.avatar);
	        usename = (TextView) view.findViewById(R.id.usename);
	        layout_vip = (RelativeLayout) view.findViewById(R.id.layout_vip);
	        money = (TextView) view.findViewById(R.id.money);
	        napbill = (ImageView) view.findViewById(R.id.napbill);
	        SActivity.setViewSizeByDPy(avatar, 60, 60);
	        usename.setTextSize(SActivity.TEXTSIZE);
	        money.setTextSize(SActivity.TEXTSIZE - 1);
	        SActivity.setViewSizeByDPy(icon_bill, 15, 15);
	        SActivity.setViewSizeByDPy(napbill, 80, 60);
	        SActivity.setViewHeightByDPy(money, 15);
	        // The top-up image hands the tap to the current screen's gotoSpecialFragments with
	        // fixed arguments.
	        napbill.setOnClickListener(new View.OnClickListener() {
	        	public void onClick (View v) {
				SActivity.getCurrentScreen().gotoSpecialFragments(16, 202);
				}
			});

	        // The header views are filled before the offer request starts, so they show data even
	        // while the request is pending.
	        updateUserInfo();
	        // With no arguments Bundle, getArguments() returns null and the NullPointerException
	        // falls back to cards. With a Bundle that lacks "type", typeG keeps its default 0,
	        // which matches neither kind code.
	        try {
	        	if(getArguments().containsKey("type"))
	        		typeG = getArguments().getInt("type");
			} catch (NullPointerException e) {
				// no arguments: default to phone cards
				typeG = THECAO;
				
			}
	        update(typeG);
	        return view;
	    }
	 @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        mContext=activity;
	    }
	 /**
	  * Starts an asynchronous GET whose callbacks rebuild the grid, so the method returns before
	  * any data arrives.
	  */
	 public void update(int type){
		 AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		 String url = null;
		 // If type is neither code, url stays null.
		 if (type == THECAO) {
			 url = LQ.getLinkCashoutTheNap();
		}
		 if (type == VATPHAM) {
			 url = LQ.getLinkCashoutVatPham();
		}
         asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
        	 @Override
 	        public void onStart() {
 	          
 	    	  ((SActivity) getActivity()).showWaitingDialogWithTitle(getString(R.string.processing));
 	    	  super.onStart();
         }
 	    	
 				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					// The body is decoded with the platform default charset.
					String json_result = new String(responseBody);
					// The lists are emptied before refilling so a reload replaces the old rows
					// instead of appending to them.
					listBill.clear();
					listName.clear();
					listUnit.clear();
					listUrl.clear();
					listFalse.clear();
					listMinAg.clear();
					listMinVip.clear();
					listOk.clear();
					 try {
						// Any missing key or non-array body throws into the empty catch, so no new
						// adapter is set and the lists may be left partly filled.
						JSONArray jarr = new JSONArray(json_result);
						for (int i = 0; i < jarr.length(); i++) {
							 JSONObject job = jarr.getJSONObject(i);
							 if (type == VATPHAM) {
								 listBill.add(job.getInt("cost"));
								 listUrl.add(job.getString("type"));
								 listName.add(job.getString("name"));
								 listFalse.add(job.getString("false"));
								 listFalse2.add(job.getString("false2"));
								 listOk.add("ok");
								 listMinAg.add(job.getInt("minag"));
								 listMinVip.add(job.getInt("minvip"));
							}
							 if (type == THECAO) {
								 listBill.add(job.getInt("cost"));
								 listUrl.add(job.getString("type"));
								 listName.add(job.getString("name"));
								 // Cards without a "unit" field fall back to the Vietnamese dong
								 // label.
								 if (job.has("unit")) {
									listUnit.add(job.getString("unit"));
								}else {
									listUnit.add("VN\u0110");
								}
							}
							 
						}
						 // The adapter stores these list objects themselves, not copies, so a
						 // later update call mutates the data behind an adapter that is already
						 // attached.
						 list_dt.setAdapter(new MyAdapter(getActivity(), listUrl, listName, listUnit, listBill,type,listOk,listFalse,listMinAg,listMinVip,listFalse2));
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
		    			byte[] responseBody, Throwable error) {
					// A failed request only shows a toast, and the grid keeps whatever it had
					// before.
					User.getSActivity().showShortToast(getString(R.string.login_error2));
					}
				
				 @Override
				    public void onFinish() {
 					

				    	// getActivity() can be null if the fragment was detached before the
				    	// request ended, and the catch absorbs the resulting exception.
				    	try {
							((SActivity) getActivity()).dismissWaitingDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}

				        super.onFinish();
				    }
		});
	 }

	/**
	 * Binds the offer lists to grid cells and handles taps. typeF fixes at construction which
	 * rendering and tap path every cell uses.
	 */
	public class MyAdapter extends BaseAdapter {
		 Context context;
	        /**
	         * These initial empty lists are replaced by the constructor arguments.
	         */
	        ArrayList<String> listUrl = new ArrayList<String>();
	        ArrayList<String> listName = new ArrayList<String>();
	        ArrayList<String> listUnit = new ArrayList<String>();
	        ArrayList<Integer> listBill = new ArrayList<Integer>();
	        ArrayList<Integer> listMinAg = new ArrayList<Integer>();
	        ArrayList<Integer> listMinVip = new ArrayList<Integer>();
	        ArrayList<String> listOk = new ArrayList<String>();
	       ArrayList<String> listFalse = new ArrayList<String>();
	       ArrayList<String> listFalse2 = new ArrayList<String>();
	        final LayoutInflater inflater;
	        /**
	         * A single holder field is reassigned on every getView call, and the tap listeners do
	         * not depend on it.
	         */
	        ViewHolder holder;
	        int typeF;
        	
			 public MyAdapter(Context context,
					 ArrayList<String> listUrl,
					 ArrayList<String> listName,
					 ArrayList<String> listUnit,
			 			ArrayList<Integer> listBill,int type,
			 			ArrayList<String> listOk,
			 			ArrayList<String> listFalse,
			 			ArrayList<Integer> listMinAg,
			 			ArrayList<Integer> listMinVip,
			 			ArrayList<String> listFalse2) {
				 super();
				 this.context = context;
				 this.listUrl = listUrl;
				 this.listName = listName;
				 this.listUnit = listUnit;
				 this.listBill =listBill;
				 this.listOk = listOk;
				 this.listFalse =  listFalse;
				 this.listMinAg = listMinAg;
				 this.listMinVip =listMinVip;
				 this.listFalse2 = listFalse2; 
				 inflater = (LayoutInflater) this.context
					        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 typeF = type;
			 }
			@Override
	        public int getCount() {
	            // The count comes from listName, so the other lists must be at least that long.
	            return listName.size();
	        }
	 

	        @Override
	        public Object getItem(int position) {
	            // The grid never looks items up by id, so getView reads the lists by position
	            // directly.
	            return null;
	        }
	 

	        @Override
	        public long getItemId(int position) {
	            return 0;
	        }
	        
	        public class ViewHolder{
	    		TextView name;
				TextView coin;
				ImageView img;
				RelativeLayout root;
				LinearLayout view;

			}
			@Override
	        public View getView(final int position, View convertView, ViewGroup parent) {
	            View vi = convertView;
	            // A recycled cell reuses the holder stored in its tag, which avoids repeated
	            // findViewById calls.
	            if (convertView == null) {
	                vi = inflater.inflate(R.layout.item_doithuong_3c, null);
	                holder = new ViewHolder();
	                holder.name = (TextView) vi.findViewById(R.id.name);
	                holder.coin = (TextView) vi.findViewById(R.id.coin);
	                holder.img = (ImageView) vi.findViewById(R.id.img);
	                holder.root = (RelativeLayout) vi.findViewById(R.id.root);
	                holder.view = (LinearLayout) vi.findViewById(R.id.view);
	                vi.setTag(holder);
	            }else {
	            	holder = (ViewHolder) vi.getTag();
	    			
				}
				if (typeF == THECAO) {
					// For cards the "name" field must be a plain integer face value, otherwise
					// parseInt throws. For example, "50000" with unit "VNĐ" shows the formatted
					// 50000 followed by " VNĐ".
					int vnd = Integer.parseInt(listName.get(position));
					holder.name.setText(UtilGame.formatAG(vnd)+" "+listUnit.get(position));
					  holder.coin.setText(UtilGame.formatAG(listBill.get(position))+" "+LQ.getCoin());
						 // The carrier is matched without regard to case. An unrecognised carrier
						 // leaves whatever image the recycled or freshly inflated cell already
						 // had.
						 if (listUrl.get(position).equalsIgnoreCase("VIETTEL")) {
							 holder.img.setImageResource(R.drawable.viettel1_3c);
						 }
						 if (listUrl.get(position).equalsIgnoreCase("VINAPHONE")) {
							 holder.img.setImageResource(R.drawable.vina1_3c);
						 }
						 if (listUrl.get(position).equalsIgnoreCase("MOBIFONE")) {
							 holder.img.setImageResource(R.drawable.mobifone1_3c);
						 }
						 if (listUrl.get(position).equalsIgnoreCase("UNITEL")) {
							 holder.img.setImageResource(R.drawable.unitel);
						 }
						 if (listUrl.get(position).equalsIgnoreCase("METFONE")) {
							 holder.img.setImageResource(R.drawable.metfone);
						 }
						 holder.coin.setTextSize(SActivity.TEXTSIZE+1);
				}else if(typeF == VATPHAM){
					holder.name.setText(listName.get(position));
					holder.coin.setText(UtilGame.formatAG(listBill.get(position))+" "+LQ.getCoin());
					 // For items, the "type" field is loaded as a remote image into the cell.
					 UrlImageViewHelper.setUrlDrawable(holder.img, listUrl.get(position));
					 holder.coin.setTextSize(SActivity.TEXTSIZE-0.5f);
				}
				// Unlike onCreateView, this check leaves out c3gold, so that build gets the
				// shorter 115dp cell.
				if (LQ.gameApp == LQ.Game.c3
						|| LQ.gameApp == LQ.Game.c3kh
						|| LQ.gameApp == LQ.Game.c3lao) {
					SActivity.setViewSizeByDPy(holder.root, 120, 130);
				}else{
					SActivity.setViewSizeByDPy(holder.root, 120, 115);
				}
				
				holder.view.bringToFront();
				// The listener is replaced on each bind so it captures the current position rather
				// than the one the recycled view showed before.
				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (typeF == VATPHAM) {
							// The VIP level is checked first. With minvip 3 and user VIP 1, the
							// localized false2 text is shown with "3" appended.
							if (listMinVip.get(position) > User
									.getInstance().get_vip()) {
								String msg = listFalse2.get(position);
								User.getSActivity().showShortToast(UtilGame.getlocalstring(msg)+listMinVip.get(position));
							}else if (User.getInstance().get_ag()
									- listBill.get(position) < listMinAg.get(position)) {
								String msg = UtilGame.getlocalstring(listFalse.get(position));
								msg = msg.replace("%minag%", UtilGame.formatAG(listMinAg.get(position)));
								msg = msg.replace("%GOLD%", LQ.getCoin());
								User.getSActivity().showShortToast(msg);
							}else {
								
								// An eligible item sends no request here. It only shows the
								// localized "ok" text with the hotline substituted.
								String msg = UtilGame.getlocalstring(listOk.get(position));
								msg = msg.replace("%mobile%", LQ.HOTLINE);

								User.getSActivity().showInfoDialog(msg);
								}
						}else{
							// Card cashouts need explicit confirmation before anything is sent.
							SDialog dialog1 = new SDialog(getActivity());
							dialog1.setContent(getString(R.string.c3_cashout_note));
							dialog1.setNegativeText(getString(R.string.c3_btn_huy));
							dialog1.setNegativeOnClick(new OnDialogButtonClickListener(dialog1) {

								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});
							dialog1.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
							dialog1.setPositiveOnClick(new OnDialogButtonClickListener(dialog1) {

								@Override
								public void onClick(View arg0) {
									
									dialog.dismiss();
									((SActivity) getActivity())
									.showWaitingDialogWithTitle(getString(R.string.processing));
									// M carries the face value parsed from name and T the carrier.
									// bill, type and gold keep the face value, carrier and cost of
									// this request for later reads. The waiting dialog is closed
									// here only if building or sending throws.
									try {
										JSONObject data = new JSONObject();
										bill=Integer.parseInt(listName.get(position));
										type=listUrl.get(position);
										gold=listBill.get(position);
										data.put("evt", "cashout");
										data.put("M", bill);
										data.put("T", listUrl.get(position));
										CubeiaClient.getInstance().sendServicePacket(data.toString());
									} catch (Exception e) {
										((SActivity) getActivity()).dismissWaitingDialog();
									}
								}
							});
							// The confirmation dialog is sized to 280 by 120 density-scaled
							// pixels.
							dialog1.showExplicit(SActivity.dpyToPx(280), SActivity.dpyToPx(120));
						}
					}
				});
				
				 return vi;
			}
	    }
	 /**
	  * This method is public so it can be called again to refresh the header after the balance or
	  * VIP level changes.
	  */
	 public void updateUserInfo() {
			usename.setText(User.getInstance().getDisplayName());
			money.setText(UtilGame.formatAG(User.getInstance().get_ag()));
			// The star and avatar setup is posted to layout_vip, so it runs from that view's
			// message queue after the current work finishes.
			layout_vip.post(new Runnable() {

				@Override
				public void run() {
					int vipsize = SActivity.dpyToPx(60);
					int vip = User.getInstance().get_vip();
					User.getSActivity().setStar(vip, layout_vip, vipsize);
					User.getSActivity().setPicture(avatar,
							User.getInstance().avatar_url,
							true);
				}
			});
		}

	}

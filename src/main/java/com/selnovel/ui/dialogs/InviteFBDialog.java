/*
 * Shows a Facebook friend-invite screen: it loads the user's invitable friends from the Graph API
 * and lists them with avatars and checkboxes. The user can filter the list by name prefix,
 * ignoring accents, and check or uncheck every friend at once, then send a Facebook requests
 * dialog to the checked friends. onCreate sizes the layout for the current LQ.gameApp and calls
 * getFBFriends when the user_friends permission is granted. Its asynchronous callback fills
 * friendsList, builds FBFriendAdapter and only then calls initButtons, so the button and search
 * handlers exist only after the adapter does. The adapter's filtered list holds the same
 * FriendItem objects as friendsList, so checked state and cached avatars are shared between them.
 */
package com.selnovel.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.welvivio.ui.langquat.SActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;
import com.gamebai52fun.xocdia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFBDialog extends SActivity {
	ListView list;
	Button btnSelectAll;
	Button btnInvite;
	Button btnClose;
	EditText edtSearch;
	/**
	 * Target state for the next Select All press, not a record of whether every item is currently
	 * checked.
	 */
	boolean checkedall;
	/**
	 * Stays null until the friends request succeeds and the JSON is parsed.
	 */
	FBFriendAdapter adapter;
	Handler handler=new Handler();

	/**
	 * Master list of every invitable friend. Filtering, Select All and the invite button all read
	 * it, whatever the search box currently shows.
	 */
	List<FriendItem> friendsList=new ArrayList<FriendItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The dautruong game gets its own layout and size and margin values; every other game
		// shares the default layout.
		if (LQ.gameApp == LQ.Game.dautruong) {
			setContentView(R.layout.fbinvitedialog_dautruong);
		}
		else
			setContentView(R.layout.fbinvitedialog);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.selectAll)).setText(getString(R.string.fbinvite_selectAll));
		((EditText)findViewById(R.id.edtsearch)).setHint(getString(R.string.fbinvite_search));
		((TextView)findViewById(R.id.title)).setTextSize(TEXTSIZE);
		setViewHeightByDPy(R.id.title, 25);
		((TextView)findViewById(R.id.selectAll)).setTextSize(TEXTSIZE-2);
		((EditText)findViewById(R.id.edtsearch)).setTextSize(TEXTSIZE-2);
		((Button)findViewById(R.id.btnInvite)).setTextSize(TEXTSIZE);
		
		if (LQ.gameApp == LQ.Game.dautruong) {
			setMarginTopByRelativeByDpy(findViewById(R.id.background), 20);
			setViewSizeByDPy(R.id.top, 240, 48);
			View v = findViewById(R.id.title);
			setMarginBottomByRelativeByDpy(v, 13);
			setMarginLeftByRelativeByDpy(v, 13);
			setMarginRightByRelativeByDpy(v, 12);
			setMarginTopByRelativeByDpy(v, 9);
			v = findViewById(R.id.close);
			setViewSizeByDPy(v, 40, 40);
			setMarginRightByRelativeByDpy(v, 10);
			setMarginTopByRelativeByDpy(v, 30);
			v = findViewById(R.id.img);
			setViewSizeByDPy(v, 160, 160);
			setMarginRightByRelativeByDpy(v, 50);
			setMarginTopByRelativeByDpy(v, 100);
			v = findViewById(R.id.panel);
			setViewWidthByDPy(v, 260);
			setMarginLeftByRelativeByDpy(v, 30);
			setMarginRightByRelativeByDpy(v, 20);
			setMarginTopByRelativeByDpy(v, 60);
			setViewHeightByDPy(R.id.center_top, 20);
			setViewWidthByDPy(R.id.edtsearch, 80);
			setViewWidthByDPy(R.id.selectAll, 80);
			
			v = findViewById(R.id.btnInvite);
			setViewSizeByDPy(v, 140, 34);
			setMarginTopByRelativeByDpy(v, 20);
		}
		else {
			setViewHeightByDPy(R.id.top, 50);
			setViewSizeByDPy(R.id.close, 40, 40);
			setViewHeightByDPy(R.id.center_top, 20);
			setViewWidthByDPy(R.id.edtsearch, 80);
			setViewWidthByDPy(R.id.selectAll, 80);
			setViewSizeByDPy(R.id.btnInvite, 140, 34);
			setViewWidthByDPy(R.id.panel, 200);
			View v = findViewById(R.id.panel);
			setMarginRightByRelativeByDpy(v, 20);
			v.setPadding(0, dpyToPx(12), 0, 0);
			if (LQ.gameApp == LQ.Game.fun52) {
				((ImageButton)findViewById(R.id.close)).setImageResource(R.drawable.close_home);
				((ImageView)findViewById(R.id.view)).setImageResource(R.drawable.freegold_52fun);
				setViewSizeByDPy(R.id.close, 32, 32);
			}
		}
		// The close button only finishes the activity, and no invite is sent.
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InviteFBDialog.this.finish();
			}
		});
		list = (ListView)findViewById(R.id.list);
		list.setPadding(dpyToPx(4), dpyToPx(4), dpyToPx(4), dpyToPx(10));
		setMarginBottomByRelativeByDpy(list, 40);
		setMarginTopByRelativeByDpy(list, 6);

		btnSelectAll = (Button)findViewById(R.id.selectAll);
		btnInvite = (Button)findViewById(R.id.btnInvite);
		setMarginBottomByRelativeByDpy(btnInvite, 20);
		edtSearch = (EditText)findViewById(R.id.edtsearch);

		checkedall = false;
		// Friends are requested only with the user_friends permission; without it the list stays
		// empty and no button or search handler is ever attached.
		if (Session.getActiveSession().isPermissionGranted("user_friends"))
			getFBFriends();
		else
			Log.i("FB", "user_friends permission is not granted.");
	}


	/**
	 * Asks Graph for /me/invitable_friends on a background request; the callback runs after the
	 * response and rebuilds the whole list from the "data" array.
	 */
	void getFBFriends() {

		Log.d("invitable_friends", Session.getActiveSession().getAccessToken());
		// The waiting dialog is dismissed in the error branch, or later by FBFriendAdapter.getView
		// once a row is drawn.
		showWaitingDialogWithTitle("loading...");
		Request request = new Request(Session.getActiveSession(), "/me/invitable_friends", null, HttpMethod.GET, 
				new Request.Callback() {

			@Override
			public void onCompleted(Response response) {
				if (response.getError() == null) {
					GraphObject go  = response.getGraphObjectAs(GraphObject.class);
					JSONObject  jso = go.getInnerJSONObject();
					try {
						JSONArray arr = jso.getJSONArray("data");
						// Cleared first so a repeated call replaces the list rather than appending
						// duplicates.
						friendsList.clear();
						for (int i = 0; i < (arr.length()); i++) {
							JSONObject json_obj = arr.getJSONObject(i);

							// Each entry must have picture.data.url, name and id; if any is
							// missing, JSONException ends the loop and no adapter is set.
							JSONObject jsonData   = json_obj.getJSONObject("picture").getJSONObject("data");
							String     _url = jsonData.getString("url");

							String     _name = json_obj.getString("name");
							String     _id = json_obj.getString("id");

							FriendItem item = new FriendItem(_url, _name, _id);
							friendsList.add(item);
						}
						// The adapter copies friendsList at construction, so it has to be created
						// after the loop has finished.
						adapter = new FBFriendAdapter(InviteFBDialog.this);
						list.setAdapter(adapter);
						list.invalidate();
						list.refreshDrawableState();
						// Handlers are wired only here, so the search box and buttons do nothing
						// until friends have loaded.
						initButtons();

					} catch (JSONException e) {
						e.printStackTrace();

					}
				}
				else {
					dismissWaitingDialog();
					Toast.makeText(getApplicationContext(), 
							"Network Error", 
							Toast.LENGTH_SHORT).show();
				}
			}                  

		});
		request.executeAsync();

	}
	/**
	 * Attaches the Select All, Invite and search handlers; adapter must already be set because the
	 * search watcher calls it unguarded.
	 */
	void initButtons() {
		//Event for select all button
		btnSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Items start checked, so with checkedall false the first press sets everything to
				// true, leaving it unchanged; the second press clears everything.
				checkedall = !checkedall;
				for (int i = 0; i < friendsList.size(); i++) {
					friendsList.get(i).isChecked = checkedall;

				}
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		});


		//Event for invite friend button
		btnInvite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a comma-separated id list of checked friends from friendsList, so friends
				// hidden by the current filter are included too.
				String sendUIDs = "";
				int count=0;
				for (FriendItem item : friendsList) {
					if (!item.isChecked) continue;
					count++;
					sendUIDs += item.id + ",";
					// Stops after 40 checked ids; for three checked friends the value is
					// "id1,id2,id3," with a trailing comma.
					if (count >= 40) break;
				}
				Bundle params = new Bundle();
				if (LQ.gameApp == LQ.Game.c3) {
					params.putString("message", "3C là game bài đổi thưởng rất hay đấy!");
				}
				else
					params.putString("message", "Cùng chơi nào! Game bài cực hấp dẫn!");
				params.putString("to", sendUIDs);

				// Attaches the sender's user id as a JSON string in the request's "data" field.
				params.putString("data", "{\"from\": \"" + User.getInstance().get_userid() + "\"}");

				// The requests dialog receives the message, the "to" id list and "data", and
				// reports the outcome to the listener below.
				WebDialog requestsDialog = (
						new WebDialog.RequestsDialogBuilder(InviteFBDialog.this,
								Session.getActiveSession(),
								params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						// Cancellation arrives as FacebookOperationCanceledException and gets its
						// own toast; any other error is shown as a network error.
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(getApplicationContext(), 
										"Request cancelled", 
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), 
										"Network Error", 
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.i("Bundle values",values.toString());
							
							// The ids are extracted from the Bundle's printed form.
							String friendIds = getFBIDInvites(values.toString()).trim();
							if (friendIds != null)
								Toast.makeText(getApplicationContext(), 
										"Request sent", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(getApplicationContext(), 
										"Request cancelled", 
										Toast.LENGTH_SHORT).show();

						}   
					}

				})
				.build();
				requestsDialog.show();	

			}
		});

		//event for search with keyword
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke refilters against the full friendsList; an empty string matches
				// every name and restores the full list.
				adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});



	}
	/**
	 * Pulls values out of a Bundle string by taking the text between each "]=" and the following
	 * ", ". For "Bundle[{to[0]=11, to[1]=22, request=9}]" the pieces after splitting are "11,
	 * to[1" and "22, request=9}]", giving "11;22;". Null or empty input returns "".
	 */
	public String getFBIDInvites(String string) {
		if (string == null || string.isEmpty()) return "";
		String[] parts = string.split("]=");
		StringBuilder result = new StringBuilder();
		// Index 0 is the text before the first "]=", so it is skipped.
		for (int i = 1; i < parts.length; i++) {
			String[] parts2 = parts[i].split(", ");
			
			result.append(parts2[0] + ";");
			
		}
		return result.toString();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Adapter over a filtered copy of friendsList; filtering swaps the list it holds without
	 * touching the master list.
	 */
	class FBFriendAdapter extends BaseAdapter implements Filterable {
		Context context;
		LayoutInflater inflater;
		List<FriendItem> items;
		public FBFriendAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = new ArrayList<FriendItem>();
			items.addAll(friendsList);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field and the click listener are set again for the item at
			// this position.
			final FriendItem item = items.get(position);
			ViewHolderItem viewHolder = null;
			// New rows are inflated and sized once, and their child views are cached in a
			// ViewHolderItem tag for reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fbinvitedialog_item, parent, false);

				viewHolder = new ViewHolderItem();
				viewHolder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
				viewHolder.name = (TextView)convertView.findViewById(R.id.name);
				viewHolder.checkbox = (CheckBox)convertView.findViewById(R.id.checkbox);


				setViewSizeByDPy(viewHolder.avatar, 36, 36);
				setViewSizeByDPy(viewHolder.checkbox, 30, 30);
				viewHolder.name.setTextSize(SActivity.TEXTSIZE-2);
				if (LQ.gameApp == LQ.Game.dautruong) {
					setViewSizeByDPy(viewHolder.name, 180, 36);
				}
				else
					setViewSizeByDPy(viewHolder.name, 120, 36);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderItem)convertView.getTag();
			}
			viewHolder.name.setText(item.name);
			viewHolder.checkbox.setChecked(item.isChecked);


			// Uses the circular bitmap cached on the item; otherwise it starts a load that fills
			// that cache.
			if (item.bitmap != null)viewHolder.avatar.setImageBitmap(item.bitmap);
			else getImage(viewHolder.avatar, item);

			viewHolder.checkbox.setBackgroundResource(item.isChecked ? R.drawable.fb_checkbox_selected : R.drawable.fb_checkbox);
			// The click flips the FriendItem's own flag, so the choice survives filtering and row
			// reuse and is seen by the invite and Select All handlers.
			viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox view = (CheckBox)v;
					item.isChecked = !item.isChecked;
					view.setChecked(item.isChecked);
					view.setBackgroundResource(view.isChecked() ? R.drawable.fb_checkbox_selected : R.drawable.fb_checkbox);
				}
			});
			// Runs for each row drawn, which closes the loading dialog once the list first
			// renders.
			dismissWaitingDialog();

			return convertView;
		}

		class ViewHolderItem {
			ImageView avatar;
			TextView name;
			CheckBox checkbox;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Android's Filter publishes results on the UI thread, so replacing items and
					// notifying here keeps the adapter updated on that thread.
					items = (List<FriendItem>) results.values;
					notifyDataSetChanged();

				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<FriendItem> filteredArrayFriends = new ArrayList<FriendItem>();

					// Both the query and the names are lowercased and stripped of accents, so "ng"
					// matches "Nguyễn Văn A" through its part "nguyen".
					String filterString = unAccent(constraint.toString().toLowerCase().toString());


					for (int i = 0; i < friendsList.size(); i++ ) {
						FriendItem dataItem = friendsList.get(i);
						String[] namesParts = unAccent(dataItem.name.toLowerCase()).split(" ");
						// a friend matches when any part of the name starts with the search text
						for (String name : namesParts) {
							if (name.startsWith(filterString.toString())) {
								filteredArrayFriends.add(dataItem);
								break;
							}
						}

					}
					results.count = filteredArrayFriends.size();
					results.values = filteredArrayFriends;

					return results;
				}
			};
			return filter;
		}

	}
	/**
	 * Removes diacritics by decomposing to NFD and deleting the combining marks. Đ and đ have no
	 * decomposition, so they are mapped to D and d by hand; for example "Đức" becomes "Duc".
	 */
	public static String unAccent(String s) {
		String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		return pattern.matcher(temp).replaceAll("").replaceAll("Đ", "D").replaceAll("đ", "d");
	}
	/**
	 * Loads the avatar through the image loader and, on success, shows a circular version and
	 * caches it in item.bitmap so later binds skip the load.
	 */
	void getImage(final ImageView imageView, final FriendItem item) {
		ImageLoader.getInstance().displayImage(item.imgUrl, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// A failed or null load leaves the item uncached, so the next bind tries again.
				if (loadedImage != null) {
					Bitmap bitmap = getCircleBitmap(loadedImage);
					imageView.setImageBitmap(bitmap);
					item.bitmap = bitmap;
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
			}

		});
	}
	/**
	 * One invitable friend: Graph id, name and picture URL, plus the checked flag and avatar cache
	 * that the UI changes.
	 */
	class FriendItem {
		public FriendItem(String imgUrl, String name, String id) {
			this.imgUrl = imgUrl;
			this.name = name;
			this.id = id;
			// Every friend starts checked, so pressing Invite without touching anything targets
			// the first 40 friends.
			this.isChecked = true;
		}
		Bitmap bitmap;
		String imgUrl;
		String name;
		String id;
		boolean isChecked;
	}
}

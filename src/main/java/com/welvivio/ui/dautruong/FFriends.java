/*
 * Shows the signed-in player's friend list and lets the player drop a friend, chat with one who is
 * online, or write mail to one who is offline. On creation it asks the server for the list with an
 * "lFriends" service packet and returns an empty list view; the reply reaches the screen only when
 * update is called with the parsed friends, which builds a fresh MyAdapter. Each row's buttons
 * send their own server packet or open another activity, using the Friends object bound to that
 * row.
 */
package com.welvivio.ui.dautruong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Friends;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.welvivio.headchat.ListHistoryChat;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.threeC.DialogReadingMail3C;
import com.gamebai52fun.xocdia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FFriends extends SFragment{

	LinearLayout rootView;
	ListView listView;
	View webpanel;
	int FRIENDS=100;
	int REQUEST=101;
	int type;

	ArrayList<Friends> listFriends=new ArrayList<Friends>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView=(LinearLayout)inflater.inflate(R.layout.f_thongbao, container, false);	
		listView=(ListView)rootView.findViewById(R.id.listView);
		listView.setVisibility(View.VISIBLE);
		webpanel=rootView.findViewById(R.id.webpanel);
		webpanel.setVisibility(View.GONE);

		// Needs arguments holding "friends"; with no arguments bundle this throws, and with the
		// key absent Bundle.getInt gives 0.
		type=getArguments().getInt("friends");

		JSONObject data=new JSONObject();


		// The request is fire-and-forget: nothing here waits for the reply, so the list stays
		// empty until update runs.
		try {
			data.put("evt", "lFriends");
			CubeiaClient.getInstance().sendServicePacket(data.toString());	
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootView;
	}


	/**
	 * Must run on the UI thread after onCreateView, since it touches listView; each call replaces
	 * the whole adapter rather than changing the old one.
	 */
	public void update(ArrayList<Friends> arrFriends){
		// Empties the list object held so far before the field is pointed at the caller's list.
		listFriends.clear();
		listFriends=arrFriends;

		listView.setAdapter(new MyAdapter(getActivity(),arrFriends));
	}



/**
 * Row adapter that keeps its own reference to the friends list; getCount and getView read that
 * reference, not the list handed to the ArrayAdapter superclass.
 */
public class MyAdapter extends ArrayAdapter<Friends>{

	/**
	 * Reassigned on every getView call, so it only ever describes the row being bound at that
	 * moment.
	 */
	ViewHolder holder;
	LayoutInflater inflater;
	ArrayList<Friends> listFriends=new ArrayList<Friends>();
	Context context;

	public MyAdapter(Context context,ArrayList<Friends> listFriends) {
		super(context, android.R.layout.simple_list_item_1,listFriends);
		this.context=context;
		this.listFriends=listFriends;
	}

	@Override
	public int getCount() {

		return listFriends.size();
	}   


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up child views only for a new row; a recycled row gets its holder
		// back from the tag set below.
		if(convertView==null){
			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.item_friends, null);

			holder=new ViewHolder();
			holder.root=(RelativeLayout)convertView.findViewById(R.id.root);
			holder.layout_vip=(RelativeLayout)convertView.findViewById(R.id.layout_vip);

			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.online=(TextView)convertView.findViewById(R.id.online);
		
			holder.bt1=(Button)convertView.findViewById(R.id.bt1);
			holder.bt2=(Button)convertView.findViewById(R.id.bt2);
			holder.avatar=(ImageView)convertView.findViewById(R.id.avatar);

		
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		
		// Text, sizes and margins are applied on every bind, for new and recycled rows alike, so
		// every row looks the same whichever path it took.
		holder.bt1.setText("Hủy bạn");
		SActivity.setMarginLeftByRelativeByDpy(holder.name, 8);
		SActivity.setMarginTopByRelativeByDpy(holder.name, 8);
		
		SActivity.setMarginLeftByRelativeByDpy(holder.online, 8);
		SActivity.setMarginTopByRelativeByDpy(holder.online, 5);
		
		SActivity.setMarginLeftByRelativeByDpy(holder.layout_vip, 8);
		SActivity.setMarginBottomByRelativeByDpy(holder.layout_vip, 10);


		holder.name.setTextSize(SActivity.TEXTSIZE+1);
		holder.online.setTextSize(SActivity.TEXTSIZE+1);

		SActivity.setMarginLeftByRelativeByDpy(holder.avatar, 6);
		SActivity.setViewSizeByDPy(holder.avatar, 60, 60);
		SActivity.setViewHeightByDPy(holder.root, 80);	
		SActivity.setViewSizeByDPy(holder.bt1, 120, 30);
		
		SActivity.setViewSizeByDPy(holder.bt2, 120, 30);
		
		SActivity.setMarginRightByRelativeByDpy(holder.bt1, 6);
		SActivity.setMarginTopByRelativeByDpy(holder.bt1, 5);
		
		SActivity.setMarginRightByRelativeByDpy(holder.bt2, 6);
		SActivity.setMarginBottomByRelativeByDpy(holder.bt2, 5);

		// Final so the click listeners below keep the friend of this position even after the row
		// view is recycled for another one.
		final Friends friends=listFriends.get(position);
		holder.name.setText(friends.name);
		
		// A null or empty onlineGame counts as offline; for example "" shows "Offline" and turns
		// the second button into mail.
		if(friends.onlineGame!=null&&!friends.onlineGame.isEmpty()){
			holder.online.setText("Online game "+friends.onlineGame);  
			holder.bt2.setText("Chat"); 
		}else{
			holder.online.setText("Offline");
			holder.bt2.setText("Gửi thư");
		}
		
		User.getSActivity().setStar(friends.vip, holder.layout_vip,SActivity.dpyToPx(70));
		
		// The listener hides the avatar view while loading and shows it again on success or
		// failure, so a recycled row does not flash the previous friend's picture.
		ImageLoader.getInstance().displayImage(SActivity.buildAvatar(friends.av), holder.avatar,new SimpleImageLoadingListener(){
         
			
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				
			
				view.setVisibility(View.VISIBLE);
				
				// A null bitmap leaves whatever image the view already had.
				if(loadedImage!=null){
					Bitmap circleBitmap = SActivity.getRoundedCornerBitmap(loadedImage, -1, 5,2,getActivity());  
					// set on the view that was loaded, not on the last bound row
					((ImageView)view).setImageBitmap(circleBitmap);
				}
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
				
				view.setVisibility(View.INVISIBLE);
				
			}
			
			
		});
		
		// Sends a "dFriends" packet carrying this friend's id.
		holder.bt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				JSONObject data=new JSONObject();
				
				try {
					data.put("evt", "dFriends");
					data.put("id", friends.id);
					CubeiaClient.getInstance().sendServicePacket(data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		holder.bt2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same online test as when binding, done again at click time against the captured
				// friend.
				if(friends.onlineGame!=null&&!friends.onlineGame.isEmpty()){
					
					
					// Scans the whole history, ignoring case, so a name is added at most once;
					// "Ana" is not added again if "ana" is already there.
					boolean check=false;
					
					for(String string:User.historyUserChat){
						if(string.equalsIgnoreCase(friends.name)){
							check=true;
						}
					}
					
					if(!check){
						User.historyUserChat.add(friends.name);
					}
					
					// NEW_TASK with CLEAR_TOP starts the chat list activity, clearing any
					// activities above an existing instance, with this friend's name passed as
					// "username".
					Intent it=new Intent(getActivity(),ListHistoryChat.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);								
					it.putExtra("username", friends.name);
					startActivity(it);
					
				}else{
					// Offline friends get the mail dialog, with the name under "add" and
					// "feedback" set to true.
					Intent intent = new Intent(getActivity(), DialogReadingMail3C.class);			
					intent.putExtra("add", friends.name);
					intent.putExtra("feedback", true);
					startActivity(intent);
				}
				
			
			}
		});


		return convertView;
	}

	/**
	 * Swaps only the list this adapter reads; the superclass's backing list is left as it was.
	 */
	public void update(ArrayList<Friends> listFriends2) {
		listFriends=listFriends2;
	}
}

/**
 * Holds one row's child views, found once and stored in the row's tag.
 */
public class ViewHolder{
	RelativeLayout root;
	TextView name;
	TextView online;
	
	ImageView avatar;
	RelativeLayout layout_vip;
	Button bt1;
	Button bt2;
}


}

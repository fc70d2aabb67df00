/*
 * Shows the player's friend list and lets each entry be removed or sent a friend action over the
 * game server connection. When the view is created it inflates a layout that also holds a web
 * panel, hides that panel, and sends an "lrFriends" service packet through the CubeiaClient
 * singleton; no reply is read here, so rows appear only once outside code calls update with a
 * list. update must come after onCreateView, because listView is assigned there. Each row is bound
 * by MyAdapter, whose two buttons send "drfriends" or "crFriends" packets carrying that row's
 * friend id.
 */
package com.welvivio.ui.dautruong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FRFriends extends SFragment {
	
	LinearLayout rootView;
	View webpanel;
	ListView listView;
	int type;
	int FRIENDS = 100;
	int REQUEST = 101;
	/**
	 * Replaced as a whole by update, so after the first call it refers to the caller's list rather
	 * than this initial empty one.
	 */
	ArrayList<Friends> listFriends = new ArrayList<Friends>();
	
    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	super.onCreateView(inflater, container, savedInstanceState);
        rootView = (LinearLayout) inflater.inflate(
                R.layout.f_thongbao, container, false);
        
        listView = (ListView)rootView.findViewById(R.id.listView);
        listView.setVisibility(View.VISIBLE);
        webpanel = rootView.findViewById(R.id.webpanel);
        webpanel.setVisibility(View.GONE);
        // Reads the "friends" argument, which gives 0 when the key is absent; getArguments() is
        // null if the fragment was created without a Bundle, and then this line throws.
        type = getArguments().getInt("friends");
        // Asks the server for the list; the packet holds only the event name, for example
        // {"evt":"lrFriends"}.
        JSONObject data = new JSONObject();
        try {
    		data.put("evt", "lrFriends");
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootView;
    }
    
    /**
     * Builds a new adapter on every call instead of changing the old one, so the ListView fully
     * redraws from lst.
     */
    public void update(ArrayList<Friends> lst) {
    	listFriends.clear();
    	listFriends = lst;
    	MyAdapter adapter = new MyAdapter(getActivity(), lst);
    	listView.setAdapter(adapter);
    }
    
    /**
     * Binds Friends entries to item_friends rows; getCount and getView read its own listFriends
     * field, set from the constructor or from its update method.
     */
    public class MyAdapter extends ArrayAdapter<Friends> {
        ArrayList<Friends> listFriends = new ArrayList<Friends>();
        Context context;
        LayoutInflater inflater;
        /**
         * One holder field serves every row; getView reassigns it on each call, so it is valid
         * only during the current bind.
         */
        ViewHolder holder;
        
        public MyAdapter(Context ctx, ArrayList<Friends> lst) {
            super(ctx, android.R.layout.simple_list_item_1, lst);
            context = ctx;
            listFriends = lst;
        }

        @Override
        public int getCount() {

            return listFriends.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated and its views are cached in a ViewHolder kept as the row's
            // tag; a recycled row reuses the cached views and skips the findViewById lookups.
            if (convertView == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_friends, null);
                holder = new ViewHolder();
                holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
                holder.layout_vip = (RelativeLayout) convertView.findViewById(R.id.layout_vip);
                holder.name = (TextView)convertView.findViewById(R.id.name);
                holder.online = (TextView)convertView.findViewById(R.id.online);
                holder.bt1 = (Button)convertView.findViewById(R.id.bt1);
                holder.bt2 = (Button)convertView.findViewById(R.id.bt2);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
        	// The button labels are the same for every row and are set again on each bind.
        	holder.bt1.setText("Xóa");
        	holder.bt2.setText("Kết bạn");
            
            
            // Margins and sizes are reapplied on every bind, recycled rows included, using
            // SActivity's dp-y helpers; for example the avatar becomes 60 by 60 and the row 80
            // high in those units.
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
            
            // final so the click listeners below keep this row's entry even after the holder moves
            // to another row.
            final Friends friends = listFriends.get(position);
            holder.name.setText(friends.name);
            // A null or empty onlineGame shows "Offline"; a value such as "abc" shows "Online game
            // abc".
            if(friends.onlineGame == null || friends.onlineGame.isEmpty())
            	holder.online.setText("Offline");
            else {
            	holder.online.setText("Online game "+friends.onlineGame);
            }
            // Draws the VIP stars into layout_vip, with a size of 70 converted through dpyToPx.
            User.getSActivity().setStar(friends.vip, holder.layout_vip, SActivity.dpyToPx(70));
            // The avatar is hidden while its image loads and shown again on failure or success, so
            // a recycled row does not flash the previous friend's picture; on success the bitmap
            // is redrawn by getRoundedCornerBitmap with a white border before it is set.
            ImageLoader.getInstance().displayImage(SActivity.buildAvatar(friends.av),
	                 holder.avatar,
	                 new SimpleImageLoadingListener() {
	                     @Override
	                     public void onLoadingStarted(String imageUri, View view) {
	                         super.onLoadingStarted(imageUri, view);
	                     	view.setVisibility(View.INVISIBLE);
	                     }

	                     @Override
	                     public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	                         super.onLoadingFailed(imageUri, view, failReason);
	                         view.setVisibility(View.VISIBLE);
	                     }

	                     @Override
	                     public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	                         super.onLoadingComplete(imageUri, view, loadedImage);
	                         view.setVisibility(View.VISIBLE);
	                         if (loadedImage != null) {
	                     	Bitmap circleBitmap = 
	                                 SActivity.getRoundedCornerBitmap(loadedImage, Color.WHITE,
	                                 5, 2, getActivity());

	                         // the loaded view is this row's avatar; the shared holder may already point elsewhere
	                         ((ImageView) view).setImageBitmap(circleBitmap);
	                         }
	                     }
	                 }
	         );
           
            // Listeners are replaced on every bind, so a recycled row sends the id of the friend
            // it now shows, as a {"evt":"drfriends","id":...} packet.
            holder.bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject data = new JSONObject();
			        try {
			    		data.put("evt", "drfriends");
			    		data.put("id", friends.id);			    			
						CubeiaClient.getInstance().sendServicePacket(data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
            // Same pattern as the first button, but with event "crFriends".
            holder.bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject data = new JSONObject();
			        try {
			    		data.put("evt", "crFriends");
			    		data.put("id", friends.id);
						CubeiaClient.getInstance().sendServicePacket(data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
            
            return convertView;
        }
        
        /**
         * Swaps the list that getCount and getView read; the ListView redraws only when something
         * else triggers it.
         */
        public void update(ArrayList<Friends> lst) {
            listFriends = lst;
        }
    }

    /**
     * Caches a row's child views so they are looked up once per inflated row.
     */
    public class ViewHolder {
        TextView name;
        TextView online;
        ImageView avatar;
        Button bt1, bt2;
        RelativeLayout layout_vip;
        RelativeLayout root;
    }
   
}

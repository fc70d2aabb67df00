/*
 * Keeps one floating overlay window, holding an avatar and a line of text, above other apps and
 * refreshes it from each start intent. The first onStartCommand builds the window through
 * addChatHead; later starts only change the text, the stored sender name and the avatar. A tap on
 * the window opens ListHistoryChat for that name and stops the service. onDestroy then removes the
 * window, so the next start builds it anew.
 */
package com.welvivio.headchat;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * A chat head: a small bubble over every screen with the avatar of who wrote and his last message.
 * A tap opens the chat with him (ListHistoryChat) and removes the bubble; the next message brings it back.
 */
public class ChatHeadService extends Service {

	private WindowManager windowManager;
	private LinearLayout chatHead;
	private ImageView avatar;
	private TextView message;
	private String name;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no intent there is nothing to show, so it returns before any window is created.
		if (intent == null)
			return START_NOT_STICKY;
		// The window is built only on the first start. Without overlay permission addChatHead
		// returns false, and the service stops itself without showing anything.
		if (chatHead == null && !addChatHead()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		name = intent.getStringExtra(Utility.EXTRA_NAME);
		String msg = intent.getStringExtra(Utility.EXTRA_MSG);
		String url = intent.getStringExtra(Utility.EXTRA_URl);
		// A missing or empty message hides the text view and leaves only the avatar; otherwise the
		// text reads "name: message".
		if (msg == null || msg.length() == 0) {
			message.setVisibility(View.GONE);
		} else {
			message.setText(name + ": " + msg);
			message.setVisibility(View.VISIBLE);
		}
		// Without a url the avatar keeps what it already showed, which is the default chat icon on
		// the first start.
		if (url != null && url.length() > 0)
			UrlImageViewHelper.setUrlDrawable(avatar, url);
		return START_NOT_STICKY;
	}

	private boolean addChatHead() {
		if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this))
			return false;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		chatHead = new LinearLayout(this);
		chatHead.setGravity(Gravity.CENTER_VERTICAL);
		avatar = new ImageView(this);
		avatar.setImageResource(android.R.drawable.sym_action_chat);
		float density = getResources().getDisplayMetrics().density;
		int size = (int) (40 * density);
		chatHead.addView(avatar, new LinearLayout.LayoutParams(size, size));
		message = new TextView(this);
		message.setTextColor(Color.WHITE);
		message.setBackgroundColor(0xC0000000);
		message.setPadding(8, 4, 8, 4);
		message.setMaxLines(2);
		chatHead.addView(message);
		chatHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ChatHeadService.this, ListHistoryChat.class);
				// NEW_TASK is needed to start an activity from a service context. CLEAR_TOP closes
				// any activities above an existing ListHistoryChat in that task.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra("username", name);
				startActivity(it);
				// stopSelf leads to onDestroy, which takes the window off the screen.
				stopSelf();
			}
		});

		// API 26 and later take TYPE_APPLICATION_OVERLAY for such windows; older systems take
		// TYPE_PHONE.
		@SuppressWarnings("deprecation")
		int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// FLAG_NOT_FOCUSABLE lets key input go to the app underneath while the bubble still
		// receives taps.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = 0;
		// Sizes scale with density: at density 2 the avatar is 80 px square and the window sits
		// 120 px below the top edge.
		params.y = (int) (60 * density);
		windowManager.addView(chatHead, params);
		return true;
	}

	@Override
	public void onDestroy() {
		// chatHead is null when no window was added, so removeView runs only for a window that is
		// showing.
		if (chatHead != null)
			windowManager.removeView(chatHead);
		chatHead = null;
		super.onDestroy();
	}
}

/*
 * Shows one received mail in a dialog-styled, title-less activity, filling the sender and body
 * from the launching intent's extras. The layout and styling depend on the running game variant.
 * The action button takes one of two roles. When the mail carries a positive "ag" amount, it
 * claims that amount for the mail's id and closes. Otherwise it replies: in langquat and fun52 it
 * opens DialogComposeMail with the sender as recipient, and in other variants it hands the sender
 * back to the caller as an activity result.
 */
package com.selnovel.facts.mail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class DialogReadingMail extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, because
		// Android rejects window features once content has been added. The colour-0 drawable makes
		// the window background fully transparent, so only the inflated layout is visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		super.onCreate(savedInstanceState);

		// The c3 variants get no content view here, so the findViewById lookups below only resolve
		// views for langquat, fun52 and dautruong.
		if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.fun52) {
			setContentView(R.layout.dialog_readingemail);
		} else if (LQ.gameApp == LQ.Game.dautruong) {
			setContentView(R.layout.dialog_readingemail_dautruong);
		} else if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao) {
			android.util.Log.e("3C", "chưa làm reading mail cho 3C");
		}

		ImageView close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Empty message 5 is posted to the shared user UI handler before finishing, so
				// whatever owns that handler is signalled whenever the mail is closed with the
				// icon.
				User.getInstance().uiHandler.sendEmptyMessage(5);
				finish();
			}
		});
		TextView tvFrom = (TextView) findViewById(R.id.tvFromAddress);
		TextView tvContent = (TextView) findViewById(R.id.tvMessageContent);
		final Intent intent = getIntent();
		String fromName = intent.getStringExtra("fromName");
		String content = intent.getStringExtra("content");
		// A missing "ag" or "id" extra defaults to 0. A mail with no amount therefore takes the
		// reply branch further down.
		final int ag = intent.getIntExtra("ag", 0);
		final int id = intent.getIntExtra("id", 0);
		tvFrom.setText(fromName);
		tvContent.setText(content);
		// Lets a long body scroll inside its fixed-size TextView instead of being clipped.
		tvContent.setMovementMethod(new ScrollingMovementMethod());
		Button btnReplyEmail = (Button) findViewById(R.id.btnReplyEmail);

		// langquat keeps the layout as inflated, fun52 only swaps drawables, and every other
		// variant is resized in dp-y units.
		if (LQ.gameApp != LQ.Game.langquat) {
			if (LQ.gameApp == LQ.Game.fun52) {
				close.setImageResource(R.drawable.close_home);
				((RelativeLayout) findViewById(R.id.layout_top)).setBackgroundResource(R.drawable.bg_setting_top_52fun);
				((RelativeLayout) findViewById(R.id.layout_bottom)).setBackgroundResource(R.drawable.bg_setting_bottom_52fun);
				btnReplyEmail.setBackgroundResource(R.drawable.bg_button_52fun);
				findViewById(R.id.root).setBackgroundResource(0);
			} else {
				SActivity.setViewSizeByDPy(btnReplyEmail, 90, 40);

				SActivity.setViewSizeByDPy((LinearLayout) findViewById(R.id.root), 360, 200);
				SActivity.setViewSizeByDPy(close, 30, 30);

				((RelativeLayout.LayoutParams) close.getLayoutParams()).leftMargin = SActivity.dpyToPx(6);
				((RelativeLayout.LayoutParams) close.getLayoutParams()).topMargin = SActivity.dpyToPx(7);
				((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.tvFromAddress))
						.getLayoutParams()).height = SActivity.dpyToPx(33);

				((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.tvFromAddress))
						.getLayoutParams()).leftMargin = SActivity.dpyToPx(6);
				((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.tvMessageContent))
						.getLayoutParams()).leftMargin = SActivity.dpyToPx(6);
				((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.tvMessageContent))
						.getLayoutParams()).rightMargin = SActivity.dpyToPx(6);
				((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.tvMessageContent))
						.getLayoutParams()).topMargin = SActivity.dpyToPx(8);
				((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.tvMessageContent))
						.getLayoutParams()).bottomMargin = SActivity.dpyToPx(20);
				((RelativeLayout.LayoutParams) ((Button) findViewById(R.id.btnReplyEmail))
						.getLayoutParams()).rightMargin = SActivity.dpyToPx(6);

				((Button) findViewById(R.id.btnReplyEmail)).setTypeface(SActivity.typeface1);
				((Button) findViewById(R.id.btnReplyEmail)).setTextSize(SActivity.TEXTSIZE + 10);
			}

		}

		// Claim mode puts the formatted amount and coin name on their own line above the body. For
		// example, ag 5000 shows "(" + formatAG(5000) + " " + coin + ")" followed by the original
		// content.
		if (ag > 0) {
			tvContent.setText("(" + UtilGame.formatAG(ag) + " " + LQ.getCoin() + ")\n"
					+ content);
			btnReplyEmail.setText("Nhận " + LQ.getCoin());
			btnReplyEmail.setTextSize(SActivity.TEXTSIZE);
			btnReplyEmail.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					// getAGMail takes a JSON array of mail ids, so this single mail id is wrapped
					// in a one-element array.
					ArrayList<Integer> idsarr = new ArrayList<Integer>();
					idsarr.add(id);
					JSONArray jsids = new JSONArray(idsarr);
					User.getInstance().getAGMail(jsids);
					finish();
				}
			});

		} else {
			btnReplyEmail.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					// Reply mode. langquat and fun52 open the compose screen directly, carrying
					// the sender as "toName".
					if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.fun52) {
						Intent intent = new Intent(getApplicationContext(), DialogComposeMail.class);
						intent.putExtra("toName", fromName);
						startActivity(intent);
					} else {
						// Other variants return RESULT_OK with "toName" to the activity that
						// launched this dialog for a result, and leave the compose step to it.
						Intent intent = new Intent();
						intent.putExtra("toName", fromName);
						DialogReadingMail.this.setResult(RESULT_OK, intent);
						DialogReadingMail.super.finish();
					}
					finish();
				}
			});
		}

	}
}

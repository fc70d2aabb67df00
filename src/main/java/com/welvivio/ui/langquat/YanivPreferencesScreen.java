/*
 * A settings dialog shared by several game variants. onCreate sets the app locale, picks a layout
 * by the LQ.gameApp value and reads three intent flags. It then sizes the dialog for in-game or
 * out-of-game use and wires the buttons, most of which send a numeric code to User's uiHandler and
 * close the dialog. Three checkboxes persist the boolean keys refSoundOn, nhanloimoi and vibrate
 * in the default SharedPreferences and mirror them into static fields on SActivity. initUI then
 * restyles the views per variant, and for c3lao a font pass rewrites every text view last.
 */
package com.welvivio.ui.langquat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.SoundPlayer;
import com.selnovel.util.UtilGame;
import com.welvivio.game.GameActivity;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Extends PreferenceActivity but shows a custom dialog layout. onCreate registers the activity as
 * a listener on the default preferences, so the checkbox writes below come back through
 * onSharedPreferenceChanged.
 */
public class YanivPreferencesScreen extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	TextView text1, text11, text22, text33;
	ImageView img_left,img_right;
	RelativeLayout r1,r2,r3;
	
	CheckBox chk1,chk2,chk3;
	Button btnLogout;
	Button btnReconnect;
	Button btnExitGame;
	/**
	 * Read from the "canLogout" extra, default true. It decides whether logout proceeds and which
	 * code reconnect and exit send.
	 */
	boolean canLogout;
	Button settingTable;
	Button canhan;
	Button btnHelp;
	/**
	 * Read from the "setting_visible" extra. When true, settingTable is shown and its click also
	 * sends code 700.
	 */
	boolean setting_visible = false;
	/**
	 * Read from the "ingame" extra. It selects which of the two sizing branches in onCreate runs.
	 */
	boolean ingame = false;
	/**
	 * Request code given to startActivityForResult for both child screens that open
	 * SpecialFragmentActivity.
	 */
	public int RESULT_CODE = 202;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this call comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

        // The locale is applied before setContentView so the inflated layout and the later
        // getString calls use the language in LQ.languages. Locale.setDefault also changes the
        // JVM-wide default.
        Resources res = getResources(); // Change locale settings in the app.
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		conf.locale = new Locale(LQ.languages.toLowerCase());
		Locale.setDefault(new Locale(LQ.languages.toLowerCase()));
		res.updateConfiguration(conf, dm);


		// The transparent window background leaves only the layout's own drawables visible, so the
		// screen appears as a dialog over the previous one.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
     	// setContentView runs only for the listed LQ.gameApp values, and every findViewById below
     	// relies on one of them matching. The c3 family and c3gold reuse the dautruong layout with
     	// a different root background.
     	if(LQ.gameApp == LQ.Game.dautruong)
    		setContentView(R.layout.dialog_ref_dautruong);
    	else if (LQ.gameApp==LQ.Game.langquat || LQ.gameApp==LQ.Game.fun52)
    		setContentView(R.layout.dialog_ref);
		else if (LQ.gameApp==LQ.Game.c3 || LQ.gameApp==LQ.Game.c3kh || LQ.gameApp==LQ.Game.c3lao) {
			setContentView(R.layout.dialog_ref_dautruong);
			((RelativeLayout)findViewById(R.id.root)).setBackgroundResource(R.drawable.bg_setting_3c);
		}
		else if (LQ.gameApp == LQ.Game.c3gold) {
			setContentView(R.layout.dialog_ref_dautruong);
			((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.c3gold_bg_setting1);
		}
		// Default preferences are one file per app whatever Context fetches them. The checkbox
		// listeners write to that same file, so each toggle also reaches
		// onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
		Intent intent = getIntent();
		canLogout = intent.getBooleanExtra("canLogout", true);
		setting_visible = intent.getBooleanExtra("setting_visible", false);
		ingame = intent.getBooleanExtra("ingame",false);
		
		System.out.println("setting_visible ==> "+setting_visible);
		
		chk1 = (CheckBox)findViewById(R.id.chk1);
		chk2 = (CheckBox)findViewById(R.id.chk2);
		chk3 = (CheckBox)findViewById(R.id.chk3);
		
		ImageView close        = (ImageView) findViewById(R.id.close);
		text1 				   = (TextView) findViewById(R.id.text1);
		text11 				   = (TextView) findViewById(R.id.text11);
		text22 				   = (TextView) findViewById(R.id.text22);
		text33 				   = (TextView) findViewById(R.id.text33);
		img_left 		 	   =	(ImageView) findViewById(R.id.img_left);
		img_right 			   =	(ImageView) findViewById(R.id.img_right);
		r1						=	(RelativeLayout)findViewById(R.id.r1);
		r2						=	(RelativeLayout)findViewById(R.id.r2);
		r3						=	(RelativeLayout)findViewById(R.id.r3);
		btnExitGame            =        (Button)findViewById(R.id.btnExitGame);
		
		close.setOnClickListener(new OnclickWithSoundListener() 
		{
			public void OnClickWithSound(View v) 
			{
				finish();
			}
		});

		canhan = (Button)findViewById(R.id.canhan);
		btnLogout  =  (Button)findViewById(R.id.btnLogout);
		settingTable = (Button)findViewById(R.id.settingTable);
		btnHelp		= (Button)findViewById(R.id.help);
		
		// Out of game, the root box gets a fixed dp size per variant, for example 230 by 295 for
		// dautruong. Here canhan keeps whatever visibility the layout gives it.
		if(!ingame){
			if(LQ.gameApp == LQ.Game.dautruong){
				int width = 230;
				int height = 295;
				SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),width,height);
			}
			if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao){
				int width = 220;
				int height = 300;
				SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),width,height);
			}
			if(LQ.gameApp == LQ.Game.fun52){
				SActivity.setViewHeightByDPy((RelativeLayout)findViewById(R.id.bb),265);
				btnHelp.setVisibility(View.VISIBLE);
			}
			if(LQ.gameApp == LQ.Game.c3gold){
				int width = 220;
				int height = 272;
				SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),width,height);
			}
		}
		else{
			// In game, canhan is hidden in every variant. The box is made taller when settingTable
			// is shown: 295 against 260 for dautruong, 300 against 265 for the c3 family and 272
			// against 237 for c3gold (35 dp each), and for fun52 the bb section is 265 against
			// 235.
			if(LQ.gameApp == LQ.Game.dautruong){
				canhan.setVisibility(View.GONE);
				if(setting_visible){
					canhan.setVisibility(View.GONE);
					settingTable.setVisibility(View.VISIBLE);
					SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),230,295);
				}
				else{
					SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),230,260);
				}
			}
			if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao){
				canhan.setVisibility(View.GONE);
				if(setting_visible){
					canhan.setVisibility(View.GONE);
					settingTable.setVisibility(View.VISIBLE);
					SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),220,300);
				}
				else{
					SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),220,265);
				}
			}
			if(LQ.gameApp == LQ.Game.c3gold){
				canhan.setVisibility(View.GONE);
				if(setting_visible){
					canhan.setVisibility(View.GONE);
					settingTable.setVisibility(View.VISIBLE);
					SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),220,272);
				}
				else{
					SActivity.setViewSizeByDPy((RelativeLayout)findViewById(R.id.root),220,237);
				}
			}
			if(LQ.gameApp == LQ.Game.fun52){
				canhan.setVisibility(View.GONE);
				btnHelp.setVisibility(View.VISIBLE);
				if(setting_visible){
					canhan.setVisibility(View.GONE);
					settingTable.setVisibility(View.VISIBLE);
					SActivity.setViewHeightByDPy((RelativeLayout)findViewById(R.id.bb),265);
				}
				else{
					SActivity.setViewHeightByDPy((RelativeLayout)findViewById(R.id.bb),235);
				}
			}
		}
		
		// langquat hides canhan whether or not ingame is set, since neither branch above covers
		// it.
		if(LQ.gameApp == LQ.Game.langquat){
			canhan.setVisibility(View.GONE);
		}
		// This applies to every variant, including langquat, which the sizing branches above skip.
		if(setting_visible){
			settingTable.setVisibility(View.VISIBLE);
		}
		settingTable.setOnClickListener(new OnclickWithSoundListener() {
			public void OnClickWithSound(View v) {
				// Code 700 goes out only when setting_visible is true. The settings dialog opens
				// only if the current screen is a GameActivity, and this screen closes in every
				// case.
				if(setting_visible)
					User.getInstance().uiHandler.sendEmptyMessage(700);
				SActivity s = SActivity.getCurrentScreen();
				if(s instanceof GameActivity)
					((GameActivity)s).show_setting_dialog();
				finish();
			}
		});
		
		canhan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Opens SpecialFragmentActivity with appcode 12 and request code 202, then
				// finishes at once so this dialog does not stay underneath.
				Intent intent = new Intent(YanivPreferencesScreen.this, SpecialFragmentActivity.class);
					intent.putExtra("appcode", 12);
					startActivityForResult(intent, RESULT_CODE);
					finish();
			}
		});
		btnLogout.setOnClickListener(new OnclickWithSoundListener() {			
			public void OnClickWithSound(View v) {
				// When canLogout is false, only the toast is shown and the dialog stays open.
				// Reconnect and exit, by contrast, always finish.
				if (canLogout) {
					User.getInstance().setDisplayName("");
					User.getInstance().uiHandler.sendEmptyMessage(406);
					finish();
				}
				else Toast.makeText(getApplicationContext(), getString(R.string.c3_logoutWarningPromt), Toast.LENGTH_SHORT).show();
			}
		});
		btnReconnect=(Button)findViewById(R.id.btnReconnect);
		btnReconnect.setOnClickListener(new OnclickWithSoundListener() {			
			public void OnClickWithSound(View v) {
				// With canLogout true the display name is cleared and 404 is sent. Otherwise 405
				// is sent and the name is left as is.
				if (canLogout) {
					User.getInstance().setDisplayName("");
					User.getInstance().uiHandler.sendEmptyMessage(404);
				}
				else User.getInstance().uiHandler.sendEmptyMessage(405);
				finish();
			}
		});
		btnExitGame.setOnClickListener(new OnclickWithSoundListener() {
			public void OnClickWithSound(View v) {
				// Sends 402 or 403 depending on canLogout. Unlike logout and reconnect, it never
				// touches the display name.
				if (canLogout) {
					User.getInstance().uiHandler.sendEmptyMessage(402);
				}
				else User.getInstance().uiHandler.sendEmptyMessage(403);
				finish();
			}
		});
		// The guard covers layouts without R.id.help. The fun52 paths in onCreate and initUI use
		// btnHelp without a check, so that layout must contain the button.
		if(btnHelp!=null){
			btnHelp.setOnClickListener(new OnclickWithSoundListener() {
				public void OnClickWithSound(View v) {
					Intent intent = new Intent(YanivPreferencesScreen.this, SpecialFragmentActivity.class);
						intent.putExtra("appcode", 14);
						startActivityForResult(intent, RESULT_CODE);
						finish();
				}
			});
		}
		
		// set gia tri cho 3 nut flat
		chk1.setChecked(SActivity.soundOn);
		chk2.setChecked(SActivity.nhanloimoi);
		chk3.setChecked(SActivity.vibrate);
	   	

		// The listeners are attached only after the three setChecked calls above, so restoring the
		// saved state writes nothing back to preferences.
		chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
				System.out.println("refSoundOn request "+isChecked);
				// commit is synchronous, so the read-back on the next line already sees the new
				// value. The write also triggers onSharedPreferenceChanged, while the static field
				// is set directly here as well.
				prefs.edit().putBoolean("refSoundOn", isChecked).commit();
				System.out.println("refSoundOn "+prefs.getBoolean("refSoundOn", true));
				SActivity.soundOn = isChecked;
			}
		});
		
		chk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
				System.out.println("nhanloimoi request "+isChecked);
				prefs.edit().putBoolean("nhanloimoi", isChecked).commit();
				System.out.println("nhanloimoi"+prefs.getBoolean("nhanloimoi", true));
				SActivity.nhanloimoi = isChecked;
			}
		});
		
		chk3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(User.getSActivity());
				System.out.println("vibrate request "+isChecked);
				prefs.edit().putBoolean("vibrate", isChecked).commit();
				System.out.println("vibrate"+prefs.getBoolean("vibrate", true));
				SActivity.vibrate = isChecked;
			}
		});

		// initUI runs after the visibility choices and listeners are in place. It sets only the
		// child views' sizes, colours and fonts, not the root box size chosen above.
		initUI();

		// The Lao font is applied last, starting from the window's root view. It replaces any
		// typeface set by the layout or by initUI on every TextView, including the buttons and
		// checkboxes.
		if(LQ.gameApp==LQ.Game.c3lao) {
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/NotoSansLao-Regular.ttf");
			final ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
			setAppFont(mContainer, mFont, true);
		}
	}
	
	
	/**
	 * Has four exclusive branches keyed on LQ.gameApp; any other value leaves the views as
	 * inflated. Inside a branch, later calls override earlier ones on the same view.
	 */
	public void initUI() {
		if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp==LQ.Game.c3 || LQ.gameApp==LQ.Game.c3kh || LQ.gameApp==LQ.Game.c3lao) {
			SActivity.setViewHeightByDPy(r1,30);
			SActivity.setViewHeightByDPy(r2,30);
			SActivity.setViewHeightByDPy(r3,30);
			
			SActivity.setViewSizeByDPy(canhan, 130, 40);
			SActivity.setViewSizeByDPy(btnReconnect, 130, 40);
			SActivity.setViewSizeByDPy(btnExitGame, 130, 40);
			SActivity.setViewSizeByDPy(btnLogout, 130, 40);
			SActivity.setViewSizeByDPy(settingTable, 130, 40);
			
			SActivity.setViewHeightByDPy(chk1,28);
			SActivity.setViewHeightByDPy(chk2,28);
			SActivity.setViewHeightByDPy(chk3,28);
			
			// Views tagged size18, size17 and size20 under root get TEXTSIZE plus 10, 12 and 15.
			SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size18", SActivity.TEXTSIZE + 10);
			SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size17", SActivity.TEXTSIZE + 12);
			SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size20", SActivity.TEXTSIZE + 15);

			SActivity.setViewSizeByDPy(img_left, 25, 30);
			SActivity.setViewSizeByDPy(img_right, 25, 30);
			
			// img_left is turned 180 degrees so it mirrors img_right.
			ViewHelper.setRotation(img_left, 180);
			
			((RelativeLayout.LayoutParams)text1.getLayoutParams()).topMargin 						= SActivity.dpyToPx(1);
			((RelativeLayout.LayoutParams)img_right.getLayoutParams()).rightMargin 	= SActivity.dpyToPx(18);
			((RelativeLayout.LayoutParams)img_left.getLayoutParams()).leftMargin 	= SActivity.dpyToPx(18);

			// Both arrows are pushed down by 1 dp plus a quarter of the title text's measured
			// pixel height. For example, bounds 40 px high add 10 px to the top margin.
			Rect bounds2 = new Rect();
			text1.getPaint().getTextBounds(text1.getText().toString(), 0,
										   text1.length(), bounds2);
			((RelativeLayout.LayoutParams)img_right.getLayoutParams()).topMargin 	= SActivity.dpyToPx(1)+bounds2.height()/4;
			((RelativeLayout.LayoutParams)img_left.getLayoutParams()).topMargin 	= SActivity.dpyToPx(1)+bounds2.height()/4;
			// The c3 family then redoes much of the setup above, and because these calls run later
			// they win. Buttons become 160 by 40, the tagged text sizes become +4, +5 and +6,
			// checkboxes become 30 dp high, and the arrows are hidden.
			if (LQ.gameApp==LQ.Game.c3 || LQ.gameApp==LQ.Game.c3kh || LQ.gameApp==LQ.Game.c3lao) {
				text1.setTextColor(Color.parseColor("#ffffff"));
				((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_popup_3c);
				SActivity.setViewSizeByDPy(findViewById(R.id.close),22,22);
				text11.setTextColor(Color.parseColor("#ffffff"));
				text22.setTextColor(Color.parseColor("#ffffff"));
				text33.setTextColor(Color.parseColor("#ffffff"));
				
				canhan.setTextColor(Color.parseColor("#000000"));
				btnReconnect.setTextColor(Color.parseColor("#000000"));
				btnExitGame.setTextColor(Color.parseColor("#000000"));
				btnLogout.setTextColor(Color.parseColor("#000000"));
				settingTable.setTextColor(Color.parseColor("#000000"));
				
				canhan.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
				btnReconnect.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
				btnExitGame.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
				btnLogout.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
				settingTable.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
				
				img_left.setVisibility(View.INVISIBLE);
				img_right.setVisibility(View.INVISIBLE);
				
				SActivity.setMarginTopByRelativeByDpy((ImageView)findViewById(R.id.close), 7);
				SActivity.setMarginRightByRelativeByDpy((ImageView)findViewById(R.id.close), 5);
				
				SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size18", SActivity.TEXTSIZE + 4);
				SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size17", SActivity.TEXTSIZE + 5);
				SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size20", SActivity.TEXTSIZE + 6);
				SActivity.setViewSizeByDPy(canhan, 160, 40);
				SActivity.setViewSizeByDPy(btnReconnect, 160, 40);
				SActivity.setViewSizeByDPy(btnExitGame, 160, 40);
				SActivity.setViewSizeByDPy(btnLogout, 160, 40);
				SActivity.setViewSizeByDPy(settingTable, 160, 40);
				
				SActivity.setMarginTopByRelativeByDpy(r1,9);
				SActivity.setMarginTopByRelativeByDpy(r2,2);
				SActivity.setMarginTopByRelativeByDpy(r3,2);
				SActivity.setMarginTopByRelativeByDpy(text1, 7);
				
				SActivity.setViewHeightByDPy(chk1,30);
				SActivity.setViewHeightByDPy(chk2,30);
				SActivity.setViewHeightByDPy(chk3,30);
			}
			else {
				// Within this outer branch, only dautruong reaches this else, so only it gets
				// typeface1 on the buttons and labels.
				canhan.setTypeface(SActivity.typeface1);
				btnReconnect.setTypeface(SActivity.typeface1);
				btnExitGame.setTypeface(SActivity.typeface1);
				btnLogout.setTypeface(SActivity.typeface1);
				settingTable.setTypeface(SActivity.typeface1);
				text1.setTypeface(SActivity.typeface1);
				text11.setTypeface(SActivity.typeface1);
				text22.setTypeface(SActivity.typeface1);
				text33.setTypeface(SActivity.typeface1);
			}
		}
		else if(LQ.gameApp==LQ.Game.langquat){
			// The text size comes from the screen diagonal divided by 42. For example, 1920 by
			// 1080 gives sqrt(4852800), about 2202 px, which is 2202/42, about 52.4 px, before
			// conversion by UtilGame.pixelsToSp.
			int width = SActivity.getDisplayMetrics(this).widthPixels;
			int height = SActivity.getDisplayMetrics(this).heightPixels;
			int i = (int) Math.sqrt(width * width + height * height);
			float size = UtilGame.pixelsToSp(this,i/42.0F);
			
			// The tag "seting_dialog_text" must match the layout's tags exactly as spelled here.
			// The LinearLayout.LayoutParams casts below require bb and tt to sit inside a
			// LinearLayout.
			SActivity.setTextSizeByTag((ViewGroup) (findViewById(R.id.root)), "seting_dialog_text",size);
			((LinearLayout.LayoutParams)findViewById(R.id.bb).getLayoutParams()).topMargin 	= SActivity.dpyToPx(5);
			((LinearLayout.LayoutParams)findViewById(R.id.tt).getLayoutParams()).bottomMargin 	= SActivity.dpyToPx(5);
		}
		else if(LQ.gameApp==LQ.Game.fun52){
			((LinearLayout.LayoutParams)findViewById(R.id.bb).getLayoutParams()).bottomMargin 	= SActivity.dpyToPx(20);
			((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_home);
			((RelativeLayout)findViewById(R.id.tt)).setBackgroundResource(R.drawable.bg_setting_top_52fun);
			((RelativeLayout)findViewById(R.id.bb)).setBackgroundResource(R.drawable.bg_setting_bottom_52fun);
			((LinearLayout)findViewById(R.id.root)).setBackgroundResource(0);
			// Hides the PreferenceActivity list (android.R.id.list) and R.id.view. This branch
			// casts root to LinearLayout and tt and bb to RelativeLayout, so the fun52 layout must
			// match those types.
			findViewById(android.R.id.list).setVisibility(View.GONE);
			findViewById(R.id.view).setVisibility(View.GONE);
			((TextView)findViewById(R.id.text1)).setTextColor(Color.WHITE);
			
			canhan.setBackgroundResource(R.drawable.bg_button_clickable);
			btnReconnect.setBackgroundResource(R.drawable.bg_button_clickable);
			btnExitGame.setBackgroundResource(R.drawable.bg_button_clickable);
			btnLogout.setBackgroundResource(R.drawable.bg_button_clickable);
			settingTable.setBackgroundResource(R.drawable.bg_button_clickable);
			btnHelp.setBackgroundResource(R.drawable.bg_button_clickable);
			
			SActivity.setViewSizeByDPy(canhan, 160, 28);
			SActivity.setViewSizeByDPy(btnReconnect, 160, 28);
			SActivity.setViewSizeByDPy(btnExitGame, 160, 28);
			SActivity.setViewSizeByDPy(btnLogout, 160, 28);
			SActivity.setViewSizeByDPy(btnHelp, 160, 28);
			SActivity.setViewSizeByDPy(settingTable, 160, 28);
			
			canhan.setTextSize(SActivity.TEXTSIZE+(float)0.5);
			btnReconnect.setTextSize(SActivity.TEXTSIZE+(float)0.5);
			btnExitGame.setTextSize(SActivity.TEXTSIZE+(float)0.5);
			btnLogout.setTextSize(SActivity.TEXTSIZE+(float)0.5);
			settingTable.setTextSize(SActivity.TEXTSIZE+(float)0.5);
			btnHelp.setTextSize(SActivity.TEXTSIZE+(float)0.5);
		}
		else if(LQ.gameApp==LQ.Game.c3gold){
			// c3gold follows the c3-family styling with its own drawables: #fcf7d2 button text,
			// 160 by 32 buttons, 28 dp checkboxes and hidden arrows.
			SActivity.setViewHeightByDPy(r1,30);
			SActivity.setViewHeightByDPy(r2,30);
			SActivity.setViewHeightByDPy(r3,30);
			((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_popup_3c);
			SActivity.setViewSizeByDPy(findViewById(R.id.close),22,22);
			canhan.setTextColor(Color.parseColor("#fcf7d2"));
			btnReconnect.setTextColor(Color.parseColor("#fcf7d2"));
			btnExitGame.setTextColor(Color.parseColor("#fcf7d2"));
			btnLogout.setTextColor(Color.parseColor("#fcf7d2"));
			settingTable.setTextColor(Color.parseColor("#fcf7d2"));
			canhan.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
			btnReconnect.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
			btnExitGame.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
			btnLogout.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
			settingTable.setBackgroundResource(R.drawable.c3gold_bg_button_setting);
			img_left.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.INVISIBLE);
			SActivity.setMarginTopByRelativeByDpy((ImageView)findViewById(R.id.close), 7);
			SActivity.setMarginRightByRelativeByDpy((ImageView)findViewById(R.id.close), 5);
			SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size18", SActivity.TEXTSIZE + 4);
			SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size17", SActivity.TEXTSIZE + 5);
			SActivity.setTextSizeByTag((RelativeLayout) (findViewById(R.id.root)), "size20", SActivity.TEXTSIZE + 6);
			SActivity.setViewSizeByDPy(canhan, 160, 32);
			SActivity.setViewSizeByDPy(btnReconnect, 160, 32);
			SActivity.setViewSizeByDPy(btnExitGame, 160, 32);
			SActivity.setViewSizeByDPy(btnLogout, 160, 32);
			SActivity.setViewSizeByDPy(settingTable, 160, 32);
			SActivity.setMarginTopByRelativeByDpy(r1,9);
			SActivity.setMarginTopByRelativeByDpy(r2,2);
			SActivity.setMarginTopByRelativeByDpy(r3,2);
			SActivity.setMarginTopByRelativeByDpy(text1, 7);
			SActivity.setViewHeightByDPy(chk1,28);
			SActivity.setViewHeightByDPy(chk2,28);
			SActivity.setViewHeightByDPy(chk3,28);
			text1.setTextColor(Color.parseColor("#ffffff"));
			((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.c3gold_close_popup);
			// The close icon was just replaced with c3gold_close_popup, overriding close_popup_3c
			// set earlier in this branch, and its 22 by 22 size is reapplied.
			SActivity.setViewSizeByDPy(findViewById(R.id.close),22,22);
			text11.setTextColor(Color.parseColor("#ffffff"));
			text22.setTextColor(Color.parseColor("#ffffff"));
			text33.setTextColor(Color.parseColor("#ffffff"));
		}
	}
	
	/**
	 * Returning false reports that this override handled no preference-item click.
	 */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,Preference preference) 
	{
		return false;
	}

	/**
	 * Keys are compared ignoring case and unmatched keys are ignored. Each value is re-read with a
	 * default of true. The nhanloimoi and vibrate fields end up with the same values the checkbox
	 * listeners already stored. Any exception, including one from a null key or a non-boolean
	 * value, is swallowed so nothing propagates to the preferences caller.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
		
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());

			if (key.equalsIgnoreCase("refSoundOn")) {
				boolean soundOn = prefs.getBoolean("refSoundOn", true);
				// Passes the stored refSoundOn value to SoundPlayer.mute as it is.
				SoundPlayer.mute(soundOn);
			} else if (key.equalsIgnoreCase("nhanloimoi")) {
				SActivity.nhanloimoi = prefs.getBoolean("nhanloimoi", true);
			} else if (key.equalsIgnoreCase("vibrate")) {
				SActivity.vibrate = prefs.getBoolean("vibrate", true);
			} 
		} catch (Exception ex) {

		}
	}
	/**
	 * Walks the container depth first, and a null container or font returns at once. TextView and
	 * its subclasses, such as Button and CheckBox, get the font directly, and nested groups are
	 * recursed into with reflect always true. Any other view gets the font through a reflected
	 * setTypeface when reflect is set. The container itself is not changed.
	 */
	final void setAppFont(ViewGroup mContainer, Typeface mFont, boolean reflect)
	  {
	    if (mContainer == null || mFont == null) return;

	    final int mCount = mContainer.getChildCount();

	    // Loop through all of the children.
	    for (int i = 0; i < mCount; ++i)
	    {
	      final View mChild = mContainer.getChildAt(i);
	      if (mChild instanceof TextView)
	      {
	        // Set the font if it is a TextView.
	        ((TextView) mChild).setTypeface(mFont);
	      }
	      else if (mChild instanceof ViewGroup)
	      {
	        // Recursively attempt another ViewGroup.
	        setAppFont((ViewGroup) mChild, mFont, true);
	      }
	      else if (reflect)
	      {
	        try {
	          // Look for a setTypeface() method and invoke it if found.
	          Method mSetTypeface = mChild.getClass().getMethod("setTypeface", new Class[] {Typeface.class});
	          mSetTypeface.invoke(mChild, mFont);
	        }
	        catch (Exception e) { }

	      }
	    }
	  }

}

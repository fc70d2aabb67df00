/*
 * Sets up a xoc dia table screen and animates bet chips on it. onCreate binds the views and then
 * calls initUI, which reads and edits their layout params, so it must run after every
 * findViewById. A tap on layer_cuachan first drops one coin image at a random spot inside that
 * area. It then calls moveToChipToXocDia, which turns an amount into chip images, adds them to
 * layer_img at one fixed start point and animates them all together onto random spots in
 * layer_cuale. The handler returned by getHandler does nothing with the messages it gets.
 */
package com.selnovel.game.xocdia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XocDiaActivity extends SActivity {

	/**
	 * The callback returns false for every message and acts on none of them.
	 */
	Handler handler = new Handler(new Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}
	});

	@Override
	public Handler getHandler() {
		return handler;
	}

	RelativeLayout layer_dianoc, layer_cuachan, layer_cuale, layer_cua1,
			layer_cua2, layer_cua3, layer_cua4, layer_img;
	ImageView img_dia, img_bat, img_demgio;
	HistoryResult layer_history;

	public final int PLAYER_VIEW_WIDTH = 62;
	public final int PLAYER_VIEW_HEIGHT = 82;

	/**
	 * Five chip slots, indices 0 to 4, that initUI lines up left to right; img_xu[k] is the image
	 * inside layout[k].
	 */
	RelativeLayout[] layout = new RelativeLayout[5];
	ImageView[] img_xu = new ImageView[5];

	Button ctrl_1, ctrl_2, ctrl_3;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_xocdia);

		layer_dianoc = (RelativeLayout) findViewById(R.id.layer_dianoc);
		layer_cuachan = (RelativeLayout) findViewById(R.id.layer_cuachan);
		layer_cuale = (RelativeLayout) findViewById(R.id.layer_cuale);
		layer_cua1 = (RelativeLayout) findViewById(R.id.layer_cua1);
		layer_cua2 = (RelativeLayout) findViewById(R.id.layer_cua2);
		layer_cua3 = (RelativeLayout) findViewById(R.id.layer_cua3);
		layer_cua4 = (RelativeLayout) findViewById(R.id.layer_cua4);

		layer_img = (RelativeLayout) findViewById(R.id.layer_img);

		img_bat = (ImageView) findViewById(R.id.img_bat);
		img_dia = (ImageView) findViewById(R.id.img_dia);
		img_demgio = (ImageView) findViewById(R.id.img_demgio);

		layer_history = (HistoryResult) findViewById(R.id.layer_history);

		// res your ctrl form view xml
		// --------------------------------------------------------
		layout[0] = (RelativeLayout) findViewById(R.id.layout1);
		layout[1] = (RelativeLayout) findViewById(R.id.layout2);
		layout[2] = (RelativeLayout) findViewById(R.id.layout3);
		layout[3] = (RelativeLayout) findViewById(R.id.layout4);
		layout[4] = (RelativeLayout) findViewById(R.id.layout5);

		img_xu[0] = (ImageView) findViewById(R.id.img1);
		img_xu[1] = (ImageView) findViewById(R.id.img2);
		img_xu[2] = (ImageView) findViewById(R.id.img3);
		img_xu[3] = (ImageView) findViewById(R.id.img4);
		img_xu[4] = (ImageView) findViewById(R.id.img5);

		ctrl_1 = (Button) findViewById(R.id.ctrl_1);
		ctrl_2 = (Button) findViewById(R.id.ctrl_2);
		ctrl_3 = (Button) findViewById(R.id.ctrl_3);
		// ------------------------------------------------------

		initUI();

		// 1400 matches no single chip value, so moveToChipToXocDia splits it into 1000, 300 and
		// 100 chips, three images in all.
		layer_cuachan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				addView();

				moveToChipToXocDia(1, 1400);
			}

		});
	}

	public void initUI() {

		// res your size of your view on device

		// This is size of your ctrl iamge view
		// -----------------------------------------------------------
		setViewsSizeByDPy(img_xu, 40, 40);

		// Main left, top of xux position
		setMarginLeftByRelativeByDpy(layout[0], 280);
		// Slots share top 235 and step 40 dpy to the right from 280, which matches the 40 x 40
		// image size set above, so they sit edge to edge.
		setMarginTopByRelativeByDpy(layout[0], 235);
		setMarginLeftByRelativeByDpy(layout[1], 320);
		setMarginTopByRelativeByDpy(layout[1], 235);
		setMarginLeftByRelativeByDpy(layout[2], 360);
		setMarginTopByRelativeByDpy(layout[2], 235);
		setMarginLeftByRelativeByDpy(layout[3], 400);
		setMarginTopByRelativeByDpy(layout[3], 235);
		setMarginLeftByRelativeByDpy(layout[4], 440);
		setMarginTopByRelativeByDpy(layout[4], 235);
		// ------------------------------------------------------------

		setMarginTopByRelativeByDpy(layer_dianoc, 75);

		setViewSizeByDPy(img_bat, 90, 90);
		setViewSizeByDPy(img_dia, 90, 90);
		setViewSizeByDPy(img_demgio, 30, 30);

		// Res size of your cuachan in view xml file
		// ------------------------------------------------------------
		setMarginTopByRelativeByDpy(layer_cuachan, 85);
		// The side areas mirror each other: cuachan is 100 dpy from the left and cuale is 100 dpy
		// from the right, both 85 dpy from the top.
		setMarginLeftByRelativeByDpy(layer_cuachan, 100);
		setViewSizeByDPy(layer_cuachan, 95, 70);
		System.out.println("left 111 ==> " + dpyToPx(100));
		System.out.println("top 111 ==> " + dpyToPx(85));
		System.out.println("width 111 ==> " + dpyToPx(95));
		// -------------------------------------------------------------

		setMarginTopByRelativeByDpy(layer_cuale, 85);
		setMarginRightByRelativeByDpy(layer_cuale, 100);
		setViewSizeByDPy(layer_cuale, 95, 70);

		// i is the pixel width left between the two 100 dpy side insets, and the four upper doors
		// divide it into 35 parts: 8 parts per door and 1 part per gap. For example, with
		// widthPixels 1280 and dpyToPx(100) of 200, i is 880, each door is 880 * 8 / 35 = 201 px
		// and each gap is 25 px. Multiplying before dividing keeps integer truncation to one step.
		int i = (int) ((displaymetrics.widthPixels - (dpyToPx(100) * 2)));

		setMarginTopByRelativeByDpy(layer_cua1, 5);
		setMarginLeftByRelativeByDpy(layer_cua1, 100);
		setViewHeightByDPy(layer_cua1, 60);
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) layer_cua1.getLayoutParams();
		ll.width = i * 8 / 35;
		layer_cua1.setLayoutParams(ll);

		setMarginTopByRelativeByDpy(layer_cua2, 5);
		RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) layer_cua2.getLayoutParams();
		ll1.leftMargin = i * 1 / 35;
		setViewHeightByDPy(layer_cua2, 60);
		ll1 = (RelativeLayout.LayoutParams) layer_cua2.getLayoutParams();
		ll1.width = i * 8 / 35;

		setMarginTopByRelativeByDpy(layer_cua3, 5);
		ll1 = (RelativeLayout.LayoutParams) layer_cua3.getLayoutParams();
		ll1.leftMargin = i * 1 / 35;
		setViewHeightByDPy(layer_cua3, 60);
		ll1 = (RelativeLayout.LayoutParams) layer_cua3.getLayoutParams();
		ll1.width = i * 8 / 35;

		setMarginTopByRelativeByDpy(layer_cua4, 5);
		setMarginRightByRelativeByDpy(layer_cua4, 100);
		setViewHeightByDPy(layer_cua4, 60);
		ll1 = (RelativeLayout.LayoutParams) layer_cua4.getLayoutParams();
		ll1.width = i * 8 / 35;

		setViewSizeByDPy(ctrl_1, 80, 35);
		setViewSizeByDPy(ctrl_2, 80, 35);
		setViewSizeByDPy(ctrl_3, 80, 35);
	}

	/**
	 * Places one coin at a random screen position inside layer_cuachan and uses those screen
	 * coordinates as margins in layer_img.
	 */
	public void addView() {
		System.out.println("click");
		int coin_size = 10;
		int[] location = new int[2];
		layer_cuachan.getLocationOnScreen(location);
		int height_of_cuachan = layer_cuachan.getHeight();
		// Random.nextInt throws if its bound is zero or negative, so this needs the area to be
		// laid out and wider than the coin; getWidth is 0 before layout.
		int left = new Random().nextInt(layer_cuachan.getWidth()
				- dpyToPx(coin_size))
				+ location[0];
		// The coin's top is kept in the middle band of the area. For example, with height 140 and
		// coin 20 px, the bound is 93 - 40 = 53 and the offset is 23 + 20 = 43, so top falls
		// between 43 and 95 below the area's top.
		int top = new Random().nextInt(height_of_cuachan * 2 / 3 - dpyToPx(coin_size) * 2)
				+ location[1] + height_of_cuachan / 6 + dpyToPx(coin_size);
		RelativeLayout.LayoutParams lspea = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lspea.leftMargin = left;
		lspea.topMargin = top;
		ImageView img_coin = new ImageView(XocDiaActivity.this);
		img_coin.setImageResource(R.drawable.xu1_xocdia);
		layer_img.addView(img_coin, lspea);
		setViewSizeByDPy(img_coin, coin_size, coin_size);
	}

	/**
	 * Move your chips to the betting area
	 * 
	 * @param cua
	 *            betting door (not used, chips always go to layer_cuale)
	 * @param money
	 *            ex : 1000
	 */
	public void moveToChipToXocDia(int cua, int money) {
		// Chip values in ascending order; id_img_xu holds the matching images at the same indices.
		int[] array = new int[5];
		array[0] = 100;
		array[1] = 200;
		array[2] = 300;
		array[3] = 500;
		array[4] = 1000;

		int[] id_img_xu = new int[5];
		id_img_xu[0] = R.drawable.xu1_xocdia;
		id_img_xu[1] = R.drawable.xu2_xocdia;
		id_img_xu[2] = R.drawable.xu3_xocdia;
		id_img_xu[3] = R.drawable.xu4_xocdia;
		id_img_xu[4] = R.drawable.xu5_xocdia;

		int i = 0;

		// 10 is not a valid index, so it marks "no chip has exactly this value".
		int id_img = 10;

		int coin_size = 9;

		for (i = 0; i < array.length; i++) {
			if (array[i] == money) {
				id_img = i;
			}
		}

		List<ImageView> listImg = new ArrayList<ImageView>();

		// Splits the amount greedily, largest chip first. For example, 1450 gives v1 = 1 (rest
		// 450), v2 = 0, v3 = 1 (rest 150), v4 = 0 and v5 = 1, leaving 50 with no chip. Any
		// remainder below 100 is dropped, so an amount under 100 yields an empty list and an
		// animation with no animators.
		if (id_img == 10) {

			// split the amount into chips, largest value first
			int v1 = money / array[4];
			int v2 = (money - array[4] * v1) / array[3];
			int v3 = (money - array[4] * v1 - array[3] * v2) / array[2];
			int v4 = (money - array[4] * v1 - array[3] * v2 - array[2] * v3)
					/ array[1];
			int v5 = (money - array[4] * v1 - array[3] * v2 - array[2] * v3 - array[1] * v4)
					/ array[0];

			if (v1 > 0) {
				for (i = 0; i < v1; i++) {
					ImageView img_coin = new ImageView(XocDiaActivity.this);
					img_coin.setImageResource(id_img_xu[4]);
					listImg.add(img_coin);
				}
			}

			if (v2 > 0) {
				for (i = 0; i < v2; i++) {
					ImageView img_coin = new ImageView(XocDiaActivity.this);
					img_coin.setImageResource(id_img_xu[3]);
					listImg.add(img_coin);
				}
			}

			if (v3 > 0) {
				for (i = 0; i < v3; i++) {
					ImageView img_coin = new ImageView(XocDiaActivity.this);
					img_coin.setImageResource(id_img_xu[2]);
					listImg.add(img_coin);
				}
			}

			if (v4 > 0) {
				for (i = 0; i < v4; i++) {
					ImageView img_coin = new ImageView(XocDiaActivity.this);
					img_coin.setImageResource(id_img_xu[1]);
					listImg.add(img_coin);
				}
			}

			if (v5 > 0) {
				for (i = 0; i < v5; i++) {
					ImageView img_coin = new ImageView(XocDiaActivity.this);
					img_coin.setImageResource(id_img_xu[0]);
					listImg.add(img_coin);
				}
			}
		} else {
			ImageView img_coin = new ImageView(XocDiaActivity.this);
			img_coin.setImageResource(id_img_xu[id_img]);
			listImg.add(img_coin);
		}

		// The destination is always layer_cuale; the cua argument is not read.
		View v = layer_cuale;

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int height_of_cuachan = v.getHeight();

		// Two animators per chip: x at even index i*2 and y at odd index i*2+1.
		ObjectAnimator[] anim = new ObjectAnimator[listImg.size() * 2];

		for (i = 0; i < listImg.size(); i++) {
			// Same random band as in addView, but using the 9 dpy chip size and cuale's bounds;
			// the same positive-bound rule for nextInt applies.
			int left = new Random().nextInt(v.getWidth() - dpyToPx(coin_size))
					+ location[0];
			int top = new Random().nextInt(height_of_cuachan * 2 / 3
					- dpyToPx(coin_size) * 2)
					+ location[1]
					+ height_of_cuachan / 6
					+ dpyToPx(coin_size);

			ImageView img_coin = listImg.get(i);

			// Every chip starts at the same fixed offset inside layer_img, so they fly out from
			// one point.
			RelativeLayout.LayoutParams lspea = new RelativeLayout.LayoutParams(dpyToPx(coin_size),
					dpyToPx(coin_size));
			lspea.leftMargin = dpyToPx(31) + 0 - dpyToPx(4);
			lspea.topMargin = dpyToPx(41) + 10 - dpyToPx(4);
			layer_img.addView(img_coin, lspea);

			// With a single value, ofFloat animates from the view's current x or y to this target.
			anim[i * 2] = ObjectAnimator.ofFloat(img_coin, "x", left)
					.setDuration(200);
			anim[i * 2 + 1] = ObjectAnimator.ofFloat(img_coin, "y", top)
					.setDuration(200);

			anim[i * 2].setStartDelay(30);
			anim[i * 2 + 1].setStartDelay(30);
		}

		// The set's 200 ms duration is applied to every child animation, and its own 100 ms delay
		// comes before each child's 30 ms delay.
		AnimatorSet animset = new AnimatorSet();
		animset.setDuration(200);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(anim);
		animset.setStartDelay(100);
		animset.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// Chips stay in layer_img after the animation ends; nothing removes them.
		animset.start();
	}
}

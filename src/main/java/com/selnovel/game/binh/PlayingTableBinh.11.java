package com.selnovel.game.binh;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.util.AImageView;
import com.selnovel.util.HandUINewUtil;
import com.selnovel.util.LogUtil;
import com.welvivio.ui.langquat.SActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayingTableBinh extends SPlayingTable {

	private boolean isAViewer() {
		return User.isAViewer;
	}

	private boolean isNotAViewer() {
		return !isAViewer();
	}

	private Handler hxUIData;
	Runnable finish;
	Runnable autoReady;
	Runnable leaveTable;
	Runnable ccTable;
	Runnable chatTable;
	private CountDownTimer countDownTimer;
	private CountDownTimer countDownTimer2;
	private CountDownTimer countDownTimer3;

	private Button btnXepBai;
	private Button btnSoBai;
	private Button btnXepLai;
	private RelativeLayout baitrentay1ContainerOk;
	private AImageView[] baitrentay;
	protected ImageLoader imageLoader;
	Dialog dialog;
	int left;

	public static int detechWidth = SActivity.displaymetrics.widthPixels;
	public static int detechHeight = SActivity.displaymetrics.heightPixels;

	public boolean isMoving;
	ArrayList<PlayingCard> baiTemp;

	class SortTmp {
		private int indexChild = 0;
		private int marginLeftChild = 0;
		private int marginTopChild = 0;
		private View view;

		public SortTmp(int indexChild, int marginLeftChild, int marginTopChild,
				View view) {
			this.indexChild = indexChild;
			this.marginLeftChild = marginLeftChild;
			this.marginTopChild = marginTopChild;
			this.view = view;
		}

		public int getIndexChild() {
			return indexChild;
		}

		public void setIndexChild(int indexChild) {
			this.indexChild = indexChild;
		}

		public int getMarginLeftChild() {
			return marginLeftChild;
		}

		public void setMarginLeftChild(int marginLeftChild) {
			this.marginLeftChild = marginLeftChild;
		}

		public int getMarginTopChild() {
			return marginTopChild;
		}

		public void setMarginTopChild(int marginTopChild) {
			this.marginTopChild = marginTopChild;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}
	}

	public void initDragable(final AImageView[] baitrentay) {
		for (int jy = 0; jy <= baitrentay.length - 1; jy++) {
			final int jx = jy;
			baitrentay[jx].setOnTouchListener(null);
		}
		for (int jy = 0; jy <= baitrentay.length - 1; jy++) {
			final int jx = jy;
			final int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
					.getChildAt(jx).getLayoutParams()).leftMargin;
			final int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
					.getChildAt(jx).getLayoutParams()).topMargin;
			baitrentay[jx].setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (v.getId() == baitrentay[jx].getId()) {
						v.bringToFront();
						for (int i = 0; i < baitrentay.length; i++) {
							if (i != jx) {
								baitrentay[i].setEnabled(false);
							}
						}
						setAlphaButton(btnSoBai, 0, false);
						setAlphaButton(btnXepBai, 0, false);
						setAlphaButton(btnXepLai, 0, false);
						isMoving = false;
						int x_cord = (int) event.getRawX();
						int y_cord = (int) event.getRawY();
						baitrentay[jx].setVisibility(View.VISIBLE);
						LogUtil.getInstance().Log("quanbaiJY", "==>" + jx);
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isMoving = false;
							v.getParent().bringChildToFront(v);
							break;

						case MotionEvent.ACTION_UP:
							v.getParent().bringChildToFront(v);
							if (isMoving) {
								isMoving = false;

							} else {
								isMoving = false;
							}
							System.out.println("up");
							resordAfterDrag(jx, iLeftMargin, iTopMargin);

							break;
						case MotionEvent.ACTION_MOVE:
							isMoving = true;
							int w_p = v.getMeasuredWidth();
							int h_p = v.getMeasuredHeight();
							// center the card under the finger
							int xWill = x_cord - w_p / 2;
							int yWill = y_cord - h_p / 2;
							Log.v("ChangingX", "Change To:" + xWill);
							Log.v("ChangingY", "Change To:" + yWill);
							RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v
									.getLayoutParams();
							p.setMargins(xWill, yWill, 0, 0);
							int test = setAlphaCard(jx, iLeftMargin, iTopMargin);
							System.out.println("move_test ===>" + test);
							for (int i = 0; i < baitrentay.length; i++) {
								if (i != test) {
									baitrentay[i].bringToFront();
									baitrentay[i].clearAnimation();
								} else {
									baitrentay[test].bringToFront();
									setAlphaView(baitrentay[test], 0.5f);
								}
							}
							try {
								((View) v.getParent()).requestLayout();
							} catch (Exception e) {
							}

							System.out.println("aaaaaaaaaaa move");
							break;
						}
						return true;
					}
					return false;
				}
			});
		}
	}

	void resordAfterDrag(int jx, int iLeft, int iTop) {
		baiTemp = new ArrayList<PlayingCard>();
		baiTemp.clear();

		int marginDistanceLeft = PlayingTableBinh.detechWidth * 10 / 47;
		int marginDistanceLeftOther = (PlayingTableBinh.detechWidth / 28) * 3;
		int marginDistanceTop = PlayingTableBinh.detechHeight * 31 / 100;
		int marginDistanceTopOther = (PlayingTableBinh.detechHeight / 27) * 5
				+ (PlayingTableBinh.detechHeight / 45);
		int test = jx;
		ArrayList<SortTmp> lstChild = new ArrayList<PlayingTableBinh.SortTmp>();

		LogUtil.getInstance().Log("child",
				"===>" + baitrentay1ContainerOk.getChildCount());
		if (jx == 12) {
			for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {
				int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
						.getChildAt(j).getLayoutParams()).leftMargin;
				int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
						.getChildAt(j).getLayoutParams()).topMargin;
				lstChild.add(new PlayingTableBinh.SortTmp(j, iLeftMargin,
						iTopMargin, baitrentay1ContainerOk.getChildAt(j)));
			}
		} else {
			// the dragged card takes the last slot, the cards after it shift back by one
			for (int j = 0; j <= baitrentay1ContainerOk.getChildCount() - 1; j++) {
				if (j > jx) {
					int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j - 1).getLayoutParams()).leftMargin;
					int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j - 1).getLayoutParams()).topMargin;
					lstChild.add(new PlayingTableBinh.SortTmp(j, iLeftMargin,
							iTopMargin, baitrentay1ContainerOk.getChildAt(j)));

				} else if (j == jx) {
					lstChild.add(new PlayingTableBinh.SortTmp(
							jx,
							((RelativeLayout.LayoutParams) baitrentay1ContainerOk
									.getChildAt(12).getLayoutParams()).leftMargin,
							((RelativeLayout.LayoutParams) baitrentay1ContainerOk
									.getChildAt(12).getLayoutParams()).topMargin,
							baitrentay1ContainerOk.getChildAt(jx)));
				} else if (j != jx && j < 12) {
					int iLeftMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j).getLayoutParams()).leftMargin;
					int iTopMargin = ((RelativeLayout.LayoutParams) baitrentay1ContainerOk
							.getChildAt(j).getLayoutParams()).topMargin;
					lstChild.add(new PlayingTableBinh.SortTmp(j, iLeftMargin,
							iTopMargin, baitrentay1ContainerOk.getChildAt(j)));

				} else if (j == 12) {
					int iLeftMargin12 = lstChild.get(11).marginLeftChild
							+ marginDistanceLeftOther;
					lstChild.add(new PlayingTableBinh.SortTmp(
							12,
							iLeftMargin12,
							((RelativeLayout.LayoutParams) baitrentay1ContainerOk
									.getChildAt(11).getLayoutParams()).topMargin,
							baitrentay1ContainerOk.getChildAt(12)));
				}
			}
		}

		int leftMax1 = marginDistanceLeft + marginDistanceLeftOther * 4;
		int leftMin1 = marginDistanceLeft;
		int leftChi1 = marginDistanceLeft + marginDistanceLeftOther * 2;

		int topMax1 = marginDistanceTop;
		int topMax2 = marginDistanceTop + marginDistanceTopOther;
		int topMax3 = marginDistanceTop + marginDistanceTopOther * 2;

		// find the slot index the dragged card was dropped on
		int w = (int) HandUINewUtil.getInstance().getWidthPx(
				lstChild.get(jx).getView().getMeasuredWidth());
		int h = (int) HandUINewUtil.getInstance().getWidthPx(
				lstChild.get(jx).getView().getMeasuredHeight());
		if (lstChild.get(jx).marginLeftChild > (leftMax1 + w)) {
			test = jx;
		} else if (lstChild.get(jx).marginTopChild < topMax1) {

			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				if (left < 0) {
					test = i;
					break;
				} else if (left > 0 && lstChild.get(jx).marginLeftChild > leftChi1) {
					test = 2;
					break;
				} else if (left > 0 && left < marginDistanceLeftOther) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).getMarginLeftChild() < leftMin1
				&& lstChild.get(jx).marginTopChild < topMax1) {
			test = 0;
		} else if (lstChild.get(jx).getMarginLeftChild() > leftMax1
				&& lstChild.get(jx).marginTopChild < topMax2) {
			test = 7;

		} else if (lstChild.get(jx).marginTopChild > (topMax1 - h / 2)
				&& lstChild.get(jx).marginTopChild < topMax1) {
			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				if (left > 0 && left < marginDistanceLeftOther) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).marginTopChild > topMax3
				&& topMax3 + h > lstChild.get(jx).marginTopChild) {

			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				int top = lstChild.get(jx).marginTopChild
						- lstChild.get(i).marginTopChild;
				if (left > 0 && left < marginDistanceLeftOther
						&& top < marginDistanceTopOther) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).marginTopChild > topMax3 + h) {
			test = jx;
		} else if (lstChild.get(jx).marginTopChild > topMax2
				&& lstChild.get(jx).marginTopChild < topMax3) {

			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				int top = lstChild.get(jx).marginTopChild
						- lstChild.get(i).marginTopChild;
				if (left > 0 && left < marginDistanceLeftOther && top > 0
						&& top < h / 4) {
					test = i;
					break;
				} else if (left > 0 && left < marginDistanceLeftOther
						&& top < 0) {
					test = i;
					break;
				}
			}
		} else if (lstChild.get(jx).marginTopChild > topMax1
				&& lstChild.get(jx).marginTopChild < topMax2) {
			for (int i = 0; i < lstChild.size(); i++) {
				int left = lstChild.get(jx).marginLeftChild
						- lstChild.get(i).marginLeftChild;
				int top = lstChild.get(jx).marginTopChild
						- lstChild.get(i).marginTopChild;
				if (left > 0 && left < marginDistanceLeftOther && top > 0
						&& top < h / 4) {
					test = i;

					break;
				} else if (left > 0 && left < marginDistanceLeftOther
						&& top < 0) {
					test = i;

					break;
				}
			}
		} else if (lstChild.get(jx).marginLeftChild < leftMin1
				&& lstChild.get(jx).marginTopChild < topMax2
				&& lstChild.get(jx).marginTopChild > topMax1) {
			test = 3;
		}

		setAlphaView(baitrentay[jx], 1);

		// swap positions of the dragged card and the target card
		int iLeftTemp = lstChild.get(test).marginLeftChild;
		int iTopTemp = lstChild.get(test).marginTopChild;
		if (jx > test) {
			lstChild.remove(test);
			lstChild.remove(jx - 1);
			lstChild.add(new PlayingTableBinh.SortTmp(jx, iLeftTemp, iTopTemp,
					baitrentay1ContainerOk.getChildAt(jx)));
			lstChild.add(new PlayingTableBinh.SortTmp(test, iLeft, iTop,
					baitrentay1ContainerOk.getChildAt(test)));
		} else if (jx == test) {
			lstChild.remove(jx);
			lstChild.add(new PlayingTableBinh.SortTmp(test, iLeft, iTop,
					baitrentay1ContainerOk.getChildAt(test)));
		} else {
			lstChild.remove(jx);
			lstChild.remove(test - 1);
			lstChild.add(new PlayingTableBinh.SortTmp(jx, iLeftTemp, iTopTemp,
					baitrentay1ContainerOk.getChildAt(jx)));
			lstChild.add(new PlayingTableBinh.SortTmp(test, iLeft, iTop,
					baitrentay1ContainerOk.getChildAt(test)));
		}

		// order by row, then by position within the row
		Collections.sort(lstChild, new Comparator<PlayingTableBinh.SortTmp>() {

			@Override
			public int compare(SortTmp chair1, SortTmp chair2) {
				if (chair1.marginTopChild == chair2.marginTopChild)
					return chair1.marginLeftChild - chair2.marginLeftChild;
				return chair1.marginTopChild - chair2.marginTopChild;
			}

		});
		baitrentay1ContainerOk.removeAllViews();
		for (int j = 0; j <= lstChild.size() - 1; j++) {
			baiTemp.add(GameDataBinh.getInstance().players
					.get(User.currentIndexPlayer).baitrentay
					.get(lstChild.get(j).indexChild));
		}

		lstChild.clear();
		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay
				.clear();

		GameDataBinh.getInstance().players.get(User.currentIndexPlayer).baitrentay = baiTemp;
		baitrentay = new AImageView[GameDataBinh.getInstance().players
				.get(User.currentIndexPlayer).baitrentay.size()];
		for (int jy = 0; jy <= GameDataBinh.getInstance().players
				.get(User.currentIndexPlayer).baitrentay.size() - 1; jy++) {
			AImageView img = new AImageView(this);
			img.setImageResource(0);
			img.setImageResource(GameDataBinh.getInstance().players
					.get(User.currentIndexPlayer).baitrentay.get(jy)
					.getImageResourceId());
			img.setVisibility(View.VISIBLE);
			baitrentay[jy] = img;
		}

		HandUINewUtil.getInstance().updateCardForContainerNewBinh(
				baitrentay,
				baitrentay1ContainerOk,
				false,
				false,
				UtilScreenBinh.getSizeRelative(45),
				UtilScreenBinh.getLeft(170),
				UtilScreenBinh.getMarginLeftRelative(45),
				UtilScreenBinh.getTopRelative(150),
				UtilScreenBinh.getTopRelative(150),
				UtilScreenBinh.getTopOtherRelative(50)

		);
		getChi();
		setAlphaButton(btnSoBai, 1, true);
		setAlphaButton(btnXepBai, 1, true);
		setAlphaButton(btnXepLai, 1, true);
		initDragable(baitrentay);
		baitrentay1ContainerOk.requestLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("k null");
		if (finish != null) {
			hxUIData.removeCallbacks(finish);
			System.out.println("k bi null");
		}
		if (autoReady != null) {
			hxUIData.removeCallbacks(autoReady);
			System.out.println("k bi null autoReady");
		}
		if (leaveTable != null) {
			hxUIData.removeCallbacks(leaveTable);
		}
		if (ccTable != null) {
			hxUIData.removeCallbacks(ccTable);
		}
		if (chatTable != null) {
			hxUIData.removeCallbacks(chatTable);
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (countDownTimer2 != null) {
			countDownTimer2.cancel();
			countDownTimer2 = null;
		}
		if (countDownTimer3 != null) {
			countDownTimer3.cancel();
			countDownTimer3 = null;
		}
		imageLoader.clearMemoryCache();
		dialog = null;
	}

	public int checkLung_MB() {
		ArrayList<Integer> store = new ArrayList<Integer>();
		for (int i = 0; i <= GameDataBinh.getInstance().showFinish.size() - 1; i++) {
			if (!GameDataBinh.getInstance().showFinish.get(i).isLung()
					&& GameDataBinh.getInstance().showFinish.get(i)
							.get_isMauBinh() == 0) {
				store.add(i);
			}
		}
		return store.size() > 0 ? store.size() : 0;
	}
}

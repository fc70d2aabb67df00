package com.selnovel.game.tala;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox
{
	TextView							deckImg;
	ImageView							guide2;
	int									guideSize;
	String								name;
	RelativeLayout						rootView;
	public State						state;
	public ThisPlayer					thisPlayer;
	int									deltaHeight;
	int									topMargin;

	MyRect								myRect				= new MyRect();

	class MyRect
	{
		public int getX()
		{
			return (int) (1.1f * PlayingTableTala.this.getPlayerProfileWidth () + PlayingTableTala.this.getCardWidth ());
		}

		public int getY()
		{
			return (int) (0.18f * PlayingTableTala.this.getDisplayMetrics ().heightPixels);
		}

		public int getWidth()
		{
			return PlayingTableTala.this.getDisplayMetrics ().widthPixels - (this.getX () * 2);
		}

		public int getHeight()
		{
			return (int) (PlayingTableTala.this.getDisplayMetrics ().heightPixels * 0.56799996f);
		}
	}

	public enum State
	{
		WAITING, PLAYING, ENDED
	}

	class OnDoubleClickListener extends GestureDetector.SimpleOnGestureListener
	{
		String	name;

		public OnDoubleClickListener(String name)
		{
			this.name = name;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			showShortToast ("DOUBLE CLICKED");
			if (thisPlayer.isHost && state == State.WAITING) {
				final SDialog sdialog = new SDialog (PlayingTableTala.this);
				sdialog.setContent ("Bạn có chắc chắn muốn kick " + name + " ?");
				sdialog.setPositiveText ("Kick");
				sdialog.setPositiveOnClick (new OnDialogButtonClickListener (sdialog)
				{
					@Override
					public void onClick(View v)
					{
						this.dialog.dismiss ();
						Player pl = getPlayer (name);
						if (pl != null) {
							boolean b1 = thisPlayer.vip > pl.vip;
							boolean b2 = thisPlayer.vip == pl.vip;
							boolean b3 = thisPlayer.ag >= 5 * pl.ag;
							if (((b1 == true) || (b2 == true && b3 == true)) && pl.ik == 0) {
								thisPlayer.send_kick (name);
							} else {
								showShortToast ("Bạn không thể kick " + name);
							}
						}
					}
				});
				sdialog.setNegativeText ("Không");
				sdialog.setNegativeOnClick (new OnDialogButtonClickListener (sdialog)
				{
					@Override
					public void onClick(View v)
					{
						this.dialog.cancel ();
					}
				});
				sdialog.show ();
			}
			return super.onDoubleTap (e);
		}
	}

	public class ImgCard extends ImageView
	{
		Card	card;
		boolean	selected	= false;

		public ImgCard(Context context, Card card)
		{

			super (context);
			this.setImageResource (LQ.getCardDrawable ());

			if (null != card) {
				this.setImageResource (card.getImageResourceId ());
				this.card = card;
				this.card.setSelected (false);
			}
		}

		public void setOnTouch()
		{
			this.setOnTouchListener (new CardTouchListener (true));
		}

		public void setOnTouchNonClickable()
		{
			this.setOnTouchListener (new CardTouchListener (false));
		}

		boolean	clickable;

		class CardTouchListener implements OnTouchListener
		{
			CardTouchListener(boolean clickable)
			{
				ImgCard.this.clickable = clickable;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				ImgCard _this = (ImgCard) v;
				switch (event.getAction ()) {
					case MotionEvent.ACTION_DOWN:
						v.bringToFront ();
						rootView.invalidate ();
						onMoving = false;
						orderChanged = false;
					break;

					case MotionEvent.ACTION_MOVE:
						if (onMoving == false) {
							distance_x = (int) event.getX ();
							distance_y = (int) event.getY ();
							onMoving = true;
						} else {
							newpos_x = (int) event.getRawX () - distance_x;
							newpos_y = (int) event.getRawY () - distance_y;
							ViewHelper.setX (_this, newpos_x);
							ViewHelper.setY (_this, newpos_y);
							order_candidates[0] = order - 1;
							order_candidates[1] = order + 1;

							// Swap places with a neighbour once the dragged card is closer to its slot
							for (int candidate : order_candidates) {
								if (candidate > -1 && candidate < thisPlayer.cards.size ())
									if (a_closerThan_b (newpos_x, thisPlayer.cardspos[candidate], thisPlayer.cardspos[order])) {
										orderChanged = true;
										ImgCard card_candidate = thisPlayer.findImgCardByOrder (candidate);
										int temp = order;
										order = candidate;
										card_candidate.order = temp;
										reOrderCard (card_candidate, 300);
										break;
									}
							}
						}
					break;

					case MotionEvent.ACTION_UP:
						if (clickable == true && onMoving == false) {
							Log.i ("new ImgCard topMargin = ", new StringBuilder (String.valueOf (topMargin)).toString ());
							selected = !selected;
							card.setSelected (selected);
							if (selected == true) {
								Log.i ("CARD", "SELECTED");
								if (thisPlayer.multiSelect == false) {
									if (thisPlayer.selectedCard != null) {
										thisPlayer.selectedCard.selected = false;
										thisPlayer.selectedCard.card.setSelected (false);
										ObjectAnimator.ofFloat (thisPlayer.selectedCard, "y", topMargin).setDuration ((long) 20).start ();
									}
								}
								thisPlayer.selectedCard = ImgCard.this;
								ObjectAnimator.ofFloat (ImgCard.this, "y", topMargin - deltaHeight).setDuration ((long) 20).start ();
							} else {
								Log.i ("CARD", "NOT SELECTED");
								thisPlayer.selectedCard = null;
								ObjectAnimator.ofFloat (ImgCard.this, "y", topMargin).setDuration ((long) 20).start ();
							}
						} else if (clickable == true && orderChanged == false) {
							selected = !selected;
							card.setSelected (selected);
							if (selected == true) {
								Log.i ("CARD", "SELECTED");
								if (thisPlayer.multiSelect == false) {
									if (thisPlayer.selectedCard != null) {
										thisPlayer.selectedCard.selected = false;
										thisPlayer.selectedCard.card.setSelected (false);
										ObjectAnimator.ofFloat (thisPlayer.selectedCard, "y", topMargin).setDuration ((long) 20).start ();
									}
								}
								thisPlayer.selectedCard = ImgCard.this;
								reOrderCard (_this, 100);
							} else {
								Log.i ("CARD", "NOT SELECTED");
								thisPlayer.selectedCard = null;
								reOrderCard (_this, 100);
							}

						} else {
							int delay = 200;
							reOrderCard (_this, delay);
							if (orderChanged) {
								Collections.sort (thisPlayer.cards, new Comparator<ImgCard> ()
								{
									@Override
									public int compare(ImgCard lhs, ImgCard rhs)
									{
										return lhs.order > rhs.order ? 1 : -1;
									}
								});
							}
							ImgCard.this.postDelayed (new Runnable ()
							{

								@Override
								public void run()
								{
									thisPlayer.reDrawMyCards (null);
								}
							}, delay);
						}
						for (ImgCard card : thisPlayer.cards)
							card.bringToFront ();
						rootView.invalidate ();
					break;

					default:
					break;
				}

				return true;
			}
		}

		int		distance_x;
		int		distance_y;
		boolean	onMoving;
		int		newpos_x, newpos_y;
		boolean	orderChanged;
		int		order;
		int[]	order_candidates	= new int[2];
	}

	public class OtherPlayer extends Player
	{
		public OtherPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP)
		{
			super (name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		public OtherPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP, int ncards)
		{
			super (name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		@Override
		public void finish(int win, int draw, int ag, int mark, JSONArray jcards)
		{

			// Reveal the player's remaining cards, dimmed
			try {
				int cw = getCardWidth ();
				int ch = (int) (1.375f * cw);
				float marginVer = 1f / 3;
				float marginHor = 1f / 3;
				int[] endPoint = new int[2];
				cards.get (0).getLocationOnScreen (endPoint);
				rootView.removeView (cards.remove (0));
				if (getSeatNo () == 2) {
					int[] p = { dpyToPx (255), 0 };
					endPoint[0] = (int) (endPoint[0] + (cards.size () - 1) * marginHor * cw);
					for (int i = 0; i < jcards.length (); i++) {
						ImgCard imgCard = new ImgCard (PlayingTableTala.this, Card.decode (jcards.getInt (i)));
						imgCard.setColorFilter (0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
						cards.add (imgCard);
						rootView.addView (imgCard, cw, ch);
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = (int) (p[0] - cw - (jcards.length () - 1 - i) * marginHor * cw);
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = endPoint[1];
					}
				} else {
					int total_height = (int) (1f * (jcards.length () - 1) * marginVer * ch + ch);
					endPoint[1] = (int) ((1.2f * getCardBoundHeight () - total_height) / 2f);
					for (int i = 0; i < jcards.length (); i++) {
						ImgCard imgCard = new ImgCard (PlayingTableTala.this, Card.decode (jcards.getInt (i)));
						imgCard.setColorFilter (0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
						cards.add (imgCard);
						rootView.addView (imgCard, cw, ch);
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = endPoint[0];
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = (int) (endPoint[1] + ch * marginVer * i);
					}
				}
				chatHistory.bringToFront ();

			} catch (JSONException e) {
				e.printStackTrace ();
			} catch (NullPointerException e) {
				showServerMsg ("Dường như hệ thống vừa xuất hiện lỗi không mong muốn. Bạn hãy chọn KẾT NỐI LẠI để đảm bảo game hoạt động tốt.");
			}

			super.finish (win, draw, ag, mark, jcards);
		}

		@Override
		public void clearMark()
		{
			super.clearMark ();
		}

		@Override
		public void setHost()
		{
			isHost = true;
		}

		@Override
		public void nhanAGtuServer(int ag)
		{
			showShortToast (name + " nhận được " + ag + " server gửi tặng");
			super.nhanAGtuServer (ag);
		}

		@Override
		public void tableSettingHasChanged()
		{
			isReady = false;
			super.tableSettingHasChanged ();
		}

		@Override
		public void startGame(JSONArray jcards, boolean fly)
		{
			super.startGame (jcards, fly);
			ImgCard card = new ImgCard (PlayingTableTala.this, null);
			card.setImageResource (LQ.getCardDrawable ());
			cards.add (card);
			int cw = getCardWidth ();
			int ch = (int) (1.375f * cw);
			rootView.addView (card, cw, ch);
			int[] startPoint = new int[2];
			setDeckCardVisible ();
			deckImg.getLocationOnScreen (startPoint);
			int[] endPoint = new int[2];
			if (getSeatNo () == 1) {
				endPoint[0] = (int) (getDisplayMetrics ().widthPixels - getPlayerProfileWidth () * 1.03f - cw);
				endPoint[1] = (int) ((getCardBoundHeight () - 0.4f * ch) / 2f);
			} else if (getSeatNo () == 2) {
				endPoint[0] = (int) (dpxToPx (255) - 0.03f * getPlayerProfileWidth () - cw);
				endPoint[1] = (int) ((1.312f * getPlayerProfileWidth () - 1.2 * ch) / 2);
			} else if (getSeatNo () == 3) {
				endPoint[0] = (int) (getPlayerProfileWidth () * 1.03f);
				endPoint[1] = (int) ((getCardBoundHeight () - 0.4f * ch) / 2f);
			}

			if (thisPlayer.viewing) {
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).topMargin = endPoint[1];
			} else {
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).topMargin = endPoint[1];
			}
		}

		@Override
		public void danhbai(final int code, String nname, int anduoc) throws JSONException
		{
			super.danhbai (code, nname, anduoc);
			ImgCard imgCard = new ImgCard (PlayingTableTala.this, Card.decode (code));
			baidadanh.add (imgCard);
			int cw = getCardWidth ();
			int ch = (int) (1.375f * cw);
			float margin = 2 / 3f;
			if (getDisplayMetrics ().heightPixels < 321) {
				margin = 1 / 3f;
			}
			int[] startPoint = new int[2];
			cards.get (0).getLocationOnScreen (startPoint);
			int[] endPoint = new int[] { myRect.getX (), myRect.getY () };
			if (getSeatNo () == 1) {
				endPoint[0] = (int) (endPoint[0] + (myRect.getWidth () - (cw + (baidadanh.size () - 1) * cw * margin)));
			} else if (getSeatNo () == 2) {

			} else if (getSeatNo () == 3) {
				endPoint[1] = endPoint[1] + myRect.getHeight () - ch;
			}

			rootView.addView (imgCard, cw, ch);
			int x = (int) (endPoint[0] + (baidadanh.size () - 1) * cw * margin);
			int y = endPoint[1];
			if (getSeatNo () == 1) {
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = startPoint[0];
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = startPoint[1];
				ObjectAnimator[] animList = new ObjectAnimator[1 + baidadanh.size ()];
				animList[0] = ObjectAnimator.ofFloat (imgCard, "x", endPoint[0] + (baidadanh.size () - 1) * cw * margin);
				animList[1] = ObjectAnimator.ofFloat (imgCard, "y", endPoint[1]);
				for (int i = 0; i < baidadanh.size () - 1; i++) {
					ImgCard card = baidadanh.get (i);
					animList[i + 2] = ObjectAnimator.ofFloat (card, "x", endPoint[0] + i * cw * margin);
				}
				for (ImgCard card : baiha) {
					card.bringToFront ();
				}
				AnimatorSet anim = new AnimatorSet ();
				anim.playTogether (animList);
				anim.setDuration (250).setInterpolator (new DecelerateInterpolator ());
				anim.setStartDelay (20);
				anim.start ();
			} else {
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = x;
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = y;
				imgCard.setVisibility (View.INVISIBLE);
				int[] locationTo = new int[] { x, y };
				cardFlyingEffect (imgCard, startPoint, locationTo, cw, ch);
			}

			for (ImgCard card : baidadanh) {
				card.setOnClickListener (null);
			}
			if (getPlayer (nname) instanceof ThisPlayer) {
				thisPlayer.btn_danhbai.setVisibility (View.VISIBLE);
				if (anduoc == 1) {
					imgCard.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick(View v)
						{
							thisPlayer.send_anbai (code);
						}
					});
					guide2.setVisibility (View.VISIBLE);
					guide2.bringToFront ();
					((RelativeLayout.LayoutParams) guide2.getLayoutParams ()).leftMargin = (getCardWidth () - guideSize) / 2 + x;
					((RelativeLayout.LayoutParams) guide2.getLayoutParams ()).topMargin = y - guideSize;
				}
			}
		}
	}
}

package com.selnovel.game.chan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableChan extends SPlayingTable
{
	public CountDownTimer countDownTimer;
	TextView deckImg;
	int denlang;
	int id;
	Const mconst;
	String name;
	RelativeLayout rootView;
	TextView tableInfo;
	LinearLayout xuongu_panel;

	public enum State
	{
		S0, S1, S3
	}
	
	public State state;

	public class ThisPlayer extends Player
	{
		Button btn_danhbai = (Button) findViewById(R.id.btnDanhbai);
		Button btn_chiubai, btn_anbai, btn_duoibai,
				btn_bocbai;
		
		@Override
		public void habaiu(JSONArray jarr, int fixUcode, int ucode, int is_chiu){
			super.habaiu(jarr, fixUcode, ucode, is_chiu);
			synchronized (monitor)
			{
				monitor.notifyAll();
			}
		
			int del = 0;
			if(cards.size()<1){
				startGame(jarr);
				del = 1800;
			}
			getHandler().postDelayed(new Runnable()
			{
				
				public void run()
				{
					final SDialog sdialog = showInfoDialog("Bạn đang chờ ù con bài "+CCard.getName(ucode), 0.9f, 0.4f);
					new XuongCountDownTimer(4000, 500, sdialog)
					{
						@Override
						public void onTick(long millisUntilFinished)
						{
							dialog.setTimeCountDown((int) millisUntilFinished / 1000);
						}
						
						@Override
						public void onFinish()
						{
							if (dialog.isShowing())
							{
								dialog.dismiss();
							}
						}
					}.start();
					
					sdialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener()
					{
						
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							showXuongU(fixUcode, ucode, is_chiu);
						}
					});
					btn_anbai.setVisibility(View.GONE);
					btn_danhbai.setVisibility(View.GONE);
					btn_chiubai.setVisibility(View.GONE);
					btn_duoibai.setVisibility(View.GONE);
					btn_bocbai.setVisibility(View.GONE);
					
				}
			}, del);
			
		
		}
		
		
		private void showXuongU(final int fixUcode, int ucode, int is_chiu)
		{
			deckImg.setVisibility(View.INVISIBLE);
			final List<Integer> listCuocUDaChon = new ArrayList<Integer>();
			xuongu_panel.setVisibility(View.VISIBLE);
			findViewById(R.id.bg_cuocu).setVisibility(View.VISIBLE);
			findViewById(R.id.xuongu_p1).setVisibility(View.VISIBLE);
			ListView listCuocU = (ListView) findViewById(R.id.listCuocU);
			CuocUAdapter mainAdapter = new CuocUAdapter(PlayingTableChan.this, android.R.layout.simple_list_item_1, danhSachCuocU_showup);
			listCuocU.setAdapter(mainAdapter);
			final TextView tv_cuocu = (TextView) findViewById(R.id.tv_cuocu);
			tv_cuocu.setText("");
			
			final Button btn_tdxuong = (Button) findViewById(R.id.btn_tdxuong);
			if(denlang == 0){
				btn_tdxuong.setVisibility(View.VISIBLE);
			}else{
				btn_tdxuong.setVisibility(View.GONE);
			}
			btn_tdxuong.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					JSONObject o;
					try
					{
						o = new JSONObject();
						o.put("evt", "autoX");
						Log.d("autoX", o.toString());
						CubeiaClient.getInstance().sendDataGame(o);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});
			
			
			Button btn_xuong = (Button) findViewById(R.id.btn_xuong);
			btn_xuong.setVisibility(View.VISIBLE);
			btn_xuong.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					JSONObject o;
					try
					{
						JSONArray jarr = new JSONArray();
						for (Integer p : listCuocUDaChon)
						{
							jarr.put(p + 1);
						}
						o = new JSONObject();
						o.put("evt", "fg");
						o.put("S", jarr);
						Log.d("dc", o.toString());
						CubeiaClient.getInstance().sendDataGame(o);
						
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});
			
			listCuocUDaChon.add(0);
			tv_cuocu.setText("");
			for (Integer i : listCuocUDaChon)
			{
				tv_cuocu.append(danhSachCuocU[i] + " ");
			}
			listCuocU.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					if (position + 1 == 17 || position + 1 == 18)
					{
						if (position + 1 > 17)
						{
							position++;
						}
						if (listCuocUDaChon.contains(position))
						{
							listCuocUDaChon.remove((Integer) position);
							listCuocUDaChon.add(position + 1);
						}
						else if (listCuocUDaChon.contains(position + 1))
						{
							listCuocUDaChon.remove((Integer) (position + 1));
							if (listCuocUDaChon.size() < 1)
							{
								listCuocUDaChon.add(0);
							}
						}
						else
						{
							listCuocUDaChon.add(position);
							if (listCuocUDaChon.contains(0))
							{
								listCuocUDaChon.remove((Integer) 0);
							}
						}
					}
					else if (position + 1 == 1)
					{
						listCuocUDaChon.clear();
						listCuocUDaChon.add(position);
					}
					else
					{
						if (position + 1 > 18)
						{
							position = position + 2;
						}
						if (listCuocUDaChon.contains(position))
						{
							listCuocUDaChon.remove((Integer) position);
							if (listCuocUDaChon.size() < 1)
							{
								listCuocUDaChon.add(0);
							}
						}
						else
						{
							listCuocUDaChon.add(position);
							if (listCuocUDaChon.contains(0))
							{
								listCuocUDaChon.remove((Integer) 0);
							}
						}
					}
					tv_cuocu.setText("");
					for (Integer i : listCuocUDaChon)
					{
						tv_cuocu.append(danhSachCuocU[i] + " ");
					}
				}
			});
			
			CCard tcard = findCard(ucode, cards);
			if (tcard == null)
			{
				tcard = new CCard(ucode, PlayingTableChan.this);
				rootView.addView(tcard, mconst.fCW, mconst.fCH);
				((RelativeLayout.LayoutParams) tcard.getLayoutParams()).leftMargin = (getDisplayMetrics().widthPixels / 2 - mconst.fCH / 2);
				((RelativeLayout.LayoutParams) tcard.getLayoutParams()).topMargin = (getDisplayMetrics().heightPixels / 2 - mconst.fCH / 2);
				lastCard = tcard;
			}
			for (CCard c : cards)
			{
				c.setOnClickListener(null);
				c.getLayoutParams().width = mconst.fCW;
				c.getLayoutParams().height = mconst.fCH;
				ObjectAnimator.ofFloat(c, "scaleX", 1.0f).start();
				ObjectAnimator.ofFloat(c, "scaleY", 1.0f).start();
				c.setColorFilter(null);
			}
			for (CCard c : cards1)
			{
				c.getLayoutParams().width = mconst.fCW;
				c.getLayoutParams().height = mconst.fCH;
				ObjectAnimator.ofFloat(c, "scaleX", 1.0f).start();
				ObjectAnimator.ofFloat(c, "scaleY", 1.0f).start();
				c.setColorFilter(null);
			}
			
			List<CCard> l_cards = new ArrayList<CCard>();
			CCard xcard = null;
			if (fixUcode <= 0)
			{
				for (CCard c : cards.subList(cards.size() - 3, cards.size()))
				{
					if (c.compareTo(tcard) == 0)
					{
						xcard = c;
						break;
					}
				}
				if (xcard == null)
				{
					xcard = cards.get(cards.size() - 1);
				}
			}
			else
			{
				xcard = findCard(fixUcode, cards);
			}
			l_cards.add(xcard);
			l_cards.add(tcard);
			cards.remove(xcard);
			
			if (is_chiu == 1)
			{
				int ucode_ = (ucode - 1) / 4 * 4;
				
				CCard c1 = findCard(ucode_ + 1, cards);
				if (c1 != null)
				{
					l_cards.add(c1);
				}
				
				CCard c2 = findCard(ucode_ + 2, cards);
				if (c2 != null)
				{
					l_cards.add(c2);
				}
				
				CCard c3 = findCard(ucode_ + 3, cards);
				if (c3 != null)
				{
					l_cards.add(c3);
				}
				
				CCard c4 = findCard(ucode_ + 4, cards);
				if (c4 != null)
				{
					l_cards.add(c4);
				}
				if (c1 != null)
				{
					cards.remove(c1);
				}
				if (c2 != null)
				{
					cards.remove(c2);
				}
				if (c3 != null)
				{
					cards.remove(c3);
				}
				if (c4 != null)
				{
					cards.remove(c4);
				}
			}
			
			xepbaiu(l_cards, 3);
			
			cards.addAll(cards1);
			cards1.clear();
			
			Collections.sort(cards);
			
			List<CCard> chan_cards = new ArrayList<CCard>();
			List<CCard> ca_cards = new ArrayList<CCard>();
			
			// pair up neighbouring cards equal in both N and S
			CCard candidateCard = cards.get(0);
			for (int k = 1; k < cards.size(); k++)
			{
				CCard curCard = cards.get(k);
				if (curCard.N == candidateCard.N
					&& curCard.S == candidateCard.S)
				{
					chan_cards.add(candidateCard);
					chan_cards.add(curCard);
					k++;
					if (k < cards.size())
					{
						candidateCard = cards.get(k);
					}
				}
				else
				{
					candidateCard = curCard;
				}
			}
			
			xepbaiu(chan_cards, 1);
			for (CCard c : chan_cards)
			{
				cards.remove(c);
			}
			
			// pair up the remaining cards equal in N only
			if (cards.size() > 1)
			{
				candidateCard = cards.get(0);
				for (int k = 1; k < cards.size(); k++)
				{
					CCard curCard = cards.get(k);
					if (curCard.N == candidateCard.N)
					{
						ca_cards.add(candidateCard);
						ca_cards.add(curCard);
						k++;
						if (k < cards.size())
						{
							candidateCard = cards.get(k);
						}
					}
					else
					{
						candidateCard = curCard;
					}
				}
				xepbaiu(ca_cards, 2);
			}
			
			startTurnCounting(4);
			thisPlayer.cards.addAll(chan_cards);
			thisPlayer.cards.addAll(ca_cards);
			thisPlayer.cards.addAll(l_cards);
			for (Player pl : players)
			{
				for (CCard ccard : pl.cards1)
				{
					rootView.removeView(ccard);
				}
				for (CCard ccard : pl.cards2)
				{
					rootView.removeView(ccard);
				}
				pl.cards1.clear();
				pl.cards2.clear();
			}
		}
		
		
		
		
		private void xepbaiu(List<CCard> list, int row)
		{
			Animator[] animList = new ObjectAnimator[list.size() * 2];
			for (int i = 0; i < list.size(); i++)
			{
				CCard ccard = list.get(i);
				ccard.bringToFront();
				ccard.requestLayout();
				
				animList[i * 2 + 0] = ObjectAnimator.ofFloat(ccard, "x", getCard3PosX(i, list.size()));
				animList[i * 2 + 1] = ObjectAnimator.ofFloat(ccard, "y", getCard3PosY(row));
				animList[i * 2 + 0].setStartDelay(i * 90);
				animList[i * 2 + 1].setStartDelay(i * 90);
			}
			
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setStartDelay((row - 1) * 300);
			anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
			anim.start();
		}
		
		@Override
		public void setReady(boolean isReady)
		{
			super.setReady(isReady);
			if (isReady)
			{
				tableInfo.setVisibility(View.VISIBLE);
				if (countDownTimer != null)
				{
					countDownTimer.cancel();
				}
				if (isHost)
				{
					String you = UtilGame.getlocalstring("<vi>Bạn</vi><en>You</en>");
					tableInfo.setText(getString(R.string.common_changehost).replace("/name/", you));
				}
				else
				{
					tableInfo.setText("...");
					tableInfo.bringToFront();
					tableInfo.requestLayout();
					tableInfo.setVisibility(View.VISIBLE);
					
					countDownTimer = new CountDownTimer(3000, 3000)
					{
						@Override
						public void onTick(long millisUntilFinished)
						{
						}
						
						@Override
						public void onFinish()
						{
							if (state == State.S0)
							{
								setTextTableInfo("");
							}
						}
					};
					countDownTimer.start();
				}
			}
		}
		
		@Override
		public void setHost()
		{
			isHost = true;
			send_sansang();
			updateReadyStatus();
		}
		
		public void send_requestFriends(String name)
		{
			try
			{
				JSONObject o = new JSONObject();
				o.put("evt", "rFriends");
				o.put("name", name);
				CubeiaClient.getInstance().sendServicePacket(o.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
	
		
		
		public void requestKick(final String name)
		{
			if (isHost && state == State.S0 && !name.equalsIgnoreCase(this.name))
			{
				final SDialog sdialog = new SDialog(PlayingTableChan.this);
				sdialog.setContent("Bạn có chắc chắn muốn kick " + name + " ?");
				sdialog.setPositiveText("Kick");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog)
				{
					
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						
						Player pl = getPlayer(name);
						if (pl != null)
						{
							boolean b1 = (thisPlayer.vip > pl.vip);
							boolean b2 = (thisPlayer.vip == pl.vip);
							boolean b3 = (thisPlayer.ag >= pl.ag * 5);
							if (b1 || (b2 && b3))
							{
								if (pl.ik == 0)
								{
									thisPlayer.send_kick(name);
								}
								else
								{
									showShortToast("Bạn không thể kick " + name);
								}
							}
							else
							{
								showShortToast("Bạn không thể kick " + name);
							}
						}
					}
				});
				sdialog.setNegativeText("Không");
				sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog)
				{
					@Override
					public void onClick(View v)
					{
						dialog.cancel();
					}
				});
				sdialog.show(0.95f, 0.4f);
			}
		}
		
		
		@Override
		public void nhanAGtuServer(int ag)
		{
			showShortToast("Bạn nhận được "+UtilGame.formatAG(ag)+" server gửi tặng");
			User.getInstance().plus_ag(ag);
			super.nhanAGtuServer(ag);
		}
		
		@Override
		public void startTurnCounting(int type)
		{
			super.startTurnCounting(type);
			int time = 0;

			tableInfo.setVisibility(View.INVISIBLE);
			if(type == 1)
			{
				time = 15;
				btn_anbai.setVisibility(View.VISIBLE);
				btn_bocbai.setVisibility(View.VISIBLE);
				btn_danhbai.setVisibility(View.GONE);
				btn_duoibai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}else if(type == 2)
			{
				time = 15;
				btn_danhbai.setVisibility(View.VISIBLE);
				btn_anbai.setVisibility(View.GONE);
				btn_bocbai.setVisibility(View.GONE);
				btn_duoibai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}else if(type == 3)
			{
				time = 15;
				btn_anbai.setVisibility(View.VISIBLE);
				btn_duoibai.setVisibility(View.VISIBLE);
				btn_danhbai.setVisibility(View.GONE);
				btn_bocbai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}else if(type == 4)
			{
				time = 35;
				btn_anbai.setVisibility(View.GONE);
				btn_duoibai.setVisibility(View.GONE);
				btn_danhbai.setVisibility(View.GONE);
				btn_bocbai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}
			rootView.invalidate();
			if (savatar != null)
			{
				savatar.start(time);
			}
		}
		
		@Override
		public void tableSettingHasChanged()
		{
			if(!isHost)
			{
				if(isReady)
				{
					isReady = false;
					startCountingQuitGame();
				}
			}
			super.tableSettingHasChanged();
		}
		
		
		
	}

	class CuocUAdapter extends ArrayAdapter<String>
	{
		String[] objects;

		public CuocUAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
			this.objects = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row = convertView;
			if (row == null)
			{
				row = getLayoutInflater().inflate(R.layout.cuoculist,
						parent, false);
			}

			TextView cuocuitem = (TextView) row.findViewById(R.id.cuocuitem);
			cuocuitem.getLayoutParams().height = (getDisplayMetrics().heightPixels / 10);
			float size = UtilGame.pixelsToSp(PlayingTableChan.this, getDisplayMetrics().heightPixels / 24f);
			cuocuitem.setTextSize(size);
			cuocuitem.setText(objects[position]);

			return row;
		}
	}
	
	public ArrayList<Player> players;

	public ThisPlayer thisPlayer;

	public CCard lastCard;
}

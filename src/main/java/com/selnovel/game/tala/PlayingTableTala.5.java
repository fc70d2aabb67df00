package com.selnovel.game.tala;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayer;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.util.Log;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.game.SxAvatar;
import com.welvivio.specialeffect.SimpleParticles;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Card table for the Tala variant. The player classes below animate discarding,
 * drawing, taking and laying down cards.
 */

public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {

    RelativeLayout rootView;
	TextView tableInfo;
	TextView deckImg;
	int id;
	String name;
	int topMargin;
	
	public Player lastPlayer;
	MyRect myRect = new MyRect();
	
	
    public ArrayList<Player> players;
    int remainingCards;
    public class OtherPlayer extends Player {
    	
    	@Override
    	void checkhabai() {
    		if(remainingCards < players.size()) {
    			if(remainingCards == 0) {
    				setDeckCardInvisible();
    			}
    			startTurnCounting(3);
    		} else {
    			startTurnCounting(2);
    		}
    	}
    	
    	@Override
    	public void startTurnCounting(int t) {
    		super.startTurnCounting(t);
    		int time = 0;
    		if(t == 1) {
    			time = 10;
    			tableInfo.setText("Lượt bốc bài của " + name);
    		} else if(t == 2){
    			time = 20;
    			tableInfo.setText("Lượt đánh bài của " + name);
    		} else if(t == 3) {
    			time = 35;
    			tableInfo.setText("Lượt đánh bài của " + name);
    		}
    		
    		tableInfo.setVisibility(View.INVISIBLE);
    		if(savatar != null) {
    			savatar.start(time);
    		}
    	}

    	@Override
    	public void habai(final JSONArray jcards) {
    		if(jcards.length() >= 1) {
    			super.habai(jcards);
                final ObjectAnimator[] animators = new ObjectAnimator[jcards.length() * 2];
                int cw = getCardWidth();
                int ch = (int) (1.375f * cw);
                final int[] endPoint = new int[2];
                getHabaiPos(endPoint, phom_ha);
                phom_ha++;
                int[] startPoint = new int[2];
                cards.get(0).getLocationOnScreen(startPoint);

                for (int i = 0; i < jcards.length(); i++) {
                	try {
						int code = jcards.getInt(i);
						ImgCard imgCard = new ImgCard(PlayingTableTala.this, Card.decode(code));

						RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);

						rl.leftMargin = (int) (endPoint[0] + i * habai_margin_hor * cw);
						rl.topMargin = endPoint[1];

						imgCard.setVisibility(View.INVISIBLE);
						rootView.addView(imgCard, rl);
						int[] locationTo = new int[] { rl.leftMargin, rl.topMargin };
	
						ImgCard xCard = findImgCard(code);
						
						if(xCard != null) {
							imgCard.setImageBitmap(drawS(cw, ch, imgCard.card.getImageResourceId()));
							cards.remove(xCard);
							rootView.removeView(xCard);
						}
						
						cardFlyingEffect(imgCard, startPoint, locationTo, cw, ch, i * 80 + 20);		
	
						baiha.add(imgCard);
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
    		}
    	}

    	private ImgCard findImgCard(int code) {
    		ImgCard findC = null;
    		for(ImgCard c: cards) {
    			if(c.card != null && c.card.encode() == code) {
    				findC = c;
    				break;
    			}
    		}
    		
    		return findC;
    	}


    	@Override
    	public void baidaan(final JSONArray jcards) throws JSONException {
    		super.baidaan(jcards);

            for (int m = 0; m < jcards.length(); m++) {
            	if(jcards.getInt(m) > 0) {
            		final int i = m;
                	getHandler().post(new Runnable() {
    					
    					@Override
    					public void run() {
    						ImgCard imgCard = null;
    						try {
    							imgCard = new ImgCard(PlayingTableTala.this, Card.decode(jcards.getInt(i)));
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
    						
    						cards.add(imgCard);

    			        	int cw = getCardWidth();
    			        	int ch = (int) (1.375f * cw);
    			        	float marginVer = 0.5f;
    			        	float marginHor = 0.6666667f;

    			        	
    			        	rootView.addView(imgCard, cw, ch);   

    			        	int[] endPoint = new int[2];
    		                cards.get(0).getLocationOnScreen(endPoint);
    		                
    		                ObjectAnimator[] animList = new ObjectAnimator[cards.size() + 1];
    		                if(getSeatNo() == 2) {    		                	
    		                	for(int i = 0; i < cards.size() - 1; i++) {
    		                		animList[i] = ObjectAnimator.ofFloat(cards.get(i), "x", endPoint[0] + (i - 1) * marginHor * cw);
    			                }
    		                	
    		                	animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + (cards.size() - 2) * cw * marginHor);
    		                	animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1]);
    		                	
    		                } else {
    		                	
    		                	int total_height = (int) (((cards.size() - 1) *  marginVer) * ch + ch);
    		                	endPoint[1] = (int) ((getCardBoundHeight() - total_height) * 0.6f);

    			                for(int k = 0; k < cards.size() - 1; k++) {

    			                	animList[k] = ObjectAnimator.ofFloat(cards.get(k), "y", endPoint[1] + k *  marginVer * ch);
    			                }
    			                
    			                animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0]);
        		                animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1] +  (cards.size() - 1) * ch *  marginVer);
    		                }

    		                AnimatorSet anim = new AnimatorSet();
    		                anim.playTogether(animList);
    		                anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
    		                anim.start();
    						
    					}
    				});
            	}
            }
            
    		
    	}


        public OtherPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP) {
            super(name,ag, lq, vip, isReady, ik, imgUrl, sIP);
        }
        
        @Override
        public void baidadanh(final JSONArray jcards) throws JSONException {
        	super.baidadanh(jcards);

        	getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					 for (int i = 0; i < jcards.length(); i++) {
				        	try {
								ImgCard imgCard = new ImgCard(PlayingTableTala.this, Card.decode(jcards.getInt(i)));
								baidadanh.add(imgCard);

					        	int cw = getCardWidth();
					        	int ch = (int) (1.375f * cw);
					        	float margin = 0.6666667f;

					        	if(getDisplayMetrics().heightPixels < 321) {
					        		margin = 0.33333334f;
					        	}	        	

					            int[] startPoint = new int[2];
					            cards.get(0).getLocationOnScreen(startPoint);
					        	
					            int[] endPoint = new int[] {myRect.getX(), myRect.getY()};
					        	if(getSeatNo() == 1) {
					        		
					        		endPoint[0] += myRect.getWidth() - (cw + (jcards.length() - i - 1) * cw * margin);
					        	} else if(getSeatNo() == 3) {
					        		endPoint[1] += myRect.getHeight() - ch;
					        	}
					        	
								rootView.addView(imgCard, cw, ch);      	

					        	int x = (int) (endPoint[0] + i * cw * margin);
					        	int y = endPoint[1];

					        	if(getSeatNo() == 1) {
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).leftMargin = endPoint[0];
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).topMargin = endPoint[1];
					        		imgCard.bringToFront();
					        	} else {
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).leftMargin = x;
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).topMargin = y;
					        		imgCard.setVisibility(View.VISIBLE);
					        	}
							} catch (Exception e) {
								e.printStackTrace();
							}
			        }
				}
			});
        	
            
        	
        }
        
        @Override
        public void bocbai(int code) {
        	
        	final ImageView card = new ImageView(PlayingTableTala.this);
        	card.setImageResource(LQ.getCardDrawable());
        	int cw = getCardWidth();
        	int ch = (int) (1.375f * cw);
        	
        	rootView.addView(card, cw, ch);
        	int[] startPoint = new int[2];
        	int[] endPoint = new int[2];
        	deckImg.getLocationOnScreen(startPoint);
        	cards.get(0).getLocationOnScreen(endPoint);
        	
            ObjectAnimator[] animList = new ObjectAnimator[]{
                    ObjectAnimator.ofFloat(card, "translationX", startPoint[0], endPoint[0]),
                    ObjectAnimator.ofFloat(card, "translationY", startPoint[1], endPoint[1])
            };
        	
        	  AnimatorSet anim = new AnimatorSet();
        	  anim.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					rootView.removeView(card);					
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
              anim.playTogether(animList);
              anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
              anim.start();

        	super.bocbai(code);
        }


        @Override
        public void baidaha(final JSONArray jcards, int action) throws JSONException {
        	if(jcards.length() >= 3) {
        		super.baidaha(jcards, action);

				getHandler().post(new Runnable() {

					@Override
					public void run() {
						int cw = getCardWidth();
						int ch = (int) (1.375f * cw);
						final int[] endPoint = new int[2];
						getHabaiPos(endPoint, phom_ha); 
						phom_ha++; 
						int[] startPoint = new int[2]; 
						cards.get(0).getLocationOnScreen(startPoint); 

						for (int i = 0; i < jcards.length(); i++) { 
							try {
								int code = jcards.getInt(i); 
								ImgCard imgCard = new ImgCard(PlayingTableTala.this,Card.decode(code));
								imgCard.bringToFront();
								RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
								rl.leftMargin = (int) (endPoint[0] + i * habai_margin_hor * cw);
								rl.topMargin = endPoint[1];

								imgCard.setVisibility(View.VISIBLE);
								rootView.addView(imgCard, rl);

								baiha.add(imgCard);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
        	}
        }

		@Override
		public void anbai(int code) {
			super.anbai(code);
    		if(PlayingTableTala.this.lastPlayer != null) {
    			ImgCard imgCard = PlayingTableTala.this.lastPlayer.baidadanh.get(PlayingTableTala.this.lastPlayer.baidadanh.size() - 1);
    			if(imgCard.card.encode() != code) {
    				showShortToast("ăn bài bị lỗi!");
    			}
    			imgCard.setOnClickListener(null);
    			PlayingTableTala.this.lastPlayer.baidadanh.remove(imgCard);
    			cards.add(imgCard);

	        	int cw = getCardWidth();
	        	int ch = (int) (1.375f * cw);
	        	float marginVer = 0.5f;
	        	float marginHor = 0.6666667f;
	            int[] endPoint = new int[2];
	            cards.get(0).getLocationOnScreen(endPoint);
	            
	            ObjectAnimator[] animList = new ObjectAnimator[cards.size() + 1];
	            if(getSeatNo() == 2) {

	                for(int i = 0; i < cards.size() - 1; i++) {
	                	animList[i] = ObjectAnimator.ofFloat(cards.get(i), "x", endPoint[0] + (i - 1) * marginHor * cw);
	                }
	            	
	                animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + (cards.size() - 2) * cw * marginHor);
	                animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1]);
	                
	            } else {
	            	    int total_height = (int) (((cards.size() - 1) *  marginVer) * ch + ch);
	                	endPoint[1] = (int) ((getCardBoundHeight() - total_height) * 0.6f);

			            for(int i = 0; i < cards.size() - 1; i++) {
			            	animList[i] = ObjectAnimator.ofFloat(cards.get(i), "y", endPoint[1] + i *  marginVer * ch);
			            }
		            
			            animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0]);
			            animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1] +  (cards.size() - 1) * ch *  marginVer);
	            }

	            AnimatorSet anim = new AnimatorSet();
	            anim.playTogether(animList);
	            anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
	            anim.start();
	            
    			checkhabai();
    		}
			
		}
		
        /*
         * Each entry holds "N", the name of the player who receives the card,
         * and "Arr", whose first element is the code of the card sent.
         */
        @Override
		public void guibai(JSONArray jsonArray) {

    		if(jsonArray.length() >= 1) {
        		try {
        			List<JSONObject> objs = new ArrayList<JSONObject>();
    				for(int j = 0; j < jsonArray.length(); j++) {
    					objs.add(jsonArray.getJSONObject(j));
    				}
    				int maxTry = 0;
    				while(objs.size() > 0) {
    					if(maxTry++ <= 8) {
    						JSONObject obj = objs.get(0);
    						JSONArray jarr = obj.getJSONArray("Arr");
    						Player him = getPlayer(obj.getString("N"));
    						
    						Log.i("GUI BAI", name + ", " + jarr.getInt(0) + ", to " + him.name);
    						
    						Card card = Card.decode(jarr.getInt(0));
    						int s = 0;
    						int e = him.phoms.size() - 1;
    			            if(him.phoms.size() >= 1) {
    			            	if(Card.check_tu_quy(him.phoms.get(0))) {
    			            		s = him.phoms.size() - 1;
    			            		e = 0; 
    			            	}
    			            	
    			            	Log.i("GUI BAI", "s = " + s + ", e = " + e);
    			            	for(int i = s;; ) {
    				    			List<Card> phom = him.phoms.get(i);
    				    			phom.add(card);
    			    				
    			    				String sn = "";
    			                	for(Card c: phom) {
    			                		sn += c.getPngName() + " ";
    			                	}
    					            
        							Log.i("GUI BAI", "phom = " + sn);    			    				
        							Log.i("GUI BAI", "sanh? = " + Card.check_sanh_tala(phom));
        							Log.i("GUI BAI", "tuquy? = " + Card.check_tu_quy(phom));
        							
        							objs.remove(obj);
    			    				
    			    				if(Card.check_sanh_tala(phom) || Card.check_tu_quy(phom)) {
    			    					Log.i("GUI BAI", getString(R.string.dialog_ok));

                            			ImgCard imgCard = new ImgCard(PlayingTableTala.this, card);
                                    	int cw = getCardWidth();
                                    	int ch = (int) (1.375f * cw);
                                    	float margin = 0.4f;

                                    	rootView.addView(imgCard, cw, ch);
                                    	int[] startPoint = new int[2];
                                        cards.get(0).getLocationOnScreen(startPoint);
                                        ViewHelper.setX(imgCard, startPoint[0]);
                                        ViewHelper.setY(imgCard, startPoint[1]);
					        		
                                        int[] endPoint = new int[2];
                                        him.getHabaiPos(endPoint, i);

                                        ObjectAnimator[] animList = new ObjectAnimator[]{
                                                ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + cw * margin * (phom.size() - 1)),
                                                ObjectAnimator.ofFloat(imgCard, "y", endPoint[1])
                                        };

                                        AnimatorSet anim = new AnimatorSet();
                                        anim.playTogether(animList);
                                        anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
                                        anim.setStartDelay(20);
                                        anim.start();

                                        int pos = 0;
                                        for(int id = 0; id < him.baiha.size(); id++) {
                                        	if(him.baiha.get(id).card.encode() == phom.get(phom.size() - 2).encode()) {
                                       			pos = id;
                                       			break;
                                        	}
                                        }

                                        him.baiha.add(pos + 1, imgCard);

                                        for(ImgCard icard: him.baiha) {
                                        	icard.bringToFront();
                                        }
                                        
                                        break;
    			    				} else {
    			    					objs.add(obj);
    			    					phom.remove(card);
    			    				}
    			    				
    			    				if(i == e) break;
    			            		i = e;
    			            	}
    			            } else {
    			            	return;
    			            }
    					} else {
    						Log.i("guibai", "có lỗi không gửi được bài");
    						break;
    					}
    				
        			}  
    				
    				super.guibai(jsonArray);
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
        	}
			
		}
		
    }
	
	public abstract class Player extends SPlayer {
        int seat_no;       
        SxAvatar savatar;
	    Point pos;
		int rank;    
		int anbai_count;
        
        private RelativeLayout v_ava;
        private RelativeLayout v_vip;
        private ImageView v_avatar;
        private ImageView v_readyState;        
		private TextView v_chat;
		public TextView v_vip_text;
		TextView v_name;
		public TextView v_ag;       
        private SpecialTextEffect v_winnings, v_rank;

        public List<ImgCard> baidadanh;
        public List<ImgCard> cards;
        public List<ImgCard> baiha;
        int diem;        
        float habai_margin_hor = 0.4f;
        float habai_margin_ver = 0.5555556f;
        
        GestureDetector     gestureDetector;
        
        private RelativeLayout    view;
        private SimpleParticles   star_effect;
        
        CountDownTimer chatCountDown; 
        
        public List<List<Card>> phoms = new ArrayList<List<Card>>();
        int phom_ha = 0;
        
        public Player(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgId, String sIP) {
        	super(name, ag, lq, vip, isReady, ik, imgId, sIP);
        }

    }
}

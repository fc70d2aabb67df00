/*
 * Holds the state of one table: its properties, the player list, the local player, the host and
 * the game state. It is shared with the PacketProcessor it creates and with its GameActivity.
 * Packet handlers change these fields, and the methods here turn them into UI updates: ready and
 * start buttons, leaving the table, and clearing cards. Many UI choices also depend on the global
 * User.gameId.
 */
package com.welvivio.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnovel.logic.Card;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.welvivio.specialeffect.Glyphs;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameObject {
	public String name; // table name
	public int stake; // muc cuoc BI
	public int id; // table ids
	public int type; // loai ban
	/**
	 * Set to stake times the multiplier in setProperties, but stored as given in
	 * changeTableProperty.
	 */
	public int ag_min; // so tien agg toi thieu
	public int v_min; // so tien mini toi thieu
	public GameActivity gameView;
	public List<Player> players; // Danh sach nguoi choi
	private PacketProcessor packetProcessor;
	private State state;
	Player lastPlayer;
	public ThisPlayer thisPlayer; // Nguoi choi hien tai
	Player hostPlayer; // Chu ban?
	Glyphs glyphs;
	// game xito
	HashMap<String, String> bet_user = new HashMap<String, String>();
	HashMap<String, String> bet_total = new HashMap<String, String>();
	
	public List<Card> communityCardPoker = new ArrayList<Card>();
	public int countCardPoker = 0;
	public int last_max_poker = 0;
	public int minBet = 0;

	// game bai cao
	public List<Card> lastCards;
	
	public GameObject(GameActivity activity) {
		players = new ArrayList<Player>();
		gameView = activity;
		this.setPacketProcessor(new PacketProcessor(this));
		glyphs = new Glyphs(activity);
		lastCards = new ArrayList<Card>();
	}

	public void addCommunityCardPoker(Card card) {
		communityCardPoker.add(card);
	}

	public void resetCommunityCardPoker() {
		// Removes from index 0 until the list is empty.
		while (communityCardPoker.size() > 0)
			communityCardPoker.remove(0);
	}
	
	public PacketProcessor getPacketProcessor() {
		return packetProcessor;
	}

	public void setPacketProcessor(PacketProcessor packetProcessor) {
		this.packetProcessor = packetProcessor;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void setProperties(String name, int stake, int tbId, int tbType,
			int ag_min, int v_min) {
		this.name = name;
		this.stake = stake;
		id = tbId;
		type = tbType;
		// Here ag_min is a multiplier: for example, stake 100 and ag_min 5 give a minimum of 500.
		this.ag_min = stake * ag_min;
		this.v_min = v_min;
		gameView.updateGameProperties();
	}

	public void changeTableProperty(int Bi, int vMin, int aGMin) {
		stake = Bi;
		v_min = vMin;
		ag_min = aGMin;
		Log.d("CHANGE TABLE PROPS", name + " " + stake + " " + id + " ");
		gameView.showShortToast(gameView.getString(R.string.ingame_setting_changed));
		gameView.updateGameProperties();
		// Assumes thisPlayer is set and that txt_bet has at least as many entries as
		// gameView.values. The chosen value is then reset to index 0.
		for (int j = 0; j < gameView.values.length; j++) {
			thisPlayer.txt_bet[j].setText(gameView.formatGold(gameView.values[j]));
		}
		thisPlayer.choiseValue(0);
		for (Player p : players){
			// Every player except the host must ready up again after a settings change.
			if (!p.equals(hostPlayer)){
				p.isReady = false;
			}
		}

		updateReadyStatus();
	}

	public void enableLeaveGameButton() {
		// Runs after 1800 ms, so it reads the state at that time. For gameId 8013 the button is
		// enabled whatever the state.
		gameView.getHandler().postDelayed(new Runnable() {
			public void run() {			
				if(getState() == State.WAITING || getState() == State.VIEWING) {
					gameView.enableLeaveGameButton();
				}
				if(User.gameId == 8013) {
					gameView.enableLeaveGameButton();
				}
			}
		}, 1800);
	}

	public void leaveTable() {
		// A player whose gold is below ag_min leaves after 7200 ms and is flagged with
		// User.leaveTable. Otherwise PLAYING leaves after the same delay, WAITING or VIEWING
		// leaves at once, and any other state does nothing.
		if (thisPlayer.ag < ag_min) {
			gameView.getHandler().postDelayed(new Runnable() {
				public void run() {
					gameView.finish();
					User.getInstance().leaveTable = true;
				}
			}, 7200);
		} else {
			if (getState() == State.PLAYING) {
				gameView.getHandler().postDelayed(new Runnable() {
					public void run() {
						gameView.finish();
					}
				}, 7200);
			}
			if (getState() == State.WAITING || getState() == State.VIEWING)
				gameView.finish();
		}
	}

	public Player addPlayer(String name, int ag, int lq, int vip,
			boolean isReady, int ik, String avaImg, String sIP, int isLamCai) {
		// An existing player is returned unchanged; the new arguments are ignored for it.
		Player player = getPlayer(name);

		if (player == null) {
			// The local player is recognised by a case-insensitive match with the user's in-game
			// name, and it also becomes thisPlayer.
			if (name.equalsIgnoreCase(User.getInstance().getInGameName())) {
				player = this.thisPlayer = new ThisPlayer(name, ag, lq, vip,
						isReady, ik, avaImg, sIP, isLamCai);
				players.add(thisPlayer);
			} else {
				player = new OtherPlayer(name, ag, lq, vip, isReady, ik, avaImg,
						sIP,isLamCai);
				players.add(player);
			}
			// khoi tao tu dau
			player.setGameView(gameView);
		}
		return player;
	}

	public void removePlayer(String name) {
		// The name must belong to an existing OtherPlayer, because the cast and the view cleanup
		// below depend on it.
		OtherPlayer player = (OtherPlayer)getPlayer(name);
		players.remove(player);
		try {
			if(player.sptext == null) {
				System.out.println("player.sptext nulll");
			}
			if(player.sptext != null)
				gameView.chats_layer.removeView(player.sptext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (((OtherPlayer)player).view_winning != null)
			gameView.chats_layer.removeView(((OtherPlayer) player).view_winning);
		
		if (((OtherPlayer)player).star_effect != null)
			gameView.chats_layer.removeView(((OtherPlayer) player).star_effect);
		gameView.removePlayer(player);
	}

	/**
	 * Returns the first case-insensitive name match, or null.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.name.equalsIgnoreCase(name))
				return player;
		}
		return null;
	}

	public void playKnockSound() {
		gameView.playSound(R.raw.knock);
	}

	public void updateReadyStatus() {
		// The ready button is shown only when the local player is not ready, the state is WAITING,
		// and gameId is not 8008, 8010 or 8013.
		if (thisPlayer.isReady == false 
				&& state == State.WAITING 
				&& User.gameId != 8008
				&& User.gameId != 8010
				&& User.gameId != 8013)
			gameView.showReadyButton();
		else
			gameView.hideReadyButton();

		boolean allready = true;
		for (Player player : players) {
			if (state == State.PLAYING)
				player.view_ready.setVisibility(View.INVISIBLE);
			// Includes every player, the host and the local player among them.
			allready &= player.isReady;
		}			

		// The start button is shown only to the host, with more than one player and everyone
		// ready. This method never hides it.
		if (allready && hostPlayer instanceof ThisPlayer && state == State.WAITING && 
				players.size() > 1 &&
				User.gameId != 8008
				&& User.gameId != 8010
				&& User.gameId != 8013)
			gameView.showStartButton();				

		if (state == State.PLAYING || state == State.VIEWING)
			gameView.hideReadyButton();
		// For 8013, bt_lamcai shows once another player is present and checkLamCai is false, and
		// hides when the player is alone.
		if(players.size() >1 && User.gameId == 8013 && !thisPlayer.checkLamCai){
			thisPlayer.bt_lamcai.setVisibility(View.VISIBLE);
		} 
		if(players.size() == 1 && User.gameId == 8013){
			thisPlayer.bt_lamcai.setVisibility(View.INVISIBLE);
		}
	}

	public void clearLastGameCards() {
		gameView.cards_layer.removeAllViews();
		for (Player player : players) {
			if (player.sptext != null)
				gameView.chats_layer.removeView(player.sptext);
			player.view_boluot.setVisibility(View.INVISIBLE);
			player.view_boluot_lao.setVisibility(View.INVISIBLE);
			player.view_chat.setVisibility(View.INVISIBLE);
		}
	}

	public void finishThisGame() {
		gameView.extend_layer.removeAllViews();
		// For 8013 the state is left unchanged. For other ids it is WAITING from here on, so the
		// VIEWING check below passes for them.
		if (User.gameId != 8013)
			setState(State.WAITING);
		if (lastCards!=null)
			lastCards.clear();
		thisPlayer.recommendCardsList.clear();
		thisPlayer.btn_bochon.setVisibility(View.INVISIBLE);
		thisPlayer.btn_boluot.setVisibility(View.INVISIBLE);
		thisPlayer.btn_boluot.stopBlinking();
		thisPlayer.btn_danh.setVisibility(View.INVISIBLE);
		// The nested if/else applies only when the local player is not the host; a local host gets
		// neither branch.
		if (!(hostPlayer instanceof ThisPlayer))
		if(User.gameId == 8010
				|| User.gameId == 8013){
			gameView.hideReadyButton();
		} else {
			thisPlayer.countDownReady();
		}

	enableLeaveGameButton();
	if(getState() != State.VIEWING && User.gameId != 8013)
		User.updateSovandachoi();
	}


	public void clearTable() {
	}

	public void effectMaxCardPoker(CardView cardView) {
		// The outline is drawn at two thirds of the card size: for example, a 90 px wide card gets
		// a 60 px outline.
		int WIDTH = gameView.THISPLAYER_CARD_WIDTH * 2 / 3;
		int HEIGHT = gameView.THISPLAYER_CARD_HEIGHT * 2 / 3;
		final ImageView iv = new ImageView(gameView);
		iv.setBackgroundResource(R.drawable.strokeline_poker);
		iv.setVisibility(View.VISIBLE);
		gameView.cards_layer.addView(iv, WIDTH, HEIGHT);
		((RelativeLayout.LayoutParams) iv.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) cardView
				.getLayoutParams()).topMargin;
		((RelativeLayout.LayoutParams) iv.getLayoutParams()).leftMargin = ((RelativeLayout.LayoutParams) cardView
				.getLayoutParams()).leftMargin;
	}

	public int getIndexPlayer(Player player) {
		int index =0;
		for (int i=0;i<players.size();i++){
			// Compares by identity and keeps the last match. It returns 0 when the player is
			// absent, the same as for the first player.
			if (player == players.get(i)){
				index = i;
			}
		}
		return index;
	}
	
}

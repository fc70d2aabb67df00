/*
 * Models a playing card as suit S and rank N, and converts between integer codes and ranks under
 * several game-specific schemes. Every decoder gets the suit as (code-1)/13+1 and differs only in
 * how it offsets (code-1)%13. Some schemes move aces to 14 and twos to 15 so that those cards rank
 * above kings. The nested comparators sort by rank and then by suit, and two static checks test a
 * hand for a same-suit run or four of a kind. Toggling selection goes through the attached
 * CardView's controller to refresh the current player.
 */
package com.selnovel.logic;

import com.welvivio.game.CardView;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Card {

	public CardView cardView;
	public Card() {
		 
	}

	/**
	 * Takes the suit from the PlayingCard and maps a value of 2 to 15, so twos rank highest.
	 */
	public Card(PlayingCard plcard){

		this.S = plcard.getSuit_Integer();
		this.N = plcard.getIntegerValue();
		if (this.N == 2){
			this.N = 15;
		}
	}
	
	/**
	 * Indexes suits by S-1 and values by N-3, so only ranks 3 to 15 fit; N=14 picks '1' and N=15
	 * picks '2'.
	 */
	public PlayingCard toPlayingCard(){
		return new PlayingCard(suits[this.S-1], values[this.N-3]);
	}
	public int S; // suit
	public int N; // value
	private boolean isSelected;

	public Card(int s, int n) {
		this.S = s;
		this.N = n;
	}

	/**
	 * Example: code 14 gives s=2 and n=1, and the ace becomes 14; code 15 gives n=2, which becomes
	 * 15.
	 */
	public static Card decode(int code) {
		int s = ((code - 1) / 13) + 1;
		int n = ((code - 1) % 13) + 1;
		if (n == 1) {
			n = 14;
		} else if (n == 2) {
			n = 15;
		}
		return new Card(s, n);
	}
	
	/**
	 * Ranks run from 3 to 15 with no remapping, so code 1 is suit 1 rank 3 and code 13 is rank 15.
	 */
	public static Card decode_tienlen(int code) {
		int s = ((code - 1) / 13) + 1;
		int n = ((code - 1) % 13) + 3;
		return new Card(s, n);
	}
	
	/**
	 * Ranks run from 2 to 14, and 2 is moved to 15; code 13 gives 14 and code 1 gives 15.
	 */
	public static Card decode_poker(int code) {
		int s = ((code - 1) / 13) + 1;
		int n = ((code - 1) % 13) + 2;
		if (n == 2) {
			n = 15;
		}
		return new Card(s, n);
	}
	
	/**
	 * Keeps the raw rank from 1 to 13 with no remapping.
	 */
	public static Card decode_paypock(int code) {
		int s = ((code - 1) / 13) + 1;
		int n = ((code - 1) % 13) + 1;
		return new Card(s, n);
	}

	/**
	 * Inverse of decode_tienlen: suit 1 rank 3 encodes to 1.
	 */
	public int encode_tienlen() {
		return (S - 1) * 13 + N - 2;
	}
	
	/**
	 * Inverse of decode_poker: rank 15 goes back to 2, so suit 1 rank 15 encodes to 1.
	 */
	public int encode_poker() {
		int n = (N == 15) ? 2 : N;
		return (S - 1) * 13 + n - 1;
	}
	/**
	 * Gives the same result as decode_poker: the extra increment yields ranks 2 to 14, and 2 is
	 * moved to 15.
	 */
	public static Card decode_luckycards(int code) {
		int s = ((code - 1) / 13) + 1;
		int n = ((code - 1) % 13) + 1;
		n++;
		if (n == 2) {
			n = 15;
		} 

		return new Card(s, n);
	}
	
	/**
	 * Inverse of decode: ranks 14 and 15 return to 1 and 2, so suit 2 rank 14 encodes to 14.
	 */
	public int encode() {
		int n = 0;
		if (N == 15)
		{
			n = 2;
		}else if (N == 14)
		{
			n = 1;
		}
		else {
			n = N;
		}
		return (S - 1) * 13 + n;
	}

	/**
	 * Compares rank only and ignores suit, returning 1, 0 or -1.
	 */
	public int Compare(Card c1) {
		if (N > c1.getN_tienlen())
			return 1;
		else if (N == c1.getN_tienlen())
			return 0;

		return -1;
	}

	public int getS() {
		return S;
	}

	public void setS(int s) {
		this.S = s;
	}

	public int getN_tienlen() {
		return N;
	}

	/**
	 * Maps the high ranks back to ace=1 and two=2 for sequences where the ace is low.
	 */
	public int getN_tala() {
		return (N == 14) ? 1 : ((N == 15) ? 2 : N);
	}

	public void setN(int n) {
		this.N = n;
	}
	
	public boolean isSelected(){
		return this.isSelected;
	}
	
	public void setSelected(boolean status){
		this.isSelected = status;
	}
	
	/**
	 * Requires cardView to be set; after the flip it asks the current player to refresh its
	 * buttons and its automatic selection.
	 */
	public void invertSelected(){
		this.isSelected = !isSelected;
		
		cardView.getController().getGameObject().thisPlayer.populateBochonButton();
		cardView.getController().getGameObject().thisPlayer.automaticSelectCards();

	}
	
	    /**
	     * Looks up the drawable field named by getPngName through reflection; on any of the caught
	     * failures it prints the stack trace and returns -1.
	     */
	    public int getImageResourceId()
	    {
	      int i = -1;
	      try
	      {
	        i = R.drawable.class.getDeclaredField(getPngName()).getInt(null);
	      }
	      catch (SecurityException e)
	      {
	        e.printStackTrace();
	      }
	      catch (NoSuchFieldException localNoSuchFieldException)
	      {
	        localNoSuchFieldException.printStackTrace();
	      }
	      catch (IllegalArgumentException localIllegalArgumentException)
	      {
	        localIllegalArgumentException.printStackTrace();
	      }
	      catch (IllegalAccessException localIllegalAccessException)
	      {
	        localIllegalAccessException.printStackTrace();
	      }
	      return i;
	    }

/**
 * Builds a name such as a_1bich for suit 1 rank 14; k is 0 only when N is 0, and that gives the
 * card back.
 */
public String getPngName()
{
  int k;
  if (N == 15)
  {
	  k = 2;
  }else if (N == 14)
  {
	  k = 1;
  }
  else {
	  k = N;
  }
  if (k == 0) {
    return "card_back";
  }
  return "a_" + String.valueOf(k) + getSuitInVietnamese();
}

    /**
     * Names suits 1 to 4; any other suit gives the string -1.
     */
    public String getSuitInVietnamese()
    {
      if (S == 1) {
        return "bich";
      }
      if (S == 2) {
        return "tep";
      }
      if (S == 3) {
        return "ro";
      }
      if (S == 4) {
        return "co";
      }
      return "-1";
    }
    
	private static char[] suits = {'s', 'c', 'd', 'h'};
	private static char[] values = {'3','4','5', '6', '7', '8', '9', 't', 'j', 'q', 'k', '1', '2'};

	/**
	 * Orders by ace-low rank (ace 1, two 2), then by suit.
	 */
	public static class TalaComparator implements Comparator<Card> {
		@Override
		public int compare(Card o1, Card o2) {
			int result = -1;
			int S1 = o1.getS();
			int N1 = (o1.getN_tienlen() == 15) ? 2
					: ((o1.getN_tienlen() == 14) ? 1 : o1.getN_tienlen());
			int S2 = o2.getS();
			int N2 = (o2.getN_tienlen() == 15) ? 2
					: ((o2.getN_tienlen() == 14) ? 1 : o2.getN_tienlen());
			if (N1 > N2)
				result = 1;
			else if (N1 == N2) {
				if (S1 > S2)
					result = 1;
			}

			return result;
		}
	};

	/**
	 * Orders by stored rank, where ace 14 and two 15 sort highest, then by suit.
	 */
	public static class TienlenComparator implements Comparator<Card> {
		@Override
		public int compare(Card o1, Card o2) {
			int result = -1;
			if (o1.getN_tienlen() > o2.getN_tienlen())
				result = 1;
			else if (o1.getN_tienlen() == o2.getN_tienlen()) {
				if (o1.getS() > o2.getS())
					result = 1;
			}

			return result;
		}
	};

	/**
	 * Sorts a copy so the caller's list order is kept, then requires at least three cards of one
	 * suit whose ace-low ranks rise by one each; ace, 2, 3 passes, but queen, king, ace fails
	 * because the ace counts as 1.
	 */
	public static boolean check_sanh_tala(List<Card> list_cards) {

		List<Card> list_temp_cards = new ArrayList<Card>();
		for (Card i : list_cards) {
			list_temp_cards.add(i);
		}
		Collections.sort(list_temp_cards, new Card.TalaComparator());
		if (list_temp_cards.size() < 3)
			return false;
		int s = list_temp_cards.get(0).getS();
		int n = list_temp_cards.get(0).getN_tala();

		for (int i = 1; i < list_temp_cards.size(); i++) {
			Card card = list_temp_cards.get(i);
			if (card.getS() != s)
				return false;
			if (card.getN_tala() != n + 1)
				return false;
			s = card.getS();
			n = card.getN_tala();
		}
		return true;
	}

	/**
	 * True only for exactly four cards of equal stored rank; suits are not checked.
	 */
	public static boolean check_tu_quy(List<Card> list_cards) {
		if (list_cards.size() != 4)
			return false;
		else {
			if (list_cards.get(0).getN_tienlen() == list_cards.get(1)
					.getN_tienlen()
					&& list_cards.get(0).getN_tienlen() == list_cards.get(2)
							.getN_tienlen()
					&& list_cards.get(0).getN_tienlen() == list_cards.get(3)
							.getN_tienlen())
				return true;
		}
		return false;
	}

}

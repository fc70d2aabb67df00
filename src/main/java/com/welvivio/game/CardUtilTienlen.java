/*
 * Finds which groups in a hand can beat the group last played, in a game that adds runs of
 * consecutive pairs (doithong) and breaks rank ties by suit S. A card's strength is N*4+S, so
 * straights and pair runs compare by their top card. getListCandidateCards_Tienlen classifies the
 * last play with getGroupCardType_tienlen, then calls findCards on a copy of the hand sorted by
 * rank then suit. A lone 2 (N 15) or a pair of 2s can also be beaten by four of a kind or a long
 * enough pair run.
 */
package com.welvivio.game;

import com.selnovel.logic.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardUtilTienlen {
	public static final String TAG = "CardUtil";
	
	public static enum CardsType {
		// le la tim kiem quan bai be hon quan bai minh dang o tren ban :)
		le, doi, xam, tuquy, sanh, doithong
	}

	/**
	 * Returns an empty list when the last play is unrecognised, since the type is then null and no
	 * branch runs.
	 */
	public static List<List<Card>> getListCandidateCards_Tienlen(List<Card> lastCards, List<Card> mycards) throws Exception {
		// Tra ve danh sach cac nhom bai phu cua nhom bai hien tai
		List<List<Card>> slist = new ArrayList<List<Card>>();

		CardsType type = getGroupCardType_tienlen(lastCards);
		int value;
		if (CardsType.le == type) {
			// tim kiem 1 quan bai lon hon
			value = lastCards.get(0).N;
			// Against a single 2, quads and three-pair runs (six cards) are collected first. The
			// single-card scan below still appends any card that beats the 2.
			if(value==15){
				slist = findCards(CardsType.tuquy, mycards, 0);
				slist.addAll(findCards(CardsType.doithong, mycards, 0,6));
			} 
			for (Card card : mycards) {
				List<Card> list = new ArrayList<Card>();
				// A higher rank wins outright; an equal rank wins only with a higher suit.
				if (card.N > value || (card.N == value && card.S > lastCards.get(0).S)){
					list.add(card);
				}
				if (list.size() > 0)
					slist.add(list);
			}
			
		} else if (CardsType.doi == type) {
			// tim kiem doi lon hon
			value = lastCards.get(0).N;
			if(value==15){
				slist = findCards(CardsType.tuquy, mycards, 0);
				// A pair of 2s is answered by quads or four-pair runs (eight cards), not by a
				// higher pair.
				slist.addAll(findCards(CardsType.doithong, mycards, 0,8));
			} else {
				slist = findCards(CardsType.doi, mycards, value);
			}
		} else if (CardsType.xam == type) {
			// tim kiem xam lon hon
			value = lastCards.get(0).N;
			slist = findCards(CardsType.xam, mycards, value);
		} else if (CardsType.tuquy == type) {
			// tim kiem tu quy lon hon
			value = lastCards.get(0).N;
			slist = findCards(CardsType.tuquy, mycards, value);
		} else if (CardsType.sanh == type) {
			// tim kiem sanh lon hon
			value = 0;
			int length = lastCards.size();
			// The condition is the strongest card's N*4+S. For example, a top card with N 7 and S
			// 2 gives 30, so a candidate run needs a top card above 30.
			for (int i = 0; i < length; i++) {
				int v = lastCards.get(i).N*4+lastCards.get(i).S;
				if(value<v) value = v;
			}
			slist = findCards(CardsType.sanh, mycards, value, length);
		} else if (CardsType.doithong == type) {
			// tim kiem doi thong lon hon
			value = 0;
			int length = lastCards.size();
			for (int i = 0; i < length; i++) {
				int v = lastCards.get(i).N*4+lastCards.get(i).S;
				if(value<v) value = v;
			}
			slist = findCards(CardsType.doithong, mycards, value, length);
		}
		return slist;
	}

	public static List<List<Card>> findCards(CardsType type, List<Card> mycards, int condition) {
		return findCards(type, mycards, condition, -1);
	}

	public static List<List<Card>> findCards(CardsType type, List<Card> mycards, int condition, int length) {
		final List<Card> copiedCards = new ArrayList<Card>(mycards);
		Collections.sort(copiedCards, new Comparator<Card>() {
			@Override
			public int compare(Card lhs, Card rhs) {
				return lhs.N - rhs.N != 0 ? lhs.N - rhs.N : lhs.S - rhs.S;
			}
		});
		List<List<Card>> returnList = new ArrayList<List<Card>>();
		if (type == CardsType.doi) {
			for (int i = 0; i < copiedCards.size() - 1; i++) {
				// Pairs of equal rank pass this first test, but are kept only when the second,
				// higher-suited card has S equal to 4. Pairs of higher rank always qualify.
				if (copiedCards.get(i).N >= condition) {
					List<Card> list = new ArrayList<Card>();
					list.add(copiedCards.get(i));
					list.add(copiedCards.get(i + 1));
					if (CardsType.doi == getGroupCardType_tienlen(list) && 
							(copiedCards.get(i).N > condition || copiedCards.get(i + 1).S==4)) {
						returnList.add(list);
						i++;
					}
				}
			}
			return returnList;
		} else if (type == CardsType.xam) {
			for (int i = 0; i < copiedCards.size() - 2; i++) {
				if (copiedCards.get(i).N > condition) {
					List<Card> list = new ArrayList<Card>();
					list.add(copiedCards.get(i));
					list.add(copiedCards.get(i + 1));
					list.add(copiedCards.get(i + 2));
					if (CardsType.xam == getGroupCardType_tienlen(list)) {
						returnList.add(list);
						i += 2;
					}
				}
			}
		} else if (type == CardsType.tuquy) {
			for (int i = 0; i < copiedCards.size() - 3; i++) {
				if (copiedCards.get(i).N > condition) {
					List<Card> list = new ArrayList<Card>();
					list.add(copiedCards.get(i));
					list.add(copiedCards.get(i + 1));
					list.add(copiedCards.get(i + 2));
					list.add(copiedCards.get(i + 3));
					if (CardsType.tuquy == getGroupCardType_tienlen(list)) {
						returnList.add(list);
						i += 3;
					}
				}
			}
		} else if (type == CardsType.sanh) {
			final List<Card> removingCard = new ArrayList<Card>();
			// loai bo cac bo doi trung
			for (int i = 3; i <= 15; i++) {
				boolean iSeenIt = false;
				for (Card card : copiedCards) {
					// Every 2 (N 15) is dropped, so straights here never include one. Each other
					// rank keeps only its lowest-suit card, which is the first seen after the
					// rank-then-suit sort.
					if (card.N == 15) removingCard.add(card);
					if (card.N == i) {
						if (iSeenIt) {
							removingCard.add(card);
							continue;
						} else {
							iSeenIt = true;
						}
					}
				}
			}
			for (Card card : removingCard) {
				copiedCards.remove(card);
			}
			
			for (Card card : copiedCards) {
				System.out.print(" * "+card.getPngName()+" "+card.N);
			}
			System.out.println("");
			
			for (int i = 0; i < copiedCards.size() - (length - 1); i++) {
				List<Card> list = new ArrayList<Card>();
				for (int j = 0; j < length; j++) {
					list.add(copiedCards.get(i + j));
				}
				if (CardsType.sanh == getGroupCardType_tienlen(list)) {
					// The window's last card is its highest because the list is sorted, so it
					// alone decides whether the run beats condition.
					Card mcard = copiedCards.get(i + length -1);
					int v = mcard.N*4+mcard.S;
					if (v > condition)
						returnList.add(list);
				}
			}
			return returnList;

		} else if (type == CardsType.doithong) {
			
			// Keeps at most two cards per rank, the two lowest suits, so consecutive windows can
			// line up as pairs.
			final List<Card> removingCard = new ArrayList<Card>();
			// loai bo cac bo doi trung
			for (int i = 3; i <= 15; i++) {
				boolean iSeenIt = false;
				boolean iSeenItAgain = false;
				for (Card card : copiedCards) {
					if (card.N == i) {
						if (iSeenItAgain) {
							removingCard.add(card);
							continue;
						} 
						if (iSeenIt) {
							iSeenItAgain = true;
							continue;
						}
						iSeenIt = true;
					}
				}
			}
			
			for (Card card : removingCard) {
				copiedCards.remove(card);
			}
			
			for (Card card : copiedCards) {
				System.out.print(" * "+card.getPngName()+" "+card.N);
			}
			System.out.println("");
			
			// A window passes the doithong test only if length is even and at least 6.
			for (int i = 0; i < copiedCards.size() - (length - 1); i++) {
				List<Card> list = new ArrayList<Card>();
				for (int j = 0; j < length; j++) {
					list.add(copiedCards.get(i + j));
				}
				if (CardsType.doithong == getGroupCardType_tienlen(list)) {
					Card mcard = copiedCards.get(i + length -1);
					int v = mcard.N*4+mcard.S;
					if (v > condition)
						returnList.add(list);
				}
			}
			return returnList;
		}
		return returnList;
	}

	/**
	 * Returns null when nothing matches. Same-rank groups are tested at exact sizes before
	 * straights, and straights use raw N with no wraparound.
	 */
	public static CardsType getGroupCardType_tienlen(List<Card> cards) {
		String str = "";
		for (Card card : cards) {
			str += card.getPngName() + ", ";
		}
		
		CardsType result = null;
		if (cards.size() == 1){
			return CardsType.le;
		}
		if (cards.size() == 2) {
			Card c1 = cards.get(0), c2 = cards.get(1);
			if (c1.N == c2.N) {
				result = CardsType.doi;
				return result;
			}
		}
		if (cards.size() == 3) {
			Card c1 = cards.get(0), c2 = cards.get(1), c3 = cards.get(2);
			if (c1.N == c2.N && c1.N == c3.N) {
				result = CardsType.xam;
				return result;
			}
		}
		if (cards.size() == 4) {
			Card c1 = cards.get(0), c2 = cards.get(1), c3 = cards.get(2), c4 = cards.get(3);
			if (c1.N == c2.N && c1.N == c3.N && c1.N == c4.N) {
				result = CardsType.tuquy;
				return result;
			}
		}
		if (cards.size() >= 3) {
			List<Integer> valueList = new ArrayList<Integer>();
			for (Card card : cards) {
				valueList.add(card.N);
			}
			if (checkSanh(valueList)) {
				result = CardsType.sanh;
				return result;
			}
		}
		// Pair runs need the cards ordered so each pair sits at adjacent positions 2k and 2k+1.
		// For example, 4,4,5,5,6,6 splits into 4,5,6 and 4,5,6, both straights starting at 4.
		if (cards.size() >= 6 && cards.size() % 2 == 0) {
			
			List<Integer> valueList = new ArrayList<Integer>();
			for (Card card : cards) {
				valueList.add(card.N);
			}
			
			List<Integer> valueList1 = new ArrayList<Integer>();
			List<Integer> valueList2 = new ArrayList<Integer>();
			for (int i=0; i<valueList.size(); i++) {
				if(i%2==0) valueList1.add(valueList.get(i));
				else valueList2.add(valueList.get(i));
			}
			// checkSanh has sorted both halves in place, so index 0 holds each half's lowest rank,
			// and the two must match.
			if (checkSanh(valueList1)  && checkSanh(valueList2) && valueList1.get(0)==valueList2.get(0)) {
				result = CardsType.doithong;
			}
		}

		return result;
	}

	/**
	 * Sorts in place and requires each entry to be the lowest plus its index.
	 */
	private static boolean checkSanh(List<Integer> cards) {
		// check if cards has contiguously increasing number
		Collections.sort(cards);
		boolean isSanh = true;
		int n_start = cards.get(0);
		for (int i = 1; i < cards.size(); i++) {
			isSanh &= cards.get(i) == n_start + i;
		}
		return isSanh;
	}
}

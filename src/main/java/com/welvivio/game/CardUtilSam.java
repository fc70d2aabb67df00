/*
 * Finds which groups in a hand can beat the group last played, where groups are singles, pairs,
 * triples, quads or straights compared by rank N alone. getListCandidateCards_sam classifies the
 * last play with getGroupCardType_sam, picks the matching search, and hands off to findCards,
 * which scans a rank-sorted copy of the hand. Straights are checked by checkSanh_sam over two rank
 * mappings, so a 2 (N 15) can sit low and an ace (N 14) can stand for 1. getvalue_sanh_sam turns a
 * straight into the number used to compare two of them.
 */
package com.welvivio.game;

import com.selnovel.logic.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardUtilSam {
	public static final String TAG = "CardUtil";
	
	public static enum CardsType {
		// le la tim kiem quan bai be hon quan bai minh dang o tren ban :)
		le, doi, xam, tuquy, sanh
	}

	/**
	 * Returns an empty list when the last play is not a recognised group, since
	 * getGroupCardType_sam then yields null and no branch runs.
	 */
	public static List<List<Card>> getListCandidateCards_sam(List<Card> lastCards, List<Card> mycards) throws Exception {
		// Tra ve danh sach cac nhom bai phu cua nhom bai hien tai
		List<List<Card>> slist = new ArrayList<List<Card>>();

		CardsType type = getGroupCardType_sam(lastCards);
		int value;
		if (CardsType.le == type) {
			// tim kiem 1 quan bai lon hon
			value = lastCards.get(0).N;
			// A single 2 is answered only by four of a kind of any rank (condition 0), never by a
			// higher single.
			if(value==15){
				slist = findCards(CardsType.tuquy, mycards, 0);
			} else {
				// Every card of higher rank becomes its own one-card candidate, so cards sharing a
				// rank each appear separately.
				for (Card card : mycards) {
					List<Card> list = new ArrayList<Card>();
					if (card.N > value){
						list.add(card);
					}
					if (list.size() > 0)
						slist.add(list);
				}
			}
		} else if (CardsType.doi == type) {
			// tim kiem doi lon hon
			value = lastCards.get(0).N;
			if(value==15){
				List<List<Card>> templist = findCards(CardsType.tuquy, mycards, 0);
				// A pair of 2s is answered only when exactly two quads are found; otherwise the
				// result stays empty.
				if(templist.size()==2) slist = templist;
			} else {
				slist = findCards(CardsType.doi, mycards, value);
			}
		} else if (CardsType.xam == type) {
			// tim kiem bo ba lon hon
			value = lastCards.get(0).N;
			slist = findCards(CardsType.xam, mycards, value);
		} else if (CardsType.tuquy == type) {
			// tim kiem tu quy lon hon
			value = lastCards.get(0).N;
			slist = findCards(CardsType.tuquy, mycards, value);
		} else if (CardsType.sanh == type) {
			// tim kiem sanh lon hon
			value = getvalue_sanh_sam(lastCards);
			int length = lastCards.size();
			slist = findCards(CardsType.sanh, mycards, value, length);
		}
		return slist;
	}

	public static List<List<Card>> findCards(CardsType type, List<Card> mycards, int condition) {
		return findCards(type, mycards, condition, -1);
	}

	/**
	 * length matters only for straights; the three-argument overload passes -1 for the other
	 * types.
	 */
	public static List<List<Card>> findCards(CardsType type, List<Card> mycards, int condition, int length) {
		final List<Card> copiedCards = new ArrayList<Card>(mycards);
		Collections.sort(copiedCards, new Comparator<Card>() {
			@Override
			public int compare(Card lhs, Card rhs) {
				return lhs.N - rhs.N;
			}
		});
		List<List<Card>> returnList = new ArrayList<List<Card>>();
		if (type == CardsType.doi) {
			// Each match advances i past its cards so no card is used twice. For example, ranks
			// 5,5,5,9,9 with condition 4 give [5,5], then skipping to index 2 they give [9,9].
			for (int i = 0; i < copiedCards.size() - 1; i++) {
				if (copiedCards.get(i).N > condition) {
					List<Card> list = new ArrayList<Card>();
					list.add(copiedCards.get(i));
					list.add(copiedCards.get(i + 1));
					if (CardsType.doi == getGroupCardType_sam(list)) {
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
					if (CardsType.xam == getGroupCardType_sam(list)) {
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
					if (CardsType.tuquy == getGroupCardType_sam(list)) {
						returnList.add(list);
						i += 3;
					}
				}
			}
		} else if (type == CardsType.sanh) {
			// Keeps one card per rank from 3 to 15, so windows of consecutive cards can form
			// straights.
			final List<Card> removingCard = new ArrayList<Card>();
			// loai bo cac bo doi trung
			for (int i = 3; i <= 15; i++) {
				boolean iSeenIt = false;
				for (Card card : copiedCards) {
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
			
			// a 2 (N == 15) counts as the lowest value in a straight
			Collections.sort(copiedCards, new Comparator<Card>() {
				@Override
				public int compare(Card lhs, Card rhs) {
					int lv = lhs.N==15?2:lhs.N;
					int rv = rhs.N==15?2:rhs.N;
					return lv - (rv);
				}
			});
			
			for (Card card : copiedCards) {
				System.out.print(" * "+card.getPngName()+" "+card.N);
			}
			System.out.println("");
			// an ace (N == 14) may also start a straight
			Card aCard = copiedCards.get(copiedCards.size()-1);
			if(aCard.N==14) copiedCards.add(0, aCard);
			
			for (Card card : copiedCards) {
				System.out.print(" * "+card.getPngName()+" "+card.N);
			}
			System.out.println("");
			
			// Slides a window of length cards over the list and keeps each window that is a
			// straight with a value above condition.
			for (int i = 0; i < copiedCards.size() - (length - 1); i++) {
				List<Card> list = new ArrayList<Card>();
				for (int j = 0; j < length; j++) {
					list.add(copiedCards.get(i + j));
				}
				if (CardsType.sanh == getGroupCardType_sam(list)) {
					if(getvalue_sanh_sam(list)>condition)
					returnList.add(list);
				}
			}
			return returnList;

		}
		return returnList;
	}

	/**
	 * Returns null when no shape matches, for example two cards of different rank. Same-rank
	 * groups are tested at exact sizes 1 to 4 before any straight test.
	 */
	public static CardsType getGroupCardType_sam(List<Card> cards) {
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
			List<Integer> valueList1 = new ArrayList<Integer>();
			List<Integer> valueList2 = new ArrayList<Integer>();
			for (Card card : cards) {
				// valueList1 treats a 2 as 2, and valueList2 also treats an ace as 1. So A,2,3
				// fails the first test (2,3,14) but passes the second (1,2,3).
				valueList1.add(card.N==15?2:card.N);
				valueList2.add(card.N==15?2:(card.N==14?1:card.N));
			}

			if (checkSanh_sam(valueList1)) {
				result = CardsType.sanh;
				return result;
			}

			if (checkSanh_sam(valueList2)) {
				result = CardsType.sanh;
				return result;
			}
			
		}

		return result;
	}

	/**
	 * Sorts the given list in place, then requires each entry to equal the lowest plus its index:
	 * 3,4,5 passes and 3,5,6 fails.
	 */
	private static boolean checkSanh_sam(List<Integer> cards) {
		// check if cards has contiguously increasing number
		Collections.sort(cards);
		boolean isSanh = true;
		int n_start = cards.get(0);
		for (int i = 1; i < cards.size(); i++) {
			isSanh &= cards.get(i) == n_start + i;
		}
		return isSanh;
	}
	
	/**
	 * Returns the second-highest mapped rank of a straight, or 0 if the cards form none. For
	 * example, 3,4,5,6 gives 5, and A,2,3 gives 2 from the ace-low mapping.
	 */
	public static int getvalue_sanh_sam(List<Card> cards){
		List<Integer> valueList1 = new ArrayList<Integer>();
		List<Integer> valueList2 = new ArrayList<Integer>();
		for (Card card : cards) {
			valueList1.add(card.N==15?2:card.N);
			valueList2.add(card.N==15?2:(card.N==14?1:card.N));
		}
		Collections.sort(valueList1);
		Collections.sort(valueList2);
		if (checkSanh_sam(valueList1)) {
			return valueList1.get(valueList1.size()-2);	
		}

		if (checkSanh_sam(valueList2)) {
			return valueList2.get(valueList1.size()-2);
		}
		return 0;
	}
}

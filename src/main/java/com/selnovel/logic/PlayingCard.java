package com.selnovel.logic;

import com.gamebai52fun.xocdia.R;

/**
 * A card as the table screens hold it: suit 's' 'c' 'd' 'h' (bích, tép, rô, cơ)
 * and value '3'..'9' 't' 'j' 'q' 'k' '1' (ace) '2', in tiến lên order like Card's arrays.
 * The servers send a card as code 1..52, thirteen codes a suit (bích first, as Card.decode*);
 * the order of the values inside a suit differs by game. Code 0 is a card face down.
 */
public class PlayingCard {

	private static char[] suits = {'s', 'c', 'd', 'h'};
	private static char[] values = {'3', '4', '5', '6', '7', '8', '9', 't', 'j', 'q', 'k', '1', '2'};

	private char suit;
	private char value;

	public PlayingCard(char suit, char value) {
		this.suit = suit;
		this.value = value;
	}

	// rank 3..13 as is, 1 or 14 the ace, 2 or 15 the two
	private static PlayingCard fromRank(int code, int rank) {
		if (code <= 0) {
			return new PlayingCard('0', '0');
		}
		int i = (rank == 1 || rank == 14) ? 11 : ((rank == 2 || rank == 15) ? 12 : rank - 3);
		return new PlayingCard(suits[(code - 1) / 13], values[i]);
	}

	/** Tiến lên order 3..K, A, 2 (Card.decode_tienlen). */
	public static PlayingCard fromServer(int code) {
		return fromRank(code, (code - 1) % 13 + 3);
	}

	/** Poker order 2..K, A (Card.decode_poker). */
	public static PlayingCard fromServerBinh(int code) {
		return fromRank(code, (code - 1) % 13 + 2);
	}

	public static int toServerBinh(PlayingCard card) {
		return (card.getSuit_Integer() - 1) * 13 + card.getIntegerValue() - 1;
	}

	/** A, 2..K (Card.decode, Card.decode_paypock). */
	public static PlayingCard fromServerBacay(int code) {
		return fromRank(code, (code - 1) % 13 + 1);
	}

	/** Poker order 2..K, A: GameActivity shows the same liêng codes with Card.decode_poker. */
	public static PlayingCard fromServerLieng(int code) {
		return fromRank(code, (code - 1) % 13 + 2);
	}

	/** Poker order 2..K, A. */
	public static PlayingCard fromServerXito(int code) {
		return fromRank(code, (code - 1) % 13 + 2);
	}

	public static int toServerXito(PlayingCard card) {
		return (card.getSuit_Integer() - 1) * 13 + card.getIntegerValue() - 1;
	}

	/** Ba cây: ace 1, 2..9 their value, ten and face cards 0; the mark is the sum mod 10. */
	public static int getMarkBacay(int[] cards) {
		int mark = 0;
		for (int code : cards) {
			int n = fromServerBacay(code).getCountValue();
			if (n < 10) {
				mark += n;
			}
		}
		return mark % 10;
	}

	public char getSuit() {
		return suit;
	}

	/** 1 bích, 2 tép, 3 rô, 4 cơ; 0 face down */
	public int getSuit_Integer() {
		for (int i = 0; i < suits.length; i++) {
			if (suits[i] == suit) {
				return i + 1;
			}
		}
		return 0;
	}

	/** 2..14, ace 14; 0 face down */
	public Integer getIntegerValue() {
		if (value == '2') {
			return 2;
		}
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i + 3;
			}
		}
		return 0;
	}

	/** 1..13, ace 1 */
	public int getCountValue() {
		int n = getIntegerValue();
		return n == 14 ? 1 : n;
	}

	public String getSuitInVietnamese() {
		switch (suit) {
		case 's':
			return "bich";
		case 'c':
			return "tep";
		case 'd':
			return "ro";
		case 'h':
			return "co";
		}
		return "-1";
	}

	private String getPngName() {
		if (getCountValue() == 0) {
			return "card_back";
		}
		return "a_" + getCountValue() + getSuitInVietnamese();
	}

	public int getImageResourceId() {
		try {
			return R.drawable.class.getDeclaredField(getPngName()).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PlayingCard && ((PlayingCard) o).suit == suit && ((PlayingCard) o).value == value;
	}

	@Override
	public int hashCode() {
		return suit * 31 + value;
	}

	@Override
	public String toString() {
		return "" + suit + value;
	}
}

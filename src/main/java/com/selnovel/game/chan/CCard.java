/*
 * Represents a card as an Android image view: codes 1 to 100 fall into 25 groups of four, each
 * group giving a rank and suit. The code constructor derives N and S, and getPngName turns them
 * into a drawable field name that getImageResourceId resolves by reflection. decode reverses the
 * mapping to the first code of a group, getName and toString give Vietnamese names, and compareTo
 * orders cards by rank then suit.
 */
package com.selnovel.game.chan;

import java.lang.reflect.Field;

import android.content.Context;
import android.widget.ImageView;

import com.gamebai52fun.xocdia.R;

public class CCard extends ImageView implements Comparable<CCard> {
	/**
	 * Declaration order is the suit index used by decode and compareTo, so văn, vạn, sách must
	 * keep this order.
	 */
	enum CType {
		văn, vạn, sách
	}

	int code = 0;
	CType S;
	int N;

	/**
	 * Shows the card back and leaves S null and N at 0, so getSuitInVietnamese gives "-1" for such
	 * a card.
	 */
	public CCard(Context context) {
		super(context);
		setImageResource(R.drawable.ccard_body_back);
	}

	public CCard(int code, Context context) {
		super(context);

		this.code = code;
		// Every four consecutive codes share one card; group 25 is "chi chi",
		// the others run 2..9 within each suit of eight groups.
		int i = (this.code - 1) / 4 + 1;
		if (i == 25) {
			this.N = 0;
			this.S = CType.văn;
		} else {
			// Example: code 37 gives group 10, so N = (9 % 8 + 1) + 1 = 3, and (10 - 1) / 8 = 1
			// selects vạn.
			this.N = ((i - 1) % 8 + 1) + 1;
			this.S = CType.văn;
			if ((i - 1) / 8 == 1)
				this.S = CType.vạn;
			else if ((i - 1) / 8 == 2)
				this.S = CType.sách;
		}

		setImageResource(getImageResourceId());
	}

	/**
	 * Looks up the R.drawable field named by getPngName, so chi chi needs a "ven0" drawable; any
	 * reflection failure prints the trace and returns -1.
	 */
	public int getImageResourceId() {
		int rs = -1;
		try {
			Field field = R.drawable.class.getDeclaredField(getPngName());
			rs = field.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return rs;
	}

	public String getPngName() {
		return getSuitInVietnamese() + String.valueOf(N);
	}

	public String getSuitInVietnamese() {
		String name = "ven";
		if (this.S == CType.văn) {
			name = "ven";
		} else if (this.S == CType.vạn) {
			name = "van";
		} else if (this.S == CType.sách) {
			name = "sach";
		} else {
			name = "-1";
		}

		return name;
	}

	public static int decode(int rank, int suit) {
		// Gives a group's first code: rank 3, suit 1 gives (3 - 2) * 4 + 1 + 32 = 37, which the
		// code constructor maps back to three vạn; rank 0 with suit 0 is chi chi, code 97.
		return (suit == 0 && rank == 0) ? 97 : (rank - 2) * 4 + 1 + suit * 32;
	}

	public int decode() {
		return (this.S == CType.văn && this.N == 0) ? 97 : (this.N - 2)
				* 4 + 1 + this.S.ordinal() * 32;
	}

	/**
	 * Repeats the constructor's code-to-rank mapping without building a view, so the two must
	 * change together.
	 */
	public static String getName(int code) {
		int rank = 0;
		CType type = null;
		int i = (code - 1) / 4 + 1;
		if (i == 25) {
			rank = 0;
			type = CType.văn;
		} else {
			rank = ((i - 1) % 8 + 1) + 1;
			type = CType.văn;
			if ((i - 1) / 8 == 1)
				type = CType.vạn;
			else if ((i - 1) / 8 == 2)
				type = CType.sách;
		}

		String rs = "";
		String rankS = "";
		String suitS = "";

		if (type == CType.văn) {
			suitS = "văn";
		} else if (type == CType.vạn) {
			suitS = "vạn";
		} else if (type == CType.sách) {
			suitS = "sách";
		}

		if (rank == 2) {
			rankS = "nhị";
		} else if (rank == 3) {
			rankS = "tam";
		} else if (rank == 4) {
			rankS = "tứ";
		} else if (rank == 5) {
			rankS = "ngũ";
		} else if (rank == 6) {
			rankS = "lục";
		} else if (rank == 7) {
			rankS = "thất";
		} else if (rank == 8) {
			rankS = "bát";
		} else if (rank == 9) {
			rankS = "cửu";
		}

		if (rank == 0) {
			rs = "chi chi";
		} else {
			rs = rankS + " " + suitS;
		}

		return rs;
	}

	@Override
	public String toString() {
		String rankS = "";
		String suitS = "";

		if (this.S == CType.văn) {
			suitS = "văn";
		} else if (this.S == CType.vạn) {
			suitS = "vạn";
		} else if (this.S == CType.sách) {
			suitS = "sách";
		}

		if (this.N == 2) {
			rankS = "nhị";
		} else if (this.N == 3) {
			rankS = "tam";
		} else if (this.N == 4) {
			rankS = "tứ";
		} else if (this.N == 5) {
			rankS = "ngũ";
		} else if (this.N == 6) {
			rankS = "lục";
		} else if (this.N == 7) {
			rankS = "thất";
		} else if (this.N == 8) {
			rankS = "bát";
		} else if (this.N == 9) {
			rankS = "cửu";
		}

		if (this.N == 0) {
			return "chi chi";
		}

		return rankS + " " + suitS;
	}

	@Override
	public int compareTo(CCard rhs) {
		int rs = 1;
		if (this.N > rhs.N) {
			rs = 1;
		} else if (this.N == rhs.N) {
			if (this.S.ordinal() > rhs.S.ordinal()) {
				rs = 1;
			} else if (this.S.ordinal() == rhs.S.ordinal()) {
				rs = 0;
			} else {
				rs = -1;
			}
		} else {
			rs = -1;
		}

		return rs;
	}
}

/*
 * Maps a small chat index to a localized phrase, with the phrase family chosen by the current game
 * id. The single static method reads the shared static User.gameId at call time and picks one
 * family of string resources by that id. It then picks the entry within that family by the index,
 * which is one less than the number in the resource name. Text is fetched through the activity
 * returned by User.getSActivity(), so the result follows whatever resources that activity
 * resolves. Callers must set User.gameId before asking for text, and any id or index outside the
 * handled cases yields null.
 */
package com.welvivio.game;

import com.selnovel.logic.User;
import com.gamebai52fun.xocdia.R;

/**
 * Holds no state of its own; each result depends only on User.gameId and the argument.
 */
public class ChatMessage {
    /**
     * Returns the phrase for index i, where 0 through 7 select the resources numbered 1 through 8
     * in the family for the current game id. For example, with gameId 8005 and i = 3 the chain
     * reaches tienlen_chat4. The String from getString satisfies the CharSequence return type. An
     * index below 0 or above 7, or a game id that matches none of the branches, skips every return
     * and reaches the final null, so callers that display the result should check for it.
     */
    public static CharSequence getChatText(int i) {
        // The game id is read from a static field in each comparison, so changing it between calls
        // switches the family that later calls use. The branches are tested in order and the first
        // match decides.
        if (User.gameId == 8006) {
            // Each family uses the same index ladder: the index is compared in turn and the first
            // equal value returns. An index past 7 falls out of the inner chain and then out of
            // the outer one without a return.
            if (i == 0) {
                // getString resolves the resource against the activity's current configuration, so
                // the text follows its locale.
                return User.getSActivity().getString(R.string.tala_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.tala_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.tala_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.tala_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.tala_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.tala_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.tala_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.tala_chat8);
            }
        } else if (User.gameId == 8005) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.tienlen_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.tienlen_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.tienlen_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.tienlen_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.tienlen_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.tienlen_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.tienlen_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.tienlen_chat8);
            }
        } else if (User.gameId == 8012) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.sam_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.sam_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.sam_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.sam_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.sam_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.sam_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.sam_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.sam_chat8);
            }
        } else if (User.gameId == 8003) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.xito_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.xito_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.xito_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.xito_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.xito_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.xito_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.xito_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.xito_chat8);
            }
        } else if (User.gameId == 8008) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.poker_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.poker_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.poker_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.poker_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.poker_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.poker_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.poker_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.poker_chat8);
            }
        } else if (User.gameId == 8010) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.lieng_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.lieng_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.lieng_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.lieng_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.lieng_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.lieng_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.lieng_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.lieng_chat8);
            }
        } else if (User.gameId == 8002) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.bacay_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.bacay_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.bacay_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.bacay_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.bacay_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.bacay_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.bacay_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.bacay_chat8);
            }
        } else if (User.gameId == 8004) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.binh_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.binh_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.binh_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.binh_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.binh_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.binh_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.binh_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.binh_chat8);
            }
        } else if (User.gameId == 8007) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.chan_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.chan_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.chan_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.chan_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.chan_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.chan_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.chan_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.chan_chat8);
            }
        } else if (User.gameId == 8013) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.xocdia_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.xocdia_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.xocdia_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.xocdia_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.xocdia_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.xocdia_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.xocdia_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.xocdia_chat8);
            }
        } else if (User.gameId == 8014) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.xocdia_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.xocdia_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.xocdia_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.xocdia_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.xocdia_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.xocdia_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.xocdia_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.xocdia_chat8);
            }
        } else if (User.gameId == 8015) {
            if (i == 0) {
                return User.getSActivity().getString(R.string.xocdia_chat1);
            } else if (i == 1) {
                return User.getSActivity().getString(R.string.xocdia_chat2);
            } else if (i == 2) {
                return User.getSActivity().getString(R.string.xocdia_chat3);
            } else if (i == 3) {
                return User.getSActivity().getString(R.string.xocdia_chat4);
            } else if (i == 4) {
                return User.getSActivity().getString(R.string.xocdia_chat5);
            } else if (i == 5) {
                return User.getSActivity().getString(R.string.xocdia_chat6);
            } else if (i == 6) {
                return User.getSActivity().getString(R.string.xocdia_chat7);
            } else if (i == 7) {
                return User.getSActivity().getString(R.string.xocdia_chat8);
            }
        }
        // Reached when no game branch matched or the index was outside 0 to 7. For example, gameId
        // 8002 with i = 8 fails all eight comparisons in the bacay_chat ladder and falls through
        // here. Null is the only signal of a miss; no exception is thrown.
        return null;
    }

}

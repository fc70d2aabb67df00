package com.welvivio.ui.langquat;

import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.InputPassword;

import org.json.JSONObject;

/**
 * The langquat flavour's screen once logged into a game (GameDataNetwork goes here as the other
 * flavours go to their lobbies): the rooms and tables of WaitingRoom, plus the second password and
 * the return to the table the user was at before the login.
 */
public class GameOption extends WaitingRoom {

	/** After a new login that wanted the pre-login game back: sit down again at the last table. */
	public void loginPregame(JSONObject oData) {
		// tableId > 0 means a table is remembered; oData is not read.
		if (User.tableId > 0)
			User.getInstance().enterTable(User.tableId);
	}

	/** The account has a second password (User._pass > 0): ask for it. */
	public void showInputPasswordDialog() {
		// InputPassword is an activity, opened on top of this screen.
		intentToActivity(InputPassword.class);
	}
}

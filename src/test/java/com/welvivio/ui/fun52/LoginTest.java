/*
 * Logs in from the launcher in each way the login screen offers. It checks the result on three
 * sides: the packets the game server received, the saved preferences and the screen that opens
 * next. The @Before method restarts the servers and empties the received list, so loggedIn sees
 * only this test's packets. next() is the helper other test classes also use to follow a screen
 * change.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cubeia.firebase.io.ProtocolObject;
import com.cubeia.firebase.io.protocol.ForcedLogoutPacket;
import com.cubeia.firebase.io.protocol.LoginRequestPacket;
import com.cubeia.firebase.io.protocol.LogoutPacket;
import com.cubeia.firebase.standin.GameServerStandIn;
import com.facebook.Session;
import com.gamebai52fun.xocdia.R;
import com.selnovel.logic.LQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logging in from the launcher to the home screen, against the game server and portal stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Stands creates this server once and returns the same instance on every start().
	 */
	GameServerStandIn server;
	SharedPreferences prefs;

	@Before
	public void stands() throws Exception {
		server = Stands.start();
		// The one server lives for the whole run, so packets from earlier tests would otherwise
		// still be in the list.
		server.received.clear();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static Activity type(Activity login, String name, String password) {
		((TextView) login.findViewById(R.id.loginname)).setText(name);
		((TextView) login.findViewById(R.id.loginpass)).setText(password);
		return login;
	}

	/** The screen that the login opened, started as Android would. */
	static Activity next(Activity from, Class<?> expected) throws Exception {
		// A one-element array lets the lambda store the intent it found, since a captured local
		// cannot be assigned.
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call to next consumes one
		// started activity; asking twice for the same start would time out.
		Stands.waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		// The activity is built from the very intent that was started, so any extras the caller
		// put on it reach the new screen.
		return Robolectric.buildActivity(expected.asSubclass(Activity.class), started[0]).setup().get();
	}

	boolean loggedIn(String name) {
		// The list is copied to an array before the loop, so packets added during the walk are not
		// seen.
		for (ProtocolObject p : server.received.toArray(new ProtocolObject[0])) {
			// The name is matched with its quotes inside the user field, so nguoichoi2 does not
			// match a login for nguoichoi20.
			if (p instanceof LoginRequestPacket && ((LoginRequestPacket) p).user.contains("\"" + name + "\"")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void nameAndPasswordLeadToTheHomeScreen() throws Exception {
		Activity login = type(Login52FunTest.launch(), "nguoichoi2", "matkhau2");
		// The button is only pressed after the configuration arrives.
		Stands.waitFor("the configuration", () -> !LQ.listGame.isEmpty());
		login.findViewById(R.id.btnlogin).performClick();
		// The progress dialog is read right after the click, before any looper idle, while it is
		// still showing.
		Dialog connecting = ShadowDialog.getLatestDialog();
		assertTrue(connecting instanceof ProgressDialog && connecting.isShowing());
		Activity home = next(login, HomeOption52Fun.class);
		assertTrue(loggedIn("nguoichoi2"));
		assertEquals("nguoichoi2", prefs.getString("username", null));
		assertEquals("matkhau2", prefs.getString("password", null));
		assertEquals("nguoichoi2", ((TextView) home.findViewById(R.id.home_username)).getText().toString());
		assertEquals("0", ((TextView) home.findViewById(R.id.home_userag)).getText().toString());
		assertTrue(((LinearLayout) home.findViewById(R.id.listGame)).getChildCount() > 0);
	}

	@Test
	public void playNowLogsInAsAGuest() throws Exception {
		Activity login = Login52FunTest.launch();
		login.findViewById(R.id.btnAutoLogin).performClick();
		next(login, HomeOption52Fun.class);
		// The guest login is recognised by the quoted value "3" in the login request's user field.
		assertTrue(loggedIn("3"));
	}

	@Test
	public void savedAccountLogsInWithoutAPress() throws Exception {
		// commit() writes synchronously, so the saved account is in place before launch reads it.
		prefs.edit().putString("username", "nguoichoi4").putString("password", "matkhau4").commit();
		Activity login = Login52FunTest.launch();
		assertEquals("nguoichoi4", ((TextView) login.findViewById(R.id.loginname)).getText().toString());
		next(login, HomeOption52Fun.class);
		assertTrue(loggedIn("nguoichoi4"));
	}

	@Test
	public void aRefusedLoginShowsItsMessageAndStays() throws Exception {
		// The server is told to refuse this name with -1, which the screen must answer with
		// login_error1.
		server.refuse("nguoichoi5", -1);
		Activity login = type(Login52FunTest.launch(), "nguoichoi5", "sai");
		login.findViewById(R.id.btnlogin).performClick();
		Dialog connecting = ShadowDialog.getLatestDialog();
		String refused = login.getString(R.string.login_error1);
		Stands.waitFor("the refusal", () -> Stands.texts(ShadowDialog.getLatestDialog()).contains(refused));
		// By the time the refusal shows, the connecting dialog must have been dismissed.
		assertFalse(connecting.isShowing());
		Stands.waitFor("the logout", () -> server.received.stream().anyMatch(p -> p instanceof LogoutPacket));
		// No screen was started and the login is not finishing, so the user stays on the form.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aForcedLogoutOffersToLogInAgain() throws Exception {
		Activity login = type(Login52FunTest.launch(), "nguoichoi6", "matkhau6");
		login.findViewById(R.id.btnlogin).performClick();
		Activity home = next(login, HomeOption52Fun.class);
		// send's result is asserted so the test fails at once if the packet could not be sent to
		// this user.
		assertTrue(server.send("nguoichoi6", new ForcedLogoutPacket(1)));
		Stands.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null
				&& Stands.texts(ShadowDialog.getLatestDialog()).contains("Tài khoản của bạn đã bị đăng xuất. Bạn hãy đăng nhập lại."));
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
		next(home, Login52Fun.class);
		// Accepting the prompt also clears the saved name, so a later launch will not log in by
		// itself as in savedAccountLogsInWithoutAPress.
		assertNull(prefs.getString("username", null));
	}

	@Test
	public void facebookNeverOpensSoTheFormStays() throws Exception {
		Activity login = Login52FunTest.launch();
		login.findViewById(R.id.authButton).performClick();
		// A condition that is true at once still idles the main looper once, so whatever the click
		// posted gets to run.
		Stands.waitFor("the looper", () -> true);
		assertFalse(Session.getActiveSession().isOpened());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", ((TextView) login.findViewById(R.id.loginname)).getText().toString());
	}
}

/*
 * Runs the app on a landscape 740 by 360 dp device with native graphics. It goes from the launcher
 * through login, the four tabbed screens of the home screen, settings, the "Tiến lên" lobby, a
 * table with its chat panel and the register screen. Each screen that arrives is passed to look,
 * which settles it by idling and drawing and then walks its view tree. For every clickable or
 * editable control, look notes a fault if the control is zero-sized, off the window, or if a tap
 * at its centre would land on a view outside it. Faults pile up in one list across all screens and
 * are asserted empty once at the end, so a single run reports every fault. Tap routing is imitated
 * by touched and reaches, without dispatching events.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gamebai52fun.xocdia.R;
import com.selnovel.logic.LQ;
import com.welvivio.game.GameActivity;
import com.welvivio.ui.dautruong.RegisterDT;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On a phone of 740 by 360 dp, every control of the screens within three touches of the launcher has a size, lies on the screen and takes a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w740dp-h360dp-land")
public class PhoneScreensTest {
	/**
	 * Collects a line per fault from every screen; comparing its toString with "[]" makes a
	 * failure print all of them.
	 */
	final List<String> faults = new ArrayList<String>();

	@Test
	public void everyControlFromTheLauncherToATableHasASizeAPlaceAndTakesATap() throws Exception {
		Stands.start().received.clear();
		Activity login = look(Login52FunTest.launch());
		Stands.waitFor("the configuration", () -> !LQ.listGame.isEmpty());
		LoginTest.type(login, "nguoichoi140", "matkhau");
		Stands.tap(login, login.findViewById(R.id.btnlogin));
		Activity home = look(LoginTest.next(login, HomeOption52Fun.class));
		// Each of these four home buttons opens SpecialFragmentActivity, and every tab in its
		// layout_button row is tapped and checked in turn.
		for (int id : new int[] { R.id.home_napBi, R.id.home_doithuong, R.id.home_avatar, R.id.home_layout_hoidap }) {
			Stands.tap(home, home.findViewById(id));
			Activity screen = look(LoginTest.next(home, SpecialFragmentActivity.class));
			ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.layout_button);
			for (int i = 0; i < tabs.getChildCount(); i++) {
				Stands.tap(screen, tabs.getChildAt(i));
				look(screen);
			}
		}
		Stands.tap(home, home.findViewById(R.id.home_layout_caidat));
		look(LoginTest.next(home, YanivPreferencesScreen.class));
		Stands.tap(home, LobbyTest.icon(home, "Tiến lên"));
		Activity lobby = LoginTest.next(home, Lobby52Fun.class);
		// These steps answer the lobby as LobbyTest.lobby does, but without waiting for the lobby
		// subscription before the lobby is checked.
		LobbyTest.rooms("nguoichoi140");
		Stands.waitFor("the room request", () -> LobbyTest.sent("\"selectR\""));
		LobbyTest.service("nguoichoi140", "{\"evt\":\"selectR\"}");
		look(lobby);
		Stands.tap(lobby, lobby.findViewById(R.id.lobby_setting));
		look(LoginTest.next(lobby, YanivPreferencesScreen.class));
		// Pushes the "stable" event with a table holding this player (5000) and nguoichoi8 (3000),
		// which the lobby answers by opening GameActivity.
		TablesTest.game("nguoichoi140", "evt", "stable", "data",
				TablesTest.table(TablesTest.player("nguoichoi140", 5000), TablesTest.player("nguoichoi8", 3000)).toString());
		Activity table = look(LoginTest.next(lobby, GameActivity.class));
		Stands.tap(table, table.findViewById(R.id.btnShowMsg));
		// the chat panel covers the table while it shows: its own controls take the taps
		View chat = settle(table).findViewById(R.id.relay_chat_new);
		// Only the chat panel's subtree is checked, but hit tests still run from the decor view,
		// so anything over the panel counts as covering it.
		look("chat", table.getWindow().getDecorView(), chat);
		Activity again = Login52FunTest.launch();
		Stands.tap(again, again.findViewById(R.id.btnReg));
		look(LoginTest.next(again, RegisterDT.class));
		assertEquals("[]", faults.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Lets the screen settle (pages scroll as they draw). */
	static Activity settle(Activity screen) {
		View root = screen.getWindow().getDecorView();
		// The bitmap matches the laid-out decor view; a root of zero width or height would make
		// createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Forty rounds of 20 ms give 800 ms of main-looper time, with a draw each round so
		// scrolling driven by drawing moves on.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			root.draw(canvas);
		}
		return screen;
	}

	/** Notes each control of the settled screen that is 0 px, off the screen or under another. */
	Activity look(Activity screen) {
		View root = settle(screen).getWindow().getDecorView();
		look(screen.getClass().getSimpleName(), root, root);
		return screen;
	}

	void look(String screen, View root, View view) {
		// Returning here skips the whole subtree of a hidden or fully transparent view, not just
		// the view itself.
		if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
			return;
		}
		if (view.hasOnClickListeners() || view instanceof EditText) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// Ids whose top byte is 0x7f belong to the app's package, so they have a readable
			// entry name; other ids fall back to the class name, and text views add their text.
			String name = screen + " " + (view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName())
					+ (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
			// Centre in window coordinates: a view at (100, 40) of 80 by 30 px is tapped at (140,
			// 55).
			int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
			View parent = (View) view.getParent();
			// A zero-size control counts only when its parent has a size, so a collapsed container
			// does not report each of its children.
			if (view.getWidth() == 0 || view.getHeight() == 0) {
				if (parent.getWidth() > 0 && parent.getHeight() > 0) {
					faults.add(name + " is 0 px");
				}
			} else if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) {
				// A control past the window edge is excused when any ancestor can scroll it into
				// view.
				if (!scrolls(view)) {
					faults.add(name + " is off the screen");
				}
			} else if (!reaches(touched(root, x, y), view)) {
				// touched may give null when nothing clickable is at the centre, and the message
				// then reads "under null".
				faults.add(name + " is under " + touched(root, x, y));
			}
		}
		// Recursion also enters controls, so controls nested inside other controls are checked
		// too.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				look(screen, root, ((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static boolean scrolls(View view) {
		for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
			// ViewPager is matched by simple name, so any class whose name contains it counts
			// without depending on that class.
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AdapterView || p.getClass().getSimpleName().contains("ViewPager")) {
				return true;
			}
		}
		return false;
	}

	/** The view that a tap at x, y goes to, as the window hands it on: the topmost clickable view there. */
	static View touched(View view, int x, int y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Bounds are half-open, so a point on the right or bottom edge misses; GONE and INVISIBLE
		// views both miss.
		if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			// Children are tried from last to first, taking child order as drawing order, and the
			// first hit wins.
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View t = touched(((ViewGroup) view).getChildAt(i), x, y);
				if (t != null) {
					return t;
				}
			}
		}
		// A view that is not clickable and has no clickable child under the point gives null, so
		// the search falls back to its siblings and then its parent.
		return view.isClickable() || view instanceof EditText ? view : null;
	}

	static boolean reaches(View touched, View control) {
		// A hit on the control or on any view inside it counts as reaching it.
		for (View v = touched; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v == control) {
				return true;
			}
		}
		return false;
	}
}

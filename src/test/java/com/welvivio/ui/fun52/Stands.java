package com.welvivio.ui.fun52;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cubeia.firebase.standin.GameServerStandIn;
import com.selnovel.facts.login.Login;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.welvivio.ui.dautruong.LoginDT;
import com.welvivio.ui.threeC.Home3C;
import com.welvivio.ui.threeCgold.Home;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.PortalServer;

/** Starts the stand-ins of stubs/ as a run of the app needs them, and waits on the app's main looper. */
public class Stands {
	/**
	 * There is one server for the whole JVM. The first start() creates it and every later start()
	 * reuses it.
	 */
	public static GameServerStandIn server;

	public static GameServerStandIn start() throws Exception {
		// Each start() works on a fresh copy of stubs/portal, so answers written by portal() in
		// one test never reach the next.
		File portal = Files.createTempDirectory("portal").toFile();
		copy(new File("stubs/portal"), portal);
		System.setProperty("portal.dir", portal.getPath());
		PortalServer.start();
		// The app keeps these in statics, which outlive a test. They go back to the fun52
		// defaults.
		LQ.devID = null;
		LQ.listGame.clear();
		LQ.gameApp = LQ.Game.fun52;
		LQ.languages = null;
		User.getInstance().resetData();
		if (server == null) {
			server = new GameServerStandIn(0);
		}
		CubeiaClient.PORT = server.getPort();
		return server;
	}

	/** Sets LQ.gameApp to the flavour (after start()) and returns its first screen, where the code's own chain begins. */
	public static Class<? extends Activity> flavour(String name) {
		// An unknown name throws IllegalArgumentException. Any value not listed below opens
		// Login52Fun.
		LQ.gameApp = LQ.Game.valueOf(name);
		switch (LQ.gameApp) {
		case dautruong:
			return LoginDT.class;
		case langquat:
			return Login.class;
		case c3:
		case c3kh:
		case c3lao:
			return Home3C.class;
		case c3gold:
			return Home.class;
		default:
			return Login52Fun.class;
		}
	}

	/** Writes the portal's answer to http://HOST/PATH (hostAndPath) for this test. */
	public static void portal(String hostAndPath, String body) throws IOException {
		// hostAndPath becomes a relative path. For example,
		// "services.card-club.example/Register.aspx" is written to
		// <portal.dir>/services.card-club.example/Register.aspx, replacing any earlier answer.
		File file = new File(System.getProperty("portal.dir"), hostAndPath);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes("UTF-8"));
	}

	private static void copy(File from, File to) throws IOException {
		// stubs/portal is relative to the working directory. When it is missing, listFiles gives
		// null and this throws NullPointerException.
		for (File f : from.listFiles()) {
			File t = new File(to, f.getName());
			if (f.isDirectory()) {
				t.mkdirs();
				copy(f, t);
			} else {
				Files.copy(f.toPath(), t.toPath());
			}
		}
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling comes before the check, so queued work runs at least once even for a
			// condition that is already true.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that turns true on the
			// last pass still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// The pause lets other threads, such as socket readers, post to the main looper.
			Thread.sleep(20);
		}
	}

	/** Taps the screen at the middle of the view, as a finger does: the window hands the touch to what it finds there. */
	public static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// For example, a 200×80 view at (100, 40) is tapped at (200, 80).
		tap(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}

	/** Taps the screen at x, y (window pixels). */
	public static void tap(Activity activity, float x, float y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
	}

	/** The texts that the screen (an activity or a dialog) shows. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow());
	}

	public static List<String> texts(Dialog dialog) {
		return dialog == null ? new ArrayList<String>() : texts(dialog.getWindow());
	}

	private static List<String> texts(Window window) {
		List<String> texts = new ArrayList<String>();
		collect(window.getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// INVISIBLE and GONE both stop here and hide the whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. The rest come in depth-first order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

/*
 * Starts the app from its manifest launcher and checks the first screen and the configuration it
 * loads. launch() asks the package manager for the launch intent, loads the named class by
 * reflection and builds it through the Robolectric lifecycle, so the tests follow whatever the
 * manifest declares. The other test classes use launch() as their way in.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gamebai52fun.xocdia.R;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PreTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Login52FunTest {

	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the returned activity
		// has already laid out its views.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void theLauncherShowsTheEmptyLoginForm() throws Exception {
		Stands.start();
		Activity activity = launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof LQ);
		assertTrue(activity instanceof Login52Fun);
		for (int id : new int[] { R.id.loginname, R.id.loginpass, R.id.btnlogin, R.id.btnReg, R.id.btnAutoLogin }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		assertEquals("", ((TextView) activity.findViewById(R.id.loginname)).getText().toString());
		// The title is read from the app's resources, so the check follows that string whatever
		// its language.
		assertTrue(Stands.texts(activity).contains(activity.getString(R.string.c3_home_dangnhap)));
	}

	@Test
	public void theStartLoadsTheConfigurationFromThePortal() throws Exception {
		Stands.start();
		launch();
		// All four values arrive from the portal asynchronously, so they are polled together
		// rather than asserted right after launch.
		Stands.waitFor("the configuration", () -> !LQ.listGame.isEmpty() && LQ.loadBalancer != null
				&& PreTables.pretables.containsKey(8006) && LQ.url_huongdan_doithuong.startsWith("http"));
		assertTrue(LQ.listGame.contains(8006));
		assertEquals("1900 5252", LQ.HOTLINE);
		// The channel for game 8006 points at the local address, where the game server that
		// Stands.start() set up listens on CubeiaClient.PORT.
		assertEquals("127.0.0.1", LQ.loadBalancer.getAvailableChannel(8006).get(0).ip);
		assertTrue(LQ.IAPi.card);
	}
}

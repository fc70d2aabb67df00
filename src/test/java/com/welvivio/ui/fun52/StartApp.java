package com.welvivio.ui.fun52;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selnovel.logic.LQ;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, with Robolectric as its host: the application of the manifest
 * (LQ), then its LAUNCHER activity, with the stand-ins of stubs/. Saves target/start.png and prints
 * the texts on the screen. Run: mvn test -Dtest=StartApp (not one of the tests). With -Dflavour=NAME
 * (a name of LQ.Game) it sets LQ.gameApp and starts that flavour's first screen instead, saving
 * target/start-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {

	@Test
	public void start() throws Exception {
		Stands.start();
		String flavour = System.getProperty("flavour");
		Application app = RuntimeEnvironment.getApplication();
		// This is the manifest's LAUNCHER activity. Without one, launch is null and the next line
		// throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		if (flavour != null) {
			// Stands.flavour must come after start(), which sets LQ.gameApp back to fun52.
			launcher = Stands.flavour(flavour);
			launch = new Intent(app, launcher);
		}
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// start() emptied listGame, so this waits for the app's own configuration load, for at
		// most ten seconds.
		Stands.waitFor("the configuration", () -> !LQ.listGame.isEmpty());
		View root = activity.getWindow().getDecorView();
		// The size comes from the @Config qualifiers (640×360 dp, landscape). createBitmap throws
		// if either side is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// target/ must already exist, as it does under mvn; otherwise FileOutputStream throws.
		File png = new File(flavour == null ? "target/start.png" : "target/start-" + flavour + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Application: " + app.getClass().getName() + ", flavour " + LQ.gameApp);
		System.out.println("Configuration: games " + LQ.listGame + ", hotline " + LQ.HOTLINE);
		System.out.println("Screen: " + activity.getClass().getName());
		for (String text : Stands.texts(activity)) {
			System.out.println("  " + text);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}
}

package com.alromex.paopaoyoo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alromex.paopaoyoo.ui.activity.login.LoginAct;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a free 127.0.0.1 port for each test, points the app's address
 * settings at it, gives the device a location, and drives the main looper while replies arrive.
 */
public abstract class AppTestSupport {

	/** The point the seed's tasks lie around. */
	public static final double LATITUDE = 39.9929, LONGITUDE = 116.3055;

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = startStandIn();
	}

	@After
	public void stopServer() {
		// runs ButterKnife's posted re-enable of clicks, else the next test's first click is dropped
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	public static StubServer startStandIn() throws Exception {
		StubServer server = new StubServer("stubs/stubserver/seed.json");
		server.start();
		System.setProperty("paopaoyoo.api", server.baseUrl() + "/app");
		System.setProperty("paopaoyoo.image", server.baseUrl() + "/popoyoo");
		System.setProperty("paopaoyoo.version", server.baseUrl() + "/app_version.json");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(LATITUDE);
		location.setLongitude(LONGITUDE);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		return server;
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for the activity that the given one starts next, and builds it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		final Intent[] intent = new Intent[1];
		final Application app = from.getApplication();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				intent[0] = shadowOf(app).getNextStartedActivity();
				return intent[0] != null;
			}
		});
		if (!type.getName().equals(intent[0].getComponent().getClassName())) {
			fail("started " + intent[0].getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent[0]).setup().get();
	}

	/** Logs in through the login screen, as a person would. */
	public static void login(String mobile, String password) throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		((TextView) login.findViewById(R.id.login_account_text)).setText(mobile);
		((TextView) login.findViewById(R.id.login_pwd_text)).setText(password);
		login.findViewById(R.id.login_login_btn).performClick();
		final LoginAct act = login;
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return act.isFinishing();
			}
		});
		shadowOf(login.getApplication()).clearNextStartedActivities();
	}

	/** The texts a person sees on the screen, one per line. */
	public static String screenText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				sb.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}

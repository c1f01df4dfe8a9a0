/*
 * Each test gets a fresh stub server seeded from one JSON file. Helpers act on screens as a user
 * would, then poll with waitUntil, which keeps running the main looper so that HTTP replies from
 * background threads and posted callbacks are delivered between checks. Activities are tracked
 * through lifecycle callbacks on the shared application, so teardown can first drain requests,
 * then destroy what is still open, and only then stop the server.
 */
package com.alromex.paopaoyoo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alromex.paopaoyoo.ui.activity.home.MainActivity;
import com.alromex.paopaoyoo.net.HttpManager;
import com.alromex.paopaoyoo.ui.activity.login.LoginAct;
import com.alromex.paopaoyoo.ui.view.pullToRefresh.PullToRefreshListView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a free 127.0.0.1 port for each test, points the app's address
 * settings at it, gives the device a location, and drives the main looper while replies arrive.
 */
public abstract class AppTestSupport {

	/** The point the seed's tasks lie around. */
	public static final double LATITUDE = 39.9929, LONGITUDE = 116.3055;

	protected StubServer server;

	/** The screens the test opened and that are not destroyed yet. */
	private final List<Activity> open = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		// Only creation and destruction matter here, to know which screens remain open.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity act, Bundle state) { open.add(act); }
			public void onActivityDestroyed(Activity act) { open.remove(act); }
			public void onActivityStarted(Activity act) {}
			public void onActivityResumed(Activity act) {}
			public void onActivityPaused(Activity act) {}
			public void onActivityStopped(Activity act) {}
			public void onActivitySaveInstanceState(Activity act, Bundle state) {}
		});
		server = startStandIn();
	}

	@After
	public void stopServer() throws Exception {
		// lets the requests still running end here and delivers their replies (and ButterKnife's
		// posted re-enable of clicks), else they reach the next test through the shared main looper
		final ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpManager.getClient().getThreadPool();
		waitUntil(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
		// destroys the screens still open, so that their timers (the nearby banner's) stop posting
		for (Activity act : new ArrayList<>(open)) {
			new Instrumentation().callActivityOnDestroy(act);
		}
		// Stopped last, after pending requests have ended.
		server.stop();
	}

	public static StubServer startStandIn() throws Exception {
		StubServer server = new StubServer("stubs/stubserver/seed.json");
		server.start();
		System.setProperty("paopaoyoo.api", server.baseUrl() + "/app");
		System.setProperty("paopaoyoo.image", server.baseUrl() + "/popoyoo");
		System.setProperty("paopaoyoo.version", server.baseUrl() + "/app_version.json");
		Application app = RuntimeEnvironment.getApplication();
		// Grants both location permissions and gives GPS a last known fix at the test point,
		// stamped with the current time.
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
		// The deadline is checked only after each try, so a condition already true passes even
		// when late.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs what was posted to the main looper before each check, so replies delivered
			// there are counted.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached");
			}
			// The pause gives background request threads time to finish.
			Thread.sleep(20);
		}
	}

	/** Waits for the intent of the activity that the given one starts next. */
	public static Intent started(Activity from) throws Exception {
		final Intent[] intent = new Intent[1];
		final Application app = from.getApplication();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so each call consumes one;
				// the array carries it out of the anonymous class.
				intent[0] = shadowOf(app).getNextStartedActivity();
				return intent[0] != null;
			}
		});
		return intent[0];
	}

	/** Waits for the activity that the given one starts next, and builds it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = started(from);
		// A different screen fails the test, naming the class that was started.
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		// setup takes the activity through create, start, resume and visible, like a launch.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in through the login screen, as a person would. */
	public static void login(String mobile, String password) throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		type(login, R.id.login_account_text, mobile);
		type(login, R.id.login_pwd_text, password);
		login.findViewById(R.id.login_login_btn).performClick();
		final LoginAct act = login;
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Login is done once the screen finishes.
				return act.isFinishing();
			}
		});
		// Drops intents the login started, so the next started or next call sees only what the
		// test itself triggers.
		shadowOf(login.getApplication()).clearNextStartedActivities();
	}

	/** Logs in, opens the home screen's personal tab and waits until the profile is shown. */
	public static MainActivity personalTab(String mobile) throws Exception {
		// Every account here is logged in with the password 123456.
		login(mobile, "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_personal_tab).performClick();
		// Null text means the nickname just has to be non-empty.
		waitUntil(textIs(main, R.id.user_nickname, null));
		return main;
	}

	/** Clicks, then lets the main looper run (ButterKnife re-enables clicks there). */
	public static void click(View view) {
		view.performClick();
		// Idling runs what the click posted, so a second click right after is not swallowed.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity act, int id) {
		click(act.findViewById(id));
	}

	public static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	public static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** The view's text equals the given one (or, for null, is not empty). */
	public static Callable<Boolean> textIs(Activity act, int id, String text) {
		return () -> {
			CharSequence now = ((TextView) act.findViewById(id)).getText();
			// contentEquals compares characters only, so spans in the shown text do not matter.
			return text == null ? now.length() > 0 : text.contentEquals(now);
		};
	}

	/** Waits until the latest toast says the given text. */
	public static void waitToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The list inside the pull-to-refresh list with the given id. */
	public static ListView list(Activity act, int id) {
		return ((PullToRefreshListView) act.findViewById(id)).getRefreshableView();
	}

	/** Waits until the pull-to-refresh list holds the given number of rows, and gives its inner list. */
	public static ListView rows(Activity act, int id, int rows) throws Exception {
		ListView list = list(act, id);
		// The adapter count includes header and footer views; e.g. 3 rows with one header and one
		// footer means a count of 5.
		waitUntil(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() == rows + list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	/** Waits like rows(), and gives the texts of the rows, each ended by "|\n". */
	public static String rowTexts(Activity act, int id, int rows) throws Exception {
		ListView list = rows(act, id, rows);
		StringBuilder sb = new StringBuilder();
		// Starts after the headers; getView with no convertView builds each row fresh from the
		// adapter.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows; i++) {
			sb.append(screenText(list.getAdapter().getView(i, null, list))).append("|\n");
		}
		return sb.toString();
	}

	/** A finger moving over the list from one height to another (pull down or pull up). */
	public static void drag(PullToRefreshListView pull, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// Ten evenly spaced moves 10 ms apart, then up at 120 ms; e.g. from 100 to 600 the moves
		// fall at 150, 200, ..., 600.
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** The view showing the given text; of several, the one added last (the newest menu). */
	public static View withText(View view, String text) {
		View found = null;
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			found = view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = withText(((ViewGroup) view).getChildAt(i), text);
				// Later matches replace earlier ones, so the last in depth-first order wins.
				found = v != null ? v : found;
			}
		}
		return found;
	}

	/** What the stand-in answers for a GET of the path, e.g. "/app/app/getUser?userId=4". */
	public String get(String path) throws Exception {
		// The path is appended to the base URL as is, query string included.
		try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Posts the form to the stand-in's /app/app/<name>, checks it answers success, and gives the answer. */
	public JSONObject post(String name, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/app/app/" + name).openConnection();
		// Enabling output makes HttpURLConnection send a POST with the form as body.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The answer itself is the failure message if it lacks "success".
			assertTrue(answer, answer.contains("\"success\""));
			return JSON.parseObject(answer);
		}
	}

	/** The texts a person sees on the screen, one per line. */
	public static String screenText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Invisible and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Empty texts add no line.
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

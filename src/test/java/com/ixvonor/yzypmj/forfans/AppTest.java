/*
 * Base of the Robolectric tests, with helpers that drive screens as a user does and reach the
 * in-process server directly. Each helper that can start network work ends in settle, so asserts
 * made after open, click or offline see delivered answers. Accounts are made through the server's
 * own register and login paths. loginAs then stores the user on the device, so screens opened
 * later start logged in.
 */
package com.ixvonor.yzypmj.forfans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import forfans.server.ForFansServer;

/**
 * Base of the job tests: one server per test JVM, started before Config is first read, and the
 * few steps every test takes as a user does (open a screen, click, wait for the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static {
		// A static initializer runs once per class loader, when the first subclass is loaded, so
		// every test in the JVM shares this one server and its data.
		ForFansServer.start();
	}

	/** Calls a path of the server (the app's API or its back-office paths) and returns the body. */
	protected static JsonObject server(String path, String... nameValues) {
		// nameValues alternate name, value, name, value. The body is parsed as a JSON object, so a
		// path whose answer is not an object fails here.
		return new Gson().fromJson(ForFansServer.call(path, nameValues), JsonObject.class);
	}

	/** Opens a screen as its callers do, with these extras (may be null). */
	protected static <T extends Activity> T open(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup() takes the activity through create, start, resume and visible before the first
		// settle.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Runs the main looper until the requests in flight have been answered and delivered: Volley
	 * answers on its own threads and posts to the main looper, so the looper must stay quiet a while.
	 */
	protected static void settle() {
		// Returns after 16 idle checks in a row, 25 ms apart (about 400 ms of quiet), or after 8 s
		// at the latest. Any pending task resets the count to zero.
		long end = System.currentTimeMillis() + 8000;
		int quiet = 0;
		while (quiet < 16 && System.currentTimeMillis() < end) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				quiet++;
			} else {
				shadowOf(Looper.getMainLooper()).idle();
				quiet = 0;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, without further settling.
				return;
			}
		}
	}

	/** Clicks a view the way a user does, then waits for what it started. */
	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/**
	 * Takes a step with the network down, as when the phone has no connection: every request goes
	 * to a proxy on a closed port and fails; waits for the answers before the network comes back.
	 */
	protected static void offline(Runnable step) {
		// The default ProxySelector is JVM-wide, so the previous one is restored in finally even
		// if the step throws.
		ProxySelector was = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			step.run();
			// Settling inside the try lets the failed answers be delivered while the network is
			// still down.
			settle();
		} finally {
			ProxySelector.setDefault(was);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Registers a new phone account on the server as the register screen does (password 123456). */
	protected static String newAccount() {
		// An eleven-digit number: 139 followed by 10000000 to 99999999.
		String phone = "139" + (10000000 + new Random().nextInt(90000000));
		server("RegisterLog/sendVerify", "account", phone, "type", "activate");
		server("RegisterLog/register", "account", phone, "password", "123456", "re_password", "123456",
				"verify", ForFansServer.verifyCode(phone), "account_type", "1");
		return phone;
	}

	/** A new account, logged in as the login screen does; returns its m_id. */
	protected static String newFan() {
		return loginAs(newAccount(), "123456").getM_id();
	}

	/** Logs in through the server as the login screen does, and stores the user as it does. */
	protected static UserInfo loginAs(String account, String password) {
		// The raw body is parsed straight into UserInfo, so its fields carry the server's names,
		// such as m_id.
		String body = ForFansServer.call("RegisterLog/login", "account", account, "password", password);
		UserInfo user = new Gson().fromJson(body, UserInfo.class);
		UserInfoManger.updateUesrInfo(user);
		UserInfoManger.setIsLogin(RuntimeEnvironment.getApplication(), true);
		return user;
	}
}

/*
 * Runs the app for a person to look at rather than to assert. It logs in the seed publisher, opens
 * the tab host and walks its five tabs, printing the visible texts and saving a PNG per scroll
 * page. Each tab's screen is started by hand through the LocalActivityManager, swapped into
 * tabcontent and settled before capture. Native graphics mode and fixed screen qualifiers make the
 * screenshots real renders at one size.
 */
package com.ixvonor.yzypmj.forfans;

import static org.robolectric.Shadows.shadowOf;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, not a test (the default test run leaves it out):
 * {@code mvn -B -q test -Dtest=StartProgram}. The server starts with its seed data (AppTest),
 * the seed account logs in, TabHostActivity opens, and each of its five tabs is shown as a user
 * picks it: the texts on screen are printed and a screenshot goes to target/screens/.
 * <p>
 * Robolectric's TabHost only records the tabs, so the start does the host's part: it starts the
 * picked tab's screen through the TabActivity's LocalActivityManager and puts its window where the
 * tab content goes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = StartProgram.NoSandboxActivities.class)
public class StartProgram extends AppTest {

	@Test
	public void start() throws Exception {
		loginAs("13800000001", "123456");
		TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		ViewGroup content = (ViewGroup) host.findViewById(android.R.id.tabcontent);
		// The order of the tab buttons sets the number prefix of each screenshot, 1 to 5.
		int[] tabs = { R.id.tab_rb_index, R.id.tab_rb_action, R.id.tab_rb_fabu, R.id.tab_rb_cart, R.id.tab_rb_me };
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int i = 0; i < tabs.length; i++) {
			host.findViewById(tabs[i]).performClick();
			TabHost tabHost = host.getTabHost();
			// The shadowed tab spec keeps the intent its tab was declared with. That intent names
			// the screen to start.
			Intent intent = Shadow.<ShadowTabHost.ShadowTabSpec> extract(shadowOf(tabHost).getCurrentTabSpec())
					.getContentAsIntent();
			// Starting under the tab's tag returns a window whose decor view becomes the tab
			// content.
			View tab = host.getLocalActivityManager().startActivity(tabHost.getCurrentTabTag(), intent).getDecorView();
			// Clearing first keeps only the current tab in the content frame.
			content.removeAllViews();
			content.addView(tab, new ViewGroup.LayoutParams(-1, -1));
			settle();

			View screen = host.getWindow().getDecorView();
			// The name is the position plus the simple class name, e.g. 1-IndexActivity when the
			// first tab starts that class.
			String name = (i + 1) + "-" + intent.getComponent().getClassName().replaceAll(".*\\.", "");
			System.out.println("== tab " + name);
			printTexts(screen);
			shoot(screen, new File(dir, name + ".png"));
			ScrollView scroll = firstScrollView(tab);
			// Scrolls one viewport height per page while more lies below. Pages start at 2 because
			// the unscrolled screen is page 1.
			for (int page = 2; scroll != null && scroll.canScrollVertically(1); page++) { // the rest, as a user scrolls
				scroll.scrollBy(0, scroll.getHeight());
				settle();
				System.out.println("-- page " + page);
				printTexts(screen);
				shoot(screen, new File(dir, name + "-" + page + ".png"));
			}
		}
		System.out.println("screenshots in " + dir.getAbsolutePath());
	}

	private static void shoot(View screen, File file) throws Exception {
		// The bitmap has the decor view's laid-out size, which follows from the 360x640 dp xxhdpi
		// qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static ScrollView firstScrollView(View view) {
		// Depth-first, with children in order. Returns the first ScrollView met, or null for any
		// leaf that is not one.
		if (view instanceof ScrollView || !(view instanceof ViewGroup)) {
			return view instanceof ScrollView ? (ScrollView) view : null;
		}
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			ScrollView found = firstScrollView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Prints the text of each TextView the user can see. */
	private static void printTexts(View view) {
		// A view that is not shown, or is fully clipped, ends the walk for its whole subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** No activity here runs in the SDK sandbox (Robolectric has no answer for it on SDK 35). */
	@Implements(SdkSandboxActivityAuthority.class)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false makes every intent count as an ordinary activity intent.
			return false;
		}
	}
}

/*
 * Gives the cart, order and after-sale tests two kinds of shared steps. Server steps call the
 * server directly and read ids back from its JSON replies: a member with an address, a filled
 * cart, an order moved through payment, shipping and receipt, and records looked up in
 * admin/state. Screen steps click views, read texts, answer dialogs, lay out lists and pass
 * activities their results under Robolectric. Each screen step ends with settle(), so a test can
 * assert on the outcome right after the call returns.
 */
package com.ixvonor.yzypmj.forfans.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvonor.yzypmj.forfans.AppTest;
import com.ixvonor.yzypmj.forfans.R;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import forfans.server.ForFansServer;

/**
 * Steps the cart, order and after-sale job tests share: a new account, orders moved along on the
 * server, and the dialogs, list rows and results of the screens as a user meets them.
 */
public abstract class ShopJobsBase extends AppTest {

	/** A new member with the address 张三, 朝阳区. */
	protected static String buyer() {
		String mId = newFan();
		// The address is added straight away, so order() always finds one at index 0 of the
		// member's address list.
		addAddress(mId, "张三", "朝阳区");
		return mId;
	}

	protected static void addAddress(String mId, String consignee, String county) {
		// Mobile, province, city and street are fixed; only the consignee and county vary, so
		// tests tell two addresses apart by those two values.
		server("Address/addAddress", "m_id", mId, "consignee", consignee, "mobile", "13911112222", "province", "北京市",
				"city", "北京市", "county", county, "address", "幸福路1号");
	}

	protected static JsonArray list(String path, String... nameValues) {
		// Unlike server(), this expects the reply to be a top-level JSON array; an object reply
		// makes getAsJsonArray throw IllegalStateException.
		return JsonParser.parseString(ForFansServer.call(path, nameValues)).getAsJsonArray();
	}

	protected static JsonArray cart(String mId) {
		// Only page 1 of the cart is fetched, so order() orders just the rows on that page.
		return list("Cart/cartList", "m_id", mId, "p", "1");
	}

	/** Puts number of goods (its product at index product) into the member's cart on the server. */
	protected static void addCart(String mId, String goodsId, int product, int number) {
		// product indexes the goods' product_list, for example 0 for the first variant; an index
		// past its end throws IndexOutOfBoundsException.
		JsonObject g = server("Goods/goodsInfo", "goods_id", goodsId);
		server("Cart/addCart", "m_id", mId, "goods_id", goodsId, "number", "" + number, "product_id",
				g.getAsJsonArray("product_list").get(product).getAsJsonObject().get("product_id").getAsString());
	}

	/** Orders the whole cart on the server and moves it on to status (1 paid, 2 shipped, 3 received). */
	protected static String order(String mId, int status) {
		// Builds goods_json by hand: the first cart row is preceded by '[' and every later row by
		// ','; the closing ']' is added in the addOrder call. Rows A and B give [A,B]; an empty
		// cart gives just ].
		StringBuilder json = new StringBuilder();
		for (JsonElement c : cart(mId)) {
			json.append(json.length() == 0 ? "[" : ",").append(c.toString());
		}
		// The order goes to the first address the server lists for the member.
		String addressId = list("Address/addressList", "m_id", mId).get(0).getAsJsonObject().get("address_id")
				.getAsString();
		String id = server("Order/addOrder", "m_id", mId, "goods_json", json + "]", "pay_type", "0", "remark", "",
				"address_id", addressId, "use_score", "0", "exchange_money", "0").get("order_id").getAsString();
		// The steps add up: status 2 pays and then ships, and status 3 also accepts. A status of 0
		// or less leaves the order unpaid, and any value above 3 acts like 3.
		if (status >= 1) {
			server("Order/payStatus", "order_id", id, "m_id", mId, "pay_status", "1", "pay_type", "2");
		}
		if (status >= 2) {
			server("admin/shipOrder", "order_id", id);
		}
		if (status >= 3) {
			server("Order/acceptOrder", "order_id", id, "m_id", mId);
		}
		return id;
	}

	/** The newest of the server's records in list kind (of admin/state) whose key is id. */
	protected static JsonObject record(String kind, String key, String id) {
		JsonObject r = null;
		// The whole list is scanned and the last match is kept, so a later entry with the same id
		// wins over an earlier one. The result stays null when nothing matches, and an entry
		// lacking key throws NullPointerException.
		for (JsonElement e : server("admin/state").getAsJsonArray(kind)) {
			r = e.getAsJsonObject().get(key).getAsString().equals(id) ? e.getAsJsonObject() : r;
		}
		return r;
	}

	protected static JsonObject order(String orderId) {
		return record("orders", "order_id", orderId);
	}

	/** The values of these keys, joined by spaces. */
	protected static String values(JsonElement o, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			// Keys are read in the order given; a key missing from the object makes get return
			// null, and the chain throws NullPointerException.
			sb.append(sb.length() == 0 ? "" : " ").append(o.getAsJsonObject().get(k).getAsString());
		}
		return sb.toString();
	}

	/** The texts of these views, joined by spaces. */
	protected static String texts(View root, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() == 0 ? "" : " ").append(text(root, id));
		}
		return sb.toString();
	}

	protected static String text(Activity a, int id) {
		// A one-id call to texts, so the result is just that view's text with no separator.
		return texts(a, id);
	}

	protected static String texts(Activity a, int... ids) {
		// Searching from the decor view reaches every view in the window, not only the content
		// area.
		return texts(a.getWindow().getDecorView(), ids);
	}

	protected static Dialog dialog() {
		// This is the dialog Robolectric recorded last, so a test must trigger the dialog it means
		// before reading it.
		return ShadowDialog.getLatestDialog();
	}

	/** The title, or else the message, of the latest dialog. */
	protected static String dialogText() {
		TextView title = (TextView) dialog().findViewById(R.id.frame_nd_title);
		// Expects the dialog to use the layout with frame_nd ids. A title that is not VISIBLE
		// means the dialog carries only a message, and the message is read instead.
		return title.getVisibility() == View.VISIBLE ? title.getText().toString()
				: text(dialog().getWindow().getDecorView(), R.id.frame_nd_message);
	}

	/** Taps the latest dialog's confirm button. */
	protected static void confirm() {
		tap(dialog().getWindow().getDecorView(), R.id.frame_nd_confirm);
	}

	protected static void tap(View root, int id) {
		root.findViewById(id).performClick();
		// settle() runs the work the click posted before the caller asserts.
		settle();
	}

	/** Row i of a list as it is drawn. */
	protected static View row(AbsListView list, int i) {
		// An adapter view creates rows only when laid out, so the list is measured at a phone
		// width of 1080 with height capped at 1920. Rows that do not fit are never created, and
		// getChildAt then returns null. i is a child index, which matches the adapter position
		// only while the list is scrolled to the top.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		return list.getChildAt(i);
	}

	/** Opens the screen the activity started last, as the system does, its window focused. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = nextStarted(from);
		// Fails the test when the last started intent targets any other screen, before a wrong
		// activity could be built.
		Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		// windowFocusChanged(true) after setup() serves screens that act only once their window
		// gains focus.
		T a = (T) Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
		settle();
		return a;
	}

	/** Hands a closed screen's result back to the screen that started it for a result. */
	protected static void result(Activity caller, Activity callee) {
		// The callee's own starting intent is passed back, so Robolectric can match the result to
		// the startActivityForResult call that opened it.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		settle();
	}

	/**
	 * Answers the 拍照/相册 dialog with 相册 and delivers the picture as the system would: an image
	 * written where the crop params' Uri points, then the gallery's result.
	 */
	protected static void pickPhoto(Activity a) throws IOException {
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the second entry of the choice list, 相册; the positive button then confirms it.
		shadowOf(choice).clickOnItem(1);
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent pick = nextStarted(a);
		// A 40 by 40 JPEG at quality 90 is written to the path of the Uri the screen put in
		// EXTRA_OUTPUT. The file exists before the result arrives.
		FileOutputStream file = new FileOutputStream(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		// The result carries an empty intent, so the screen has to take the picture from the file
		// rather than from the result's data.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
		settle();
	}

	protected static Bundle extras(String... nameValues) {
		Bundle b = new Bundle();
		// Reads name/value pairs; a trailing name with no value is dropped, because the loop needs
		// i + 1 to be in range.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			b.putString(nameValues[i], nameValues[i + 1]);
		}
		return b;
	}
}

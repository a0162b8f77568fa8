/*
 * Plain billing stand-in for the WeChat Pay wrapper (com.toocms.frame.wxpay), which the build does
 * not have and which could not reach WeChat here. No money moves: pay() answers the way WeChat's
 * result screen does, with the "ACTION_WX_PAY" broadcast and its int extra "errorCode", on the main
 * thread. It answers UNPAID (-1) unless a test has called setAnswerPaid(true), the only way to make
 * it answer paid (0).
 */
package com.toocms.frame.wxpay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WeChatPay {
	private static volatile boolean sAnswerPaid;
	private final Context context;

	/**
	 * The merchant's keys would sign the order; nothing is signed here.
	 */
	public WeChatPay(Context context, String appId, String mchId, String apiKey) {
		this.context = context;
	}

	/**
	 * For tests only: whether payments answer paid from now on (default false: unpaid).
	 */
	public static void setAnswerPaid(boolean paid) {
		sAnswerPaid = paid;
	}

	/**
	 * Starts the payment; the outcome follows as the ACTION_WX_PAY broadcast.
	 *
	 * @param body     what is paid for
	 * @param totalFee the amount in yuan
	 * @param attach   extra data for the merchant (the screens pass null)
	 */
	public void pay(String body, String totalFee, String attach) {
		final int errorCode = sAnswerPaid ? 0 : -1;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(new Intent("ACTION_WX_PAY").setPackage(context.getPackageName()).putExtra("errorCode", errorCode));
			}
		});
	}
}

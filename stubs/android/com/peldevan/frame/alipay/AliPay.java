/*
 * Plain billing stand-in for the Alipay payment wrapper (com.peldevan.frame.alipay), which the
 * build does not have and which could not reach Alipay here. No money moves: pay() answers UNPAID
 * (onFailure) on the main thread, unless a test has called setAnswerPaid(true), the only way to
 * make it answer paid (onComplete).
 */
package com.peldevan.frame.alipay;

import android.os.Handler;
import android.os.Looper;

public class AliPay {
	private static volatile boolean sAnswerPaid;
	private final AliPayCallBack callBack;

	/**
	 * Hears how an Alipay payment ended.
	 */
	public interface AliPayCallBack {
		void onComplete();

		void onFailure();

		/** the payment is still being confirmed */
		void onProcessing();
	}

	/**
	 * @param subject    what is paid for
	 * @param body       its description
	 * @param price      the amount in yuan
	 * @param outTradeNo the merchant's order number (the screens pass null)
	 * @param callBack   hears the outcome
	 */
	public AliPay(String subject, String body, String price, String outTradeNo, AliPayCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * For tests only: whether payments answer paid from now on (default false: unpaid).
	 */
	public static void setAnswerPaid(boolean paid) {
		sAnswerPaid = paid;
	}

	/**
	 * Starts the payment; the outcome follows on the main thread.
	 */
	public void pay() {
		final boolean paid = sAnswerPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid)
					callBack.onComplete();
				else
					callBack.onFailure();
			}
		});
	}
}

/*
 * Builds a bottom-sheet share dialog with one tile per platform and a dismiss button, and every
 * tile and the button are routed to onClick. The constructor initialises ShareSDK, stores the
 * title, text and image URL, and inflates the sheet, while shareShow only displays it. A tile
 * click passes that platform's name and the stored values to showShare, which configures a
 * OnekeyShare and shows it. The sheet is then closed.
 */
package com.ixvonor.yzypmj.forfans.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.ToastUtils;
import com.peldevan.android.frame.view.dialog.FormBotomForAllViewDialogBuilder;
import com.ixvonor.yzypmj.forfans.R;


public class ShareUtil implements View.OnClickListener {
	FormBotomForAllViewDialogBuilder builder;
	private Context mContext;
	private View shareView;
	private LinearLayout ly_weibo;
	private LinearLayout ly_weixin;
	private LinearLayout ly_qq;
	private LinearLayout ly_pengyouquan;
	private Button btn_dismiss;
	private String imageURL;
	/**
	 * Defaults to an empty string so the share text is never null when the caller passes none;
	 * title has no default and stays null in that case.
	 */
	private String customText = "";
	private String title;

	public ShareUtil(Context mContext, String title, String customText,
			String imageURL) {
		this.mContext = mContext;
		ShareSDK.initSDK(mContext);
		// An empty text or title leaves the field at its default rather than storing the given
		// value.
		if (!StringUtils.isEmpty(customText)) {
			this.customText = customText;
		}
		if (!StringUtils.isEmpty(title)) {
			this.title = title;
		}
		// The image URL is stored as given, with no emptiness check.
		this.imageURL = imageURL;
		init();
	}

	private void init() {
		shareView = LayoutInflater.from(mContext).inflate(
				R.layout.window_share_layout, null);
		ly_weibo = shareView
				.findViewById(R.id.share_linerly_weibo);
		ly_weixin = shareView
				.findViewById(R.id.share_linerly_weixin);
		ly_pengyouquan = shareView
				.findViewById(R.id.share_linerly_pengyouquan);
		ly_qq = shareView.findViewById(R.id.share_linerly_qq);
		btn_dismiss = shareView
				.findViewById(R.id.share_btn_dissmis);
		builder = new FormBotomForAllViewDialogBuilder(mContext);
		// The inflated view becomes the dialog's content, so the sheet shows the four tiles and
		// the dismiss button wired below.
		builder.setFB_AddCustomView(shareView);
		btn_dismiss.setOnClickListener(this);
		ly_weibo.setOnClickListener(this);
		ly_weixin.setOnClickListener(this);
		ly_pengyouquan.setOnClickListener(this);
		ly_qq.setOnClickListener(this);
	}

	public void shareShow() {
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_linerly_weibo:
			ToastUtils.showShort(mContext, "微博");
			showShare(false, true, SinaWeibo.NAME, imageURL, customText, title,
					"http://www.app-share.example/");
			break;
		case R.id.share_linerly_weixin:
			ToastUtils.showShort(mContext, "微信");
			showShare(false, true, Wechat.NAME, imageURL, customText, title,
					"http://www.app-share.example/");
			break;

		case R.id.share_linerly_qq:
			showShare(false, true, QQ.NAME, imageURL, customText, title,
					"http://www.app-share.example/");
			break;

		case R.id.share_btn_dissmis:
			builder.dismiss();
			break;

		case R.id.share_linerly_pengyouquan:
			ToastUtils.showShort(mContext, "朋友圈");
			showShare(false, true, WechatMoments.NAME, imageURL, customText,
					title, "http://www.app-share.example/");
			break;
		}
		// This runs after every branch, so any tap, whether on a tile or on dismiss, closes the
		// sheet.
		builder.dismiss();

	}

	private void showShare(boolean silent, boolean captureView,
			String platform, String photoPath, String customText,
			String shareTitle, String shareUrl) {
		OnekeyShare oks = new OnekeyShare();
		oks.setShareFromQQAuthSupport(false);

		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);
		oks.setText(customText);
		oks.setUrl(shareUrl);

		// Each call in onClick passes true here, so the stored image URL is always attached.
		if (captureView) {
			oks.setImageUrl(photoPath);
		}
		oks.setSilent(silent);
		oks.setTheme(OnekeyShareTheme.SKYBLUE);
		// A null platform would skip setPlatform; every call in onClick passes a platform name.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setDialogMode();


		oks.disableSSOWhenAuthorize();
		oks.show(mContext);
	}
}

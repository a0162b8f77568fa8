/*
 * Registration form for one activity, read from the "actionInfo" extra. initData preselects the
 * first cost option and builds one input entry per collected field key, and add/reduce buttons
 * change a count that stays at least 1. Applying requires a login and then calls isJoin with
 * request code 5. Its success response checks the fields and serialises them to JSON. It then
 * opens the order confirmation page for paid activities, or calls joinActivity with code 1 for
 * free ones, whose success closes this page and the details page. Failures show the server
 * message.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peldevan.android.frame.utils.AppManager;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionBaoMingFenLeiAdapter;
import com.ixvonor.yzypmj.forfans.adapter.ActionBaomingXXCJAdaper;
import com.ixvonor.yzypmj.forfans.domian.ActionCiJiXinXiInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionOrderInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionXXCJ;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名信息填写
 */
public class ActionBaoMingActivity extends BaseActivity {
	private ActionInfo ainfo;
	private TextView tvBuyNum;
	/**
	 * Starts at 1; the reduce button leaves it at 1.
	 */
	private int buyNum = 1;
	private ListViewForScrollView listView;
	private GridViewForScrolview gv_fenlei;
	private TextView tv_action_name;
	private TextView tv_yi_xuan;
	private TextView tv_price;
	private TextView tv_mianfei;
	private LinearLayout ll_canshu;
	private ActionBaomingXXCJAdaper xxcjAdaper;
	private ActionBaoMingFenLeiAdapter fenLeiAdapter;
	/**
	 * One entry per collected field key; their values are checked by hasNull and sent as JSON.
	 */
	private List<ActionXXCJ> list;
	/**
	 * Cost options; null or empty means a free activity.
	 */
	private List<ActionFeiYongCanSuInfo> mList;
	private List<ActionCiJiXinXiInfo> mData;

	@Override
	protected int getLayoutId() {
		return R.layout.action_apply_layout;
	}

	@Override
	protected void initViews() {
		tvBuyNum = getView(R.id.action_baoming_num);
		listView = this.getView(R.id.action_baoming_listview);
		gv_fenlei = this.getView(R.id.gv_add_feilei);
		tv_action_name = this.getView(R.id.tv_action_name);
		tv_yi_xuan = this.getView(R.id.tv_yi_xuan);
		tv_price = this.getView(R.id.tv_price);
		tv_mianfei = this.getView(R.id.tv_mianfei);
		ll_canshu = this.getView(R.id.ll_action_cashu);
	}

	@Override
	protected void initData() {
	  // The starting intent must carry an ActionInfo under "actionInfo".
	  ainfo = (ActionInfo) getIntent().getExtras().getSerializable("actionInfo");
		tv_action_name.setText(ainfo.getAct_title());
		mList = ainfo.getCost_parameters();

		// The first option is marked selected so getSelectedFeiYong finds one before any tap. With
		// no options, the free label shows and the cost section is hidden.
		if (mList != null && mList.size() > 0) {
			ActionFeiYongCanSuInfo canSuInfo = mList.get(0);
			canSuInfo.setSelect(true);
			tv_yi_xuan.setText("已选: " + canSuInfo.getCost_name()
					+ canSuInfo.getPrice());
			tv_price.setText(canSuInfo.getPrice());
			fenLeiAdapter = new ActionBaoMingFenLeiAdapter(this, mList,
					R.layout.action_baoming_fenlei_item,this);
			gv_fenlei.setAdapter(fenLeiAdapter);
		} else {
			tv_mianfei.setVisibility(View.VISIBLE);
			ll_canshu.setVisibility(View.GONE);
		}

		list = new ArrayList<ActionXXCJ>();
		mData = ainfo.getAcq_parameters();
		if (mData != null && mData.size() > 0) {
			for (int i = 0; i < mData.size(); i++) {
				list.add(new ActionXXCJ(mData.get(i).getKey()));
			}
			xxcjAdaper = new ActionBaomingXXCJAdaper(this, list,
					R.layout.action_listitem_baoming_fjxx, this);
			listView.setAdapter(xxcjAdaper);
		}
	}

	/**
	 * Called from adapterInfotoActiity when the cost adapter reports a choice; the shown text
	 * joins name and price with no separator.
	 */
	public void setYiXuan(String type, String price) {

		tv_yi_xuan.setText("已选: " + type + price);
		tv_price.setText(price);
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;

		case R.id.action_baoming_add:
			buyNum++;
			tvBuyNum.setText(buyNum + "");
			break;
		case R.id.action_baoming_reduce:
			if (buyNum == 1) {
			} else {
				buyNum--;
				tvBuyNum.setText(buyNum + "");
			}
			break;
		case R.id.action_btn_apply:
			if (!UserInfoManger.isLogin(this)) {
				startActivity(LoginActivity.class, null);
				break;
			}
			// Only the join check is sent here, as code 5; the form is validated once its success
			// response arrives.
			Activity activity = new Activity(mContext);
			activity.addParameter("m_id", UserInfoManger.getM_id())
					.addParameter("act_id", ainfo.getAct_id());
			this.showLoadingDialog();
			activity.isJoin(this, 5);
			break;
		}
	}

	/**
	 * Returns the first option flagged as selected, or null when none is.
	 */
	private ActionFeiYongCanSuInfo getSelectedFeiYong() {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isSelect()) {
				return mList.get(i);
			}
		}
		return null;
	}

	/**
	 * A value that is blank after trimming, such as "  ", counts as empty; each value must be
	 * non-null for trim.
	 */
	private boolean hasNull() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getValue().trim().equals("")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void adapterInfotoActiity(Object data) {
		ActionFeiYongCanSuInfo canSuInfo = (ActionFeiYongCanSuInfo) data;
		this.setYiXuan(canSuInfo.getCost_name(), canSuInfo.getPrice());
		super.adapterInfotoActiity(data);
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Code 5 answers the isJoin check; code 1 answers joinActivity.
		switch (what) {
		case 1:
			ResultMessage message = (ResultMessage) info;
			showToast(message.getMessage());
			// The details page is closed together with this one.
			AppManager.getInstance().killActivity(ActionDetailsActivity.class);
			finish();
			break;
		case 5:
			ActionOrderInfo orderInfo = new ActionOrderInfo();
			// This return also skips the super call at the end.
			if (this.hasNull()) {
				showToast("附加信息没有填完");
				return;
			}
			Gson gson = new Gson();
			String infoJson = gson.toJson(list);
			Log.i("result", "info===" + infoJson);
			orderInfo.setInfo(infoJson);
			if (mList != null && mList.size() > 0) {
				orderInfo.setAct_id(ainfo.getAct_id());
				ActionFeiYongCanSuInfo canSuInfo = this.getSelectedFeiYong();
				orderInfo.setCost_name(canSuInfo.getCost_name());
				orderInfo.setPrice(canSuInfo.getPrice());
				// 活动信息
				orderInfo.setAct_picture(ainfo.getPic());
				orderInfo.setAct_title(ainfo.getAct_title());
				orderInfo.setNumber(buyNum + "");
				// Total equals price times count: "12.5" with a count of 3 gives 37.5, sent as
				// "37.5". The price must parse as a double.
				orderInfo.setAll_price((Double.parseDouble(canSuInfo.getPrice()) * buyNum)
						+ "");
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderInfo", orderInfo);
				this.startActivity(ActionOrderConfirmActivity.class, bundle);
			} else {
				// 免费活动直接报名
				Activity activity = new Activity(mContext);
				activity.addParameter("act_id", ainfo.getAct_id())
						.addParameter("m_id", UserInfoManger.getM_id())
						.addParameter("pay_status", "1")
						.addParameter("price", "0")
						.addParameter("number", buyNum + "")
						.addParameter("all_price", "0")
						.addParameter("cost_name", "1").addParameter("info", infoJson);
				activity.joinActivity(this, 1);
			}
			break;
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		super.onHttpFailResponse(info, what);
		// The failure payload is cast to ResultMessage to show its text.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
	}

}

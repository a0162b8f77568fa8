/*
 * Sign-up form for an event passed in the intent: it shows the title, lets the user pick one cost
 * option from a grid, lists one entry row per collection field and keeps a purchase count. The
 * cost grid's adapter reports a pick back through adapterInfotoActiity, which updates the selected
 * label and the price. An event with no cost options hides the parameter section and shows the
 * free marker instead.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionBaoMingFenLeiAdapter;
import com.ixvonor.yzypmj.forfans.adapter.ActionBaomingXXCJAdaper;
import com.ixvonor.yzypmj.forfans.domian.ActionCiJiXinXiInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionXXCJ;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名页
 */
public class ActionEditYuNanBaoMingActivity extends BaseActivity
{
	private TextView tvBuyNum;
	private ListViewForScrollView listView;
	private GridViewForScrolview gv_fenlei;
	private TextView tv_action_name, tv_yi_xuan, tv_price, tv_mianfei;
	private ActionBaoMingFenLeiAdapter fenLeiAdapter;
	private ActionBaomingXXCJAdaper xxcjAdaper;
	private List<ActionXXCJ> list;
	/**
	 * Purchase count; it starts at 1 and the minus button never takes it below 1.
	 */
	private int buyNum = 1;
	private LinearLayout ll_canshu;

	@Override
	protected int getLayoutId() {
		return R.layout.action_apply_layout;
	}

	@Override
	protected void initViews() {
		tvBuyNum = getView(R.id.action_baoming_num);
		listView = getView(R.id.action_baoming_listview);
		gv_fenlei = getView(R.id.gv_add_feilei);// 费率的gridview
		tv_action_name = getView(R.id.tv_action_name);// 活动名称
		tv_yi_xuan = getView(R.id.tv_yi_xuan);// 已选参数
		tv_price = getView(R.id.tv_price);// 活动价格
		tv_mianfei = getView(R.id.tv_mianfei);// 免费标识
		ll_canshu = getView(R.id.ll_action_cashu);// 活动参数线性布局
	}

	@Override
	protected void initData() {
		ActionInfo info = (ActionInfo) getIntent().getExtras().getSerializable("actionInfo");
		tv_action_name.setText(info.getAct_title());
		List<ActionFeiYongCanSuInfo> mList = info.getCost_parameters();

		if (mList != null && mList.size() > 0) {// 费率集合不为空
			ActionFeiYongCanSuInfo canSuInfo = mList.get(0);
			// The first option is pre-selected, so the labels show its name and price before any
			// tap. For example, name "A" and price "99" give "已选: A99".
			canSuInfo.setSelect(true);
			tv_yi_xuan.setText("已选: " + canSuInfo.getCost_name() + canSuInfo.getPrice());
			tv_price.setText(canSuInfo.getPrice());
			fenLeiAdapter = new ActionBaoMingFenLeiAdapter(this, mList, R.layout.action_baoming_fenlei_item, this);
			gv_fenlei.setAdapter(fenLeiAdapter);

		} else {
			tv_mianfei.setVisibility(View.VISIBLE);// 非付费活动，隐藏部分屏幕
			ll_canshu.setVisibility(View.GONE);
		}

		// One ActionXXCJ is made per collection parameter key, in the same order; with no
		// parameters the list stays empty and no adapter is set.
		list = new ArrayList<ActionXXCJ>();
		List<ActionCiJiXinXiInfo> mData = info.getAcq_parameters();
		if (mData != null && mData.size() > 0) {
			for (int i = 0; i < mData.size(); i++) {
				list.add(new ActionXXCJ(mData.get(i).getKey()));
			}
			xxcjAdaper = new ActionBaomingXXCJAdaper(this, list, R.layout.action_listitem_baoming_fjxx, this);
			listView.setAdapter(xxcjAdaper);
		}
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.action_baoming_add:
			buyNum++;
			tvBuyNum.setText(buyNum + "");
			break;
		case R.id.action_baoming_reduce:
			// Returning at 1 keeps the count at its minimum and skips the label update.
			if (buyNum == 1) {
				return;
			}
			buyNum--;
			tvBuyNum.setText(buyNum + "");
			break;
		case R.id.action_btn_apply:
			// Only a toast is shown; nothing is submitted from here.
			showToast("预览中...");
			break;
		default:
			break;
		}

	}

	// 设置已选参数
	public void setYiXuan(String name, String price) {
		tv_yi_xuan.setText("已选: " + name + price);
		tv_price.setText(price);
	}

	/**
	 * 适配器返回参数
	 */
	@Override
	public void adapterInfotoActiity(Object info) {
		// The cast expects the cost-option adapter's item, so any other object type throws here.
		ActionFeiYongCanSuInfo feiYongInfo = (ActionFeiYongCanSuInfo) info;
		setYiXuan(feiYongInfo.getCost_name(), feiYongInfo.getPrice());
		super.adapterInfotoActiity(info);
	}

}

/*
 * Builds a sign-up screen for an activity: the title comes from the launching intent, and fee
 * options and extra-info fields are read from the local LitePal store. A quantity counter is kept
 * in the activity. The fee grid's adapter is given this activity as its callback, so picking an
 * option comes back through adapterInfotoActiity, which rewrites the selected-option and price
 * text through setYiXuan. With no stored fee options, the screen switches to its free-activity
 * view instead.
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
import com.ixvonor.yzypmj.forfans.domian.ActionXXCJ;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ActionYuNanBaoMingActivity extends BaseActivity {

	/**
	 * Quantity shown in tvBuyNum; it starts at 1, and btnClick keeps it from dropping below 1.
	 */
	private int buyNum = 1;
	private TextView tvBuyNum;
	private ListViewForScrollView listView;
	private GridViewForScrolview gv_fenlei;
	private ActionBaoMingFenLeiAdapter fenLeiAdapter;
	private ActionBaomingXXCJAdaper xxcjAdaper;
	private List<ActionXXCJ> list;

	private TextView tv_action_name, tv_yi_xuan, tv_price, tv_mianfei;
	private LinearLayout ll_canshu;

	@Override
	protected int getLayoutId() {
		return R.layout.action_apply_layout;
	}

	@Override
	protected void initViews() {
		tvBuyNum = getView(R.id.action_baoming_num);
		listView = getView(R.id.action_baoming_listview);
		gv_fenlei = getView(R.id.gv_add_feilei);
		tv_action_name = getView(R.id.tv_action_name);
		tv_yi_xuan = getView(R.id.tv_yi_xuan);
		tv_price = getView(R.id.tv_price);
		tv_mianfei = getView(R.id.tv_mianfei);
		ll_canshu = getView(R.id.ll_action_cashu);
	}

	@Override
	protected void initData() {
		//获取活动名称
		tv_action_name.setText(getIntent().getExtras().getString("title"));
		// 费用参数
		List<ActionFeiYongCanSuInfo> mList = DataSupport.findAll(ActionFeiYongCanSuInfo.class);
		// Only the first stored fee option is preselected; it is flagged before the adapter is
		// built, and the adapter receives this same list.
		if (mList != null && mList.size() > 0) {
			// 默认选择第一条费用参数
			ActionFeiYongCanSuInfo canSuInfo = mList.get(0);
			canSuInfo.setSelect(true);
			tv_yi_xuan.setText("已选: " + canSuInfo.getCost_name() + canSuInfo.getPrice());
			tv_price.setText(canSuInfo.getPrice());
			fenLeiAdapter = new ActionBaoMingFenLeiAdapter(this, mList, R.layout.action_baoming_fenlei_item, this);
			gv_fenlei.setAdapter(fenLeiAdapter);
		} else {
			//费用参数为空则显示为免费活动
			tv_mianfei.setVisibility(View.VISIBLE);
			ll_canshu.setVisibility(View.GONE);
		}

		list = new ArrayList<ActionXXCJ>();
		List<ActionCiJiXinXiInfo> mData = DataSupport.findAll(ActionCiJiXinXiInfo.class);
		if (mData != null && mData.size() > 0) {
			//添加次级信息数据
			for (int i = 0; i < mData.size(); i++) {
				// Each stored extra-info record contributes only its key to a new ActionXXCJ row,
				// one row per record, in stored order.
				list.add(new ActionXXCJ(mData.get(i).getKey()));
			}
			xxcjAdaper = new ActionBaomingXXCJAdaper(this, list, R.layout.action_listitem_baoming_fjxx, this);
			listView.setAdapter(xxcjAdaper);
		} else {
			// With no stored extra-info records, the list view is left without an adapter.
			return;
		}
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected void initListener() {
	}

	// 改变已选信息的方法
	public void setYiXuan(String type, String price) {
		tv_yi_xuan.setText("已选: " + type + price);
		tv_price.setText(price);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
			case R.id.iv_return:
				finish();
				break;
			// 数量加1
			case R.id.action_baoming_add:
				buyNum++;
				tvBuyNum.setText(buyNum + "");
				break;
			// 数量减1
			case R.id.action_baoming_reduce:
				// Reduce is ignored at 1: from 2 a tap gives 1, and a further tap leaves it at 1.
				if (buyNum != 1) {
					buyNum--;
					tvBuyNum.setText(buyNum + "");
				}
				break;
			// 提交预约
			case R.id.action_btn_apply:
				// Submitting only shows a toast; no request is sent here.
				showToast("预览中...");
				break;
			default:
				break;
		}
	}

	@Override
	public void adapterInfotoActiity(Object data) {
		// The cast assumes every object the fee adapter passes back is an ActionFeiYongCanSuInfo.
		ActionFeiYongCanSuInfo info = (ActionFeiYongCanSuInfo) data;
		setYiXuan(info.getCost_name(), info.getPrice());
		super.adapterInfotoActiity(data);
	}

}

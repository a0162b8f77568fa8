/*
 * Shows the progress of one after-sales request, identified by the "aft_id" extra. requestData
 * sends a single progressEnquiry_2 call with code 1. The success handler fills the picture grid,
 * the progress list, the problem text and the merchant's reply from the returned ProgressEnquiry.
 * A section whose list comes back empty is hidden.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.TextView;

import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.OrderShouHouChuLiAdapter;
import com.ixvonor.yzypmj.forfans.adapter.OrderShouHouChuLiPicAdapter;
import com.ixvonor.yzypmj.forfans.domian.Picture;
import com.ixvonor.yzypmj.forfans.domian.ProgressEnquiry;
import com.ixvonor.yzypmj.forfans.https.Aftermarket;

import java.util.ArrayList;
import java.util.List;

public class MyOrderShouHouChuLiActivity extends BaseActivity {
	private TextView tv_pic, tv_miaoshu, tv_niuyan;
	private List<Picture> mPic;
	private List<com.ixvonor.yzypmj.forfans.domian.Process> mChuLi;
	private OrderShouHouChuLiPicAdapter picAdapter;
	private OrderShouHouChuLiAdapter chuLiAdapter;
	private GridViewForScrolview gv;
	private ListViewForScrollView lv;

	@Override
	protected int getLayoutId() {
		return R.layout.my_order_shouhou_chaxun_layout;
	}

	@Override
	protected void initViews() {
		gv = getView(R.id.gv_show_pic);
		lv = getView(R.id.lv_jindu);
		tv_pic = getView(R.id.tv_pic);
		tv_miaoshu = getView(R.id.tv_miaoshu);
		tv_niuyan = getView(R.id.tv_niuyan);
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void initData() {
		// The empty lists only serve until the response replaces both references.
		mPic = new ArrayList<Picture>();
		mChuLi = new ArrayList<com.ixvonor.yzypmj.forfans.domian.Process>();
	}

	@Override
	protected void requestData() {
		Aftermarket aftermarket = new Aftermarket(this);
		// The caller must supply "aft_id"; it is added as a request parameter before the call is
		// sent.
		aftermarket.addParameter("aft_id",
				getIntent().getExtras().getString("aft_id"));
		showLoadingContent();
		aftermarket.progressEnquiry_2(this, 1);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// The response is cast to ProgressEnquiry without checking the request code, since only
		// code 1 is ever sent.
		ProgressEnquiry enquiry = (ProgressEnquiry) info;
		// 图片
		mPic = enquiry.getPicture();
		// When there are no pictures, both the label and the grid are hidden; otherwise a new
		// adapter is built for the grid.
		if (mPic.size() == 0) {
			tv_pic.setVisibility(View.GONE);
			gv.setVisibility(View.GONE);
		} else {
			picAdapter = new OrderShouHouChuLiPicAdapter(this, mPic,
					R.layout.my_order_shenqing_show_pic_item);
			gv.setAdapter(picAdapter);
		}
		// 处理进度
		mChuLi = enquiry.getProcess();
		// An empty progress list hides only the list view; no label is hidden with it.
		if (mChuLi.size() == 0) {
			lv.setVisibility(View.GONE);
		} else {
			chuLiAdapter = new OrderShouHouChuLiAdapter(this, mChuLi,
					R.layout.my_order_shouhou_chuli_jindu_item);
			lv.setAdapter(chuLiAdapter);
		}

		// 问题描述
		tv_miaoshu.setText(enquiry.getProblem());
		// 查看商家留言
		if (enquiry.getResult().equals("")) {
			// An empty reply string shows a fixed placeholder text instead of a blank field.
			tv_niuyan.setText("暂无留言");
		} else {
			tv_niuyan.setText(enquiry.getResult());
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;

		default:
			break;
		}
	}
}

/*
 * Shows one event order by sending the member id from UserInfoManger and the s_u_id intent extra
 * in a single signOrderInfo request under code 1. The reply, read as an ActionOrderInfo, fills in
 * the picture, title, fee name with unit price, quantity, order number, creation time and total. A
 * failed request shows the server's message as a toast.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.utils.ImageUtil;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionOrderInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

public class MyActionOrderActivity extends BaseActivity {

    private TextView tv_order_name, tv_guige, tv_goods_price, tv_good_tol_number,
            tv_order_number, tv_order_time, tv_tol_price, tv_goods_num;
    private ImageView iv_order_action;

    @Override
    protected int getLayoutId() {

        return R.layout.action_order_xiangqing_layout;
    }

    @Override
    protected void initViews() {

        iv_order_action = getView(R.id.iv_order_action);
        tv_order_name = getView(R.id.tv_order_name);
        tv_guige = getView(R.id.tv_guige);
        tv_goods_price = getView(R.id.tv_goods_price);
        tv_good_tol_number = getView(R.id.tv_good_tol_number);
        tv_order_number = getView(R.id.tv_order_number);
        tv_order_time = getView(R.id.tv_order_time);
        tv_tol_price = getView(R.id.tv_tol_price);
        tv_goods_num = getView(R.id.tv_goods_num);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean setIsInitRequestData() {

        return true;
    }

    @Override
    protected void requestData() {

        Activity activity = new Activity(this);
        activity.addParameter("m_id", UserInfoManger.getM_id());
        // getExtras() must be non-null, so the launching intent has to supply s_u_id.
        activity.addParameter("s_u_id", this.getIntent().getExtras()
                .getString("s_u_id"));
        showLoadingContent();
        activity.signOrderInfo(this, 1);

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
        }

    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {

        // Only one request is sent here, so every success reply is cast to ActionOrderInfo without
        // checking what.
        ActionOrderInfo mInfo = (ActionOrderInfo) info;
        ImageUtil.getImageUtil(mContext).setUrlImage(mInfo.getAct_picture(),
                iv_order_action);
        tv_order_name.setText(mInfo.getAct_title());
        tv_guige.setText(mInfo.getCost_name() + ":" + mInfo.getPrice());
        tv_goods_price.setText("¥:" + mInfo.getPrice());
        // The quantity appears twice: a quantity of 3 shows as "x3" here and as "共3件商品" in the
        // total-count line.
        tv_goods_num.setText("x" + mInfo.getNumber());
        tv_good_tol_number.setText("共" + mInfo.getNumber() + "件商品");
        tv_order_number.setText("订单编号:" + mInfo.getOrder_sn());
        // The creation timestamp is formatted by DateTool with the pattern below, giving year,
        // month, day and 24-hour time to the second.
        tv_order_time.setText(DateTool.timestampToStrTime(mInfo.getCtime(),
                "yyyy-MM-dd HH:mm:ss"));
        tv_tol_price.setText("合计:¥" + mInfo.getAll_price() + "元");

        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {

        super.onHttpFailResponse(info, what);
        // The base class handles the failure first; then the payload is cast to ResultMessage and
        // its message is shown.
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
    }
}

/*
 * Shows one order's details. The order_id from the intent and the member id go to Order.orderInfo
 * with request code 1, and the response fills the goods list and the header fields. The status
 * array turns the numeric order status into the text on the state button.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.utils.FormatTool;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.OrderXiangQingAdapter;
import com.ixvonor.yzypmj.forfans.domian.OrderInfo;
import com.ixvonor.yzypmj.forfans.domian.OrderXiangQingInfo;
import com.ixvonor.yzypmj.forfans.https.Order;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class MyOrderXiangQingActivity extends BaseActivity {

    private ListViewForScrollView lv;
    private OrderXiangQingAdapter adapter;
    private List<OrderXiangQingInfo> mList;
    private String order_id;
    private OrderInfo orderInfo;
    private Order order;

    private Button btn_state;
    /**
     * Indexed by order_status, from 0 (待付款) through 5 (已取消). Each position must match the code the
     * server sends.
     */
    private String status[] = new String[]{"待付款", "待发货", "待收货", "待评价", "已完成", "已取消"};
    private TextView tv_name, tv_phone, tv_address, tv_allnum, tv_orderNum, tv_Price, tv_yunfei, tv_time;


    @Override
    protected int getLayoutId() {
        return R.layout.my_order_xiangqing_layout;
    }

    @Override
    protected void initViews() {
        lv = getView(R.id.lv_order_goods);
        btn_state = getView(R.id.order_info_btn_state);
        tv_name = getView(R.id.tv_name);
        tv_phone = getView(R.id.tv_phone);
        tv_address = getView(R.id.tv_address);
        tv_allnum = getView(R.id.order_tv_buyNum);
        tv_orderNum = getView(R.id.order_tv_number);
        tv_Price = getView(R.id.tv_tol_price);
        tv_yunfei = getView(R.id.order_tv_yunfei);
        tv_time = getView(R.id.order_tv_time);
    }

    @Override
    protected void initData() {
        order_id = getIntent().getExtras().getString("order_id");
        // Created once and reused by every requestData call.
        order = new Order(this);

    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        showLoadingContent();
        order.orderInfo(order_id, UserInfoManger.getM_id(), 1, this);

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

            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // Only request code 1 is handled. Other codes go straight to the base handler.
        if (what == 1) {
            orderInfo = (OrderInfo) info;
            mList = orderInfo.getGoods_list();
            adapter = new OrderXiangQingAdapter(this, mList, R.layout.my_order_xiangqing_item);
            lv.setAdapter(adapter);
            // Integer.valueOf throws on a non-numeric status, and a value outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException at the array lookup. For example, "2" shows 待收货.
            int order_status = Integer.valueOf(orderInfo.getOrder_status());
            btn_state.setText(status[order_status]);
            tv_name.setText("收货人:" + orderInfo.getConsignee());
            tv_phone.setText("电话:" + orderInfo.getMobile());
            tv_address.setText("收货地址:" + orderInfo.getAddress());
            // The count is the number of entries in the goods list, not a sum of quantities.
            tv_allnum.setText("共" + ListUtils.getSize(mList) + "件商品");
            tv_yunfei.setText(orderInfo.getDelivery_price() + "元");
            // The total uses goods_price formatted by FormatTool. The delivery price above is
            // shown separately with 元 appended and is not added into this total.
            tv_Price.setText("合计:" + FormatTool.getFormatMoney(orderInfo.getGoods_price()) + "元");
            tv_orderNum.setText("订单编号:" + orderInfo.getOrder_sn());
            // order_time is passed to DateTool.timestampToStrTime, so the field is treated as a
            // timestamp.
            tv_time.setText("下单时间:" + DateTool.timestampToStrTime(orderInfo.getOrder_time()));

        }


        super.onHttpSuccessResponse(info, what);
    }

}

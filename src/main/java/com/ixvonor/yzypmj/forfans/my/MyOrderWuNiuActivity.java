/*
 * Shows logistics tracking for one shipment. The company name and waybill number come from the
 * intent, and a single Order.kuaidi100 request on start fetches the status and route entries. The
 * response status decides whether any result exists. If one does, the numeric state picks a status
 * label and the data list fills the scroll-embedded list.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.OrderWuNiuAdapter;
import com.ixvonor.yzypmj.forfans.domian.KuaiDiInfo;
import com.ixvonor.yzypmj.forfans.domian.OrderWuNiuInfo;
import com.ixvonor.yzypmj.forfans.https.Order;

import java.util.List;

public class MyOrderWuNiuActivity extends BaseActivity
{

    private ListViewForScrollView lv;
    private OrderWuNiuAdapter adapter;
    private List<OrderWuNiuInfo> mList;
    private LinearLayout ll_empty;

    private TextView tv_name;
    private TextView tv_number;
    private TextView tv_state;


    @Override
    protected int getLayoutId()
    {
        return R.layout.my_order_wuniu_layout;
    }

    @Override
    protected void initViews()
    {
        lv = getView(R.id.lv_wuniu);
        ll_empty = getView(R.id.ll_empty);
        tv_name = getView(R.id.tv_name);
        tv_number = getView(R.id.tv_number);
        tv_state = getView(R.id.tv_state);

    }

    @Override
    protected void initData()
    {
        // The empty view stays visible until a successful response attaches an adapter.
        lv.setEmptyView(ll_empty);
        tv_name.setText(getIntent().getExtras().getString("company_name"));
        // The extras need company_name and wl_number here. delivery_code is read later in
        // requestData.
        tv_number.setText("运单号: " + getIntent().getExtras().getString("wl_number"));

    }

    @Override
    protected boolean setIsInitRequestData()
    {
        return true;
    }

    @Override
    protected void requestData()
    {
        Order order = new Order(mContext);
        // Lookup parameters: com is the courier code taken from delivery_code, nu is the waybill
        // number, and order "desc" asks for entries in descending order.
        order.addParameter("id", "YOUR_KUAIDI100_KEY")
                .addParameter("com", getIntent().getExtras().getString("delivery_code"))
                .addParameter("nu", getIntent().getExtras().getString("wl_number"))
                .addParameter("show", "0")
                .addParameter("muti", "1")
                .addParameter("order", "desc");
        showLoadingContent();
        order.kuaidi100(this, 1);
    }


    @Override
    protected void initListener()
    {
    }


    @Override
    public void btnClick(View v)
    {
        super.btnClick(v);
        switch (v.getId())
        {
            case R.id.iv_return:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what)
    {
        KuaiDiInfo kuaiDiInfo = (KuaiDiInfo) info;
        // Status "0" means no result: only the state label is set, and the list keeps its empty
        // view.
        if (kuaiDiInfo.getStatus().equals("0"))
        {
            tv_state.setText("物流状态: 暂无结果");
        } else if (kuaiDiInfo.getStatus().equals("1"))
        {
            // The state must be a numeric string, or parseInt throws NumberFormatException.
            int state = Integer.parseInt(kuaiDiInfo.getState());

            // Codes 0 to 6 each map to one label. Any other value leaves tv_state unchanged, but
            // the list is still filled below.
            switch (state)
            {
                case 0:

                    tv_state.setText("物流状态: 在途");
                    break;
                case 1:
                    tv_state.setText("物流状态: 揽件");

                    break;
                case 2:
                    tv_state.setText("物流状态: 疑难");

                    break;
                case 3:
                    tv_state.setText("物流状态: 签收");

                    break;
                case 4:
                    tv_state.setText("物流状态: 退签");

                    break;
                case 5:
                    tv_state.setText("物流状态: 派件");

                    break;
                case 6:
                    tv_state.setText("物流状态: 退回");

                    break;

            }

            // A new adapter is built for each response rather than updating an existing one.
            mList = kuaiDiInfo.getData();
            adapter = new OrderWuNiuAdapter(this, mList, R.layout.my_order_wuniu_item);
            lv.setAdapter(adapter);

        }

        // A status other than "0" or "1" skips both branches and only reaches the base handler.
        super.onHttpSuccessResponse(info, what);
    }

}

/*
 * Shows the details of one sign-up, identified by the s_u_id extra of the launching intent.
 * requestData sends one signInfo request under code 1. Its reply fills the header picture, the
 * event title, a fee line and a list of KeyValues entries.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.TextView;

import cn.zero.android.common.view.RoundedImageView;

import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionBaoMingXiangQingAdapter;
import com.ixvonor.yzypmj.forfans.domian.BaoMingXiaingQiInfo;
import com.ixvonor.yzypmj.forfans.domian.KeyValues;
import com.ixvonor.yzypmj.forfans.https.Activity;

import java.util.List;

public class MyActionBaoMingXiangQingActivity extends BaseActivity {

    private ListViewForScrollView lv;
    private RoundedImageView iv_baoming_head;
    private TextView tv_action_name, tv_action_price;

    @Override
    protected int getLayoutId() {

        return R.layout.my_action_baiming_xiangqing;
    }

    @Override
    protected void initViews() {

        lv = getView(R.id.lv_baoming);
        iv_baoming_head = getView(R.id.iv_baoming_head);
        tv_action_name = getView(R.id.tv_action_name);
        tv_action_price = getView(R.id.tv_action_price);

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
        // The intent must carry extras, since getExtras() returns null otherwise and s_u_id is
        // read from them.
        activity.addParameter("s_u_id", this.getIntent().getExtras()
                .getString("s_u_id"));
        showLoadingContent();
        activity.signInfo(this, 1);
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

        // The reply is cast to BaoMingXiaingQiInfo whatever the code, which holds because this
        // screen sends only the one request.
        BaoMingXiaingQiInfo mInfo = (BaoMingXiaingQiInfo) info;
        ImageUtil.getImageUtil(this).setUrlImage(mInfo.getHead_pic(),
                iv_baoming_head);
        tv_action_name.setText("活动:  " + mInfo.getAct_title());
        // Builds the fee line from the count, the fee name and the total: for example, 2, "VIP"
        // and 100 give "场费:  2张VIP共100元".
        tv_action_price.setText("场费:  " + mInfo.getNumber() + "张" + mInfo.getCost_name() + "共"
                + mInfo.getAll_price() + "元");

        List<KeyValues> mList = mInfo.getAcq_parameters();
        // A new adapter is set on every reply, so each response replaces the listed fields.
        ActionBaoMingXiangQingAdapter adapter = new ActionBaoMingXiangQingAdapter(
                this, mList, R.layout.action_baoming_xiangqing_item);
        lv.setAdapter(adapter);

        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {

        super.onHttpFailResponse(info, what);
    }

}

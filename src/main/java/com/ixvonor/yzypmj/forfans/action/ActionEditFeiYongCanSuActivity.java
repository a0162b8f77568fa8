/*
 * Edits a list of ActionFeiYongCanSuInfo cost rows, each with a cost_name and a price, received
 * under the "list" extra or started empty when that extra is absent. Commit runs three checks in
 * order: no empty name or price, no two rows with the same cost_name, and every price above zero.
 * The first check that fails shows a toast and keeps the screen open. When all pass, mList goes
 * back under "list" in the launching intent with RESULT_OK.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionFeiYongCanSuAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionEditFeiYongCanSuActivity  extends BaseActivity{
    private ActionFeiYongCanSuAdapter adapter;
    private ListViewForScrollView lv;
    private List<ActionFeiYongCanSuInfo> mList;
    @Override
    protected int getLayoutId() {
        return R.layout.action_add_feiyong_cansu_layout;
    }

    @Override
    protected void initViews() {
        lv = getView(R.id.lv_add_feiyong_cansu);
    }

    @Override
    protected void initData() {
        // Unchecked cast of the caller's list. A missing extra gives an empty list, which passes
        // all three checks and is returned empty.
        mList = (List<ActionFeiYongCanSuInfo>) getIntent().getSerializableExtra("list");
        if (mList == null) {
            mList = new ArrayList<ActionFeiYongCanSuInfo>();
        }
        adapter = new ActionFeiYongCanSuAdapter(this, mList, R.layout.action_add_feiyong_cansu_item);
        lv.setAdapter(adapter);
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
        switch (view.getId()){
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_commit:
                if (haveNull()) {
                    showToast("您还有信息没有填写!");
                    return;
                }
                if (haveSame()) {
                    showToast("您填写的参数有重复内容!");
                    return;
                }
                // have0 runs after haveNull, so an empty price is reported as missing rather than
                // as a wrong price.
                if (have0()) {
                    showToast("您填写的价格必须大于0!");
                    return;
                }
                // Reuses the launching intent as the result, overwriting its "list" extra with the
                // edited rows.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mList);
                Log.i("result","mList=="+mList.size());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.add_feiyong_cansu:
                adapter.addInfo(new ActionFeiYongCanSuInfo());
                break;
        }
    }

    private boolean haveNull() {
        // A row fails when either field is exactly the empty string; e.g. name "A" with price ""
        // is reported as unfilled.
        if (mList.size() > 0) {
            for (ActionFeiYongCanSuInfo info : mList) {
                if ("".equals(info.getCost_name()) || "".equals(info.getPrice())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rejects prices at or below zero: "0", "0.00" and "-5" fail, while "0.01" passes. A price
     * that is not a number, such as ".", fails too.
     */
    private boolean have0(){
        if (mList.size() > 0) {
            for (ActionFeiYongCanSuInfo info : mList) {
                try {
                    if (Double.parseDouble(info.getPrice())<=0) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean haveSame() {
        // Compares cost names across every ordered pair of different rows. Names must match
        // exactly, so "A" and "a" count as different.
        if (mList.size() > 1) {
            for (int i = 0; i < mList.size(); i++) {
                ActionFeiYongCanSuInfo info = mList.get(i);
                for (int j = 0; j < mList.size(); j++) {
                    if(i==j){
                        continue;
                    }
                    ActionFeiYongCanSuInfo temp = mList.get(j);
                    if (info.getCost_name().equals( temp.getCost_name())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}

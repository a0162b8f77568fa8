/*
 * Edits a list of ActionCiJiXinXiInfo rows received under the "list" extra, or starts from an
 * empty list when that extra is absent, and shows the rows through an adapter. The add button
 * appends a blank row and reveals the fenge divider. Commit refuses any row whose key is empty and
 * any two rows with equal keys, then returns mList under "list" in the launching intent with
 * RESULT_OK.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionCiJiXinXiAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionCiJiXinXiInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionEditCiJiXinXiActivity extends BaseActivity {
    private ActionCiJiXinXiAdapter adapter;
    private ListViewForScrollView lv;
    private List<ActionCiJiXinXiInfo> mList;
    /**
     * Static, so the divider can be reached without a reference to this activity; initViews
     * replaces it each time the screen is built.
     */
    public static View fenge;

    @Override
    protected int getLayoutId() {
        return R.layout.action_add_caiji_xinxi_layout;
    }


    @Override
    protected void initViews() {
        lv = getView(R.id.lv_add_caiji_xinxi);
        fenge = getView(R.id.v_fenge);
    }


    @Override
    protected void initData() {
        // Unchecked cast of the caller's Serializable list. A missing extra falls back to an empty
        // list, which passes both checks and is returned empty.
        mList = (List<ActionCiJiXinXiInfo>) getIntent().getSerializableExtra("list");
        if (mList == null) {
            mList = new ArrayList<ActionCiJiXinXiInfo>();
        }
        adapter = new ActionCiJiXinXiAdapter(this, mList, R.layout.action_add_caiji_xinxi_item);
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
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.add_ciji_xinxi:
                adapter.addInfo(new ActionCiJiXinXiInfo());
                if (fenge.getVisibility() == View.GONE) {
                    fenge.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_commit:
                if (haveNull()) {
                    showToast("您还有信息没有填写!");
                    return;
                }
                if (haveSame()) {
                    showToast("您填写的信息有重复内容!");
                    return;
                }
                // The launching intent is reused as the result, with its "list" extra overwritten
                // by the edited rows.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private boolean haveNull() {
        for (ActionCiJiXinXiInfo info : mList) {
            // Only a key equal to the empty string counts as unfilled; an empty list has no rows
            // and passes.
            if (mList.size() > 0 && "".equals(info.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** 判断是否包含重复项 */
    private boolean haveSame() {
        // Compares every ordered pair of different rows, so keys a, b, a match at i=0, j=2. Lists
        // of zero or one row never count as duplicates.
        if (mList.size() > 1) {
            for (int i = 0; i < mList.size(); i++) {
                ActionCiJiXinXiInfo info = mList.get(i);
                for (int j = 0; j < mList.size(); j++) {
                    if(i==j){
                        continue;
                    }
                    ActionCiJiXinXiInfo temp = mList.get(j);
                    if (info.getKey().equals( temp.getKey())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

/*
 * Lists the sign-ups of one event page by page, loads more pages when the list is pulled, and lets
 * the user send an export of that list to an email address. Every request carries the act_id extra
 * from the launching intent, and its reply comes back through onHttpSuccessResponse under a code:
 * 1 for the first page, 2 for a further page and 3 for the export. A first-page reply replaces the
 * adapter, a further page appends to it, and p tracks which page to ask for next. The export
 * dialog is built once in initData around a view inflated in initViews.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.peldevan.android.frame.utils.MatchString;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.MyActionBaoMingAdapter;
import com.ixvonor.yzypmj.forfans.domian.MyActionBaoMingInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class MyActionBaoMingActivity extends BaseActivity {

    private PullToRefreshListView lv;
    private MyActionBaoMingAdapter adapter;
    private List<MyActionBaoMingInfo> mList;
    private LinearLayout ll_empty;
    private NiftyDialogBuilder exportBuilder;
    private View exportView;
    private EditText et_email;
    /**
     * Next page number to ask for. It is reset to 1 on a full load and raised after every
     * successful page response.
     */
    private int p;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {

        return R.layout.my_action_baoming_layout;
    }

    @Override
    protected void initViews() {

        lv = getView(R.id.lv_action_baoming);
        ll_empty = getView(R.id.ll_empty);
        // Inflated once here so that et_email can be read when the dialog's confirm button is
        // clicked.
        exportView = getLayoutInflater().inflate(R.layout.dialog_input_layout,
                null);
        et_email = exportView.findViewById(R.id.et_email);
    }

    @Override
    protected void initData() {

        exportBuilder = new NiftyDialogBuilder(this);
        exportBuilder.setND_Title(null);
        exportBuilder.setND_AddCustomView(exportView);
        exportBuilder.setND_NoBtn(true);

        // Only the end (pull-up) loading layout gets these labels; the start layout keeps its
        // defaults.
        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("释放，进行加载");

        // Shows ll_empty in place of the list while the adapter has no rows.
        lv.setEmptyView(ll_empty);

    }

    @Override
    protected boolean setIsInitRequestData() {

        return true;
    }

    @Override
    protected void requestData() {

        // Resets paging for a full reload. The literal "1" sent below matches this value, and the
        // reply raises p to 2.
        p = 1;
        Activity activity = new Activity(this);
        // getExtras() returns null when the intent has no extras, so the launching intent has to
        // pass act_id.
        activity.addParameter("act_id", getIntent().getExtras().getString("act_id"));
        activity.addParameter("p", "1");
        showLoadingContent();
        activity.signList(this, 1);

    }

    @Override
    protected void initListener() {

        lv.setOnRefreshListener(rlistener);
    }

    PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // Stamps the pull indicator with the current date and time as the last update.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // The page request is sent after a 2000 ms delay, posted through the handler created
            // with this activity.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    Activity activity = new Activity(mContext);
                    activity.addParameter("act_id",
                            getIntent().getExtras().getString("act_id"));
                    // Uses p as it stands now. p only advances when a list reply arrives, so two
                    // pulls before a reply ask for the same page.
                    activity.addParameter("p", p + "");
                    activity.signList(MyActionBaoMingActivity.this, 2);
                    // The indicator is closed as soon as the request is sent, without waiting for
                    // its reply.
                    lv.onRefreshComplete();
                }
            }, 2000);
        }
    };

    @Override
    public void btnClick(View v) {

        super.btnClick(v);

        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.action_baoming_export:

                exportBuilder.show();

                break;
            case R.id.input_btn_confirm :
                // The address is trimmed before both checks, so input made only of spaces counts
                // as empty.
                if (et_email.getText().toString().trim().equals("")) {

                    showToast("邮箱不能为空");
                } else {
                    if (!MatchString.isEmail(et_email.getText().toString().trim())) {

                        showToast("邮箱格式不正确");
                    } else {

                        Activity activity = new Activity(this);
                        activity.addParameter("act_id",
                                getIntent().getExtras().getString("act_id"));
                        activity.addParameter("m_id", UserInfoManger.getM_id());
                        activity.addParameter("email",
                                et_email.getText().toString().trim());
                        showLoadingDialog();
                        // The dialog is closed before sending, and the loading dialog covers the
                        // wait for the code 3 reply.
                        exportBuilder.dismiss();
                        activity.exportSign(MyActionBaoMingActivity.this, 3);
                    }
                }
                break;
        }

    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {

        switch (what) {
            case 1 :
                mList = (List<MyActionBaoMingInfo>) info;
                // A new adapter replaces any earlier one, so a reload drops the rows of earlier
                // pages.
                adapter = new MyActionBaoMingAdapter(this, mList,
                        R.layout.my_action_baoming_item, this);
                lv.setAdapter(adapter);
                break;
            case 2 :
                mList = (List<MyActionBaoMingInfo>) info;
                // A further page that arrives before any first page is dropped, but p still
                // advances below.
                if (adapter != null) {
                    adapter.addAll(mList);
                }
                break;

            case 3 :
                ResultMessage message = (ResultMessage) info;
                showToast(message.getMessage());
                break;
        }
        // Runs for the list codes only, not for the export reply (code 3). For example, page 1
        // leaves p at 2, and one load-more leaves it at 3.
        if (what != 3) {
            p++;
        }
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {

        super.onHttpFailResponse(info, what);
        // The failure payload is cast to ResultMessage, and its text is shown to the user.
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
    }

}

/*
 * Lets the user enter return-shipment details for an after-sales case (courier company, tracking
 * number and dispatch time) and submits them through Aftermarket.addDeliveryNumber. The company
 * comes back from DelCompanyListActivity through onActivityResult. The time comes from a date-time
 * dialog. On success the screen shows the server's message, sets RESULT_OK and closes, so the
 * screen that launched it can react to the result.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.view.dialog.NiftyDialogTimeBuilder;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.Company;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Aftermarket;

import java.text.SimpleDateFormat;

public class MyOrderShouHouKuaiDiActivity extends BaseActivity {
    private TextView tv_time;
    private RelativeLayout rl_select_kuaidi;                                          //选择快递
    private TextView tv_kuaidi_name;
    private EditText et_order_number;

    /**
     * Selected dispatch time in epoch milliseconds. It defaults to the moment the screen opened
     * and seeds the picker.
     */
    private long time;
    /**
     * Set only in onActivityResult. Submit relies on it being non-null once the courier label has
     * text.
     */
    private Company company;

    @Override
    protected int getLayoutId() {
        return R.layout.my_order_shouhou_kuaidi_layout;
    }

    @Override
    protected void initViews() {
        tv_time = getView(R.id.tv_jifa_time);
        rl_select_kuaidi = getView(R.id.rl_select_kuaidi);
        tv_kuaidi_name = getView(R.id.tv_kuaidi_name);

        et_order_number = getView(R.id.et_order_number);
    }

    @Override
    protected void initData() {
        time = System.currentTimeMillis();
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
            case R.id.rl_jifa_time:
                //选择寄件日期
                NiftyDialogTimeBuilder niftyDialogTimeBuilder = new NiftyDialogTimeBuilder(this, time);
                // The title, divider and confirm button all use the same colour resource.
                niftyDialogTimeBuilder.getNiftyDialogBuilder().setND_Title("请选择时间").setND_TitleTextColor(getResources().getColor(R.color.shen_nan_color)).setND_TitleFenGeColor(getResources().getColor(R.color.shen_nan_color)).setND_BtnComfirmColor(getResources().getColor(R.color.shen_nan_color));
                niftyDialogTimeBuilder.setComfirmBtnClick(new NiftyDialogTimeBuilder.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(long date) {
                        // The stored millis and the shown label change together. The label text is
                        // what submit checks.
                        time = date;
                        tv_time.setText(getStringDate(date));
                    }
                });
                niftyDialogTimeBuilder.show();
                break;
            case R.id.rl_select_kuaidi:
                // Uses request code 1. onActivityResult does not check the code, so any RESULT_OK
                // with data is taken as a company pick.
                startActivityForResult(DelCompanyListActivity.class, null, 1);
                break;
            case R.id.btn_commit:
                // Checks run in the order courier, tracking number, time, so only the first
                // missing field is reported. Because tv_time starts empty, the default time from
                // initData is never submitted unless the user confirms a time in the picker.
                if (tv_kuaidi_name.getText().toString().equals("")) {

                    showToast("请选择快递公司");
                } else if (et_order_number.getText().toString().equals("")) {
                    showToast("请填写快递单号");
                } else if (tv_time.getText().toString().equals("")) {
                    showToast("请选择寄发时间");
                } else {
                    Aftermarket aftermarket = new Aftermarket(this);
                    // aft_id must be in the launching intent's extras.
                    aftermarket.addParameter("aft_id", getIntent().getExtras().getString("aft_id"))
                            .addParameter("delivery_company", company.getCompany_name())
                            .addParameter("delivery_sn", et_order_number.getText().toString())
                            .addParameter("delivery_code", company.getDelivery_code())
                            .addParameter("delivery_time", DateTool.timesToStrTime(time + "", "yyyy-MM-dd HH:mm"));
                    showLoadingDialog();
                    // Request code 1. The loading dialog shown just above covers this request.
                    aftermarket.addDeliveryNumber(this, 1);

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The extras must hold a Serializable Company under "company". Setting the label from
            // its name is what lets the submit check pass.
            company = (Company) data.getExtras().getSerializable("company");
            tv_kuaidi_name.setText(company.getCompany_name());
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        ResultMessage resultMessage = (ResultMessage) info;
        showToast(resultMessage.getMessage());
        // RESULT_OK lets a caller that reloads on RESULT_OK, as the progress list does, refresh
        // after the upload.
        setResult(RESULT_OK);
        finish();
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        // Failure info is also cast to ResultMessage, so the server's message is shown in both
        // cases. The screen stays open so the user can retry.
        ResultMessage resultMessage = (ResultMessage) info;
        showToast(resultMessage.getMessage());
        super.onHttpFailResponse(info, what);
    }

    //格式化时间
    public static String getStringDate(Long date) {

        // SimpleDateFormat.format accepts a Number as epoch milliseconds. The pattern yields text
        // like "03-07 14:05" in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        return formatter.format(date);
    }
}

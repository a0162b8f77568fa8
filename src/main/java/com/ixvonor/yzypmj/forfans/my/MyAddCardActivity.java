/*
 * Collects a bank name, holder name and account number, checks that each is filled, and sends them
 * through Bank as a request tagged 1. On success it shows the server message, sets RESULT_OK and
 * finishes; on failure it shows the message and stays open for correction.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;
import android.widget.EditText;

import cn.zero.android.common.util.StringUtils;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Bank;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

public class MyAddCardActivity extends BaseActivity {

    private EditText edit_bankname, edit_name, edit_number;

    @Override
    protected int getLayoutId() {
        return R.layout.my_money_add_card_layout;
    }

    @Override
    protected void initViews() {
        edit_bankname = getView(R.id.cart_edit_bankname);
        edit_name = getView(R.id.cart_edit_name);
        edit_number = getView(R.id.cart_edit_number);
    }

    @Override
    protected void initData() {
        bank = new Bank(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Created in initData; each request it sends reports back to this activity's HTTP callbacks.
     */
    private Bank bank;

    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_commit:
                String bank_name = edit_bankname.getText().toString();
                String name = edit_name.getText().toString();
                String bank_number = edit_number.getText().toString();
                // Checks run in field order, and the first empty field shows its toast and breaks
                // out of the switch, so nothing is sent. For example, an empty holder name after a
                // filled bank name stops at the second check.
                if (StringUtils.isEmpty(bank_name)) {
                    showToast("账户名不能为空");
                    break;
                }
                if (StringUtils.isEmpty(name)) {
                    showToast("姓名不能为空");
                    break;
                }
                if (StringUtils.isEmpty(bank_number)) {
                    showToast("账户不能为空");
                    break;
                }
                // The loading dialog appears only after all three fields pass.
                showLoadingDialog();
                bank.addBank(UserInfoManger.getM_id(), bank_name, name,
                        bank_number, 1, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // Any successful reply closes the screen.
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
        // Set before finish, so it is delivered to a caller that started this screen for a result.
        setResult(RESULT_OK);
        finish();
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
        super.onHttpFailResponse(info, what);
    }
}

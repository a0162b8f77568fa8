/*
 * Shows the member center: nickname, points, daily check-in state and an approval badge, first
 * from the locally cached UserInfo and then from a fresh server copy. initData fills the views
 * from the cache. On each onResume, a logged-in user triggers a member request tagged 1, whose
 * reply is stored, reloads the head picture and refreshes the same views. A check-in tap sends a
 * request tagged 3, whose reply shows a custom toast and adds the earned points to the cached
 * score. Other taps open sub-screens, and two back presses within three seconds close every
 * activity.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zero.android.common.view.shapeimageview.HexagonImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.AppManager;
import com.peldevan.android.frame.utils.ImageUtil;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.MemberCenter;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

public class MyActivitry extends BaseActivity {
    private ImageView imgvApprove;

    private TextView tvName;

    private TextView tvJifen;

    private TextView tvSign;

    private HexagonImageView imgvhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Turns the head view a quarter turn counterclockwise about its centre; the 1 ms duration
        // with fill-after leaves it turned at once. This needs imgvhead to be assigned by the time
        // super.onCreate returns. The loaded avatar is later rotated 90 degrees the other way, so
        // the picture reads upright while the hexagon frame keeps the turned orientation.
        RotateAnimation animation = new RotateAnimation(0, -90,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(1);
        animation.setFillAfter(true);
        imgvhead.startAnimation(animation);
        animation.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Created in initData; its replies arrive in onHttpSuccessResponse tagged with the code passed
     * to each call.
     */
    private MemberCenter memberCenter;

    private ImageUtil imageUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.my_center_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so points and check-in state changed elsewhere show
        // up; logged-out users keep the cached values set in initData.
        if (UserInfoManger.isLogin(this)) {
            memberCenter.memberCenter(UserInfoManger.getM_id(), 1, this);
        }
    }

    @Override
    protected void initViews() {
        tvName = getView(R.id.tv_my_name);
        tvSign = getView(R.id.my_center_sign);
        tvJifen = getView(R.id.tv_my_jifen);
        imgvApprove = getView(R.id.my_center_approve);
        imgvhead = getView(R.id.my_imgv_head);
    }

    @Override
    protected void initData() {

        memberCenter = new MemberCenter(this);
        imageUtil = ImageUtil.getImageUtil(this);

        // Cached copy, read before any request returns; its values are overwritten when the code-1
        // reply arrives.
        UserInfo userInfo = UserInfoManger.getUesrInfo(UserInfo.class);

        tvName.setText(userInfo.getNickname());
        tvJifen.setText("积分:" + userInfo.getScore());
        // Registration "0" shows the daily check-in prompt, and any other value shows the
        // checked-in label.
        if(userInfo.getRegistration().equals("0")){
            tvSign.setText("每日签到");
        }else{
            tvSign.setText("已签到");
        }
        // Only visibility is set here; the badge image for each approve type is chosen only in the
        // server reply handler.
        if (userInfo.getIs_approve().equals("2")) {
            imgvApprove.setVisibility(View.VISIBLE);
        } else {
            imgvApprove.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setAppThemeSpace(int dimens) {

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
        // Set before the switch so the slide transition applies to whichever screen the matching
        // case opens.
        AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
        switch (view.getId()) {
            case R.id.iv_my_setting:// 设置按钮
                startActivity(MySystemSettingActivity.class, null);
                break;
            case R.id.iv_my_find:// 跳转到我的关注界面
                startActivity(MyGuanZhuGoodsActivity.class, null);
                break;
            case R.id.rl_my_qiandao:// 每日签到
                showLoadingDialog();
                // Tagged 3 so the reply is routed to the check-in branch of onHttpSuccessResponse.
                memberCenter.check(UserInfoManger.getM_id(), 3, this);
                break;
            case R.id.btn_my_acount_setting:// 账户设置
                startActivity(MyAcountSettingActivity.class, null);
                break;
            case R.id.btn_my_order:// 活动订单
                startActivity(MyOrderFindActivity.class, null);
                break;
            case R.id.btn_renzhen:// 认证
                startActivity(MyRenZhenGuanLiActivity.class, null);
                break;
            case R.id.btn_my_action:// 活动
                startActivity(MyActionActivity.class, null);
                break;
            case R.id.btn_address:// 跳转到地址管理
                // MyAddressActivity reads type 1 and hands it to its list adapter; opening that
                // screen without extras gives type 0.
                Bundle bundle=new Bundle();
                bundle.putInt("type", 1);
                startActivity(MyAddressActivity.class, bundle);

                break;
            case R.id.btn_my_money:// 消费记录
                startActivity(MyMoneyActivity.class, null);
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        if (what == 1) {
            UserInfo userInfo = (UserInfo) info;
            // Stores the fresh profile, so the check-in branch later adds points to the current
            // score.
            UserInfoManger.updateUesrInfo(userInfo);

            imageUtil.setUrlImage(userInfo.getHead_pic(), imgvhead,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap bitmapOrg) {
                            // Scales to a fixed 200x200 whatever the source shape, then rotates 90
                            // degrees; e.g. 400x300 gives scales 0.5 and about 0.667, so both
                            // sides end at 200 and non-square pictures are stretched rather than
                            // cropped.
                            int width = bitmapOrg.getWidth();
                            int height = bitmapOrg.getHeight();
                            int newWidth = 200;
                            int newHeight = 200;
                            // 计算缩放比例
                            float scaleWidth = ((float) newWidth) / width;
                            float scaleHeight = ((float) newHeight) / height;
                            // 取得想要缩放的matrix参数
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            matrix.postRotate(90);
                            // 得到新的图片
                            Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg,
                                    0, 0, width, height, matrix, true);

                            // Replaces whatever the loader placed in the view with the scaled,
                            // rotated copy.
                            BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
                            imgvhead.setImageDrawable(bmd);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

            tvName.setText(userInfo.getNickname());
            tvJifen.setText("积分:" + userInfo.getScore());
            if (userInfo.getRegistration().equals("0")) {
                tvSign.setText("每日签到");
            } else {
                tvSign.setText("已签到");
            }
            if (userInfo.getIs_approve().equals("2")) {
                imgvApprove.setVisibility(View.VISIBLE);
                // An approve type other than 1, 2 or 3 leaves the badge visible with its previous
                // image.
                if (userInfo.getApprove_type().equals("1")) {
                    imgvApprove
                            .setImageResource(R.drawable.flag_renzhen_geren);
                } else if (userInfo.getApprove_type().equals("2")) {
                    imgvApprove
                            .setImageResource(R.drawable.flag_renzhen_fensi);
                } else if (userInfo.getApprove_type().equals("3")) {
                    imgvApprove.setImageResource(R.drawable.flag_renzhen_qiye);
                }
            } else {
                imgvApprove.setVisibility(View.GONE);
            }
        } else if (what == 3) {// 每日签到
            ResultMessage message = (ResultMessage) info;
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View qd = LayoutInflater.from(mContext).inflate(
                    R.layout.my_qiandao_toast, null);
            TextView tv = qd.findViewById(R.id.sign_tv_content);
            tv.setText("签到成功获得" + message.getNumber() + "积分");
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(qd);
            toast.show();

            // Adds the earned points to the cached score instead of requesting the profile again;
            // e.g. cached "120" plus reply number "5" shows 积分:125. Both strings must parse as
            // integers.
            int score = Integer.valueOf(UserInfoManger.getUesrInfo(
                    UserInfo.class).getScore());

            UserInfo userInfo = UserInfoManger.getUesrInfo(UserInfo.class);

            score += Integer.valueOf(message.getNumber());
            userInfo.setScore(score + "");
            tvJifen.setText("积分:" + userInfo.getScore());
            tvSign.setText("已签到");

        }

        super.onHttpSuccessResponse(info, what);
    }



    @Override
    public void onHttpFailResponse(Object info, int what) {
        // Any failed request, tagged 1 or 3, must carry a ResultMessage, whose text is shown.
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
        super.onHttpFailResponse(info, what);
    }


    /**
     * Time of the back press that last showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime;

    @Override
    public void onBackPressed() {
        // A second press less than 3000 ms after the hinted one clears hasAnimiation and closes
        // every activity through AppManager. A later press restarts the window and shows the hint
        // again.
        if ((System.currentTimeMillis() - firstTime) < 3000) {
            hasAnimiation = false;
            AppManager.getInstance().killAllActivity();
        } else {
            // 再按一次退出程序
            firstTime = System.currentTimeMillis();
            showToast(getResources().getString(R.string.exit_app_tip));
        }
    }

}

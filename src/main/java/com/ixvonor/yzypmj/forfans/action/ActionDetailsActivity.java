/*
 * Shows one activity's details. requestData sends the activity id from the launching intent, and
 * the response (request code 1) fills every text view, the picture banner, the participant grid
 * and the follow and like icons. That same response sets info, act_picture, act_id, is_attention,
 * is_dianzan and praise_num, which the share, follow, like and sign-up handlers read afterwards,
 * so those handlers depend on the details having arrived. Follow and like clicks send their own
 * requests with codes 2 to 5. onHttpSuccessResponse then flips the matching flag and icon locally
 * instead of reloading the details. Sign-up checks the activity's time window before opening
 * ActionBaoMingActivity with the whole info object.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zero.android.common.view.RoundedImageView;
import cn.zero.android.common.view.banner.BannerAdapter;
import cn.zero.android.common.view.banner.SliderBanner;

import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.utils.ScreenUtils;
import com.peldevan.android.frame.view.textview.MarqueeTextView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionCanYuAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.Pic;
import com.ixvonor.yzypmj.forfans.domian.Sign;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.https.Attention;
import com.ixvonor.yzypmj.forfans.https.Praise;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 活动详情
 */
public class ActionDetailsActivity extends BaseActivity {
    private SliderBanner banner;
    private GridView gridView;
    private MyBannerAdapter bannerAdapter;
    private RoundedImageView action_imgv_head;
    private TextView action_tv_name,// 活动用户名
            tv_action_time01,
            action_new_price,//活动费用
            tv_join_number, //参加人数/
            tv_dianzan, //点赞
            tv_price_type,//费用类型
            tv_action_time02,
            tv_tol_number,//总人数
            tv_mingxing,//主持名星
            tv_phone,//电话
            tv_neirong, //详细内容
            tv_empty,//无人参与
            tv_title_mingxing,//标题名星
            btn_guanzhu;//关注
    private MarqueeTextView tv_action_address; //地址

    /**
     * Filled from the details response in the same step that sets info, and read by both the share
     * button and MyBannerAdapter.
     */
    private List<Pic> act_picture;//活动图片集合

    private List<Sign> canyuList;//参与活动的会员信息

    private ActionCanYuAdapter canYuAdapter;//参与活动用户适配器

    private ActionInfo info;//活动详情信息

    private String title;//活动标题

    /**
     * Server flag, "0" when not followed. It is set by the details response, flipped to "1" or "0"
     * by the follow and unfollow responses, and decides which request the follow button sends.
     */
    private String is_attention;//判断当前用户是否关注

    /**
     * Sent as be_att_id by the follow requests and as be_pra_id by the like requests.
     */
    private String act_id;

    /**
     * Same "0"/"1" scheme as is_attention, for likes; it chooses between addPraise and editPraise.
     */
    private String is_dianzan;//判断当前用户是否点赞

    /**
     * Kept in step with the like text so a like or unlike can change the shown count by one
     * without reloading.
     */
    private int praise_num = 0;//点赞人数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getView(R.id.action_tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to share until the details have arrived; an activity with no pictures
                // is shared without one.
                if (info == null) {
                    return;
                }
                ShareUtil shareUtil = new ShareUtil(ActionDetailsActivity.this, info.getAct_title(), info.getContent(),
                        act_picture.isEmpty() ? null : act_picture.get(0).getPic());
                shareUtil.shareShow();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.action_details_layout;
    }

    @Override
    protected void initViews() {
        banner = getView(R.id.action_banner);
        gridView = getView(R.id.action_canyu_gridview);
        action_imgv_head = getView(R.id.action_imgv_head);
        action_tv_name = getView(R.id.action_tv_name);
        tv_action_time01 = getView(R.id.tv_action_time01);
        action_new_price = getView(R.id.action_new_price);
        tv_join_number = getView(R.id.tv_join_number);
        tv_dianzan = getView(R.id.tv_dianzan);
        tv_price_type = getView(R.id.tv_price_type);
        tv_action_time02 = getView(R.id.tv_action_time02);
        tv_action_address = getView(R.id.tv_action_address);
        tv_tol_number = getView(R.id.tv_tol_number);
        tv_mingxing = getView(R.id.tv_mingxing);
        tv_phone = getView(R.id.tv_phone);
        tv_neirong = getView(R.id.tv_neirong);
        tv_empty = getView(R.id.tv_empty);
        tv_title_mingxing = getView(R.id.tv_title_mingxing);
        btn_guanzhu = getView(R.id.btn_guanzhu);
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
        // This act_id comes from the launching intent. The act_id field used by the follow and
        // like requests is filled later from the response. m_id is sent only for a logged-in user.
        activity.addParameter("act_id", getIntent().getExtras().getString("act_id")).addParameter("m_id",
                UserInfoManger.isLogin(this) ? UserInfoManger.getM_id() : null);
        showLoadingContent();
        // The 1 is the request code that onHttpSuccessResponse routes to the details case.
        activity.activityInfo(this, 1);
    }

    @Override
    protected void initListener() {

        /**关注/取消关注活动*/
        btn_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen and no request is made.
                if (!UserInfoManger.isLogin(ActionDetailsActivity.this)) {
                    startActivity(LoginActivity.class, null);
                    return;
                }
                // is_attention is only set by the details response, so this branch relies on that
                // response having been handled first.
                if (is_attention.equals("0")) {//0:关注 1:取消关注
                    Attention attention = new Attention(ActionDetailsActivity.this);
                    showLoadingDialog();
                    attention.addAttention(UserInfoManger.getM_id(), "1", act_id, 2, ActionDetailsActivity.this);
                } else {
                    Attention attention = new Attention(ActionDetailsActivity.this);
                    showLoadingDialog();
                    // Unfollow sends m_id, type "1" and the activity id as named parameters; its
                    // result comes back as request code 5.
                    attention.addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "1").addParameter("be_att_id", act_id);
                    attention.editAttention(ActionDetailsActivity.this, 5);
                }
            }
        });

        /**点赞*/
        tv_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoManger.isLogin(ActionDetailsActivity.this)) {
                    startActivity(LoginActivity.class, null);
                    return;
                }
                // Like and unlike send the same m_id and be_pra_id; only the call differs, with
                // result codes 3 and 4.
                Praise praise = new Praise(ActionDetailsActivity.this);
                praise.addParameter("m_id", UserInfoManger.getM_id()).addParameter("be_pra_id", act_id);
                showLoadingDialog();
                //0:未参与点赞 1：已参与点赞
                if (is_dianzan.equals("0")) {
                    praise.addPraise(ActionDetailsActivity.this, 3);
                } else {
                    praise.editPraise(ActionDetailsActivity.this, 4);
                }
            }
        });
    }

    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.action_btn_baoming:
                // start_time, end_time and release_time are second timestamps, multiplied by 1000
                // to compare with System.currentTimeMillis(); e.g. 1000 becomes 1,000,000 ms.
                // Long.parseLong throws on a value that is not a whole number.
                Long startTime = Long.parseLong(info.getStart_time()) * 1000;
                Long endTime = Long.parseLong(info.getEnd_time()) * 1000;
                Long actionTime = Long.parseLong(info.getRelease_time()) * 1000;
                // Order matters: before the start shows "registration not started"; from the end
                // until release_time shows "registration closed"; at or after release_time shows
                // "activity taken down"; only a time strictly between start and end opens sign-up.
                // At the exact startTime instant none of these branches opens the sign-up screen.
                if (startTime > System.currentTimeMillis()) {
                    showToast("报名未开始");
                    return;
                } else if (endTime <= System.currentTimeMillis() && System.currentTimeMillis() < actionTime) {
                    showToast("报名已结束");
                    return;
                } else if (System.currentTimeMillis() >= actionTime) {
                    showToast("活动已下架");
                    return;
                } else if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime) {
                    Bundle bundle = new Bundle();
                    // The whole ActionInfo travels as a Serializable under "actionInfo".
                    bundle.putSerializable("actionInfo", info);
                    startActivity(ActionBaoMingActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object infos, int what) {
        switch (what) {
            case 1://活动详情
                // The cast holds because request code 1 is only issued by activityInfo in
                // requestData.
                info = (ActionInfo) infos;
                act_picture = info.getAct_picture();
                title = info.getAct_title();
                tv_title_mingxing.setText(info.getAct_title());
                ImageUtil.getImageUtil(this).setUrlImage(info.getHead_pic(), action_imgv_head);
                // An empty nickname shows "not set" (未设置) instead of a blank name.
                if (info.getNickname().equals("")) {
                    action_tv_name.setText("未设置");
                } else {
                    action_tv_name.setText(info.getNickname());
                }
                tv_action_time01.setText(DateTool.timestampToStrTime(info.getStart_time(), "MM-dd HH:mm"));
                // Type "1" shows the first cost parameter's price as a paid activity; any other
                // type shows a free activity with price 0.
                if (info.getType().equals("1")) {//1.收费
                    action_new_price.setText("¥:" + info.getCost_parameters().get(0).getPrice());
                    tv_price_type.setText("付费活动");
                } else {
                    tv_price_type.setText("免费活动");
                    action_new_price.setText("¥:" + 0);
                }
                // Remaining seats are act_people_num minus sign_up_num, both parsed from strings;
                // e.g. 50 and 12 show "12人参加/剩余38". Integer.parseInt throws if either is not an
                // integer.
                tv_join_number.setText(info.getSign_up_num() + "人参加/剩余" + (Integer.parseInt(info.getAct_people_num()) - Integer.parseInt(info.getSign_up_num())));//人数
                tv_dianzan.setText(info.getPraise_num() + "人点赞");
                // This is the starting value that the like and unlike responses increment and
                // decrement.
                praise_num = Integer.parseInt(info.getPraise_num());
                tv_action_time02.setText(DateTool.timestampToStrTime(info.getRelease_time(), "MM月dd日  HH:mm"));
                tv_action_address.setText(info.getCity() + info.getCounty() + info.getAddress());
                tv_tol_number.setText(info.getAct_people_num() + "人");//人数
                tv_mingxing.setText(info.getStar_name());
                tv_phone.setText(info.getPhone());
                tv_neirong.setText(info.getContent());

                canyuList = info.getSign_list();
                // With no participants, the empty-state text takes the grid's place.
                if (canyuList.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    canYuAdapter = new ActionCanYuAdapter(this, canyuList, R.layout.action_griditem_canyuuser, this);
                    // The grid gets a fixed size, eight x95 widths wide and one x130 tall, with
                    // x95-wide columns that do not stretch.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x95) * 8, (int) getResources().getDimension(R.dimen.x130));
                    gridView.setLayoutParams(layoutParams);
                    gridView.setNumColumns(31);
                    gridView.setColumnWidth((int) getResources().getDimension(R.dimen.x95));
                    gridView.setStretchMode(GridView.NO_STRETCH);
                    gridView.setHorizontalSpacing((int) ScreenUtils.dpToPx(10));
                    gridView.setAdapter(canYuAdapter);
                }

                // A new adapter is built for each details response; it reads act_picture directly,
                // so the banner shows the pictures just stored.
                bannerAdapter = new MyBannerAdapter();

                banner.setAdapter(bannerAdapter);
                // One dot per picture, matching the adapter's getCount.
                banner.setDotNum(act_picture.size());
                banner.beginPlay();

                // From here on, the follow and like handlers have the id and flags they need.
                act_id = info.getAct_id();
                is_attention = info.getIs_attention();
                if (is_attention.equals("0")) {//未关注
                    btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flag_action_collect), null, null, null);
                } else {//关注
                    btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flag_small_collect_red), null, null, null);
                }
                is_dianzan = info.getIs_praise();
                if (is_dianzan.equals("0")) {//未点赞
                    tv_dianzan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_dianzan_false), null, null, null);
                } else {//已点赞
                    tv_dianzan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_dianzan_true), null, null, null);
                }
                break;
            // Follow succeeded. The flag is set locally to "1" so the next click unfollows,
            // without reloading the details.
            case 2://关注
                ResultMessage message = (ResultMessage) infos;
                showToast(message.getMessage());
                is_attention = "1";
                btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flag_small_collect_red), null, null, null);
                break;
            case 3://点赞
                ResultMessage message3 = (ResultMessage) infos;
                showToast(message3.getMessage());
                // Local count change; e.g. 7 likes becomes 8 and the text reads "8人点赞".
                praise_num++;
                tv_dianzan.setText(praise_num + "人点赞");
                is_dianzan = "1";
                tv_dianzan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_dianzan_true), null, null, null);
                break;
            case 4://取消点赞
                ResultMessage message4 = (ResultMessage) infos;
                showToast(message4.getMessage());
                praise_num--;
                tv_dianzan.setText(praise_num + "人点赞");
                is_dianzan = "0";
                tv_dianzan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_dianzan_false), null, null, null);
                break;
            // Unfollow succeeded. The icon and flag return to the not-followed state, so the next
            // click follows again.
            case 5://取消关注
                ResultMessage message5 = (ResultMessage) infos;
                showToast(message5.getMessage());
                btn_guanzhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.flag_action_collect), null, null, null);
                is_attention = "0";
                break;


        }
        // Every request code, including any not listed above, is passed on to the base handler
        // after the local update.
        super.onHttpSuccessResponse(infos, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        super.onHttpFailResponse(info, what);
        // Every failure payload is cast to ResultMessage, and its message is shown as a toast
        // after the base handler runs.
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
    }

    /**
     * Feeds the banner from the outer act_picture list, so its count and images follow whatever
     * list the last details response stored.
     */
    private class MyBannerAdapter extends BannerAdapter {

        @Override
        public View getView(LayoutInflater layoutInflater, int position) {
            // An ImageView is built and loaded for every picture on each call, and only the one at
            // position is returned.
            List<ImageView> ivs = new ArrayList<ImageView>();
            for (int i = 0; i < act_picture.size(); i++) {
                ImageView iv = new ImageView(ActionDetailsActivity.this);
                ImageUtil.getImageUtil(mContext).setUrlImage(act_picture.get(i).getPic(), iv);
                ivs.add(iv);
            }
            return ivs.get(position);
        }

        @Override
        public int getCount() {
            return act_picture.size();
        }
    }
}

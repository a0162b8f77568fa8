/*
 * Builds the home screen from one index request: requestData sends it with request code 1, and
 * onHttpSuccessResponse fills the advert banner, five fixed hot-goods slots, a recommend grid and
 * an activity list from the returned GoodIndexInfo. The click handlers later read the hotGoods and
 * recommendsList fields that the success handler stores, so taps on those items only find goods
 * once a response has arrived. btnClick routes the buttons to other screens, and sends a user who
 * is not logged in to LoginActivity instead of to their activities or orders. A second back press
 * within three seconds closes every activity.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.content.Context;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zero.android.common.view.banner.BannerAdapter;
import cn.zero.android.common.view.banner.SliderBanner;

import com.peldevan.android.frame.update.UpdateManager;
import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.AppManager;
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.utils.LogUtils;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionDetailsActivity;
import com.ixvonor.yzypmj.forfans.adapter.ActionAdapter;
import com.ixvonor.yzypmj.forfans.adapter.RecommendAdapter;
import com.ixvonor.yzypmj.forfans.domian.ForAction;
import com.ixvonor.yzypmj.forfans.domian.GoodIndexInfo;
import com.ixvonor.yzypmj.forfans.domian.HotGood;
import com.ixvonor.yzypmj.forfans.domian.Recommend;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Goods;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyActionActivity;
import com.ixvonor.yzypmj.forfans.my.MyOrderActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * @className:IndexActivity
 * @packageName:com.ixvonor.yzypmj.forfans.index
 * @Description: 首页活动
 */
public class IndexActivity extends BaseActivity {
    private SliderBanner banner;
    /**
     * Last index response; MyBannerAdapter reads its advert list in every getView, getCount and
     * click, so this field is set before the banner is given an adapter.
     */
    private GoodIndexInfo goodIndexInfo;
    private ImageView imgv_hot1;
    private ImageView imgv_hot2;
    private ImageView imgv_hot3;
    private ImageView imgv_hot4;
    private ImageView imgv_hot5;
    private TextView tv_hot1_OldPrice;
    private TextView tv_hot1_price;
    private TextView tv_hot2_price;
    private TextView tv_hot3_price;
    private TextView tv_hot4_price;
    private TextView tv_hot5_price;
    private RecommendAdapter recommendAdapter;
    private ActionAdapter actionAdapter;
    private ListViewForScrollView listview;
    /**
     * Hot goods in slot order: entries 0 to 4 feed the five price texts, the five images and the
     * imgv_1 to imgv_5 taps, so the list is expected to hold at least five.
     */
    private List<HotGood> hotGoods;
    private GridViewForScrolview gridview;
    private List<Recommend> recommendsList;
    private List<ForAction> actionlist;
    private Goods goods;
    private MyBannerAdapter bannerAdapter;
    private ImageUtil imageUtil;
    private ScrollView scrollView;
    /**
     * Time of the back press that showed the exit tip; it starts at 0, so the first press is
     * compared with time zero and only shows the tip.
     */
    private long firstTime;//点击第一次的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv_hot1_OldPrice is assigned only in initViews, so this line needs initViews to have run
        // inside super.onCreate; the strike-through marks the first hot good's market price as the
        // old price.
        tv_hot1_OldPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        UpdateManager.update();
        // Logs the JSON from getDeviceInfo, which is null when building it threw.
        LogUtils.i("友盟测试信息" + getDeviceInfo(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_layout;
    }

    /**
     * 获取设备信息：友盟测试
     */
    public static String getDeviceInfo(Context context) {
        // Builds a JSON object with "mac" and "device_id": device_id is the telephony device id,
        // falling back to the Wi-Fi MAC when that is empty, and then to the secure ANDROID_ID when
        // the MAC is empty too. Any exception is printed and null is returned instead.
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            // TextUtils.isEmpty treats null and "" alike, so a null id from either source also
            // moves on to the next fallback.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void initViews() {
        scrollView = getView(R.id.index_scrollview);
        tv_hot1_OldPrice = getView(R.id.index_tv_youhui1_oldPrice);
        tv_hot1_price = getView(R.id.hot_tv_1_price);
        tv_hot2_price = getView(R.id.hot_tv_2);
        tv_hot3_price = getView(R.id.hot_tv_3);
        tv_hot4_price = getView(R.id.hot_tv_4);
        tv_hot5_price = getView(R.id.hot_tv_5);
        imgv_hot1 = getView(R.id.hot_imgv_1);
        imgv_hot2 = getView(R.id.hot_imgv_2);
        imgv_hot3 = getView(R.id.hot_imgv_3);
        imgv_hot4 = getView(R.id.hot_imgv_4);
        imgv_hot5 = getView(R.id.hot_imgv_5);
        banner = getView(R.id.index_banner);
        gridview = getView(R.id.index_gridview);
        listview = getView(R.id.index_listview);
    }

    @Override
    protected void initData() {
        imageUtil = ImageUtil.getImageUtil(this);
        goods = new Goods(this);
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        showLoadingContent();
        // The member id goes along only for a logged-in user, otherwise null; request code 1 is
        // the what value onHttpSuccessResponse checks.
        if (UserInfoManger.isLogin(this)) {
            goods.index(UserInfoManger.getM_id(), 1, this);
        } else {
            goods.index(null, 1, this);
        }
    }

    @Override
    protected void initListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//首页的推荐，设置点击事件。
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // recommendsList is set in the success handler together with the grid's adapter,
                // so the tapped position maps straight to the recommend entry shown there.
                bundle.putString("goods_id", recommendsList.get(position).getGoods_id());
                startActivity(GoodDetailsLActivity.class, bundle);
            }
        });
    }

    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        // The slide transition is set before the login check, so it applies to whichever screen
        // this click opens, the login screen included.
        AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
        // My activities and my orders read the stored user: a logged-out user is sent to log in.
        if ((view.getId() == R.id.index_btn_myaction || view.getId() == R.id.index_my_order)
                && !UserInfoManger.isLogin(this)) {
            startActivity(LoginActivity.class, null);
            return;
        }
        switch (view.getId()) {
            case R.id.index_search://搜索
                startActivity(SearchActivity.class, null);
                break;
            case R.id.index_btn_temai:
                startActivity(TeMaiShopActivity.class, null);
                break;
            case R.id.index_btn_shop_class:
                startActivity(ShopClassActivity.class, null);
                break;
            case R.id.index_btn_myaction:
                startActivity(MyActionActivity.class, null);
                break;
            case R.id.index_my_order:
                Bundle orbundle = new Bundle();
                orbundle.putInt("type", 1);
                startActivity(MyOrderActivity.class, orbundle);//进入首页后进我的订单
                break;
            case R.id.imgv_1://标签
                Bundle bundle = new Bundle();
                // Each imgv_N tap opens the details of hotGoods entry N-1, the same entry whose
                // price and image fill slot N.
                bundle.putString("goods_id", hotGoods.get(0).getGoods_id());
                startActivity(GoodDetailsLActivity.class, bundle);
                break;
            case R.id.imgv_2:
                Bundle bundle1 = new Bundle();
                bundle1.putString("goods_id", hotGoods.get(1).getGoods_id());
                LogUtils.i(hotGoods.get(1).getGoods_id() + "选择的id是");
                startActivity(GoodDetailsLActivity.class, bundle1);
                break;
            case R.id.imgv_3:
                Bundle bundle2 = new Bundle();
                bundle2.putString("goods_id", hotGoods.get(2).getGoods_id());
                startActivity(GoodDetailsLActivity.class, bundle2);
                break;
            case R.id.imgv_4:
                Bundle bundle3 = new Bundle();
                bundle3.putString("goods_id", hotGoods.get(3).getGoods_id());
                startActivity(GoodDetailsLActivity.class, bundle3);
                break;
            case R.id.imgv_5:
                Bundle bundle4 = new Bundle();
                bundle4.putString("goods_id", hotGoods.get(4).getGoods_id());
                startActivity(GoodDetailsLActivity.class, bundle4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // Only request code 1, sent by requestData, carries a GoodIndexInfo; every what value is
        // still passed on to the base handler afterwards.
        if (what == 1) {
            goodIndexInfo = (GoodIndexInfo) info;
            bannerAdapter = new MyBannerAdapter();//设置首页banner
            // The dot count and the adapter's getCount both come from the advert list size, so
            // they stay equal.
            banner.setDotNum(goodIndexInfo.getAdvert_list().size());
            banner.setAdapter(bannerAdapter);
            banner.beginPlay();
            hotGoods = goodIndexInfo.getHot_list();//首页热销标签
            // Slot 1 alone shows both the market price, struck through since onCreate, and the
            // current price; slots 2 to 5 show only the price with the yuan suffix.
            tv_hot1_OldPrice.setText("原价" + hotGoods.get(0).getMarket_price());
            tv_hot1_price.setText(hotGoods.get(0).getGoods_price() + "元");
            tv_hot2_price.setText(hotGoods.get(1).getGoods_price() + "元");
            tv_hot3_price.setText(hotGoods.get(2).getGoods_price() + "元");
            tv_hot4_price.setText(hotGoods.get(3).getGoods_price() + "元");
            tv_hot5_price.setText(hotGoods.get(4).getGoods_price() + "元");
            imageUtil.setUrlImage(hotGoods.get(0).getGoods_img(),
                    imgv_hot1);
            imageUtil.setUrlImage(hotGoods.get(1).getGoods_img(),
                    imgv_hot2);
            imageUtil.setUrlImage(hotGoods.get(2).getGoods_img(),
                    imgv_hot3);
            imageUtil.setUrlImage(hotGoods.get(3).getGoods_img(),
                    imgv_hot4);
            imageUtil.setUrlImage(hotGoods.get(4).getGoods_img(),
                    imgv_hot5);
            recommendsList = goodIndexInfo.getRecommend_list();//首页推荐
            recommendAdapter = new RecommendAdapter(this, recommendsList,
                    R.layout.index_griditem_tuijian, this);
            gridview.setAdapter(recommendAdapter);
            actionlist = goodIndexInfo.getActivity_list();//首页活动
            actionAdapter = new ActionAdapter(this, actionlist,
                    R.layout.index_listitem_action, this);
            listview.setAdapter(actionAdapter);
            // Returns the page to its top once all sections are filled.
            scrollView.smoothScrollTo(0, 0);
        }
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
        super.onHttpFailResponse(info, what);
    }

    //首页的退出
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores firstTime; a second at 12500 ms gives 2500, under
        // 3000, so every activity is closed; a second at 14000 ms gives 4000, which only restarts
        // the window and repeats the tip.
        if(System.currentTimeMillis()-firstTime<3000L){
            // hasAnimiation is an inherited flag, cleared here before all activities are closed.
            hasAnimiation = false;
            AppManager.getInstance().killAllActivity();//关闭app
        }else{
            firstTime = System.currentTimeMillis();
            showToast(getResources().getString(R.string.exit_app_tip));
        }
    }

    /**
     * Turns each advert in goodIndexInfo into a full-size image page whose tap opens the
     * advertised goods or activity.
     */
    private class MyBannerAdapter extends BannerAdapter {

        @Override
        public View getView(LayoutInflater layoutInflater, final int position) {
            ImageView imageView = new ImageView(IndexActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The local drawable shows until the advert's picture URL has loaded into the same
            // view.
            imageView.setImageResource(R.drawable.flag_index_banner);
            imageUtil.setUrlImage(
                    goodIndexInfo.getAdvert_list().get(position).getPic(),
                    imageView);
            // position is final so each page's listener reads the advert of its own page when
            // tapped.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
                    // Advert type "1" sends be_add_id as goods_id to the goods details; every
                    // other type sends it as act_id to the activity details.
                    if (goodIndexInfo.getAdvert_list().get(position).getType()
                            .equals("1")) {
                        bundle.putString("goods_id", goodIndexInfo
                                .getAdvert_list().get(position)
                                .getBe_add_id());
                        startActivity(GoodDetailsLActivity.class, bundle);
                    } else {
                        bundle.putString("act_id",
                                goodIndexInfo.getAdvert_list()
                                        .get(position).getBe_add_id());
                        startActivity(ActionDetailsActivity.class, bundle);
                    }
                }
            });
            return imageView;
        }

        @Override
        public int getCount() {
            return goodIndexInfo.getAdvert_list().size();
        }
    }
}

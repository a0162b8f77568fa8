/*
 * Shows one goods item's details and lets the user favourite it, share it, open a chat link and
 * add a chosen specification to the cart. The base activity's hooks run in turn: initViews finds
 * views and builds the cart dialog, initData reads the goods_id extra and creates the request
 * helpers, and requestData asks for the goods info with request code 1. onHttpSuccessResponse
 * dispatches on the request code: 1 fills the text, banner, spec lists, HTML detail and
 * recommendation grid, while 2, 3 and 4 report cart-add and favourite replies. The spec groups
 * built by getparams back both the detail spec list and the add-to-cart dialog, whose confirm
 * button matches the chosen values against the product list to pick a product_id.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zero.android.common.util.ListUtils;
import cn.zero.android.common.util.StringUtils;
import cn.zero.android.common.view.banner.BannerAdapter;
import cn.zero.android.common.view.banner.SliderBanner;

import com.peldevan.android.frame.utils.FormatTool;
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.utils.LogUtils;
import com.peldevan.android.frame.utils.ScreenUtils;
import com.peldevan.android.frame.view.dialog.FormBotomForAllViewDialogBuilder;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.AddCartListAdapter;
import com.ixvonor.yzypmj.forfans.adapter.GoodPicAdapter;
import com.ixvonor.yzypmj.forfans.adapter.GoodPramAdapter;
import com.ixvonor.yzypmj.forfans.adapter.GoodShouHouAdapter;
import com.ixvonor.yzypmj.forfans.adapter.GoodTuiJianAdapter;
import com.ixvonor.yzypmj.forfans.domian.CanshuParam;
import com.ixvonor.yzypmj.forfans.domian.GoodAllnfo;
import com.ixvonor.yzypmj.forfans.domian.GoodCanShu;
import com.ixvonor.yzypmj.forfans.domian.GoodInfo;
import com.ixvonor.yzypmj.forfans.domian.GoodPicZhanShi;
import com.ixvonor.yzypmj.forfans.domian.GoodPram;
import com.ixvonor.yzypmj.forfans.domian.GoodTuiJian;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Attention;
import com.ixvonor.yzypmj.forfans.https.Cart;
import com.ixvonor.yzypmj.forfans.https.Goods;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailsLActivity extends BaseActivity {

    private ScrollView scrollview;
    private SliderBanner banner;

    //服务列表
    private GridViewForScrolview fuwuGridview;
    //商品规则
    private ListViewForScrollView pramListview;
    //商品详情图片
    private ListViewForScrollView picListview;

    private TextView tvName, tvPrcie, tvMarketPrice, tvFahuoDay, tvXiaoliangnum, tvKuCunnum;

    /**
     * Shows whether the item is favourited; its icon is set from the info reply and swapped again
     * by each favourite reply (codes 3 and 4).
     */
    private ImageView imgvCollect;

    //添加购物车弹窗
    private FormBotomForAllViewDialogBuilder addCartbuilder;

    //商品添加规则
    private ListView addcartListview;

    private WebView webView;

    private GridView tuijianGridview;

    private int[] testimgs = {R.drawable.ic_goodpic_1, R.drawable.ic_goodpic_2, R.drawable.ic_goodpic_3};

    private PopupWindow sortWindow;
    private FrameLayout sortFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.good_details_layout;
    }

    /**
     * Looks up the layout's views; the dialog builder must exist before initAddcartView, which
     * hands it the inflated dialog content.
     */
    @Override
    protected void initViews() {
        scrollview = getView(R.id.scrollview);

        tvName = getView(R.id.good_tv_name);
        tvPrcie = getView(R.id.good_tv_good_price);
        tvMarketPrice = getView(R.id.good_tv_market_price);
        tvFahuoDay = getView(R.id.good_tv_fahuoday);
        tvXiaoliangnum = getView(R.id.good_tv_xiaoliang_num);
        tvKuCunnum = getView(R.id.good_tv_kucun_num);

        imgvCollect = getView(R.id.good_details_collect);
        webView = getView(R.id.good_details_webview);

        //初始化轮播图
        banner = getView(R.id.good_banner);
        //初始化服务列表
        fuwuGridview = getView(R.id.good_huwu_gridview);
        //初始化规则列表
        pramListview = getView(R.id.good_prame_listview);
        //初始化商品详细图片
        picListview = getView(R.id.good_pic_listview);
        //初始化推荐商品gridview
        tuijianGridview = getView(R.id.good_tuijian_gridview);

        //初始化加入购物车弹窗
        addCartbuilder = new FormBotomForAllViewDialogBuilder(this);
        initAddcartView();
    }

    /**
     * Inflates the add-to-cart dialog content once and wires its confirm and quantity buttons; the
     * spec list inside only gets its adapter later, when the info reply arrives.
     */
    private void initAddcartView() {
        addCartView = getLayoutInflater().inflate(R.layout.good_addcart_dialog_confirm, null);
        addcartListview = addCartView.findViewById(R.id.addcart_param_listview);

        addCartbuilder.setFB_AddCustomView(addCartView);
        addCartView.findViewById(R.id.good_addcart_two).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joins each group's chosen goods_attr_id with "|" in paramList order, so chosen
                // ids 12 then 35 give "12|35". The first group with no choice stops here with a
                // prompt naming that group, and nothing is sent.
                StringBuffer guige = new StringBuffer();
                for (int i = 0; i < paramList.size(); i++) {
                    if (paramList.get(i).getChooseParam() == null) {
                        showDialog("请先选择规格：" + paramList.get(i).getAttr_name());
                        return;
                    } else {
                        if (StringUtils.isEmpty(guige.toString())) {
                            guige.append(paramList.get(i).getChooseParam().getGoods_attr_id());
                        } else {
                            guige.append("|" + paramList.get(i).getChooseParam().getGoods_attr_id());
                        }
                    }
                }
                // Reset so an id from an earlier confirm is not reused; the loop keeps the last
                // product whose goods_attr equals the joined string exactly, so the match depends
                // on the same group order and separator.
                product_id = null;
                for (int i = 0; i < productsList.size(); i++) {
                    LogUtils.i("选择的库存id是" + productsList.get(i).getGoods_attr() + "选择的" + guige.toString());
                    if (productsList.get(i).getGoods_attr().equals(guige.toString())) {
                        product_id = productsList.get(i).getProduct_id();
                    }
                }
                // No match means that combination has no product entry; the dialog stays open so
                // another choice can be made.
                if (product_id == null) {
                    showToast("该规格商品暂无库存");
                    return;
                }
                // Request code 2 routes the reply to onHttpSuccessResponse; the dialog is
                // dismissed at once, before the reply comes back.
                showLoadingDialog();
                cart.addCart(UserInfoManger.getM_id(), goods_id, buyNum + "", product_id, 2, GoodDetailsLActivity.this);
                addCartbuilder.dismiss();
            }
        });

        // One listener serves both stepper buttons: reduce stops at 1, add has no upper bound
        // here, and the shown number always mirrors buyNum.
        final TextView tvNum = addCartView.findViewById(R.id.good_buy_num);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.good_buy_reduce:
                        if (buyNum > 1) {
                            buyNum--;
                            tvNum.setText(buyNum + "");
                        }
                        break;
                    case R.id.good_buy_add:
                        buyNum++;
                        tvNum.setText(buyNum + "");
                        break;
                }
            }
        };
        addCartView.findViewById(R.id.good_buy_reduce).setOnClickListener(clickListener);
        addCartView.findViewById(R.id.good_buy_add).setOnClickListener(clickListener);

    }

    /**
     * Quantity sent with the cart request; starts at 1, changes only through the dialog stepper
     * and keeps its value between dialog openings.
     */
    private int buyNum = 1;

    /**
     * Spec groups, one per attr_id, each holding its selectable values and the user's choice; the
     * same list instance backs both the detail spec adapter and the dialog adapter.
     */
    private List<GoodCanShu> paramList;

    @Override
    protected void initData() {
        attention = new Attention(this);
        cart = new Cart(this);
        imageUtil = ImageUtil.getImageUtil(this);

        // The starting Intent must carry a goods_id string extra; the info, cart and favourite-add
        // requests are all keyed on it.
        goods_id = getIntent().getExtras().getString("goods_id");

        goods = new Goods(this);

        paramList = new ArrayList<GoodCanShu>();

    }

    @Override
    protected void requestData() {
        // Logged-in users send their m_id with the info request, others send null; both use
        // request code 1.
        showLoadingContent();
        if (UserInfoManger.isLogin(this)) {
            goods.goodsInfo(UserInfoManger.getM_id(),
                    goods_id, 1, this);
        } else {
            goods.goodsInfo(null, goods_id, 1, this);
        }
    }

    private String goods_id;

    @Override
    protected void initListener() {
        // Position indexes tuiJianList, the list the grid adapter was built from, and opens
        // another instance of this same screen for that item.
        tuijianGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", tuiJianList.get(position).getGoods_id());
                startActivity(GoodDetailsLActivity.class, bundle);
            }
        });

    }

    /**
     * Handles the layout's click targets by view id. Share, favourite and chat read goodAllnfo,
     * which is only set once the info reply has arrived.
     */
    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Shares the goods name with the first gallery image URL, so the gallery list needs at
            // least one entry.
            case R.id.good_details_share:
                //分享
                ShareUtil shareUtil = new ShareUtil(this,
                        goodAllnfo.getGoods_info().getGoods_name(), "",
                        goodAllnfo.getGallery_list().get(0).getImg_url());
                shareUtil.shareShow();
                break;
            // Favourite toggle: is_attention "0" sends an add (code 3); any other value sends an
            // edit with m_id, type "2" and be_att_id (code 4). The local flag only flips when that
            // reply succeeds.
            case R.id.good_details_collect:
                if (!UserInfoManger.isLogin(this)) {
                    startActivity(LoginActivity.class, null);
                    return;
                }
                showLoadingDialog();
                //收藏
                if (goodAllnfo.getGoods_info().getIs_attention().equals("0")) {
                    attention.addAttention(UserInfoManger.getM_id(), "2", goods_id, 3, this);
                } else {
                    attention.clearParameters();
                    attention.addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "2")
                            .addParameter("be_att_id", goodAllnfo.getGoods_info().getGoods_id());
                    attention.editAttention(this, 4);
                }
                break;
            case R.id.good_btn_comment:
                //全部评价
                Bundle bundle1 = new Bundle();
                bundle1.putString("goods_id", goods_id);
                startActivity(GoodCommentActivity.class, bundle1);
                break;
            // The bottom cart button and the in-page add button both open the same dialog, behind
            // the same login check.
            case R.id.good_details_cart:
            case R.id.good_addcart_one:
                if (!UserInfoManger.isLogin(this)) {
                    startActivity(LoginActivity.class, null);
                    return;
                }
                //打开加入购物车弹窗
                addCartbuilder.show();
                break;
            case R.id.good_details_erji:
                // Builds a chat URI from the goods info's QQ field and hands it to whichever app
                // handles ACTION_VIEW for that scheme.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + goodAllnfo.getGoods_info().getQQ() + "&version=1";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
        }
    }

    private Cart cart;

    private ImageUtil imageUtil;
    private GoodTuiJianAdapter tuiJianAdapter;
    private AddCartListAdapter addCartListAdapter;

    private GoodShouHouAdapter fuwuAdapter;

    private GoodPicAdapter picAdapter;
    private List<GoodPicZhanShi> picList;

    private Goods goods;
    /**
     * Whole info reply; null until request code 1 succeeds, then read by sharing, favouriting, the
     * chat link and the banner adapter.
     */
    private GoodAllnfo goodAllnfo;

    private List<String> fuwuList;

    private MyBannerAdapter bannerAdapter;

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // Code 1 is the goods info reply; productsList is kept for the dialog's product_id lookup,
        // and the goods info is stored locally through its save().
        if (what == 1) {
            goodAllnfo = (GoodAllnfo) info;
            productsList = goodAllnfo.getProduct_list();
            //保存商品信息到本地
            GoodInfo goodInfo = goodAllnfo.getGoods_info();
            goodInfo.save();

            //商品收藏flag
            if (goodAllnfo.getGoods_info().getIs_attention().equals("1")) {
                imgvCollect.setImageResource(R.drawable.flag_collect_red);
            } else {
                imgvCollect.setImageResource(R.drawable.ic_good_collect);
            }
            //赋值
            tvName.setText(goodAllnfo.getGoods_info().getGoods_name());
            // The sale price goes through FormatTool's money formatting, while the market price is
            // shown as received.
            tvPrcie.setText("¥" + FormatTool.getFormatMoney(goodAllnfo.getGoods_info().getGoods_price()));
            tvMarketPrice.setText("市场价:¥" + goodAllnfo.getGoods_info().getMarket_price());
            tvFahuoDay.setText(goodAllnfo.getGoods_info().getShip_day() + "天内发货");
            tvXiaoliangnum.setText("销量:" + goodAllnfo.getGoods_info().getSales_volume() + "件");
            tvKuCunnum.setText("剩余:" + goodAllnfo.getGoods_info().getGoods_stock() + "件");

            //轮播图
            bannerAdapter = new MyBannerAdapter();
            // The adapter reads the gallery on each call and the dot count uses the same list
            // size, so dots and pages stay in step.
            banner.setAdapter(bannerAdapter);
            banner.setDotNum(ListUtils.getSize(goodAllnfo.getGallery_list()));
            banner.beginPlay();

            //规则展示
            getparams(goodAllnfo.getAttr_list());
            // getparams has just filled paramList, so this adapter and the dialog adapter below
            // both see the grouped specs.
            pramAdapter = new GoodPramAdapter(this, paramList, R.layout.good_details_listitem_pram, this);
            pramListview.setAdapter(pramAdapter);

            //加入购物车弹窗以及 规格
            addCartListAdapter = new AddCartListAdapter(this, paramList, R.layout.good_addcart_listitem_param, this);
            addcartListview.setAdapter(addCartListAdapter);

            //详细图
            webView.loadDataWithBaseURL(null, goodAllnfo.getGoods_info().getPic_text_detail(), "text/html", "utf-8", null);

            //推荐热销gridview
            tuiJianList = goodAllnfo.getRecommend_list();
            // The grid's width is six times the x162 dimension and its height is x155, with fixed
            // x152 columns, 10dp spacing and no stretching.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x162) * 6,
                    (int) getResources().getDimension(R.dimen.x155));
            tuijianGridview.setLayoutParams(layoutParams);
            //设置GirdView要显示的列数
            tuijianGridview.setNumColumns(31);
            //设置列宽
            tuijianGridview.setColumnWidth((int) getResources().getDimension(R.dimen.x152));
            //设置GrideView的拉伸模式
            tuijianGridview.setStretchMode(GridView.NO_STRETCH);
            //设置水平方向的间距
            tuijianGridview.setHorizontalSpacing((int) ScreenUtils.dpToPx(10));

            tuiJianAdapter = new GoodTuiJianAdapter(this, tuiJianList, R.layout.good_details_listitem_tuijian, this);
            tuijianGridview.setAdapter(tuiJianAdapter);

            // Returns the scroll view to the top once all content has been set.
            scrollview.smoothScrollTo(0, 0);
        } else if (what == 2) {
            //商品加入购物车成功
            ResultMessage resultMessage = (ResultMessage) info;
            showDialog(resultMessage.getMessage());
        } else if (what == 3) {
            //商品收藏成功
            ResultMessage resultMessage = (ResultMessage) info;
            showDialog(resultMessage.getMessage());
            imgvCollect.setImageResource(R.drawable.flag_collect_red);
            // Updating the local flag makes the next tap on the collect button send the opposite
            // request.
            goodAllnfo.getGoods_info().setIs_attention("1");
        } else if (what == 4) {
            ResultMessage resultMessage = (ResultMessage) info;
            showDialog(resultMessage.getMessage());
            imgvCollect.setImageResource(R.drawable.ic_good_collect);
            // Set to "0" so the next tap sends an add request again.
            goodAllnfo.getGoods_info().setIs_attention("0");
        }
        // The base class gets the reply after this screen has handled it.
        super.onHttpSuccessResponse(info, what);
    }

    private List<GoodTuiJian> tuiJianList;

    @Override
    public void onHttpFailResponse(Object info, int what) {
        // Every failure reply, whatever its request code, is cast to ResultMessage and its message
        // shown as a toast.
        ResultMessage resultMessage = (ResultMessage) info;
        showToast(resultMessage.getMessage());
        super.onHttpFailResponse(info, what);
    }

    /**
     * Builds banner pages on demand from goodAllnfo's gallery; it is only attached after
     * goodAllnfo is set, so both methods can read it.
     */
    private class MyBannerAdapter extends BannerAdapter {

        @Override
        public View getView(LayoutInflater layoutInflater, int position) {
            // Each page is a new ImageView stretched with FIT_XY and loaded from that gallery URL
            // through imageUtil.
            ImageView imageView = new ImageView(GoodDetailsLActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageUtil.setUrlImage(goodAllnfo.getGallery_list().get(position).getImg_url(), imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return ListUtils.getSize(goodAllnfo.getGallery_list());
        }
    }

    //加入购物车弹窗视图
    private View addCartView;

    private Attention attention;
    //规格适配
    private GoodPramAdapter pramAdapter;

    /**
     * Product chosen by the latest confirm in the dialog; null until a match is found and cleared
     * before each search.
     */
    private String product_id;

    /**
     * Products from the info reply; their goods_attr strings are compared against the dialog's
     * joined selection.
     */
    private List<GoodAllnfo.Product> productsList;

    /**
     * Groups the flat attribute rows by attr_id: the first row for an id creates a GoodCanShu with
     * its name, and later rows add a CanshuParam to it. Rows (color, red), (size, M), (color,
     * blue) give two groups in first-seen order, color with red and blue and size with M. Results
     * are appended to paramList.
     */
    private void getparams(List<GoodPram> list) {
        for (int i = 0; i < list.size(); i++) {
            // With paramList empty there is nothing to search, so the row starts a new group
            // directly.
            if (!ListUtils.isEmpty(paramList)) {
                boolean ishaveparam = false;
                int havePosi = 0;
                // The scan has no break, so the last matching group would win; as each attr_id is
                // added only once, there is at most one match.
                for (int j = 0; j < paramList.size(); j++) {
                    if (paramList.get(j).getAttr_id().equals(list.get(i).getAttr_id())) {
                        ishaveparam = true;
                        havePosi = j;
                    }
                }
                if (ishaveparam) {
                    CanshuParam param = new CanshuParam();
                    param.setGoods_attr_id(list.get(i).getGoods_attr_id());
                    param.setAttr_value(list.get(i).getAttr_value());
                    param.setAttr_price(list.get(i).getAttr_price());
                    paramList.get(havePosi).getAllParams().add(param);
                } else {
                    GoodCanShu canShu = new GoodCanShu();
                    canShu.setAttr_id(list.get(i).getAttr_id());
                    canShu.setAttr_name(list.get(i).getAttr_name());
                    List<CanshuParam> params = new ArrayList<CanshuParam>();
                    CanshuParam param = new CanshuParam();
                    param.setGoods_attr_id(list.get(i).getGoods_attr_id());
                    param.setAttr_value(list.get(i).getAttr_value());
                    param.setAttr_price(list.get(i).getAttr_price());
                    params.add(param);
                    canShu.setAllParams(params);
                    paramList.add(canShu);
                }
            } else {
                GoodCanShu canShu = new GoodCanShu();
                canShu.setAttr_id(list.get(i).getAttr_id());
                canShu.setAttr_name(list.get(i).getAttr_name());
                List<CanshuParam> params = new ArrayList<CanshuParam>();
                CanshuParam param = new CanshuParam();
                param.setGoods_attr_id(list.get(i).getGoods_attr_id());
                param.setAttr_value(list.get(i).getAttr_value());
                param.setAttr_price(list.get(i).getAttr_price());
                params.add(param);
                canShu.setAllParams(params);
                paramList.add(canShu);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base onDestroy so its resources go with the screen.
        webView.destroy();
    }
}

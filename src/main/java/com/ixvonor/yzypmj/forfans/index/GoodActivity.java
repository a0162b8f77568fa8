/*
 * Shows a pageable list of goods that the user can narrow by keyword search, sort order, category,
 * a type-and-price filter or a star, and view either as a grid or as a list. Every query goes
 * through goods.selectList with the current page p, the current keyword goods_name and at most one
 * filter set, and the activity itself receives the result by request code: 1 replaces the shown
 * list, 2 appends the next page, 5 brings the star names and 11 the categories. order_Type records
 * which kind of query ran last, so a pull-to-refresh repeats it with p raised by one, and a failed
 * page request lowers p again. The four header tabs share one panel, sortLayout, whose content
 * frame holds four child views that chooseView shows one at a time by index. Both adapters are
 * built on the current list object, so item clicks and appended pages stay in step with what is
 * drawn.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zero.android.common.util.ListUtils;
import cn.zero.android.common.util.StringUtils;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshScrollView;

import com.peldevan.android.frame.utils.LogUtils;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.GoodGridAdapter;
import com.ixvonor.yzypmj.forfans.adapter.GoodListAdapter;
import com.ixvonor.yzypmj.forfans.adapter.SortClassAdapter;
import com.ixvonor.yzypmj.forfans.adapter.SortMingxingItemAdapter;
import com.ixvonor.yzypmj.forfans.adapter.SortMingxingZimuAdapter;
import com.ixvonor.yzypmj.forfans.domian.MingXingNameInfo;
import com.ixvonor.yzypmj.forfans.domian.SelectMingXingInfo;
import com.ixvonor.yzypmj.forfans.domian.ShopGoodInfo;
import com.ixvonor.yzypmj.forfans.domian.SortClass;
import com.ixvonor.yzypmj.forfans.domian.SortZimu;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 名品列表界面
 */
public class GoodActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    /** 顶部4个分类文字的id */
    private int[] sortIds = { R.id.sort_order1, R.id.sort_class1, R.id.sort_filtrate1,
            R.id.sort_mingxing1 };
    /** 上面那4个点击事件响应的id */
    private int[] atySortIds = { R.id.sort_order, R.id.sort_class, R.id.sort_filtrate,
            R.id.sort_mingxing };
    /**
     * Header tab labels, filled in initViews in the order of sortIds; index 0 to 3 means order,
     * class, filtrate and star, the same index chooseView uses.
     */
    private List<TextView> textviewList;
    /**
     * Underline views for the tabs, built from viewIds in the same index order as textviewList.
     */
    private List<View> viewList;
    /**
     * Panel content views in the order order, class, filtrate, star, filled in onCreate;
     * chooseView shows entry i and hides the rest, so this order must match textviewList.
     */
    private List<View> sortvList;
    private int[] viewIds = { R.id.view_11, R.id.view_21, R.id.view_31, R.id.view_41 };
    private PullToRefreshScrollView scrollview;
    private CheckBox cbType;
    private EditText search_edit;
    private GridView gridview;
    private ListView listview;
    private GoodGridAdapter gridadapter;// 九宫格
    private GoodListAdapter listAdapter;// listView
    private SortMingxingItemAdapter mingxingItemAdapter;
    private LinearLayout sortLayout;// 总的布局ｉｄ
    private FrameLayout sortContentView;// 内容的布局
    private View sortView_order;// 排序的VIEW
    private View sortView_class;// 类别的VIEW
    private View sortView_mingxing;// 明星的VIEW
    private View sortView_filtrate;// 过滤的VIEW
    /**
     * Both adapters are built on this list; a what 1 result replaces it with a new list, a what 2
     * result appends to it, and item clicks index into it.
     */
    private List<ShopGoodInfo> list;// 网络数据传递集合
    private List<SelectMingXingInfo> mingXingInfos;// 对网络传递过来的明星数据进行处理的集合
    /**
     * Full set of star groups, copied from mingXingInfos on the first star response only; letter
     * filtering and initSortMingxing read from it, so the full set can always be rebuilt.
     */
    private List<SelectMingXingInfo> mingxingList_tol; // mingxinginfo 临时保存
    /**
     * Reused buffer holding the groups that match the tapped letter.
     */
    List<SelectMingXingInfo> letterStars;
    private List<MingXingNameInfo> nameInfos;// 明星名字集合
    private List<SortClass> classes;// 分类集合
    private List<SortZimu> zimulist;// 字母集合
    private Goods goods;// 名品接口
    /** 传递过去的关键字 */
    private String goods_name = "";
    /** 排序的ｉｄ */
    private String order = "";
    /** 种类ｉｄ */
    private String type_id = "";
    /** 明星ｉｄ */
    private String s_id = "";
    /** 类别Id */
    private String type = "1";
    /** 最小价钱 */
    private String mix_price = "0";
    /** 最大价钱 */
    private String max_price = "99";
    /**
     * Page number sent with every request; each new query resets it to 1 and each pull raises it
     * by one.
     */
    private int p = 1;
    private int order_Type = 5;// 0：排序 1：分类 2：筛选 3：明星 5：搜索
    /**QQ号码*/
    private String qq_num = "0";
	@Override
	protected int getLayoutId() {
		return R.layout.index_gooodlist_layout;
	}
	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}
	@Override
	protected void initViews() {
		search_edit = getView(R.id.search_edit);
		sortContentView = getView(R.id.framely_context);// item的内容layout
		sortLayout = getView(R.id.sort_layout);// 包括顶部4个点击组件
		cbType = getView(R.id.goodlist_cb_showtype);
		gridview = getView(R.id.good_gridview);
		listview = getView(R.id.good_listview);
		scrollview = getView(R.id.scrollview);
		// 4个主图标的按钮事件
		textviewList = new ArrayList<TextView>();// 提示
		viewList = new ArrayList<View>();// 横线
		// One shared listener serves all four header buttons and branches on the clicked id; the
		// class and star panels need their data first, so an empty cache sends a request and the
		// response handler shows the panel later.
		for (int i = 0; i < atySortIds.length; i++) {
			getView(atySortIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.sort_order:
						chooseView(0);
						break;
					case R.id.sort_class:
						// 分类界面
						if (ListUtils.isEmpty(classes)) {
							showLoadingDialog();
							goods.typeList(11, GoodActivity.this);
						} else {
							chooseView(1);
						}
						break;
					case R.id.sort_filtrate:
						chooseView(2);
						break;
					case R.id.sort_mingxing:
						if (ListUtils.isEmpty(mingXingInfos)) {
							showLoadingDialog();
							goods.starList(5, GoodActivity.this);
						} else {
							chooseView(3);
						}
						break;
					}
					// The panel is made visible on every branch, also while a class or star
					// request is still out.
					sortLayout.setVisibility(View.VISIBLE);
				}
			});
		}
		// Labels are read in sortIds order, so each textviewList index matches the index passed to
		// chooseView.
		for (int i = 0; i < sortIds.length; i++) {
			textviewList.add(getView(sortIds[i]));
		}
		// 底部横线
		for (int i = 0; i < sortIds.length; i++) {
			viewList.add(getView(viewIds[i]));
		}
		textviewList.get(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortLayout.setVisibility(View.VISIBLE);
				chooseView(0);
			}
		});
		// Unlike the header button, this label calls chooseView(1) even right after sending the
		// request; the class panel shows its previous content until the what 11 response runs
		// initSortClass.
		textviewList.get(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分类界面
				if (ListUtils.isEmpty(classes)) {
					showLoadingDialog();
					goods.typeList(11, GoodActivity.this);
				}
				chooseView(1);
				sortLayout.setVisibility(View.VISIBLE);
			}
		});
		textviewList.get(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseView(2);
				sortLayout.setVisibility(View.VISIBLE);
			}
		});
		textviewList.get(3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With cached groups the star panel is rebuilt from mingxingList_tol before it is
				// shown, which undoes a letter filter left from the last visit.
				if (ListUtils.isEmpty(mingXingInfos)) {
					showLoadingDialog();
					goods.starList(5, GoodActivity.this);
				} else {
					initSortMingxing(mingXingInfos);
				}
				chooseView(3);
				sortLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Creates the request helper and the two star lists that clicks and responses use later.
	 */
	@Override
	protected void initData() {
		goods = new Goods(this);
		mingxingList_tol = new ArrayList<SelectMingXingInfo>();
		letterStars = new ArrayList<SelectMingXingInfo>();
	}
	@Override
	protected void initListener() {
		// 切换九宫格与列表显示
		cbType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the view that becomes visible is notified, so it redraws with items
				// appended while it was hidden.
				if (isChecked) {
					gridview.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
					listview.setVisibility(View.VISIBLE);
				} else {
					gridadapter.notifyDataSetChanged();
					gridview.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
			}
		});
		// 九宫格与ｌｉｓｔ的点击事件
		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes list directly because both adapters draw the list they were
				// built on, which is the current list field.
				Bundle bundle = new Bundle();
				bundle.putString("goods_id", list.get(position).getGoods_id());
				startActivity(GoodDetailsLActivity.class, bundle);
			}
		};
		gridview.setOnItemClickListener(clickListener);
		listview.setOnItemClickListener(clickListener);
	}
	@Override
	protected void requestData() {
        showLoadingContent();   // 数据加载布局显示
        LogUtils.i("关键字是:"+getIntent().getExtras().getString("goods_name"));
        // Requires the starting Intent to carry extras with a "goods_name" entry. getExtras()
        // returns null when no extras were set. The keyword is kept for the later refinements.
        goods_name = getIntent().getExtras().getString("goods_name");
        // First page of the keyword search; what 1 makes the response replace the list, and
        // order_Type keeps its initial 5, so later pulls continue this search.
        goods.selectList(null, "", "", "", "", "", "", p+"", goods_name, 1, this);
	}
	/**
	 * 字母、明星、分类的点击回调
	 */
	@Override
	public void adapterInfotoActiity(Object data, int what) {
		// Branches on the code set by the calling adapter: 5 is a letter tap, 3 a star tap and 2 a
		// category tap, and each branch casts data to the type it expects.
		super.adapterInfotoActiity(data, what);
		if (what == 5) {
			SortZimu sortZimu = (SortZimu) data;
			String starLetter = "";
			String letter = sortZimu.getZimu();
			// letterStars is reused between taps, so it is cleared before each filter.
			letterStars.clear();
			// Collects every saved group whose letter equals the tapped one, e.g. tapping B with
			// groups A, B and C leaves just the B group; with no match the star list is emptied.
			for (int i = 0; i < mingxingList_tol.size(); i++) {
				starLetter = mingxingList_tol.get(i).getZimu();
				if (letter.equals(starLetter)) {
					letterStars.add(mingxingList_tol.get(i));
				}
			}
			if (letterStars.size() > 0) {
				mingxingItemAdapter.removeAll();
				mingxingItemAdapter.addAll(letterStars);
			} else {
				mingxingItemAdapter.removeAll();
			}
		} else if (what == 3) {
			// Star query: only s_id is sent as a filter while the other filters go empty, and p
			// restarts at 1 so the what 1 response replaces the list.
			order_Type = 3;
			MingXingNameInfo mingXingInfo = (MingXingNameInfo) data;
			s_id = mingXingInfo.getS_id();
			p = 1;
			showLoadingDialog();
			goods.selectList("", "", "", s_id, "", "", "", p + "", goods_name,
					1, this);
			sortLayout.setVisibility(View.GONE);
		} else if (what == 2) {
			// Category query works the same way with only type_id set; order_Type 1 makes later
			// pulls repeat it.
			order_Type = 1;
			SortClass sortClass = (SortClass) data;
			type_id = sortClass.getType_id();
			p = 1;
			goods.selectList("", "", type_id, "", "", "", "", p + "",
					goods_name, 1, this);
			sortLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.iv_dismiss:
			sortLayout.setVisibility(View.GONE);
			break;
		case R.id.goodlist_qq_kefu:
			// The number is read from qq_num at click time and the URI is opened with ACTION_VIEW.
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="
					+ qq_num + "&version=1";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));
			break;
		case R.id.good_imgv_gotop:// 返回顶部
			// Scrolls the inner ScrollView held by the pull-to-refresh wrapper.
			scrollview.getRefreshableView().scrollTo(0, 0);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything below uses the views looked up in initViews, so those fields must be assigned
		// by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		scrollview.setOnRefreshListener(this);
		// Starts the shared list empty and builds both adapters on it, so a later append can
		// simply notify them.
		list = new ArrayList<ShopGoodInfo>();
		gridadapter = new GoodGridAdapter(this, list, R.layout.good_girditem_item, this);
		gridview.setAdapter(gridadapter);
		listAdapter = new GoodListAdapter(this, list,R.layout.good_listitem_item, this);
		listview.setAdapter(listAdapter);
		sortLayout.setClickable(true);
		// 设置排序的样式
		sortvList = new ArrayList<View>();// 垂直的集合
		// Content views go into sortvList in index order 0 order, 1 class, 2 filtrate, 3 star;
		// initSortOrder and initSortFiltrate also attach their view to the content frame.
		initSortOrder();// 排序的界面
		sortvList.add(sortView_order);// 添加进入集合
		sortView_class = getLayoutInflater().inflate(
				R.layout.good_sort_class_layout, null);// 分类的界面
		sortvList.add(sortView_class);// 添加进入集合
		// The class view is attached here once; initSortClass checks getParent so a later response
		// does not add it again, which Android rejects for a view that already has a parent.
		sortContentView.addView(sortView_class);
		initSortFiltrate();// 过滤的界面
		sortvList.add(sortView_filtrate);// 添加进入集合
		sortView_mingxing = getLayoutInflater().inflate(
				R.layout.good_sort_mingxing_layout, null);// 明星的界面
		sortvList.add(sortView_mingxing);// 添加进入集合
		sortContentView.addView(sortView_mingxing);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Reacts to the Send action or an Enter key event, and returns true for
						// both the empty and the non-empty case so the event counts as handled.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							if (StringUtils.isEmpty(search_edit.getText().toString())) {
								showToast("请先输入搜索关键字");
							} else {
								// 发送键无按键事件；回车键按下与抬起各触发一次，只处理按下
								if(event == null || event.getAction() == KeyEvent.ACTION_DOWN){
									// Hides the keyboard using the window token of the currently
									// focused view.
									InputMethodManager imm = (InputMethodManager) search_edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(GoodActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
									showLoadingDialog();
									order_Type = 5;// 5:搜索
									p = 1;
									// The trimmed text becomes the new keyword, which later sort,
									// filter, star and category queries send as well.
									goods_name = search_edit.getText().toString().trim();
									goods.selectList(null, "", "", "", "", "",
											"", p + "", goods_name, 1, GoodActivity.this);
								}
							}
							return true;
						}
						return false;
					}
				});
	}
	// 设置排序的各种类型的dialog
	@SuppressWarnings("deprecation")
	private void initSortOrder() {
		sortView_order = getLayoutInflater().inflate(
				R.layout.good_sort_order_alyout, null);
		sortContentView.addView(sortView_order);
		// Order choices map to order 1 price up, 2 price down, 3 newest and 4 by number; the
		// chosen code is sent at once with p reset to 1.
		List<View> orderViews = new ArrayList<View>();
		orderViews.add(sortView_order.findViewById(R.id.sort_order_price_up));
		orderViews
				.add(sortView_order.findViewById(R.id.sort_order_price_down));
		orderViews.add(sortView_order.findViewById(R.id.sort_order_new));
		orderViews.add(sortView_order.findViewById(R.id.sort_order_number));
		for (View view : orderViews) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.sort_order_price_up:
						order = "1";
						break;
					case R.id.sort_order_price_down:
						order = "2";
						break;
					case R.id.sort_order_new:
						order = "3";
						break;
					case R.id.sort_order_number:
						order = "4";
						break;
					}
					order_Type = 0;
					showLoadingDialog();
					p = 1;
					// Only order is set as a filter; order_Type 0 makes later pulls repeat this
					// sort.
					goods.selectList(null, order, "", "", "", "", "", p + "",goods_name, 1, GoodActivity.this);
					sortLayout.setVisibility(View.GONE);
				}
			});
		}
	}
	/**
	 * 分类
	 */
	private void initSortClass() {
		// classes is passed straight to the adapter, so it must already hold the what 11 response.
		ListView listView = sortView_class
				.findViewById(R.id.sort_listview);
		SortClassAdapter classAdapter = new SortClassAdapter(this, classes,
				R.layout.sort_listitem_class, this);
		listView.setAdapter(classAdapter);
		if (sortView_class.getParent() == null) {
			sortContentView.addView(sortView_class);
		}
		chooseView(1);
	}
	/**
	 * 设置过滤dialog
	 */
	@SuppressWarnings("deprecation")
	private void initSortFiltrate() {
		sortView_filtrate = getLayoutInflater().inflate(
				R.layout.good_sort_filtrate_layout, null);
		sortContentView.addView(sortView_filtrate);
		// Type buttons and tick images are kept in parallel lists, so index i of filtrateLists
		// belongs to index i of gouList.
		final List<RadioButton> filtrateLists = new ArrayList<RadioButton>();
		filtrateLists.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_zhijiang));
		filtrateLists.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_baoyou));
		filtrateLists.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_xianhuo));
		filtrateLists.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_shangshi));
		filtrateLists.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_bokuan));
		final List<ImageView> gouList = new ArrayList<ImageView>();
		gouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_view1));
		gouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_view2));
		gouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_view3));
		gouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_view4));
		gouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_view5));
		for (RadioButton radioButton : filtrateLists) {
			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// indexOf finds the clicked button; the loop checks it, unchecks the rest and
					// shows only its tick, so just one type stays selected.
					int posi = filtrateLists.indexOf(v);
					for (int i = 0; i < filtrateLists.size(); i++) {
						if (posi == i) {
							filtrateLists.get(i).setChecked(true);
							gouList.get(i).setVisibility(View.VISIBLE);
						} else {
							filtrateLists.get(i).setChecked(false);
							gouList.get(i).setVisibility(View.INVISIBLE);
						}
					}
					// Choosing a type only stores the code 1 to 5; nothing is sent until the
					// confirm button is pressed.
					switch (v.getId()) {
					case R.id.sort_filtrate_zhijiang:
						type = "1";
						break;
					case R.id.sort_filtrate_baoyou:
						type = "2";
						break;
					case R.id.sort_filtrate_xianhuo:
						type = "3";
						break;
					case R.id.sort_filtrate_shangshi:
						type = "4";
						break;
					case R.id.sort_filtrate_bokuan:
						type = "5";
						break;
					}
				}
			});
		}
		// Price buttons and their ticks are paired by index in the same way as the type buttons.
		final List<RadioButton> priceList = new ArrayList<RadioButton>();
		priceList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price1));
		priceList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price2));
		priceList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price3));
		priceList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price4));
		priceList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price5));
		priceList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price6));
		priceList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price7));
		final List<ImageView> pricegouList = new ArrayList<ImageView>();
		pricegouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price_view1));
		pricegouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price_view2));
		pricegouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price_view3));
		pricegouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price_view4));
		pricegouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price_view5));
		pricegouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price_view6));
		pricegouList.add(sortView_filtrate
				.findViewById(R.id.sort_filtrate_price_view7));
		for (RadioButton rButton : priceList) {
			rButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int which = priceList.indexOf(v);
					for (int j = 0; j < priceList.size(); j++) {
						if (j == which) {
							priceList.get(j).setChecked(true);
							pricegouList.get(j).setVisibility(View.VISIBLE);
						} else {
							priceList.get(j).setChecked(false);
							pricegouList.get(j).setVisibility(View.INVISIBLE);
						}
					}
					// Each band sets lower and upper bounds as strings, e.g. the second button
					// gives 100 and 299.
					switch (v.getId()) {
					case R.id.sort_filtrate_price1:
						mix_price = "0";
						max_price = "99";
						break;
					case R.id.sort_filtrate_price2:
						mix_price = "100";
						max_price = "299";
						break;
					case R.id.sort_filtrate_price3:
						mix_price = "300";
						max_price = "599";
						break;
					case R.id.sort_filtrate_price4:
						mix_price = "600";
						max_price = "999";
						break;
					case R.id.sort_filtrate_price5:
						mix_price = "1000";
						max_price = "2999";
						break;
					case R.id.sort_filtrate_price6:
						mix_price = "3000";
						max_price = "6999";
						break;
					case R.id.sort_filtrate_price7:
						mix_price = "7000";
						// The top band has no upper bound, so an empty max_price is sent.
						max_price = "";
						break;
					}
				}
			});
		}
		// Found through the content frame, which holds the filtrate view added above.
		sortContentView.findViewById(R.id.sort_filtrate_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sortLayout.setVisibility(View.GONE);
					}
				});
		sortView_filtrate.findViewById(R.id.sort_filtrate_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						order_Type = 2;// 2:筛选
						showLoadingDialog();
						p = 1;
						// Sends the stored type and price band together with the other filters
						// empty; untouched defaults give type 1 and the band 0 to 99.
						goods.selectList("", "", "", "", type, mix_price,max_price, p + "", goods_name, 1, GoodActivity.this);
						sortLayout.setVisibility(View.GONE);
					}
				});
	}
	private void initSortMingxing(List<SelectMingXingInfo> mingxingList) {
		// Refills the given list from the saved copy, so every call starts from the full set of
		// groups; callers pass mingXingInfos.
		mingxingList.clear();
		mingxingList.addAll(mingxingList_tol);
		// 字母的gridview
		GridViewForScrolview gridview = sortView_mingxing.findViewById(R.id.sort_mingxing_gridview);
		zimulist = new ArrayList<SortZimu>();
		// A-Z
		for (int i = 65; i <= 90; i++) {
			// Builds 26 letter items from char codes 65 to 90, A to Z in order.
			SortZimu sortZimu = new SortZimu();
			sortZimu.setZimu(String.valueOf((char) i));
			zimulist.add(sortZimu);
		}
		SortMingxingZimuAdapter adapter = new SortMingxingZimuAdapter(mContext, zimulist, R.layout.sort_girditem_mingxxing, this);
		gridview.setAdapter(adapter);
		ListView listView = sortView_mingxing.findViewById(R.id.sort_mingxing_listview);
		// The item adapter is recreated on each call and kept in mingxingItemAdapter so
		// adapterInfotoActiity can filter it by letter.
		mingxingItemAdapter = new SortMingxingItemAdapter(mContext,mingxingList, R.layout.sort_listitem_mingxing, this,"ActionMingXingFgt");
		listView.setAdapter(mingxingItemAdapter);
	}

	/**
	 * 上部类别界面有多少个的选中
	 * @param i
	 */
	public void chooseView(int i) {
		// For index i the tab text takes juhuanse_color and its underline and panel show; the
		// other three get gray text, a hidden underline and a gone panel. Needs sortvList filled,
		// which onCreate does.
		for (int j = 0; j < textviewList.size(); j++) {
			if (j == i) {
				textviewList.get(j).setTextColor(getResources().getColor(R.color.juhuanse_color));
				viewList.get(j).setVisibility(View.VISIBLE);
				sortvList.get(j).setVisibility(View.VISIBLE);
			} else {
				textviewList.get(j).setTextColor(getResources().getColor(R.color.text_gray));
				viewList.get(j).setVisibility(View.INVISIBLE);
				sortvList.get(j).setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// The page is raised before the request; a failed what 2 response lowers it back.
			p = p + 1;
			// Repeats the last query kind with the same filter values, e.g. after a category pick
			// with p at 1, a pull asks for page 2 of that category with what 2, so the result is
			// appended.
			switch (order_Type) {
			case 0:// 排序的上拉
				goods.selectList(null,order, "", "", "", "", "",p+"", goods_name,2, this);
				break;
			case 1:// 名品分类
				goods.selectList("", "",type_id,"", "", "", "",p+"", goods_name, 2, this);
				break;
			case 2:
				goods.selectList("", "", "", "", type, mix_price,max_price, p + "", goods_name, 2, this);
				break;
			case 3:
				goods.selectList("", "", "", s_id, "", "", "", p + "",goods_name, 2, this);
				break;
			case 5:// 搜索过后显示
				goods.selectList(null,"", "", "", "", "", "", p+"", goods_name,2, this);
				break;
			}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Ends the pull animation for every response code.
		scrollview.onRefreshComplete();
		if (what == 1) {
			LogUtils.i("我进来没有");
			// A fresh list object replaces the old one, so both adapters are rebuilt on it; the
			// old adapters would still draw the previous list.
			list = (List<ShopGoodInfo>) info;
			// The customer-service QQ number is taken from the first item of each fresh result.
			// The QQ button uses it; an empty result keeps the number it had.
			if (!ListUtils.isEmpty(list)) {
				qq_num = list.get(0).getQQ();
			}
			gridadapter = new GoodGridAdapter(GoodActivity.this, list,R.layout.good_girditem_item, GoodActivity.this);
			gridview.setAdapter(gridadapter);
			listAdapter = new GoodListAdapter(GoodActivity.this, list,R.layout.good_listitem_item, GoodActivity.this);
			listview.setAdapter(listAdapter);
		} else if (what == 2) {
			if (gridadapter == null) {
				list = (List<ShopGoodInfo>) info;
				qq_num = list.get(0).getQQ();
				gridadapter = new GoodGridAdapter(GoodActivity.this, list,R.layout.good_girditem_item, GoodActivity.this);
				gridview.setAdapter(gridadapter);
				listAdapter = new GoodListAdapter(GoodActivity.this, list,R.layout.good_listitem_item, GoodActivity.this);
				listview.setAdapter(listAdapter);
			} else {
				// Appends into the list both adapters share, e.g. 10 shown items plus a page of 10
				// gives 20, then both views redraw.
				list.addAll((List<ShopGoodInfo>) info);
				gridadapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
			}
		} else if (what == 5) {
			// Star groups are built only once; later what 5 responses reuse them.
			if (mingXingInfos == null) {
				// 处理明星的,页面成功的时侯把集合赋值
				mingXingInfos = new ArrayList<SelectMingXingInfo>();
				nameInfos = (List<MingXingNameInfo>) info;
				List<MingXingNameInfo> temp = new ArrayList<MingXingNameInfo>();
				temp.add(nameInfos.get(0));
				// Walks adjacent pairs and groups runs of the same first letter; only neighbors
				// merge, so names must arrive sorted by letter. With letters A, A, B: j 0 adds the
				// second A to temp, j 1 closes group A with two names and starts temp with B, and
				// at the last index the letters differ, so B becomes its own group.
				for (int j = 0; j < nameInfos.size(); j++) {
					if (j < nameInfos.size() - 1) {
						MingXingNameInfo nameInfo_before = nameInfos.get(j);
						MingXingNameInfo nameInfo_after = nameInfos.get(j + 1);
						if (nameInfo_after.getFirst_letter().equals(
								nameInfo_before.getFirst_letter())) {
							temp.add(nameInfo_after);
						} else {
							mingXingInfos.add(new SelectMingXingInfo(
									nameInfo_before.getFirst_letter(), temp));
							temp = new ArrayList<MingXingNameInfo>();
							temp.add(nameInfo_after);
						}
					} else {
						// A list of one star compares its only star with itself.
						MingXingNameInfo nameInfo_before = nameInfos.get(Math.max(nameInfos.size() - 2, 0));
						// The last index closes the open run: with equal letters temp already
						// holds that run, otherwise the last name forms a group of its own.
						MingXingNameInfo nameInfo_after = nameInfos.get(nameInfos.size() - 1);
						if (nameInfo_after.getFirst_letter().equals(nameInfo_before.getFirst_letter())) {
							mingXingInfos.add(new SelectMingXingInfo(nameInfo_before.getFirst_letter(), temp));
						} else {
							temp = new ArrayList<MingXingNameInfo>();
							temp.add(nameInfo_after);
							mingXingInfos.add(new SelectMingXingInfo(nameInfo_after.getFirst_letter(), temp));
						}
					}
				}
			}
			// The saved copy is filled once, from the first complete grouping.
			if (mingxingList_tol.size() == 0) { // 临时保存数据
				mingxingList_tol.addAll(mingXingInfos);
			}
			// Rebuilds the star panel and shows it, because the header click only sent the
			// request.
			initSortMingxing(mingXingInfos);
			chooseView(3);
		} else if (what == 11) {
			// Stores the categories and builds the class panel, which also switches to tab 1.
			classes = (List<SortClass>) info;
			initSortClass();
		}
		super.onHttpSuccessResponse(info, what);
	}
	@Override
	public void onHttpFailResponse(Object info, int what) {
		scrollview.onRefreshComplete();
		// A page that did not come is asked for again by the next pull.
		if (what == 2) {
			p = p - 1;
		}
		// Failure info is cast to ResultMessage, whose text is shown as a toast.
		ResultMessage message = (ResultMessage)info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}

}

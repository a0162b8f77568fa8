/*
 * Search screen: the user sends a typed keyword, or taps a hot keyword or an earlier search, and
 * each path opens GoodActivity with the text under "goods_name". Sent keywords are saved as
 * SearchHistory records and added to histroyList, the same list that backs the history adapter, so
 * the list on screen grows without reloading. requestData fetches the hot keywords with request
 * code 1, and onHttpSuccessResponse puts them into the grid. The clear text deletes stored and
 * shown history together.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zero.android.common.util.StringUtils;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.SearchHistoryAdapter;
import com.ixvonor.yzypmj.forfans.adapter.SearchReMenAdapter;
import com.ixvonor.yzypmj.forfans.db.SearchHistory;
import com.ixvonor.yzypmj.forfans.domian.SearchRemen;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * @className:SearchActivity
 * @packageName:com.ixvonor.yzypmj.forfans.index
 * @Description: 搜索
 */
public class SearchActivity extends BaseActivity {

    private EditText serachedit;
    private SearchHistoryAdapter historyAdapter;
    private TextView tvClear;
    private ListView listView;
    private SearchReMenAdapter reMenAdapter;
    /**
     * Filled from every saved record in initData and handed to historyAdapter, so each add or
     * clear here is followed by notifyDataSetChanged.
     */
    private List<SearchHistory> histroyList;
    private GridView gridView;
    private Goods goods;
    private List<SearchRemen> remenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serachedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's send action and a hardware Enter key are handled; any other
                // action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
                    //回车
                    if(StringUtils.isEmpty(serachedit.getText().toString())){
                        showToast("请先输入搜索关键字");
                        // Returning true consumes the action, so with an empty box nothing is
                        // searched and only the tip shows.
                        return true;
                    }
                    // A send action comes without a key event; an Enter press comes as its down and
                    // up events, and only the down one starts a search.
                    if(event==null||event.getAction()==KeyEvent.ACTION_DOWN) {
                        //隐藏键盘
                        InputMethodManager manager = ((InputMethodManager) serachedit
                                .getContext()
                                .getSystemService(
                                        Context.INPUT_METHOD_SERVICE));
                        // Hides the keyboard using the window token of whichever view has focus in
                        // this activity.
                        manager.hideSoftInputFromWindow(SearchActivity.this
                                .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_name", serachedit.getText().toString().trim());
                        // The trimmed keyword is saved with save() and appended in memory; a
                        // keyword sent twice is stored twice.
                        SearchHistory searchHistory=new SearchHistory();
                        searchHistory.setName(serachedit.getText().toString().trim());
                        searchHistory.save();
                        histroyList.add(searchHistory);
                        historyAdapter.notifyDataSetChanged();
                        startActivity(GoodActivity.class, bundle);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    protected void initViews() {
        serachedit= getView(R.id.searc_edit_content);
        tvClear= getView(R.id.serch_clear_history);
        gridView= getView(R.id.search_gridview);
        listView= getView(R.id.search_listview);
    }

    @Override
    protected void initData() {
        goods=new Goods(this);
        // A fresh list is filled from findAll, so the screen also shows history saved on earlier
        // visits.
        histroyList=new ArrayList<SearchHistory>();
        histroyList.addAll(SearchHistory.findAll(SearchHistory.class));
        historyAdapter=new SearchHistoryAdapter(this,histroyList,
                R.layout.search_listitem_history,this);
        listView.setAdapter(historyAdapter);
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        showLoadingDialog();
        // Request code 1 is the what value that onHttpSuccessResponse turns into the hot-keyword
        // grid.
        goods.onSelect(1,this);
    }

    @Override
    protected void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // remenList is set only when the hot keywords arrive, at the same time as the grid
                // gets its adapter.
                bundle.putString("goods_name",remenList.get(position).getName());
                startActivity(GoodActivity.class,bundle);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_name", histroyList.get(position).getName());
                startActivity(GoodActivity.class, bundle);
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved records go with the shown list, so the next visit shows none.
                SearchHistory.deleteAll(SearchHistory.class);
                histroyList.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        switch (view.getId()){
            case R.id.iv_return://返回
                finish();
                break;
            case R.id.search_edit_clear://清空输入框
                // Clears only the input text; saved history is untouched.
                serachedit.setText("");
                break;
        }
    }


    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        if(what==1){
            // The response for code 1 is cast to a list of SearchRemen and shown with the
            // hot-keyword item layout.
            remenList= (List<SearchRemen>) info;
            reMenAdapter=new SearchReMenAdapter(this,remenList,
                    R.layout.search_griditem_remen,this);
            gridView.setAdapter(reMenAdapter);
        }
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
        super.onHttpFailResponse(info, what);
    }
}

/*
 * Shows a list of sort classes: initViews finds the ListView, then initData fills it through
 * SortClassAdapter with five SortClass entries created with no data.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.widget.ListView;

import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.SortClassAdapter;
import com.ixvonor.yzypmj.forfans.domian.SortClass;

import java.util.ArrayList;
import java.util.List;

public class GoodSortClassFgt extends BaseFgt {

    private SortClassAdapter classAdapter;

    private List<SortClass> classes;

    private ListView listView;

    @Override
    public int getLayoutResId() {
        return R.layout.good_sort_class_layout;
    }

    @Override
    protected void initViews() {
        listView = getView(R.id.sort_listview);
    }

    @Override
    protected void initData() {
        classes = new ArrayList<SortClass>();
        // Five blank entries are created here; requestData loads nothing and no other code changes
        // the list, so it stays as built.
        for (int i = 0; i < 5; i++) {
            classes.add(new SortClass());
        }
        classAdapter = new SortClassAdapter(getActivity(), classes, R.layout.sort_listitem_class, this);
        listView.setAdapter(classAdapter);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initListener() {

    }
}

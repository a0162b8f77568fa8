/*
 * List-selection dialog built on NiftyDialogBuilder that places a ListView as its custom view;
 * callers supply the adapter and the item click handling.
 */
package com.peldevan.android.frame.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.peldevan.android.frame.R;

/**
 * 列表展示 选择
 */
public class RadioItemDialog extends NiftyDialogBuilder {

    protected Context mContext;

    protected ListView mlistview;

    /**
     * Only this constructor stores mContext and turns on the no-button mode; the themed
     * constructor leaves both untouched.
     */
    public RadioItemDialog(Context context) {
        this(context, R.style.dialog_untran);
        mContext = context;
        setND_NoBtn(true);
    }

    public RadioItemDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Only the ListView from the inflated layout is handed to setND_AddCustomView, not the
        // layout's root.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
        mlistview = layout.findViewById(R.id.dilog_item_listview);
        setND_AddCustomView(mlistview);
    }

    public void setItemAdapter(BaseAdapter adapter) {
        // A null adapter is ignored, leaving any earlier adapter in place.
        if (adapter != null) {
            mlistview.setAdapter(adapter);
        }
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        mlistview.setOnItemClickListener(listener);
    }
}

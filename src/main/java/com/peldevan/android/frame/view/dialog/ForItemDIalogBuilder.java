/*
 * Builds a list dialog on NiftyDialogBuilder: each string in the list becomes a button row in a
 * ListView, which is set as the dialog's custom view, and setND_NoBtn(true) is applied. The two
 * constructors differ only in which listener type they store. A row click calls each listener that
 * is set, passing the item and, for the second type, its position, and dismisses after each call.
 * The title setters return the builder so they can be chained before show().
 */
package com.peldevan.android.frame.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevan.android.frame.R;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;

import java.util.List;

/**
 * For循环生产列表dialog
 *
 */
public class ForItemDIalogBuilder {

    private NiftyDialogBuilder dialogBuilder;
    private ListView listView;
    private View view;
    private Context mContext;
    private String[] datas;
    private OnDialogitemClickLisener itemClicklisener;
    /**
     * Each constructor sets only one of these two fields, but setOnitemClickLisener can fill in
     * the first later, so both may end up set.
     */
    private OnDialogitemClickLisener2 itemClicklisener2;

    public ForItemDIalogBuilder(Context context, List<String> datas, OnDialogitemClickLisener lisener) {
        super();
        mContext = context;
        dialogBuilder = new NiftyDialogBuilder(context);
        dialogBuilder.setNd_IsOnTouchOutside(true);
        // Inflated with no parent because the dialog builder attaches it as its custom view.
        view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_item, null);
        listView = view.findViewById(R.id.dilog_item_listview);
        itemClicklisener = lisener;
        //创建ADAPTER
        DialogItemAdapter adapter = new DialogItemAdapter(context, datas, R.layout.dialog_listitem_item);
        listView.setAdapter(adapter);
        dialogBuilder.setND_AddCustomView(view);
        dialogBuilder.setND_NoBtn(true);
    }

    /**
     * 第二种实现的构造器，能够有postion参数判断
     *
     * @param context
     * @param datas
     * @param lisener
     */
    public ForItemDIalogBuilder(Context context, List<String> datas, OnDialogitemClickLisener2 lisener) {
        super();
        mContext = context;
        dialogBuilder = new NiftyDialogBuilder(context);
        dialogBuilder.setNd_IsOnTouchOutside(true);
        view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_item, null);
        listView = view.findViewById(R.id.dilog_item_listview);
        itemClicklisener2 = lisener;
        //创建ADAPTER
        DialogItemAdapter adapter = new DialogItemAdapter(context, datas, R.layout.dialog_listitem_item);
        listView.setAdapter(adapter);
        dialogBuilder.setND_AddCustomView(view);
        dialogBuilder.setND_NoBtn(true);
    }

    public ForItemDIalogBuilder setTitle(String title) {
        dialogBuilder.setND_Title(title);
        return this;
    }

    public ForItemDIalogBuilder setTitleColor(int resColor) {
        dialogBuilder.setND_TitleTextColor(resColor);
        return this;
    }

    public ForItemDIalogBuilder setTitleSize(int size) {
        ((TextView) dialogBuilder.findViewById(R.id.frame_nd_title)).setTextSize(size);
        return this;
    }

    /**
     * Replaces only the first listener type; clicks read the field when they happen, so a change
     * after show() still applies.
     */
    public void setOnitemClickLisener(OnDialogitemClickLisener itemClicklisener) {
        this.itemClicklisener = itemClicklisener;
    }

    public void show() {
        dialogBuilder.show();
    }

    public void dismiss() {
        dialogBuilder.dismiss();
    }

    /**
     * Adapter
     *
     */
    private class DialogItemAdapter extends CommonAdapter<String> {

        public DialogItemAdapter(Context context, List<String> mDatas,
                                 int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, final String item, final int position) {
            // Each row's button shows its item, and the click listener captures that row's item
            // and position.
            holder.setButtonText(R.id.dialog_btn_item, item);
            holder.setOnClick(R.id.dialog_btn_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners are checked separately, so when both are set each is called,
                    // with a dismiss after each one.
                    if (itemClicklisener != null) {
                        itemClicklisener.onItemClick(ForItemDIalogBuilder.this, item);
                        // Dismissal happens only after a listener call, so with no listener set a
                        // click leaves the dialog open.
                        dismiss();
                    }
                    if (itemClicklisener2 != null) {
                        itemClicklisener2.onItemClick(ForItemDIalogBuilder.this, item, position);
                        dismiss();
                    }
                }
            });
        }

    }

    /**
     * 点击接口
     *
     */
    public interface OnDialogitemClickLisener {
        /**
         * item is the row's String, passed as Object.
         */
        void onItemClick(ForItemDIalogBuilder builder, Object item);
    }

    /**
     * 点击接口(带position)
     *
     */
    public interface OnDialogitemClickLisener2 {
        void onItemClick(ForItemDIalogBuilder builder, Object item, int position);
    }
}

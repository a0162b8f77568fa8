/*
 * Hosts three follow tabs (goods, activities and browsing history) in a ViewPager, with a
 * RadioGroup above it and a line under the checked button. Swiping to a page checks the matching
 * radio button. Checking a button moves the line and switches the page, so each side keeps the
 * other in step. The fragments are built once in initData and handed out by position through the
 * inner FragmentPagerAdapter.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.activity.BaseFragment;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;

import java.util.ArrayList;
import java.util.List;

public class MyGuanZhuGoodsActivity extends BaseActivity {


    private ViewPager viewpager;
    private RadioGroup rg;
    private View mLine_iv;
    /**
     * Fixed order: index 0 goods, 1 activities, 2 history; the page numbers and radio-button cases
     * below rely on it.
     */
    private List <BaseFragment> fragments;
    private MyPagerAdapter pagerAdapter;
    /**
     * The tab line's own layout params, kept so the listener can change the margin and width in
     * place.
     */
    private FrameLayout.LayoutParams params;

    @Override
    protected int getLayoutId() {
        return R.layout.my_guanzhu_layout;
    }

    @Override
    protected void initViews() {

        viewpager = getView (R.id.my_guanzhu_viewpager);
        rg = getView (R.id.rg_order);
        mLine_iv = getView (R.id.v_tabline);

    }

    @Override
    protected void initData() {


        fragments = new ArrayList<> ();
        fragments.add (new MyGuanZhuGoodFgt());
        fragments.add (new MyGuanzhuActionFgt());
        fragments.add (new MyGuanZhuZhujiFgt());

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter (pagerAdapter);

        // The cast requires the line's parent to be a FrameLayout; the params are read here so the
        // listener has them before any button is checked.
        params = (FrameLayout.LayoutParams) mLine_iv.getLayoutParams ();

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initListener() {

        // A limit of 3 covers both other pages, so none of the three fragments is torn down while
        // swiping.
        viewpager.setOffscreenPageLimit (3);
        viewpager.setOnPageChangeListener (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page to its button; checking the button fires the change listener,
                // which also moves the line.
                switch (position) {
                    case 0:
                        rg.check (R.id.rb_guanzhu_goods);

                        break;
                    case 1:
                        rg.check (R.id.rb_guanzhu_action);
                        break;
                    case 2:
                        rg.check (R.id.rb_wode_zhuji);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg.setOnCheckedChangeListener (listener);

    }

    RadioGroup.OnCheckedChangeListener listener = new RadioGroup
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Places the line from dimension resources: goods at x10 with width x160, activities
            // at x165 with width x160, and history at x330 with width x140. It then shows the
            // matching page.
            switch (checkedId) {

                case R.id.rb_guanzhu_goods:
                    params.leftMargin = (int) getResources ().getDimension (R.dimen.x10);
                    params.width = (int) getResources ().getDimension (R.dimen.x160);
                    viewpager.setCurrentItem (0);
                    break;
                case R.id.rb_guanzhu_action:
                    params.leftMargin = (int) getResources ().getDimension (R.dimen.x165);
                    params.width = (int) getResources ().getDimension (R.dimen.x160);
                    viewpager.setCurrentItem (1);
                    break;
                case R.id.rb_wode_zhuji:
                    params.leftMargin = (int) getResources ().getDimension (R.dimen.x330);
                    params.width = (int) getResources ().getDimension (R.dimen.x140);
                    viewpager.setCurrentItem (2);
                    break;
            }
            // Setting the changed params again makes the view lay out anew; an unmatched id sets
            // them unchanged.
            mLine_iv.setLayoutParams (params);
        }
    };

    @Override
    public void btnClick(View view) {
        super.btnClick (view);
        switch (view.getId ()) {
            case R.id.iv_return:
                finish ();
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super (fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initData instead of creating a new one.
            return fragments.get (position);
        }

        @Override
        public int getCount() {
            return ListUtils.getSize (fragments);
        }
    }
}

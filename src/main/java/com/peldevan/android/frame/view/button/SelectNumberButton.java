/*
 * A compound counter view: minus and plus buttons around a text view that holds the current value.
 * Each click parses the shown text, steps it by one, clamps it between 1 and maxNumber, writes it
 * back, then passes the new text to the listener if one is set. The text view is the value's
 * source: getNum() reads it, while the num field only mirrors the last text read or set.
 */
package com.peldevan.android.frame.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevan.android.frame.R;

public class SelectNumberButton extends LinearLayout {
    private Button btn_down ;
    private Button btn_up ;
    private TextView tv_num ;
    private String num = "1" ;
    /**
     * Upper bound for the plus button, 999 until setMaxNumber changes it; the minus button clamps
     * at 1 on its own.
     */
    private int maxNumber = 999 ;

    private NumberButtonListener buttonListener ;

    public SelectNumberButton(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and wires the buttons; the context-only constructor comes here too.
     */
    public SelectNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // initView can then find them by id.
        mInflater.inflate(R.layout.frame_yzypmj_select_num_button, this);
        initView() ;

    }

    public void setNumberButtonListener(NumberButtonListener listener)
    {
        this.buttonListener = listener ;
    }

    private void initView()
    {
        btn_down = findViewById(R.id.btn_select_num_down) ;
        btn_up = findViewById(R.id.btn_select_num_up) ;
        tv_num = findViewById(R.id.tv_select_num) ;

        //按钮减
        btn_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                num = tv_num.getText().toString() ;
                // Throws NumberFormatException if the shown text is not an integer, for example
                // after setNum with non-numeric text.
                int tempNum = Integer.parseInt(num) ;
                tempNum-- ;
                // Lower bound is 1: 3 becomes 2, while 1 would become 0 and is clamped back to 1.
                if (tempNum <= 1) {
                    tempNum = 1 ;
                }
                tv_num.setText(tempNum+"") ;
                if (buttonListener != null) {
                    buttonListener.btnNumber(getNum());
                }
            }
        });
        //按钮加
        btn_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                num = tv_num.getText().toString() ;
                int tempNum = Integer.parseInt(num) ;
                tempNum++ ;
                // With maxNumber 999, 998 becomes 999 and 999 stays 999; a shown value already
                // above the maximum, such as 1500, is pulled down to it.
                if (tempNum >= maxNumber) {
                    tempNum = maxNumber ;
                }
                tv_num.setText(tempNum+"") ;
                if (buttonListener != null) {
                    buttonListener.btnNumber(getNum());
                }
            }
        });
    }

    /**
     * 获取当前数字
     * @return 当前数字
     */
    public String getNum()
    {
        return tv_num.getText().toString() ;
    }

    /**
     * 设置当前数字
     * @param num 当前数字
     */
    public void setNum(String num)
    {
        // No range check: the text is shown as given, and only the next click parses and clamps
        // it.
        this.num = num ;
        tv_num.setText(num);
    }

    /**
     * 设置最大值
     * @param num 最大值
     */
    public void setMaxNumber(String num)
    {
        // Non-numeric input throws NumberFormatException; the new limit takes effect on the next
        // plus click and does not change the value already shown.
        maxNumber = Integer.parseInt(num) ;
    }

    /**
     * Called with the displayed text after each button click, but not after setNum.
     */
    public interface NumberButtonListener
    {
        void btnNumber(String number) ;
    }
}

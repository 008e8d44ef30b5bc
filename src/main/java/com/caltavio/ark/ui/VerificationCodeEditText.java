/*
 * Builds a six-slot code entry: six TextViews with six underline views mirror the text of a single
 * EditText whose cursor is off. Tapping the layout focuses that EditText and toggles the soft
 * keyboard. Once verificationInputFinish registers its watcher, every edit clears all slots and
 * lines and redraws the entered prefix, highlights the next empty slot, reports non-empty edits
 * through contentChange and a six-character code through passVerification. verificationError
 * empties the input and paints every line in the error color.
 */
package com.caltavio.ark.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeEditText extends LinearLayout {

    private Context context;

    private TextView tvCustomVerification1;

    private TextView tvCustomVerification2;

    private TextView tvCustomVerification3;

    private TextView tvCustomVerification4;

    private TextView tvCustomVerification5;

    private TextView tvCustomVerification6;

    private EditText etCustomVerification;

    private List<TextView> tvList;

    private float mViewWidth; //自定义view宽度
    private float mViewHeight; //自定义view高度
    private float mTextSize; //字体大小
    private float mItemWidth; //每个item的宽
    private float mItemMargin; //每个item之间的间隔

    private List<View> lineList;
    private View lineCustomVerification1;
    private View lineCustomVerification2;
    private View lineCustomVerification3;
    private View lineCustomVerification4;
    private View lineCustomVerification5;
    private View lineCustomVerification6;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
        this.context = context;
        // vcet_text_size falls back to 24 when the attribute is absent.
        mTextSize = ta.getDimension(R.styleable.VerificationCodeEditText_vcet_text_size, 24);
        tvList = new ArrayList<>();
        lineList = new ArrayList<>();
        initView();
        // Tapping anywhere on the layout sends focus to the EditText.
        setOnClickListener(new MyTextViewOnClickListener());
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.verification_edit_layout, null);
        tvCustomVerification1 = view.findViewById(R.id.tv_custom_verification_1);
        tvList.add(tvCustomVerification1);
        tvCustomVerification2 = view.findViewById(R.id.tv_custom_verification_2);
        tvList.add(tvCustomVerification2);
        tvCustomVerification3 = view.findViewById(R.id.tv_custom_verification_3);
        tvList.add(tvCustomVerification3);
        tvCustomVerification4 = view.findViewById(R.id.tv_custom_verification_4);
        tvList.add(tvCustomVerification4);
        tvCustomVerification5 = view.findViewById(R.id.tv_custom_verification_5);
        tvList.add(tvCustomVerification5);
        tvCustomVerification6 = view.findViewById(R.id.tv_custom_verification_6);
        lineCustomVerification1 = view.findViewById(R.id.line_custom_verification_1);
        lineList.add(lineCustomVerification1);
        setTextViewBorderColor(0,Color.parseColor("#2b8aff"),"set");
        lineCustomVerification2 = view.findViewById(R.id.line_custom_verification_2);
        lineList.add(lineCustomVerification2);
        lineCustomVerification3 = view.findViewById(R.id.line_custom_verification_3);
        lineList.add(lineCustomVerification3);
        lineCustomVerification4 = view.findViewById(R.id.line_custom_verification_4);
        lineList.add(lineCustomVerification4);
        lineCustomVerification5 = view.findViewById(R.id.line_custom_verification_5);
        lineList.add(lineCustomVerification5);
        lineCustomVerification6 = view.findViewById(R.id.line_custom_verification_6);
        lineList.add(lineCustomVerification6);
        // The sixth TextView is appended after the lines, yet still lands at index 5, so tvList
        // keeps slot order.
        tvList.add(tvCustomVerification6);
        etCustomVerification = view.findViewById(R.id.et_custom_verification);
        // With the cursor off, the slot TextViews are what display the entered characters.
        etCustomVerification.setCursorVisible(false);
        addView(view);
    }

    /**
     * 设置输入框的边框颜色
     */
    public void setTextViewBorderColor(int viewPos, int color,String msg) {
        lineList.get(viewPos).setBackgroundColor(color);
        LogUtil.showDLog("line_"+viewPos,msg);
    }

    public void verificationInputFinish(VerificationInputFinish minputFinish) {

        // Each call adds another watcher; every registered watcher runs on each change.
        etCustomVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearTextView(); //清除所有TextView内容
                clearLineBackground();
                final int sizeLength = s.length() - 1;
                if (sizeLength >= 0) {
                    minputFinish.contentChange();
                }
                // Skipped at six characters (sizeLength 5), because there is no seventh line to
                // highlight.
                if(sizeLength< 5){
                    setTextViewBorderColor(sizeLength+1,Color.parseColor("#2b8aff"),"set");
                }
                if (sizeLength < 0) {
                    return;
                }

                // Input length is taken to be at most six, one character per slot.
                for (int i = 0; i <= sizeLength; i++) {
                    tvList.get(i).setText(
                        Character.valueOf(etCustomVerification.getText().toString().charAt(i)).toString());
                    setTextViewBorderColor(i,Color.parseColor("#2b8aff"),"set");
                }

                // Fires on every change that leaves exactly six characters, including later
                // re-edits.
                if (s.length() == 6) {
                    //输入完成回调
                    minputFinish.passVerification(s.toString());
                }
            }
        });
    }

    private class MyTextViewOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            etGetFocu();
        }
    }

    /**
     * 清空数字
     */
    private void clearTextView() {

        for (int i = 0; i < 6; i++) {
            tvList.get(i).setText("");
        }
    }

    /**
     * 清空下划线
     */
    private void clearLineBackground(){
        for (int i = 0; i < 6; i++) {
            setTextViewBorderColor(i,Color.parseColor("#999999"),"clear");
        }
    }

    /**
     * 获得焦点
     */
    private void etGetFocu() {
        etCustomVerification.setFocusable(true);
        etCustomVerification.setFocusableInTouchMode(true);
        etCustomVerification.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so it hides the keyboard if it is already showing.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取验证码
     */
    public String getVerification() {
        // Whitespace at either end is trimmed from the returned code.
        return etCustomVerification.getText().toString().trim();
    }

    /**
     * 清空输入框
     */
    public void verificationError(){
        etCustomVerification.setText("");
        clearTextView();

        for (int i = 0; i < 6; i++) {
            setTextViewBorderColor(i,Color.parseColor("#ED1700"),"Error");
        }
    }
}

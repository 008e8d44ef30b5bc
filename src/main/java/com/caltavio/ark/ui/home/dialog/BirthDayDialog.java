/*
 * Wraps a TimePickerView that picks year, month and day for a birthday, and returns the choice as
 * text through OnTextPassListener. The constructor turns the incoming date string into birth,
 * using the current time in place of the "未设置生日" placeholder. initView converts birth into a
 * Calendar that the picker preselects. A confirmed date is converted back with
 * DataTimeUtil.stampToTime, stored in birth and passed to the listener. show() sets the animation
 * and displays the picker.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.caltavio.ark.R;
import com.caltavio.ark.util.DataTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 选择生日弹窗
 *
 */

public class BirthDayDialog {

    private Context context;
    private OnTextPassListener listener;

    private TextView btnCancel,btnCheck,tvTitle;

    private TimePickerView pvCustomTime;

    private String birth;

    /**
     * date must not be null, since equals is called on it directly. Any value other than the
     * placeholder has to be in the format that DataTimeUtil.timeToStamp parses.
     */
    public BirthDayDialog(Context context, OnTextPassListener listener,String date) {
        if (date.equals("未设置生日")){
            birth = DataTimeUtil.getInstance().stampToTime(new Date().getTime());
        } else {
            birth = date;
        }
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();

        // birth is parsed into a millisecond stamp, and year, month and day are then read back
        // from it with three separate formatters.
        Date curDate = new Date(DataTimeUtil.getInstance().timeToStamp(birth));

        SimpleDateFormat formatter_year = new SimpleDateFormat("yyyy", Locale.CHINA);
        String year_str = formatter_year.format(curDate);
        int year_int = (int)Double.parseDouble(year_str);

        SimpleDateFormat formatter_mouth = new SimpleDateFormat("MM", Locale.CHINA);
        String mouth_str = formatter_mouth.format(curDate);
        // Formatting and then parsing yields plain numbers; for example, the month text "05" gives
        // 5.
        int mouth_int = (int)Double.parseDouble(mouth_str);

        SimpleDateFormat formatter_day = new SimpleDateFormat("dd", Locale.CHINA);
        String day_str = formatter_day.format(curDate);
        int day_int = (int)Double.parseDouble(day_str);

        // Calendar months are zero-based, so the month is reduced by one: 5 becomes 4, which is
        // May.
        selectedDate.set(year_int,mouth_int-1,day_int);

        // The lower bound of the selectable range is 1 January 1900.
        startDate.set(1900,0,1);

        // endDate is the current moment and is the upper bound, so future dates cannot be picked.
        // setType below enables only the year, month and day wheels.
        Calendar endDate = Calendar.getInstance();

        // 时间选择器
        pvCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // birth is updated first, so it always holds the last confirmed value in
                // DataTimeUtil's text format before the listener receives it.
                birth = DataTimeUtil.getInstance().stampToTime(date.getTime());
                listener.updateRemarks(birth);
                pvCustomTime.dismiss();
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.dialog_picker_time, new CustomListener() {
                    @Override
                    public void customLayout(View view) {

                        tvTitle = view.findViewById(R.id.tv_picker_title);

                        btnCancel = view.findViewById(R.id.btn_picker_cancel);

                        btnCheck = view.findViewById(R.id.btn_picker_check);

                        tvTitle.setText("选择生日");

                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });

                        btnCheck.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect above with the
                                // wheels' current date.
                                pvCustomTime.returnData();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .isDialog(true)
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(2.5f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#F25C05"))
                .build();
    }

    /**
     * The animation style is set on the picker's dialog window before pvCustomTime.show() displays
     * it.
     */
    public void show(){
        Window window = pvCustomTime.getDialog().getWindow();
        window.setWindowAnimations(R.style.picker_view_alpha_anim);
        pvCustomTime.show();
    }
}

/*
 * Shows a seven-slot daily sign-in board, lights the slots for the current check-in streak and
 * sends the sign-in request. The constructor builds index-aligned lists of the slot views.
 * bindView then compares the stored last check-in day with today to decide whether the button and
 * cards can still sign in. showContinueDay lights the slots and calls btnClick, which stores the
 * next streak day in nextDay and installs the button handler. After a successful request, both the
 * button and the cards open SignResultDialog with that day and close this dialog.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.caltavio.ark.R;
import com.caltavio.ark.animation.AnimationUtil;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CheckBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.WindowSizeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 签到对话框
 */
public class SignInDialog extends AlertDialog {
    private Context context;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    private TextView tvPoint1,tvPoint2,tvPoint3,tvPoint4,tvPoint5,tvPoint6,tvPoint7;
    /**
     * Index i of tvL, tvPointL, cvL, llL, ivL and ivBG all belong to slot i+1; showContinueDay
     * relies on this alignment.
     */
    private List<TextView> tvL,tvPointL;
    private CardView cv1,cv2,cv3,cv4,cv5,cv6,cv7;
    private LinearLayout llBg1,llBg2,llBg3,llBg4,llBg5,llBg6,llBg7;
    private List<CardView> cvL;
    private List<LinearLayout> llL;
    private ImageView ivPoint1,ivPoint2,ivPoint3,ivPoint4,ivPoint5,ivPoint6,ivPoint7;
    private List<ImageView> ivL,ivBG;
    private ImageView ivBg1,ivBg2,ivBg3,ivBg4,ivBg5,ivBg6,ivBg7;
    private UserModel model;
    private View closeView;
    private Button btnSignIn;
    private CheckBean checkBean;
    private LinearLayout llSignInRule;
    /**
     * Passed unchanged to every requestSignIn call.
     */
    private int id;
    /**
     * The streak day the next sign-in will reach, set by btnClick to its argument plus one. The
     * card handlers read it at click time, so it reflects the most recent btnClick call.
     */
    private int nextDay;

    public SignInDialog(Context context, CheckBean checkBean, int id) {
        super(context);
        this.context = context;
        this.checkBean = checkBean;
        model = new UserModel();
        this.id = id;
        // The lists must exist before initView fills them, and initView must run before bindView
        // reads the views.
        tvL = new ArrayList<>();
        tvPointL = new ArrayList<>();
        cvL = new ArrayList<>();
        llL = new ArrayList<>();
        ivL = new ArrayList<>();
        ivBG = new ArrayList<>();
        initView();
        bindView();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        setView(view);

        tv1 = view.findViewById(R.id.tv_sign_in_1);
        tvPoint1 = view.findViewById(R.id.tv_sign_in_point_1);
        cv1 = view.findViewById(R.id.cv_sign_in_1);
        llBg1 = view.findViewById(R.id.ll_sign_in_bg_1);
        ivPoint1 = view.findViewById(R.id.iv_sign_in_point_1);

        tv2 = view.findViewById(R.id.tv_sign_in_2);
        tvPoint2 = view.findViewById(R.id.tv_sign_in_point_2);
        cv2 = view.findViewById(R.id.cv_sign_in_2);
        llBg2 = view.findViewById(R.id.ll_sign_in_bg_2);
        ivPoint2 = view.findViewById(R.id.iv_sign_in_point_2);

        tv3 = view.findViewById(R.id.tv_sign_in_3);
        tvPoint3 = view.findViewById(R.id.tv_sign_in_point_3);
        cv3 = view.findViewById(R.id.cv_sign_in_3);
        llBg3 = view.findViewById(R.id.ll_sign_in_bg_3);
        ivPoint3 = view.findViewById(R.id.iv_sign_in_point_3);

        tv4 = view.findViewById(R.id.tv_sign_in_4);
        tvPoint4 = view.findViewById(R.id.tv_sign_in_point_4);
        cv4 = view.findViewById(R.id.cv_sign_in_4);
        llBg4 = view.findViewById(R.id.ll_sign_in_bg_4);
        ivPoint4 = view.findViewById(R.id.iv_sign_in_point_4);

        tv5 = view.findViewById(R.id.tv_sign_in_5);
        tvPoint5 = view.findViewById(R.id.tv_sign_in_point_5);
        cv5 = view.findViewById(R.id.cv_sign_in_5);
        llBg5 = view.findViewById(R.id.ll_sign_in_bg_5);
        ivPoint5 = view.findViewById(R.id.iv_sign_in_point_5);

        tv6 = view.findViewById(R.id.tv_sign_in_6);
        tvPoint6 = view.findViewById(R.id.tv_sign_in_point_6);
        cv6 = view.findViewById(R.id.cv_sign_in_6);
        llBg6 = view.findViewById(R.id.ll_sign_in_bg_6);
        ivPoint6 = view.findViewById(R.id.iv_sign_in_point_6);

        tv7 = view.findViewById(R.id.tv_sign_in_7);
        tvPoint7 = view.findViewById(R.id.tv_sign_in_point_7);
        cv7 = view.findViewById(R.id.cv_sign_in_7);
        llBg7 = view.findViewById(R.id.ll_sign_in_bg_7);
        ivPoint7 = view.findViewById(R.id.iv_sign_in_point_7);

        closeView = view.findViewById(R.id.view_sign_in_close);
        btnSignIn = view.findViewById(R.id.btn_sign_in);
        llSignInRule = view.findViewById(R.id.ll_sign_in_rule);

        // Added in slot order, so list index 0 is the first day's slot.
        tvL.add(tv1);
        tvPointL.add(tvPoint1);
        ivL.add(ivPoint1);
        llL.add(llBg1);
        cvL.add(cv1);
        tvL.add(tv2);
        tvPointL.add(tvPoint2);
        ivL.add(ivPoint2);
        llL.add(llBg2);
        cvL.add(cv2);
        tvL.add(tv3);
        tvPointL.add(tvPoint3);
        ivL.add(ivPoint3);
        llL.add(llBg3);
        cvL.add(cv3);
        tvL.add(tv4);
        tvPointL.add(tvPoint4);
        ivL.add(ivPoint4);
        llL.add(llBg4);
        cvL.add(cv4);
        tvL.add(tv5);
        tvPointL.add(tvPoint5);
        ivL.add(ivPoint5);
        llL.add(llBg5);
        cvL.add(cv5);
        tvL.add(tv6);
        tvPointL.add(tvPoint6);
        ivL.add(ivPoint6);
        llL.add(llBg6);
        cvL.add(cv6);
        tvL.add(tv7);
        tvPointL.add(tvPoint7);
        ivL.add(ivPoint7);
        llL.add(llBg7);
        cvL.add(cv7);


        ivBg1 = view.findViewById(R.id.iv_sign_bg_1);
        ivBg2 = view.findViewById(R.id.iv_sign_bg_2);
        ivBg3 = view.findViewById(R.id.iv_sign_bg_3);
        ivBg4 = view.findViewById(R.id.iv_sign_bg_4);
        ivBg5 = view.findViewById(R.id.iv_sign_bg_5);
        ivBg6 = view.findViewById(R.id.iv_sign_bg_6);
        ivBg7 = view.findViewById(R.id.iv_sign_bg_7);

        // ivBG keeps the same slot order as the other lists; its size of seven caps the lighting
        // loop in showContinueDay.
        ivBG.add(ivBg1);
        ivBG.add(ivBg2);
        ivBG.add(ivBg3);
        ivBG.add(ivBg4);
        ivBG.add(ivBg5);
        ivBG.add(ivBg6);
        ivBG.add(ivBg7);

    }

    private void bindView(){
        if (checkBean.getData() != null){
            // Both days are formatted as yy-MM-dd strings in the default time zone, so equal
            // strings mean the same calendar day whatever the time of day.
            Date ld = new Date();
            ld.setTime(checkBean.getData().getCheckinDay());
            SimpleDateFormat sdfsefd = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
            String lastTime = sdfsefd.format(ld);
            String nowTime = sdfsefd.format(new Date());
            // checkinCount is the stored streak length. It is lowered by one below because
            // showContinueDay treats its argument as the last index to light; for example, a
            // stored count of 3 becomes 2 and lights indices 0 to 2.
            int count = checkBean.getData().getCheckinCount();
            // Not yet signed today, so the button and every card become sign-in triggers.
            if (!lastTime.equals(nowTime)){
                btnSignIn.setText("签到");
                btnSignIn.setEnabled(true);
                count --;
                showContinueDay(count);
                // Cards call requestSignIn directly, without disabling the button or relighting
                // slots first.
                for (View v : cvL) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            model.requestSignIn(id, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    // The result dialog gets the same day count as the button path.
                                    new SignResultDialog(context,nextDay).show();
                                    dismiss();
                                }

                                @Override
                                public void fail(String meg) {

                                }
                            });
                        }
                    });
                }
            }else {
                // Already signed today: the button only reports the streak and is disabled, and
                // the cards are disabled too, so nothing here starts another request.
                btnSignIn.setText("已连续签到"+count+"天");
                btnSignIn.setEnabled(false);
                count --;
                showContinueDay(count);
                for (View v : cvL) {
                   v.setEnabled(false);
                }

            }

        }else {
            // Without check-in data the streak starts from nothing: nextDay becomes 1, and
            // clicking the button lights only the first slot.
            btnClick(0);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Opens the sign-in rule page in AgreementActivity through the dialog's context.
        llSignInRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("url", "http://pub.portal.example/#/pages/rule");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Lights slots 0 to count when the last check-in was yesterday or today, then arms the button
     * for day count+2; otherwise it arms it for day 1. Example: a last check-in yesterday with
     * stored count 3 arrives here as 2, lights slots 0 to 2, calls btnClick(3) and sets nextDay to
     * 4.
     */
    private void showContinueDay(int count){
        if (checkBean.getData() != null){
            Date ld = new Date();
            ld.setTime(checkBean.getData().getCheckinDay());
            SimpleDateFormat sdfsefd = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
            String lastTime = sdfsefd.format(ld);
            Date now = new Date();
            // one day earlier, in milliseconds
            now.setTime(now.getTime()-86400000L);
            String yesterday = sdfsefd.format(now);
            String today = sdfsefd.format(new Date());
            if (lastTime.equals(yesterday) || lastTime.equals(today)){
                // The bound is inclusive and capped at the seven-entry lists. A
                // count of -1 lights nothing.
                for (int i = 0; i <= count && i < ivBG.size(); i++) {
                    ivBG.get(i).setVisibility(View.VISIBLE);
                    AnimationUtil.signInStateLightRotateAnimation(ivBG.get(i));
                    tvL.get(i).setTextColor(Color.WHITE);
                    tvPointL.get(i).setTextColor(Color.WHITE);
                    llL.get(i).setBackgroundResource(R.drawable.sign_in_shape);
                    cvL.get(i).setCardBackgroundColor(Color.parseColor("#f25c05"));
                }
                // This method is also called from the button handler, so a click replaces the
                // button's listener again and moves nextDay one further; the button is already
                // disabled by then.
                btnClick(count+1);

            }else {
                // A lapsed streak: nothing is lit and the next sign-in counts as day 1.
                btnClick(0);
            }
        }else {
            // With no check-in data only the first slot is lit. This branch is reached only
            // through the button handler after btnClick(0).
            ivBG.get(0).setVisibility(View.VISIBLE);
            AnimationUtil.signInStateLightRotateAnimation(ivBG.get(0));
            tvL.get(0).setTextColor(Color.WHITE);
            tvPointL.get(0).setTextColor(Color.WHITE);
            llL.get(0).setBackgroundResource(R.drawable.sign_in_shape);
            cvL.get(0).setCardBackgroundColor(Color.parseColor("#f25c05"));
        }
    }

    /**
     * Sets nextDay to count+1 and installs a handler that captures count. A click shows the new
     * streak and stamps the stored check-in day with the current time. It then relights the slots,
     * sends the request and, on success, opens the result dialog with count+1.
     */
    private void btnClick(int count){
        nextDay = count + 1;
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSignIn.setText("已连续签到"+(count+1)+"天");
                btnSignIn.setEnabled(false);
                if (checkBean.getData() != null){
                    // Setting the stored day first makes lastTime equal today in showContinueDay,
                    // so the lighting loop runs even when the streak had lapsed; count 0 then
                    // lights slot 0.
                    checkBean.getData().setCheckinDay(new Date().getTime());
                }
                showContinueDay(count);

                model.requestSignIn(id, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        new SignResultDialog(context,count+1).show();
                        dismiss();
                    }

                    @Override
                    public void fail(String meg) {

                    }
                });
            }
        });
    }

    /**
     * The window background and size are set after super.show(), because showing the dialog sets
     * up its window layout and would replace earlier values. The height is the screen height minus
     * the status bar.
     */
    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));

    }
}

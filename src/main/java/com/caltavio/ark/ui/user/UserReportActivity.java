/*
 * Reads the user to report from the launching intent, shows their display name with an @ prefix,
 * and lets one radio reason be picked. Picking the label 其他 reveals a free-text field, and its
 * trimmed text replaces the label as the report content. The submit button is throttled and calls
 * report(). report() needs a picked reason and non-empty content, then sends the report through
 * UserModel behind a loading indicator. On success it closes the screen; on failure it toasts the
 * message.
 */
package com.caltavio.ark.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Report;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.RemarksUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Screen for reporting a user, who arrives as the "bean" extra. The chosen reason, or the typed
 * text for "其他", is sent as a report of type 1 against the user's id.
 */
public class UserReportActivity extends BaseActivity {

    private WeiBoBean.DataBean.ListsBean.UserBean bean;
    private EditText etReport;
    /**
     * Label of the checked reason; null until one is picked, and submit does nothing while null.
     */
    private String reportR;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected void initInject() {
        // bean is read once here; report() later takes its id as the object id of the report.
        bean = getIntent().getParcelableExtra("bean");
        etReport = findViewById(R.id.et_user_report);
        ((TextView) findViewById(R.id.tv_user_report_name)).setText("@" + RemarksUtil.getUsernameText(bean));
        findViewById(R.id.iv_user_report_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RadioGroup) findViewById(R.id.rg_user_report)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's own text becomes the reason, so the labels in the layout
                // are exactly what gets sent.
                reportR = ((RadioButton) findViewById(checkedId)).getText().toString();
                etReport.setVisibility(reportR.equals("其他") ? View.VISIBLE : View.GONE);
            }
        });
        // throttleFirst passes the first tap and drops any others within the next 1000 ms, so a
        // double tap sends one report.
        RxView.clicks(findViewById(R.id.btn_user_report))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        report();
                    }
                });
    }

    private void report() {
        if (reportR == null) {
            return;
        }
        String content = reportR;
        if (content.equals("其他")) {
            // The typed text is trimmed, so whitespace-only input becomes empty and the next check
            // stops it.
            content = etReport.getText().toString().trim();
        }
        if (content.isEmpty()) {
            return;
        }
        Report report = new Report();
        report.setContent(content);
        report.setSource(null);
        report.setObjId(bean.getId());
        // Type 1 marks a report against a user; posts are reported with type 0.
        report.setType(1);
        showLoading();
        new UserModel().requestReportUser(report, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                hideLoading();
                showError("投诉成功");
                finish();
            }

            @Override
            public void fail(String meg) {
                // On failure the screen stays open with the chosen reason and text kept, so the
                // user can tap submit again.
                hideLoading();
                Toast.makeText(UserReportActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

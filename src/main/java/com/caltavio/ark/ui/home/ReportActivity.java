/*
 * Shows one post to be reported, lets the user pick a reason from a radio group, and sends the
 * report to the server. initInject reads the post from the starting Intent, wires the listeners in
 * bindView, then renders the author and text in initView. The checked reason is kept in reportR
 * and shared between the radio listener and the throttled submit handler. The submit handler reads
 * that reason, builds a Report and passes it to WeiBoModel. On success the screen closes; on
 * failure it stays open and shows the message passed to fail.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Report;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.RemarksUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.rg_report)
    RadioGroup rgReport;
    @BindView(R.id.iv_report_back)
    ImageView ivReportBack;
    @BindView(R.id.btn_report)
    TextView btnReport;
    @BindView(R.id.rb_marketing)
    RadioButton rbMarketing;
    @BindView(R.id.rb_pornographic)
    RadioButton rbPornographic;
    @BindView(R.id.rb_fake)
    RadioButton rbFake;
    @BindView(R.id.rb_calumniation)
    RadioButton rbCalumniation;
    @BindView(R.id.rb_harmful_information)
    RadioButton rbHarmfulInformation;
    @BindView(R.id.rb_plagiarize)
    RadioButton rbPlagiarize;
    @BindView(R.id.rb_illegal)
    RadioButton rbIllegal;
    @BindView(R.id.rb_swindle)
    RadioButton rbSwindle;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.et_report)
    EditText etReport;
    @BindView(R.id.tv_report_name)
    TextView tvReportName;
    @BindView(R.id.tv_report_content)
    TextView tvReportContent;

    /**
     * Post being reported, read from the "bean" Intent extra. The author link, the text and the
     * report's object id all read it without a null check, so the caller must supply it.
     */
    private WeiBoBean.DataBean.ListsBean bean;

    /**
     * Label text of the currently checked radio button. It stays null until the user checks one,
     * which is how the submit handler tells that no reason was picked.
     */
    private String reportR;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initInject() {
        bean = getIntent().getParcelableExtra("bean");
        // Both bindView and initView use the bound view fields, so those must already be set when
        // initInject runs. Neither method reads anything the other sets.
        bindView();
        initView();
    }

    private void initView() {
        // The name and the post text go into one builder so tvReportContent can show both, each
        // with its own clickable span.
        SpannableStringBuilder ssb=new SpannableStringBuilder();
        tvReportName.setText("@"+RemarksUtil.getUsernameText(bean.getUser()));
        ssb.append("@"+RemarksUtil.getUsernameText(bean.getUser()));
        // This span runs from 0 to the builder's length at this point, so it covers only the
        // "@name" prefix. Tapping the name opens UserDetailActivity with the author's id under
        // "userId".
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intentMine= new Intent(ReportActivity.this, UserDetailActivity.class);
                intentMine.putExtra("userId",bean.getUser().getId());
                startActivity(intentMine);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B8AFF"));
                ds.setUnderlineText(false);
            }
        },0,ssb.length(),0);
        // Long content is cut to 100 chars with a link that expands the full text
        if (bean.getContent().length()>100){
            // Worked example: for "@amy" (4 chars) and a 150-char post, index is 4 and the first
            // 100 chars fill positions 4 to 103. start is then 104 and the link text follows, so
            // index marks where the expandable part begins.
            int index=ssb.length();
            ssb.append(bean.getContent().substring(0,100));
            int start=ssb.length();
            ssb.append("查看更多详情...");
            // This span runs from start to the new end, so only the trailing link text is
            // clickable, not the shortened post text.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Expanding removes everything from index on (the cut text and the link text)
                    // and appends a fullwidth colon and the full content. In the example the
                    // builder becomes "@amy", the colon and all 150 chars. The name span survives
                    // because the deletion starts after it.
                    ssb.delete(index,ssb.length());
                    ssb.append("："+bean.getContent());
                    // The builder is changed in place, so setText is called again to push the
                    // change to the view.
                    tvReportContent.setText(ssb);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#2B8AFF"));
                    ds.setUnderlineText(false);
                }
            },start,ssb.length(),0);
        }else {
            // Posts of 100 chars or fewer are shown whole, with the colon between name and text.
            // The shortened form above has no colon until it is expanded.
            ssb.append("："+bean.getContent());
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvReportContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvReportContent.setText(ssb);
    }

    private void bindView() {
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each reason stores its button's label in reportR. Only the last case shows the
                // free-text field; every other case hides it again, so switching away from that
                // reason takes effect. An id that matches no case leaves reportR and the field
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_marketing:
                        reportR = rbMarketing.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_pornographic:
                        reportR = rbPornographic.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_fake:
                        reportR = rbFake.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_calumniation:
                        reportR = rbCalumniation.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_harmful_information:
                        reportR = rbHarmfulInformation.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_plagiarize:
                        reportR = rbPlagiarize.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_illegal:
                        reportR = rbIllegal.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_swindle:
                        reportR = rbSwindle.getText().toString();
                        etReport.setVisibility(View.GONE);
                        break;
                    case R.id.rb_other:
                        reportR = rbOther.getText().toString();
                        etReport.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        ivReportBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // throttleFirst passes the first click and drops further clicks for the next 1000 ms, so a
        // quick double tap sends one report.
        RxView.clicks(btnReport)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no reason checked yet, the tap is ignored and the user gets no
                        // feedback.
                        if (reportR == null) {
                            return;
                        }
                        String content = reportR;
                        // "Other" takes the reason typed by the user
                        if (content.equals("其他")) {
                            // The match is on label text, so the typed text replaces the reason
                            // only when the checked button's label equals this literal exactly.
                            // Trimming makes whitespace-only input count as empty.
                            content = etReport.getText().toString().trim();
                        }
                        // Catches an empty typed reason, so a report is never sent without reason
                        // text.
                        if (content.isEmpty()) {
                            return;
                        }
                        Report report=new Report();
                        report.setContent(content);
                        // Source is left null and type is fixed at 0; objId ties the report to the
                        // post's id.
                        report.setSource(null);
                        report.setObjId(bean.getId());
                        report.setType(0);
                        // The dialog inherited from BaseActivity is shown before the request, and
                        // both callbacks end with hideLoading.
                        dialog.show();
                        new WeiBoModel().requestReportWeiBo(report, new OnBaseDataListener<BaseBean>() {
                            @Override
                            public void success(BaseBean response) {
                                // On success a fixed message is shown through showError and the
                                // screen closes. hideLoading still runs, because finish does not
                                // stop this method.
                                showError("投诉成功");
                                finish();
                                hideLoading();
                            }

                            @Override
                            public void fail(String meg) {
                                // On failure the screen stays open with the reason still selected,
                                // so the user can tap again once the throttle window has passed.
                                Toast.makeText(ReportActivity.this, meg, Toast.LENGTH_SHORT).show();
                                hideLoading();
                            }
                        });

                    }
                });
    }

}

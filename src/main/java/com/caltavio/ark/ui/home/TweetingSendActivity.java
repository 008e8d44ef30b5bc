package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.FansVisibleCache;
import com.caltavio.ark.bean.KeyWordsListsBean;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;
import com.caltavio.ark.ui.home.contract.TweetingSendContract;
import com.caltavio.ark.ui.home.presenter.TweetingSendPresenter;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.library.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 发布项目 / 发布资金: the "type" extra is "project" (weiboType 1, with a project name) or
 * "capital" (weiboType 0); "CIRCLRID" publishes inside that circle (0 = none). Text, industries
 * (IndustryActivity) and who may see it (FansVisibleActivity) go to /weibo/create.
 */
public class TweetingSendActivity extends BaseActivity<TweetingSendPresenter> implements TweetingSendContract.View {

    private static final int REQUEST_INDUSTRY = 1;
    private static final int REQUEST_VISIBLE = 2;
    /**
     * IndustryActivity answers with this result code instead of RESULT_OK.
     */
    private static final int RESULT_INDUSTRY = 1001;

    private EditText etProjectName;
    private EditText etContent;
    private TextView tvIndustry;
    private TextView tvVisible;

    private boolean isProject;
    private int circleId;
    private List<Integer> industryIds = new ArrayList<>();
    private WeiBoSendInfo.VisiableBean visiableBean = new WeiBoSendInfo.VisiableBean();
    private FansVisibleCache visibleCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tweeting_send;
    }

    @Override
    protected void initInject() {
        presenter = new TweetingSendPresenter();
        isProject = "project".equals(getIntent().getStringExtra("type"));
        circleId = getIntent().getIntExtra("CIRCLRID", 0);

        etProjectName = findViewById(R.id.et_send_project_name);
        etContent = findViewById(R.id.et_send_content);
        tvIndustry = findViewById(R.id.tv_send_industry);
        tvVisible = findViewById(R.id.tv_send_visible);
        TextView tvTitle = findViewById(R.id.tv_send_title);
        if (isProject) {
            tvTitle.setText("发布项目");
            etContent.setHint("项目描述：介绍一下您的项目和融资需求");
        } else {
            tvTitle.setText("发布资金");
            etProjectName.setVisibility(View.GONE);
            etContent.setHint("投资描述：介绍一下您的资金和投资意向");
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_send_industry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TweetingSendActivity.this, IndustryActivity.class), REQUEST_INDUSTRY);
            }
        });
        findViewById(R.id.ll_send_visible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last choice and its lists go back in, so reopening shows them again.
                Intent intent = new Intent(TweetingSendActivity.this, FansVisibleActivity.class);
                intent.putExtra("type", visiableBean);
                intent.putExtra("cache", visibleCache);
                startActivityForResult(intent, REQUEST_VISIBLE);
            }
        });
        // A quick second tap must not publish the post twice.
        RxView.clicks(findViewById(R.id.tv_send)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                send();
            }
        });
    }

    private void send() {
        String title = etProjectName.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (isProject && title.isEmpty()) {
            ToastUtil.show(this, "请填写项目名称");
            return;
        }
        if (content.isEmpty()) {
            ToastUtil.show(this, "请填写描述内容");
            return;
        }
        WeiBoSendInfo info = new WeiBoSendInfo();
        info.setWeiboType(isProject ? 1 : 0);
        if (isProject) {
            info.setTitle(title);
        }
        info.setContent(content);
        info.setIndustry(industryIds);
        info.setCircleId(circleId);
        info.setVisiable(visiableBean);
        showLoading();
        presenter.sendWeiBoInfo(HeadersUtil.getInstance().getHttpHeaders(), info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_INDUSTRY && resultCode == RESULT_INDUSTRY) {
            List<Integer> ids = data.getIntegerArrayListExtra("industryid");
            List<String> names = data.getStringArrayListExtra("industryname");
            industryIds.clear();
            if (ids != null) {
                industryIds.addAll(ids);
            }
            tvIndustry.setText(names == null ? "" : TextUtils.join("、", names));
        } else if (requestCode == REQUEST_VISIBLE && resultCode == RESULT_OK) {
            WeiBoSendInfo.VisiableBean bean = data.getParcelableExtra("visible");
            if (bean != null) {
                visiableBean = bean;
            }
            visibleCache = data.getParcelableExtra("cache");
            if (visiableBean.getType() == 5) {
                tvVisible.setText("部分可见");
            } else if (visiableBean.getType() == 4) {
                tvVisible.setText("不给谁看");
            } else {
                tvVisible.setText("公开");
            }
        }
    }

    @Override
    public void showError(String message) {
        hideLoading();
        super.showError(message);
    }

    /**
     * This screen does not ask for the keyword list, so nothing arrives here.
     */
    @Override
    public void getKeyWordsListsSuccess(KeyWordsListsBean bean) {
    }

    /**
     * The feeds listen for a Boolean to refresh after a release.
     */
    @Override
    public void sendSuccess(Object obj) {
        hideLoading();
        ToastUtil.show(this, "发布成功");
        EventBus.getDefault().post(true);
        finish();
    }
}

/*
 * Collects project-matching criteria (a province/city area, a funds type and a minimum/maximum
 * amount) and submits them through ProjectMatchingPresenter. The area and funds-type dialogs store
 * the raw choice in fields (provinces, citys, type) and put a label in the matching TextView. The
 * amounts are read from the EditTexts only when the start button is pressed. The start handler
 * validates the form, builds a ProjectMatching, keeps it in projectMatching and calls
 * requestWeiboMatch. The presenter's success callback then passes the parsed results and that same
 * object to MatchResultsActivity and closes this screen.
 */
package com.caltavio.ark.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.FundsTypes;
import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.ui.home.contract.ProjectMatchingContract;
import com.caltavio.ark.ui.home.dialog.AreaSelectDialog;
import com.caltavio.ark.ui.home.dialog.FundsTypeDialog;
import com.caltavio.ark.ui.home.presenter.ProjectMatchingPresenter;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectMatchingActivity extends BaseActivity<ProjectMatchingPresenter> implements ProjectMatchingContract.View {
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.rl_tweeting_address)
    RelativeLayout rlTweetingAddress;
    @BindView(R.id.rl_funds_types)
    RelativeLayout mRlFundsTypes;
    @BindView(R.id.rl_demand_amount)
    RelativeLayout mRlDemandAmount;
    @BindView(R.id.tv_start_matching)
    TextView mTvStartMatching;
    @BindView(R.id.tv_location_address)
    TextView mTvLocationAddress;
    @BindView(R.id.tv_funds_type)
    TextView mTvFundsType;
    @BindView(R.id.et_minimum_value)
    EditText mEtMinimumValue;
    @BindView(R.id.et_maximum_value)
    EditText mEtMaximumValue;
    @BindView(R.id.framelayout_hander)
    FrameLayout mFramelayoutHander;

    /**
     * Raw province and city from the last confirmed area dialog. Either may be empty, both stay
     * null until the dialog is first confirmed, and they are copied unchanged into the request.
     */
    private String citys;
    private String provinces;
    /**
     * Funds type id from the dialog, equal to the option's index in shFundsTypeDialog's list (0, 1
     * or 2). It defaults to 0, the first option.
     */
    private int type = 0;
    /**
     * Parsed amounts, overwritten on every press of the start button before validation.
     */
    private int minAmount = 0;
    private int maxAmount = 0;

    /**
     * Criteria of the last submitted request. It is set just before requestWeiboMatch so
     * getMatchingResultsSuccess can forward the same object.
     */
    ProjectMatching projectMatching;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_matching;
    }

    @Override
    protected void initInject() {
        //注册事件
        EventBus.getDefault().register(this);

        fitSystemWindows(mFramelayoutHander);
        // The presenter is created here; OnClick creates a new one if it is null at submit time.
        presenter = new ProjectMatchingPresenter();
        initView();
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts Boolean true to EventBus subscribers of that type before closing.
                EventBus.getDefault().post(true);
                finish();
            }
        });
    }

    @Subscribe
    public void getEvent(Map<String, Integer> msg) {
    }

    /**
     * 初始化视图。
     */
    private void initView() {
        // projectMatching is assigned only on submit, so when initInject calls this before any
        // submit the block is skipped and the form keeps its layout defaults.
        if (projectMatching != null) {
            String address = String.format("%s %s", StringUtil.isEmptyValue(projectMatching.getProvince()), StringUtil.isEmptyValue(projectMatching.getCity()));
            mTvLocationAddress.setText(address);
            // Labels follow the same index order as the dialog options; any other type value
            // leaves the TextView unchanged.
            if (type == 0) {
                mTvFundsType.setText("股权");
            } else if (type == 1) {
                mTvFundsType.setText("债权");
            } else if (type == 2) {
                mTvFundsType.setText("其他");
            }
            mEtMinimumValue.setText(String.format("%s", projectMatching.getMinAmount()));
            mEtMaximumValue.setText(String.format("%s", projectMatching.getMaxAmount()));
        }
    }

    @OnClick({R.id.rl_tweeting_address, R.id.rl_funds_types, R.id.tv_start_matching})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tweeting_address:
                //发文地址
                showAreaSelectDialog();
                break;
            case R.id.rl_funds_types:
                //资金类型
                shFundsTypeDialog();
                break;
            case R.id.tv_start_matching:
                //开始匹配。
                if (presenter == null) {
                    presenter = new ProjectMatchingPresenter();
                }
                //判断表单是否完整
                String minimum = mEtMinimumValue.getText().toString().trim();
                String maximum = mEtMaximumValue.getText().toString().trim();

                // Blank fields count as 0. Non-numeric text, or a number outside int range, throws
                // NumberFormatException and shows the range error.
                try {
                    if (minimum.length() < 1) {
                        minAmount = 0;
                    } else {
                        minAmount = Integer.parseInt(minimum);
                    }
                    if (maximum.length() < 1) {
                        maxAmount = 0;
                    } else {
                        maxAmount = Integer.parseInt(maximum);
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.show(this, "资金范围输入有误，请正确输入最大，最小资金数额");
                    return;
                }

                // Requires min strictly below max. If both fields are blank they parse to 0 and 0
                // and are rejected here. If min is blank and max is 100, then 0 < 100 passes and
                // the blank-minimum check below shows its message.
                if (minAmount > maxAmount || minAmount == maxAmount) {
                    ToastUtil.show(this, "资金范围输入有误，请正确输入最大，最小资金数额");
                    return;
                }

                // Checks the label, not provinces/citys. The nationwide choice leaves province
                // empty but sets a non-empty label, so it passes.
                if (StringUtil.isEmpty(mTvLocationAddress.getText().toString().trim())) {
                    ToastUtil.show(this, "请填写地理位置范围");
                    return;
                }
                if (StringUtil.isEmpty(minimum)) {
                    ToastUtil.show(this, "请填写资金范围（最小）");
                    return;
                }
                // A blank maximum parses to 0, so this is reached only when min is negative. For
                // example, min -5 with a blank max passes the range check and stops here.
                if (StringUtil.isEmpty(maximum)) {
                    ToastUtil.show(this, "请填写资金范围（最大）");
                    return;
                }
                ProjectMatching matching = new ProjectMatching();
                // Stored before the request so the success callback forwards exactly these
                // criteria.
                projectMatching = matching;
                matching.setWeiboType(0);
                matching.setProvince(provinces);
                matching.setCity(citys);
                matching.setMaxAmount(maxAmount);
                matching.setMinAmount(minAmount);
                // Every request asks for page 1 with 20 results, using weibo type 0.
                matching.setPage(1);
                matching.setPage_size(20);

                matching.setType(type);
                //请求项目匹配
                presenter.requestWeiboMatch(matching);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // ================================================= 发文地点 =================================================

    /**
     * 选择地址Dialog.
     */
    public void showAreaSelectDialog() {
        UserInfo userInfo = new UserInfo();
        String province = userInfo.getArea().getProvince();
        String city = userInfo.getArea().getCity();
        // The dialog's initial selection is "province city" only when both parts are present;
        // otherwise it is an empty string.
        String ds1;
        if (province == null || province.isEmpty() || city == null || city.isEmpty()) {
            ds1 = "";
        } else {
            ds1 = province + " " + city;
        }
        new AreaSelectDialog(this, ds1, new AreaSelectDialog.OnTextPassListener() {
            @Override
            public void updateRemarks(String province, String city) {

                //判断省市是否为空。
                //1.全国：发全国
                //2.有省没有市：按省级发送
                //3.有省有市 省市相同：按省级发送
                //4.有省有市 省市不同：按市级发送
                ProjectMatchingActivity.this.provinces = province;
                ProjectMatchingActivity.this.citys = city;
                // The fields take the raw values even when the label becomes the nationwide text.
                // For example, province P with city C stores P and C and shows "P C".
                String address;
                if (StringUtil.isEmpty(province)) {
                    //1.全国
                    address = "全国";
                } else if (!StringUtil.isEmpty(province) && StringUtil.isEmpty(city)) {
                    //2.有省没有市
                    address = String.format("%s", province);
                } else if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city) && province.equals(city)) {
                    //3.有省有市 省市相同
                    address = String.format("%s", province);
                } else {
                    //4.有省有市 省市不同
                    address = String.format("%s %s", province, city);
                }
                //发文地点
                mTvLocationAddress.setText(address);
            }
        }).show();
    }

    // ================================================= 资金类型 =================================================

    /**
     * 资金类型Dialog.
     */
    public void shFundsTypeDialog() {
        List<String> strings = new ArrayList<>();
        strings.add("股权");
        strings.add("债权");
        strings.add("其他");
        List<FundsTypes> types = new ArrayList<>();

        // Each option's id is its list index (0, 1, 2 in insertion order), and that is the value
        // stored in type and sent with the request.
        for (int i = 0; i < strings.size(); i++) {
            FundsTypes types1 = new FundsTypes();
            types1.setId(i);
            types1.setName(strings.get(i));
            types.add(types1);
        }

        FundsTypeDialog dialog = new FundsTypeDialog(this, types, "出让类型");
        dialog.setDialogLister(new FundsTypeDialog.DialogLister() {
            @Override
            public void determine(String types, int id) {
                mTvFundsType.setText(types);
                // The chosen id replaces type, and the label becomes the name the dialog passes
                // back.
                type = id;
            }
        });
        dialog.show();
    }


    // ================================================= 请求发文匹配接口 =================================================

    @Override
    public void getMatchingResultsSuccess(Object object) {
        // A null result leaves this screen open and shows no message.
        if (object == null) {
            return;
        }
        // The response is the list of matches, as MatchResultsActivity reads it.
        List<MatchingResultsBean.MatchBean> lists = new Gson().fromJson(object.toString(),
                new com.google.gson.reflect.TypeToken<List<MatchingResultsBean.MatchBean>>() {
                }.getType());
        Bundle bundle = new Bundle();
        // Results go under RESULTINFORLIST and the submitted criteria under PROJECTMATCHING;
        // projectMatching is the object built in OnClick.
        bundle.putSerializable("RESULTINFORLIST", (Serializable) lists);
        bundle.putSerializable("PROJECTMATCHING", projectMatching);
        startActivity(MatchResultsActivity.class, bundle);
        // Finishing removes the form once the results screen has been started.
        finish();
    }

}

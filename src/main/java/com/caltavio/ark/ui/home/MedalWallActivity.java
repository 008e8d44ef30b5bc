/*
 * Shows the user's medal wall. On start it fetches the user's details, hides one image view for
 * each of the eleven medal tiles whose medal the user holds, and writes the count of each medal
 * kind into two text views. initInject calls initView, which wires the back arrow and issues the
 * request. refreshMedal runs only when the request succeeds; a failure reveals the network error
 * layout instead. Tapping a tile opens a MedalPopWindow anchored at that tile, using that tile's
 * own text and width value.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.widget.MedalPopWindow;
import com.caltavio.ark.util.LogUtil;

import java.util.List;

public class MedalWallActivity extends BaseActivity {


    @BindView(R.id.iv_medal_back)
    ImageView ivMedalBack;
    /**
     * ivY1–ivY5 and ivB1–ivB6 are the views refreshMedal sets to GONE, each tied to one medal name
     * there.
     */
    @BindView(R.id.iv_medal_y1)
    ImageView ivY1;
    @BindView(R.id.iv_medal_y2)
    ImageView ivY2;
    @BindView(R.id.iv_medal_y3)
    ImageView ivY3;
    @BindView(R.id.iv_medal_y4)
    ImageView ivY4;
    @BindView(R.id.iv_medal_y5)
    ImageView ivY5;
    @BindView(R.id.iv_medal_b1)
    ImageView ivB1;
    @BindView(R.id.iv_medal_b2)
    ImageView ivB2;
    @BindView(R.id.iv_medal_b3)
    ImageView ivB3;
    @BindView(R.id.iv_medal_b4)
    ImageView ivB4;
    @BindView(R.id.iv_medal_b5)
    ImageView ivB5;
    @BindView(R.id.iv_medal_b6)
    ImageView ivB6;

    @BindView(R.id.tv_medal_lv)
    TextView tvLv;
    @BindView(R.id.tv_medal_lov)
    TextView tvLov;
    /**
     * Starts as laid out and becomes visible only in the request's fail callback; nothing here
     * hides it again.
     */
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.rl_b1)
    RelativeLayout rl_b1;
    @BindView(R.id.rl_b2)
    RelativeLayout rl_b2;
    @BindView(R.id.rl_b3)
    RelativeLayout rl_b3;
    @BindView(R.id.rl_b4)
    RelativeLayout rl_b4;
    @BindView(R.id.rl_b5)
    RelativeLayout rl_b5;
    @BindView(R.id.rl_b6)
    RelativeLayout rl_b6;
    @BindView(R.id.rl_y1)
    RelativeLayout rl_y1;
    @BindView(R.id.rl_y2)
    RelativeLayout rl_y2;
    @BindView(R.id.rl_y3)
    RelativeLayout rl_y3;
    @BindView(R.id.rl_y4)
    RelativeLayout rl_y4;
    @BindView(R.id.rl_y5)
    RelativeLayout rl_y5;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_wall;
    }

    @Override
    protected void initInject() {
        initView();
    }

    private void initView() {
        ivMedalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedalWallActivity.this.finish();
            }
        });


        // The dialog is shown before the request so it covers the wait; success dismisses it
        // directly, while fail goes through hideLoading instead.
        dialog.show();
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                dialog.dismiss();
               refreshMedal(response);

            }

            @Override
            public void fail(String meg) {
                hideLoading();
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each branch compares the tapped view's id with one tile's id. The ids are distinct, so a tap
     * opens at most one popup. The text and the double for each tile go unchanged to
     * openPopWindow.
     */
    @OnClick({R.id.rl_b1, R.id.rl_b2, R.id.rl_b3, R.id.rl_b4, R.id.rl_b5, R.id.rl_b6, R.id.rl_y1, R.id.rl_y2, R.id.rl_y3, R.id.rl_y4, R.id.rl_y5})
    public void OnClick(View view) {
        if (view.getId() == R.id.rl_b1) {
            openPopWindow(view, "初始勋章", 0.2);
        }
        if (view.getId() == R.id.rl_b2) {
            openPopWindow(view, "影响力超过100", 0.3);
        }
        if (view.getId() == R.id.rl_b3) {
            openPopWindow(view, "影响力超过500", 0.3);
        }
        if (view.getId() == R.id.rl_b4) {
            openPopWindow(view, "影响力超过5000", 0.3);
        }
        if (view.getId() == R.id.rl_b5) {
            openPopWindow(view, "影响力超过5万", 0.3);
        }
        if (view.getId() == R.id.rl_b6) {
            openPopWindow(view, "影响力超过50万", 0.3);
        }
        if (view.getId() == R.id.rl_y1) {
            openPopWindow(view, "粉丝数超过500", 0.3);
        }
        if (view.getId() == R.id.rl_y2) {
            openPopWindow(view, "点赞数超过10000", 0.35);
        }
        if (view.getId() == R.id.rl_y3) {
            openPopWindow(view, "“精选”财融圈超过100个", 0.38);
        }
        if (view.getId() == R.id.rl_y4) {
            openPopWindow(view, "“精选”财融圈超过1000个", 0.4);
        }
        if (view.getId() == R.id.rl_y5) {
            openPopWindow(view, "行业大咖", 0.2);
        }
    }

    /**
     * Walks the medal list once, counting type 0 entries into lv and type 1 entries into lov;
     * entries of any other type are skipped. Names are matched by substring, so a name that merely
     * contains a key still hides that view. Duplicate entries are counted twice, and a null list
     * leaves both counts at zero.
     */
    private void refreshMedal(UserDetail result) {
        int lv = 0, lov = 0;
        if (result.getData().getMyMedalList() != null) {
            LogUtil.showELog("medal_list", "ssss");
            List<WeiBoBean.DataBean.ListsBean.UserBean.MyMedalListBean> list = result.getData().getMyMedalList();
            for (WeiBoBean.DataBean.ListsBean.UserBean.MyMedalListBean bean : list) {
                LogUtil.showELog("medal_list", "ssss12");
                if (bean.getType() == 1) {
                    lov++;
                    if (bean.getName().contains("胜友如云")) {
                        ivY1.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("门庭若市")) {
                        ivY2.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("精益求精")) {
                        ivY3.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("独孤求败")) {
                        ivY4.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("一代宗师")) {
                        ivY5.setVisibility(View.GONE);
                    }
                }
                if (bean.getType() == 0) {
                    lv++;
                    if (bean.getName().contains("初入财融")) {
                        ivB1.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("财融二段")) {
                        ivB2.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("财融三段")) {
                        ivB3.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("财融四段")) {
                        ivB4.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("财融五段")) {
                        ivB5.setVisibility(View.GONE);
                    }
                    if (bean.getName().contains("财融宗师")) {
                        ivB6.setVisibility(View.GONE);
                    }
                }
            }
        }
        // A literal 0 is prepended rather than padded, so a count of 3 shows as 03, a count of 0
        // as 00, and a count of 12 as 012.
        tvLv.setText("0" + lv);
        tvLov.setText("0" + lov);
    }

    /**
     * Each call builds a fresh MedalPopWindow and keeps no reference to it, so a popup opened
     * earlier is not closed from here.
     */
    public void openPopWindow(View view, String meg, double width) {
        new MedalPopWindow(this, meg, width)
                .showAtBottom(view);
    }

}

/*
 * Shows a ProjectMatching received in the launching Intent's extras under PROJECTMATCHING. It
 * displays the title, area, type, amount range, progress, industries, text and pictures, plus an
 * elapsed minute:second counter. initInject reads the extras, and initView fills the views, picks
 * a picture list, a single rounded image or nothing based on the number of sources, starts the
 * counter and wires the recommend-funds link. The counter runs on TimerHandler, which ticks once a
 * second and reaches the activity only through a weak reference while it changes the second and
 * minute fields. The recommend link opens MatchResultsProjectActivity with the same object.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.glidetransform.GlideRoundTransform;
import com.caltavio.ark.ui.home.adapter.PagerPicAdapter;
import com.caltavio.ark.ui.home.presenter.ProjectReleaseResultsPresenter;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

        public class ProjectReleaseResultsActivity extends BaseActivity<ProjectReleaseResultsPresenter> implements View.OnClickListener {
            @BindView(R.id.fl_back)
            FrameLayout flBack;
            @BindView(R.id.tv_recommend_fund_information)
            TextView mTvRecommendFundInformation;
            @BindView(R.id.ll_hander)
            LinearLayout mLlHander;
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_area)
            TextView mTvArea;
            @BindView(R.id.tv_transfer_type)
            TextView mTvTransferType;//表示申请或者出让
            @BindView(R.id.tv_money_number)
            TextView mTvMoneyNumber;//金额
            @BindView(R.id.tv_financing_stage)
            TextView mTvFinancingStage;//征集中等
            @BindView(R.id.tv_industry)
            TextView mTvIndustry;//行业
            @BindView(R.id.tv_main_msg_text)
            TextView mTvMainMsgText;//主text内容
            @BindView(R.id.rv_main_msg_pic)
            RecyclerView mRvMainMsgPic;//主text内容图片
            @BindView(R.id.ll_timer)
            LinearLayout mLlTimer;
            @BindView(R.id.tv_timer_minute)
            TextView mTvTimerMinute;
            @BindView(R.id.tv_timer_second)
            TextView mTvTimerSecond;
            @BindView(R.id.iv_single_pic)
            ImageView mIvSinglePic;

            /**
             * Default value until initInject replaces it with the bundle value. If the bundle
             * lacks that key, the screen shows a toast and finishes instead of displaying this
             * default.
             */
            ProjectMatching projectMatching = new ProjectMatching();
            /**
             * Created by getTimer; handleMessage schedules the next tick through this field.
             */
            TimerHandler timerHandler;
            /**
             * Elapsed counters start at 0 and are changed only by TimerHandler on the looper it
             * was created on.
             */
            private int second = 0;
            private int minute = 0;

            String type;

            @Override
            protected int getLayoutId() {
                return R.layout.activity_project_release_results_header;
            }

            @Override
            protected void initInject() {
                //注册事件
                EventBus.getDefault().register(this);

                fitSystemWindows(mLlHander);
                //接收参数

                Intent intent = getIntent();
                // Without an Intent or extras, the method returns before initView. The views stay
                // as laid out, the counter never starts and the back button gets no listener from
                // here.
                if (intent == null) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                // A missing key gives null and the branch below; a value of another Serializable
                // type makes this cast throw ClassCastException.
                projectMatching = (ProjectMatching) bundle.getSerializable("PROJECTMATCHING");
                if (projectMatching == null) {
                    ToastUtil.show(this, "出错了。。。");
                    finish();
                    return;
                }
                initView();
                flBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(true);
                        finish();
                    }
                });

            }

            @Override
            protected void onResume() {
                super.onResume();
            }

            @Subscribe
            public void getEvent(Map<String, Integer> msg) {
            }

            /**
             * 初始化视图。
             */
            private void initView() {
                mTvTitle.setText(StringUtil.isEmptyValue(projectMatching.getTitle()));
                // Unlike the title, province and city are not passed through isEmptyValue, and
                // String.format prints a null value as the text null.
                String address = String.format("%s %s", projectMatching.getProvince(), projectMatching.getCity());
                mTvArea.setText(address);
                mTvTransferType.setText(StringUtil.isEmptyValue(projectMatching.getMatchTypeString()));
                // Example: min 10 and max 50 give 10万——50万.
                String maneyNumber = String.format("%s万——%s万", projectMatching.getMinAmount(), projectMatching.getMaxAmount());
                mTvMoneyNumber.setText(maneyNumber);
                mTvFinancingStage.setText(StringUtil.isEmptyValue(projectMatching.getProjectProgress()));
                String industry_string = "";
                if (projectMatching.getIndustry() != null) {
                    // Puts a newline between entries and none after the last, so A, B, C gives
                    // three lines and an empty list leaves the text blank.
                    for (int i = 0; i < projectMatching.getIndustry().size(); i++) {
                        if (i != (projectMatching.getIndustry().size() - 1)) {
                            industry_string = String.format("%s%s\n", industry_string, projectMatching.getIndustry().get(i));
                        } else {
                            industry_string = String.format("%s%s", industry_string, projectMatching.getIndustry().get(i));
                        }
                    }
                }
                mTvIndustry.setText(industry_string);

                //设置Text内容
                mTvMainMsgText.setText(StringUtil.isEmptyValue(projectMatching.getContent()));

                //图片数据处理
                if (projectMatching.getSource().size() > 1) {
                    lodingPicture();
                } else if (projectMatching.getSource().size() == 1) {
                    mRvMainMsgPic.setVisibility(View.GONE);
                    GlideImageLoadUtils.getInstance().displayAsBitmapCornerImage(Glide.with(this), mIvSinglePic, projectMatching.getSource().get(0).getUrl(), new GlideRoundTransform(this));
                } else {
                    mIvSinglePic.setVisibility(View.GONE);
                    mRvMainMsgPic.setVisibility(View.GONE);
                }

                //设置计时器
                getTimer();

                //推荐资金
                mTvRecommendFundInformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes chatType 1, the displayed object under weibosendinfo, and the
                        // type field under type.
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 1);
                        bundle.putSerializable("weibosendinfo", projectMatching);
                        bundle.putString("type", type);
                        startActivity(MatchResultsProjectActivity.class, bundle);
                    }
                });
            }

            @Override
            protected void onDestroy() {
                EventBus.getDefault().unregister(this);
                super.onDestroy();
            }

            public void getTimer() {
                timerHandler = new TimerHandler(this);
                // The first tick runs as soon as the looper handles it, and each tick queues the
                // next one 1000 ms later.
                timerHandler.sendEmptyMessage(0);
            }

            /**
             * Static and holding only a weak reference, so queued messages do not keep the
             * activity strongly reachable. Once the activity is collected, a tick finds null,
             * sends nothing further, and the loop ends.
             */
            static class TimerHandler extends Handler {
                WeakReference<ProjectReleaseResultsActivity> mWeakActivity;

                TimerHandler(ProjectReleaseResultsActivity activity) {
                    mWeakActivity = new WeakReference<ProjectReleaseResultsActivity>(activity);
                }

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ProjectReleaseResultsActivity activity = mWeakActivity.get();
                    if (activity != null) {
                        // The increment happens before formatting, so the first tick shows 00:01.
                        // Values below 10 get a leading zero, so 7 becomes 07.
                        activity.second++;
                        String seconds = String.valueOf(activity.second);
                        String minutes = String.valueOf(activity.minute);
                        if (activity.second < 10) {
                            seconds = String.format("0%s", seconds);
                        }
                        if (activity.minute < 10) {
                            minutes = String.format("0%s", minutes);
                        }

                        // The rollover shows the strings built above. Starting from second 58, a
                        // tick shows minute M with 59, then sets minute to M+1 and second to 0, so
                        // the next tick shows M+1 with 01.
                        if (activity.second >= 59) {
                            activity.minute++;
                            activity.second = 0;
                            // Null checks guard against bound views that have been cleared while
                            // ticks keep arriving.
                            if (activity.mTvTimerMinute != null) {
                                activity.mTvTimerMinute.setText(StringUtil.isEmptyValue(minutes));
                            }
                            if (activity.mTvTimerSecond != null) {
                                activity.mTvTimerSecond.setText(StringUtil.isEmptyValue(seconds));
                            }
                        } else {
                            if (activity.mTvTimerMinute != null) {
                                activity.mTvTimerMinute.setText(StringUtil.isEmptyValue(minutes));
                            }
                            if (activity.mTvTimerSecond != null) {
                                activity.mTvTimerSecond.setText(StringUtil.isEmptyValue(seconds));
                            }
                        }
                        // Schedules the next tick one second later on activity.timerHandler;
                        // nothing removes it, so ticking continues while the weak reference still
                        // resolves.
                        activity.timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }

            @Override
            public void onClick(View v) {
            }

            private String getIndustryString(List<String> industry) {
                String string = "";
                if (industry != null) {
                    for (int i = 0; i < industry.size(); i++) {
                        if (!StringUtil.isEmpty(industry.get(i))) {
                            string = String.format("%s\n%s", string, industry.get(i));
                        }
                    }
                }

                return null;
            }

            /**
             * initView calls this when there is more than one source. It shows the list and hides
             * the single image.
             */
            public void lodingPicture() {
                mRvMainMsgPic.setVisibility(View.VISIBLE);
                mIvSinglePic.setVisibility(View.GONE);
                //图片数据处理
                List<String> picturelist = new ArrayList<>();
                // URLs keep the order of the source list and pass through StringUtil.getPicUrl
                // before the adapter receives them.
                for (int i = 0; i < projectMatching.getSource().size(); i++) {
                    String url = projectMatching.getSource().get(i).getUrl();
                    picturelist.add(url);
                }

                //设置适配器
                PagerPicAdapter mPagerPicAdapter = new PagerPicAdapter();
                //设置参数
                mPagerPicAdapter.setImageData(StringUtil.getPicUrl(picturelist), null);
                mRvMainMsgPic.setAdapter(mPagerPicAdapter);
                //创建布局管理器
                LinearLayoutManager manager = new LinearLayoutManager(this);
                //设置滚动方向
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                // The vertical manager stacks the pictures top to bottom in the RecyclerView.
                mRvMainMsgPic.setLayoutManager(manager);
            }
        }

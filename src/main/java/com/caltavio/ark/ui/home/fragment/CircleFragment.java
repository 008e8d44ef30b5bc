/*
 * Shows a paged list of circles for one category and lets the user apply to join a circle or open
 * it. initView builds the adapter over circleList and hands it to SuperRefreshPreLoadRecyclerView,
 * with this fragment as both load-more and refresh listener. initData then loads the avatar and
 * page 1. Every page request goes through getCircleLists to the presenter with categoryId, and the
 * reply comes back in success, which parses a JSON list of Circle and passes it to the recycler
 * view's finishLoad. The header adds two text switches, a search entry, a popup for scanning or a
 * customer-service chat, and an avatar that posts an event-bus message.
 */
package com.caltavio.ark.ui.home.fragment;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseFragment;
import com.caltavio.ark.bean.Circle;
import com.caltavio.ark.bean.CustomerServiceBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.CircleDetailsActivity;
import com.caltavio.ark.ui.home.CircleHomePageActivity;
import com.caltavio.ark.ui.home.CircleSearchActivity;
import com.caltavio.ark.ui.home.adapter.CircleListAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.persenter.CircleFragmePersenter;
import com.caltavio.ark.ui.home.widget.ApplyJoinPowuWindow;
import com.caltavio.ark.ui.home.widget.OpenMorePopupWindow;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.qrcode.ScanActivity;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.landavio.baflibrary.model.LoginUserBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own OnBaseDataListener for list pages, so each presenter reply lands in
 * success or fail below; it also receives load-more, refresh and header clicks.
 */
public class CircleFragment extends BaseFragment<CircleFragment, CircleFragmePersenter> implements OnBaseDataListener
        , OnMALoadMoreListener, OnMARefreshListener, View.OnClickListener {


    @BindView(R.id.tv_my_circle)
    TextView mTvMyCircle;
    @BindView(R.id.tv_recommend_circle)
    TextView mTvRecommendCircle;
    @BindView(R.id.btn_expand_more)
    ImageView mBtnExpandMore;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    /**
     * Owns paging: it reports the next page index for onLoadMore and receives each parsed page
     * through finishLoad.
     */
    @BindView(R.id.recyclerview_circle)
    public SuperRefreshPreLoadRecyclerView mRecyclerviewCircle;

    CircleListAdapter circleListAdapter;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;

    /**
     * The list the adapter is built over in initView; the local variable of the same name in
     * success shadows it, so pages reach the screen only through finishLoad.
     */
    List<Circle> circleList = new ArrayList<>();
    /**
     * Cached login user whose head picture is the avatar; it is read in onCreateView and read
     * again after getUserInfor succeeds.
     */
    LoginUserBean loginUserBean;

    /**
     * Category sent with every list request from getCircleLists.
     */
    public int categoryId = 0;
    /**
     * The no-argument constructor is for re-creation by the system, which leaves categoryId at 0;
     * the category is only set when the fragment is built in code, as CirclePageFragment does.
     */
    public CircleFragment() {
    }

    /**
     * CirclePageFragment calls this once per tab, passing 0 for its first tab and each server
     * category's id for the rest.
     */
    public CircleFragment(int categoryId_) {
        categoryId = categoryId_;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Read here, when the view is inflated, because initView uses loginUserBean.getHead_pic()
        // to show the avatar.
        loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();
        return view;
    }

    @Override
    protected CircleFragmePersenter createPresenter() {
        // Stores the presenter in mPresenter as well as returning it, so getCircleLists and the
        // join callback can use the field.
        mPresenter = new CircleFragmePersenter();
        return mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        circleListAdapter = new CircleListAdapter(getContext(), R.layout.item_fragment_circle, circleList);
        circleListAdapter.setOnClickListener(new CircleListAdapter.OnClickListener() {
            @Override
            public void contactOnClick(Circle circle) {
                // The popup gets the circle and its needCheck flag, and it reports back the reason
                // the user entered along with the circle id.
                ApplyJoinPowuWindow applyJoinPowuWindow = new ApplyJoinPowuWindow(getActivity(), parent, circle, circle.getNeedCheck());
                applyJoinPowuWindow.setApplyJoinClickListener(new ApplyJoinPowuWindow.ApplyJoinClickListener() {
                    @Override
                    public void Checked(String reason, int id) {

                        mPresenter.requestCircleApply(id, reason, new OnBaseDataListener<Object>() {
                            @Override
                            public void success(Object response) {
                                String s = response.toString();
                                // The reply is cast to JsonObject, and its needCheck decides the
                                // next step: 0 opens the circle's home page at once, and any other
                                // value shows a toast saying the request was submitted for review.
                                JsonObject jsonObject = (JsonObject) response;
                                int needCheck = jsonObject.get("needCheck").getAsInt();
                                if (needCheck == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("circle_id", id);
                                    startActivity(CircleHomePageActivity.class, bundle);

                                } else {
                                    ToastUtil.show(getContext(), "提交审核");
                                }
                                // Runs in both branches: every loaded entry whose id equals the
                                // applied id gets status 1, and then the whole list is redrawn.
                                // For example, applying to circle 7 marks each entry with id 7.
                                for (int i = 0; i < circleListAdapter.getData().size(); i++) {
                                    if (circleListAdapter.getData().get(i).getId() == id) {
                                        circleListAdapter.getData().get(i).setStatus(1);
                                    }
                                }
                                circleListAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void fail(String meg) {
                                ToastUtil.show(getContext(), meg);
                            }
                        });

                    }
                });
                applyJoinPowuWindow.setTitle(circle.getName());
                applyJoinPowuWindow.showPowuWindow();
            }

            @Override
            public void itemOnClick(Circle item) {
                // Status 2 opens the circle's home page. Any other status, including the 1 set
                // after applying, opens the details page. Both pages get the id under "circle_id".
                if (item.getStatus() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("circle_id", item.getId());
                    startActivity(CircleHomePageActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("circle_id", item.getId());
                    startActivity(CircleDetailsActivity.class, bundle);
                }
            }
        });
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());


        // This fragment is passed twice, first as the load-more listener and then as the refresh
        // listener.
        mRecyclerviewCircle.init(manager, circleListAdapter, this, this);

        mTvMyCircle.setOnClickListener(this);
        mTvRecommendCircle.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mBtnExpandMore.setOnClickListener(this);
        ivHeadPortrait.setOnClickListener(this);
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(this), ivHeadPortrait, loginUserBean.getHead_pic(), new GlideCircleTransform());
    }

    @Override
    public void initData() {
        // Two independent requests start here, and their replies can arrive in either order.
        getUserInfor();
        getCircleLists( 1);
    }

    @Override
    public void success(Object response) {
        // Loading is hidden first. The response's string form is then parsed as a JSON array of
        // Circle. No page number is handled here, because the recycler view tracks which page
        // finishLoad is filling.
        hideLoading();
        String ss = response.toString();

        Gson gson = new Gson();
        List<Circle> circleList = gson.fromJson(response.toString(), new TypeToken<List<Circle>>() {
        }.getType());
        mRecyclerviewCircle.finishLoad(circleList);
        Log.e(TAG, "success: "+ss );
    }

    @Override
    public void fail(String meg) {
        // Only hides loading and logs the message; the list keeps its current rows and the user
        // sees no message.
        hideLoading();
        Log.e(TAG, "fail: "+meg );
    }

    @Override
    public void onLoadMore() {
        // The index comes from the recycler view. For example, if it reports 3, page 3 is
        // requested with the same categoryId.
        int page = mRecyclerviewCircle.getPageIndex();
        getCircleLists( page);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1 again.
        getCircleLists( 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selecting this label makes it 19sp, bold and dark, and makes the other label 14sp,
            // normal and grey. Then page 1 is reloaded. The recommend branch mirrors this, and
            // both send the same request, since getCircleLists takes only the page and categoryId.
            case R.id.tv_my_circle:
                mTvRecommendCircle.setTextSize(14);
                mTvRecommendCircle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvRecommendCircle.setTextColor(getActivity().getResources().getColor(R.color.color999999));
                mTvMyCircle.setTextSize(19);
                mTvMyCircle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvMyCircle.setTextColor(getActivity().getResources().getColor(R.color.color333333));
                getCircleLists( 1);
                break;
            case R.id.tv_recommend_circle:
                mTvRecommendCircle.setTextSize(19);
                mTvRecommendCircle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvRecommendCircle.setTextColor(getActivity().getResources().getColor(R.color.color333333));
                mTvMyCircle.setTextSize(14);
                mTvMyCircle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvMyCircle.setTextColor(getActivity().getResources().getColor(R.color.color999999));
                getCircleLists( 1);
                break;
            case R.id.ll_search:
                startActivity(CircleSearchActivity.class);
                break;
            case R.id.btn_expand_more:
                // The popup has two actions. One opens the scanner for a result with request code
                // 111. The other asks the server for a customer-service account and opens a chat
                // with it.
                OpenMorePopupWindow openMorePopupWindow = new OpenMorePopupWindow(mActivity);
                openMorePopupWindow.setOpenMoreonClickListener(new OpenMorePopupWindow.onClick() {
                    @Override
                    public void erweima() {
                        Intent intent1 = new Intent(mActivity, ScanActivity.class);
                        startActivityForResult(intent1, 111);
                    }

                    @Override
                    public void kefu() {
                        new ChatModel().requestCustomerServiceId(new OnBaseDataListener<CustomerServiceBean>() {
                            @Override
                            public void success(CustomerServiceBean response) {

                                // The service account is added as a contact before the chat opens.
                                // The extras carry its id, name and avatar, and also the user's
                                // own avatar and id from TokenUtil, which default to "0" and 0,
                                // plus chatType 1 and uid -999.
                                IMHelper.getIMHelper().addConract(response.getData().getId()+"","add");
                                Intent intent = new Intent(mActivity, ChatActivity.class);
                                intent.putExtra("toUserId", response.getData().getId()+"");
                                intent.putExtra("nickName", response.getData().getNickName());
                                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                intent.putExtra("avatarFrom", response.getData().getAvatar());
                                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                                intent.putExtra("chatType", 1);
                                intent.putExtra("uid", -999);
                                startActivity(intent);

                            }

                            @Override
                            public void fail(String meg) {
                                Toast.makeText(mActivity, meg, Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
                openMorePopupWindow.showAtBottom(mBtnExpandMore);
                break;
            case R.id.iv_head_portrait:
                // Posts the plain string "openDrawer" on the default EventBus for whichever
                // subscriber listens for it.
                EventBus.getDefault().post("openDrawer");
                break;

        }
    }


    /**
     * Shows loading before the request. The presenter replies to this fragment's success or fail,
     * and both of them hide loading again.
     */
    public void getCircleLists(int page) {
        showLoading();
        mPresenter.requestCircleLists( page, categoryId, this);
    }

    /*获取个人Info*/
    public void getUserInfor() {
        // The UserDetail reply is not read. On success the login user is re-read from the
        // application config and its head picture is shown. The method returns early when the
        // fragment has no activity, because Glide.with needs one. On failure nothing happens, so
        // the avatar from initView stays.
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {

            @Override
            public void success(UserDetail response) {
                if (getActivity() == null) {
                    return;
                }
                loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();
                String avatar = loginUserBean.getHead_pic();
                GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(getActivity()), ivHeadPortrait, avatar, new GlideCircleTransform());
            }

            @Override
            public void fail(String meg) {

            }
        });
    }


}

/*
 * Lets the user pick up to three industry entries from a fixed two-level catalogue and saves them
 * to their profile. onCreateView shows a waiting dialog, fills the static category lists, requests
 * the current user details to seed the selection, and builds the RecyclerView adapter and the chip
 * row. The adapter, the chips and the confirm button all read and change the shared pList, and
 * each change is followed by initFl to redraw the chips, the count and the confirm button's
 * visibility. Confirming copies pList into the user info and sends an update request. On success
 * it broadcasts the result over EventBus and hands control back to the user information screen
 * through the listener.
 */
package com.caltavio.ark.ui.user.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.ProfessionItem;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Profession;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.view.FlowLayout;
import com.caltavio.ark.ui.user.adapter.ProfessionAdapter;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfessionFragment extends Fragment {

    @BindView(R.id.rv_profession)
    RecyclerView rvProfession;
    @BindView(R.id.fl_profession)
    FlowLayout flProfession;
    @BindView(R.id.tv_profession_check)
    TextView tvCheck;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.tv_profession_count)
    TextView tvCount;

    private ProfessionAdapter adapter;

    /**
     * Top-level category names. Index i here matches group i in secondL, so both lists must be
     * filled in the same order.
     */
    private List<String> topL;
    /**
     * Second-level items for each category, addressed as secondL.get(top).get(second) using the
     * indexes the adapter passes back to passText.
     */
    private List<List<ProfessionItem>> secondL;
    /**
     * Current selection, shared with the adapter and the chip row. It is seeded from the server,
     * capped at three by passText, and is the source of the industry list that gets saved.
     */
    private List<Profession> pList;

    private Context context;
    /**
     * Shown while user details load and while an update is in flight. Each request callback
     * dismisses it on both success and failure.
     */
    private WaitingDialog dialog;
    private OnUpdateFragmentListener listener;
    /**
     * Set only when the user-detail request succeeds; the confirm click does nothing while it is
     * null.
     */
    private UserDetail userDetail;

    public ProfessionFragment() {
    }

    /**
     * Supplies the context and the listener used to switch screens. The no-argument constructor
     * leaves both unset, and context is then taken from onAttach.
     */
    public ProfessionFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor and falls back to the attaching one only when
        // none was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profession, container, false);
        ButterKnife.bind(this, view);

        // The lists are created before initView because initProfessionData fills them and initRv
        // hands these same list objects to the adapter.
        topL = new ArrayList<>();
        secondL = new ArrayList<>();
        pList = new ArrayList<>();
        dialog = WaitingDialog.newDialog(context);
        // Stops a stray tap outside the dialog from closing it while the first request is pending;
        // either initPList callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        initView();

        return view;
    }

    private void initView() {
        // Order matters here. The static lists must exist before the adapter is built, and the
        // request in initPList uses adapter in its success callback, which relies on initRv having
        // run by the time the response arrives.
        initProfessionData();
        initPList();
        initRv();
        // Draws the chip row once with whatever pList holds at this point, so the count label and
        // confirm button start in a consistent state.
        initFl();

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two names are copied into each industry entry; the index fields of
                // Profession are not sent.
                final List<UserInfo.IndustryBean> list = new ArrayList<>();
                for (Profession p : pList) {
                    UserInfo.IndustryBean bean = new UserInfo.IndustryBean();
                    bean.setFirst(p.getFirst());
                    bean.setSecond(p.getSecond());

                    list.add(bean);
                }

                // Without loaded user details there is no base record to update, so a click before
                // initPList succeeds is ignored and the dialog is not shown.
                if (userDetail == null) {
                    return;
                }
                // The whole user record is resent with only its industry list replaced by the
                // current selection.
                final UserInfo userInfo = StringUtil.getUserInfo(userDetail);
                userInfo.setIndustry(list);
                dialog.show();
                new UserModel().requestUpdateUserInfo(userInfo, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        dialog.dismiss();
                        // Two separate events are posted, one carrying the industry list and one
                        // carrying the full user info, so subscribers keyed on either type are
                        // notified before the screen switches.
                        EventBus.getDefault().post(list);
                        EventBus.getDefault().post(userInfo);

                        listener.updateFragment("userInformationFragment");
                    }

                    @Override
                    public void fail(String meg) {
                        dialog.dismiss();
                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_profession_back)
    public void OnClick(View v) {
        // Leaves without saving; any pList changes made on this screen are not sent.
        listener.updateFragment("userInformationFragment");
    }

    /**
     * Loads the current user's details and turns each saved industry entry into a Profession in
     * pList. It then passes the new size to the adapter and refreshes it.
     */
    private void initPList() {
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                userDetail = response;

                // Each saved entry contributes its first- and second-level names, and its index
                // fields are left unset. Later deselection in passText therefore finds these
                // entries by name rather than by index.
                for (WeiBoBean.DataBean.ListsBean.UserBean.IndustryListBean bean : response.getData().getIndustryList()) {
                    Profession p = new Profession();
                    p.setFirst(bean.getOnename());
                    p.setSecond(bean.getTwoname());
                    pList.add(p);

                    // initFl redraws the whole chip row from pList, so calling it once per entry
                    // leaves the row matching the full list when the loop ends.
                    initFl();
                }

                adapter.setCount(pList.size());
                adapter.notifyDataSetChanged();

                dialog.dismiss();
            }

            @Override
            public void fail(String meg) {
                dialog.dismiss();
                // Failure text containing either of the two fragments is treated as a connectivity
                // problem and shows the error panel instead of a toast; any other message is shown
                // as a toast.
                if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    llError.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initRv() {
        // passText receives the category index top and the item index second for a toggled item,
        // and isCheck tells whether the item was turned on or off.
        adapter = new ProfessionAdapter(context, topL, secondL, pList, new ProfessionAdapter.OnFlowItemTouchListener() {
            @Override
            public void passText(int top, int second, boolean isCheck) {
                if (isCheck) {
                    // at most three professions can be selected
                    if (pList.size() >= 3)
                        return;

                    // Example: for top 2 and second 1, the names come from topL.get(2), 金融, and
                    // secondL.get(2).get(1), 保险. The two indexes are stored alongside the names.
                    Profession profession = new Profession();
                    profession.setFirst(topL.get(top));
                    profession.setSecond(secondL.get(top).get(second).getName());

                    profession.setmFirst(top);
                    profession.setmSecond(second);
                    pList.add(profession);

                    tvCheck.setVisibility(View.VISIBLE);

                } else {
                    // A match needs both names because some second-level names, such as 旅游, appear
                    // under two categories. If several entries match, the last index found wins.
                    int index = -1;
                    for (int i = 0; i < pList.size(); i++) {
                        Profession profession = pList.get(i);
                        if (profession.getFirst().equals(topL.get(top)) && profession.getSecond().equals(secondL.get(top).get(second).getName())) {
                            index = i;
                        }
                    }

                    if (index != -1) {
                        pList.remove(index);
                    }

                    // Hides confirm once nothing is selected; initFl below applies the same rule
                    // again.
                    if (pList.size() <= 0) {
                        tvCheck.setVisibility(View.GONE);
                    }
                }

                // Redraws the chips and count after either change. The early return at the cap
                // skips this step, so the row stays as it was.
                initFl();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvProfession.setLayoutManager(manager);
        rvProfession.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the selected-item chip row from pList. Every old chip is removed, one TextView is
     * added per entry, and then the count label and confirm button are synced. Callers run it
     * after every change to pList.
     */
    private void initFl() {
        tvCount.setText(String.valueOf(pList.size()));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixel values, while setTextSize uses scaled pixels by
        // default.
        layoutParams.setMargins(20, 10, 20, 10);

        if (flProfession != null) {
            flProfession.removeAllViews();
        }
        for (final Profession profession : pList) {
            TextView tv = new TextView(context);
            tv.setPadding(30, 15, 30, 15);
            tv.setLayoutParams(layoutParams);

            tv.setText(profession.getSecond());
            LogUtil.showELog("second_s", profession.getSecond());
            tv.setTextColor(Color.parseColor("#F25C05"));
            tv.setTextSize(16);
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.profession_selected_shape);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a chip deselects it. The entry is dropped from pList, the adapter
                    // gets the new count and is refreshed, and the row is rebuilt, which also
                    // hides confirm if this was the last entry.
                    pList.remove(profession);
                    adapter.setCount(pList.size());
                    adapter.notifyDataSetChanged();
                    initFl();
                }
            });

            flProfession.addView(tv, layoutParams);
        }

        // Confirm is visible exactly when at least one entry is selected at the time of this call.
        if (pList.size() <= 0) {
            tvCheck.setVisibility(View.GONE);
        } else {
            tvCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the fixed catalogue: fourteen category names in topL and, in the same order, fourteen
     * groups in secondL. Items are added in pairs through item and item1, and each variable is
     * reassigned to a fresh object before reuse, so no entry is shared. Groups with an odd size
     * end with a single item. The first group holds 26 items, and the others hold between 3 and 8.
     */
    private void initProfessionData() {
        topL.add("互联网/IT/电子/通信");
        topL.add("广告/传媒/文化/体育");
        topL.add("金融");
        topL.add("教育培训");
        topL.add("制药/医疗");
        topL.add("交通/物流/贸易/零售");
        topL.add("专业服务");
        topL.add("房地产/建筑");
        topL.add("汽车");
        topL.add("机械/制造");
        topL.add("消费品");
        topL.add("服务业");
        topL.add("能源/化工/环保");
        topL.add("政府/非营利性机构/其他");

        List<ProfessionItem> list = new ArrayList<>();
        ProfessionItem item = new ProfessionItem();
        item.setName("电子商务");
        ProfessionItem item1 = new ProfessionItem();
        item1.setName("游戏");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("媒体");
        item1 = new ProfessionItem();
        item1.setName("广告营销");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("数据服务");
        item1 = new ProfessionItem();
        item1.setName("医疗健康");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("生活服务");
        item1 = new ProfessionItem();
        item1.setName("O2O");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("旅游");
        item1 = new ProfessionItem();
        item1.setName("分类信息");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("音乐/视频/阅读");
        item1 = new ProfessionItem();
        item1.setName("在线教育");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("社交网络");
        item1 = new ProfessionItem();
        item1.setName("人力资源服务");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("企业服务");
        item1 = new ProfessionItem();
        item1.setName("信息安全");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("新零售");
        item1 = new ProfessionItem();
        item1.setName("智能硬件");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("移动互联网");
        item1 = new ProfessionItem();
        item1.setName("互联网");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("计算机软件");
        item1 = new ProfessionItem();
        item1.setName("计算机硬件");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("计算机服务");
        item1 = new ProfessionItem();
        item1.setName("通信/网络设备");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("运营商/增值服务");
        item1 = new ProfessionItem();
        item1.setName("电子/半导体/集成电路");
        list.add(item);
        list.add(item1);
        // Closing a group appends it as index 0, matching the first topL name; each later
        // secondL.add takes the next index in turn.
        secondL.add(list);

        // A fresh list starts each group, so groups never share a list object.
        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("广告/公关/会展");
        item1 = new ProfessionItem();
        item1.setName("新闻/出版");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("广播/影视");
        item1 = new ProfessionItem();
        item1.setName("文化/体育/娱乐");
        list.add(item);
        list.add(item1);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("银行");
        item1 = new ProfessionItem();
        item1.setName("保险");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("证券/期货");
        item1 = new ProfessionItem();
        item1.setName("基金");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("信托");
        item1 = new ProfessionItem();
        item1.setName("互联网金融");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("投资/投融");
        item1 = new ProfessionItem();
        item1.setName("租赁/拍卖/典当/担保");
        list.add(item);
        list.add(item1);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("学前教育");
        item1 = new ProfessionItem();
        item1.setName("院校");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("培训机构");
        item1 = new ProfessionItem();
        item1.setName("学术/科研");
        list.add(item);
        list.add(item1);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("制药");
        item1 = new ProfessionItem();
        item1.setName("医疗/护理/卫生");
        list.add(item);
        list.add(item1);
        // This group has an odd size, so its last item is added on its own without item1.
        item = new ProfessionItem();
        item.setName("医疗设备/器械");
        list.add(item);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("交通/运输");
        item1 = new ProfessionItem();
        item1.setName("物流/仓储");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("批发/零售");
        item1 = new ProfessionItem();
        item1.setName("贸易/进出口");
        list.add(item);
        list.add(item1);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("咨询");
        item1 = new ProfessionItem();
        item1.setName("法律");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("翻译");
        item1 = new ProfessionItem();
        item1.setName("人力资源服务");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("财务/审计/税务");
        item1 = new ProfessionItem();
        item1.setName("检测/认证");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("专利/商标/知识产权");
        item1 = new ProfessionItem();
        item1.setName("其他专业服务");
        list.add(item);
        list.add(item1);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("房地产开发");
        item1 = new ProfessionItem();
        item1.setName("工程施工");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("建筑设计");
        item1 = new ProfessionItem();
        item1.setName("装修装饰");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("建材");
        item1 = new ProfessionItem();
        item1.setName("地产经纪/中介");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("物业服务");
        list.add(item);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("汽车生产");
        item1 = new ProfessionItem();
        item1.setName("汽车零部件");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("4S店/后市场");
        list.add(item);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("机械设备/机电/重工");
        item1 = new ProfessionItem();
        item1.setName("仪器仪表/工业自动化");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("原材料及加工/模具");
        item1 = new ProfessionItem();
        item1.setName("印刷/包装/造纸");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("船舶/航空/航天");
        list.add(item);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("食品/饮料/烟酒");
        item1 = new ProfessionItem();
        item1.setName("日化");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("服装/纺织/皮革");
        item1 = new ProfessionItem();
        item1.setName("家具/家电/家居");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("玩具/礼品");
        item1 = new ProfessionItem();
        item1.setName("珠宝/首饰");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("工艺品/收藏品");
        // item1 is reassigned here like everywhere else, so the two entries of this pair are
        // distinct objects.
        item1= new ProfessionItem();
        item1.setName("办公用品及设备");
        list.add(item);
        list.add(item1);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("餐饮");
        item1 = new ProfessionItem();
        item1.setName("酒店");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("旅游");
        item1 = new ProfessionItem();
        item1.setName("美容/美发");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("婚庆/摄影");
        item1 = new ProfessionItem();
        item1.setName("其他服务业");
        list.add(item);
        list.add(item1);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("石油/石化");
        item1 = new ProfessionItem();
        item1.setName("化工");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("矿产/地质");
        item1 = new ProfessionItem();
        item1.setName("采掘/冶炼");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("电力/热力/燃气/水利");
        item1 = new ProfessionItem();
        item1.setName("新能源");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("环保");
        list.add(item);
        secondL.add(list);

        list = new ArrayList<>();
        item = new ProfessionItem();
        item.setName("政府/公共事业");
        item1 = new ProfessionItem();
        item1.setName("非盈利机构");
        list.add(item);
        list.add(item1);
        item = new ProfessionItem();
        item.setName("农/林/牧/渔");
        item1 = new ProfessionItem();
        item1.setName("其他行业");
        list.add(item);
        list.add(item1);
        // The last group pairs with the fourteenth topL entry. Adding or removing a category means
        // changing both lists together to keep the indexes aligned.
        secondL.add(list);
    }

}

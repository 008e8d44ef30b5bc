/*
 * Gathers a project or capital post in a single composer and sends it through the presenter.
 * initInject reads the extras and finds the views. It then hooks each row to its picker (an
 * activity result, a dialog, or an EventBus event from LocationActivity), restores a saved draft
 * and prefetches the keyword list. Picker answers are stored in fields, and send copies them all
 * into one WeiBoSendInfo; the presenter replies through sendSuccess or showError. Pictures are
 * uploaded as soon as they are chosen, so only their server URLs are kept. The sent flag and
 * isFinishing in onPause together decide whether leaving the screen writes a draft.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.FansVisibleCache;
import com.caltavio.ark.bean.FundsTypes;
import com.caltavio.ark.bean.KeyWordsListsBean;
import com.caltavio.ark.bean.KeywordsBean;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;
import com.caltavio.ark.database.tb.TbSendDraft;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.TweetingSendContract;
import com.caltavio.ark.ui.home.dialog.AreaSelectDialog;
import com.caltavio.ark.ui.home.dialog.FundsTypeDialog;
import com.caltavio.ark.ui.home.dialog.MatchKeywordsDialog;
import com.caltavio.ark.ui.home.presenter.TweetingSendPresenter;
import com.caltavio.ark.ui.location.LocationActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * 发布项目 / 发布资金: the "type" extra is "project" (weiboType 1, with a project name) or
 * "capital" (weiboType 0); "CIRCLRID" publishes inside that circle (0 = none). Text, pictures
 * (uploaded to OSS and registered with /auth/upload), region (AreaSelectDialog), funds type
 * (FundsTypeDialog), amount range, keywords (MatchKeywordsDialog), industries (IndustryActivity),
 * who may see it (FansVisibleActivity) and the place (LocationActivity) go to /weibo/create; a
 * released project then opens ProjectReleaseResultsActivity.
 * Leaving unsent keeps a TbSendDraft per user and type (its key holds the project name), restored
 * on the next open and removed once sent.
 */
public class TweetingSendActivity extends BaseActivity<TweetingSendPresenter> implements TweetingSendContract.View {

    /**
     * Request codes that tell the three answers apart in onActivityResult. The location picker is
     * started without a result and answers over the bus instead.
     */
    private static final int REQUEST_INDUSTRY = 1;
    private static final int REQUEST_VISIBLE = 2;
    private static final int REQUEST_PICTURE = 3;
    /**
     * LocationActivity's "所在位置" row: the post shows no place.
     */
    private static final String NO_LOCATION = "所在位置";
    /**
     * IndustryActivity answers with this result code instead of RESULT_OK.
     */
    private static final int RESULT_INDUSTRY = 1001;

    /**
     * These views are found in initInject, and everything that writes to them (restoreDraft,
     * setPosition, addPicture) must run after that.
     */
    private EditText etProjectName;
    private EditText etContent;
    private TextView tvIndustry;
    private TextView tvVisible;
    private TextView tvArea;
    private TextView tvFundsType;
    private TextView tvKeywords;
    private TextView tvLocation;
    private EditText etMinAmount;
    private EditText etMaxAmount;
    private LinearLayout llPics;

    /**
     * isProject is true only when the "type" extra is exactly "project". A missing or different
     * extra makes a capital post.
     */
    private boolean isProject;
    private int circleId;
    /**
     * The id read from TokenUtil, defaulting to 0. It scopes the drafts and is part of each
     * uploaded picture's OSS name.
     */
    private int userId;
    /**
     * Set only by sendSuccess. It makes saveDraft keep nothing when the finishing screen pauses
     * after a successful release.
     */
    private boolean sent;
    /**
     * Parallel lists from IndustryActivity: the ids go to the server, and the names are shown and
     * passed to the release results. Both are replaced whole on each answer.
     */
    private List<Integer> industryIds = new ArrayList<>();
    private List<String> industryNames = new ArrayList<>();
    /**
     * Starts as a fresh bean. showVisible labels any type other than 4 or 5 as public, so an
     * untouched choice reads "公开".
     */
    private WeiBoSendInfo.VisiableBean visiableBean = new WeiBoSendInfo.VisiableBean();
    private FansVisibleCache visibleCache;
    /**
     * Null until getKeyWordsListsSuccess runs. Until then the keywords row only asks for the list
     * again.
     */
    private List<KeywordsBean> keywordsList;
    private List<String> keywords = new ArrayList<>();
    /**
     * Server URLs in the order they were added, matching the order of the thumbnails in llPics.
     * send turns them into SourceBeans in that same order.
     */
    private List<String> pictures = new ArrayList<>();
    /**
     * Empty strings mean no region was chosen. The area dialog is then opened with an empty
     * preset.
     */
    private String province = "";
    private String city = "";
    /**
     * Defaults to 0, the first funds type ("股权"), and is sent as 0 even if the funds dialog is
     * never opened.
     */
    private int matchType;
    /**
     * The place picked in LocationActivity (addrname, address, longitude, latitude); null for none.
     */
    private Map<String, String> position;
    /**
     * The post being sent, for the release results.
     */
    private WeiBoSendInfo sendInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tweeting_send;
    }

    @Override
    protected void initInject() {
        presenter = new TweetingSendPresenter();
        // A draft is looked up by this flag, so the type extra also decides which draft is
        // restored.
        isProject = "project".equals(getIntent().getStringExtra("type"));
        circleId = getIntent().getIntExtra("CIRCLRID", 0);

        etProjectName = findViewById(R.id.et_send_project_name);
        etContent = findViewById(R.id.et_send_content);
        tvIndustry = findViewById(R.id.tv_send_industry);
        tvVisible = findViewById(R.id.tv_send_visible);
        tvArea = findViewById(R.id.tv_send_area);
        tvFundsType = findViewById(R.id.tv_send_funds_type);
        tvKeywords = findViewById(R.id.tv_send_keywords);
        tvLocation = findViewById(R.id.tv_send_location);
        etMinAmount = findViewById(R.id.et_send_min_amount);
        etMaxAmount = findViewById(R.id.et_send_max_amount);
        llPics = findViewById(R.id.ll_send_pics);
        // Read before restoreDraft, which filters drafts by this id.
        userId = TokenUtil.getInstance().getInt("id", 0);
        TextView tvTitle = findViewById(R.id.tv_send_title);
        if (isProject) {
            tvTitle.setText("发布项目");
            etContent.setHint("项目描述：介绍一下您的项目和融资需求");
        } else {
            tvTitle.setText("发布资金");
            // A capital post hides the name field. send never validates or sends the title for it,
            // but saveDraft still stores whatever text the field holds.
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
        findViewById(R.id.iv_send_add_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        });
        findViewById(R.id.ll_send_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaSelectDialog();
            }
        });
        findViewById(R.id.ll_send_funds_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFundsTypeDialog();
            }
        });
        findViewById(R.id.ll_send_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeywordsDialog();
            }
        });
        findViewById(R.id.ll_send_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The place picked before is marked in the list; "所在位置" offers showing none.
                Intent intent = new Intent(TweetingSendActivity.this, LocationActivity.class);
                intent.putExtra("location", position == null ? NO_LOCATION : position.get("addrname"));
                startActivity(intent);
            }
        });
        // LocationActivity hands the place back on the bus.
        EventBus.getDefault().register(this);
        // This must follow the findViewById calls, because restoring writes into the text fields,
        // the picture strip and the location label.
        restoreDraft();
        // The keyword list is prefetched so the keywords row can open its dialog on the first tap.
        presenter.requestKeyWordsLists();
        // A quick second tap must not publish the post twice.
        RxView.clicks(findViewById(R.id.tv_send)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                send();
            }
        });
    }

    /**
     * Validates first and stops at the first failure, with a toast: project name, then content,
     * then the amount range. Only then does it build the request. Nothing is changed before
     * validation passes, so a rejected tap can simply be retried.
     */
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
        // An empty amount field counts as 0. Each field is read twice, once for the check and once
        // for the parse.
        int minAmount = StringUtil.isEmpty(etMinAmount.getText().toString()) ? 0 : Integer.parseInt(etMinAmount.getText().toString());
        int maxAmount = StringUtil.isEmpty(etMaxAmount.getText().toString()) ? 0 : Integer.parseInt(etMaxAmount.getText().toString());
        // The same rule as ProjectMatchingActivity's, for a range that was entered at all.
        if ((minAmount > 0 || maxAmount > 0) && minAmount >= maxAmount) {
            ToastUtil.show(this, "资金范围输入有误，请正确输入最大，最小资金数额");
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
        info.setProvince(province);
        info.setCity(city);
        info.setMatchType(matchType);
        info.setMinAmount(minAmount);
        info.setMaxAmount(maxAmount);
        info.setKeywords(keywords);
        // Each uploaded URL becomes a SourceBean. Pictures whose upload failed were never added,
        // so they are never sent.
        List<WeiBoSendInfo.SourceBean> source = new ArrayList<>();
        for (String url : pictures) {
            source.add(new WeiBoSendInfo.SourceBean(url));
        }
        info.setSource(source);
        // With no place chosen, none of the address fields are set on the request.
        if (position != null) {
            info.setAddrName(position.get("addrname"));
            // A suggestion without a point leaves its row's coordinates empty.
            if (!StringUtil.isEmpty(position.get("longitude")) && !StringUtil.isEmpty(position.get("latitude"))) {
                info.setLongitude(Double.parseDouble(position.get("longitude")));
                info.setLatitude(Double.parseDouble(position.get("latitude")));
            }
        }
        // Kept so sendSuccess can build the release results from exactly what was sent.
        sendInfo = info;
        showLoading();
        // The loading indicator stays up until sendSuccess or showError calls hideLoading.
        presenter.sendWeiBoInfo(HeadersUtil.getInstance().getHttpHeaders(), info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns no intent, so every case needs this guard before
        // reading extras.
        if (data == null) {
            return;
        }
        // The industry answer is matched on the custom code, not RESULT_OK. Missing lists leave
        // both fields empty. Names ["教育","医疗"] are shown as "教育、医疗".
        if (requestCode == REQUEST_INDUSTRY && resultCode == RESULT_INDUSTRY) {
            List<Integer> ids = data.getIntegerArrayListExtra("industryid");
            List<String> names = data.getStringArrayListExtra("industryname");
            industryIds.clear();
            industryNames.clear();
            if (ids != null) {
                industryIds.addAll(ids);
            }
            if (names != null) {
                industryNames.addAll(names);
            }
            tvIndustry.setText(TextUtils.join("、", industryNames));
        } else if (requestCode == REQUEST_VISIBLE && resultCode == RESULT_OK) {
            // A missing bean keeps the earlier choice, but the cache is replaced even when the
            // answer carries none.
            WeiBoSendInfo.VisiableBean bean = data.getParcelableExtra("visible");
            if (bean != null) {
                visiableBean = bean;
            }
            visibleCache = data.getParcelableExtra("cache");
            showVisible();
        } else if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data.getData() != null) {
            // The picked image is decoded through BitmapUtil with 1080 limits. A null result stops
            // before any upload, with a toast.
            Bitmap bitmap = BitmapUtil.decodeUri(this, data.getData(), 1080, 1080);
            if (bitmap == null) {
                ToastUtil.show(this, "无法读取该图片");
                return;
            }
            uploadPicture(bitmap);
        }
    }

    /**
     * Type 5 is shown as "部分可见", type 4 as "不给谁看", and every other value as "公开".
     */
    private void showVisible() {
        if (visiableBean.getType() == 5) {
            tvVisible.setText("部分可见");
        } else if (visiableBean.getType() == 4) {
            tvVisible.setText("不给谁看");
        } else {
            tvVisible.setText("公开");
        }
    }

    /**
     * Puts the picture into the OSS bucket and registers it with the server, as the avatar
     * upload does; the registered address is what the post carries.
     */
    private void uploadPicture(Bitmap bitmap) {
        // The object name joins the user id and the current milliseconds, for example
        // "weibo_42_1234". Two picks by one user in the same millisecond would get the same name.
        final String ossName = "weibo_" + userId + "_" + new Date().getTime();
        showLoading();
        new UserModel().requestOssUpload(ossName, BitmapUtil.saveImage(this, bitmap), "", ossName, "图片上传失败",
                new OnBaseDataListener<UploadResourceBean>() {
                    @Override
                    public void success(UploadResourceBean response) {
                        // Both outcomes hide the loading indicator that was shown above. Only
                        // success adds the picture.
                        hideLoading();
                        addPicture(response.getData().getUrl());
                    }

                    @Override
                    public void fail(String meg) {
                        hideLoading();
                        ToastUtil.show(TweetingSendActivity.this, meg);
                    }
                });
    }

    /**
     * Shows the picture before the add tile.
     */
    private void addPicture(String url) {
        pictures.add(url);
        ImageView imageView = new ImageView(this);
        // Thumbnails copy the add tile's layout width for both sides, with a tenth of it as right
        // margin. A tile 200 wide gives 200 by 200 thumbnails with a 20 margin.
        int size = findViewById(R.id.iv_send_add_pic).getLayoutParams().width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 10;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserting at childCount - 1 keeps the add tile as the last child. With two thumbnails
        // and the tile (three children), the new picture goes to index 2.
        llPics.addView(imageView, llPics.getChildCount() - 1);
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * The place picked in LocationActivity; "所在位置" means none.
     */
    @Subscribe
    public void onLocation(Map<String, String> place) {
        // Other screens post maps of their own on the bus.
        if (!place.containsKey("addrname")) {
            return;
        }
        // Picking the "所在位置" row clears the place instead of storing that text as a place.
        setPosition(NO_LOCATION.equals(place.get("addrname")) ? null : place);
    }

    private void setPosition(Map<String, String> place) {
        position = place;
        // Clearing the place empties the label and makes send skip the address fields.
        tvLocation.setText(place == null ? "" : place.get("addrname"));
    }

    public void showAreaSelectDialog() {
        // The dialog is preset with "province city", for example "广东 深圳", or with "" when nothing
        // was chosen.
        new AreaSelectDialog(this, province.isEmpty() ? "" : province + " " + city, new AreaSelectDialog.OnTextPassListener() {
            @Override
            public void updateRemarks(String provinceName, String cityName) {
                province = provinceName;
                city = cityName;
                // No province shows "全国". A missing city, or a city equal to its province, shows
                // the province alone, so "北京" with "北京" appears once.
                if (StringUtil.isEmpty(province)) {
                    tvArea.setText("全国");
                } else if (StringUtil.isEmpty(city) || province.equals(city)) {
                    tvArea.setText(province);
                } else {
                    tvArea.setText(String.format("%s %s", province, city));
                }
            }
        }).show();
    }

    /**
     * The three types of ProjectMatchingActivity, the list index being the matchType.
     */
    public void showFundsTypeDialog() {
        String[] names = {"股权", "债权", "其他"};
        List<FundsTypes> types = new ArrayList<>();
        // Each type's id is its index (0, 1, 2), and that index is stored as matchType.
        for (int i = 0; i < names.length; i++) {
            FundsTypes type = new FundsTypes();
            type.setId(i);
            type.setName(names[i]);
            types.add(type);
        }
        FundsTypeDialog dialog = new FundsTypeDialog(this, types, "资金类型");
        dialog.setDialogLister(new FundsTypeDialog.DialogLister() {
            @Override
            public void determine(String name, int id) {
                // The label keeps the chosen name, which sendSuccess later copies into the release
                // results.
                tvFundsType.setText(name);
                matchType = id;
            }
        });
        dialog.show();
    }

    /**
     * The dialog keeps the choice in each keyword's check flag.
     */
    private void showKeywordsDialog() {
        // Without the list, a tap only asks for it again and shows nothing. The user taps once
        // more after it arrives.
        if (keywordsList == null) {
            presenter.requestKeyWordsLists();
            return;
        }
        new MatchKeywordsDialog(this, keywordsList).setDialogLister(new MatchKeywordsDialog.DialogLister() {
            @Override
            public void determine(boolean selectMatch, List<String> idList) {
                // The selection is rebuilt from the check flags across the whole list, so it
                // follows list order, not tap order. Both callback arguments are ignored.
                keywords.clear();
                for (KeywordsBean bean : keywordsList) {
                    if (bean.isCheck()) {
                        keywords.add(bean.getName());
                    }
                }
                tvKeywords.setText(TextUtils.join("、", keywords));
            }
        });
    }

    // ================================================= 草稿 =================================================

    private List<TbSendDraft> drafts() {
        // One user's drafts of the current post type, with the user id and type passed as strings
        // in the query.
        return TbSendDraft.find(TbSendDraft.class, "userid=? and weibotype=?", String.valueOf(userId), isProject ? "1" : "0");
    }

    private void deleteDrafts() {
        // Uses the same filter as drafts(), so it removes only this user's drafts of this post
        // type.
        TbSendDraft.deleteAll(TbSendDraft.class, "userid=? and weibotype=?", String.valueOf(userId), isProject ? "1" : "0");
    }

    private void restoreDraft() {
        List<TbSendDraft> drafts = drafts();
        if (drafts.isEmpty()) {
            return;
        }
        // saveDraft deletes before it saves, so there is normally a single row. If there are
        // several, the last one returned wins.
        TbSendDraft draft = drafts.get(drafts.size() - 1);
        Gson gson = new Gson();
        etProjectName.setText(draft.getKey());
        etContent.setText(draft.getContent());
        List<String> urls = gson.fromJson(draft.getSourceBean(), new TypeToken<List<String>>() {
        }.getType());
        if (urls != null) {
            for (String url : urls) {
                addPicture(url);
            }
        }
        // A draft saved without a place holds null here, which parses to null and leaves the place
        // cleared.
        setPosition(gson.<Map<String, String>>fromJson(draft.getPosition(), new TypeToken<Map<String, String>>() {
        }.getType()));
        // saveDraft always writes this column, so the visibility choice is restored for every
        // draft it made.
        if (draft.getVisiableIds() != null) {
            visiableBean = gson.fromJson(draft.getVisiableIds(), WeiBoSendInfo.VisiableBean.class);
            visibleCache = gson.fromJson(draft.getVisibleCache(), FansVisibleCache.class);
            showVisible();
        }
    }

    /**
     * Keeps what was typed when the composer is left unsent; an empty composer keeps no draft.
     */
    private void saveDraft() {
        // Runs before the emptiness check, so leaving a cleared composer also discards the old
        // draft.
        deleteDrafts();
        String title = etProjectName.getText().toString();
        String content = etContent.getText().toString();
        // Whitespace-only text counts as empty. Industries, area, funds type, amounts and keywords
        // are never stored, so a restored draft lacks them.
        if (sent || (title.trim().isEmpty() && content.trim().isEmpty() && pictures.isEmpty())) {
            return;
        }
        Gson gson = new Gson();
        TbSendDraft draft = new TbSendDraft();
        draft.setKey(title);
        draft.setUserid(userId);
        draft.setWeibotype(isProject ? 1 : 0);
        draft.setContent(content);
        draft.setSourceBean(gson.toJson(pictures));
        draft.setPosition(position == null ? null : gson.toJson(position));
        draft.setVisiableIds(gson.toJson(visiableBean));
        draft.setVisibleCache(visibleCache == null ? null : gson.toJson(visibleCache));
        draft.save();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving only when finishing means that pausing to open a picker or another screen writes
        // nothing. Both the back button and a successful send reach this through finish.
        if (isFinishing()) {
            saveDraft();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initInject, so the closed screen stops receiving place
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showError(String message) {
        // Closes the loading indicator opened by send or by the picture upload before the error is
        // shown.
        hideLoading();
        super.showError(message);
    }

    @Override
    public void getKeyWordsListsSuccess(KeyWordsListsBean bean) {
        keywordsList = bean.getData();
    }

    /**
     * The feeds listen for a Boolean to refresh after a release. A project opens its release
     * results: what was sent, with the new post's id and the industries by name.
     */
    @Override
    public void sendSuccess(Object obj) {
        hideLoading();
        ToastUtil.show(this, "发布成功");
        sent = true;
        // Setting sent before finish makes the later onPause skip saving, so the draft deleted
        // here is not written back.
        deleteDrafts();
        EventBus.getDefault().post(true);
        if (isProject) {
            Gson gson = new Gson();
            // The sent request is turned into a JSON tree and the server's "id" is added as
            // weiboId. Industry ids [1,3] are replaced by their names, for example ["教育","医疗"],
            // before the tree is parsed as a ProjectMatching.
            JsonObject tree = gson.toJsonTree(sendInfo).getAsJsonObject();
            tree.addProperty("weiboId", gson.fromJson(obj.toString(), JsonObject.class).get("id").getAsInt());
            tree.add("industry", gson.toJsonTree(industryNames));
            ProjectMatching projectMatching = gson.fromJson(tree, ProjectMatching.class);
            // The funds type text is copied from the label. It is empty when the funds dialog was
            // never used.
            projectMatching.setMatchTypeString(tvFundsType.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("PROJECTMATCHING", projectMatching);
            startActivity(ProjectReleaseResultsActivity.class, bundle);
        }
        // Both post types close the composer after a release. A capital post opens no results
        // screen.
        finish();
    }
}

/*
 * Chat row for a message that carries a shared post as JSON in its "content" attribute.
 * onSetUpView parses that JSON with Gson and flattens the fields into a string map. initUserInfo
 * then fills the header, text, medals, avatar and time, and initImage picks between one image, a
 * grid built by ShareWeiBoAdapter, or no image. Absent values are written as "0" in the map, and
 * the view code checks for that marker. The text, the images and the "查看详情" link all open the post
 * through AppService with "wid". onViewUpdate switches the progress and status views by send
 * status, and on success shows the read-ack count and listens for changes to it.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.library.service.AppService;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.bean.WeiboData;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.BitmapUtil;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import io.github.prototypez.appjoint.AppJoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareWeiBoRowView extends EaseChatRow {

    private TextView contentView;

    private ImageView iv_main_user_icon;
    private ImageView iv_main_medal1;
    private ImageView iv_main_medal2;
    private ImageView iv_main_verifyed;
    private ImageView iv_single_pic;

    private LinearLayout ll_content;

    private TextView tv_main_user_name;
    private TextView tv_main_tag1;
    private TextView tv_main_tag2;
    private TextView tv_main_msg_time;
    private TextView tv_main_msg_text;

    private RecyclerView rv_main_msg_pic;


    public ShareWeiBoRowView(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // A received message uses the received layout; any other direction uses the sent layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.row_weibo_received : R.layout.row_weibo_sent, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        iv_main_user_icon = findViewById(R.id.iv_main_user_icon);
        tv_main_user_name = findViewById(R.id.tv_main_user_name);

        iv_main_medal1 = (ImageView)findViewById(R.id.iv_main_medal1);
        iv_main_medal2 = (ImageView)findViewById(R.id.iv_main_medal2);
        tv_main_msg_time = (TextView)findViewById(R.id.tv_main_msg_time);
        tv_main_tag1 = (TextView)findViewById(R.id.tv_main_tag1);
        tv_main_tag2 = (TextView)findViewById(R.id.tv_main_tag2);
        tv_main_msg_text = (TextView)findViewById(R.id.tv_main_msg_text);

        rv_main_msg_pic = (RecyclerView) findViewById(R.id.rv_main_msg_pic);

        iv_single_pic = (ImageView)findViewById(R.id.iv_single_pic);
        iv_main_verifyed = (ImageView) findViewById(R.id.iv_main_verifyed);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);

    }

    @Override
    public void onSetUpView() {
        // The cast throws ClassCastException if the message body is not a text body.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        Map<String, String> map = new HashMap<>();
        // "0" is the marker for no attribute. When it is "0" the map stays empty, and
        // the row is not filled in.
        String content = message.getStringAttribute("content", "0");
        if (!content.equals("0") && content != null) {
            Gson gson = new Gson();
            // Malformed JSON makes fromJson throw. The lines below dereference getUser() and
            // getUserProfile() directly, so both must be present in the JSON.
            WeiboData data = gson.fromJson(content, WeiboData.class);
            map.put("wid", String.valueOf(data.getId()));
            map.put("userId", String.valueOf(data.getUserId()));
            map.put("contentWeibo", data.getContent());
            map.put("readCount", String.valueOf(data.getReadCount()));
            map.put("commentCount", String.valueOf(data.getCommentCount()));
            map.put("likeCount", String.valueOf(data.getLikeCount()));
            map.put("addrName", data.getAddrName());
            map.put("hasLike", String.valueOf(data.getHasLike()));
            map.put("createTime", String.valueOf(data.getCreatedTime()));

            map.put("username", data.getUser().getUsername());
            map.put("avatar", data.getUser().getAvatar());
            // If the nickname is missing, "UUID" plus the user id is stored, so this entry is
            // never null.
            map.put("nickname", data.getUser().getUserProfile().getNickname() == null ? "UUID" + data.getUserId() : data.getUser().getUserProfile().getNickname());
            map.put("influenceNum", String.valueOf(data.getUser().getUserProfile().getInfluenceNum()));
            map.put("authStatus", String.valueOf(data.getUser().getUserProfile().getAuthStatus()));
            // A missing influence medal stores "0" for both its name and URL; later code treats
            // that as "hide" or "leave unset".
            map.put("influence_name", data.getUser().getNickMedalInfluence() == null ? "0" : data.getUser().getNickMedalInfluence().getName());
            map.put("influence_url", data.getUser().getNickMedalInfluence() == null ? "0" : data.getUser().getNickMedalInfluence().getUrl());
            map.put("special_url",
                    data.getUser().getNickMedalSpecial() == null ? "0" : data.getUser().getNickMedalSpecial().getUrl());
            // Joins the resource URLs with "、" and drops the trailing separator. For example, a
            // and b give "a、b". An empty resource list gives "0", the same as a null list.
            StringBuffer weiBoURL = new StringBuffer();
            if (data.getWeiboResources() != null) {
                for (int i = 0; i < data.getWeiboResources().size(); i++) {
                    weiBoURL.append(data.getWeiboResources().get(i).getUrl() + "、");
                }
                String res = weiBoURL.length() == 0 ? null : weiBoURL.substring(0, weiBoURL.length() - 1);
                map.put("weiBoURL", res == null ? "0" : res);
            } else {
                map.put("weiBoURL", "0");
            }
            map.put("isFollow", String.valueOf(data.getUser().getSubscribe()));

        }

        // Without parsed data, the method returns before touching any view or setting any
        // listener.
        if (map.isEmpty()) {
            return;
        }

        initUserInfo(map);

        initImage(map);

        // The map is captured by the listener, and "wid" is parsed with Integer.parseInt at click
        // time. A non-numeric id throws then, not during binding.
        ll_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppService appService = AppJoint.service(AppService.class);
                appService.startDialogFoApp(context, Integer.parseInt(map.get("wid")));
            }
        });
    }

    /**
     * Called only when the text is longer than 45 characters, so substring(0, 45) is in range. The
     * first 45 characters plus a space form one dark, non-underlined clickable span. "查看详情" is
     * then appended as a blue span, and both spans open the post.
     */
    private void initContent(Map<String, String> map) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(map.get("contentWeibo").substring(0, 45));
        ssb.append(" ");

        ssb.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                AppService appService = AppJoint.service(AppService.class);
                appService.startDialogFoApp(context, Integer.parseInt(map.get("wid")));
            }
        }, 0, ssb.length(), 0);
        ssb.append("查看详情");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppService appService = AppJoint.service(AppService.class);
                appService.startDialogFoApp(context, Integer.parseInt(map.get("wid")));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B8AFF"));
                ds.setUnderlineText(false);
            }
        }, ssb.length() - 4, ssb.length(), 0);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        tv_main_msg_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_main_msg_text.setText(ssb);
    }

    /**
     * "0" means no images. Otherwise the string is split on "、": more than one URL goes to the
     * grid, one URL goes to the single image view, and none hides both. "、" alone splits to an
     * empty array, because split drops trailing empty strings; that is the case that reaches the
     * last branch.
     */
    private void initImage(Map<String, String> map) {
        if (!map.get("weiBoURL").equals("0")) {
            String[] arrURL = map.get("weiBoURL").split("、");
            if (arrURL.length > 1) {
                rv_main_msg_pic.setVisibility(View.VISIBLE);
                iv_single_pic.setVisibility(View.GONE);
                // Receives the same map, so a tap inside the grid opens the same post as a tap on
                // the row.
                ShareWeiBoAdapter adapter = new ShareWeiBoAdapter(context, map);
                adapter.setImageData(getPicUrl(arrURL));
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_main_msg_pic.setLayoutManager(manager);
                rv_main_msg_pic.setAdapter(adapter);
            } else if (arrURL.length == 1) {
                rv_main_msg_pic.setVisibility(View.GONE);
                iv_single_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_single_pic.setVisibility(View.VISIBLE);

                String url = arrURL[0];
                if (url.contains("www.res") || url.isEmpty()) {
                    url = "https://weiliicimg6.pstatp.com/weili/l/260832058292830416.webp";
                }

                Glide.with(activity).load(url).into(iv_single_pic);

                List<String> list = new ArrayList<>();
                list.add(url);

            } else {
                rv_main_msg_pic.setVisibility(View.GONE);
                iv_single_pic.setVisibility(View.GONE);

            }
        } else {
            rv_main_msg_pic.setVisibility(View.GONE);
            iv_single_pic.setVisibility(View.GONE);

        }

        // Both listeners are set whatever the visibility; a hidden view receives no taps.
        rv_main_msg_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppService appService = AppJoint.service(AppService.class);
                appService.startDialogFoApp(context, Integer.parseInt(map.get("wid")));
            }
        });
        iv_single_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppService appService = AppJoint.service(AppService.class);
                appService.startDialogFoApp(context, Integer.parseInt(map.get("wid")));
            }
        });


    }


    /**
     * The name first shows "UUID" plus userId; the nickname then replaces it unless it is "0".
     * Values are read from the map without null checks, so onSetUpView must have filled every key
     * used here.
     */
    private void initUserInfo(Map<String, String> map) {
        tv_main_user_name.setText("UUID" + map.get("userId"));
        //认证标识
        if (map.get("authStatus").equals("2")) {
            iv_main_verifyed.setVisibility(View.VISIBLE);
        } else {
            iv_main_verifyed.setVisibility(View.GONE);
        }
        //昵称
        if (!map.get("nickname").equals("0")) {
            tv_main_user_name.setText(map.get("nickname"));
        }
        //影响力
        if (!map.get("influenceNum").equals("0")) {
            tv_main_tag1.setText(map.get("influenceNum"));
        } else {
            tv_main_tag1.setText("0");
        }
        //内容
        if (map.get("contentWeibo").length() > 45) {
            initContent(map);
        } else {
            tv_main_msg_text.setText(map.get("contentWeibo"));
        }
        //现任专有勋章
        iv_main_medal1.setVisibility(View.VISIBLE);
        Glide.with(context).load(map.get("influence_url")).into(iv_main_medal1);
        // The special medal is hidden when its URL is missing or "0", and loaded otherwise.
        if (map.get("special_url") == null || map.get("special_url").equals("0")) {
            iv_main_medal2.setVisibility(View.GONE);
        } else {
            iv_main_medal2.setVisibility(View.VISIBLE);
            Glide.with(context).load(map.get("special_url")).into(iv_main_medal2);
        }


        //头像
        Glide.with(context).clear(iv_main_user_icon);
        // Looks up a stored icon by avatar URL and user id; Integer.valueOf throws on a
        // non-numeric id. If nothing is stored, Glide loads the avatar at original size, skipping
        // the memory cache. onResourceReady stores the result before showing it, so the next bind
        // takes the stored-bitmap path.
        Bitmap bitmap = BitmapUtil.getIconBitmap(map.get("avatar"), Integer.valueOf(map.get("userId")));
        if (bitmap != null) {
            iv_main_user_icon.setImageBitmap(bitmap);
        } else {
            Glide.with(context)
                    .asBitmap().load(map.get("avatar")).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(Target.SIZE_ORIGINAL)
                    .into(new BitmapImageViewTarget(iv_main_user_icon) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapUtil.saveIconBitmap(resource, map.get("avatar"), Integer.valueOf(map.get("userId")));
                            super.onResourceReady(resource, transition);
                        }
                    });
        }
        //专有领域勋章
        if(!map.get("influence_name").equals("0")){
            tv_main_tag2.setText(map.get("influence_name"));
        }else {
            tv_main_tag2.setVisibility(View.GONE);
        }

        //时间
        tv_main_msg_time.setText(timeDifference(new Date().getTime(),Long.parseLong(map.get("createTime"))));
    }

    /**
     * Splits URLs into display rows for ShareWeiBoAdapter. Exactly four URLs give two rows of two.
     * For those four, the fallback for the first and third slots differs from the fallback for the
     * second and fourth. Any other count gives rows of three in order: five give [a,b,c],[d,e],
     * and seven give rows of 3, 3 and 1.
     */
    public static List<List<String>> getPicUrl(String[] arr) {
        //每行最多3张图
        List<List<String>> bigList = new ArrayList<>();
        if (arr.length == 4) {//如果有4张图 2×2显示
            List<String> bList;
            bList = new ArrayList<>();
            String url = arr[0];
            if (url.contains("www.res") || url.isEmpty()) {
                url = "https://weiliicimg6.pstatp.com/weili/l/260832058292830416.webp";
            }
            bList.add(url);
            url = arr[1];
            if (url.contains("www.res") || url.isEmpty()) {
                url = "https://thirdqq.qlogo.cn/g?b=oidb&k=EjiadhaVMd3nsCDU3N5h8hg&s=100&t=1554837923";
            }
            bList.add(url);
            bigList.add(bList);

            bList = new ArrayList<>();
            url = arr[2];
            if (url.contains("www.res") || url.isEmpty()) {
                url = "https://weiliicimg6.pstatp.com/weili/l/260832058292830416.webp";
            }
            bList.add(url);
            url = arr[3];
            if (url.contains("www.res") || url.isEmpty()) {
                url = "https://thirdqq.qlogo.cn/g?b=oidb&k=EjiadhaVMd3nsCDU3N5h8hg&s=100&t=1554837923";
            }
            bList.add(url);
            bigList.add(bList);
        } else {
            List<String> bList = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {//按顺序每3张图显示一行
                // A new row starts at each positive multiple of 3, before that URL is added.
                if (i != 0 && i % 3 == 0) {
                    bigList.add(bList);
                    bList = new ArrayList<>();
                }
                String url = arr[i];
                if (url.contains("www.res") || url.isEmpty()) {
                    url = "https://weiliicimg6.pstatp.com/weili/l/260832058292830416.webp";
                }
                bList.add(url);
            }
            // The last partial row is always added. An empty array therefore yields one empty row,
            // but initImage calls this only with more than one URL.
            bigList.add(bList);
        }

        return bigList;
    }

    public final long YEAR = 365L * 24 * 60 * 60 * 1000;// 视为365天
    /**
     * The product is computed in int and then widened; 86,400,000 fits in an int, so it does not
     * overflow.
     */
    public final long DAY = 24 * 60 * 60 * 1000;// 视为24小时
    public final long HOUR = 60 * 60 * 1000;// 视为60分钟
    public final long MIN = 60 * 1000;// 视为60秒
    public final long SECOND = 1000;

    /**
     * Returns text for the time since keepTime, using integer division throughout. Three days give
     * "3天前", and exactly 30 days give "30天前". Over 30 days gives keepTime as yyyy-MM-dd. Ninety
     * minutes give "1小时前", and 45 seconds give "45秒前". Under 30 seconds gives "刚刚". A negative
     * difference, meaning keepTime is after currentTime, matches no branch and returns "".
     */
    public String timeDifference(long currentTime,long keepTime){
        long diffTime = currentTime - keepTime;
        String timeD = "";
        if (diffTime >= DAY) {//大于一天
            diffTime = diffTime / DAY;
            if (diffTime > 30) {//大于30天 返回yyyy-MM-dd的形式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return sdf.format(new Date(keepTime));
            }
            timeD = diffTime + "天前";
        } else if (diffTime >= HOUR) {
            diffTime = diffTime / HOUR;
            timeD = diffTime + "小时前";
        } else if (diffTime >= MIN) {
            diffTime = diffTime / MIN;
            timeD = diffTime + "分钟前";
        } else if (diffTime >= 0){
            diffTime = diffTime / SECOND;
            if (diffTime < 30) {
                return "刚刚";
            }
            timeD = diffTime + "秒前";
        }
        return timeD;
    }



    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Each known send status maps to one handler; any other status leaves the views as they
        // are.
        switch (msg.status()) {
        case CREATE:
            onMessageCreate();
            break;
        case SUCCESS:
            onMessageSuccess();
            break;
        case FAIL:
            onMessageError();
            break;
        case INPROGRESS:
            onMessageInProgress();
            break;
        default:
            break;
        }

    }

    /**
     * Forwards the number of users who acknowledged the message.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userList) {
            onAckUserUpdate(userList.size());
        }
    };

    /**
     * post queues the change on the view's message queue, so it runs on the UI thread whichever
     * thread calls this. Nothing happens when the row has no ack view.
     */
    public void onAckUserUpdate(final int count) {

        if(ackedView != null){
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

    
    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }


    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);

        // The ack count is shown only for ding messages; a null user list counts as 0.
        if(EaseDingMessageHelper.get().isDingMessage(message) && ackedView != null){
            ackedView.setVisibility(View.VISIBLE);
            int count = 0;
            List<String> userList = EaseDingMessageHelper.get().getAckUsers(message);
            if(userList == null){
                count = 0;
            }else{
                count = userList.size();
            }
            ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
        }

        // The listener is registered on every success, whether or not the message is a ding
        // message.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);

    }


    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }


    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

}

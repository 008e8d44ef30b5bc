/*
 * Handles JPush callbacks by storing local records and routing taps. When a notification arrives,
 * its extras JSON is parsed into a string map, and the btype value picks one of three paths. A
 * praise row is built from two WeiBoModel lookups, a follower row from one lookup, and a generic
 * TbPush row is written for anything else. Each row is stamped with the current user id from
 * TokenUtil, and two EventBus events follow. When a notification is opened, the same btype decides
 * whether to start BlankActivity or hand off to the live HomeActivity.
 */
package com.caltavio.ark.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.SingleWeiBo;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Message;
import com.caltavio.ark.bean.vo.PushMeg;
import com.caltavio.ark.database.tb.TbCareMe;
import com.caltavio.ark.database.tb.TbPush;
import com.caltavio.ark.database.tb.TbWeiBoPraise;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.BlankActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {
    private final static String TAG = "JIGUANG";

    public JPushReceiver(){}

    /**
     * The connection, registration and alias callbacks only delegate to the base receiver.
     */
    @Override
    public void onConnected(final Context context, boolean connected) {
        super.onConnected(context, connected);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }



    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }


    /**
     * 推送通知栏上面的通知
     * @param context  应用上下文.
     * @param message 存储了通知的内容.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);

        //解析出JsonString
        Map<String,String> map = new HashMap<>();
        // A JsonSyntaxException leaves the empty map in place. Gson returns null for null or empty
        // input, and the next check handles that.
        try{
            Gson gson = new Gson();
            map =gson.fromJson(message.notificationExtras,new TypeToken<Map<String,String>>() {  } .getType());
        }catch (JsonSyntaxException exception){
            exception.printStackTrace();
        }
        if (map == null) {
            map = new HashMap<>();
        }

        LogUtil.showELog("main-notificationExtras",message.notificationExtras);

        // If notificationExtras is not valid JSON, is the literal null, or lacks "btype", the type
        // is null and the notification falls through to the generic branch below.
        if ("被点赞".equals(map.get("btype"))){

            TbWeiBoPraise tbWeiBoPraise = new TbWeiBoPraise();
            WeiBoModel weiBoModel = new WeiBoModel();
            // This copy exists because map is reassigned above. That means map is not effectively
            // final, so the anonymous listeners cannot capture it directly.
            Map<String,String> finalMap = map;
            // Fetches the operator's profile. extraOperatorId must be a decimal integer string, or
            // parseInt throws before any request is made.
            weiBoModel.requestUserInfo(Integer.parseInt(map.get("extraOperatorId")), new OnBaseDataListener<Object>() {
                @Override
                public void success(Object response) {
                    // The response is turned back into JSON text with toString and read again as a
                    // UserBean, so its toString must produce JSON.
                    String jsonString = response.toString();

                    WeiBoBean.DataBean.ListsBean.UserBean userbBean = new Gson().fromJson(jsonString,WeiBoBean.DataBean.ListsBean.UserBean.class);

                    // The key joins the weibo and operator ids, so extras weiboId 57 and
                    // operatorId 12 give "57_12".
                    tbWeiBoPraise.setWid_userid(finalMap.get("extraWeiboId")+"_"+finalMap.get("extraOperatorId"));
                    tbWeiBoPraise.setUserId(userbBean.getId());
                    tbWeiBoPraise.setHasLike(1);
                    // The token is the signed-in user's id from TokenUtil, or 0 when none is
                    // stored.
                    tbWeiBoPraise.setToken(TokenUtil.getInstance().getInt("id",0));
                    tbWeiBoPraise.setCreateTime(new Date().getTime());
                    tbWeiBoPraise.setAvatar(userbBean.getAvatar());
                    tbWeiBoPraise.setNickname(RemarksUtil.getUsernameText(userbBean));
                    // getUserProfile is dereferenced without a check, so the fetched user must
                    // carry a profile.
                    tbWeiBoPraise.setInfluenceNum(userbBean.getUserProfile().getInfluenceNum());
                    tbWeiBoPraise.setAuthStatus(userbBean.getUserProfile().getAuthStatus());

                    // Medal and username fields are set only when present, and otherwise keep the
                    // record's defaults.
                    if (userbBean.getNickMedalInfluence()!=null){
                        tbWeiBoPraise.setInfluence_name(userbBean.getNickMedalInfluence().getName());
                        tbWeiBoPraise.setInfluence_url(userbBean.getNickMedalInfluence().getUrl());
                    }

                    if (userbBean.getNickMedalSpecial()!=null){
                        tbWeiBoPraise.setSpecial_url(userbBean.getNickMedalSpecial().getUrl());
                    }
                    if (userbBean.getUsername()!=null){
                        tbWeiBoPraise.setUsername(userbBean.getUsername());
                    }

                    tbWeiBoPraise.setWid(Integer.parseInt(finalMap.get("extraWeiboId")));

                    // The praise row is saved only after this second lookup succeeds, because its
                    // content comes from the fetched weibo. A failure in either lookup saves
                    // nothing.
                    weiBoModel.requestGetWeiBo(Integer.parseInt(finalMap.get("extraWeiboId")), new OnBaseDataListener<SingleWeiBo>() {
                        @Override
                        public void success(SingleWeiBo weiBoBean) {
                            tbWeiBoPraise.setContent(weiBoBean.getData().getContent());
                            tbWeiBoPraise.save();
                        }

                        @Override
                        public void fail(String meg) {

                        }
                    });
                }

                @Override
                public void fail(String meg) {

                }
            });

            // The flag is keyed by user id, so user 42 writes "42_praiseTag" = 1. It is written
            // once the lookups are issued, whatever their outcome, and conmit then persists it.
            TokenUtil.getInstance().saveInt(TokenUtil.getInstance().getInt("id",0)+"_praiseTag",1);
            TokenUtil.getInstance().conmit();

        }else if ("被关注".equals(map.get("btype"))){

            WeiBoModel weiBoModel = new WeiBoModel();
            TbCareMe tbCareMe = new TbCareMe();
            Map<String,String> finalMap = map;

            weiBoModel.requestUserInfo(Integer.parseInt(map.get("extraOperatorId")), new OnBaseDataListener<Object>() {
                @Override
                public void success(Object response) {
                    String jsonString = response.toString();
                    WeiBoBean.DataBean.ListsBean.UserBean userbBean = new Gson().fromJson(jsonString,WeiBoBean.DataBean.ListsBean.UserBean.class);
                    // Unlike the praise branch, the user id here comes from the extras rather than
                    // from the fetched profile.
                    tbCareMe.setUserId(Integer.parseInt(finalMap.get("extraOperatorId")));
                    tbCareMe.setToken(TokenUtil.getInstance().getInt("id",0));
                    tbCareMe.setCreateTime(new Date().getTime());


                    if (userbBean.getUsername()!=null){
                        tbCareMe.setUsername(userbBean.getUsername());
                    }

                    tbCareMe.setAvatar(userbBean.getAvatar());

                    tbCareMe.setAuthStatus(userbBean.getUserProfile().getAuthStatus());
                    tbCareMe.setInfluenceNum(userbBean.getUserProfile().getInfluenceNum());

                    if (userbBean.getNickMedalInfluence()!=null){
                        tbCareMe.setInfluence_name(userbBean.getNickMedalInfluence().getName());
                        tbCareMe.setInfluence_url(userbBean.getNickMedalInfluence().getUrl());
                    }

                    if (userbBean.getNickMedalSpecial()!=null){
                        tbCareMe.setSpecial_url(userbBean.getNickMedalSpecial().getUrl());
                    }

                    tbCareMe.setNickname(RemarksUtil.getUsernameText(userbBean));

                    // The follower row is saved after a single lookup, and a failed lookup leaves
                    // nothing saved.
                    tbCareMe.save();
                }

                @Override
                public void fail(String meg) {

                }
            });
            // Follows the same flag pattern as praise, under the key "<id>_careTag".
            TokenUtil.getInstance().saveInt(TokenUtil.getInstance().getInt("id",0)+"_careTag",1);
            TokenUtil.getInstance().conmit();

        }else{
            // Any other or missing btype stores the notification as shown, with the raw extras ids
            // kept as strings. The type may be null here.
            TbPush tbPush = new TbPush();
            tbPush.setType(map.get("btype"));
            tbPush.setToken(TokenUtil.getInstance().getInt("id",0));
            tbPush.setTitle(message.notificationTitle);
            tbPush.setContent(message.notificationContent);
            tbPush.setCreateTime(new Date().getTime());

            tbPush.setExtraOperatorId(map.get("extraOperatorId"));
            tbPush.setExtraWeiboId(map.get("extraWeiboId"));

            tbPush.save();
        }

        // These two events are posted for every arrived notification, after whichever branch ran.
        PushMeg pushMeg =new PushMeg();
        pushMeg.setTag("push");
        EventBus.getDefault().post(pushMeg);

        Message messsage = new Message();
        messsage.setMessage("updateConversation");

        EventBus.getDefault().post(messsage);

    }

    /**
     * 推送通知点击回调
     * @param context  应用上下文
     * @param message 存储了通知的内容
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);

        //解析出JsonString
        Map<String,String> map = new HashMap<>();

        try{
            Gson gson = new Gson();
            // On a parse failure the map stays empty, and nothing is opened below.
            map =gson.fromJson(message.notificationExtras,new TypeToken<Map<String,String>>() {  } .getType());
        }catch (JsonSyntaxException exception){
            exception.printStackTrace();
        }
        // Without a btype there is nothing to route, so opening the notification does nothing.
        if (map == null || map.get("btype") == null) {
            return;
        }

        // Contact and match notifications open BlankActivity, which receives the type and both
        // extras ids as strings.
        if (map.get("btype").equals("被联系")||map.get("btype").equals("匹配项目")||map.get("btype").equals("匹配资金")){
            Intent intent = new Intent(context,
                    BlankActivity.class);
            intent.putExtra("TAG",map.get("btype"));
            intent.putExtra("WEIBOID",map.get("extraWeiboId"));
            intent.putExtra("USERID",map.get("extraOperatorId"));
            // NEW_TASK is required because the receiver's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            // Other types are routed through HomeActivity's static instance. If that instance is
            // null, opening the notification does nothing here.
            if (HomeActivity.activityInstance!=null) {
                HomeActivity.activityInstance.gotoActivity(map.get("btype"));
            }
        }

    }

    /**
     * 接收推送的自定义消息
     *
     * @param context   应用上下文
     * @param customMessage 存储了标题、内容等字段的自定义消息.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are only passed to the base class, and processCustomMessage is not
        // called from here.
        super.onMessage(context,customMessage);
    }

    //以通知的形式显示消息，点击后打开HomeActivity
    public void processCustomMessage(Context context,String message) {

        // Channel id "1" ties the builder below to the channel created on Android O and later.
        String mChannelId = "1";
        String mChannelName = "channel_name";
        Intent mainAct = new Intent(context, HomeActivity.class);
        mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The pending intent uses request code 0 and no flags, and it reopens HomeActivity while
        // clearing any activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainAct, 0);
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating one again with an existing id
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,mChannelId);
        builder.setAutoCancel(true)
                //设置通知被点击一次是否自动取消
                .setContentText(message)
                //设置上下文内容
                .setContentTitle("我是Title")
                //设置通知标题
                .setSmallIcon(R.drawable.icon_app)
                //设置通知小ICON
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        // The id is epoch seconds cast to int, so two calls in the same second share an id and the
        // later one replaces the earlier.
        mManager.notify((int) (System.currentTimeMillis() / 1000), builder.build());
    }

}

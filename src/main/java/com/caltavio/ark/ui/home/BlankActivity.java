/*
 * Shows a dialog for an incoming notification, chosen by the "TAG" extra, and routes the user
 * onward from it. A contact notification fetches the sender's profile and hands it to GoToChat,
 * which opens a chat with that user. A match notification opens the matched project's details
 * instead. Cancelling closes the activity, and every exit here goes through the overridden finish
 * so the bottom-out animation plays.
 */
package com.caltavio.ark.ui.home;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.widget.NotificationInformationDialog;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BlankActivity extends BaseActivity{


   /**
    * Extras copied from the launching intent in initInject. tag selects the dialog, weiboid is
    * passed to the match dialog, and userid is passed to the contact dialog.
    */
   String  tag ;
   String  weiboid ;
   String  userid ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blank;
    }

    @Override
    protected void initInject() {

         Intent  intent=  this.getIntent();

         NotificationInformationDialog notificationInformationDialog ;

         if (intent ==null){
          finish();

         }else{
             tag= intent.getStringExtra("TAG");
             weiboid= intent.getStringExtra("WEIBOID");
             userid= intent.getStringExtra("USERID");
         }

        // Without a tag there is no dialog to choose, so the activity closes at once and return
        // skips the rest of setup.
        if (StringUtil.isEmpty(tag)){

            finish();
            return;
        }
        // At least one id is required, and which of the two gets used depends on the tag branch
        // below.
        if (StringUtil.isEmpty(weiboid) && StringUtil.isEmpty(userid)){

            finish();
            return;
        }

        if (tag.equals("被联系")){
              notificationInformationDialog=new NotificationInformationDialog(this,"新信息通知","恭喜您，匹配成功，有用户发来联系信息，请及时与Ta沟通联系吧！",0,userid);
              notificationInformationDialog.setOpennClickListener(new NotificationInformationDialog.onClick() {
                  @Override
                  public void project(String id) {

                  }

                  @Override
                  public void contacts(String id) {

                      UserModel userModel = new UserModel();
                      // Integer.parseInt throws NumberFormatException if the id is not a decimal
                      // integer. A failed request runs the empty fail callback, so nothing further
                      // happens.
                      userModel.requestUserInfo(
                              Integer.parseInt(id),
                              new OnBaseDataListener<UserDetail>() {
                                  @Override
                                  public void success(UserDetail response) {

                                      // On success the profile goes to GoToChat, which finishes
                                      // this activity after starting the chat.
                                      GoToChat( BlankActivity.this, response);

                                  }
                                  @Override
                                  public void fail(String meg) {

                                  }
                              }

                      );

                   }

                   @Override
                   public void Cancel() {

                       // Cancel closes the activity through the overridden finish, so the exit
                       // animation still plays.
                       finish();

                   }
               });

            notificationInformationDialog.show();
        } else if (tag.equals("匹配项目") || tag.equals("匹配资金")) {

            notificationInformationDialog=new NotificationInformationDialog(this,"匹配成功","系统检测达到有与您匹配的新信息发布啦，马上来看看吧！",1,weiboid);
            notificationInformationDialog.setOpennClickListener(new NotificationInformationDialog.onClick() {
                @Override
                public void project(String id) {

                    Intent ai = new Intent(BlankActivity.this, ProjectDetailsActivity.class);
                    // The project id is sent as a double parsed from the string, e.g. "42" becomes
                    // 42.0, so the receiving screen has to read it with getDoubleExtra.
                    ai.putExtra("projectId", Double.parseDouble(id));
                    startActivity(ai);
                    // Finishing after startActivity keeps this blank screen out of the back stack
                    // behind the details screen.
                    finish();


                }

                @Override
                public void contacts(String id) {

                }

                @Override
                public void Cancel() {
                  finish();

                }
            });

            notificationInformationDialog.show();
        }


    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the custom exit animation replaces the default transition.
        overridePendingTransition(R.anim.view_stay,R.anim.bottom_out);
    }

    public void GoToChat(
             final Context context,
             UserDetail response

    ) {

        // The current user's id comes from TokenUtil's stored "id" (default 0). If the peer's id
        // equals it, a toast is shown and no chat is opened.
        if (response.getData().getId()==TokenUtil.getInstance().getInt("id",0)){
            Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
            return;
        }

                       // Registers the peer as a contact with IMHelper before the chat screen is
                       // opened.
                       IMHelper.getIMHelper().addConract(""+response.getData().getId(),"add");

                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("toUserId", ""+response.getData().getId());
                intent.putExtra("nickName", RemarksUtil.getUsernameText(response.getData()));
                        // "avatar" is the current user's stored avatar (default "0") and
                        // "avatarFrom" is the peer's. "userName" carries the current user's id as
                        // text, while "uid" carries the peer's id as an int.
                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent.putExtra("avatarFrom", response.getData().getAvatar());
                        intent.putExtra("userName", ""+TokenUtil.getInstance().getInt("id", 0));
                        intent.putExtra("chatType",1);
                        intent.putExtra("uid",response.getData().getId());

                // Posts a map holding the peer id, type 2 and action 1 to the default EventBus.
                // The values are Integers, so subscribers receive a Map event.
                Map<String,Integer> map = new HashMap<String, Integer>();
                map.put("id",response.getData().getId());
                map.put("type", 2 );
                map.put("action", 1 );

                EventBus.getDefault().post(map);
                        context.startActivity(intent);

                        // Closing here ends the notification flow once the chat has been started.
                        finish();

    }


}

/*
 * Shows which third-party account is linked to the signed-in user and lets the user remove that
 * link. When the view is built, the stored nickname and bindType are read through TokenUtil into
 * the labels and into the third field. Pressing the confirm button opens a confirmation dialog,
 * and only approval sends that saved type to UserModel.requestUnBind. A successful request starts
 * LoginActivity, sets the saved token time to zero, posts "close" on the default EventBus and
 * finishes the host activity. The two back arrows ask the listener to show another settings screen
 * by its name.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;

import org.greenrobot.eventbus.EventBus;

public class ThirdBindFragment extends Fragment {

    /**
     * 返回上一界面
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * 返回设置界面
     */
    @BindView(R.id.iv_backtop)
    ImageView ivBackTop;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_third)
    TextView tvThrid;
    @BindView(R.id.tv_bind_title)
    TextView tvTitle;

    @BindView(R.id.btn_checked)
    Button btnChecked;


    /**
     * Used for the dialogs, toasts and the login intent; on success it is cast to Activity and
     * finished, so it has to be the host activity.
     */
    private Context context;
    private OnUpdateFragmentListener listener;
    /**
     * Created once per view in onCreateView, shown while the unbind request runs, and dismissed on
     * both success and failure.
     */
    private WaitingDialog dialog;

    //第三方类型
    private int third = 0;

    /**
     * Leaves context and listener null until onAttach fills them.
     */
    public ThirdBindFragment(){
    }

    /**
     * Context and listener come in through the constructor and are not saved in arguments, so a
     * fragment recreated by the system takes them from the host in onAttach.
     */
    public ThirdBindFragment(Context context, OnUpdateFragmentListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context passed to the constructor is kept; the attaching host is used only when none
        // was given.
        if (this.context == null) {
            this.context = context;
        }
        // If none was passed in and the host does not implement OnUpdateFragmentListener, listener
        // stays null.
        if (listener == null && context instanceof OnUpdateFragmentListener) {
            listener = (OnUpdateFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wechat_bind,container,false);
        ButterKnife.bind(this,v);

        // Built before the click handlers are wired, because the unbind callback shows and
        // dismisses this dialog.
        dialog = WaitingDialog.newDialog(context);
        dialog.setCanceledOnTouchOutside(false);

        initViewBinds();
        initView();

        return v;
    }

    private void initView() {
        // Falls back to userName when no nickname is stored, so the label is empty only when both
        // values are empty.
        String nickname = TokenUtil.getInstance().getString("nickname","");
        if (nickname.isEmpty()){
            nickname = TokenUtil.getInstance().getString("userName","");
        }

        String type = "微信";
        // 3 is the default when nothing is stored. For example, a stored 2 sets the third label,
        // and the title shows that label after its prefix. A stored 0, 3 or any value other than 1
        // and 2 keeps the label set just above.
        int bindType = TokenUtil.getInstance().getInt("bindType",3);
        // Saved here so the later unbind request sends the same type the screen shows.
        third = bindType;
        //0 微信 1 微博 2 QQ 3 未绑定
        if(bindType == 0){
            type = "微信";
        }
        if(bindType == 1){
            type = "微博";
        }
        if(bindType == 2){
            type = "QQ";
        }
        tvNickname.setText(nickname);
        tvThrid.setText(type+"昵称");
        tvTitle.setText("已绑定"+type);
    }

    private void initViewBinds() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("userSafeFragment");
            }
        });

        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("settingsFragment");
            }
        });

        btnChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastDialog toastDialog = new ToastDialog(context, "解除绑定", "确定要解除绑定吗？", "解除", "取消", new ToastDialog.DialogCallBackListner() {
                    @Override
                    public void onCallBack(boolean isOK) {
                        // Declining the confirmation sends no request and leaves the screen as it
                        // is.
                        if (!isOK) {
                            return;
                        }
                        dialog.show();
                        new UserModel().requestUnBind(third, new OnBaseDataListener<BaseBean>() {
                            @Override
                            public void success(BaseBean response) {
                                dialog.dismiss();
                                Toast.makeText(context,"解除绑定成功，请重新登录",Toast.LENGTH_SHORT).show();
                                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                                // LoginActivity in the task instead of stacking a second copy on
                                // top.
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                // Runs after the login screen is started and before the "close"
                                // event and finish, so subscribers to that event see token_time
                                // already at 0.
                                TokenUtil.getInstance().saveLong("token_time", 0);
                                EventBus.getDefault().post("close");
                                ((Activity)context).finish();
                            }

                            @Override
                            public void fail(String meg) {
                                // On failure the returned message is shown and the user stays on
                                // this screen.
                                dialog.dismiss();
                                Toast.makeText(context,meg,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                toastDialog.show();

            }
        });

    }
}

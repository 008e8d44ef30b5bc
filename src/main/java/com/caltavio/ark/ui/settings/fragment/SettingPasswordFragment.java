/*
 * Lets a signed-in user set a new password. Two text fields are checked on a throttled button
 * click, and the trimmed password is sent through UserModel.requestUpdatePassword while a waiting
 * dialog is shown that a touch outside does not close. On success the user is sent to
 * LoginActivity, token_time is set to 0, a "close" event is posted on EventBus and the host
 * activity finishes. On failure the returned message is shown and the form stays. The two back
 * icons pass navigation to the listener by fragment key.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class SettingPasswordFragment extends Fragment {
    @BindView(R.id.iv_backtop) ImageView ivBackTop;

    @BindView(R.id.et_password) EditText etPwd;
    @BindView(R.id.et_re_password) EditText etRePwd;

    @BindView(R.id.btn_checked) Button btnCheck;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * On success this is cast to Activity, so it must be the host activity.
     */
    private Context context;
    private WaitingDialog dialog;
    private OnUpdateFragmentListener listener;

    public SettingPasswordFragment() {
    }

    public SettingPasswordFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * When the framework re-creates the fragment through the no-argument constructor, both fields
     * are empty and are filled from the host here. listener is filled only if the host implements
     * OnUpdateFragmentListener. Values given to the two-argument constructor are kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
        if (this.listener == null && context instanceof OnUpdateFragmentListener) {
            this.listener = (OnUpdateFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_password, container, false);
        ButterKnife.bind(this, view);
        // The dialog needs context, which onAttach has already set by the time this runs.
        dialog = WaitingDialog.newDialog(context);
        dialog.setCanceledOnTouchOutside(false);

        initViewBinds();

        return view;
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

        // throttleFirst passes the first click in each 300 ms window and drops the rest, so fast
        // repeat taps send one request.
        RxView.clicks(btnCheck).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Because of the trim, input made only of spaces counts as empty.
                        String pwd = etPwd.getText().toString().trim();
                        String repwd = etRePwd.getText().toString().trim();
                        if (pwd.isEmpty() || repwd.isEmpty()) {
                            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The first entry must have at least 6 characters and the second at most
                        // 18. For example, "abc" (3 characters) stops here, while matching entries
                        // of 6 to 18 characters go on to the equality test.
                        if (pwd.length() < 6 || repwd.length() > 18) {
                            Toast.makeText(context, "密码长度为6-18位", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This is an exact, case-sensitive comparison of the two trimmed strings.
                        if (pwd.equals(repwd) == false) {
                            Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        Map<String, String> map = new HashMap<>();
                        // Only the first field is sent, under the key "password", and the check
                        // above has made both fields equal.
                        map.put("password", pwd);
                        dialog.show();
                        new UserModel().requestUpdatePassword(map, new OnBaseDataListener<BaseBean>() {
                            @Override
                            public void success(BaseBean response) {
                                // Each callback dismisses the dialog before anything else, so the
                                // dialog closes whichever way the request ends.
                                dialog.dismiss();
                                Toast.makeText(context, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context, LoginActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                                // LoginActivity in the task instead of stacking a new one on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                TokenUtil.getInstance().saveLong("token_time", 0L);
                                EventBus.getDefault().post("close");
                                ((Activity) context).finish();
                            }

                            @Override
                            public void fail(String meg) {
                                dialog.dismiss();
                                // The message from the failed request is shown as given, and the
                                // typed fields are left for another try.
                                Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                });
    }
}

/*
 * Lets a signed-in user change their password through a form holding the current password, the new
 * one and its repeat. A click on the confirm button, throttled by RxView, trims the three fields,
 * hides the keyboard and runs the checks in order, stopping at the first failure with a toast.
 * Only input that passes every check goes to UserModel.requestUpdatePassword as a two-entry map.
 * On success the code opens the login screen, sets the token time to zero, posts a "close" event
 * on EventBus and finishes the host activity; on failure it shows the returned message.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class UpdatePasswordFragment extends Fragment  {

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
    @BindView(R.id.et_password)
    EditText etPwd;
    @BindView(R.id.et_new_password)
    EditText etNewPwd;
    @BindView(R.id.et_re_password)
    EditText etRePwd;

    @BindView(R.id.btn_checked)
    Button btnCheck;
    /**
     * Used for toasts, the waiting dialog and the login intent; on success it is cast to Activity
     * so it can be finished.
     */
    private Context context;
    private OnUpdateFragmentListener listener;
    private WaitingDialog dialog;

    /**
     * Used by the system when it re-creates the fragment; context and listener are then taken
     * from the host in onAttach.
     */
    public UpdatePasswordFragment(){
    }

    /**
     * Context and listener live only in fields; when the fragment is re-created they are taken
     * from the host in onAttach.
     */
    public UpdatePasswordFragment(Context context, OnUpdateFragmentListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context given to the constructor takes precedence; the attaching host supplies it only
        // when none was passed.
        if (this.context == null) {
            this.context = context;
        }
        if (this.listener == null && context instanceof OnUpdateFragmentListener) {
            this.listener = (OnUpdateFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_update_password,container,false);
        ButterKnife.bind(this,v);

        // Created before initViewBinds so the submit handler can show and dismiss it.
        dialog = WaitingDialog.newDialog(context);
        dialog.setCanceledOnTouchOutside(false);

        initViewBinds();
        initView();

        return v;
    }

    private void initView() {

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

        // throttleFirst lets the first click through and drops further clicks for 300 ms, so a
        // double tap within that window sends at most one request.
        RxView.clicks(btnCheck).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Because of trimming, a value made only of spaces counts as empty, and leading or
                // trailing spaces are never sent.
                String old = etPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                String rePwd = etRePwd.getText().toString().trim();

                // Runs before validation, so the keyboard closes even when a check then rejects
                // the input.
                hideKeyboard();

                if(old.isEmpty()){
                    Toast.makeText(context,"请填写您现在的密码",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(newPwd.isEmpty() || rePwd.isEmpty()){
                    Toast.makeText(context,"密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the trimmed new password is measured; rePwd needs no length check of its
                // own because it must equal newPwd next. For example, "abc12" (5 characters) is
                // rejected, "abc123" (6) and any 18-character value pass, and 19 characters are
                // rejected.
                if(newPwd.length()<6 || newPwd.length()>18){
                    Toast.makeText(context,"密码长度为6-18位",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The comparison happens after trimming, so "secret1 " and "secret1" count as a
                // match.
                if(!newPwd.equals(rePwd)){
                    Toast.makeText(context,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the old and new values are sent; the repeated entry is checked locally and
                // never sent.
                Map<String,String> map = new HashMap<>();
                map.put("oldPassword",old);
                map.put("password",newPwd);
                dialog.show();
                new UserModel().requestUpdatePassword(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        dialog.dismiss();
                        Toast.makeText(context,"密码修改成功，需要重新登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);

                        // Runs after the login screen is started and before the "close" event goes
                        // out.
                        TokenUtil.getInstance().saveLong("token_time",0);

                        EventBus.getDefault().post("close");

                        ((Activity)context).finish();
                    }

                    @Override
                    public void fail(String meg) {
                        // The form keeps what was typed, so the user can correct it and submit
                        // again.
                        dialog.dismiss();
                        Toast.makeText(context,meg,Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    /**
     * Takes the window token from the confirm button, which is in the same window as the text
     * fields. HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    private void hideKeyboard() {
        View view = btnCheck;
        InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is returned, the keyboard is left as it is.
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

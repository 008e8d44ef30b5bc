/*
 * Builds the account security screen. It fills in the nickname, the bound phone and the
 * third-party link from values stored through TokenUtil, and sends each row to another screen. The
 * phone, password and third-party rows ask the listener to show a fragment by name, while the
 * cancellation row starts AccountCancellationActivity. The stored hasPassword and bindType values,
 * read when the view is built, decide which password screen opens and whether the third-party row
 * is shown at all. onCreateView wires the fixed handlers first, then fills in the data and adds
 * the password and cancellation handlers.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.settings.AccountCancellationActivity;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

//设置-账号安全（含账户注销）
public class UserSafeFragment extends Fragment {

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
    @BindView(R.id.tv_anoni_name)
    TextView tvNickname;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_go_update)
    TextView tvUpdate;
    @BindView(R.id.tv_bind_third)
    TextView tvBindThird;
    @BindView(R.id.tv_go_bind)
    TextView tvGoBind;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_update_pwd)
    RelativeLayout rlUpdatePwd;
    @BindView(R.id.rl_bind_wechat)
    RelativeLayout rlBindWechat;
    @BindView(R.id.view_bind_bottom)
    View vBindBottom;

    @BindView(R.id.rl_account_cancellation)
    RelativeLayout mRlAccountCancellation;

    /**
     * Receives screen names; it is filled from the host in onAttach only when no listener was
     * passed in.
     */
    private OnUpdateFragmentListener listener;
    private Context context;


    /**
     * Like the other settings fragments, this relies on the constructor for context and listener;
     * on recreation they are taken from the host in onAttach when it provides the listener.
     */
    public UserSafeFragment(Context context,OnUpdateFragmentListener listener){
        this.context = context;
        this.listener = listener;
    }

    public UserSafeFragment(){
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
        if (listener == null && context instanceof OnUpdateFragmentListener) {
            listener = (OnUpdateFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_safe,container,false);
        ButterKnife.bind(this,v);

        initViewBinds();
        initView();

        return v;
    }

    private void initView() {
        // Falls back to userName when the stored nickname is empty or absent.
        String nickname = TokenUtil.getInstance().getString("nickname","");
        if (nickname.isEmpty()){
            nickname = TokenUtil.getInstance().getString("userName","");
        }

        tvNickname.setText(nickname);
        tvBindPhone.setText(TokenUtil.getInstance().getString("phone",""));

        // 0, which is also the default when nothing is stored, means no password yet: the row
        // offers to set one and opens settingPasswordFragment. Any other value opens
        // updatePasswordFragment.
        int hasPassword = TokenUtil.getInstance().getInt("hasPassword",0);
        if(hasPassword == 0){
            tvUpdate.setText("去设置");
            rlUpdatePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.updateFragment("settingPasswordFragment");
                }
            });
        }else {
            tvUpdate.setText("去修改");
            rlUpdatePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.updateFragment("updatePasswordFragment");
                }
            });
        }

        //注销账户
        mRlAccountCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from getActivity(), the attached host, rather than from the
                // stored context.
                Intent intent = new Intent(getActivity(), AccountCancellationActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initViewBinds() {
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("settingsFragment");
            }
        });

        // Both back arrows lead to settingsFragment here, while the sub-screens send their first
        // arrow back to userSafeFragment.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("settingsFragment");
            }
        });

        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("phoneFragment");
            }
        });


        // Read once each time the view is created. With the default 3 the row and its divider are
        // hidden, so the row's click handler below cannot be triggered.
        int bindType = TokenUtil.getInstance().getInt("bindType",3);


        if(bindType == 3){
            rlBindWechat.setVisibility(View.GONE);
            vBindBottom.setVisibility(View.GONE);
        }


        // Values 0 to 2 each choose their own label. Any value other than these and 3 leaves the
        // row visible with whatever text the layout gives it.
        if(bindType == 0){
            tvBindThird.setText("已绑定微信");
        }
        if(bindType == 1){
            tvBindThird.setText("已绑定微博");
        }
        if(bindType == 2){
            tvBindThird.setText("已绑定QQ");
        }

        // thirdName is shown whatever bindType is, and is empty when nothing is stored.
        tvGoBind.setText(TokenUtil.getInstance().getString("thirdName",""));
        rlBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("thirdBindFragment");
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the account's current phone number and sends three taps on to other settings screens by
 * name. onCreateView inflates the layout, binds the views, sets up the click handlers and then
 * fills in the phone label. Every screen change goes through the OnUpdateFragmentListener passed
 * to the two-argument constructor, using a string key such as "phoneUpdateFragment".
 */
package com.caltavio.ark.ui.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

/**
 * 账户与安全模块-手机号
 */
public class PhoneFragment extends Fragment {
    private Context context;
    private OnUpdateFragmentListener listener;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_update_phone)
    TextView btnUpdatePhone;
    @BindView(R.id.tv_now_phone)
    TextView tvNowPhone;
    @BindView(R.id.iv_backtop)
    ImageView ivBackTop;

    public PhoneFragment() {
    }

    /**
     * Screen changes depend on the listener passed here, because this class assigns the field
     * nowhere else.
     */
    public PhoneFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
        // Binding has to happen before initViewBinds and initView, since both of them use the
        // bound view fields.
        ButterKnife.bind(this, view);
        initViewBinds();
        initView();
        return view;
    }

    private void initView() {
        // The stored value is read under the key "phone" with an empty default, so when nothing is
        // saved the label shows only the prefix text.
        tvNowPhone.setText("你当前的手机号"+TokenUtil.getInstance().getString("phone",""));
    }

    /**
     * Back goes to "userSafeFragment", the top icon to "settingsFragment" and the update button to
     * "phoneUpdateFragment"; the listener decides what each key shows.
     */
    private void initViewBinds() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("userSafeFragment");
            }
        });
        btnUpdatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("phoneUpdateFragment");
            }
        });
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("settingsFragment");
            }
        });
    }
}

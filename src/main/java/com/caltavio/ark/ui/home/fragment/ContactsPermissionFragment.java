package com.caltavio.ark.ui.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.ContactsActivity;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

/**
 * 通讯录授权: first use (ll_contacts_1, "开启") asks for READ_CONTACTS through ContactsActivity;
 * when it was granted once and has since been withdrawn (ll_contacts_2, "去授权") the app's
 * system settings are opened, and coming back with the permission shows the contacts.
 */
public class ContactsPermissionFragment extends Fragment {

    @BindView(R.id.ll_contacts_1)
    LinearLayout ll_contacts_1;
    @BindView(R.id.ll_contacts_2)
    LinearLayout ll_contacts_2;
    @BindView(R.id.btn_open)
    TextView btn_open;
    @BindView(R.id.btn_permission)
    TextView btn_permission;

    private ContactsActivity activity;
    private OnUpdateFragmentListener listener;

    public ContactsPermissionFragment() {
    }

    public ContactsPermissionFragment(ContactsActivity activity, OnUpdateFragmentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (activity == null && context instanceof ContactsActivity) {
            activity = (ContactsActivity) context;
        }
        if (listener == null && context instanceof OnUpdateFragmentListener) {
            listener = (OnUpdateFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_permission, container, false);
        ButterKnife.bind(this, view);
        boolean revoked = TokenUtil.getInstance().getString("contacts-permission", "0").equals("1");
        ll_contacts_1.setVisibility(revoked ? View.GONE : View.VISIBLE);
        btn_open.setVisibility(revoked ? View.GONE : View.VISIBLE);
        ll_contacts_2.setVisibility(revoked ? View.VISIBLE : View.GONE);
        btn_permission.setVisibility(revoked ? View.VISIBLE : View.GONE);

        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Where the permission is already held (granted at install) nothing is asked.
                if (hasPermission()) {
                    TokenUtil.getInstance().saveString("contacts-permission", "1");
                    TokenUtil.getInstance().conmit();
                    if (listener != null) {
                        listener.updateFragment("contactsFragment");
                    }
                } else {
                    activity.initPermission();
                }
            }
        });
        btn_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null && btn_permission.getVisibility() == View.VISIBLE && hasPermission()) {
            listener.updateFragment("contactsFragment");
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}

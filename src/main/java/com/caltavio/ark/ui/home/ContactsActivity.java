/*
 * Contacts screen that shows either a contacts list or a permission-request fragment in one
 * container. On start it shows the list only if a saved "contacts-permission" flag is "1" and
 * READ_CONTACTS is still granted; otherwise it shows the permission fragment. A granted permission
 * result saves the flag and switches to the list, while a denied one closes the activity. Both
 * fragments ask for switches through addFragment, which removes the current fragment before adding
 * the new one.
 */
package com.caltavio.ark.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.MyContacts;
import com.caltavio.ark.ui.home.fragment.ContactsFragment;
import com.caltavio.ark.ui.home.fragment.ContactsPermissionFragment;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity {
    private ContactsFragment contactsFragment;
    private ContactsPermissionFragment contactsPermissionFragment;
    private ArrayList<MyContacts> mContactsList;
    private FragmentTransaction fragmentTransaction;
    private Fragment mCurrentFragment = null;
    /**
     * Static reference to the running instance, set in initInject and reset to null in onDestroy.
     */
    public static ContactsActivity activityInstance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initInject() {
        activityInstance = this;
        initView();
        // Example: flag "1" with the permission still held shows the list. Flag "1" with the
        // permission no longer held, or any other flag value including the default "0", shows the
        // permission fragment.
        if (TokenUtil.getInstance().getString("contacts-permission", "0").equals("1")) {
            if (!lacksPermission(this)) {
                addFragment("contactsFragment");
            } else {
                addFragment("contactsPermissionFragment");
            }

        } else {
            addFragment("contactsPermissionFragment");
        }
        LogUtil.showELog("main-contacts", TokenUtil.getInstance().getString("contacts-permission", "0"));
    }

    @OnClick(R.id.iv_contacts_back)
    public void OnClick() {
        finish();
    }

    private void initView() {
        contactsFragment = new ContactsFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        contactsPermissionFragment = new ContactsPermissionFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
    }


    /**
     * 切换Fragment
     *
     * @param fragment
     */
    public void addFragment(String fragment) {
        // Only the names "contactsFragment" and "contactsPermissionFragment" add anything. With
        // any other name the removal is staged but never committed, so the screen and
        // mCurrentFragment stay as they were. On the first call mCurrentFragment is null, so
        // nothing is removed.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            fragmentTransaction.remove(mCurrentFragment);
        }
        if (fragment.equals("contactsFragment")) {
            fragmentTransaction.add(R.id.fl_contacts, contactsFragment).commit();
            mCurrentFragment = contactsFragment;
        }
        if (fragment.equals("contactsPermissionFragment")) {
            fragmentTransaction.add(R.id.fl_contacts, contactsPermissionFragment).commit();
            mCurrentFragment = contactsPermissionFragment;
        }

    }


    /**
     * -1 is PackageManager.PERMISSION_DENIED, so this returns true exactly when READ_CONTACTS is
     * not granted.
     */
    private static boolean lacksPermission(Context mContexts) {
        if (ContextCompat.checkSelfPermission(mContexts, Manifest.permission.READ_CONTACTS) ==
                -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On Android 6.0 and later, the outcome of this request arrives in onRequestPermissionsResult
     * with request code 1253.
     */
    public void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //6.0才用动态权限
            String[] mPermissionList = new String[]{Manifest.permission.READ_CONTACTS};
            ActivityCompat.requestPermissions(this, mPermissionList, 1253);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code takes this path, judged by its first grant entry. An empty result, as
        // when the request is interrupted, counts as a refusal and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtil.showELog("main-contacts", "申请成功");
            // Saving and then committing the flag lets the next start go straight to the list
            // while the permission stays granted.
            TokenUtil.getInstance().saveString("contacts-permission", "1");
            TokenUtil.getInstance().conmit();
            addFragment("contactsFragment");

        } else {
            LogUtil.showELog("main-contacts", "拒绝权限");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }
}

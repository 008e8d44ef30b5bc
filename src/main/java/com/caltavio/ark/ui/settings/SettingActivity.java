/*
 * Hosts the settings screens as fragments that are swapped in and out of one container, and
 * handles two activity results: adding chosen users to the blacklist, and opening a downloaded
 * installer. initInject builds every fragment once in initView. Each fragment gets a listener that
 * sends a screen name back to addFragment, so fragments navigate by passing name strings.
 * addFragment removes whatever is showing, adds the named fragment and records it in
 * mCurrentFragment. onBackPressed reads that field to choose the parent screen. A static reference
 * to the live instance is held from initInject until onDestroy.
 */
package com.caltavio.ark.ui.settings;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.settings.contract.SettingContract;
import com.caltavio.ark.ui.settings.fragment.AboutFragment;
import com.caltavio.ark.ui.settings.fragment.BlacklistFragment;
import com.caltavio.ark.ui.settings.fragment.CommonSettingFragment;
import com.caltavio.ark.ui.settings.fragment.MultiLanguageFragment;
import com.caltavio.ark.ui.settings.fragment.PhoneFragment;
import com.caltavio.ark.ui.settings.fragment.PhoneUpdateFragment;
import com.caltavio.ark.ui.settings.fragment.PicSettingFragment;
import com.caltavio.ark.ui.settings.fragment.PrivacyGetRangeFragment;
import com.caltavio.ark.ui.settings.fragment.PrivacySettingFragment;
import com.caltavio.ark.ui.settings.fragment.PrivacyVisibleRangeFragment;
import com.caltavio.ark.ui.settings.fragment.SettingPasswordFragment;
import com.caltavio.ark.ui.settings.fragment.SettingsFragment;
import com.caltavio.ark.ui.settings.fragment.ThirdBindFragment;
import com.caltavio.ark.ui.settings.fragment.UpdatePasswordFragment;
import com.caltavio.ark.ui.settings.fragment.UserSafeFragment;
import com.caltavio.ark.ui.settings.fragment.VoiceSettingFragment;
import com.caltavio.ark.ui.settings.presenter.SettingPresenter;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {

    /**
     * Static handle to the running activity, set in initInject and cleared in onDestroy, so it is
     * null whenever no instance is alive.
     */
    public static SettingActivity activityInstance = null;
    private SettingsFragment settingsFragment;
    private UserSafeFragment userSafeFragment;
    private PrivacySettingFragment privacySettingFragment;
    private PrivacyGetRangeFragment privacyGetRangeFragment;
    private SettingPasswordFragment settingPasswordFragment;
    private ThirdBindFragment thirdBindFragment;
    private PhoneFragment phoneFragment;
    private UpdatePasswordFragment updatePasswordFragment;
    private PrivacyVisibleRangeFragment privacyVisibleRangeFragment;
    private CommonSettingFragment commonSettingFragment;
    private MultiLanguageFragment multiLanguageFragment;
    private PicSettingFragment picSettingFragment;
    private VoiceSettingFragment voiceSettingFragment;
    private BlacklistFragment blacklistFragment;
    private AboutFragment aboutFragment;
    private PhoneUpdateFragment phoneUpdateFragment;
    /**
     * Reassigned on every addFragment call; each transaction is committed at most once.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Request code compared in onActivityResult to recognise the result that carries the users to
     * blacklist.
     */
    private final int ADD_BLACKLIST = 100;
    /**
     * Fragment currently in the container, or null before the first addFragment. onBackPressed
     * compares against it by reference.
     */
    private Fragment mCurrentFragment = null;
    private int requestCount = 0;
    /**
     * Model used by addBlacklist to send one user-operation request per selected user.
     */
    private UserModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initInject() {
        // Published before anything else, so other screens can reach this activity as soon as
        // setup begins.
        activityInstance = this;
        presenter = new SettingPresenter();
        model = new UserModel();
        // initView ends by showing settingsFragment, so a "fragment" extra read below replaces
        // that first screen rather than being the only one shown.
        initView();
        boolean hasAnimation = getIntent().getBooleanExtra("has_animation", true);
        // With the extra set to false, the enter transition is cancelled by passing zero for both
        // animations. A missing extra defaults to true and leaves the transition as it is.
        if (!hasAnimation) {
            overridePendingTransition(0, 0);
        }
        String addFragment = getIntent().getStringExtra("fragment");
        if (addFragment != null) {
            addFragment(addFragment);
        }
    }

    /**
     * Every fragment is created once here and reused for the activity's lifetime. Each one
     * receives a listener that only forwards the requested name to addFragment.
     */
    private void initView() {
        settingsFragment = new SettingsFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        userSafeFragment = new UserSafeFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        privacySettingFragment = new PrivacySettingFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        privacyGetRangeFragment = new PrivacyGetRangeFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        settingPasswordFragment = new SettingPasswordFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        thirdBindFragment = new ThirdBindFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        phoneFragment = new PhoneFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        phoneUpdateFragment = new PhoneUpdateFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        updatePasswordFragment = new UpdatePasswordFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        privacyVisibleRangeFragment = new PrivacyVisibleRangeFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        commonSettingFragment = new CommonSettingFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        multiLanguageFragment = new MultiLanguageFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        picSettingFragment = new PicSettingFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        voiceSettingFragment = new VoiceSettingFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        blacklistFragment = new BlacklistFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        aboutFragment = new AboutFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        addFragment("settingsFragment");
    }

    /**
     * The name must be non-null, because equals is called on it. A name matching none of the cases
     * below never reaches commit, so the pending removal is dropped and the screen stays as it
     * was. Names must match these literals exactly, for example "userSafeFragment".
     */
    public void addFragment(String fragment) {
        requestCount = 0;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // On the first call nothing is showing, so there is nothing to remove.
        if (mCurrentFragment != null) {
            fragmentTransaction.remove(mCurrentFragment);
        }
        if (fragment.equals("settingsFragment")) {
            // The removal and the add go into the same transaction and are committed together, so
            // the old screen leaves as the new one appears in R.id.fl_settings.
            fragmentTransaction.add(R.id.fl_settings, settingsFragment).commit();
            mCurrentFragment = settingsFragment;
        }
        if (fragment.equals("userSafeFragment")) {
            fragmentTransaction.add(R.id.fl_settings, userSafeFragment).commit();
            mCurrentFragment = userSafeFragment;
        }
        if (fragment.equals("privacySettingFragment")) {
            fragmentTransaction.add(R.id.fl_settings, privacySettingFragment).commit();
            mCurrentFragment = privacySettingFragment;
        }
        if (fragment.equals("privacyGetRangeFragment")) {
            fragmentTransaction.add(R.id.fl_settings, privacyGetRangeFragment).commit();
            mCurrentFragment = privacyGetRangeFragment;
        }
        if (fragment.equals("settingPasswordFragment")) {
            fragmentTransaction.add(R.id.fl_settings, settingPasswordFragment).commit();
            mCurrentFragment = settingPasswordFragment;
        }
        if (fragment.equals("thirdBindFragment")) {
            fragmentTransaction.add(R.id.fl_settings, thirdBindFragment).commit();
            mCurrentFragment = thirdBindFragment;
        }
        if (fragment.equals("phoneFragment")) {
            fragmentTransaction.add(R.id.fl_settings, phoneFragment).commit();
            mCurrentFragment = phoneFragment;
        }
        if (fragment.equals("phoneUpdateFragment")) {
            fragmentTransaction.add(R.id.fl_settings, phoneUpdateFragment).commit();
            mCurrentFragment = phoneUpdateFragment;
        }
        if (fragment.equals("updatePasswordFragment")) {
            fragmentTransaction.add(R.id.fl_settings, updatePasswordFragment).commit();
            mCurrentFragment = updatePasswordFragment;
        }
        if (fragment.equals("privacyVisibleRangeFragment")) {
            fragmentTransaction.add(R.id.fl_settings, privacyVisibleRangeFragment).commit();
            mCurrentFragment = privacyVisibleRangeFragment;
        }
        if (fragment.equals("blacklistFragment")) {
            fragmentTransaction.add(R.id.fl_settings, blacklistFragment).commit();
            mCurrentFragment = blacklistFragment;
        }
        if (fragment.equals("commonSettingFragment")) {
            fragmentTransaction.add(R.id.fl_settings, commonSettingFragment).commit();
            mCurrentFragment = commonSettingFragment;
        }
        if (fragment.equals("multiLanguageFragment")) {
            fragmentTransaction.add(R.id.fl_settings, multiLanguageFragment).commit();
            mCurrentFragment = multiLanguageFragment;
        }
        if (fragment.equals("picSettingFragment")) {
            fragmentTransaction.add(R.id.fl_settings, picSettingFragment).commit();
            mCurrentFragment = picSettingFragment;
        }
        if (fragment.equals("voiceSettingFragment")) {
            fragmentTransaction.add(R.id.fl_settings, voiceSettingFragment).commit();
            mCurrentFragment = voiceSettingFragment;
        }
        if (fragment.equals("aboutFragment")) {
            fragmentTransaction.add(R.id.fl_settings, aboutFragment).commit();
            mCurrentFragment = aboutFragment;
        }
    }

    /**
     * Each screen maps to a fixed parent. The checks run in order and mCurrentFragment changes
     * inside addFragment, but every parent is tested above all of its children. For example,
     * picSettingFragment leads to commonSettingFragment, whose check at 302 has already been
     * passed, so one press moves up exactly one level.
     */
    @Override
    public void onBackPressed() {
        // From the root screen the default back behaviour runs. mCurrentFragment stays the same,
        // so none of the later checks match.
        if (mCurrentFragment == settingsFragment) {
            super.onBackPressed();
        }
        if (mCurrentFragment == userSafeFragment) {
            addFragment("settingsFragment");
        }
        if (mCurrentFragment == privacySettingFragment) {
            addFragment("settingsFragment");
        }
        if (mCurrentFragment == privacyGetRangeFragment) {
            addFragment("privacySettingFragment");
        }
        if (mCurrentFragment == settingPasswordFragment) {
            addFragment("userSafeFragment");
        }
        if (mCurrentFragment == thirdBindFragment) {
            addFragment("userSafeFragment");
        }
        if (mCurrentFragment == phoneFragment) {
            addFragment("userSafeFragment");
        }
        // Back from phoneUpdateFragment lands on phoneFragment, not on userSafeFragment. A second
        // press then goes to userSafeFragment.
        if (mCurrentFragment == phoneUpdateFragment) {
            addFragment("phoneFragment");
        }
        if (mCurrentFragment == updatePasswordFragment) {
            addFragment("userSafeFragment");
        }
        if (mCurrentFragment == privacyVisibleRangeFragment) {
            addFragment("privacySettingFragment");
        }
        if (mCurrentFragment == blacklistFragment) {
            addFragment("settingsFragment");
        }
        if (mCurrentFragment == commonSettingFragment) {
            addFragment("settingsFragment");
        }
        if (mCurrentFragment == picSettingFragment) {
            addFragment("commonSettingFragment");
        }
        if (mCurrentFragment == multiLanguageFragment) {
            addFragment("commonSettingFragment");
        }
        if (mCurrentFragment == voiceSettingFragment) {
            addFragment("commonSettingFragment");
        }
        if (mCurrentFragment == aboutFragment) {
            addFragment("settingsFragment");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown, so holders of the static reference see null once
        // this activity is gone.
        activityInstance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user list is only read when data came back with the blacklist request code. The
        // dialog stays open until addBlacklist reaches index -1.
        if (data != null && requestCode == ADD_BLACKLIST) {
            UserData.DataBean selData = data.getParcelableExtra("select_list");
            dialog.show();
            // Processing starts at the last element and walks down to 0. For an empty list the
            // index is -1, so the fragment is refreshed and the dialog dismissed at once.
            addBlacklist(selData.getLists().size() - 1, selData.getLists());
        }
        LogUtil.showELog("install-requestCode",requestCode +"");
        // Checked for every result with this request code, regardless of resultCode and of whether
        // data is null.
        if (requestCode == FileUtil.REQUEST_INSTALL_PERMISSION){
            LogUtil.showELog("install-10086","!!!!!!!!!!");
            String fileName = "crbb.apk";
            String saveDir = "cr88/appVersion/";
            // The full path joins the external storage root, saveDir and fileName, with a
            // separator placed between root and saveDir.
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + saveDir;
            FileUtil.openApkFile(SettingActivity.this,savePath+fileName);
            // After the installer is opened, this activity and, if one is alive, the home activity
            // are both finished.
            finish();
            if (HomeActivity.activityInstance != null){
                HomeActivity.activityInstance.finish();
            }
        }
    }

    /**
     * Sends one request per user, then recurses with index - 1 from the callback, so the requests
     * run one after another. For three users the indices go 2, 1, 0, then -1 ends the chain. A
     * failure shows a toast and still moves on, so one failed user does not stop the rest.
     */
    private void addBlacklist(final int index, final List<UserData.DataBean.ListsBean> list) {
        // The end of the chain reruns blacklistFragment.onResume, so its list reflects the new
        // entries, and closes the dialog opened in onActivityResult.
        if (index < 0) {
            LogUtil.showELog("blackList","onResume");
            // This branch is reached from inside a request callback, so the UI work is posted
            // through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    blacklistFragment.onResume();
                    dialog.dismiss();
                }
            });
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", list.get(index).getUser().getId());
        map.put("type", 1);
        map.put("action", 1);
        // Captured as final so both callbacks can read the user after this call returns.
        final WeiBoBean.DataBean.ListsBean.UserBean user = list.get(index).getUser();
        model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // Saves "1" under a key built from the stored own id, the target user's id and
                // "_disturb", for example "5_42_disturb" when own id is 5 and target id is 42. An
                // own id of 0 is used when none is stored.
                TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + user.getId() + "_disturb", "1");
                TokenUtil.getInstance().conmit();

                addBlacklist(index - 1, list);
            }

            @Override
            public void fail(String meg) {
                // The toast names the user through RemarksUtil, and the chain continues with the
                // next lower index.
                Toast.makeText(SettingActivity.this, "拉黑" + RemarksUtil.getUsernameText(user, true) + "失败", Toast.LENGTH_SHORT).show();
                addBlacklist(index - 1, list);
            }
        });
    }

}

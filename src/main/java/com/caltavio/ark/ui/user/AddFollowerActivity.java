/*
 * Screen for adding followers that shows one of two fragments in fl_add_follower: the add-follower
 * view or the user's QR code. It switches between them when either fragment asks by name. Back
 * from the QR code returns to the add-follower view, and back from there leaves the screen. It
 * also reads scan results returned to it and, depending on which pattern the scanned text matches,
 * opens a user profile, a group-join screen or a generic code screen.
 */
package com.caltavio.ark.ui.user;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.chat.JoinGroupActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.qrcode.OtherCodeActivity;
import com.caltavio.ark.ui.user.fragment.AddFollowerFragment;
import com.caltavio.ark.ui.user.fragment.MyQrCodeFragment;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

public class AddFollowerActivity extends BaseActivity {

    private Fragment currentFragment;
    private FragmentTransaction fragmentTransaction;
    private AddFollowerFragment addFollowerFragment;
    private MyQrCodeFragment qrCodeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_follower;
    }

    @Override
    protected void initInject() {
        // The fragments must exist before the first transaction adds addFollowerFragment as the
        // starting view.
        initFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.fl_add_follower,addFollowerFragment)
                .commit();
        currentFragment = addFollowerFragment;
    }

    private void initFragment() {
        // Both fragments route through the same addFragment call, so either one can request the
        // other by name.
        qrCodeFragment = new MyQrCodeFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
        addFollowerFragment = new AddFollowerFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        });
    }

    private void addFragment(String fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction  = fragmentManager.beginTransaction();
        // Swaps by removing the shown fragment and adding the requested one in a single
        // transaction. A name that matches neither branch leaves the transaction uncommitted, so
        // the view stays as it was.
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }

        if (fragment.equals("addFollowerFragment")) {
            fragmentTransaction.add(R.id.fl_add_follower,addFollowerFragment)
                    .commit();
            currentFragment = addFollowerFragment;
        }

        if (fragment.equals("qrCodeFragment")) {
            fragmentTransaction.add(R.id.fl_add_follower,qrCodeFragment)
                    .commit();
            currentFragment = qrCodeFragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the add-follower view hands back to the default handling; the QR view goes back to
        // the add-follower view instead.
        if (currentFragment == addFollowerFragment) {
            super.onBackPressed();
        }
        if (currentFragment == qrCodeFragment) {
            addFragment("addFollowerFragment");
        }
    }

    private Integer parseUserId(String id) {
        // Counts the leading digits and parses only those, so "123abc" gives 123. For "abc" the
        // substring is empty, and both that and a value beyond int range throw
        // NumberFormatException and return null.
        int end = 0;
        while (end < id.length() && Character.isDigit(id.charAt(end))) {
            end++;
        }
        try {
            return Integer.valueOf(id.substring(0, end));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing happens. Otherwise the branches are tried in order, so a
        // personal code is matched before the group and register forms.
        if (data != null) {
            LogUtil.showELog("qr_code",data.getStringExtra("qr_code_results"));
            String qrc = data.getStringExtra("qr_code_results");
            // Personal codes carry the user id from character 29 on; its leading digits are used
            // and a code without them is ignored.
            if (qrc.contains("person") && qrc.length() >= 29 && qrc.contains("www.qr.example")) {
                String id = qrc.substring(29);
                LogUtil.showELog("str_id",id);
                Integer userId = parseUserId(id);
                if (userId == null) {
                    return;
                }
                Intent intent = new Intent(AddFollowerActivity.this, UserDetailActivity.class);
                intent.putExtra("userId", userId);
                // If the id equals the signed-in id, the profile is flagged as the user's own; a
                // missing stored id reads as 0.
                if (TokenUtil.getInstance().getInt("id", 0) == userId){
                    intent.putExtra("user", true);
                }
                startActivity(intent);
            } else if (qrc.contains("/group/") && qrc.contains("www.arkapp.example")) {
                // Group codes carry the group id after "/group/", passed on as a string.
                String gid = qrc.substring(qrc.indexOf("/group/") + "/group/".length());
                // The id runs from just after the first "/group/" to the end of the text, e.g.
                // ".../group/88" gives "88".
                LogUtil.showELog("str_g_id",gid);
                Intent intent = new Intent(AddFollowerActivity.this, JoinGroupActivity.class);
                intent.putExtra("group_id", gid);
                startActivity(intent);
            }else if (qrc.contains("http://pub.arkapp.example/#/pages/register?userId=")) {
                // Drops the first prefix-length characters, so text that starts with the prefix
                // followed by "57x" leaves "57x", which parseUserId turns into 57.
                String id = qrc.substring("http://pub.arkapp.example/#/pages/register?userId=".length());
                LogUtil.showELog("str_id",id);
                Integer userId = parseUserId(id);
                if (userId == null) {
                    return;
                }
                Intent intent = new Intent(AddFollowerActivity.this, UserDetailActivity.class);
                intent.putExtra("userId", userId);
                if (TokenUtil.getInstance().getInt("id", 0) == userId){
                    intent.putExtra("user", true);
                }
                startActivity(intent);
            } else {
                // Any other scanned text opens the generic code screen without passing the text
                // on.
                Intent intent = new Intent(AddFollowerActivity.this, OtherCodeActivity.class);
                startActivity(intent);
            }
        }
    }
}

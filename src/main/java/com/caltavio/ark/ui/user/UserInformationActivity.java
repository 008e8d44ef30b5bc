/*
 * Loads my profile once, keeps it in userInfo, and edits it field by field. requestUserInfo fills
 * userInfo, the row texts and the avatar bitmap. Each row click opens a dialog or one of two
 * editor fragments, and a saved change is posted on EventBus, where onEvent takes it back as the
 * shown profile. A new avatar comes from the camera or gallery through onActivityResult, then goes
 * through upload, resource registration and avatar update in that order. mCurrentFragment tells
 * whether an editor covers the rows.
 */
package com.caltavio.ark.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.dialog.AreaSelectDialog;
import com.caltavio.ark.ui.home.dialog.BirthDayDialog;
import com.caltavio.ark.ui.home.dialog.NicknameChangeDialog;
import com.caltavio.ark.ui.home.dialog.OnTextPassListener;
import com.caltavio.ark.ui.home.dialog.SexChangeDialog;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.user.dialog.IconMoreDialog;
import com.caltavio.ark.ui.user.fragment.IntroFragment;
import com.caltavio.ark.ui.user.fragment.ProfessionFragment;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Edits my profile. The rows of "userInformationFragment" (avatar, nickname, sex, birthday, area,
 * introduction, profession) are part of this screen's layout; the introduction and profession
 * editors are fragments swapped in over them and go back with updateFragment. Every saved change
 * is posted as UserInfo (and a new avatar as Bitmap) so other screens update.
 */
public class UserInformationActivity extends BaseActivity {

    /**
     * These request codes let onActivityResult tell a camera result from a gallery pick.
     */
    private static final int TAKE_PHOTO_CODE = 201;
    private static final int SELECT_PHOTO_CODE = 202;

    private View llInformation;
    private HeadPortraitView ivIcon;
    private TextView tvNickname, tvSex, tvBirth, tvArea, tvIntro, tvProfession;
    private IntroFragment introFragment;
    private ProfessionFragment professionFragment;
    /**
     * The editor fragment now shown over the rows, or null while the rows are visible. Both
     * addFragment and onBackPressed depend on it.
     */
    private Fragment mCurrentFragment;
    private UserModel model = new UserModel();
    /**
     * Null until the first load succeeds, and row clicks other than back are ignored while it is
     * null. The nickname dialog and the intro fragment receive this same object.
     */
    private UserInfo userInfo;
    /**
     * Set from the loaded profile and used to name uploaded avatars; it is 0 until the load
     * succeeds.
     */
    private int userId;
    /**
     * The current avatar picture, which the save-to-gallery action needs. It stays null until
     * Glide delivers the loaded one or an upload succeeds.
     */
    private Bitmap avatar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_information;
    }

    @Override
    protected void initInject() {
        // Registered before anything can post, so changes from this screen or its fragments reach
        // onEvent from the start.
        EventBus.getDefault().register(this);
        llInformation = findViewById(R.id.ll_user_information);
        ivIcon = findViewById(R.id.iv_info_icon);
        tvNickname = findViewById(R.id.tv_info_nickname);
        tvSex = findViewById(R.id.tv_info_sex);
        tvBirth = findViewById(R.id.tv_info_birth);
        tvArea = findViewById(R.id.tv_info_area);
        tvIntro = findViewById(R.id.tv_info_intro);
        tvProfession = findViewById(R.id.tv_info_profession);

        // Both editor fragments report back with a fragment name. Passing any name other than the
        // two editors brings the rows back.
        OnUpdateFragmentListener listener = new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String fragment) {
                addFragment(fragment);
            }
        };
        introFragment = new IntroFragment(this, listener);
        professionFragment = new ProfessionFragment(this, listener);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(v.getId());
            }
        };
        // All rows share one listener and are told apart in onRowClick by view id.
        int[] ids = {R.id.iv_user_information_back, R.id.rl_info_icon, R.id.rl_info_nickname, R.id.rl_info_sex,
                R.id.rl_info_birth, R.id.rl_info_area, R.id.rl_info_intro, R.id.rl_info_profession};
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener);
        }
        requestUserInfo();
    }

    private void requestUserInfo() {
        showLoading();
        model.requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                hideLoading();
                WeiBoBean.DataBean.ListsBean.UserBean user = response.getData();
                // userId must be set here, before any avatar upload, because uploadAvatar builds
                // the object name from it.
                userId = user.getId();
                userInfo = StringUtil.getUserInfo(response);
                // The profession text is built from the server's industry list as second-level
                // names joined by spaces; for example, names A and B give "A B", with trim
                // removing the trailing space. showUserInfo may overwrite it right after from
                // userInfo's own industry list.
                StringBuilder profession = new StringBuilder();
                if (user.getIndustryList() != null) {
                    for (WeiBoBean.DataBean.ListsBean.UserBean.IndustryListBean bean : user.getIndustryList()) {
                        profession.append(bean.getTwoname()).append(" ");
                    }
                }
                tvProfession.setText(profession.toString().trim());
                showUserInfo();
                // The avatar is loaded as a Bitmap instead of straight into the view, so it can
                // also be kept in avatar for the save action.
                Glide.with(UserInformationActivity.this).asBitmap().load(user.getAvatar())
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                avatar = resource;
                                ivIcon.setBitmap(resource);
                            }
                        });
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                Toast.makeText(UserInformationActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showUserInfo() {
        tvNickname.setText(StringUtil.isEmptyValue(userInfo.getNickName()));
        // An empty sex or birthday shows a fixed placeholder text instead of a blank row.
        tvSex.setText(StringUtil.isEmpty(userInfo.getSex()) ? "未设置" : userInfo.getSex());
        tvBirth.setText(StringUtil.isEmpty(userInfo.getBirth()) ? "未设置生日" : userInfo.getBirth());
        // The area shows as province and city separated by a space; for example, province P and
        // city C give "P C". With no province the placeholder is shown and the city is ignored.
        String province = StringUtil.isEmptyValue(userInfo.getArea().getProvince());
        tvArea.setText(province.isEmpty() ? "未设置" : province + " " + StringUtil.isEmptyValue(userInfo.getArea().getCity()));
        tvIntro.setText(StringUtil.isEmptyValue(userInfo.getIntroduction()));
        // Profession is rewritten only when userInfo has an industry list; otherwise the text set
        // during the load stays.
        if (userInfo.getIndustry() != null) {
            StringBuilder profession = new StringBuilder();
            for (UserInfo.IndustryBean bean : userInfo.getIndustry()) {
                profession.append(bean.getSecond()).append(" ");
            }
            tvProfession.setText(profession.toString().trim());
        }
    }

    private void onRowClick(int id) {
        if (id == R.id.iv_user_information_back) {
            finish();
            return;
        }
        // Nothing can be edited before the profile has loaded.
        if (userInfo == null) {
            return;
        }
        switch (id) {
            case R.id.rl_info_icon:
                showIconDialog();
                break;
            case R.id.rl_info_nickname:
                new NicknameChangeDialog(this, new OnTextPassListener() {
                    @Override
                    public void updateRemarks(String remarks) {
                        // The dialog has already saved the name into userInfo and on the server.
                        EventBus.getDefault().post(userInfo);
                    }
                }, tvNickname.getText().toString(), userInfo).show();
                break;
            case R.id.rl_info_sex:
                new SexChangeDialog(this, new OnTextPassListener() {
                    @Override
                    public void updateRemarks(String remarks) {
                        userInfo.setSex(remarks);
                        updateUserInfo();
                    }
                }, tvSex.getText().toString()).show();
                break;
            case R.id.rl_info_birth:
                new BirthDayDialog(this, new OnTextPassListener() {
                    @Override
                    public void updateRemarks(String remarks) {
                        userInfo.setBirth(remarks);
                        updateUserInfo();
                    }
                }, tvBirth.getText().toString()).show();
                break;
            case R.id.rl_info_area:
                // The dialog opens with the current area, joined as province, a space, then city.
                new AreaSelectDialog(this, userInfo.getArea().getProvince() + " " + userInfo.getArea().getCity(),
                        new AreaSelectDialog.OnTextPassListener() {
                            @Override
                            public void updateRemarks(String provinceName, String cityName) {
                                userInfo.getArea().setProvince(provinceName);
                                userInfo.getArea().setCity(cityName);
                                updateUserInfo();
                            }
                        }).show();
                break;
            case R.id.rl_info_intro:
                addFragment("introFragment");
                break;
            case R.id.rl_info_profession:
                addFragment("professionFragment");
                break;
        }
    }

    /**
     * Sends the whole userInfo, not just the changed field. On success it is posted so onEvent
     * redraws the rows and other subscribers update. On failure only a toast is shown and the rows
     * are not redrawn.
     */
    private void updateUserInfo() {
        showLoading();
        model.requestUpdateUserInfo(userInfo, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                hideLoading();
                EventBus.getDefault().post(userInfo);
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                Toast.makeText(UserInformationActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the rows for "userInformationFragment", or swaps in "introFragment" or
     * "professionFragment" over them.
     */
    private void addFragment(String fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous editor is removed in the same transaction, so at most one editor is
        // attached at a time.
        if (mCurrentFragment != null) {
            transaction.remove(mCurrentFragment);
        }
        mCurrentFragment = null;
        if (fragment.equals("introFragment")) {
            // The intro editor is given the current text and userInfo each time it opens, so it
            // starts from the latest value.
            introFragment.setEtText(StringUtil.isEmptyValue(userInfo.getIntroduction()), userInfo);
            mCurrentFragment = introFragment;
        } else if (fragment.equals("professionFragment")) {
            mCurrentFragment = professionFragment;
        }
        // Any other name, such as "userInformationFragment", adds nothing. mCurrentFragment stays
        // null and the rows are shown again.
        if (mCurrentFragment != null) {
            transaction.add(R.id.fl_user_information, mCurrentFragment);
        }
        transaction.commit();
        // The rows hide whenever an editor is shown, because both occupy the same screen.
        llInformation.setVisibility(mCurrentFragment == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Every saved change, here or in the fragments, arrives as the profile to show.
     */
    @Subscribe
    public void onEvent(UserInfo info) {
        // The posted object replaces userInfo, so the next edit starts from it.
        userInfo = info;
        showUserInfo();
    }

    private void showIconDialog() {
        new IconMoreDialog(this, new IconMoreDialog.OnIconChangeListener() {
            @Override
            public void takePhoto() {
                // With no output location given, the camera returns a small picture in the
                // result's "data" extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO_CODE);
            }

            @Override
            public void saveIcon() {
                // Only a return value of 2 from saveImageToGallery counts as saved. Any other
                // value, or no avatar yet, shows the failure toast.
                if (avatar != null && BitmapUtil.saveImageToGallery(UserInformationActivity.this, avatar) == 2) {
                    Toast.makeText(UserInformationActivity.this, "图片已保存", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserInformationActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void moveToSelect() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_PHOTO_CODE);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick, or a result with no data, ends here without any upload.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == TAKE_PHOTO_CODE && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == SELECT_PHOTO_CODE && data.getData() != null) {
            bitmap = BitmapUtil.decodeUri(this, data.getData(), 500, 500);
        }
        // Neither source produced a picture in this case (for example, no extras or no URI), so
        // nothing is uploaded.
        if (bitmap != null) {
            uploadAvatar(bitmap);
        }
    }

    /**
     * Puts the picture into the OSS bucket, registers it as a resource and makes it my avatar.
     */
    private void uploadAvatar(final Bitmap bitmap) {
        // The object name joins userId and the current time in milliseconds; for example, user 12
        // at time 5000 gives icon_12_5000, so repeated uploads by one user get distinct names.
        final String ossName = "icon_" + userId + "_" + new Date().getTime();
        showLoading();
        model.requestOssUpload(ossName, BitmapUtil.saveImage(this, bitmap), "", ossName, "头像上传失败",
                new OnBaseDataListener<UploadResourceBean>() {
                    @Override
                    public void success(UploadResourceBean response) {
                        // The uploaded resource's id and url are registered as the avatar in a
                        // second request. The picture on screen changes only after both requests
                        // succeed.
                        Map<String, Object> map = new HashMap<>();
                        map.put("resourceId", response.getData().getResource_id());
                        map.put("url", response.getData().getUrl());
                        model.requestAvatar(map, new OnBaseDataListener<BaseBean>() {
                            @Override
                            public void success(BaseBean response) {
                                hideLoading();
                                avatar = bitmap;
                                ivIcon.setBitmap(bitmap);
                                // The new Bitmap itself is posted so other screens showing the
                                // avatar can update.
                                EventBus.getDefault().post(bitmap);
                            }

                            @Override
                            public void fail(String meg) {
                                avatarFail(meg);
                            }
                        });
                    }

                    @Override
                    public void fail(String meg) {
                        avatarFail(meg);
                    }
                });
    }

    /**
     * Failure at either step ends here: the loading indicator is hidden and the message is shown.
     */
    private void avatarFail(String meg) {
        hideLoading();
        Toast.makeText(this, meg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // With an editor open, back returns to the rows instead of leaving the screen.
        if (mCurrentFragment != null) {
            addFragment("userInformationFragment");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop this activity, so no UserInfo is delivered to onEvent
        // after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

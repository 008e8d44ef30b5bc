/*
 * Group card screen that shows the group's name, a composite avatar and a QR code for a group link
 * built from the "group_id" intent extra. The GroupBean extra drives the name and avatar and may
 * be absent, in which case only the QR code and the back button are set up. updateAvatar picks up
 * to four member image URLs. It reuses a bitmap stored under a per-group, per-viewer file name
 * when one exists, and otherwise has CombineBitmap draw the grid and saves the result under that
 * name.
 */
package com.caltavio.ark.ui.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.MyLayoutMannager;
import com.caltavio.ark.util.TokenUtil;
import com.google.zxing.WriterException;
import com.hyphenate.easeui.model.GroupBean;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

public class ChatGroupCardActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code)
    ImageView ivQRCode;
    @BindView(R.id.iv_qr_code_back)
    ImageView ivQRCodeBack;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.iv_card_head)
    ImageView iv_card_head;
    private GroupBean groupBean;//传过来的群bean类

    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_card;
    }

    @Override
    protected void initInject() {
        // getSerializableExtra returns null when the extra is absent, which initView checks before
        // using it.
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        initView();
    }

    private void initView() {
        if (groupBean != null) {
            tvGroupName.setText(groupBean.getData().getGroupInfo().getGroupName());
            updateAvatar(groupBean, iv_card_head);
        }

        try {
            // group_id is read on its own, apart from groupBean. If it is missing, concatenation
            // puts the text "null" into the encoded content.
            String group_id = getIntent().getStringExtra("group_id");
            String content = "http://www.arkapp.example/group/" + group_id;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtil.generateQRCodeFromString(content));
            ivQRCode.setBackground(bitmapDrawable);
        } catch (WriterException e) {
            e.printStackTrace();
            showError("生成二维码失败");
        }
        ivQRCodeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void updateAvatar(GroupBean groupBean,
                             ImageView imageView) {
        // Group id 15 viewed by user 7 gives "group_15_7". Each viewer therefore gets a separate
        // stored icon, and the URLs chosen below depend on whether the viewer is the owner.
        String file_name = "group_" + groupBean.getData().getGroupInfo().getId() + "_" + TokenUtil.getInstance().getInt("id", 0);
        int count = groupBean.getData().getMemberList().size();
        // At most four members contribute: six members give count 4, two give 2, and an empty list
        // gives a zero-length array.
        if (count > 4) {
            count = 4;
        }
        String[] urls = new String[count];
        // The owner is matched against the stored login id in string form and sees every member's
        // real URL. Other viewers see the real URL only for members whose role is not "NORMAL",
        // and the unreal URL for the rest.
        if (groupBean.getData().getGroupInfo().getOwner().equals("" + TokenUtil.getInstance().getInt("id", 0))) {
            for (int i = 0; i < count; i++) {
                urls[i] = groupBean.getData().getMemberList().get(i).getRealUrl();
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (!groupBean.getData().getMemberList().get(i).getUserRole().equals("NORMAL")) {
                    urls[i] = groupBean.getData().getMemberList().get(i).getRealUrl();
                } else {
                    urls[i] = groupBean.getData().getMemberList().get(i).getUnrealUrl();
                }
            }
        }
        // When a stored icon exists it is shown as is, and the URLs built above go unused.
        Bitmap bitmap = BitmapUtil.getGroupIconBitmap(file_name);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            LogUtil.showELog("setImageBitmap", file_name);
        } else {
            // CombineBitmap lays the URLs out with MyLayoutMannager at size 50 with no gap and
            // puts the result into the image view. onComplete saves it so later opens take the
            // stored-icon branch.
            CombineBitmap.init(ChatGroupCardActivity.this)
                    .setLayoutManager(new MyLayoutMannager())
                    .setSize(50)
                    .setGap(0)
                    .setUrls(urls)
                    .setImageView(imageView)
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(Bitmap bitmap) {
                            BitmapUtil.saveGroupIconBitmap(bitmap, file_name);
                        }
                    })
                    .setOnSubItemClickListener(new OnSubItemClickListener() {
                        @Override
                        public void onSubItemClick(int index) {
                        }
                    })
                    .build();

        }

    }

}

/*
 * Shows the current user's card, with the avatar, name, influence number, medals and a QR code,
 * and can save that card to the gallery. initUser fetches the user's details, fills the views and
 * builds the QR bitmap from a fixed address with the user's id appended. Reload repeats initUser,
 * save renders the whole card layout into a bitmap, and back notifies the listener and finishes
 * the host activity. Error messages go through the host, which is cast to AddFollowerActivity.
 */
package com.caltavio.ark.ui.user.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.user.AddFollowerActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.google.zxing.WriterException;

public class MyQrCodeFragment extends Fragment {
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_qr_code_icon)
    HeadPortraitView ivIcon;
    @BindView(R.id.iv_qr_code_medal1)
    ImageView ivMedal1;
    @BindView(R.id.iv_qr_code_medal2)
    ImageView ivMedal2;
    @BindView(R.id.tv_qr_code_tag1)
    TextView tvTag1;
    @BindView(R.id.tv_qr_code_tag2)
    TextView tvTag2;
    @BindView(R.id.tv_qr_code_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;

    private View view;
    /**
     * The generated QR bitmap. It is null until initUser succeeds, which gates saveQrCode, and it
     * is recycled in onDestroy.
     */
    private Bitmap bitmap;
    private WaitingDialog dialog;
    private Context context;
    private OnUpdateFragmentListener listener;
    /**
     * Only the two-argument constructor sets listener. With this one, context is filled in by
     * onAttach.
     */
    public MyQrCodeFragment() {
    }

    public MyQrCodeFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context given to the constructor takes precedence over the attached one.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_qr_code, container, false);
        ButterKnife.bind(this, view);
        // The waiting dialog must exist before initUser, which shows it straight away.
        dialog = WaitingDialog.newDialog(context);
        initUser();
        return view;
    }

    @OnClick({R.id.btn_qr_code_reload, R.id.btn_qr_code_save, R.id.iv_qr_code_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qr_code_reload:
                initUser();
                break;
            case R.id.btn_qr_code_save:
                saveQrCode();
                break;
            case R.id.iv_qr_code_back:
                listener.updateFragment("addFollowerFragment");
                getActivity().finish();
                break;
        }
    }

    public void saveQrCode() {
        // Saving needs the QR code to exist. The image saved is the whole card, read from the
        // local drawing cache, not the field bitmap.
        if (bitmap != null) {
            // UNSPECIFIED specs let the card measure to its natural size, and laying it out at the
            // origin makes the drawing cache hold the full card.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            llQrCode.measure(widthSpec, heightSpec);
            llQrCode.layout(0, 0, llQrCode.getMeasuredWidth(), llQrCode.getMeasuredHeight());
            llQrCode.buildDrawingCache();
            Bitmap bitmap = llQrCode.getDrawingCache();
            // A result of -1 from saveImageToGallery is treated as failure, and only other results
            // show the success toast.
            if (BitmapUtil.saveImageToGallery(context, bitmap) != -1) {
                Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();
            }
            // The root view is laid out again after the card's manual measure and layout.
            view.invalidate();
            view.requestLayout();
        }
    }

    public void initUser() {
        dialog.show();
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                // The dialog is dismissed before any views are filled, so it closes even if later
                // steps throw.
                dialog.dismiss();
                // The avatar is loaded as a Bitmap and passed to HeadPortraitView.setBitmap when
                // Glide delivers it.
                Glide.with(context).asBitmap().load(response.getData().getAvatar())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ivIcon.setBitmap(resource);
                            }
                        });
                // The username is shown first and replaced by the nickname when a profile exists.
                // Without a profile the influence number shows 0.
                tvUserName.setText(response.getData().getUsername());
                if (response.getData().getUserProfile() != null) {
                    tvUserName.setText(response.getData().getUserProfile().getNickname());
                    tvTag1.setText(String.valueOf(response.getData().getUserProfile().getInfluenceNum()));
                } else {
                    tvTag1.setText(String.valueOf(0));
                }
                // The influence medal's name goes to tvTag2, and both views are hidden when there
                // is no medal.
                if (response.getData().getNickMedalInfluence() != null) {
                    ivMedal1.setVisibility(View.GONE);
                    Glide.with(context).load(response.getData().getNickMedalInfluence().getUrl())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                            .into(ivMedal1);
                    tvTag2.setText(response.getData().getNickMedalInfluence().getName());
                } else {
                    ivMedal1.setVisibility(View.GONE);
                    tvTag2.setVisibility(View.GONE);
                }

                if (response.getData().getNickMedalSpecial() != null) {
                    Glide.with(context).load(response.getData().getNickMedalSpecial().getUrl())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                            .into(ivMedal2);
                } else {
                    ivMedal2.setVisibility(View.GONE);
                }
                String str = "http://pub.arkapp.example/#/pages/register?userId=" + response.getData().getId();
                try {
                    // Encoding can throw WriterException, which leaves bitmap unchanged and
                    // reports the error through the host activity. A non-null result becomes the
                    // QR view's background.
                    bitmap = BitmapUtil.generateQRCodeFromString(str);
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        ivQrCode.setBackground(bitmapDrawable);
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                    ((AddFollowerActivity) context).showError("生成二维码失败");
                }
            }

            @Override
            public void fail(String meg) {
                dialog.dismiss();
                ((AddFollowerActivity) context).showError(meg);
            }

        });
    }

    @Override
    public void onDestroy() {
        // Frees the QR bitmap's memory, and nulling the field stops saveQrCode from using it
        // later.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
}

/*
 * Binds each picture URL string into the iv_picture view through GlideImageLoadUtils. Every
 * picture's tap goes to the same no-argument callback, so the listener cannot tell which picture
 * was tapped.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.util.GlideImageLoadUtils;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public interface OnClickListener {
        void contactOnClick();
    }

    OnClickListener onClickListener;

    Context context;
    /**
     * This is the same list reference that was handed to the base adapter.
     */
    List<String> data;
    public PictureAdapter(Context context,int layoutResId, List<String> data) {
        super(layoutResId,data);
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView mIvPicture = helper.getView(R.id.iv_picture);
        GlideImageLoadUtils.getInstance().displayImage(
                Glide.with(context), mIvPicture, item);

        mIvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickListener must be set before any picture is tapped.
                onClickListener.contactOnClick();
            }
        });
    }
}

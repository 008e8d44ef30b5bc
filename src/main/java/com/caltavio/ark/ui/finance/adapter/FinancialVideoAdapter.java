/*
 * Binds each InformationListBean to a video feed row showing the relative creation time, play
 * duration, nickname and read count. The read count uses the same under-10000 and ten-thousand
 * format as the article list. The row also holds a JzvdStd player, prepared with the item's url
 * and title and given a Glide-loaded small thumbnail. Tapping the frame around the player sends
 * the item id to the OnClicked listener, which must be set through setOnClickedListener first.
 */
package com.caltavio.ark.ui.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.InformationListBean;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 *<p>
 *功能描述 视频的适配器
 *</p>
 */
public class FinancialVideoAdapter extends BaseQuickAdapter<InformationListBean, BaseViewHolder> {
    private List<InformationListBean> data;
    private Context context;
    private OnClicked clicked;

    public void setOnClickedListener(OnClicked clickedListener) {
        this.clicked = clickedListener;
    }

    /**
     * Receives only the id of the tapped video; unlike the article adapter, no type is passed.
     */
    public interface OnClicked {
        void detail(int id);
    }

    public FinancialVideoAdapter(Context context, List<InformationListBean> data) {
        super(R.layout.item_finance_video, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListBean item) {

        FrameLayout mFlVideoView = helper.getView(R.id.fl_videoview);
        TextView mTvReadingCount = helper.getView(R.id.tv_reading_count);
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvNickname = helper.getView(R.id.tv_nickname);
        TextView mTvDuration = helper.getView(R.id.tv_duration);
        JzvdStd videoview = helper.getView(R.id.videoview);


        mTvTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreatedTime()));
        mTvDuration.setText(StringUtil.isEmptyValue(item.getPlayTime()));
        mTvNickname.setText(StringUtil.isEmptyValue(item.getNickname()));
        if (item.getReadCount() < 10000) {
            mTvReadingCount.setText(String.format("%s次阅读", item.getReadCount()));
        } else {
            float count = item.getReadCount() / 10000f;
            // This is the same rounding as in the article adapter: 25678 reads become 2.5678,
            // rounded half-up to 2.57 and shown as "2.57万次阅读".
            float num = new BigDecimal(count).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            mTvReadingCount.setText(String.format("%s万次阅读", num));//保留两位小数
        }


        // SAVE_PROGRESS is a static field on Jzvd, so setting it here applies beyond this one row.
        Jzvd.SAVE_PROGRESS = true;
        // With an empty url the player is reset first so a recycled row does not keep the
        // previous row's video and thumbnail.
        if (StringUtil.isEmpty(item.getUrl())) {
            videoview.reset();
        }
        // setUp runs for every row, including rows with an empty url after the reset above, so the
        // player is always prepared with the current item's url and title.
        videoview.setUp(item.getUrl(), item.getTitle());
        Glide.with(context).load(item.getSmallThumbnail()).into(videoview.thumbImageView);

        // The id tag is read back in the listener so that a recycled frame reports the item it was
        // last bound to.
        mFlVideoView.setTag(item.getId());
        mFlVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = (int) view.getTag();
                clicked.detail(id);

            }
        });

    }
}

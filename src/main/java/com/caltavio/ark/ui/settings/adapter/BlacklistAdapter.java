/*
 * Binds each blacklisted user to a row with avatar, display name, a badge and a remove button.
 * convert fills the views from a ListsBean, taking the avatar from BitmapUtil's cache when present
 * and otherwise loading it with Glide and caching the result. Pressing remove sends a user-operate
 * request through WeiBoModel. On success the host gets the row's index through
 * OnRemoveBlackListListener and a per-user disturb flag is reset in TokenUtil; on failure only a
 * toast is shown. Unless setListener has been called, a successful request changes nothing
 * locally.
 */
package com.caltavio.ark.ui.settings.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistAdapter extends BaseQuickAdapter<UserData.DataBean.ListsBean, BaseViewHolder> {
    private Context context;
    private OnRemoveBlackListListener listener;
    /**
     * Same list handed to the base adapter, kept here only to look up an item's index when its
     * removal succeeds.
     */
    private List<UserData.DataBean.ListsBean> data;

    public BlacklistAdapter(Context context, int layoutResId, List<UserData.DataBean.ListsBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    public void setListener(OnRemoveBlackListListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserData.DataBean.ListsBean item) {
        HeadPortraitView iv = (HeadPortraitView) helper.getView(R.id.iv_item_blacklist);
        TextView tv = (TextView) helper.getView(R.id.tv_item_blacklist_name);
        ImageView verifyed = (ImageView) helper.getView(R.id.iv_item_blacklist_verifyed);
        Button btnRemove = (Button) helper.getView(R.id.btn_remove_blacklist);
        // The item is tagged on the avatar view before anything else, so a Glide load still
        // running for an earlier item bound to this recycled view fails the identity check in its
        // callback.
        iv.setTag(R.id.iv_item_blacklist, item);
        // Rows without a user keep only the new tag; name, badge and button keep whatever a
        // previous binding left in them.
        if (item.getUser() == null) {
            return;
        }
        // A bitmap cached under this avatar and user id is used directly. On a miss, the
        // small-avatar URL is loaded and the callback stores the result under the same key.
        Bitmap bitmap = BitmapUtil.getIconBitmap(item.getUser().getAvatar(), item.getUser().getId());
        if (bitmap != null) {
            iv.setBitmap(bitmap);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The callback reads item at load time. If the holder has been rebound
                            // meanwhile, the late bitmap is only cached and not set on this
                            // ImageView.
                            BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                            if (iv.getTag(R.id.iv_item_blacklist) == item) {
                                iv.setBitmap(resource);
                            }
                        }
                    });
        }

        tv.setText(RemarksUtil.getUsernameText(item.getUser()));
        // The badge is shown only when the auth status is exactly 2 and hidden for any other
        // value.
        if (item.getUser().getUserProfile().getAuthStatus() == 2) {
            verifyed.setVisibility(View.VISIBLE);
        } else {
            verifyed.setVisibility(View.GONE);
        }
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request map carries the user's id plus fixed type and action values; it is
                // built anew on each tap.
                Map<String, Integer> map = new HashMap<>();
                map.put("id", item.getUser().getId());
                map.put("type", 1);
                map.put("action", 0);
                new WeiBoModel().requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        if (listener != null) {
                            // indexOf searches the current list, so the position is -1 if the item
                            // is no longer in it.
                            listener.removeBlackList(data.indexOf(item));
                            // The key joins the stored own id, the other user's id and "_disturb":
                            // with stored id 5 and user 42 it is "5_42_disturb", set to "0". It is
                            // written only when a listener is set.
                            TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_"+item.getUser().getId() + "_disturb", "0");
                            TokenUtil.getInstance().conmit();
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        Toast.makeText(context, "取消拉黑失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public interface OnRemoveBlackListListener {
        void removeBlackList(int position);
    }
}

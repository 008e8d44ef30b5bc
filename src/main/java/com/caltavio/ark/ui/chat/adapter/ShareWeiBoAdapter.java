/*
 * Binds rows of up to three square thumbnails for a post, where each row is one inner list of
 * image URLs. setImageData must run first: it stores the rows, flattens them in row order into one
 * list and builds a shuffled nine-color palette. onBindViewHolder loads each row's images with
 * Glide, sizes them to a third of the usable screen width and hides unused slots. Tapping a
 * thumbnail opens DialogTweetingPicView on the flattened list at that image's flat index, and
 * passes on the like-status listener set through setOnLikeStatusChange.
 */
package com.caltavio.ark.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.util.StringUtil;
import com.hyphenate.easeui.adapter.WindowSizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareWeiBoAdapter extends RecyclerView.Adapter<ShareWeiBoAdapter.ViewHolder> {

    private Activity activity;
    /**
     * One inner list per row; getItemCount returns its size, or 0 while it is still null.
     */
    private List<List<String>> urlList;
    /**
     * Every URL of urlList in row-then-column order, so a row's offset plus the column gives the
     * index here.
     */
    private List<String> urlList_all;
    private WeiBoBean.DataBean.ListsBean bean;
    /**
     * Nine colors from randBg, with slot 0 holding the one left over after the shuffle.
     */
    private int[] colorArray;
    private List<Integer> colorList;
    private OnLikeStatusChange listener;

    /**
     * Rebuilds urlList_all and colorList from scratch on each call. RecyclerView is not notified
     * here.
     */
    public void setImageData(List<List<String>> urlList, WeiBoBean.DataBean.ListsBean bean) {
        this.urlList = urlList;
        this.bean = bean;
        urlList_all = new ArrayList<>();
        colorList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            for (int j = 0; j < urlList.get(i).size(); j++) {
                urlList_all.add(urlList.get(i).get(j));
            }
        }
        randBg();
    }

    /**
     * Fills colorArray from the end. For i from 8 down to 1, it picks one of the first i remaining
     * colors, puts it in slot i and removes it, so after eight removals exactly one color is left
     * for slot 0. For example, at i = 8 the list holds nine colors and nextInt(8) picks among
     * indexes 0 to 7. It relies on colorList being empty on entry, which setImageData ensures.
     */
    private void randBg(){
        colorArray = new int[9];
        colorList.add(Color.parseColor("#FF5454"));
        colorList.add(Color.parseColor("#FCDA52"));
        colorList.add(Color.parseColor("#CA52FC"));
        colorList.add(Color.parseColor("#FB6CDE"));
        colorList.add(Color.parseColor("#B984FF"));
        colorList.add(Color.parseColor("#FF9E54"));
        colorList.add(Color.parseColor("#FFC054"));
        colorList.add(Color.parseColor("#659DF1"));
        colorList.add(Color.parseColor("#9780F5"));

        for (int i = 8; i > 0; i--) {
            Random random = new Random();
            int index = random.nextInt(i);
            int s = colorList.get(index);
            colorArray[i] = s;
            colorList.remove(index);
        }
        colorArray[0] = colorList.get(0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the parent's context to be an Activity. Glide, dip2px and the preview
        // dialog all use this field, and RecyclerView creates a holder before binding it.
        activity = (Activity) parent.getContext();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_rv_pic_2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setOnLikeStatusChange(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<String> itemList = urlList.get(position);
        // Offset for the flat index: the number of images in all earlier rows.
        int m = StringUtil.getPicIndexOffset(urlList, position);
        // The first itemList.size() views are made visible here and the rest are hidden below.
        // Rows with three or more images must therefore index at most viewList slots 0..2.
        for (int i = 0; i < itemList.size(); i++) {
            // Captured by the click listener below as the image's index in urlList_all. For rows
            // of sizes 3 and 2, the second image of row 1 gets 3 + 1 = 4.
            int temp=m + i;
            holder.viewList.get(i).setVisibility(View.VISIBLE);
            holder.viewList.get(i).setBackgroundColor(Color.parseColor("#efefef"));
            if (itemList.size() != 0) {
                Glide.with(activity)
                        .load(itemList.get(i) + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .into(holder.viewList.get(i));
            }
            holder.viewList.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width and height use the same formula, so cells are square. On a 1080px-wide screen
            // at density 3, dip2px(40) is 120 and each side is (1080 - 120 - 66) / 3 = 298px.
            holder.viewList.get(i).getLayoutParams().width = (WindowSizeUtil.getInstance(activity).Width - dip2px(40)-66) / 3;
            holder.viewList.get(i).getLayoutParams().height = (WindowSizeUtil.getInstance(activity).Width - dip2px(40)-66) / 3;

            holder.viewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTweetingPicView dialog = new DialogTweetingPicView(activity, bean, urlList_all, temp);
                    dialog.setOnLikeStatusChange(listener);
                    dialog.show();
                }
            });
        }
        // The listener is cleared as well as the slot hidden, because a recycled holder would
        // otherwise keep a listener pointing at an earlier row's image.
        for (int i = itemList.size(); i < holder.viewList.size(); i++) {
            holder.viewList.get(i).setVisibility(View.INVISIBLE);
            holder.viewList.get(i).setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return urlList == null ? 0 : urlList.size();
    }

    /**
     * Multiplies by the display density and truncates toward zero, so 40dp at density 2.75 gives
     * 110px.
     */
    private int dip2px(int dipVal) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int)((double)((float)dipVal * scale));
    }

    /**
     * viewList holds the three image views in on-screen order, which is the column index that
     * onBindViewHolder uses.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private List<ImageView> viewList = new ArrayList<>();

        private ViewHolder(View itemView) {
            super(itemView);
            iv1 = itemView.findViewById(R.id.iv_item_pic_1);
            viewList.add(iv1);
            iv2 = itemView.findViewById(R.id.iv_item_pic_2);
            viewList.add(iv2);
            iv3 = itemView.findViewById(R.id.iv_item_pic_3);
            viewList.add(iv3);
        }

    }
}

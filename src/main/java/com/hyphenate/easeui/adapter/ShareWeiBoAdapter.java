/*
 * Shows a shared post's images inside a chat row as a vertical list of rows, each holding up to
 * three thumbnails. setImageData takes the rows as lists of URLs, flattens them and builds a
 * shuffled palette, and then binding loads each row's URLs into the holder's image slots with
 * Glide. A row is drawn as two columns or three: half or a third of a 220dp-based width. Tapping
 * any image opens the post through AppService, using the "wid" entry of the map passed to the
 * constructor. The activity captured in onCreateViewHolder is what binding and dip2px rely on.
 */
package com.hyphenate.easeui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltavio.library.service.AppService;
import com.hyphenate.easeui.R;

import io.github.prototypez.appjoint.AppJoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShareWeiBoAdapter extends RecyclerView.Adapter<ShareWeiBoAdapter.ViewHolder> {

    private Activity activity;
    private List<List<String>> urlList;

    private List<String> urlList_all;

    private int[] colorArray;
    private List<Integer> colorList;
    private Map<String, String> map = new HashMap<>();
    private Context context;


    public ShareWeiBoAdapter(Context context, Map<String, String> map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Must run before the adapter is attached, since getItemCount reports 0 while urlList is null.
     * colorList is created fresh here because randBg only appends to it.
     */
    public void setImageData(List<List<String>> urlList){
        this.urlList = urlList;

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
     * Puts the nine colors in a list, then for i from 8 down to 1 draws a random index below i
     * from what remains, stores that color at slot i and removes it. After eight removals one
     * color is left, and it goes to slot 0.
     */
    private void randBg() {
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
            int rand = new Random().nextInt(i);
            colorArray[i] = colorList.get(rand);
            colorList.remove(rand);
        }
        colorArray[0] = colorList.get(0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating also stores the parent's context as activity; the cast requires the
        // RecyclerView to live in an Activity. Binding and dip2px read this field.
        View view = LayoutInflater.from(activity = (Activity) parent.getContext()).inflate(R.layout.item_rv_pic_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int[] pos = new int[1];
        List<String> itemList = urlList.get(position);
        // A row of exactly two images counts as two columns; any other size counts as three.
        int length = itemList.size() == 2 ? 2 : 3;
        for (int i = 0; i < itemList.size(); i++) {
            // Position in the flattened order. For example, with three per row, row 1 and slot 2
            // give 1*3+2 = 5.
            pos[0] = position * length + i;//布局顺序位置

            holder.viewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppService appService = AppJoint.service(AppService.class);
                    appService.startDialogFoApp(context, Integer.parseInt(map.get("wid")));
                }
            });

            holder.viewList.get(i).setVisibility(View.VISIBLE);

            holder.viewList.get(i).setBackgroundColor(Color.parseColor("#efefef"));

            if (itemList.size() != 0) {
                Glide.with(activity).load(itemList.get(i)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.viewList.get(i));
            }

            holder.viewList.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Two-column size is used only when both this row and the first row hold two images.
            // getPicUrl gives four images as two rows of two, so both rows take half width. At
            // density 2, dip2px(220) is 440 px, so a cell is (440-80)/2 = 180 px, or 120 px in a
            // three-column row. The 80 is subtracted in pixels, not dp.
            if (length == 2 && urlList.get(0).size() == 2) {
                //当第一张图有两个元素，讲图像设置为两列
                holder.viewList.get(i).getLayoutParams().width = (dip2px(220) - 80) / 2;
                holder.viewList.get(i).getLayoutParams().height = (dip2px(220) - 80) / 2;
            } else {
                holder.viewList.get(i).getLayoutParams().width = (dip2px(220) - 80) / 3;
                holder.viewList.get(i).getLayoutParams().height = (dip2px(220) - 80) / 3;
            }
        }
        // Holders are recycled, so slots past this row's count must be hidden, or images from an
        // earlier, longer row would stay on screen.
        for (int i = itemList.size(); i < holder.viewList.size(); i++) {
            holder.viewList.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return urlList == null ? 0 : urlList.size();
    }

    /**
     * Always holds three image views; a row binds only as many as its list has, and an unused slot
     * is hidden.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv1, iv2, iv3;

        /**
         * Order matches the slot index i used in binding: iv1, iv2, then iv3.
         */
        private List<ImageView> viewList = new ArrayList<>();

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv1 = itemView.findViewById(R.id.iv_item_pic_1);
            viewList.add(iv1);
            iv2 = itemView.findViewById(R.id.iv_item_pic_2);
            viewList.add(iv2);
            iv3 = itemView.findViewById(R.id.iv_item_pic_3);
            viewList.add(iv3);
        }
    }

    /**
     * Scales by screen density and truncates toward zero. It depends on activity, which is set in
     * onCreateViewHolder.
     */
    private int dip2px(int dipVal) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dipVal * scale);
    }

}

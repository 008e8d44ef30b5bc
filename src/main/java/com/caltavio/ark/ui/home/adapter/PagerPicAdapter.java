/*
 * Lays out a nested list of picture URLs as rows of image views, showing at most three rows.
 * setImageData flattens the rows into one list in row order and shuffles nine background colors.
 * onBindViewHolder works out each picture's position in that flat list, so a tap opens a picture
 * dialog at the right picture, with the post bean and the like-status listener. The activity field
 * is set in onCreateViewHolder and used when binding, so binding depends on a holder having been
 * created from an Activity context.
 */
package com.caltavio.ark.ui.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.util.WindowSizeUtil;
import com.caltavio.ark.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PagerPicAdapter extends RecyclerView.Adapter<PagerPicAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Nine colors in random order, rebuilt by randBg on every setImageData call.
     */
    private int[] colorArray;
    private List<Integer> colorList;
    private OnLikeStatusChange listener;
    /**
     * While this is null, tapping a picture does nothing.
     */
    private WeiBoBean.DataBean.ListsBean bean;
    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;

        /**
         * The order iv1, iv2, iv3 is the order the binding loop uses for index i.
         */
        private List<ImageView> viewList = new ArrayList<>();

        private ViewHolder (View itemView){
            super(itemView);
            iv1 = itemView.findViewById(R.id.iv_item_pic_1);
            viewList.add(iv1);
            iv2 = itemView.findViewById(R.id.iv_item_pic_2);
            viewList.add(iv2);
            iv3 = itemView.findViewById(R.id.iv_item_pic_3);
            viewList.add(iv3);
        }
    }

    private List<List<String>> urlList;
    private List<String> urlList_all;

    /**
     * Flattens the rows in order: [[a,b],[c]] gives urlList_all [a,b,c]. The colors are rebuilt
     * from scratch.
     */
    public void setImageData(List<List<String>> urlList,WeiBoBean.DataBean.ListsBean bean){
        this.urlList = urlList;
        this.bean = bean;
        urlList_all = new ArrayList<>();
        colorList = new ArrayList<>();
        for (int i = 0 ; i < urlList.size() ; i++){
            for (int j = 0 ; j < urlList.get(i).size() ; j++){
                urlList_all.add(urlList.get(i).get(j));
            }
        }
        randBg();
    }

    /**
     * Same as the two-argument form but leaves bean at whatever it held before.
     */
    public void setImageData(List<List<String>> urlList){
        this.urlList = urlList;
        this.bean = bean;
        urlList_all = new ArrayList<>();
        colorList = new ArrayList<>();
        for (int i = 0 ; i < urlList.size() ; i++){
            for (int j = 0 ; j < urlList.get(i).size() ; j++){
                urlList_all.add(urlList.get(i).get(j));
            }
        }
        randBg();
    }

    // shuffles the nine background colors into colorArray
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
        // Each step moves one of the first i remaining colors into slot i and removes it from the
        // list. After the eight steps one color is left, and it goes to slot 0, so each of the
        // nine colors is used exactly once.
        for (int i = 8 ; i > 0 ; i--){
            int rand = new Random().nextInt(i);
            colorArray[i] = colorList.get(rand);
            colorList.remove(rand);
        }
        colorArray[0] = colorList.get(0);
    }

    @Override
    public ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // The assignment to activity is a side effect the binding code relies on. The cast
        // requires the RecyclerView's context to be an Activity.
        View view = LayoutInflater.from(activity = (Activity) parent.getContext())
                .inflate(R.layout.item_rv_pic_2, parent, false);
        return new ViewHolder(view);
    }

    public void setOnLikeStatusChange(OnLikeStatusChange listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int Score) {
        final List<String> itemList = urlList.get(Score);
        // The flat index starts after all pictures of the earlier rows.
        int count = StringUtil.getPicIndexOffset(urlList, Score);

        // Only the first itemList.size() views are made visible; the loop does not touch views
        // beyond that.
        for (int i = 0 ; i < itemList.size() ; i++){
            // Row offset plus column gives the flat index. With rows [[a,b],[c,d]], d in row 1 is
            // at 2 + 1 = 3.
            final int temp = count + i;
            holder.viewList.get(i).setVisibility(View.VISIBLE);
            holder.viewList.get(i).setBackgroundColor(Color.parseColor("#efefef"));
            if (itemList.size() == 0)continue;
            // The tag holds the last URL requested for this view, so rebinding the same picture
            // skips a new Glide load.
            String url = (String) holder.viewList.get(i).getTag();
            // The resize suffix is part of the stored tag, so the comparison uses the full
            // requested string.
            String pic = itemList.get(i) + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0";
            if (url == null || !url.equals(pic)){
                holder.viewList.get(i).setTag(pic);
                Glide.with(activity).load(pic).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(holder.viewList.get(i));
            }
            holder.viewList.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
            //定义imageView显示图片大小
            holder.viewList.get(i).getLayoutParams().width = WindowSizeUtil.getInstance(activity).picWidth;
            holder.viewList.get(i).getLayoutParams().height = WindowSizeUtil.getInstance(activity).picHeight;
            holder.viewList.get(i).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null bean turns taps into no-ops; the flat index temp opens the
                            // dialog at the tapped picture.
                            if(bean!=null){
                                DialogTweetingPicView tw = new DialogTweetingPicView(activity,bean,urlList_all,temp);
                                tw.setOnLikeStatusChange(listener);
                                tw.show();
                            }
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {

        // Caps the display at three rows. Five rows show three, and a null list shows nothing.
        if (urlList == null)
            return 0;
        else if (urlList.size() > 3)
            return 3;
        else
            return  urlList.size();
    }
}

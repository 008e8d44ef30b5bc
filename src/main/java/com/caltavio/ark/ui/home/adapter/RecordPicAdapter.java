/*
 * Shows a post's pictures as up to three rows of square thumbnails, each row being one inner list
 * of URLs. setImageData must run before the list is drawn: it stores the rows and the post,
 * flattens all URLs into one list for the full-screen viewer, and shuffles nine background colors.
 * Tapping a thumbnail opens RecordTweetingPicView on that flat list at the picture's overall
 * index, passing on the like listener.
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
import com.caltavio.ark.database.tb.TbWeiBoContent;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.dialog.RecordTweetingPicView;
import com.caltavio.ark.util.WindowSizeUtil;
import com.caltavio.ark.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecordPicAdapter extends RecyclerView.Adapter<RecordPicAdapter.ViewHolder> {

    private List<List<String>> urlList;
    private Activity activity;
    private OnLikeStatusChange listener;
    private List<String> urlList_all;
    private TbWeiBoContent bean;
    /**
     * Filled by randBg with the nine colors in shuffled order.
     */
    private int[] colorArray;
    private List<Integer> colorList;

    public void setImageData(List<List<String>> mUrls,TbWeiBoContent bean) {
        this.urlList = mUrls;
        this.bean=bean;
        urlList_all = new ArrayList<>();
        // A fresh list on each call, since randBg removes colors from it as it draws.
        colorList = new ArrayList<>();
        for (int i = 0; i < mUrls.size(); i++) {
            for (int j = 0; j < mUrls.get(i).size(); j++) {
                urlList_all.add(mUrls.get(i).get(j));
            }
        }
        randBg();
    }

    private void randBg(){

        colorArray=new int[9];

        colorList.add(Color.parseColor("#FF5454"));
        colorList.add(Color.parseColor("#FCDA52"));
        colorList.add(Color.parseColor("#CA52FC"));
        colorList.add(Color.parseColor("#FB6CDE"));
        colorList.add(Color.parseColor("#B984FF"));
        colorList.add(Color.parseColor("#FF9E54"));
        colorList.add(Color.parseColor("#FFC054"));
        colorList.add(Color.parseColor("#659DF1"));
        colorList.add(Color.parseColor("#9780F5"));

        int rand=0;
        // Each step removes one color, at an index drawn below i, from the remaining list and
        // stores it at slot i, filling slots 8 down to 1. The single color left goes to slot 0, so
        // colorArray holds each of the nine colors once.
        for (int i=8;i>0;i--){

            rand=new Random().nextInt(i);
            colorArray[i]=colorList.get(rand);
            colorList.remove(rand);
        }
        colorArray[0]=colorList.get(0);



    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The activity comes from the parent's context, which must be an Activity.
        // onBindViewHolder and dip2px both need it, so no row can be bound before a holder is
        // created.
        activity = (Activity) parent.getContext();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_rv_pic_2, parent, false);
        return new ViewHolder(view);
    }

    public void setOnLikeStatusChange(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        List<String> l1 = urlList.get(position);
        // The flat index of a picture starts after all pictures of the earlier rows.
        int offset = StringUtil.getPicIndexOffset(urlList, position);
        // Each inner list may hold at most three URLs, one per image view in the holder.
        for (int j = 0; j < l1.size(); j++) {
            final int temp = offset + j;
            holder.viewList.get(j).setVisibility(View.VISIBLE);

            holder.viewList.get(j).setBackgroundColor(Color.parseColor("#efefef"));

            if (l1.size() != 0) {
                // The tag remembers the resized URL the view last loaded, so a rebind with the
                // same picture skips Glide.
                String tag = (String) holder.viewList.get(j).getTag();
                String currentTag = l1.get(j) + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0";

                if (tag != null && tag.equals(currentTag)) {
                    // 图片已经加载好，不需要重复加载
                } else {
                    holder.viewList.get(j).setTag(currentTag);
                    Glide.with(activity).load(l1.get(j) + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0")
                            .skipMemoryCache(false)
                            .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                            .into(holder.viewList.get(j));
                }
            }
            holder.viewList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Side length is a third of the screen width minus 65 dp: a width of 1080 px at
            // density 3 gives (1080 − 195) / 3 = 295 px.
            holder.viewList.get(j).getLayoutParams().width = (WindowSizeUtil.getInstance(activity).Width - dip2px(65)) / 3;
            holder.viewList.get(j).getLayoutParams().height = (WindowSizeUtil.getInstance(activity).Width - dip2px(65)) / 3;

            holder.viewList.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RecordTweetingPicView dialog=new RecordTweetingPicView(activity,bean,urlList_all,temp);
                    dialog.setOnLikeStatusChange(listener);
                    dialog.show();
                }
            });
        }


    }

    @Override
    public int getItemCount() {

        if (urlList == null) {
            return 0;
        } else {
            // Rows past the third are never shown: five rows give 3.
            if (urlList.size() > 3) {
                return 3;
            } else {
                return urlList.size();
            }
        }

    }

    /**
     * viewList keeps the three image views in order, so index j inside a row is image j + 1.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private List<ImageView> viewList;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;


        private ViewHolder(View itemView) {
            super(itemView);
            viewList = new ArrayList<>();
            iv1 = itemView.findViewById(R.id.iv_item_pic_1);
            viewList.add(iv1);
            iv2 = itemView.findViewById(R.id.iv_item_pic_2);
            viewList.add(iv2);
            iv3 = itemView.findViewById(R.id.iv_item_pic_3);
            viewList.add(iv3);

        }

    }

    private int dip2px(int dipVal) {
        // The result is truncated: 65 dp at density 2.75 is 178.75, giving 178.
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dipVal * scale);
    }
}

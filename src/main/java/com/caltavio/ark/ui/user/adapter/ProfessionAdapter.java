/*
 * Shows expandable profession groups, each a header row with a collapsible flow of selectable
 * chips, and lets the user pick at most three chips across all groups. Each bind rebuilds a row's
 * chips from secondL. It marks a chip as checked when its name matches the second field of any
 * entry in pList, and counts the checked chips of that row in topArr, which drives the row's
 * badge. A chip tap adjusts that row's counter and the shared count, then reports the group and
 * chip indices to the OnFlowItemTouchListener, so the owner can keep its own selection in step.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.ProfessionItem;
import com.caltavio.ark.bean.vo.Profession;
import com.caltavio.ark.ui.home.view.FlowLayout;
import com.caltavio.ark.util.LogUtil;

import java.util.List;

public class ProfessionAdapter extends RecyclerView.Adapter<ProfessionAdapter.ViewHolder>{
    private List<String> topL;
    private Context context;
    /**
     * Sub-items per group, indexed in parallel with topL: secondL.get(i) holds the chips of row i,
     * so both lists need the same order and secondL needs at least as many entries as topL.
     */
    private List<List<ProfessionItem>> secondL;
    private OnFlowItemTouchListener listener;
    /**
     * Already chosen professions. A chip counts as checked on bind when its name equals some
     * entry's getSecond(), compared with equals, so the text must match exactly.
     */
    private List<Profession> pList;
    /**
     * Number of chips selected across all groups, compared with the cap of 3 in the chip click
     * handler. It starts at 0 and changes only through setCount and chip taps, not through
     * binding.
     */
    private int count;
    /**
     * Selected-chip counter per row, recomputed on each bind and adjusted by taps; it has fourteen
     * slots, so row positions run from 0 to 13.
     */
    private int[] topArr;

    public interface OnFlowItemTouchListener {
       /**
        * index is the adapter position of the group, position is the chip's index within that
        * group's secondL list, and select is the chip's new checked state.
        */
       void passText(int index,int position,boolean select);
    }

    public ProfessionAdapter(Context context,List<String> topL,List<List<ProfessionItem>> secondL,List<Profession> pList,OnFlowItemTouchListener listener) {
        this.topL = topL;
        this.count=0;
        this.context = context;
        this.secondL = secondL;
        this.listener=listener;
        this.pList=pList;
        topArr=new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_profession, parent, false);
        return new ViewHolder(item);
    }

    /**
     * Lets the owner seed the shared selection total, for example with the number of professions
     * already in pList, so the cap of 3 counts them.
     */
    public void setCount(int count){
        this.count=count;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        //设置状态参数
        topArr[position]=0;
        viewHolder.tv.setText(topL.get(position));
        // Tapping the header toggles the chip area and switches the arrow icon; this is separate
        // from the expand that is forced below when a row has a checked chip.
        viewHolder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.fl.getVisibility()==View.GONE) {
                    viewHolder.fl.setVisibility(View.VISIBLE);
                    viewHolder.iv.setImageResource(R.mipmap.icon_up);
                } else {
                    viewHolder.fl.setVisibility(View.GONE);
                    viewHolder.iv.setImageResource(R.mipmap.icon_down_more);
                }

            }
        });
        // One LayoutParams instance, with margins in pixels, is shared by every chip added to this
        // row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(20,10,20,10);
        // A recycled holder still carries the previous row's chips, so they are cleared before the
        // new ones are added.
        if (null != viewHolder.fl) {
            viewHolder.fl.removeAllViews();
        }
        LogUtil.showELog("second_s",secondL.get(position).size()+"");
        for (int j = 0; j < secondL.get(position).size(); j++) {
            final ProfessionItem item = secondL.get(position).get(j);
            // Checked state is rebuilt from pList on every bind: it is cleared first and set again
            // only on a name match. A tap that the listener does not mirror into pList is
            // therefore not kept once the row is rebound.
            item.setCheck(false);
            final int temp=j;
            for (Profession p:pList) {
                if (p.getSecond().equals(item.getName())){
                    item.setCheck(true);
                }
            }

            final TextView tv = new TextView(context);
            tv.setPadding(30,15,30,15);
            tv.setText(item.getName());
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(15f);
            // Example: chips A, B and C, with pList holding one entry whose second is B. Only B is
            // highlighted, the row is expanded and topArr ends at 1, so the badge shows 1.
            if (item.isCheck()){
                tv.setBackgroundResource(R.drawable.profession_selected_shape);
                tv.setTextColor(Color.parseColor("#F25C05"));
                viewHolder.fl.setVisibility(View.VISIBLE);
                viewHolder.iv.setImageResource(R.mipmap.icon_down_more);
                topArr[position]++;
            }else{
                tv.setBackgroundResource(R.drawable.ll_address_shape);

            }
            tv.setSingleLine();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting is refused once three chips are chosen in total; count is shared
                    // by all rows, while topArr tracks only this row. Example: with count at 3, a
                    // fourth tap shows the toast saying "cannot exceed 3" and leaves every state
                    // unchanged.
                    if (!item.isCheck()){
                        if (count<3){
                            count++;
                            topArr[position]++;
                            item.setCheck(true);
                            tv.setBackgroundResource(R.drawable.profession_selected_shape);
                            tv.setTextColor(Color.parseColor("#F25C05"));
                            viewHolder.tvStatus.setText(topArr[position]+"");
                            viewHolder.tvStatus.setVisibility(View.VISIBLE);
                            // Reports the group by its current adapter position and the chip by
                            // its index j from the bind loop.
                            listener.passText(viewHolder.getAdapterPosition(),temp,true);
                        }else {
                            Toast.makeText(context,"不能超过3个",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // Deselecting undoes one selection in both counters and hides the badge
                        // once this row's count reaches 0.
                        topArr[position]--;
                        count--;
                        item.setCheck(false);
                        tv.setBackgroundResource(R.drawable.ll_address_shape);
                        tv.setTextColor(Color.parseColor("#333333"));
                        viewHolder.tvStatus.setText(topArr[position]+"");
                        if (topArr[position]==0){
                            viewHolder.tvStatus.setVisibility(View.GONE);
                        }
                        listener.passText(viewHolder.getAdapterPosition(),temp,false);
                    }


                }
            });
            viewHolder.fl.addView(tv,params);
        }
        // The badge text is set in both branches so a recycled holder does not keep a stale
        // number; the badge is visible only when this row has checked chips.
        if (topArr[position]>0){
            viewHolder.tvStatus.setText(topArr[position]+"");
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvStatus.setText(topArr[position]+"");
            viewHolder.tvStatus.setVisibility(View.GONE);
        }
        LogUtil.showELog("topArr",topArr[position]+"");

    }

    @Override
    public int getItemCount() {
        // A null group list yields an empty list instead of failing.
        return null == topL ? 0 : topL.size();
    }

    /**
     * Holds the views of item_profession, looked up once per holder: header title, count badge,
     * chip flow, clickable header and arrow.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private  TextView tv;
        private  FlowLayout fl;
        private  RelativeLayout rlAll;
        private TextView tvStatus;
        private ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.tv_item_profession_name);
            tvStatus=itemView.findViewById(R.id.tv_item_profession_status);
            fl=itemView.findViewById(R.id.fl_item_profession);
            rlAll=itemView.findViewById(R.id.rl_item_profession_all);
            iv=itemView.findViewById(R.id.iv_item_profession_more);
        }
    }
}

/*
 * Shows a server-supplied list of industries and lets the user pick at most three, then hands the
 * picks back to the calling screen. initInject builds the adapter and listeners first and only
 * then requests the list, so the adapter already exists when the response arrives. The response is
 * parsed with Gson and passed to upData, which refills the same list the adapter was built on.
 * Taps update two parallel lists, one of names and one of ids, plus a counter shown on screen.
 * Saving or going back returns both lists with result code 1001.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BigIndustry;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.BigIndustryAdapter;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends BaseActivity {
    @BindView(R.id.tv_preservation)
    TextView mTvPreservation;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_selected_number)
    TextView MtvselectedNumber;
    @BindView(R.id.recyclerview_industry)
    RecyclerView mRecyclerviewIndustry;
    /**
     * Backing list handed to the adapter; upData changes it in place and never reassigns it, so
     * the adapter keeps seeing the current data.
     */
    List<BigIndustry> bigIndustries = new ArrayList<>();
    BigIndustryAdapter bigIndustryAdapter;
    public List<String> bigIndustryNameList = new ArrayList<>();
    public List<Integer> bigIndustryIdList = new ArrayList<>();

    /**
     * Tracks the size of bigIndustryNameList: it goes up by one on each add and down by one on
     * each remove, and it is what the screen displays.
     */
    int bigIndustryNameListSize;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_industry;
    }

    @Override
    protected void initInject() {
        initView();
        getconfigIndustryData();
    }

    private void getconfigIndustryData() {
        new WeiBoModel().requestConfigIndustryLists(new OnBaseDataListener<Object>() {


            @Override
            public void success(Object response) {
                Gson gson=new Gson();
                // A TypeToken is needed because generic type arguments are erased at runtime, so
                // List.class alone could not tell Gson to build BigIndustry elements.
                List<BigIndustry> bigIndustry=gson.fromJson(response.toString(),new TypeToken<List<BigIndustry>>(){}.getType());
                upData(bigIndustry);
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(IndustryActivity.this,meg);
            }
        });
    }

    private void initView() {

        bigIndustryAdapter = new BigIndustryAdapter(this, R.layout.item_industry, bigIndustries);
        bigIndustryAdapter.setOnClickListener(new BigIndustryAdapter.OnClickListener() {
            @Override
            public void contactOnClick(BigIndustry item) {
                // A tap on an item that is already chosen always deselects it, and a new item is
                // added only while fewer than three are chosen. For example, with three chosen,
                // tapping a fourth changes nothing, but the counter below is still redrawn.
                if (bigIndustryNameList.contains(item.getName()) || bigIndustryNameList.size()<3){
                    if (bigIndustryNameList.contains(item.getName())) {
                        bigIndustryNameList.remove(String.valueOf(item.getName()));

                        bigIndustryNameListSize--;
                    } else {
                        bigIndustryNameList.add(item.getName());

                        bigIndustryNameListSize++;
                    }
                    // remove by value, not by index
                    if (bigIndustryIdList.contains(item.getId())) {
                        // The id list is toggled by its own contains check, separately from the
                        // name list.
                        bigIndustryIdList.remove(Integer.valueOf(item.getId()));
                    } else {
                        bigIndustryIdList.add(item.getId());
                    }

                }

                // Runs on every tap, including taps that were refused.
                MtvselectedNumber.setText(String.valueOf(bigIndustryNameListSize));




            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewIndustry.setLayoutManager(manager);
        mRecyclerviewIndustry.setAdapter(bigIndustryAdapter);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvPreservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The casts succeed because both lists are created as ArrayList and never
                // reassigned.
                intent.putStringArrayListExtra("industryname", (ArrayList<String>) bigIndustryNameList);
                intent.putIntegerArrayListExtra("industryid", (ArrayList<Integer>) bigIndustryIdList);
                // The caller receives result code 1001 together with both lists, which may be
                // empty.
                setResult(1001, intent);
                finish();
            }
        });
        // This replaces the listener set above, so the back button also returns the current
        // selection instead of just closing.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("industryname", (ArrayList<String>) bigIndustryNameList);
                intent.putIntegerArrayListExtra("industryid", (ArrayList<Integer>) bigIndustryIdList);
                setResult(1001, intent);
                finish();
            }
        });
    }

    /**
     * Clears and refills in place rather than swapping the list, then notifies the adapter so it
     * redraws everything.
     */
    public void upData(List<BigIndustry> list) {
        if (bigIndustries.size() > 0) {
            bigIndustries.clear();
        }
        bigIndustries.addAll(list);
        bigIndustryAdapter.notifyDataSetChanged();
    }
    /**
     * Reports the counter, not the current list size.
     */
    public int getSelectedNumber(){
        return bigIndustryNameListSize;
    }
}

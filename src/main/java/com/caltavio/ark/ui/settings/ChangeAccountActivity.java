/*
 * Lists the accounts saved in the local TbAccount table, with one row per user id. The back icon
 * closes the screen.
 */
package com.caltavio.ark.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.database.tb.TbAccount;
import com.caltavio.ark.ui.settings.adapter.ChangeAccountAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_account)
    ListView lv_account;
    private List<TbAccount> tbAccountList = new ArrayList<>();
    private ChangeAccountAdapter changeAccountAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_account;
    }

    @Override
    protected void initInject() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tbAccountList = TbAccount.listAll(TbAccount.class);
        // Removes later duplicates so that each user id keeps only its first row. The inner loop
        // walks down from the end, so a removal never shifts an index it has still to visit. For
        // example, ids [5,7,5,5] lose index 3 and then index 2, leaving [5,7].
        for(int i = 0; i < tbAccountList.size(); i++){
            for(int j = tbAccountList.size() - 1; j > i; j--){
                if(tbAccountList.get(i).getUserId() == tbAccountList.get(j).getUserId()){
                    tbAccountList.remove(j);
                }
            }
        }

        // The adapter is built from the deduplicated list, so each user id appears in only one
        // row.
        changeAccountAdapter = new ChangeAccountAdapter(this,tbAccountList);
        lv_account.setAdapter(changeAccountAdapter);

    }
}

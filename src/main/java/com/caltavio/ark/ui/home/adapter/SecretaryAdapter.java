/*
 * Shows locally stored push messages in a ListView, each with a title, some content and a "more"
 * area; tapping that area opens a screen chosen by the message's type or title. When showMenu is
 * on, each row shows a checkbox. Checking or unchecking it updates deleteID and passes the list to
 * SecretaryActivity.activityInstance. setShowMenu and setAllCheck store their flag and redraw
 * every visible row, so getView reapplies it.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.database.tb.TbPush;
import com.caltavio.ark.ui.chat.ChatPrivateGroupActivity;
import com.caltavio.ark.ui.chat.GroupManagerActivity;
import com.caltavio.ark.ui.home.CareActivity;
import com.caltavio.ark.ui.home.MedalWallActivity;
import com.caltavio.ark.ui.home.ProjectDetailsActivity;
import com.caltavio.ark.ui.home.SecretaryActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.WhoLikeMeActivity;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.project.ProgressDetailsActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SecretaryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this list with the caller's own list object, so the caller's
     * changes only appear after notifyDataSetChanged.
     */
    private List<TbPush> pushList = new ArrayList<TbPush>();

    /**
     * showMenu shows or hides the checkbox column; allCheck forces every bound row's checkbox to
     * checked, and false forces it to unchecked.
     */
    private boolean showMenu = false;
    private boolean allCheck = false;

    public interface ClickMatchingListener {
        void contact(int position);

        void matching(int position);
    }


    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        notifyDataSetChanged();
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
        notifyDataSetChanged();
    }

    public SecretaryAdapter(Context context, List<TbPush> pushList) {
        super();
        this.context = context;
        this.pushList = pushList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pushList.size();
    }

    @Override
    public Object getItem(int i) {
        return pushList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position.
        return i;
    }

    /**
     * Holds the ids of checked rows across all getView calls, and is handed to the activity after
     * each change.
     */
    private List<Long> deleteID = new ArrayList<>();
    /**
     * A single field, reassigned to the holder of whichever row is being bound.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A new row view is inflated and its children looked up once; a recycled view gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_secretary, null);
            holder.rl_more = convertView.findViewById(R.id.rl_more);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.ll_content = convertView.findViewById(R.id.ll_content);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.llLeft = convertView.findViewById(R.id.ll_left);
            holder.cbRecord = convertView.findViewById(R.id.cb_record);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //管理是否可以编辑数据（产生效果：单个点击或者全选效果）
        if (showMenu)
            holder.llLeft.setVisibility(View.VISIBLE);
        else
            holder.llLeft.setVisibility(View.GONE);

        if (allCheck)
            holder.cbRecord.setChecked(true);
        else
            holder.cbRecord.setChecked(false);


        // Taps within 100 ms of the previous accepted tap are dropped. RxView.clicks installs the
        // view's click listener, so a later subscription on rl_more in this call replaces this one
        // for the types handled further down.
        RxView.clicks(holder.rl_more)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A welcome message resets the row's texts, unchecks and hides the
                        // checkbox, then opens the agreement page at a fixed URL.
                        if (pushList.get(position).getType().equals("欢迎")) {
                            //修改布局样式
                            holder.llLeft.setVisibility(View.GONE);
                            holder.tv_title.setText("财融消息");
                            holder.tv_content.setText("欢迎加入财融巴巴平台~");
                            holder.tv_more.setText("查看详情");
                            holder.cbRecord.setChecked(false);
                            holder.llLeft.setVisibility(View.GONE);
                            //用户协议页面信息
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("url", "http://pub.app.example/#/pages/yhxy");
                            context.startActivity(intent);
                        } else if (pushList.get(position).getType().equals("匹配资金")) {
                            Intent intent = new Intent(context, ProjectDetailsActivity.class);
                            // The id string is parsed as a double and sent as a double extra; a
                            // non-numeric id throws NumberFormatException.
                            intent.putExtra("projectId", Double.parseDouble((pushList.get(position).getExtraWeiboId())));
                            context.startActivity(intent);
                        } else if (pushList.get(position).getType().equals("匹配项目")) {
                            Intent intent = new Intent(context, ProjectDetailsActivity.class);
                            intent.putExtra("projectId", Double.parseDouble((pushList.get(position).getExtraWeiboId())));
                            context.startActivity(intent);
                        } else if (pushList.get(position).getType().equals("进度管理")) {
                            Intent intent = new Intent(context, ProgressDetailsActivity.class);
                            // Progress details take the same id parsed as an int, unlike the two
                            // matching branches above.
                            int projectId = Integer.parseInt(pushList.get(position).getExtraWeiboId());
                            intent.putExtra("projectId", projectId);
                            context.startActivity(intent);
                        }
                    }
                });
        // Any change to the checked state reaches this listener, including the programmatic
        // setChecked calls below.
        holder.cbRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    deleteID.add(pushList.get(position).getId());
                    if (SecretaryActivity.activityInstance != null)
                        SecretaryActivity.activityInstance.setDeleteID(deleteID);
                } else {
                    // The argument is a long id, not an int index, so this calls remove(Object)
                    // and drops the first equal id.
                    deleteID.remove(pushList.get(position).getId());
                    SecretaryActivity.activityInstance.setDeleteID(deleteID);
                }
                //当前页面不为空且全选
                if (SecretaryActivity.activityInstance != null && allCheck)
                    SecretaryActivity.activityInstance.setDeleteNum(pushList.size());
            }
        });
        // Because the listener is now attached, a row whose state changes here adds or removes its
        // own id. Under select-all each newly bound row's id is added and the activity's delete
        // count is set to the full list size.
        if (allCheck)
            holder.cbRecord.setChecked(true);
        else
            holder.cbRecord.setChecked(false);

        // These texts are bound on every call, after the click wiring above, so recycled rows
        // always show the current message.
        holder.tv_title.setText(pushList.get(position).getTitle());
        holder.tv_content.setText(pushList.get(position).getContent());
        // From here, each type or title that matches installs its own click handler on rl_more,
        // replacing the generic one above.
        if (pushList.get(position).getType().equals("被关注")) {
            RxView.clicks(holder.rl_more)
                    .throttleFirst(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(context, CareActivity.class);
                            context.startActivity(intent);
                        }
                    });
        }
        if (pushList.get(position).getType().equals("被点赞")) {

            RxView.clicks(holder.rl_more)
                    .throttleFirst(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(context, WhoLikeMeActivity.class);
                            context.startActivity(intent);
                        }
                    });
        }
        // Disbanded-group and join-request messages also change the "more" label before wiring
        // their target screen.
        if (pushList.get(position).getType().equals("群被解散")) {
            holder.tv_more.setText("查看我的群列表");
            RxView.clicks(holder.rl_more)
                    .throttleFirst(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(context, ChatPrivateGroupActivity.class);
                            context.startActivity(intent);
                        }
                    });
        }
        if (pushList.get(position).getType().equals("加群申请")) {
            holder.tv_more.setText("查看详细");
            RxView.clicks(holder.rl_more)
                    .throttleFirst(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(context, GroupManagerActivity.class);
                            // groupId is passed as the raw operator-id string, while the
                            // friend-registration branch parses the same field to an int.
                            intent.putExtra("groupId", pushList.get(position).getExtraOperatorId());
                            context.startActivity(intent);
                        }
                    });
        }
        // The two branches below match on the exact title text rather than the type.
        if (pushList.get(position).getTitle().equals("又有好友注册了财融巴巴帐号~")) {
            holder.tv_more.setText("查看详细");
            RxView.clicks(holder.rl_more)
                    .throttleFirst(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(context, UserDetailActivity.class);
                            // Integer.parseInt throws NumberFormatException if the operator id is
                            // not a plain integer.
                            intent.putExtra("userId", Integer.parseInt(pushList.get(position).getExtraOperatorId()));
                            context.startActivity(intent);
                        }
                    });
        }
        if (pushList.get(position).getTitle().equals("您的影响力升级啦~")) {
            holder.tv_more.setText("查看我的勋章墙");
            RxView.clicks(holder.rl_more)
                    .throttleFirst(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(context, MedalWallActivity.class);
                            context.startActivity(intent);
                        }
                    });
        }

        return convertView;
    }

    /**
     * Caches the child views of one row so a recycled row skips findViewById.
     */
    class ViewHolder {
        private RelativeLayout rl_more;
        private TextView tv_title;
        private LinearLayout ll_content;
        private TextView tv_content;
        private LinearLayout llLeft;
        private CheckBox cbRecord;
        private TextView tv_more;

    }
}

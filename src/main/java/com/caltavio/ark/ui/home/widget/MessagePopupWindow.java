/*
 * Shows a two-entry drop-down menu as a focusable popup with a transparent background, anchored
 * under a view. Each entry opens AddUserActivity with a "tag" extra and a new UserData.DataBean
 * holding an empty list, then closes the popup: "Chat" for one entry and "GroupChat" for the
 * other. A touch listener on the inflated root closes the popup when a finger lifts above the
 * panel. On API 24, the one-argument drop-down call first sizes the popup to the space left below
 * its anchor.
 */
package com.caltavio.ark.ui.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.home.AddUserActivity;

import java.util.ArrayList;

/**
 * 菜单
 */
public class MessagePopupWindow extends PopupWindow implements View.OnClickListener {
    onClick onclick;
    private View mMenuView;
    private LinearLayout mLlChat,mLlFriend;

    /**
     * Kept from the constructor's Activity and used to build and start the intents in onClick.
     */
    private Context context;
    //对点击事件进行监听
    public interface onClick {
        void erweima();
        void kefu();
    }

    public void setOpenMoreonClickListener(onClick onclick) {
        this.onclick = onclick;
    }

    /**
     * Builds the whole popup at once. Both rows are looked up in item_menu and wired to this
     * object's onClick before any show call, so the popup can be shown straight after
     * construction.
     */
    public MessagePopupWindow(final Activity context) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.item_menu, null);
        mLlChat =  mMenuView.findViewById(R.id.ll_chat);
        mLlFriend =  mMenuView.findViewById(R.id.ll_friend);
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mLlChat.setOnClickListener(this);
        mLlFriend.setOnClickListener(this);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Coordinates are relative to the menu root, so y is compared with the top of
            // pop_layout inside it. With that top at 120 px, a release at y 80 dismisses and one
            // at y 150 does nothing. Returning true consumes every event reaching the root, while
            // taps on the two rows reach their own click listeners first.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public void showAtBottom(View view){
        // Calls the three-argument overload with a 100 px horizontal offset, so the API 24 height
        // adjustment in showAsDropDown(View) does not run on this path.
        showAsDropDown(view,100,0);
    }

    public void showAsDropDown(View anchor) {
        //API 24 下按锚点下方剩余高度设置弹窗高度
        if(Build.VERSION.SDK_INT == 24){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height left under the anchor: on a 1920 px tall display with the anchor's visible
            // bottom at 300, the popup is set to 1620 px.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat:
              Intent intent=new Intent(context,AddUserActivity.class);
              intent.putExtra("tag","Chat");
              // A fresh bean with an empty list travels in the "bean" extra; the GroupChat case
              // below builds the same payload.
              UserData.DataBean bean=new UserData.DataBean();
              ArrayList<String> list=new ArrayList<>();
              bean.setLists(list);
              intent.putExtra("bean",bean);
              context.startActivity(intent);
                dismiss();
                break;

            case R.id.ll_friend:
                Intent intent2=new Intent(context,AddUserActivity.class);
                intent2.putExtra("tag","GroupChat");
                UserData.DataBean bean2=new UserData.DataBean();
                ArrayList<String> list2=new ArrayList<>();
                bean2.setLists(list2);
                intent2.putExtra("bean",bean2);
                context.startActivity(intent2);
                dismiss();
                break;

        }
    }
}

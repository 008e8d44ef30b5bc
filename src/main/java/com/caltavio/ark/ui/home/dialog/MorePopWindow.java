/*
 * A popup menu with a single clear-chat entry for the conversation whose id is passed in. The
 * constructor inflates the menu, wires the entry and sizes the window. Tapping the entry opens a
 * ToastDialog. Confirming deletes the conversation through the chat SDK and posts an
 * updateConversation Message on EventBus for subscribers. The context must be an Activity, because
 * the window alpha is set through it.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.Message;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

public class MorePopWindow extends PopupWindow implements View.OnClickListener {


    private Context context;

    private View llClean;
    private String id;


    public MorePopWindow(Context context, String id) {
        super(context);
        this.id = id;
        this.context = context;
        initalize();
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Width is a quarter of the screen, so 1080 px gives 270; the height is a fixed 100 px.
        setWidth((int) (d.widthPixels * 0.25)); // 设置宽
        setHeight(100);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        setOutsideTouchable(true);// 设置外面可触摸
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //点back键和其他地方使其消失
        setBackgroundDrawable(dw);
        // 设置背景透明度
        backgroundAlpha((Activity) context, 1f);
        //关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }

        });

    }

    /**
     * Sets the activity window's alpha and adds the dim-behind flag; both callers pass 1f, so the
     * window stays fully opaque on show and on dismiss.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0~1.0
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    public void showAtBottom(View view) {
        // The x offset centers the popup under the anchor, so a 1080 px anchor and a 270 px popup
        // give 405; the y offset of -200 lifts it 200 px above the normal drop-down position.
        this.showAsDropDown(view, Math.abs((view.getWidth() - this.getWidth()) / 2), -200); //可以让popupwindow上下左右平移
    }


    /**
     * 初始化布局
     */
    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more, null);
        llClean = view.findViewById(R.id.ll_clean);

        llClean.setOnClickListener(this);

        this.setContentView(view);


        initWindow();


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clean:
                //清空消息
                ToastDialog toastDialog = new ToastDialog(context, "提示", "删除后，将清空该聊天的消息记录", "清空", "取消", new ToastDialog.DialogCallBackListner() {
                    @Override
                    public void onCallBack(boolean callBack) {
                        if (callBack) {
                            EMClient.getInstance().chatManager().deleteConversation(id, true);
                            Message message = new Message();
                            message.setMessage("updateConversation");
                            EventBus.getDefault().post(message);
                        }
                        // The popup closes after the ToastDialog answers, whether or not the chat
                        // was cleared.
                        dismiss();

                    }

                });
                toastDialog.show();
                break;
        }
    }


}

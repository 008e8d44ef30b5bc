/*
 * Small popup that shows a message and a clean entry. Tapping the entry opens a confirmation
 * dialog, and confirming deletes the stored TbAccount row with the given id through Sugar ORM. The
 * constructor inflates the layout, sets the text and click handler, then sizes and styles the
 * window. The caller learns the outcome through OnAccountPopCallBack, and the popup closes either
 * way.
 */
package com.caltavio.ark.ui.settings.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.database.tb.TbAccount;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.orm.SugarRecord;

/**
 * 账号信息清理
 */
public class AccountPopWindow extends PopupWindow implements View.OnClickListener {


    private TextView tv_meg;
    private Context context;
    private Long id;
    private View llClean;

    private String meg;

    private OnAccountPopCallBack callBack;

    public AccountPopWindow(Context context, Long id, String meg,
                            OnAccountPopCallBack callBack) {
        super(context);
        this.id = id;
        this.meg = meg;
        this.callBack = callBack;
        this.context = context;
        initalize();
    }

    //窗口基础配置 位置，大小
    private void initWindow() {
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is a quarter of the screen width, e.g. 270 pixels on a 1080-pixel-wide display;
        // height is a fixed 100 pixels.
        setWidth((int) (d.widthPixels * 0.25));
        setHeight(100);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A colour value of 0 gives a fully transparent window background.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Called with 1f both here and on dismiss, so the host window's alpha stays at fully
        // opaque.
        backgroundAlpha((Activity) context, 1f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * 设置背景颜色透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    public void showAtBottom(View view) {
        // Centres the popup horizontally under the anchor and raises it by 200 pixels. Math.abs
        // keeps the x offset positive, e.g. anchor 600 and popup 270 give 165, while anchor 200
        // and popup 270 give 35.
        this.showAsDropDown(view,
                Math.abs((view.getWidth() - this.getWidth()) / 2), -200);

    }

    //实例化窗口布局初始化
    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more, null);
        llClean = view.findViewById(R.id.ll_clean);
        tv_meg = view.findViewById(R.id.tv_meg);
        tv_meg.setText(meg);
        llClean.setOnClickListener(this);
        setContentView(view);
        initWindow();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_clean) {
            final ToastDialog dialog = new ToastDialog(context, "提示", "确认删除该账号信息吗？", "删除", "取消", new ToastDialog.DialogCallBackListner() {
                @Override
                public void onCallBack(boolean checked) {
                    if (checked) {
                        // Confirm deletes the row and reports onSuccess; cancel reports onDismiss;
                        // dismiss runs in both cases.
                        TbAccount tbAccount = SugarRecord.findById(TbAccount.class, id);
                        tbAccount.delete();
                        callBack.onSuccess();
                    } else {
                        callBack.onDismiss();
                    }
                    dismiss();
                }
            });
            dialog.show();
        }
    }


    public interface OnAccountPopCallBack{

        void onSuccess();

        void onDismiss();

    }
}

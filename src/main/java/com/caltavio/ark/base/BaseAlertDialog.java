/*
 * Base full-screen dialog that carries out IDialog actions through its owning Activity. These
 * actions are toasts, opening HomeActivity, swapping to a font-size dialog, and reopening a screen
 * with data taken from a Parcelable. Two optional listeners let a picture dialog view close or
 * refresh itself instead of navigating away.
 */
package com.caltavio.ark.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Window;
import android.widget.Toast;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.dialog.FontSizeDialog;
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.util.WindowSizeUtil;

public abstract class BaseAlertDialog extends AlertDialog implements IDialog {

    private Activity context;
    private OnRefreshDialogListener refreshDialogListener;
    private OnMoveToIndexListener moveToIndexListener;

    protected BaseAlertDialog(Activity context) {
        super(context);
        // The Activity is kept, not just a Context, because refresh finishes it and overrides its
        // transition.
        this.context = context;
    }

    public void setMoveToIndexListener(OnMoveToIndexListener moveToIndexListener) {
        this.moveToIndexListener = moveToIndexListener;
    }

    public void setOnRefreshListener(OnRefreshDialogListener listener) {
        this.refreshDialogListener = listener;
    }

    public interface OnRefreshDialogListener {
        void refresh();
    }

    public interface OnMoveToIndexListener {
        void closePicDialog();
    }

    /**
     * 分享操作
     */
    @Override
    public void share(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void moveToIndex(Class<?> clazz) {
        dismiss();
        // isAssignableFrom matches DialogTweetingPicView itself or any of its supertypes, such as
        // Object.class. When a listener is set, the picture dialog is closed instead of
        // HomeActivity being opened. This dialog is dismissed in both cases.
        if (clazz.isAssignableFrom(DialogTweetingPicView.class)) {
            if (moveToIndexListener != null) {
                moveToIndexListener.closePicDialog();
                return;
            }
        }
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void moveToChangeFontSize() {
        // Opens HomeActivity, the same as the fallback in moveToIndex, and leaves this dialog
        // showing.
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void fontSizeChange() {
        FontSizeDialog sizeDialog = new FontSizeDialog(context);
        sizeDialog.show();
        this.dismiss();
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show() {
        super.show();
        // These window changes come after super.show so they apply to the window that show has set
        // up. The size is WindowSizeUtil's width, and its height minus the status-bar height.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));
    }

    @Override
    public void refresh(Class<?> clazz, Parcelable parcelable, boolean isUserClick) {
        if (clazz.isAssignableFrom(DialogTweetingPicView.class)) {
            if (refreshDialogListener != null) {
                refreshDialogListener.refresh();
                dismiss();
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        // UserBean is tested first and adds only userId. A ListsBean adds itself plus its id. Any
        // other value, including null, adds no extras.
        if (parcelable instanceof WeiBoBean.DataBean.ListsBean.UserBean) {
            intent.putExtra("userId", ((WeiBoBean.DataBean.ListsBean.UserBean) parcelable).getId());
        } else if (parcelable instanceof WeiBoBean.DataBean.ListsBean) {
            intent.putExtra("bean", parcelable);
            intent.putExtra("id", ((WeiBoBean.DataBean.ListsBean) parcelable).getId());
        }
        // A noRefresh of false makes BaseActivity.onCreate skip its slide-in. The zero transition
        // after finish then replaces the current screen with no animation at all.
        intent.putExtra("noRefresh", false);
        intent.putExtra("user", isUserClick);
        context.startActivity(intent);
        context.finish();
        context.overridePendingTransition(0, 0);
        dismiss();

    }
}

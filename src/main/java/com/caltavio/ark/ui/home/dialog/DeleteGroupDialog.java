/*
 * Confirms and performs the deletion of one group, identified by the id passed to the constructor,
 * through UserModel.requestGroupDelete. On success the OnGroupChangeListener is told to refresh
 * and the dialog closes. On failure the dialog closes and shows a toast. show() sizes the window
 * after display, the same way AddGroupDialog does.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.WindowSizeUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 *
 * 删除分组弹窗
 *
 */

public class DeleteGroupDialog extends AlertDialog {
    private Context context;

    private OnGroupChangeListener listener;

    private UserModel model = new UserModel();

    private TextView btnCancel,btnCheck;

    /**
     * The group id, sent unchanged with the delete request.
     */
    private int id;

    public DeleteGroupDialog(Context context, int id, OnGroupChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.id = id;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_group,null);
        setView(view);
        btnCancel = view.findViewById(R.id.btn_delete_group_cancel);
        btnCheck = view.findViewById(R.id.btn_delete_group_check);

        bindView();
    }

    private void bindView() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // throttleFirst drops repeat taps within 200 ms of the first, so a quick burst of taps
        // sends one delete request.
        RxView.clicks(btnCheck).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                model.requestGroupDelete(id, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {

                        // The listener is notified before dismiss so the caller can reload its
                        // groups.
                        listener.changeGroup();
                        dismiss();
                    }

                    @Override
                    public void fail(String meg) {
                        // Unlike adding a group, a failure closes the dialog before the toast, so
                        // the user has to reopen it to retry.
                        dismiss();
                        String m = meg;
                        // Connection failures, detected by the "Failed to connect" substring, get
                        // a fixed network-interruption message; other messages pass through
                        // unchanged.
                        if (meg.contains("Failed to connect")){
                            m = "网络连接中断，请重试";
                        }
                        Toast.makeText(context,m,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void show() {
        // The window background and setLayout follow super.show(), so they act on the window of
        // the dialog that is now shown.
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window  = this.getWindow();
        WindowSizeUtil.getInstance(context);
        int Width = WindowSizeUtil.Width;
        WindowSizeUtil.getInstance(context);
        int Height = WindowSizeUtil.Height;
        window.setLayout(Width,Height);
    }
}

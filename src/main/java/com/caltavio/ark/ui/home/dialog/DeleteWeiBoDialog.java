/*
 * Asks the user to confirm deleting one post and, on confirm, sends WeiBoModel.requestDeleteWeiBo
 * with the given id. The request's result goes to the caller's OnBaseDataListener, not to this
 * dialog, which closes as soon as the request is sent. It uses the androidx AlertDialog and a
 * shared toast-style layout whose title and text are filled in by init.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.WindowSizeUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 *
 * 删除微博弹窗
 *
 */

public class DeleteWeiBoDialog extends AlertDialog {

    private Context context;

    private int id;

    private OnBaseDataListener<BaseBean> listener;

    private TextView tvTitle, tvContent, btnCancel, btnCheck;

    /**
     * Protected, so it can only be created from this package or from a subclass.
     */
    protected DeleteWeiBoDialog(Context context,int id, OnBaseDataListener<BaseBean> listener) {
        super(context);
        this.context = context;
        this.id = id;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null, false);
        setView(view);
        init(view);
    }

    private void init(View view) {
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvContent = view.findViewById(R.id.tv_dialog_content);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCheck = view.findViewById(R.id.btn_check);

        tvTitle.setText("删除此条动态");
        tvContent.setText("您确定要删除这条动态吗？删除之后将无法找回哦~");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // throttleFirst with 300 ms keeps a quick double tap from sending the delete twice.
        RxView.clicks(btnCheck).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // dismiss runs right after the call returns, without waiting for the result, so
                // all success and failure handling belongs to listener.
                new WeiBoModel().requestDeleteWeiBo(id,listener);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // As in the other dialogs, the background and size are applied after super.show() so they
        // act on the window that is now shown.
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

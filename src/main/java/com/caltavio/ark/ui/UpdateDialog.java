/*
 * Shows an update prompt built from the dialog_update layout, with a title, a message, an OK
 * button and an ignore link. Pressing OK swaps both choices for a progress bar and passes that bar
 * to the UpdateListener. When canClose is false, the ignore link is hidden and Back ends the host
 * activity and the home activity instead of closing the dialog. Listeners are attached through
 * chained setters after construction.
 */
package com.caltavio.ark.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.util.WindowSizeUtil;

public class UpdateDialog extends AlertDialog {
    private TextView tvUpdateInfo;
    private TextView tvIgnore;
    private TextView tvTitle;
    private LinearLayout llClose;
    private Button btnOk;
    private View view;
    private ImageView ivClose;
    private ProgressBar prbUpdate;

    private boolean canClose;
    private UpdateListener listener;
    private ToastDialog.DialogCancelListener cancelListener;
    private String title;
    private String content;
    private Context context;

    /**
     * title and content are assigned before initView, which copies them into the text views; the
     * inflated view is then handed to setView so the dialog displays it.
     */
    public UpdateDialog(Context context, String title, String content, boolean canClose) {
        super(context);
        this.context = context;
        this.title=title;
        this.content = content;
        this.canClose = canClose;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null, false);
        initView(view);
        setView(view);
    }

    public UpdateDialog setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public UpdateDialog setCancelListener(ToastDialog.DialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvUpdateInfo = view.findViewById(R.id.tv_update_info);
        tvIgnore = view.findViewById(R.id.tv_ignore);
        btnOk = view.findViewById(R.id.btn_ok);
        prbUpdate = view.findViewById(R.id.prb_update);
        ivClose = view.findViewById(R.id.iv_close);
        llClose = view.findViewById(R.id.ll_close);

        tvTitle.setText(title);
        tvUpdateInfo.setText(content);

        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies the cancel listener; with no listener set, the
                // link only closes the dialog.
                dismiss();
                if (cancelListener!=null){
                    cancelListener.onCancel();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choices disappear so neither can be pressed again, and the progress bar
                // that appears is the one passed to the listener.
                btnOk.setVisibility(View.GONE);
                tvIgnore.setVisibility(View.GONE);
                prbUpdate.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onUpdate(prbUpdate);
                }
            }
        });
        // The close area stays invisible in every case; canClose only decides whether the ignore
        // link remains.
        llClose.setVisibility(View.INVISIBLE);
        if (!canClose){
            tvIgnore.setVisibility(View.GONE);
        }
    }

    public interface UpdateListener {
        void onUpdate(ProgressBar progressBar);
    }

    @Override
    public void show() {
        // Runs after super.show() so the transparent background and the WindowSizeUtil size are
        // applied to the window as shown.
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window = getWindow();
        window.setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height);
    }

    @Override
    public void onBackPressed() {

        // For a mandatory update, Back shows a toast and, 500 ms later, dismisses the dialog,
        // finishes the context cast to Activity and the home activity if its static instance is
        // set, so the context must be an Activity.
        if (!canClose){
            Toast.makeText(context, "app已更新，请安装最新版本", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    ((Activity)context).finish();
                    if (HomeActivity.activityInstance != null){
                        HomeActivity.activityInstance.finish();
                    }
                }
            },500);
        }else {
            super.onBackPressed();
        }
    }
}

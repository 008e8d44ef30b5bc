/*
 * Shows a menu of actions for one user. Tapping the background closes it, the remarks item opens
 * UpdateRemarksDialog for the user bean and name, and the group item opens GroupDialog for the id.
 * The last item notifies the refresh listener and then closes. Listeners are set through chainable
 * setters and read only when an item is tapped, and the remarks and group items leave this dialog
 * open under the new one.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.util.WindowSizeUtil;

public class FollowerMoreDialog extends AlertDialog {

    private Context context;
    private int id;

    private TextView tvRemarks, tvGroup, tvUnFollower;
    private RelativeLayout rlAll;
    private OnDialogRefreshListener listener;
    private OnTextPassListener rnListener;
    private WeiBoBean.DataBean.ListsBean.UserBean userBean;
    private String name;

    public FollowerMoreDialog(Context context, int id, WeiBoBean.DataBean.ListsBean.UserBean userBean, String name) {
        super(context);
        this.context = context;
        this.name = name;
        this.id = id;
        this.userBean = userBean;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_follower_more, null);
        setView(view);

        init(view);
    }

    /**
     * Returns this so it can be chained before show; with a null listener the last item only
     * closes the dialog.
     */
    public FollowerMoreDialog setRefreshListener(OnDialogRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stored and passed to each UpdateRemarksDialog opened from the remarks item.
     */
    public FollowerMoreDialog setRnListener(OnTextPassListener listener) {
        this.rnListener = listener;
        return this;
    }

    private void init(View view) {

        tvRemarks = view.findViewById(R.id.tv_dialog_remarks);
        tvGroup = view.findViewById(R.id.tv_dialog_group);
        tvUnFollower = view.findViewById(R.id.tv_dialog_un_follower);
        rlAll = view.findViewById(R.id.rl_dialog_all);

        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so it gets whatever rnListener holds at that
                // moment.
                new UpdateRemarksDialog(context, userBean, name).setRnListener(rnListener).show();
            }
        });

        tvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GroupDialog(context, id).show();
            }
        });

        tvUnFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets this dialog be used without a refresh listener.
                if (listener != null) {
                    listener.refresh();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height);
    }

}

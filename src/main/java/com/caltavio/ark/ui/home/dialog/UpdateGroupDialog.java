/*
 * Shows a two-button dialog whose title picks one of two jobs: renaming a group or setting a
 * remark. The constructor inflates the layout and shows the title. For the remark title it also
 * changes the hint and width, then calls bindView to wire the buttons. On confirm, the trimmed
 * input is checked for emptiness and length and sent through UserModel with the stored id. On
 * success the matching optional listener is told before the dialog closes.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
 * 功能描述: 修改分组名称界面
 */

public class UpdateGroupDialog extends AlertDialog {
    /**
     * Compared with the two fixed strings below to choose the prompts and the request; with any
     * other title the dialog shows but confirm sends nothing.
     */
    private String title;
    /**
     * Passed unchanged as the first argument of whichever request the title selects.
     */
    private int id;
    private Context context;
    private TextView btnCancel, btnCheck;
    private EditText etUpdateGroup;
    private TextView tvTitle;
    private String name; //输入框接收的数据
    /**
     * Each dialog creates its own UserModel; both requests go through it and answer through
     * OnBaseDataListener callbacks.
     */
    private UserModel model = new UserModel();
    /**
     * Told only after a successful group rename; it may stay null, and its one use is
     * null-checked.
     */
    private OnGroupChangeListener listener;
    private OnTextPassListener rnListener;

    public UpdateGroupDialog(Context context, int id, String title) {
        super(context);
        this.context = context;
        this.id = id;
        this.title =title;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_group, null);
        setView(view);
        btnCancel = view.findViewById(R.id.btn_update_group_cancel);
        btnCheck = view.findViewById(R.id.btn_update_group_check);
        etUpdateGroup = view.findViewById(R.id.et_update_group);
        tvTitle = view.findViewById(R.id.tv_update_title);
        tvTitle.setText(title);
        if (title.equals("设置备注")){
            etUpdateGroup.setHint("1-8个字符");
            // setMaxEms limits the field's width in ems, not how many characters can be typed;
            // length is checked only on confirm.
            etUpdateGroup.setMaxEms(8);
        }

        // The views must be found before bindView, because its listeners read them.
        bindView();
    }
    /**
     * Returns this so the setters can be chained after construction.
     */
    public UpdateGroupDialog setGcListener(OnGroupChangeListener listener) {
        this.listener = listener;
        return this;
    }
    public UpdateGroupDialog setRnListener(OnTextPassListener listener) {
        this.rnListener = listener;
        return this;
    }
    private void bindView() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // throttleFirst passes the first click and drops any other within the next 200 ms, so a
        // quick double tap sends one request.
        RxView.clicks(btnCheck).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Stored in the field rather than a local so the later success callback
                        // reads the same trimmed value.
                        name = etUpdateGroup.getText().toString().trim();
                        if (name.isEmpty()) {
                            //输入框输入为空
                            if (title.equals("修改分组名称")){
                                Toast.makeText(context, "需要输入分组名称", Toast.LENGTH_SHORT).show();
                            }
                            if (title.equals("设置备注")){
                                Toast.makeText(context, "需要输入备注名", Toast.LENGTH_SHORT).show();
                            }


                            // For a title that matches neither string, empty input is dropped with
                            // no toast.
                            return;
                        } else {
                            //输入框数据大于16，不发送
                            if (name.length() > 16) {
                                if (title.equals("修改分组名称")){
                                    Toast.makeText(context, "请将分组名控制在16个字符以内", Toast.LENGTH_SHORT).show();
                                }
                                // Over 16 characters nothing is sent. For the group title the user
                                // gets a toast as well; for the remark title nothing is shown.
                                return;
                            }
                            //输出正常
                            if (title.equals("修改分组名称")){
                                // The dialog stays open until the request answers; on failure the
                                // returned message is toasted and the user can confirm again.
                                model.requestGroupUpdate(id, name, new OnBaseDataListener<BaseBean>() {
                                    @Override
                                    public void success(BaseBean response) {
                                        if (listener != null) {
                                            listener.changeGroup();
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void fail(String meg) {
                                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else if (title.equals("设置备注")){
                                // On success the keyboard is hidden before dismiss, while the
                                // dialog still has a focused view whose window token it can use.
                                model.requestRealName(id, name, new OnBaseDataListener<BaseBean>() {
                                    @Override
                                    public void success(BaseBean response) {
                                        if (rnListener !=null){
                                            // The trimmed name is passed back,
                                            // not the raw input.
                                            rnListener.updateRemarks(name);
                                        }
                                        hideKeyBoard();
                                        dismiss();
                                    }

                                    @Override
                                    public void fail(String meg) {
                                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }




                        }
                    }
                });
    }
    /**
     * Uses the window token of the currently focused view, so it must run while the dialog is
     * showing and something in it has focus.
     */
    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Background and size are applied after super.show(), once the window exists: a transparent
     * background replaces the default one, and the window takes WindowSizeUtil's Width and Height.
     */
    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height);
    }
}

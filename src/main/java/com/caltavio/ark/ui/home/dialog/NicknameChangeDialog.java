/*
 * Lets the user edit a nickname and saves it to the server before reporting it back. It reuses the
 * add-group layout, retitled and prefilled with the current name. The confirm button validates the
 * trimmed text, writes it into the shared UserInfo, shows a waiting dialog and sends the update
 * through UserModel. On success the listener gets the new name and both dialogs close. On failure
 * only the waiting dialog closes and the server message is shown, so the editor stays open for
 * another try.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NicknameChangeDialog extends AlertDialog {
    private Context context;
    private UserInfo userInfo;
    private EditText et;
    private ImageView ivClean;
    private TextView btnCancel, btnCheck;
    private OnTextPassListener listener;
    private WaitingDialog dialog;
    private TextView tvTitle;


    public NicknameChangeDialog(Context context, OnTextPassListener listener, String name, UserInfo userInfo) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.userInfo = userInfo;
        // The waiting dialog ignores outside touches, so a pending request cannot be hidden by
        // tapping around it.
        dialog = WaitingDialog.newDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_group, null);
        setView(view);

        tvTitle = view.findViewById(R.id.tv_add_group_title);
        et = view.findViewById(R.id.et_add_group);
        ivClean = view.findViewById(R.id.iv_clean);
        btnCancel = view.findViewById(R.id.btn_add_group_cancel);
        btnCheck = view.findViewById(R.id.btn_add_group_check);

        et.setText(name);

        initView();

    }

    private void initView() {
        tvTitle.setText("修改昵称");
        et.setHint("1-15个字符");
        // The filter is built for this field with a limit of 16, while the confirm check below
        // allows at most 15 characters after trimming.
        et.addTextChangedListener(StringUtil.nicknameFilter(et, 16));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.setText("");
            }
        });

        // throttleFirst passes the first tap and drops any others within the next 200 ms, so a
        // quick double tap sends one request.
        RxView.clicks(btnCheck).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String name = et.getText().toString().trim();

                if (name.isEmpty()) {
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Example: "  abc  " trims to 3 characters and passes, while a 16-character name
                // is rejected with a toast and nothing is sent.
                if (name.length() > 15) {
                    Toast.makeText(context, "请将昵称控制在15个字符以内", Toast.LENGTH_SHORT).show();
                    return;
                }

                // UserInfo is changed in place before the request, so the caller's object holds
                // the new name whatever the server replies.
                userInfo.setNickName(name);

                dialog.show();

                UserModel userModel = new UserModel();
                userModel.requestUpdateUserInfo(userInfo, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        listener.updateRemarks(name);
                        dialog.dismiss();
                        dismiss();
                    }

                    @Override
                    public void fail(String meg) {
                        dialog.dismiss();
                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window = getWindow();
        int Width = WindowSizeUtil.getInstance(context).Width;
        int Height = WindowSizeUtil.getInstance(context).Height;
        // The window is stretched to the full screen size after super.show, and the transparent
        // background leaves only the layout's own views visible.
        window.setLayout(Width, Height);
    }
}

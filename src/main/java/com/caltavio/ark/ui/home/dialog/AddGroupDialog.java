/*
 * Shows a dialog where the user types a new group name and submits it to the server through
 * UserModel. The constructor inflates the layout and wires the listeners in bindView. The confirm
 * button validates the trimmed name and sends requestAddGroup. On success it notifies the
 * OnGroupChangeListener, hides the keyboard and closes; on failure the dialog stays open and shows
 * a toast. show() resizes the window once it is displayed.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 *
 * 添加分组弹窗
 *
 */

public class AddGroupDialog extends AlertDialog {

    private Context context;

    /**
     * Each dialog instance has its own UserModel, which issues the add-group request.
     */
    private UserModel model = new UserModel();
    private OnGroupChangeListener listener;

    private EditText etAddGroup;
    private TextView btnCancel,btnCheck;
    private ImageView ivClean;

    public AddGroupDialog(Context context, OnGroupChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_group,null);
        setView(view);
        etAddGroup = view.findViewById(R.id.et_add_group);
        btnCancel = view.findViewById(R.id.btn_add_group_cancel);
        btnCheck = view.findViewById(R.id.btn_add_group_check);
        ivClean = view.findViewById(R.id.iv_clean);

        bindView();
    }

    private void bindView() {
        // The StringUtil filter is attached with a limit of 16, the same bound the confirm check
        // enforces below.
        etAddGroup.addTextChangedListener(StringUtil.nicknameFilter(etAddGroup,16));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddGroup.setText("");
            }
        });

        // throttleFirst keeps only the first tap in each 200 ms window, so a quick double tap
        // sends one request, not two.
        RxView.clicks(btnCheck).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Trimming first means a name made only of spaces counts as empty: "  " becomes ""
                // and triggers the first toast.
                String name = etAddGroup.getText().toString().trim();
                if (name.isEmpty()){
                    Toast.makeText(context,"需要输入分组名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (name.length()>16){
                    Toast.makeText(context,"请将分组名控制在16个字符以内",Toast.LENGTH_SHORT).show();
                    return;
                }

                model.requestAddGroup(name, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {

                        // The listener is told before dismiss so the caller can refresh its group
                        // list. On failure the dialog stays open so the user can retry.
                        listener.changeGroup();
                        hideKeyBoard();
                        dismiss();
                    }

                    @Override
                    public void fail(String meg) {
                        String m = meg;
                        // Any message containing "Failed to connect" is replaced by a fixed
                        // network-interruption text; other messages are shown as they are.
                        if (meg.contains("Failed to connect")){
                            m = "网络连接中断，请重试";
                        }
                        Toast.makeText(context,m,Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view currently has focus in this dialog, so it has to
        // run while the dialog is still showing; success calls it before dismiss.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void show() {
        // The transparent background and setLayout come after super.show(), so they are applied to
        // the window of the dialog that is now shown.
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window  = this.getWindow();
        // getInstance(context) is called before each read of the static Width and Height fields,
        // and the window is then sized to those values.
        WindowSizeUtil.getInstance(context);
        int Width = WindowSizeUtil.Width;
        WindowSizeUtil.getInstance(context);
        int Height = WindowSizeUtil.Height;
        window.setLayout(Width,Height);
    }
}

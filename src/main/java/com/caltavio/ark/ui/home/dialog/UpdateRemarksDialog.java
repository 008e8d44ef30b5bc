/*
 * Edits the remark shown for one user, starting from the name passed in. The constructor inflates
 * the layout and calls bindView, which fills the field and wires cancel, a clear icon and a
 * throttled confirm button. Confirm trims the text. An empty result is sent as an empty remark, a
 * result over 16 characters is refused with a toast, and anything else is sent. Both requests go
 * through UserModel with the user's id. On success the value goes to the optional listener, the
 * keyboard is hidden and the dialog closes.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Built on the AndroidX AlertDialog and, unlike UpdateGroupDialog, it has no group mode: every
 * confirm sends a remark request.
 */
public class UpdateRemarksDialog extends AlertDialog {
    private Context context;
    private TextView btnCancel, btnChecked , tvTag;
    private EditText etName;
    private UserModel model = new UserModel();
    private String mName;
    private OnTextPassListener rnListener;
    /**
     * Read in the clear and confirm handlers for its id and profile, so it must not be null.
     */
    private WeiBoBean.DataBean.ListsBean.UserBean userDetail;
    private ImageView ivClean;

    public UpdateRemarksDialog(Context context, WeiBoBean.DataBean.ListsBean.UserBean userDetail, String name) {
        super(context);
        this.context = context;
        this.mName = name;
        this.userDetail = userDetail;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_nickname, null, false);
        setView(view);
        btnCancel = view.findViewById(R.id.btn_clean);
        btnChecked = view.findViewById(R.id.btn_checked);
        etName = view.findViewById(R.id.et_name);
        tvTag = view.findViewById(R.id.tv_tag);
        ivClean = view.findViewById(R.id.iv_clean);
        bindView();
    }
    public UpdateRemarksDialog setRnListener(OnTextPassListener listener) {
        this.rnListener = listener;
        return this;
    }

    private void bindView() {

        tvTag.setText("修改备注");
        // The watcher from StringUtil.nicknameFilter, given the confirm button, the field and a
        // limit of 16, is attached before setText so the prefilled name passes through it too.
        etName.addTextChangedListener(StringUtil.nicknameFilter(btnChecked, etName,16 ));
        etName.setText(mName);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field first gets UUID followed by the user's id; when a user profile is
                // present that text is replaced by an empty string, so the result depends on
                // getUserProfile.
                etName.setText("UUID"+userDetail.getId());
                if (userDetail.getUserProfile()!=null){
                    etName.setText("");
                }

            }
        });
        RxView.clicks(btnChecked).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String name = etName.getText().toString().trim();
                        // Unlike the group dialog, empty input is not refused: an empty remark is
                        // sent, which lets the user clear it.
                        if (name.isEmpty()) {
                            // Kept in its own local so the callback can capture it and report the
                            // same empty string to the listener.
                            String rename = "";
                            model.requestRealName(userDetail.getId(), rename, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    if (rnListener != null) {
                                        rnListener.updateRemarks(rename);
                                    }
                                    hideKeyBoard();
                                    dismiss();
                                }

                                @Override
                                public void fail(String meg) {
                                    Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {
                            //输入框数据大于16，提示后不发送
                            if (name.length() > 16) {
                                Toast.makeText(context, "请将分组名控制在16个字符以内", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // name is an effectively final local, so the callback reports exactly
                            // the trimmed text that was sent.
                            model.requestRealName(userDetail.getId(), name, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    if (rnListener != null) {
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
                });
    }

    /**
     * Depends on getCurrentFocus for a window token, which is why show() requests focus for the
     * field.
     */
    private void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void show() {
        // After super.show() the window gets a transparent background, WindowSizeUtil's size and
        // centred gravity; focusing the field last leaves the prefilled name ready to edit.
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height);
        getWindow().setGravity(Gravity.CENTER);
        etName.requestFocus();
    }
}

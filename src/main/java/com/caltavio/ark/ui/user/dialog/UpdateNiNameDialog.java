/*
 * A full-screen edit dialog that shows a label, a hint and a starting value in a single text
 * field, and returns the edited text through OnCheckedListener when the confirm button is tapped.
 * Input passes through a StringUtil filter created with a limit of 32. The cancel button and the
 * confirm button both close the dialog, while the clear icon only empties the field. Because the
 * label and the hint are arguments, the same dialog can edit other short text values besides a
 * nickname.
 */
package com.caltavio.ark.ui.user.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.WindowSizeUtil;

public class UpdateNiNameDialog extends AlertDialog {

    private Context context;
    private OnCheckedListener listener;
    private TextView btnClean;
    private TextView btnChecked;
    private EditText etName;
    private TextView tvTag;
    private ImageView ivClean;

    public UpdateNiNameDialog(final Context context, String tag, String hint, String name, OnCheckedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_nickname, null);
        btnClean = (TextView) view.findViewById(R.id.btn_clean);
        btnChecked = (TextView) view.findViewById(R.id.btn_checked);
        etName = (EditText) view.findViewById(R.id.et_name);
        tvTag = (TextView) view.findViewById(R.id.tv_tag);
        ivClean = (ImageView) view.findViewById(R.id.iv_clean);
        tvTag.setText(tag);
        // The hint is wrapped in a SpannableString before it is set; the text itself is left
        // unstyled here.
        SpannableString s = new SpannableString(hint);
        etName.setHint(s);
        etName.setText(name);
        // The watcher comes from StringUtil.nicknameFilter with the field and 32, and it is
        // attached after the starting text is set, so it first runs on the user's next edit.
        etName.addTextChangedListener(StringUtil.nicknameFilter(etName, 32));
        etName.requestFocus();
        this.setView(view);
        initViewBind();
    }

    private void initViewBind() {
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always reports true, and passes the raw field text without trimming, so an empty
                // or all-space value reaches the listener unchanged.
                listener.onEvent(true, etName.getText().toString());
                dismiss();
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clears the field; the dialog stays open and the listener is not called.
                etName.setText("");
            }
        });
    }


    @Override
    public void show() {
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Unlike the avatar dialog, the full screen height is used here, with nothing subtracted
        // for the status bar.
        this.getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height);
        super.show();
    }


    public interface OnCheckedListener {
        void onEvent(boolean bool, String name);
    }
}

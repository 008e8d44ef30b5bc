/*
 * A full-screen dialog that shows the sex-editing layout and wires only its cancel button, which
 * closes the dialog. No choice is read or reported back to the caller. In show, the window is
 * given a transparent background and the full screen width and height before it appears.
 */
package com.caltavio.ark.ui.user.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.util.WindowSizeUtil;

public class UpdateSexDialog extends AlertDialog {

    private Context context;
    private TextView btn_clean;

    public UpdateSexDialog(final Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_sex, null);
        btn_clean = (TextView) view.findViewById(R.id.btn_clean);
        this.setView(view);
        initViewBind();
    }

    /**
     * Only btn_clean is looked up, so any other controls in the layout do nothing from this class.
     */
    private void initViewBind() {
        btn_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height);
        super.show();
    }
}

/*
 * Steps through overlaid guide pages, one tap on the full-screen container at a time, and then
 * closes. count is the only state and holds the current step. show calls the parent's show before
 * making the window transparent and full size.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.util.WindowSizeUtil;

public class GuideDialog extends AlertDialog {

    /**
     * Starts at 1 for the first page and is increased before it is checked, so successive taps
     * give 2, 3 and 4: page two, page three, then dismiss.
     */
    private int count = 1;
    private RelativeLayout rlAll, rlGuide1, rlGuide2, rlGuide3;
    private Context context;

    public GuideDialog(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide, null);
        setView(view);

        rlAll = view.findViewById(R.id.rl_guide_all);
        rlGuide1 = view.findViewById(R.id.rl_guide_1);
        rlGuide2 = view.findViewById(R.id.rl_guide_2);
        rlGuide3 = view.findViewById(R.id.rl_guide_3);

        // each tap advances to the next guide page; the fourth tap closes the dialog
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // Each step sets all three pages explicitly, so exactly one is visible whatever
                // the layout showed at first.
                if (count == 2) {
                    rlGuide1.setVisibility(View.GONE);
                    rlGuide2.setVisibility(View.VISIBLE);
                    rlGuide3.setVisibility(View.GONE);
                }
                if (count == 3) {
                    rlGuide1.setVisibility(View.GONE);
                    rlGuide2.setVisibility(View.GONE);
                    rlGuide3.setVisibility(View.VISIBLE);
                }
                if (count == 4) {
                    dismiss();
                }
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

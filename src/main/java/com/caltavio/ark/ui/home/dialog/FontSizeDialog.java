/*
 * Lets the user pick an app font size on a five-step slider. The slider starts at the index saved
 * under "font_size" in TokenUtil. Releasing the thumb saves and commits the new index, applies the
 * matching scale through ArkApplication.setAppFontSize and closes the dialog.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.WindowSizeUtil;

public class FontSizeDialog extends AlertDialog {

    private SeekBar seekBar;
    private Context activity;

    public FontSizeDialog(Context context) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_font_size, null);
        seekBar = view.findViewById(R.id.sb_font_size);
        setView(view);

        initSeekBar();
    }

    private void initSeekBar() {
        // A max of 4 gives indexes 0 to 4, which the scale formula in onStopTrackingTouch relies
        // on.
        seekBar.setMax(4);
        seekBar.setProgress(getFontSizeIndex());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release is handled, so a drag across several steps saves and applies
                // just the final one.
                TokenUtil.getInstance().saveInt("font_size", seekBar.getProgress());
                TokenUtil.getInstance().conmit();
                // progress 0..4 maps to a font scale of 0.9..1.3
                float s = (seekBar.getProgress() + 9) / 10f;
                ArkApplication.setAppFontSize(s);
                dismiss();
            }
        });
    }

    /**
     * Falls back to index 1 when nothing is saved, which the formula turns into (1 + 9) / 10 =
     * 1.0.
     */
    private int getFontSizeIndex() {
        return TokenUtil.getInstance().getInt("font_size", 1);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The height leaves out the status bar height, so the window is shorter than the full size
        // used by some of the other dialogs.
        getWindow().setLayout(WindowSizeUtil.getInstance(activity).Width, WindowSizeUtil.getInstance(activity).Height - WindowSizeUtil.getStatusBarHeight(activity));
    }
}

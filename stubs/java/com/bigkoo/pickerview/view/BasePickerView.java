// Stand-in for Android-PickerView (com.bigkoo.pickerview): what the options and time pickers share.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * Holds a picker's inflated layout and shows it in a Dialog, or (not isDialog) at the bottom of the activity's content; finds the
 * layout's WheelViews by their id names.
 */
public class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final View mContentView;
    private final FrameLayout mRoot;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        mRoot = new FrameLayout(context);
        mContentView = LayoutInflater.from(context).inflate(pickerOptions.layoutRes, mRoot, false);
        if (pickerOptions.isDialog) {
            mRoot.addView(mContentView);
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRoot);
            mDialog.setCancelable(pickerOptions.cancelable);
        } else {
            mRoot.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mRoot.setClickable(true);
            mRoot.setBackgroundColor(0x60000000);
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.cancelable) {
                        dismiss();
                    }
                }
            });
        }
        if (pickerOptions.customListener != null) {
            pickerOptions.customListener.customLayout(mContentView);
        }
    }

    protected WheelView wheel(String idName) {
        Context context = mPickerOptions.context;
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        WheelView wheel = id == 0 ? null : (WheelView) mContentView.findViewById(id);
        if (wheel != null) {
            wheel.setTextSize(mPickerOptions.textSizeContent);
            wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
            wheel.setDividerColor(mPickerOptions.dividerColor);
            wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        }
        return wheel;
    }

    /**
     * Adds the overlay to the activity's android.R.id.content view at once, with no animation,
     * while the library attaches it to the window's decor view and animates it in.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRoot.getParent() == null) {
            ((ViewGroup) ((Activity) mPickerOptions.context).findViewById(android.R.id.content)).addView(mRoot,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the overlay at once, while the library plays an exit animation first.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    /** null unless built with isDialog(true). */
    public Dialog getDialog() {
        return mDialog;
    }
}

/*
 * Shows a bottom sheet with a one-column wheel of FundsTypes names and reports the chosen entry's
 * name and id to a DialogLister. initView builds an OptionsPickerView from the pickerview library
 * with a custom layout: its cancel button closes the picker, and its confirm button calls
 * returnData, which leads to onOptionsSelect. show styles and shows the picker's own dialog window
 * rather than this Dialog. The selection callback calls mLister directly, so setDialogLister has
 * to be called before the user confirms.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.FundsTypes;
import com.caltavio.library.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class FundsTypeDialog extends Dialog {
   private Context context;
    private Dialog dialog;
    private TextView btnCancel, btnCheck;
    private OptionsPickerView pvCustomOptions;
    private DialogLister mLister;
    private List<FundsTypes> typeList;

    private WheelView options1, options2;
    private List<String> options1Items = new ArrayList<>();
    private int index1 = 0;//初始选中的第一列位置
    private int index2 = 0;//初始选中的第二列位置
    /**
     * title is written into the heading text view of the custom layout when the picker inflates
     * it.
     */
    private String title,a1 = "", a2 = "";

    public FundsTypeDialog(Context context) {
        super(context);
        this.context = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        initView();
    }

    /**
     * typeList supplies both the wheel labels and the values reported on confirm, and the two are
     * matched by index.
     */
    public FundsTypeDialog(Context context, List<FundsTypes> typeList, String title) {
        super(context);
        this.typeList = typeList;
        this.context = context;
        this.title = title;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        initView();
    }

    private void initView() {
        List<String> stringList = new ArrayList<>();
        // Names are copied in list order, so wheel position i matches typeList.get(i).
        for (int i = 0; i<typeList.size(); i++){
            stringList.add(typeList.get(i).getName());
        }
        // Taps outside the picker cancel it, isDialog makes it open in its own dialog window, and
        // the starting positions come from index1 and index2, which are both 0.
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pvCustomOptions.dismiss();
                // options1 is the selected wheel position; for example, picking the third row
                // gives 2, and the name and id of typeList.get(2) are reported. The picker is
                // dismissed before the listener runs.
                mLister.determine(typeList.get(options1).getName(), typeList.get(options1).getId());
            }
        }).setLayoutRes(R.layout.dialog_picker_area, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView address = (TextView) v.findViewById(R.id.address);
                options1 = (WheelView) v.findViewById(R.id.options1);
                options2 = (WheelView) v.findViewById(R.id.options2);
                btnCancel = (TextView) v.findViewById(R.id.btn_area_cancel);
                btnCheck = (TextView) v.findViewById(R.id.btn_area_check);

                address.setText(title);

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
                btnCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker pass its current selection to
                        // onOptionsSelect.
                        pvCustomOptions.returnData();
                    }
                });

            }
        }).setOutSideCancelable(true)
                .isDialog(true)
                .setSelectOptions(index1, index2)
                .setLineSpacingMultiplier(2.5f)
                .setContentTextSize(16)
                .setDividerColor(context.getResources().getColor(R.color.colorEEEEEE))
                .build();
        // A single list fills only the first wheel.
        pvCustomOptions.setPicker(stringList);//添加数据源
    }

    public void setDialogLister(DialogLister dialogLister) {
        this.mLister = dialogLister;
    }

    @Override
    public void show() {
        // All styling here applies to the picker's dialog window. It is pinned to the bottom,
        // loses its padding, is widened to the full display width from ResUtil and gets a white
        // background before that dialog is shown.
        Window window = pvCustomOptions.getDialog().getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(windowparams);
        window.getDecorView().setMinimumWidth(ResUtil.getResources().getDisplayMetrics().widthPixels);
        window.getDecorView().setBackgroundColor(0xffffffff);
        pvCustomOptions.getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogStyle);
        pvCustomOptions.getDialog().show();
    }

    /**
     * Receives the chosen entry's name and id, and the first parameter carries the FundsTypes
     * name.
     */
    public interface DialogLister {
        void determine(String province, int id);
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview): the options picker.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * One or two linked option wheels (the second lists the entries of the first's choice); returnData reports the chosen positions
 * to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;
    private List<List<T>> mOptions2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mWheel1 = wheel("options1");
        mWheel2 = wheel("options2");
        mWheel3 = wheel("options3");
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions2Items = options2Items;
        mWheel1.setItems(options1Items);
        mWheel1.setCurrentItem(clamp(mPickerOptions.option1, options1Items.size()));
        if (mWheel3 != null) {
            mWheel3.setVisibility(View.GONE);
        }
        if (mWheel2 == null) {
            return;
        }
        if (options2Items == null) {
            mWheel2.setVisibility(View.GONE);
            mWheel1.setOnItemSelectedListener(null);
            return;
        }
        mWheel2.setVisibility(View.VISIBLE);
        List<T> second = options2Items.get(mWheel1.getCurrentItem());
        mWheel2.setItems(second);
        mWheel2.setCurrentItem(clamp(mPickerOptions.option2, second.size()));
        mWheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                List<T> items = mOptions2Items.get(index);
                mWheel2.setItems(items);
                mWheel2.setCurrentItem(clamp(mWheel2.getCurrentItem(), items.size()));
            }
        });
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    /** Reports the wheels' current positions (0 for a wheel not in use). */
    public void returnData() {
        int option2 = mWheel2 != null && mOptions2Items != null ? mWheel2.getCurrentItem() : 0;
        // The third position is always 0 and the view is null here, while the library reports a
        // third linked wheel and the button that was tapped.
        mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(), option2, 0, null);
    }
}

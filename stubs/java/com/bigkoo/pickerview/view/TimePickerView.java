// Stand-in for Android-PickerView (com.bigkoo.pickerview): the time picker.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year / month / day / hour / minute / second wheels kept inside the range date; returnData reports the chosen date to the
 * listener.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final WheelView[] mWheels = new WheelView[6];
    private final int[] mMin = new int[6];
    private final int[] mValues = new int[6];
    private final int[] mStart;
    private final int[] mEnd;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        Calendar start = pickerOptions.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, 0, 1, 0, 0, 0);
        }
        Calendar end = pickerOptions.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, 11, 31, 23, 59, 59);
        }
        mStart = fields(start);
        mEnd = fields(end);
        int[] initial = fields(date);
        System.arraycopy(initial, 0, mValues, 0, 6);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            mWheels[i] = wheel(WHEEL_IDS[i]);
            if (mWheels[i] == null) {
                continue;
            }
            mWheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            mWheels[i].setLabel(pickerOptions.labels[i]);
            mWheels[i].setTextXOffset(pickerOptions.textXOffsets[i]);
            mWheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    mValues[field] = mMin[field] + index;
                    fill(field + 1);
                }
            });
        }
        fill(0);
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** Sets the wheels from field on: each one's range depends on the fields before it lying on the range's ends. */
    private void fill(int from) {
        for (int i = from; i < 6; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= mValues[j] == mStart[j];
                atEnd &= mValues[j] == mEnd[j];
            }
            int max = i == 0 ? mEnd[0] : i == 1 ? 12 : i == 2 ? daysIn(mValues[0], mValues[1]) : i == 3 ? 23 : 59;
            int min = i == 0 ? mStart[0] : (i == 1 || i == 2) ? 1 : 0;
            if (atStart) {
                min = mStart[i];
            }
            if (atEnd) {
                max = Math.min(max, mEnd[i]);
            }
            mMin[i] = min;
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            if (mWheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    items.add(String.valueOf(v));
                }
                mWheels[i].setItems(items);
                mWheels[i].setCurrentItem(mValues[i] - min);
            }
        }
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Reports the chosen date; fields without a wheel keep the initial date's. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValues[0], mValues[1] - 1, mValues[2], mValues[3], mValues[4], mValues[5]);
        // The view passed is always null here, while the library passes the button that was
        // tapped.
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
    }
}

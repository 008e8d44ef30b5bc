/*
 * Shows three visibility-range options, each row with a checkmark image, and keeps the chosen one
 * in TokenUtil under "visible_type" as 0, 1 or 2. When the view is built, the fragment reads the
 * stored value and shows the matching checkmark. A row click saves the new value and then redraws
 * the checkmarks. The back and close icons pass navigation to the listener by fragment key.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;

public class PrivacyVisibleRangeFragment extends Fragment {

    @BindView(R.id.iv_privacy_visible_back)
    ImageView ivPrivacySettingBack;
    @BindView(R.id.iv_privacy_visible_close)
    ImageView ivPrivacySettingClose;

    /**
     * These are the checkmark images. After visibleStatusChange runs with a known type, exactly
     * one of the three is VISIBLE.
     */
    @BindView(R.id.iv_privacy_visible_all)
    ImageView ivPrivacyVisibleAll;
    @BindView(R.id.iv_privacy_visible_month)
    ImageView ivPrivacyVisibleMonth;
    @BindView(R.id.iv_privacy_visible_year)
    ImageView ivPrivacyVisibleYear;

    /**
     * These are the values written to and read from "visible_type", and visibleStatusChange
     * compares against the same three.
     */
    private final int ALL_TYPE = 0;
    private final int MONTH_TYPE = 1;
    private final int YEAR_TYPE = 2;

    private Context context;
    /**
     * Only the two-argument constructor sets this. Back and close clicks call it directly, so the
     * fragment must be built that way.
     */
    private OnUpdateFragmentListener listener;

    public PrivacyVisibleRangeFragment() {
    }

    public PrivacyVisibleRangeFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_visible_range, container, false);
        // Binding has to come first, because visibleStatusChange writes to the bound image fields.
        ButterKnife.bind(this, view);
        initViewBinds();
        // When nothing is stored, the default 0 selects the first row, so the all-range checkmark
        // shows.
        visibleStatusChange(TokenUtil.getInstance().getInt("visible_type", 0));
        return view;
    }

    private void initViewBinds() {

    }

    @OnClick({R.id.iv_privacy_visible_back, R.id.iv_privacy_visible_close, R.id.rl_privacy_visible_all, R.id.rl_privacy_visible_month,
            R.id.rl_privacy_visible_year})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.iv_privacy_visible_back:
                listener.updateFragment("privacySettingFragment");
                break;
            case R.id.iv_privacy_visible_close:
                listener.updateFragment("settingsFragment");
                break;
            case R.id.rl_privacy_visible_all:
                saveVisibleStatus(ALL_TYPE);
                visibleStatusChange(ALL_TYPE);
                break;
            case R.id.rl_privacy_visible_month:
                saveVisibleStatus(MONTH_TYPE);
                visibleStatusChange(MONTH_TYPE);
                break;
            case R.id.rl_privacy_visible_year:
                saveVisibleStatus(YEAR_TYPE);
                visibleStatusChange(YEAR_TYPE);
                break;
        }
    }

    /**
     * Writes the value and then calls conmit. The click handler calls this before redrawing, so
     * the checkmark shown is for a value already passed to conmit.
     */
    private void saveVisibleStatus(int type) {
        TokenUtil.getInstance().saveInt("visible_type", type);
        TokenUtil.getInstance().conmit();
    }

    /**
     * Any type other than 0, 1 or 2, such as a stored 3, matches no branch and leaves the images
     * as the layout set them.
     */
    private void visibleStatusChange(int type) {
        if (type == ALL_TYPE){
            ivPrivacyVisibleAll.setVisibility(View.VISIBLE);
            ivPrivacyVisibleMonth.setVisibility(View.GONE);
            ivPrivacyVisibleYear.setVisibility(View.GONE);
        } else if (type == MONTH_TYPE){
            ivPrivacyVisibleAll.setVisibility(View.GONE);
            ivPrivacyVisibleMonth.setVisibility(View.VISIBLE);
            ivPrivacyVisibleYear.setVisibility(View.GONE);
        } else if (type == YEAR_TYPE){
            ivPrivacyVisibleAll.setVisibility(View.GONE);
            ivPrivacyVisibleMonth.setVisibility(View.GONE);
            ivPrivacyVisibleYear.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Lets the user choose one of four language options, stored as an int under the language key in
 * TokenUtil. Each option click saves the choice and then moves the single check mark to it, and
 * the view starts from the stored value, with 0 when unset. Back returns to the common settings
 * fragment and close to the settings root, both through the listener from the two-argument
 * constructor.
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

public class MultiLanguageFragment extends Fragment {


    /**
     * Stored language codes, and CommonSettingFragment.getLanguage reads the same values 0 to 3 to
     * pick its label.
     */
    private final int AUTO = 0;
    private final int CN = 1;
    private final int CNHG = 2;
    private final int ENGLISH = 3;

    @BindView(R.id.iv_language_auto)
    ImageView ivLanguageAuto;
    @BindView(R.id.iv_language_cn)
    ImageView ivLanguageCN;
    @BindView(R.id.iv_language_cn_hg)
    ImageView ivLanguageCNHG;
    @BindView(R.id.iv_language_english)
    ImageView ivLanguageEnglish;

    private Context context;
    private OnUpdateFragmentListener listener;

    public MultiLanguageFragment() {
    }

    public MultiLanguageFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_multi_languae, container, false);
        ButterKnife.bind(this, view);
        changeSelected(TokenUtil.getInstance().getInt("language", 0));
        return view;
    }

    @OnClick({R.id.rl_multi_language_auto, R.id.rl_multi_language_cn, R.id.rl_multi_language_cn_hg,
            R.id.rl_multi_language_english, R.id.iv_multi_language_back, R.id.iv_multi_language_close})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.rl_multi_language_auto:
                saveSelected(AUTO);
                changeSelected(AUTO);
                break;
            case R.id.rl_multi_language_cn:
                saveSelected(CN);
                changeSelected(CN);
                break;
            case R.id.rl_multi_language_cn_hg:
                saveSelected(CNHG);
                changeSelected(CNHG);
                break;
            case R.id.rl_multi_language_english:
                saveSelected(ENGLISH);
                changeSelected(ENGLISH);
                break;
            // Back goes one level up to the common settings page, while close jumps straight to
            // the settings root.
            case R.id.iv_multi_language_back:
                listener.updateFragment("commonSettingFragment");
                break;
            case R.id.iv_multi_language_close:
                listener.updateFragment("settingsFragment");
                break;

        }
    }

    /**
     * Calls conmit on the TokenUtil instance right after saveInt, once for each click.
     */
    private void saveSelected(int type) {
        TokenUtil.getInstance().saveInt("language", type);
        TokenUtil.getInstance().conmit();
    }

    /**
     * Hides all four marks first and then shows the one matching type, so exactly one is visible
     * for 0 to 3 and any other value leaves none visible. For example, type 2 shows only
     * ivLanguageCNHG.
     */
    private void changeSelected(int type) {
        ivLanguageAuto.setVisibility(View.GONE);
        ivLanguageCN.setVisibility(View.GONE);
        ivLanguageCNHG.setVisibility(View.GONE);
        ivLanguageEnglish.setVisibility(View.GONE);
        if (type == 0) {
            ivLanguageAuto.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            ivLanguageCN.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            ivLanguageCNHG.setVisibility(View.VISIBLE);
        }
        if (type == 3) {
            ivLanguageEnglish.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Edits the user's introduction text and saves it through UserModel.requestUpdateUserInfo.
 * setEtText must be called before the view is created, because initView fills the field from
 * intro, and before Finish is tapped, because the save writes into that userInfo. On a successful
 * save, the new text is posted on EventBus as an IntroPass along with the updated UserInfo, and
 * the host is asked to switch back to "userInformationFragment". The back button makes the same
 * switch without saving. A text watcher caps the field at 120 characters and keeps a length
 * counter up to date.
 */
package com.caltavio.ark.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.IntroPass;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.library.ui.dialog.WaitingDialog;

import org.greenrobot.eventbus.EventBus;

public class IntroFragment extends Fragment {

    private Context context;
    private OnUpdateFragmentListener listener;
    private String intro = "";
    private WaitingDialog dialog;
    private UserInfo userInfo;

    @BindView(R.id.iv_intro_back)
    ImageView ivBack;
    @BindView(R.id.tv_intro_finish)
    TextView tvFinish;
    @BindView(R.id.et_intro)
    EditText et;
    @BindView(R.id.tv_tweeting_size)
    TextView tv_tweeting_size;

    public IntroFragment() {
    }

    /**
     * Stores the host callback used to switch fragments; with the no-argument constructor the
     * listener stays null and both buttons would fail when tapped.
     */
    public IntroFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.bind(this, view);
        if (context == null) {
            context = getContext();
        }
        dialog = WaitingDialog.newDialog(context);
        // Tapping outside the dialog cannot hide it, so the waiting dialog stays up until the save
        // request answers.
        dialog.setCanceledOnTouchOutside(false);
        initView();
        return view;
    }

    /**
     * Only stores the values; they reach the field when initView next runs, so calling this after
     * the view exists does not refresh the text shown.
     */
    public void setEtText(String intro, UserInfo userInfo) {
        this.intro = intro;
        this.userInfo = userInfo;
    }

    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("userInformationFragment");
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is saved, so leading and trailing spaces are never
                // stored; the same trimmed value is posted on success.
                final String intro = et.getText().toString().trim();
                userInfo.setIntroduction(intro);
                dialog.show();
                // A new UserModel is created for each save, and the dialog is closed on both
                // success and failure.
                UserModel model = new UserModel();
                model.requestUpdateUserInfo(userInfo, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        dialog.dismiss();
                        IntroPass introPass = new IntroPass();
                        introPass.setIntro(intro);
                        EventBus.getDefault().post(introPass);
                        // userInfo is posted as the same object that was changed and sent, so
                        // subscribers receive the new introduction in it.
                        EventBus.getDefault().post(userInfo);
                        listener.updateFragment("userInformationFragment");
                    }

                    @Override
                    public void fail(String meg) {
                        dialog.dismiss();
                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The starting text is set before the watcher is attached, so the counter is not updated
        // for it; it first changes on the user's next edit.
        et.setText(intro);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Over 120 characters the text is cut to the first 120 and the cursor placed at
                // the end, and that setText runs this method again with length 120, which updates
                // the counter; for example, pasting to reach 130 characters leaves 120 and shows
                // "120/120字".
                int len = s.length();
                if (len>120){
                    et.setText(et.getText().subSequence(0,120));
                    et.setSelection(120);
                }else {
                    tv_tweeting_size.setText(s.length()+"/120字");
                }
            }
        });
    }

}

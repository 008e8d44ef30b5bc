/*
 * Shows the About screen and routes its clicks: back and close ask the host listener to switch to
 * the settings fragment, and the two agreement rows open AgreementActivity with a url and a title
 * extra. The context comes from the two-argument constructor or, failing that, from onAttach,
 * while the listener is set only by that constructor.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.OnUpdateFragmentListener;

public class AboutFragment extends Fragment {


    private Context context;
    private OnUpdateFragmentListener listener;


    public AboutFragment() {
    }

    /**
     * Takes the context and listener directly; a fragment recreated by the framework through the
     * no-argument constructor takes the context from onAttach.
     */
    public AboutFragment(Context context,OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor, so the framework's context only fills a
        // missing one.
        if (this.context == null) {
            this.context = context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this,view);
        return view;
    }


    @OnClick({R.id.iv_about_back,R.id.iv_about_close,R.id.rl_about_user_agreement,R.id.rl_about_privacy})
    public void OnClick(View view){

        switch (view.getId()){
            // Back and close share one branch, and both return to the settings fragment by its
            // string key.
            case R.id.iv_about_back:
            case R.id.iv_about_close:
                listener.updateFragment("settingsFragment");
                break;
            case R.id.rl_about_user_agreement:
                // AgreementActivity receives url and title extras, and the two agreement rows
                // differ only in these values.
                Intent i1=new Intent(context, AgreementActivity.class);
                i1.putExtra("url","http://pub.app.example/#/pages/yhxy");
                i1.putExtra("title","用户使用协议");
                context.startActivity(i1);
                break;
            case R.id.rl_about_privacy:
                Intent i2=new Intent(context, AgreementActivity.class);
                i2.putExtra("url","http://pub.app.example/#/pages/yhys");
                i2.putExtra("title","隐私政策");
                context.startActivity(i2);
                break;
        }

    }

}

/*
 * Shows a full-screen, title-less guide of three local slide images in a ConvenientBanner, and
 * closes when the third slide is tapped. onCreateView inflates the layout and stores the context
 * before it builds the slides, so BannerSet relies on context already being set. onActivityCreated
 * sizes the window once the dialog exists. show first removes any instance of this fragment
 * already in the manager and then adds it again.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BannerBean;
import com.caltavio.ark.ui.finance.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

public class GuideSlideDialog extends DialogFragment {

    private int count = 1;
    private View rootView;
    private Context context;
    /**
     * Backing list handed to the banner; BannerSet appends one entry per slide.
     */
    private final List<BannerBean.ListsBean> bannerList = new ArrayList<>();
    private ConvenientBanner convenitenbanner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_guide_slide, container, false);
        convenitenbanner = rootView.findViewById(R.id.convenitenbanner);
        context = getContext();
        BannerSet();
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Feature requests must come before the dialog's content is set, which
        // super.onActivityCreated does, so this line has to stay above the super call.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The layout is applied after super, so it acts on the window once the fragment's view is
        // attached; MATCH_PARENT in both directions makes the guide cover the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (getDialog() != null) {
            try {
                getDialog().setOnDismissListener(null);
                getDialog().setOnCancelListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void BannerSet() {

        // Slide i gets id i and a guide drawable: index 0 and index 1 map to the first two images,
        // and every other index maps to the third.
        for (int i = 0; i < 3; i++) {
            BannerBean.ListsBean bannerBean = new BannerBean.ListsBean();
            bannerBean.setId(i);
            if (i == 0) {
                bannerBean.setDrawable(context.getResources().getDrawable(R.mipmap.bg_slide_guide_01));
            } else if (i == 1) {
                bannerBean.setDrawable(context.getResources().getDrawable(R.mipmap.bg_slide_guide_02));
            } else {
                bannerBean.setDrawable(context.getResources().getDrawable(R.mipmap.bg_slide_guide_03));
            }


            bannerList.add(bannerBean);
        }

        convenitenbanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                // The cast assumes the fragment's context is an Activity; the holder receives it
                // to display each slide.
                return new NetworkImageHolderView(itemView, (Activity) context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_convenbanner;
            }
        }, bannerList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 2 is the last of the three slides, so only a tap there closes
                        // the guide; taps on the first two do nothing.
                        if (position == 2) {
                            dismiss();
                        }
                    }
                });

    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing this fragment before super.show adds it means a second show call on the same
        // instance does not try to add a fragment that is already added.
        manager.beginTransaction().remove(this).commit();//先把之前本对话框的实例清除
        super.show(manager, tag);
    }
}

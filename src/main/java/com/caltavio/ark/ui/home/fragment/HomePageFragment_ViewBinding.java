/*
 * Wires the home page fragment's views and click handling, then undoes it. The constructor fills
 * four view fields on the fragment and attaches a debouncing listener to five views. Each listener
 * forwards to the fragment's single onClick, which tells the views apart by id. Each of those five
 * views is kept in a field so unbind can detach its listener. A missing required id makes the
 * constructor throw.
 */
package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    /**
     * Held only so unbind can remove the listener; the service, city and search views have no
     * field on the fragment.
     */
    private View viewMyInformation;
    private View viewQrCode;
    private View viewService;
    private View viewCity;
    private View viewSearch;

    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator_homepage, "field 'magicIndicator'", MagicIndicator.class);
        target.viewpagerHomepage = Utils.findRequiredViewAsType(source, R.id.viewpager_homepage, "field 'viewpagerHomepage'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.btn_main_my_information, "field 'btnMainMyInformation' and method 'onClick'");
        target.btnMainMyInformation = Utils.castView(view, R.id.btn_main_my_information, "field 'btnMainMyInformation'", ImageView.class);
        viewMyInformation = view;
        // The debouncing listener drops extra clicks that arrive before the previous one has been
        // dispatched, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_main_qr_code, "field 'mBtnMainQrCode' and method 'onClick'");
        target.mBtnMainQrCode = Utils.castView(view, R.id.btn_main_qr_code, "field 'mBtnMainQrCode'", ImageView.class);
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Only the click is bound here; the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.btn_main_service, "method 'onClick'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_main_city, "method 'onClick'");
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeat call hits the check above and throws.
        this.target = null;

        target.magicIndicator = null;
        target.viewpagerHomepage = null;
        target.btnMainMyInformation = null;
        target.mBtnMainQrCode = null;

        // Removing each listener stops a late click from calling onClick on a fragment whose view
        // fields are already nulled.
        viewMyInformation.setOnClickListener(null);
        viewMyInformation = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
        viewService.setOnClickListener(null);
        viewService = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}

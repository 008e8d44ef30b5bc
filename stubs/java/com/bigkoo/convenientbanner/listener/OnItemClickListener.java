// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): a tap on a banner page, by its index in the page list.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): supplies a CommonNavigator's count, titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * This stub lacks MagicIndicator's notifyDataSetChanged, data-set observers and getTitleWeight.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The returned title must be a view. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** null: no indicator; otherwise a view. */
    public abstract IPagerIndicator getIndicator(Context context);
}

// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title told when its page is selected, left or entered.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 to 1 while its page scrolls away. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 to 1 while its page scrolls in. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

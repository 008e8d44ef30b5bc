/*
 * Picks the display name for a user from several bean types: the remark name when remarks are on
 * and one is set, otherwise the nickname, otherwise "UUID" followed by the user's id. The on/off
 * flag is cached in a static field and stored through TokenUtil under the key "showRemarks" as 1
 * or 0. Three overloads reload the flag before each lookup, while the last one takes it as an
 * argument.
 */
package com.caltavio.ark.util;

import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.bean.SearchUser;
import com.caltavio.ark.bean.WeiBoBean;

public class RemarksUtil {

    /**
     * Cache of the stored setting; its initial false is replaced the first time initShowRemarks
     * runs.
     */
    private static boolean showRemarks = false;



    public static boolean showRemarks() {
        return showRemarks;
    }

    /**
     * Updates the cache and the stored value together, and the save is followed by conmit on the
     * same TokenUtil instance.
     */
    public static void showRemarksSwitch(boolean switchs){
        showRemarks=switchs;
        if (switchs){
            TokenUtil.getInstance().saveInt("showRemarks",1);
        }else {
            TokenUtil.getInstance().saveInt("showRemarks",0);
        }
        TokenUtil.getInstance().conmit();
    }
    public static void initShowRemarks(){
        // A missing key reads as 1, so remarks are shown by default.
        showRemarks=TokenUtil.getInstance().getInt("showRemarks",1)==1;
    }
    public static String getUsernameText(WeiBoBean.DataBean.ListsBean.UserBean bean){
        initShowRemarks();
        if (showRemarks) {
            if (bean.getUserProfile() != null) {
                // An empty remark name counts as absent, so remark "" with nickname "Ann" gives
                // "Ann".
                if (bean.getUserProfile().getRemarkName() != null && !bean.getUserProfile().getRemarkName().isEmpty()) {
                    return bean.getUserProfile().getRemarkName();
                }
                if (bean.getUserProfile().getNickname() != null) {
                    return bean.getUserProfile().getNickname();
                }
            }
        } else {
            // In this mode only a null nickname is passed over, so an empty nickname is returned
            // as it is.
            if (bean.getUserProfile() != null && bean.getUserProfile().getNickname() != null) {
                return bean.getUserProfile().getNickname();
            }
        }
        // Reached when no name applies, including when the profile is null; id 42 gives "UUID42".
        return "UUID"+bean.getId();
    }
    public static String getUsernameText(MatchingResultsBean.User bean){
        initShowRemarks();
        if (showRemarks) {
            if (bean.getUserProfile() != null) {
                if (bean.getUserProfile().getRemarkName() != null && !bean.getUserProfile().getRemarkName().isEmpty()) {
                    return bean.getUserProfile().getRemarkName();
                }
                if (bean.getUserProfile().getNickname() != null) {
                    return bean.getUserProfile().getNickname();
                }
            }
        } else {
            if (bean.getUserProfile() != null && bean.getUserProfile().getNickname() != null) {
                return bean.getUserProfile().getNickname();
            }
        }
        return "UUID"+bean.getId();
    }
    /**
     * Unlike the profile-based overloads, this reads remarks and nickname straight from the
     * search-result bean, so no profile null check is needed.
     */
    public static String getUsernameText(SearchUser.DataBean.ListsBean bean){
        initShowRemarks();
        if (showRemarks) {

                if (bean.getRemarks() != null && !bean.getRemarks().isEmpty()) {
                    return bean.getRemarks();
                }
                if (bean.getNickname() != null) {
                    return bean.getNickname();
                }

        } else {
            if (bean.getNickname() != null) {
                return bean.getNickname();
            }
        }
        return "UUID"+bean.getId();
    }
    /**
     * Uses the passed flag instead of the stored setting and does not reload it; an empty remark
     * name falls back to the nickname, as in the other overloads.
     */
    public static String getUsernameText(WeiBoBean.DataBean.ListsBean.UserBean bean,boolean showRemarks){
        if (showRemarks) {
            if (bean.getUserProfile() != null) {
                if (bean.getUserProfile().getRemarkName() != null && !bean.getUserProfile().getRemarkName().isEmpty()) {
                    return bean.getUserProfile().getRemarkName();
                }
                if (bean.getUserProfile().getNickname() != null) {
                    return bean.getUserProfile().getNickname();
                }
            }
        } else {
            if (bean.getUserProfile() != null && bean.getUserProfile().getNickname() != null) {
                return bean.getUserProfile().getNickname();
            }
        }
        return "UUID"+bean.getId();
    }


}

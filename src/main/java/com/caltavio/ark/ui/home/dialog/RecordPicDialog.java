/*
 * A named variant of RecordTweetingPicView with no behavior of its own; it forwards the activity,
 * record content, picture list and start position unchanged.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Activity;

import com.caltavio.ark.database.tb.TbWeiBoContent;

import java.util.List;

/**
 * Picture viewer opened from a browse-record row with a single picture; it behaves as the
 * record picture viewer, starting at position.
 */
public class RecordPicDialog extends RecordTweetingPicView {

    public RecordPicDialog(Activity context, TbWeiBoContent content, List<String> imageList, int position) {
        super(context, content, imageList, position);
    }
}

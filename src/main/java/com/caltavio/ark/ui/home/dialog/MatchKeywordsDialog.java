/*
 * Presents keyword tags as toggleable chips in a bottom sheet and reports the user's choice to a
 * DialogLister. Constructing the object does all the work: init inflates the layout, builds one
 * chip per KeywordsBean, wires the buttons and shows a separate inner Dialog styled as an action
 * sheet, so the class's own Dialog is not the one displayed. Each chip's tag is its bean. Tapping
 * a chip flips the bean's check flag, swaps between orange and grey styling, and adds or removes
 * the bean's id in idList. Callers set the listener after construction.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.KeywordsBean;
import com.caltavio.ark.ui.home.widget.MyViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MatchKeywordsDialog extends Dialog {
    private Context context;
    /**
     * Keyword beans whose check flags the chips read at build time and flip on tap, so the
     * caller's objects reflect the selection.
     */
    private List<KeywordsBean> list;
    /**
     * Ids of checked keywords: it starts with the beans already checked when the chips are built,
     * and chip taps keep it in step afterwards.
     */
    private List<String> idList = new ArrayList<>();
    private Dialog dialog;
    private OptionsPickerView pvCustomOptions;
    private DialogLister mLister;
    private String stringType;

    public interface DialogLister {
        void determine(boolean selectMatch, List<String> idList);
    }

    public MatchKeywordsDialog(Context context) {
        super(context);
        this.context = context;
        // This is the sheet the user actually sees; init sets its content and shows it.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        initView();
        init(context);
    }

    public MatchKeywordsDialog(Context context, List<KeywordsBean> list) {
        super(context);
        this.list = list;
        this.context = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        initView();
        init(context);
    }

    private void initView() {

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.match_keywords_dialog_layout, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvDetermine = view.findViewById(R.id.tv_determine);
        LinearLayout llKeywords = view.findViewById(R.id.ll_keywords);
        // Each chip is wrapped in its own LinearLayout and added to this custom group, and the
        // group is added to the keywords container once, after the loop.
        MyViewGroup myViewGroup = new MyViewGroup(context);
        for (int i = 0; i < list.size(); i++) {
            KeywordsBean keywordsBean = list.get(i);
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams matchhmatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(matchhmatch);
            if (i == 0) {
                linearLayout.setPadding(5, 5, 5, 5);
            } else if (i == list.size()) {
                linearLayout.setPadding(5, 5, 5, 5);
            } else {
                linearLayout.setPadding(5, 5, 5, 5);
            }
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            if (i == 0) {
                params.setMargins(5, 5, 5, 5);
            } else if (i == list.size()) {
                params.setMargins(5, 5, 5, 5);
            } else {
                params.setMargins(5, 5, 5, 5);
            }
            textView.setText(keywordsBean.getName());
            // Storing the bean as the view tag lets the shared click handler recover which keyword
            // was tapped.
            textView.setTag(keywordsBean);
            textView.setLayoutParams(params);
            // Keywords that are already checked start selected, with an orange background, white
            // text and their id recorded.
            if (keywordsBean.isCheck()) {
                idList.add(keywordsBean.getId());
                textView.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_f25c05_corners_4dp));
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                textView.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_eeeeee_corners_4dp));
                textView.setTextColor(context.getResources().getColor(R.color.color666666));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeywordsBean keywordsBean = (KeywordsBean) v.getTag();
                    // A tap on a selected chip clears the flag, restores grey styling and drops
                    // the matching id; a tap on an unselected chip does the reverse and appends
                    // its id.
                    if (keywordsBean.isCheck()) {
                        keywordsBean.setCheck(false);
                        v.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_eeeeee_corners_4dp));
                        TextView tex_view = (TextView) v;
                        tex_view.setTextColor(context.getResources().getColor(R.color.color666666));
                        //移除数据
                        for (int j = 0; j < idList.size(); j++) {
                            String keywordsid = keywordsBean.getId();
                            String keywordsid2 = idList.get(j);
                            if (keywordsid.equals(keywordsid2)) {
                                idList.remove(keywordsid2);
                            }
                        }
                    } else {
                        keywordsBean.setCheck(true);
                        v.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_f25c05_corners_4dp));
                        TextView tex_view = (TextView) v;
                        tex_view.setTextColor(context.getResources().getColor(R.color.white));
                        idList.add(keywordsBean.getId());
                    }
                }

            });
            textView.setPadding(10, 5, 10, 5);
            linearLayout.addView(textView);
            myViewGroup.addView(linearLayout);
        }
        llKeywords.addView(myViewGroup);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    dialog.dismiss();
                }

            }
        });

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLister != null) {
                    // selectMatch is true when at least one keyword id is recorded: two checked
                    // chips give true, and none gives false.
                    boolean selectMatch = false;
                    if (idList.size() > 0) {
                        selectMatch = true;
                    } else {
                        selectMatch = false;
                    }
                    idList.clear();
                    mLister.determine(selectMatch, idList);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        // Window attributes are set after setContentView, so the sheet sits at the bottom, spans
        // the full width and is only as tall as its content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;//设置dialog水平距离
        dialog.getWindow().setAttributes(lp);
        // The sheet appears from inside the constructor, before setDialogLister can be called.
        dialog.show();

    }

    /**
     * The confirm and cancel handlers both check this listener and do nothing until it is set.
     */
    public void setDialogLister(DialogLister dialogLister) {
        this.mLister = dialogLister;
    }

}

/*
 * Builds and immediately shows a titled message dialog with cancel and confirm buttons, and
 * reports the user's choice through an onClick listener. The constructor stores the title,
 * content, type and id, then init inflates the layout into a separate Dialog styled with
 * ActionSheetDialogStyle and shows it. That inner dialog, not this object, is what appears and
 * what each handler dismisses. Confirm passes the stored id to project when type is 1 and to
 * contacts otherwise, while cancel or a release above the panel calls Cancel.
 */
package com.caltavio.ark.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.util.StringUtil;

public class NotificationInformationDialog extends Dialog implements  View.OnClickListener {
    private onClick onclick;
    private int type;//1是查看项目  0 是查看 联系人详情
    private String id;
    private View mMenuView;
    private TextView mTvTitle,mTvContent,mTvCancel,mTcDetermine;
    private Context context;
    private String title,content;
    private Dialog dialog;

    public interface onClick {
        void Cancel();
        void contacts(String id);
        void project(String id);
    }
    /**
     * The constructor already shows the dialog and every handler calls the listener without a null
     * check, so this must be called right after construction, before the first tap.
     */
    public void setOpennClickListener(onClick onclick) {
        this.onclick = onclick;
    }
    public NotificationInformationDialog(Context context, String title,String content,int type,String id) {
        super(context);
        this.context = context;
        this.type=type;
        this.id=id;
        this.title=title;
        this.content=content;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init();
    }
    public void init(){
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popuwindow_notification_information, null);
        mTvTitle=mMenuView.findViewById(R.id.tv_title);
        mTvContent=mMenuView.findViewById(R.id.tv_content);
        mTvCancel=mMenuView.findViewById(R.id.cancel);
        mTcDetermine=mMenuView.findViewById(R.id.determine);
        mTvTitle.setText(StringUtil.isEmptyValue(title));
        mTvContent.setText(StringUtil.isEmptyValue(content));

        mTvCancel.setOnClickListener(this);
        mTcDetermine.setOnClickListener(this);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (mMenuView==null){
                    return false;
                }
                // y is relative to the inflated root, so a release above the top of pop_layout
                // counts as a tap outside the panel; all events on the root are consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        // A tap above the panel tells the listener and closes the dialog.
                        onclick.Cancel();
                        dialog.dismiss();
                    }
                }
                return true;
            }
        });
        dialog.setContentView(mMenuView);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                // Cancel tells the listener and closes the dialog.
                onclick.Cancel();
                dialog.dismiss();
                break;
            case R.id.determine:
                // Only type 1 goes to project; 0 and any other value go to contacts, with the same
                // id either way.
                if(type==1){
                    onclick.project(id);
                }else {
                    onclick.contacts(id);
                }
                dialog.dismiss();
                break;
        }
    }
}

/*
 * Shows a gender picker built on the add-group layout: the text field and clear icon are hidden,
 * and a two-button radio group is shown under a fixed title. The initial sex string selects the
 * girl button when it equals 女. Confirming reads the radio buttons, passes 男 or 女 to
 * OnTextPassListener.updateRemarks and closes the dialog; cancel only closes it.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.util.WindowSizeUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SexChangeDialog extends AlertDialog {

  private TextView tvTitle;
  private EditText et;
  private ImageView iv;
  private TextView btnCancel;
  private TextView btnCheck;
  private RadioGroup rgSexChange;
  private RadioButton rbBoy;
  private RadioButton rbGirl;

  private Context context;
  private OnTextPassListener listener;
  private String sex;

  public SexChangeDialog(Context context, OnTextPassListener listener, String sex) {
    super(context);
    this.context = context;
    this.listener = listener;
    // Must be non-null, since initView calls sex.equals on it.
    this.sex = sex;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_group, null);
    setView(view);

    tvTitle = (TextView) view.findViewById(R.id.tv_add_group_title);
    et = (EditText) view.findViewById(R.id.et_add_group);
    iv = (ImageView) view.findViewById(R.id.iv_clean);
    btnCancel = (TextView) view.findViewById(R.id.btn_add_group_cancel);
    btnCheck = (TextView) view.findViewById(R.id.btn_add_group_check);
    rgSexChange = (RadioGroup) view.findViewById(R.id.rg_sex_change);
    rbBoy = (RadioButton) view.findViewById(R.id.rb_sex_change_boy);
    rbGirl = (RadioButton) view.findViewById(R.id.rb_sex_change_girl);

    initView();
  }

  private void initView() {
    et.setVisibility(View.GONE);
    iv.setVisibility(View.GONE);
    rgSexChange.setVisibility(View.VISIBLE);

    tvTitle.setText("性别");
    // Only 女 preselects a button here; any other value leaves the layout's own checked state.
    if (sex.equals("女")) {
      rbGirl.setChecked(true);
    }

    rgSexChange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == rbBoy.getId()) {
          sex = "男";
        } else if (checkedId == rbGirl.getId()) {
          sex = "女";
        }
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // throttleFirst passes the first click and ignores further clicks for 200 ms, so a quick
    // double tap reports the choice once.
    RxView.clicks(btnCheck).throttleFirst(200, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {

            // The result comes from rbBoy at confirm time, not from the change listener's value.
            // If the boy button is unchecked the result is 女, even when neither button is checked.
            if (rbBoy.isChecked()) {
              sex = "男";
            } else {
              sex = "女";
            }
            //将选择的性别传递给调用此dialog的页面
            listener.updateRemarks(sex);
            dismiss();
          }
        });
  }

  @Override
  public void show() {
    super.show();
    // Set after super.show, so the window fills the full WindowSizeUtil width and height with a
    // transparent background.
    getWindow().setBackgroundDrawableResource(R.color.transparent);
    getWindow().setLayout(WindowSizeUtil.getInstance(context).Width,WindowSizeUtil.getInstance(context).Height);
  }
}

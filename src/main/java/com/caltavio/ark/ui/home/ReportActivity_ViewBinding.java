/*
 * Fills ReportActivity's view fields by looking up each id in a source view and casting it to the
 * field's declared type, then clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as the source, so the layout must already be set. Each of the
 * fifteen lookups fails with an exception naming its field if the id is absent or holds a view of
 * another type.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Passes on the decor view, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when a lookup fails.
    target.rgReport = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'rgReport'", RadioGroup.class);
    target.ivReportBack = Utils.findRequiredViewAsType(source, R.id.iv_report_back, "field 'ivReportBack'", ImageView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", TextView.class);
    target.rbMarketing = Utils.findRequiredViewAsType(source, R.id.rb_marketing, "field 'rbMarketing'", RadioButton.class);
    target.rbPornographic = Utils.findRequiredViewAsType(source, R.id.rb_pornographic, "field 'rbPornographic'", RadioButton.class);
    target.rbFake = Utils.findRequiredViewAsType(source, R.id.rb_fake, "field 'rbFake'", RadioButton.class);
    target.rbCalumniation = Utils.findRequiredViewAsType(source, R.id.rb_calumniation, "field 'rbCalumniation'", RadioButton.class);
    target.rbHarmfulInformation = Utils.findRequiredViewAsType(source, R.id.rb_harmful_information, "field 'rbHarmfulInformation'", RadioButton.class);
    target.rbPlagiarize = Utils.findRequiredViewAsType(source, R.id.rb_plagiarize, "field 'rbPlagiarize'", RadioButton.class);
    target.rbIllegal = Utils.findRequiredViewAsType(source, R.id.rb_illegal, "field 'rbIllegal'", RadioButton.class);
    target.rbSwindle = Utils.findRequiredViewAsType(source, R.id.rb_swindle, "field 'rbSwindle'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.etReport = Utils.findRequiredViewAsType(source, R.id.et_report, "field 'etReport'", EditText.class);
    target.tvReportName = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tvReportName'", TextView.class);
    target.tvReportContent = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tvReportContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any code that touches these
    // fields after unbind, such as the listeners set in bindView, reads null.
    target.rgReport = null;
    target.ivReportBack = null;
    target.btnReport = null;
    target.rbMarketing = null;
    target.rbPornographic = null;
    target.rbFake = null;
    target.rbCalumniation = null;
    target.rbHarmfulInformation = null;
    target.rbPlagiarize = null;
    target.rbIllegal = null;
    target.rbSwindle = null;
    target.rbOther = null;
    target.etReport = null;
    target.tvReportName = null;
    target.tvReportContent = null;
  }
}

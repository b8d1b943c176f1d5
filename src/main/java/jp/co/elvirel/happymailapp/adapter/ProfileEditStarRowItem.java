/*
 * A FrameLayout that inflates listrow_profileedit_star as its child and implements Checkable by
 * forwarding isChecked and setChecked to that layout's check box, so a list that treats rows as
 * Checkable drives the box directly.
 */
package jp.co.elvirel.happymailapp.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;

import jp.co.elvirel.happymailapp.R;

public class ProfileEditStarRowItem extends FrameLayout implements Checkable {

  private CheckBox			radioButton_;

  public ProfileEditStarRowItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  public ProfileEditStarRowItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public ProfileEditStarRowItem(Context context) {
    super(context);
    initialize();
  }

  private void initialize(){
    addView(View.inflate(getContext(), R.layout.listrow_profileedit_star, null));
    // The box is searched for among the inflated child's views; if the layout lacked this id the
    // field would stay null and both Checkable methods would throw.
    radioButton_ = (CheckBox) findViewById(R.id.listrow_profileedit_star_check);
  }
  @Override
  public boolean isChecked() {
    return radioButton_.isChecked();
  }

  @Override
  public void setChecked(boolean checked) {
    radioButton_.setChecked(checked);
  }

  @Override
  public void toggle() {
  }
}

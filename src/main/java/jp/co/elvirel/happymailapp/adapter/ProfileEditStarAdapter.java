/*
 * Binds a list of ProfileEditStarModel items to rows of listrow_profileedit_star, each row holding
 * five star images and a check box. getView inflates or reuses a row and caches its views in a
 * ViewHolder kept as the row's tag. It sets the check box from the item's checked flag and paints
 * as many stars as the item's star count. The list passed to setStarDatas also drives getCount.
 */
package jp.co.elvirel.happymailapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.model.ProfileEditStarModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ProfileEditStarAdapter extends BaseAdapter {

  private Context			      context_;
  private LayoutInflater	  inflater_;

  public ProfileEditStarAdapter(Context context, List<ProfileEditStarModel> starData) {
    context_ = context;
    setStarDatas(starData);
    inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setStarDatas(List<ProfileEditStarModel> starData) {
    starData_ = starData;
  }

  /**
   * Reassigned on every getView call; it refers to whichever row was bound last.
   */
  private ViewHolder		                holder_;
  private List<ProfileEditStarModel>	starData_;

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    try {
      if(convertView == null) {
        holder_ = new ViewHolder();
        convertView = inflater_.inflate(R.layout.listrow_profileedit_star, parent, false);
        holder_.ivStar1_		= (ImageView) convertView.findViewById(R.id.listrow_profileedit_iv_star1);
        holder_.ivStar2_		= (ImageView) convertView.findViewById(R.id.listrow_profileedit_iv_star2);
        holder_.ivStar3_		= (ImageView) convertView.findViewById(R.id.listrow_profileedit_iv_star3);
        holder_.ivStar4_		= (ImageView) convertView.findViewById(R.id.listrow_profileedit_iv_star4);
        holder_.ivStar5_		= (ImageView) convertView.findViewById(R.id.listrow_profileedit_iv_star5);
        holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_profileedit_star_check);
        holder_.checkBox_.setTag(position);
      } else {
        // A recycled row brings back the ViewHolder stored in its tag by an earlier call.
        holder_ = (ViewHolder) convertView.getTag();
      }

      final ProfileEditStarModel data = starData_.get(position);

      if(data.isChecked()) {
        holder_.checkBox_.setChecked(true);
      } else {
        holder_.checkBox_.setChecked(false);
      }

      // The cases have no break, so execution runs downward from the matching case: a count of 3
      // sets stars 3, 2 and 1, a count of 5 sets all five, and any count outside 1 to 5 reaches
      // default and paints none.
      switch(data.getStarCount()) {
        case 5:
          holder_.ivStar5_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
        case 4:
          holder_.ivStar4_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
        case 3:
          holder_.ivStar3_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
        case 2:
          holder_.ivStar2_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
        case 1:
          holder_.ivStar1_.setImageDrawable(context_.getResources().getDrawable(R.drawable.icon_star));
        default:
          break;
      }
      // Without this tag the else branch above could not recover the holder when the row is
      // recycled.
      convertView.setTag(holder_);
    } catch (Exception e) {
      // A binding failure is logged with its stack trace and the partly bound row is still
      // returned.
      LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
    }
    return convertView;
  }

  private class ViewHolder {
    private ImageView ivStar1_;
    private ImageView ivStar2_;
    private ImageView ivStar3_;
    private ImageView ivStar4_;
    private ImageView ivStar5_;
    private CheckBox  checkBox_;
  }

  @Override
  public int getCount() {
    return starData_.size();
  }

  @Override
  public Object getItem(int position) {
    // Items are not exposed through the adapter: every position gives null here and id 0 below.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }
}

/*
 * Binds a list of ListSelectorNormalModel items to rows of listrow_profileedit_normal, each row
 * showing a title, an optional icon and a check box. The constructors store the list through
 * setNormalDatas and fix whether icons are wanted. getView inflates or reuses a row and caches its
 * child views in a ViewHolder kept as the row's tag. It then shows or hides the icon and sets the
 * title colour and check box from the item's checked flag. getCount reads the same list, so the
 * list must be set before the adapter is attached to a view.
 */
package jp.co.elvirel.happymailapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.model.ListSelectorNormalModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ProfileEditNormalAdapter extends BaseAdapter {

  private Context			      context_;
  private LayoutInflater	  inflater_;
  /**
   * When false, getView hides both the icon image and the no-icon text on every row; the
   * two-argument constructor leaves it false.
   */
  private boolean           needIcons_;

  public ProfileEditNormalAdapter(Context context, List<ListSelectorNormalModel> profileData) {
    context_ = context;
    setNormalDatas(profileData);
    inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    needIcons_ = false;
  }

  public ProfileEditNormalAdapter(Context context, List<ListSelectorNormalModel> profileData, boolean needIcon) {
    context_ = context;
    setNormalDatas(profileData);
    inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    needIcons_ = needIcon;
  }

  /**
   * Only the list reference is replaced; no notifyDataSetChanged call is made here, so a visible
   * list redraws only when the caller asks it to.
   */
  public void setNormalDatas(List<ListSelectorNormalModel> starData) {
    profileDataList_ = starData;
  }

  /**
   * Reassigned on every getView call, so it refers to whichever row was bound last rather than to
   * any one row.
   */
  private ViewHolder			      holder_;
  private List<ListSelectorNormalModel>	profileDataList_;

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    try {
      if (convertView == null) {
        holder_ = new ViewHolder();
        convertView = inflater_.inflate(R.layout.listrow_profileedit_normal, parent, false);
        holder_.tvTitle_	= (TextView) convertView.findViewById(R.id.listrow_profileedit_normal_tv_title);
        holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_profileedit_normal_check);
        holder_.ivIcon_   = (ImageView) convertView.findViewById(R.id.listrow_profileedit_normal_iv_icon);
        holder_.tvNoneIcon_ = (TextView) convertView.findViewById(R.id.listrow_profileedit_normal_tv_no_icon);

        holder_.checkBox_.setTag(position);
      }else {
        // A recycled row carries the ViewHolder that an earlier getView call stored as its tag at
        // the end of binding.
        holder_ = (ViewHolder) convertView.getTag();
      }

      final ListSelectorNormalModel data = profileDataList_.get(position);

      Drawable dIcon;

      if(needIcons_) {
        // An empty icon name shows the no-icon text in place of the image; a null name throws here
        // and is caught below.
        if(data.getIconFileName().equals("")) {
          holder_.tvNoneIcon_.setVisibility(View.VISIBLE);
          holder_.ivIcon_.setVisibility(View.GONE);
        } else {
          holder_.ivIcon_.setVisibility(View.VISIBLE);
          holder_.tvNoneIcon_.setVisibility(View.GONE);
          // The name is looked up as a drawable resource in the app's own package; an unknown name
          // yields id 0, getDrawable then throws Resources.NotFoundException, and the catch below
          // logs it.
          dIcon = context_.getResources().getDrawable(
            context_.getResources().getIdentifier(
              data.getIconFileName(), "drawable", context_.getPackageName()));
          holder_.ivIcon_.setImageDrawable(dIcon);
        }
      } else {
        holder_.tvNoneIcon_.setVisibility(View.GONE);
        holder_.ivIcon_.setVisibility(View.GONE);
      }

      holder_.tvTitle_.setText(data.getTitle());

      // Both branches set the colour and the box explicitly, because a recycled row still shows
      // the state of the item it last displayed.
      if(data.isChecked()) {
        holder_.tvTitle_.setTextColor(context_.getResources().getColor(R.color.color_blue_1));
        holder_.checkBox_.setChecked(true);
      } else {
        holder_.tvTitle_.setTextColor(context_.getResources().getColor(R.color.color_black));
        holder_.checkBox_.setChecked(false);
      }
      // Storing the holder as the tag is what lets the else branch above recover the child views
      // when this row is recycled.
      convertView.setTag(holder_);
    } catch (Exception e) {
      // A binding failure is logged with its stack trace and the row is returned as far as it got,
      // which is null if inflation itself failed.
      LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
    }
    return convertView;
  }

  private class ViewHolder {
    private TextView  tvTitle_;
    private ImageView ivIcon_;
    private TextView  tvNoneIcon_;
    private CheckBox  checkBox_;
  }

  @Override
  public int getCount() {
    // The count comes straight from the backing list, so a null list throws here.
    return profileDataList_.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }
}

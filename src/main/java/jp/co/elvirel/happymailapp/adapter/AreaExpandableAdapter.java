/*
 * Feeds an expandable list of areas. Each group row comes from the parent list, and its children
 * are found in the child map under that group's code. AreaGroupDataModel entries are drawn as bold
 * gray heading rows with no arrow and no checkbox. Other entries show a checkbox, turn blue when
 * checked, and show an arrow only when their info has a non-empty in_area_no. Child rows show the
 * name, the checkbox and the same checked colors. Recycled rows are reused through a ViewHolder
 * kept in the view's tag.
 */
package jp.co.elvirel.happymailapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.model.AreaCityDataModel;
import jp.co.elvirel.happymailapp.model.AreaDataModel;
import jp.co.elvirel.happymailapp.model.AreaGroupDataModel;

public class AreaExpandableAdapter extends BaseExpandableListAdapter
{
	private Context mContext;
    private LayoutInflater inflater_;
	
	private List<AreaDataModel> mParentList = null;
	/**
	 * Keyed by a parent's getCode(); every parent that gets looked up needs an entry, because the
	 * list is read without a null check.
	 */
	private Map<String,List<AreaCityDataModel>> mChildList = null;
	
	public AreaExpandableAdapter(Context context,List<AreaDataModel> parentList,Map<String, List<AreaCityDataModel>> childList)
	{
		mContext = context;
        inflater_ = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParentList = parentList;
		mChildList = childList;
	}
	
	@Override
	public int getGroupCount()
	{
		return mParentList.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition)
	{
		// An absent or empty map gives zero children for every group, so no group can expand.
		if(mChildList == null || mChildList.size() == 0)
		{
			return 0;
		}
		return mChildList.get(mParentList.get(groupPosition).getCode()).size();
	}
	
	@Override
	public Object getGroup(int groupPosition)
	{
		return mParentList.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Uses the same code-then-index lookup as getChildView, so the object returned matches the
		// row shown.
		return mChildList.get(mParentList.get(groupPosition).getCode()).get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// A child id is only its index inside its group, so children of different groups share
		// ids.
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ViewHolderParent holderParent;
		
		//convertView再利用
		if (convertView == null || convertView.getTag() == null)
		{
			holderParent = new ViewHolderParent();
			convertView = inflater_.inflate(R.layout.listrow_area_select_parent, null);
			
			//各項目
			holderParent.frameRow_ = (LinearLayout)convertView.findViewById(R.id.listrow_area_select_parent_row); //行
		    holderParent.ivArrow_ = (ImageView)convertView.findViewById(R.id.listrow_area_select_parent_iv_arrow); //矢印
		    holderParent.tvTitle_ = (TextView)convertView.findViewById(R.id.listrow_area_select_parent_tv_title); //タイトル
		    holderParent.checkBox_ = (CheckBox)convertView.findViewById(R.id.listrow_area_select_parent_check);
		    holderParent.checkBox_.setTag(groupPosition);
		}
		else
		{
			holderParent = (ViewHolderParent)convertView.getTag();
		}
		
		// The arrow rotation follows the expansion state: -90 degrees when expanded, 90 when
		// collapsed.
		if(isExpanded)//子の展開
		{
			holderParent.ivArrow_.setRotation(-90);
		}
		else
		{
			holderParent.ivArrow_.setRotation(90);
		}
		
		//各データ表示
		AreaDataModel areaData = mParentList.get(groupPosition);
		//グループの色を変更するか否か
		if(areaData instanceof AreaGroupDataModel)
		{
			//グループ
			
			//背景色
			holderParent.frameRow_.setBackgroundColor(mContext.getResources().getColor(R.color.color_light_gray_3));
			//矢印をなくす
			holderParent.ivArrow_.setVisibility(View.INVISIBLE);
			//チェックボックスをなくす
			holderParent.checkBox_.setVisibility(View.GONE);
			//文字設定
			holderParent.tvTitle_.setTypeface(Typeface.DEFAULT_BOLD);
			// getDimension already returns pixels, which is why the size is applied as
			// COMPLEX_UNIT_PX and not scaled a second time.
			holderParent.tvTitle_.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.area_group_name_text_size));
			holderParent.tvTitle_.setTextColor(mContext.getResources().getColor(R.color.color_gray_1));
			//テキスト
			holderParent.tvTitle_.setText("  " + areaData.getName());
		}
		else
		{
			//背景セレクター
			holderParent.frameRow_.setBackgroundResource(R.drawable.selector_list_row_holdcolor);
			//子がいない場合、矢印を表示しない。
			if(TextUtils.isEmpty(areaData.getInfo().in_area_no))
			{
				// INVISIBLE hides the arrow but keeps its space, so titles stay lined up with rows
				// that do show an arrow.
				holderParent.ivArrow_.setVisibility(View.INVISIBLE);
			}
			else
			{
				holderParent.ivArrow_.setVisibility(View.VISIBLE);
			}
			//チェックボックスを表示する
			holderParent.checkBox_.setVisibility(View.VISIBLE);
			holderParent.checkBox_.setChecked(areaData.isChecked());
			// The title is set to black here and set again once the checked state is known; only
			// checked rows end up blue.
			holderParent.tvTitle_.setTextColor(mContext.getResources().getColor(R.color.color_black));
			holderParent.tvTitle_.setTypeface(Typeface.DEFAULT);
			//テキスト
			holderParent.tvTitle_.setText(areaData.getName());
			holderParent.tvTitle_.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.area_item_text_size));
			//テキストの色変更
			if(areaData.isChecked())
			{
				//選択色
				holderParent.tvTitle_.setTextColor(mContext.getResources().getColor(R.color.color_blue_1));
			}
			else
			{
				//通常色
				holderParent.tvTitle_.setTextColor(mContext.getResources().getColor(R.color.color_black));
			}
		}
		// The tag is stored again on every bind, both for newly inflated rows and for reused ones.
		convertView.setTag(holderParent);
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,View convertView, ViewGroup parent)
	{
		ViewHolderChild viewHolderChild ;
		// Unlike group rows, a child view is reused whenever it is not null, and its holder is
		// tagged only when the row is created.
		if(convertView == null)
		{
	        viewHolderChild = new ViewHolderChild();
	        convertView = inflater_.inflate(R.layout.listrow_area_select_child, null);
	        
	        //各項目
	        viewHolderChild.frameRow_  = (LinearLayout)convertView.findViewById(R.id.listrow_area_select_child_row);
	        viewHolderChild.tvTitle_ = (TextView)convertView.findViewById(R.id.listrow_area_select_child_tv_title);
	        viewHolderChild.checkBox_ = (CheckBox)convertView.findViewById(R.id.listrow_area_select_child_check);
	        // The checkbox gets the child position only when the row is inflated; a reused row
	        // keeps the tag from its first bind.
	        viewHolderChild.checkBox_.setTag(childPosition);
	        convertView.setTag(viewHolderChild);
		}
		else
		{
			viewHolderChild = (ViewHolderChild)convertView.getTag();
		}
		//各データ表示
		AreaDataModel areaData = mChildList.get(mParentList.get(groupPosition).getCode()).get(childPosition);
		//テキスト
		viewHolderChild.tvTitle_.setText(areaData.getName());
		//テキストの色変更
		viewHolderChild.checkBox_.setChecked(areaData.isChecked());
		// Uses the same coloring as group rows: blue when checked, black otherwise, matching the
		// checkbox state set just above.
		if(areaData.isChecked())
		{
			//選択色
			viewHolderChild.tvTitle_.setTextColor(mContext.getResources().getColor(R.color.color_blue_1));
		}
		else
		{
			//通常色
			viewHolderChild.tvTitle_.setTextColor(mContext.getResources().getColor(R.color.color_black));
		}
		return convertView;
	}
	
	//子を選択できるようにする。
	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Returning true lets the list report clicks on child rows.
		return true;
	}
	
	/**
	 * 親Prent用ViewHolder
	 */
	private class ViewHolderParent
	{
		private LinearLayout frameRow_; //行
		private TextView tvTitle_; //テキスト
		private ImageView ivArrow_; //矢印
		private CheckBox checkBox_;
	}
	
	/**
	 * 子Child用ViewHolder
	 */
	private class ViewHolderChild
	{
		private LinearLayout frameRow_; //行
		private TextView tvTitle_; //テキスト
		private CheckBox checkBox_;
	}
    
}

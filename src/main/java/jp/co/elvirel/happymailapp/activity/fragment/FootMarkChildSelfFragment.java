/*
 * Shows a paged list of footmark profiles that a parent FootMarkBaseFragment supplies, and lets
 * the user check rows and ask the parent to delete them. onResume clears the list and asks the
 * parent for page zero. footMarkListUpdate then reads the parent's latest result and either
 * installs it as the first page, building the adapter, or appends it. Scrolling to the bottom asks
 * for the next page. arrayCheckList_ holds one flag per row of arrayListFootMarks_ at the same
 * index, and the real delete button is enabled only while some flag is true. changeMode toggles
 * delete mode, sliding the delete bar in or out and redrawing the rows with or without check
 * boxes.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.StringUtils;

public class FootMarkChildSelfFragment extends  BaseFragment
{
	/**
	 * Filled only when the own location is shown, as the string form of the device latitude and
	 * longitude.
	 */
	private String selfLatitude_;
	private String selfLongitude_;

	/**
	 * The host activity's loader manager, handed to every thumbnail download.
	 */
	private LoaderManager thumbnailLoaderManager_;

	//全件数
	private int maxRec_;

	/**
	 * Rows on screen: the first page's list is adopted as is, and later pages are appended to it.
	 */
	private List<ListProfileEntity> arrayListFootMarks_;
	/**
	 * Check flags for delete mode, one per row at the same index; rebuilt all false whenever the
	 * first page arrives or delete mode starts.
	 */
	private List<Boolean> arrayCheckList_;

	/**
	 * Zero-based page index sent to the parent; initLists resets it to 0 and the scroll listener
	 * raises it by one per request.
	 */
	private int pageCount_;
	/**
	 * False when there is no device location or the profile location is "0,0", which is treated as
	 * not shared.
	 */
	private boolean selfLocationOpen_;

	private FrameLayout frameDelete_;
	private ImageButton btnDelete_;
	/**
	 * Grey-filtered button shown in place of btnDelete_ while no row is checked.
	 */
	private ImageButton btnDeleteDummy_;

	private ListView listView_ = null;
	/**
	 * Null until the first page is bound; initLists sets it back to null so the next update takes
	 * the creation path instead of appending.
	 */
	private FootMarkListAdapter listAdapter_ = null;

	private SwipeRefreshLayout swipeRefreshLayoutList_;

	private boolean isDeleteMode_ = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Created here and never replaced, because initLists leaves it alone; only initCheckList
        // refills it.
        arrayCheckList_ = new ArrayList<Boolean>();

        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

        initLists();

		final View rootView = inflater.inflate(R.layout.fragment_footmark_self, container, false);

        initControls(rootView);
		
		if (super.getHpmContext().getLocation() == null || super.getHpmContext().getSelfProfileEntity().getMember_location().equals("0,0"))
		{
			selfLocationOpen_ = false;
		}
		else
		{
			selfLocationOpen_ = true;
			selfLatitude_ = String.valueOf(super.getHpmContext().getLocation().getLatitude());
			selfLongitude_ = String.valueOf(super.getHpmContext().getLocation().getLongitude());
		}

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
	}

	@Override 
	public void onResume()
	{
		super.onResume();

		// Every resume throws away the current rows and requests page zero again, so returning to
		// this screen reloads the list.
		initSelfList();
	}
	
    /**
     * Binds each row from arrayListFootMarks_. Thumbnails come from the shared LRU cache keyed by
     * member_seq_id; on a miss the sex-based avatar is shown and a download is started.
     */
    private class FootMarkListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater_;
		private LruCache<String, Bitmap> profileThumbnailCache_;

		private int paddingBottom_ = 0;

		public FootMarkListAdapter(Context context)
		{
			inflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();

			// Converts 5 dp to pixels with rounding; at density 2.0 this is 5*2+0.5 = 10.5, cast
			// to 10.
			paddingBottom_ = (int) (5 * mContext.getResources().getDisplayMetrics().density + 0.5f);
		}

		/**
		 * Looks the ImageView up by tag when the download finishes. If the row was rebound since,
		 * its tag has changed, no view matches, and the bitmap is dropped.
		 */
		private void setImage(Bitmap bmp, String taskId)
		{
			if (bmp != null)
			{
				ImageView imageView = (ImageView)listView_.findViewWithTag(taskId);
				if (imageView != null)
				{
					imageView.setImageBitmap(bmp);
				}
			}
		}

		private void downLoadBmp(String url, String memberSeqId, int taskId)
		{
            // コールバック定義
            BmpDownloadCallBack callBack = new BmpDownloadCallBack()
            {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId)
                {
                    // Uses the captured taskId, not the loaderId passed back, to find the target
                    // view.
                    setImage(bitmap, String.valueOf(taskId));
                }
            };

			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url, memberSeqId, taskId, callBack);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			try
			{
				// A new row inflates its views once and stores the holder as the tag; a recycled
				// row reuses that holder.
				if (convertView == null)
				{
					convertView = inflater_.inflate(R.layout.listrow_profile_likefoot, parent, false);

					holder_ = new ViewHolderList();
					holder_.outFrame_ = (LinearLayout)convertView.findViewById(R.id.listrow_likefoot_row_outframe);
					holder_.checkBox_ = (CheckBox)convertView.findViewById(R.id.listrow_likefoot_check);
					holder_.frameInfo_ = (LinearLayout)convertView.findViewById(R.id.listrow_likefoot_frame_info);
					holder_.ivThumbnail_ = (ImageView)convertView.findViewById(R.id.listrow_likefoot_image);
					holder_.tvName_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_name_value);
					holder_.tvAge_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_age_value);
					holder_.tvPlace_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_place_value);
					holder_.tvRange_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_range_value);
					holder_.ivRangeIcon_ = (ImageView)convertView.findViewById(R.id.listrow_likefoot_iv_range_icon);
					holder_.tvLastDate_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_lastlogin_value);
					holder_.ivNewMark_ = (ImageView)convertView.findViewById(R.id.listrow_likefoot_iv_new);
					holder_.haveProfMovie_ = (LinearLayout)convertView.findViewById(R.id.listrow_likefoot_tv_have_profile_movie);

					convertView.setTag(holder_);
				}
				else
				{
					holder_ = (ViewHolderList)convertView.getTag();
				}

				holder_.frameInfo_.setPadding(0,0,0,paddingBottom_);

				// The new mark is hidden on every bind.
				holder_.ivNewMark_.setVisibility(View.INVISIBLE);

				final ListProfileEntity item = arrayListFootMarks_.get(position);
				
				// タイトル
				holder_.tvName_.setText(item.getMember_nickname());

				Drawable drIcon = null;
				String fontColor = "";

				// Sex code "1" gets blue text and the male avatar, and "2" gets pink text and the
				// female avatar. Any other code gets black text and the female avatar.
				if (item.getMember_sex().equals("1"))
				{
					fontColor = "#4f74ff";
					drIcon = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
				}
				else if (item.getMember_sex().equals("2"))
				{
					fontColor = "#ff6ca3";
					drIcon = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				}
				else
				{
					fontColor = "#000000";
					drIcon = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				}

				holder_.tvPlace_.setText(getHpmContext().getAreaStringShort(item.getMember_residence(), 2));
				holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, item.getMember_age(), 2));
				holder_.tvName_.setTextColor(Color.parseColor(fontColor));

				// A timestamp in the current calendar year is shown without its year as MM/dd
				// HH:mm; others keep a two-digit year. A parse failure throws, is caught below,
				// and leaves the rest of the row unbound.
				if (!item.getaction_updated_on().equals(""))
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					Date ctm = sdf.parse(item.getaction_updated_on());
					Date now = new Date();
					if(ctm.getYear() == now.getYear()) {
						sdf = new SimpleDateFormat("MM/dd HH:mm");
						holder_.tvLastDate_.setText(sdf.format(ctm));
					} else {
						sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
						holder_.tvLastDate_.setText(sdf.format(ctm));
					}
				}
				else
				{
					holder_.tvLastDate_.setText("");
				}

				// The distance is shown with two decimals and the unit string only when
				// LocationUtils allows it for this pair of profiles; otherwise the icon and label
				// keep their space but are hidden.
				if (LocationUtils.isNeedOtherLocationEnabled(mContext, getHpmContext().getSelfProfileEntity(), item))
				{
					// ラベル
					holder_.tvRange_.setText(StringUtils.getDecimalFormatString(item.getMember_distance(), 2) + getString(R.string.unit_range_km));

					holder_.ivRangeIcon_.setVisibility(View.VISIBLE);
					holder_.tvRange_.setVisibility(View.VISIBLE);
				}
				else
				{
					holder_.ivRangeIcon_.setVisibility(View.INVISIBLE);
					holder_.tvRange_.setVisibility(View.INVISIBLE);
				}

                // Each bind takes a fresh task id and tags the thumbnail with it, so a download
                // started for an earlier bind of this recycled row no longer finds it.
                int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ivThumbnail_.setTag(String.valueOf(taskId));

				Bitmap bmp = profileThumbnailCache_.get(item.getMember_seq_id());

				if (bmp == null)
				{
					holder_.ivThumbnail_.setImageDrawable(drIcon);

					// An empty thumbnail URL keeps the avatar and starts no download.
					if (!item.getMember_thumbnail().equals(""))
					{
						downLoadBmp(item.getMember_thumbnail(), item.getMember_seq_id(), taskId);
					}
				}
				else
				{
					holder_.ivThumbnail_.setImageBitmap(bmp);
				}

				// profile_movies is parsed as an int; a non-numeric value throws and is caught
				// below.
				if (item.getProfile_movies() != null && Integer.parseInt(item.getProfile_movies()) > 0) {
					holder_.haveProfMovie_.setVisibility(View.VISIBLE);
				} else {
					holder_.haveProfMovie_.setVisibility(View.GONE);
				}
				// In delete mode the check box mirrors arrayCheckList_ at the same position.
				if (isDeleteMode_)
				{
					holder_.checkBox_.setVisibility(View.VISIBLE);
					holder_.checkBox_.setChecked(arrayCheckList_.get(position));
				}
				else
				{
					holder_.checkBox_.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				// Any failure while binding is logged, and the partly bound row is still returned.
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			
			return convertView;
		}
		
		@Override
		public int getCount()
		{
			return arrayListFootMarks_.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}
	
		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		/**
		 * A single holder shared by all getView calls; it is valid only inside the call that set
		 * it.
		 */
		private ViewHolderList holder_;
		
		private class ViewHolderList
		{
			private LinearLayout outFrame_;
			private CheckBox checkBox_;
			private LinearLayout frameInfo_;
			private ImageView ivThumbnail_;
			private TextView tvName_;
			private TextView tvAge_;
			private TextView tvPlace_;
			private TextView tvRange_;
			private ImageView ivRangeIcon_;
			private TextView tvLastDate_;
			private ImageView ivNewMark_;
			private LinearLayout haveProfMovie_;
		}
	}

	//リストビューをリセットして再取得を行う
	public void initSelfList()
	{
		// Leaves arrayCheckList_ as it is; the flags are rebuilt when the first page arrives in
		// footMarkListUpdate.
		initLists();

		((FootMarkBaseFragment)getParentFragment()).callRequestFootMarkSelfList(pageCount_);
	}

	public void changeListViewEnable(boolean val)
	{
		if (listView_ != null)
		{
			listView_.setEnabled(val);
		}
	}

	public int getPageCount()
	{
		return pageCount_;
	}

	/**
	 * 足型リストの取り込み
	 */
	public void footMarkListUpdate()
	{
		// After initLists the row list is empty, so that case is read as the first page: the
		// result list is adopted directly, all flags start false, and the delete button is
		// disabled.
		RequestResultModel resultModel = ((FootMarkBaseFragment)getParentFragment()).getFootMarkSelfList();
		List<ListProfileEntity> tmpList = new ArrayList<ListProfileEntity>();

		swipeRefreshLayoutList_.setRefreshing(false);

		// The total hit count; paging and pull-to-refresh both compare against it.
		maxRec_ = resultModel.getHitCount();
		
		if (arrayListFootMarks_.size() == 0)
		{
			arrayListFootMarks_ = resultModel.getArrayListProfile();
			initCheckList();
			changeDeleteBtnEnable(false);
		}
		else
		{
			tmpList = resultModel.getArrayListProfile();
		}

		// The adapter and both listeners are created once after each reset; later updates only
		// append.
		if (listAdapter_ == null)
		{
			listAdapter_ = new FootMarkListAdapter(mContext);

			listView_.setAdapter(listAdapter_);

			listView_.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					try
					{
						// In delete mode a tap toggles the row's flag; otherwise the row's entity
						// is passed to the parent to open that profile.
						if (isDeleteMode_)
						{
							changeEnableCheck(position);
						}
						else
						{
							((FootMarkBaseFragment)getParentFragment()).callRequestBrowsProfPrepare(arrayListFootMarks_.get(position));
						}
					}
					catch (Exception e)
					{
						LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
					}
				}
			});

			listView_.setOnScrollListener(new ListViewOnScrollListener());	//ページングリスナの設定
		}
		else
		{
			//ページング時は追記
			for (ListProfileEntity item : tmpList)
			{
				arrayListFootMarks_.add(item);
				arrayCheckList_.add(false);
			}

			listAdapter_.notifyDataSetChanged();
		}
	}
	
	//****************************************************************
	//* リストスクロール時のイベント
	//****************************************************************
	private class ListViewOnScrollListener implements AbsListView.OnScrollListener
	{
		@Override
		public void onScrollStateChanged(AbsListView absListView, int i)
		{

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// Fires when the last item is visible; for example, 10 items with first visible 5 and
			// 5 visible gives 10 <= 10.
			if (totalItemCount <= (firstVisibleItem + visibleItemCount))//リストの一番下までスクロールしたかチェック
			{
				// Stops once every hit is loaded or pageCount_*10 reaches maxRec_. With maxRec_
				// 25, the check passes at pageCount_ 0, 1 and 2 (0, 10, 20) and fails at 3.
				if ((arrayListFootMarks_.size() < maxRec_) && (pageCount_ * 10 < maxRec_))
				{
					// Skipped while the parent already has a list request running, so one scroll
					// burst does not send duplicate requests.
					if (!((FootMarkBaseFragment)getParentFragment()).isListRequesting())
					{
						// Raised before the call so that the parent receives the new page index.
						pageCount_++;

						((FootMarkBaseFragment)getParentFragment()).callRequestFootMarkSelfList(pageCount_);
					}
				}
			}
		}
	}

	/**
	 * Pull-to-refresh reloads from page zero only under the same paging bound and when no request
	 * is running; otherwise it just stops the spinner.
	 */
	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			if ((pageCount_ * 10 < maxRec_) && !((FootMarkBaseFragment) getParentFragment()).isListRequesting())
			{
				((FootMarkBaseFragment) getParentFragment()).setListRequesting(false);

				initSelfList();
			}
			else
			{
				swipeRefreshLayoutList_.setRefreshing(false);
			}
		}
	};

	private void initLists()
	{
		if (listView_ != null)
		{
			// Detaches the old adapter so the list does not draw against the new empty row list.
			listView_.setAdapter(null);
		}
		listAdapter_ = null;

		arrayListFootMarks_ = new ArrayList<ListProfileEntity>();

		pageCount_ = 0;
	}

    private void initControls(View rootView)
    {
		listView_  = (ListView)rootView.findViewById(R.id.footmark_self_lv_footmarklist);
		swipeRefreshLayoutList_ = (SwipeRefreshLayout)rootView.findViewById(R.id.footmark_self_refresh_widget);
		frameDelete_ = (FrameLayout)rootView.findViewById(R.id.footmark_self_frame_delete);
		btnDeleteDummy_ = (ImageButton)rootView.findViewById(R.id.footmark_self_btn_delete_dummy);
		// Greys out the disabled button shown while nothing is checked.
		btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
		btnDelete_ = (ImageButton)rootView.findViewById(R.id.footmark_self_btn_delete);
		btnDelete_.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				allDeleteConfirm();
			}
		});

		swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1, R.color.color_ptr_2);
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
    }

	private void allDeleteConfirm()
	{
		//選択したあしあとを削除するか確認
		CommonDialogCallBack callBack = new CommonDialogCallBack()
		{
			@Override
			public void onResultCallBack(int selectNo)
			{
				// Choice 1 is the yes button, the first of the two labels passed below; any other
				// choice does nothing.
				if (selectNo == 1)
				{
					callRequestDeleteSelfFootMarks();
				}
			}
		};

	    showYesNoConfirmDialog(callBack, "", getString(R.string.confirm_msg_all_delete), getString(R.string.string_yes), getString(R.string.string_no));
	}

	/**
	 * Joins the member_seq_id of each checked row with commas inside brackets; checked ids 12 and
	 * 34 give "[12,34]", and none checked gives "[]".
	 */
	private void callRequestDeleteSelfFootMarks()
	{
		String deleteNos = "";

		int max = arrayListFootMarks_.size();

		// Loops over the row count and reads the flag at the same index, so it relies on both
		// lists having equal length.
		for (int i  = 0; i < max; i++)
		{
			if (arrayCheckList_.get(i))
			{
				if (deleteNos.equals(""))
				{
					deleteNos = arrayListFootMarks_.get(i).getMember_seq_id();
				}
				else
				{
					deleteNos = deleteNos + "," + arrayListFootMarks_.get(i).getMember_seq_id();
				}
			}
		}

		String requestMemNos = "["+deleteNos+"]";
		String cast_id = "2";
		String page_kbn = "2";
		String del_kbn = "1";

		((FootMarkBaseFragment)getParentFragment()).callRequestDeleteEachList(requestMemNos, cast_id, page_kbn, del_kbn);
	}

	//削除モード変更
	public void changeDeleteMode(boolean val)
	{
		// Sets only the flag; unlike changeMode it changes no header, bar or rows.
		isDeleteMode_ = val;
	}

	public boolean isDeleteMode()
	{
		return isDeleteMode_;
	}

	public void changeMode()
	{
		// Ignored while a list request is running, so the mode cannot change under an incoming
		// page.
		if (!((FootMarkBaseFragment)getParentFragment()).isListRequesting())
		{
			isDeleteMode_ = !isDeleteMode_;
			if (isDeleteMode_)
			{
				((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);

				// Pull-to-refresh is turned off in delete mode so a reload cannot replace the rows
				// being checked.
				swipeRefreshLayoutList_.setEnabled(false);
				frameDelete_.setVisibility(View.VISIBLE);
				// Slides the bar up from one own height below into place over 300 ms.
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f,//X軸開始
						Animation.RELATIVE_TO_SELF, 0f,//X軸終了
						Animation.RELATIVE_TO_SELF, 1.0f,//Y軸開始
						Animation.RELATIVE_TO_SELF, 0f//Y軸終了
				);

				anim.setDuration(300);
				frameDelete_.startAnimation(anim);

				// Entering delete mode always starts with nothing checked and the real button
				// hidden.
				initCheckList();
				changeDeleteBtnEnable(false);
			}
			else
			{
				((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);

				swipeRefreshLayoutList_.setEnabled(true);

				// Slides the bar down by its own height; it is hidden only when the animation
				// ends, so it stays visible while moving.
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f,//X軸開始
						Animation.RELATIVE_TO_SELF, 0f,//X軸終了
						Animation.RELATIVE_TO_SELF, 0f,//Y軸開始
						Animation.RELATIVE_TO_SELF, 1.0f//Y軸終了
				);

				anim.setDuration(300);
				anim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						frameDelete_.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{

					}
				});

				frameDelete_.startAnimation(anim);
			}

			// Redraws the rows so their check boxes appear or disappear with the new mode.
			if (listAdapter_ != null)
			{
				listAdapter_.notifyDataSetChanged();
			}
		}
	}

	private void initCheckList()
	{
		arrayCheckList_.clear();

		int max = arrayListFootMarks_.size();

		for (int i = 0; i < max; i++)
		{
			arrayCheckList_.add(false);
		}
	}

	private boolean checkCheckEnables()
	{
		for (boolean check : arrayCheckList_)
		{
			if (check)
			{
				return true;
			}
		}

		return false;
	}

	private void changeDeleteBtnEnable(boolean val)
	{
		if (val)
		{
			btnDelete_.setEnabled(true);
			btnDelete_.setVisibility(View.VISIBLE);
			btnDeleteDummy_.setVisibility(View.GONE);
		}
		else
		{
			btnDelete_.setVisibility(View.GONE);
			btnDeleteDummy_.setVisibility(View.VISIBLE);
			btnDelete_.setEnabled(false);
		}
	}

	/**
	 * Toggles one flag and rebinds only that row if it is on screen. The child index is position
	 * minus the first visible position, so position 12 with 10 first visible gives child 2. An
	 * off-screen row returns null and picks up the flag on its next bind. The delete button then
	 * follows whether any flag is set.
	 */
	public void changeEnableCheck(int position)
	{
		if (arrayCheckList_.get(position))
		{
			arrayCheckList_.set(position, false);
		}
		else
		{
			arrayCheckList_.set(position, true);
		}

		View v = listView_.getChildAt(position - listView_.getFirstVisiblePosition());
		if (v != null)
		{
			listView_.getAdapter().getView(position, v, listView_);
		}

		changeDeleteBtnEnable(checkCheckEnables());
	}

}

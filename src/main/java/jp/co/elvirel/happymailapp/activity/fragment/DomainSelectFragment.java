/*
 * Shows the app context's domain list as single-choice rows and reports the chosen domain through
 * getDataCode. onCreateView takes the initial domain from the arguments, builds checkList_ with
 * one flag per domain and marks the first matching row. The adapter and click listener are
 * attached once in onResume. A tap clears the old row's flag and sets the new one, then redraws
 * just those two rows by calling getView on their existing child views.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class DomainSelectFragment extends BaseFragment {
	private ListView listView_ = null;
    private ListAdapter listAdapter_ = null;

	/**
	 * Shared by the fragment and its adapter; checkList_ is indexed in step with it.
	 */
	private List<String> arrayDomainList_ =null;

    private String selectedDomain_;
    /**
     * -1 means no row is checked.
     */
    private int selectedRow_ = -1;

    /**
     * At most one entry is true, matching selectedRow_.
     */
    private boolean[] checkList_;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "domain" argument must be non-null because searchSelectedData calls equals on it; an
		// empty string means nothing is preselected.
		selectedDomain_ = getArguments().getString("domain");
		initLists();
		View rootView = inflater.inflate(R.layout.fragment_domain_select, container, false);
		initControls(rootView);
		return rootView;
	}

    @Override
	public void onResume() {
        super.onResume();
        // The null check keeps a resume from building a second adapter and listener.
        if(listAdapter_ == null) {
            listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
            listView_.setAdapter(listAdapter_);
            listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    changeEnableCheck(position);
                }
            });
        }
    }

	private void initLists() {
        selectedRow_ = -1;
		arrayDomainList_ = getHpmContext().getArrayDomainList();
        initCheckList();
        searchSelectedData();
	}

	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {}
			@Override
			public void onRightBtn1Press() {}
			@Override
			public void onRightBtn2Press() {}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	private void initControls(View rootView) {
		listView_ = (ListView)rootView.findViewById(R.id.fragment_domainselect_lv_domain);
	}

	@Override
	protected void setViewModels() {}

    public void changeEnableCheck(int position) {
        View targetView;
        // Tapping the checked row again does nothing, so a selection can be moved but not cleared.
        if(position != selectedRow_) {
            if(selectedRow_ >= 0) {
                checkList_[selectedRow_] = false;
                // Converts an adapter position to a child index; for example, row 7 with row 5
                // first visible gives child 2. It is null when the row is scrolled off, and the
                // adapter then binds it correctly when it reappears.
                targetView = listView_.getChildAt(selectedRow_ - listView_.getFirstVisiblePosition());
                if(targetView != null) {
                    // Passing the existing child view makes getView rebind it in place instead of
                    // refreshing the whole list.
                    listView_.getAdapter().getView(selectedRow_, targetView, listView_);
                }
            }
            checkList_[position] = true;
            selectedRow_ = position;
            selectedDomain_ = arrayDomainList_.get(position);
            targetView = listView_.getChildAt(position - listView_.getFirstVisiblePosition());
            if(targetView != null) {
                listView_.getAdapter().getView(position, targetView, listView_);
            }
        }
    }

	@Override
	public String getDataCode() {
		return selectedDomain_;
	}

    private void initCheckList() {
        selectedRow_ = -1;
    	int max = arrayDomainList_.size();
        checkList_ = new boolean[max];
        for (int i = 0; i < max; i ++) {
            checkList_[i] = false;
        }
    }

    /**
     * The first equal entry wins when there are duplicates. If nothing matches, no row is checked,
     * but getDataCode still returns the argument value.
     */
    private void searchSelectedData() {
    	if(!selectedDomain_.equals("")) {
			int max = arrayDomainList_.size();
			for (int i = 0; i <max; i++) {
				if(arrayDomainList_.get(i).equals(selectedDomain_)) {
					selectedRow_ = i;
					checkList_[i] = true;
					break;
				}
			}
    	} else {
    		selectedRow_ = -1;
    	}
    }

    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater_;
        /**
         * A single holder reused across calls, valid only within one getView.
         */
        private ViewHolderList holder_;

        public ListAdapter(Context context) {
            this.inflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() { return arrayDomainList_.size();}

        /**
         * No items or ids are exposed; the click listener works from the position alone.
         */
        @Override
        public Object getItem(int position) { return null; }

        @Override
        public long getItemId(int position) { return 0; }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Any binding failure is logged and the view is still returned, possibly only partly
            // bound.
            try {
                if(view == null)
                {
                    view = inflater_.inflate(R.layout.listrow_profileedit_normal, parent, false);
                    holder_ = new ViewHolderList();
                    holder_.tvDoaminName_ = (TextView)view.findViewById(R.id.listrow_profileedit_normal_tv_title);
                    holder_.checkBox_ = (CheckBox)view.findViewById(R.id.listrow_profileedit_normal_check);
                    view.setTag(holder_);
                } else {
                    holder_ = (ViewHolderList) view.getTag();
                }

                holder_.tvDoaminName_.setText(arrayDomainList_.get(position));
                // The check state comes from checkList_, so recycled rows do not keep a stale
                // checkmark.
                holder_.checkBox_.setChecked(checkList_[position]);
            } catch(Exception e) {
                final String exceptionInfo = Log.getStackTraceString(e);
                LogUtils.e("Mylog",this.getClass().getSimpleName()+":getView@"+exceptionInfo);
            }
            return view;
        }

        private class ViewHolderList {
            private TextView tvDoaminName_;
            private CheckBox checkBox_;
        }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}

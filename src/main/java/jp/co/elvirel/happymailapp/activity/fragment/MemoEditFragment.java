/*
 * Edits one memo: on the first resume with no categories loaded it requests the memo category
 * list, then fetches the memo by member id and shows its text and category icon. Tapping the
 * category frame opens a list selector and tapping the memo frame opens a text editor; each passes
 * a callback to the host MemoEditActivity before starting, and the result handlers update the
 * shown state. The save button writes the member id, the selected category number and the shown
 * memo text. Because editMemoSuccess looks categories up by number, the memo request is only
 * issued from listCategorySuccess.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.CommonListSelectorActivity;
import jp.co.elvirel.happymailapp.activity.CommonTextEditActivity;
import jp.co.elvirel.happymailapp.activity.MemoEditActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.MemoCategoryEntity;
import jp.co.elvirel.happymailapp.entity.MemoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;

public class MemoEditFragment extends BaseFragment {
	
	private TextView tvCategory_;
	/**
	 * Holds the memo text as displayed; its current contents, not memoText_, are what gets saved
	 * and passed to the editor.
	 */
	private TextView tvMemo_;
	private TextView tvIconNoSelect_;
	private ImageButton btnExecute_;

	private ImageView ivCategoryIcon_;
	
	/**
	 * Created once in setViewModels; every server request in this fragment goes through it, so it
	 * must exist before onResume issues a request.
	 */
	private MemoViewModel memoVm_ = null;
    /**
     * Empty until the category request succeeds; row order here matches categoryNames_ and the row
     * indexes the selector returns.
     */
    private List<MemoCategoryEntity> arrayCategoryList_ = null;

	/**
	 * Stays "" when the arguments lack "member_seq_id"; it is sent with both the fetch and the
	 * save request.
	 */
	private String memberMemoId_ = "";
	
	/**
	 * Initial text from the arguments, shown until the fetched memo replaces it.
	 */
	private String memoText_ = null;
    private String[] categoryNames_ = null;
    /**
     * Filled only when the selector is opened; resultCallbackSelectCategory indexes into it with
     * the returned row.
     */
    private String[] categoryIconFileNames_ = null;
	/**
	 * Icon file names indexed by the row ImageUtils.getMemoIconRowFromCode gives for a category
	 * image code.
	 */
	private String[] arrayIconFileNameList_ = null;
	
	/**
	 * Null until a memo with a category is loaded or the user picks one; it is sent unchanged with
	 * the save request.
	 */
	private String selectCategoryNo_ = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		
		initLists();

		arrayIconFileNameList_ = getResources().getStringArray(R.array.memo_icon_name_array);
		
		//引数より取得
		if(getArguments().containsKey("member_seq_id")) memberMemoId_ = getArguments().getString("member_seq_id");
		// getArguments() is dereferenced without a null check, so the fragment must be created
		// with arguments.
		memoText_ = getArguments().getString("memo");
		
		View rootView = inflater.inflate(R.layout.fragment_memo_edit, container, false);
		
		// Runs after memoText_ is read because initControls applies it to the memo view.
		initControls(rootView);


		return rootView;
	}

	private void initLists() {
        arrayCategoryList_ = new ArrayList<>();
	}

	@Override
    protected void setViewModels() {
        // The first call creates the view model; later calls only rebind it to the current
        // activity's loader manager, and both paths skip when the fragment is detached.
        if (memoVm_ == null && getActivity() != null) {
            memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        }else{
			if(getActivity() != null) memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

	@Override
	public void onResume() {
		
		super.onResume();

		// Fetching only while the list is empty means returning from the selector or the editor,
		// which resumes this fragment, does not reload the memo over the user's unsaved changes.
		if(arrayCategoryList_.size() == 0) {
			callRequestListCategory();
		}
	}
	
	@Override
	protected void setHeaderCallBacks() {
		// All three handlers are empty, so the header buttons trigger nothing from this fragment.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {
			}

			@Override
			public void onRightBtn1Press() {
			}

			@Override
			public void onRightBtn2Press() {
			}
		};
		
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}
	
	
	private void initControls(View rootView) {
		
		tvCategory_ = (TextView) rootView.findViewById(R.id.fragment_memoedit_tv_category);
		tvMemo_ = (TextView) rootView.findViewById(R.id.fragment_memoedit_tv_memo);
        btnExecute_= (ImageButton) rootView.findViewById(R.id.fragment_memoedit_btn_block);
		
		ivCategoryIcon_ = (ImageView) rootView.findViewById(R.id.fragment_memoedit_iv_icon);
		tvIconNoSelect_ = (TextView) rootView.findViewById(R.id.fragment_memoedit_tv_no_select);
		// setMemoText does nothing while tvMemo_ is null, so the initial text can only be applied
		// once the view is found.
		setMemoText(memoText_);

        btnExecute_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //メモ保存
                callRequestWriteMemo();

            }
        });


        rootView.findViewById(R.id.fragment_memoedit_frame_category).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoSelectCategoryActivity();
			}
		});

        rootView.findViewById(R.id.fragment_memoedit_frame_memo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoMemoEditActivity();
			}
		});
	}
	
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    // listMemo
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    private void listMemoSuccess(RequestResultModel resultModel) {
          super.closeLoading();
    }

    private void listMemoAbort(RequestResultModel resultModel) {
		LogUtils.e("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + getClass().getSimpleName()+":listMemoAbort_resultModel@" + resultModel.getErrorEntity().getErrorMsg());
		super.closeLoading();
    }
		
    /**
     * Requests the first 15 memos with category "0", no search word and offset 0; success and
     * error both just close the loading indicator.
     */
    private void callRequestListMemo() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listMemoSuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listMemoAbort(resultModel);
			}
			
		};
		
        String memoCategoryNo = "0";
        String searchWord = "";
        String offset = "0";
        String count = String.valueOf(15);

     	memoVm_.callRequestListMemo(mCallBack, memoCategoryNo, searchWord, offset, count);
		super.showLoading();
    }
    
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    // editMemo
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private void editMemoSuccess(RequestResultModel resultModel) {
		// The display lock was shown for the category request and shown again in
		// callRequestEditMemo; it is closed here or in editMemoAbort.
		super.closeDisplayLockLoading();

		// Only the first returned memo is used.
		List<MemoEntity> arrayMemoList_ = resultModel.getArrayMemoList();
		
		//取得できなければ終了
		if(arrayMemoList_.size() == 0) return;
		// Without categories the memo's icon cannot be resolved, so this returns before even
		// setting the text.
		if(arrayCategoryList_.size() == 0) return;
		
		setMemoText(arrayMemoList_.get(0).getbody());
		
		// An empty category number means the memo has no category, which shows the "no selection"
		// text instead of an icon.
		if(!arrayMemoList_.get(0).getmemocategory_no().equals("")) {
	        tvIconNoSelect_.setVisibility(View.GONE);
	        ivCategoryIcon_.setVisibility(View.VISIBLE);

	        selectCategoryNo_ = arrayMemoList_.get(0).getmemocategory_no();
	        
	        for(MemoCategoryEntity entity : arrayCategoryList_) {
	        	
	        	if(entity.getmemocategory_no().equals(selectCategoryNo_)) {
	        		
	        		// A category with an empty image, or the none-select string, shows the
	        		// placeholder and returns before tvCategory_ gets the name.
	        		if(entity.getmemocategory_img().equals("") ||
	        		   entity.getmemocategory_img().equals(getString(R.string.string_memocategory_none_select))) {
	        			tvIconNoSelect_.setVisibility(View.VISIBLE);
	        			ivCategoryIcon_.setVisibility(View.GONE);

	        			return;
	        		}

    				tvCategory_.setText(entity.getmemocategory_name());

    				// The image code is mapped to a row, the row picks a file name, and
    				// getIdentifier turns that name into a drawable id in this package.
    				String iconFileName = arrayIconFileNameList_[ImageUtils.getMemoIconRowFromCode(mContext, entity.getmemocategory_img())];
	        		
    		        Drawable drawable = getResources().getDrawable(getResources().getIdentifier(iconFileName, "drawable", mContext.getPackageName()));
	    	        ivCategoryIcon_.setImageDrawable(drawable);
	
	        		// Only the first category with a matching number is used; if none matches, the
	        		// icon view stays visible with its previous image.
	        		break;
	        	}
	        }
		}else {
	        tvIconNoSelect_.setVisibility(View.VISIBLE);
	        ivCategoryIcon_.setVisibility(View.GONE);
		}
    }
		
    private void editMemoAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		//エラーメッセージ表示
		super.showSimpleErrorDialog(resultModel);
    }
		
    private void callRequestEditMemo() {
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				editMemoSuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				editMemoAbort(resultModel);
			}
			
		};
		
     	// Called only from listCategorySuccess, so arrayCategoryList_ is already filled when the
     	// result is handled.
     	memoVm_.callRequestEditMemo(mCallBack, memberMemoId_);
		super.showDisplayLockLoading();
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    // writeMemo
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private void writeMemoSuccess(RequestResultModel resultModel) {
          super.closeDisplayLockLoading();
          
	      CommonDialogCallBack callBack = new CommonDialogCallBack() {

				@Override
				public void onResultCallBack(int selectNo) {
					 //親Activityの関数を呼び出す
					((MemoEditActivity) getActivity()).pressBackKeyHandle();
				}
				
			};
			
		  showSimpleDialog(null ,getString(R.string.confirm_msg_complete_save_memocategory) , callBack);
    }

    private void writeMemoAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        //エラーメッセージ表示
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestWriteMemo() {

        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                writeMemoSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                writeMemoAbort(resultModel);
            }

        };

        // Saves the text as displayed, after emoji conversion, together with whatever category
        // number is currently selected.
        memoVm_.callRequestWriteMemo(mCallBack, memberMemoId_, selectCategoryNo_, tvMemo_.getText().toString());
        super.showDisplayLockLoading();
    }


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// listCategory
	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private void listCategorySuccess(RequestResultModel resultModel) {
       	//カテゴリー一覧取得
		arrayCategoryList_ = resultModel.getArrayMemoCategoryList();
		
		//名前リストのみ生成
		List<String> categoryList = new ArrayList<String>();
		// Names are collected in list order so a selector row number indexes both categoryNames_
		// and arrayCategoryList_.
		for(MemoCategoryEntity entity : arrayCategoryList_) {
			categoryList.add(entity.getmemocategory_name());
		}
		
		categoryNames_ = categoryList.toArray(new String[0]);
        // Starts the memo fetch without closing the display lock, so the screen stays locked from
        // the category request until the memo result arrives.
        callRequestEditMemo();
    }

    private void listCategoryAbort(RequestResultModel resultModel) {
        // On failure the memo is never fetched; the list stays empty, so the next onResume
        // requests categories again.
        super.closeDisplayLockLoading();
        //エラーメッセージ表示
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestListCategory() {

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                listCategorySuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                listCategoryAbort(resultModel);
            }
        };

        memoVm_.callRequestListCategory(mCallBack, "3");
        super.showDisplayLockLoading();
    }
    
    
    private void setMemoText(String text) {
    	// Converts tag markup in the text to emoji for display; it is a no-op before initControls
    	// has found the view.
    	if(tvMemo_ != null) tvMemo_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, text));
    }
	
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  	//メモ編集画面に遷移(戻り値あり)  resultCallbackEditMemo
  	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private void resultCallbackEditMemo(Bundle bundle) {
        // The editor returns its text under the same "data_string" key used to send it.
        setMemoText(bundle.getString("data_string"));
    }
    
    private void gotoMemoEditActivity() {
        //CommonTextEditActivityに遷移
        Intent intent = new Intent(getActivity().getApplicationContext(), CommonTextEditActivity.class);
    	intent.putExtra("title_string", getString(R.string.string_memo));
        intent.putExtra("data_key", "member_memo");
        intent.putExtra("data_type", String.valueOf(AppConstants.profileDataRowType.MEMO));
        // Passes the current displayed text, so edits already made on this screen are carried into
        // the editor.
        intent.putExtra("data_string", tvMemo_.getText().toString());
		// Caps the editor input at 250 characters; request code 702 identifies this launch.
		intent.putExtra("max_text_size", 250);
        ActivityResultCallBack callBack = new ActivityResultCallBack() {

			@Override
			public void onResultCallBack(Bundle bundle) {
				resultCallbackEditMemo(bundle);
			}
		};
		
		((MemoEditActivity)getActivity()).setEditMemoCallback_(callBack);
		
        super.callStartActivitySlideInTransition(intent, 702);
   
    }
    

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  	//共通選択ダイアログ  CommonListSelectorActivity
  	//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
      private void gotoSelectCategoryActivity() {

          //共通選択リストActivityに遷移
    	  if(arrayCategoryList_.size() != 0){
    		  // If categories have not loaded yet, the tap does nothing.
    		  Intent intent = new Intent(getActivity().getApplicationContext(), CommonListSelectorActivity.class);
    	 
    		  // Recomputed on every open, so the icon array always matches the current category
    		  // list the returned row refers to.
    		  categoryIconFileNames_ = ImageUtils.getIconFileNameStringArray(mContext, arrayCategoryList_);
    	      intent.putExtra("data_key", "memocategory");
    	      intent.putExtra("select_datas", categoryNames_);
    	      intent.putExtra("select_icons", categoryIconFileNames_);
    	      intent.putExtra("need_icons", true);
    	      
    	      // A category number of "-1" is treated as "0" before looking up the preselected row.
    	      if("-1".equals(selectCategoryNo_)) selectCategoryNo_ = "0";
    	      
    	      intent.putExtra("data_type", "");
    	      intent.putExtra("title_string", getString(R.string.string_memocategory));
    	      // Example: if selectCategoryNo_ is "5" and row 2 has number "5", data_code is "2"; a
    	      // null or unmatched number gives row 0.
    	      intent.putExtra("data_code", String.valueOf(getCategoryRowFromNo(selectCategoryNo_)));
    	      intent.putExtra("data_string", "");
    	      intent.putExtra("position", 0);
    	      
		      ActivityResultCallBack callBack = new ActivityResultCallBack() {

		  		  @Override
		  		  public void onResultCallBack(Bundle bundle) {
		  			  resultCallbackSelectCategory(bundle);
		  		  }
		      };
		
			  ((MemoEditActivity)getActivity()).setSelectCategoryCallback(callBack);
		
			  super.callStartActivitySlideInTransition(intent, 1102);
    	  }
      }
      
      /**
       * Linear search returning the first matching row; an unmatched number returns 0, the same as
       * the first row.
       */
      private int getCategoryRowFromNo(String categoryNo) {
    	  
    	  int result = 0;
    	  
    	  int max = arrayCategoryList_.size();
    	  
    	  for(int i = 0; i < max; i++) {
    		  if(arrayCategoryList_.get(i).getmemocategory_no().equals(categoryNo)) {
    			  result = i;
    			  break;
    		  }
    	  }
    	  
    	  return result;
      }

      private void resultCallbackSelectCategory(Bundle bundle) {

    	  //カテゴリーもあわせて
		  if(Integer.parseInt(bundle.getString("data_code")) >= 0) {
		      // data_code is the chosen row in arrayCategoryList_; a negative value only logs and
		      // keeps the previous selection, and a missing or non-numeric value makes parseInt
		      // throw.
		      selectCategoryNo_ = arrayCategoryList_.get(Integer.parseInt(bundle.getString("data_code"))).getmemocategory_no();
		  }else {
			  LogUtils.e("Mylog", "!!!!!!!!!!!!!!!!!!!!:_resultCallbackSelectCategory\u306b\u3066\u60f3\u5b9a\u3057\u3066\u3044\u306a\u3044\u30d1\u30bf\u30fc\u30f3\u767a\u751f@\u78ba\u8a8d\u3057\u3066\u4e0b\u3055\u3044");
		  }
    	  
          // The name comes from the returned "data_string" even when the row was negative.
          tvCategory_.setText(bundle.getString("data_string"));
	        
	      int iconFilerow = Integer.parseInt(bundle.getString("data_code"));
    	      
		  // Example: row 1 with an icon name of "" shows the placeholder; a negative row does too,
		  // without touching the array.
		  if(iconFilerow >= 0 && !categoryIconFileNames_[iconFilerow].equals("")) {
		        tvIconNoSelect_.setVisibility(View.GONE);
		        ivCategoryIcon_.setVisibility(View.VISIBLE);

		        Drawable drawable = getResources().getDrawable(getResources().getIdentifier(categoryIconFileNames_[iconFilerow], "drawable", mContext.getPackageName()));
		        ivCategoryIcon_.setImageDrawable(drawable);
		  }else {
		        tvIconNoSelect_.setVisibility(View.VISIBLE);
		        ivCategoryIcon_.setVisibility(View.GONE);
		  }

      }
     
    /**
     * Returns the memo as displayed, with tags already converted to emoji.
     */
    public String getMemoSting() {
    	return tvMemo_.getText().toString();
    }
     
}

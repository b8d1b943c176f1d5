/*
 * Builds a reusable header bar with a back area, a title, two right image buttons, an optional
 * search field and a lock overlay. There are two kinds of setter: init* methods only store values,
 * which onActivityCreated applies once the views exist. The change* methods and changeTitle write
 * to the views directly, so they need onCreateView to have run first. setBackBtnCallBack wires
 * back, right-1 and right-2 taps to a CommonHeaderCallBack. The search field passes its text to a
 * SimpleStringCallBack when the keyboard's search action fires.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;

public class CommonHeaderFragment extends BaseFragment {
	private LinearLayout backFrame_;
	private TextView tvTitle_;
	private TextView tvBack_;	
	private ImageButton btnRight1_ = null;
	private ImageButton btnRight2_ = null;
	private ImageView btnBack_;
	private EditText etSearch_;
	private LinearLayout frameSearch_;
	private LinearLayout frameLock_;
	
	private CommonHeaderCallBack headerBtnCallback_ = null;
	private SimpleStringCallBack searchCallback_ = null;
	private View rootView_;
	private String tvTitleString_ = "";
	private String tvBackString_ = ""; 
	private boolean tvBackVisible_ = true;
	private boolean tvTitleVisible_ = true;
	private boolean btnRightVisible_ = false;
	private boolean btnBackVisible_ = true; 
	private boolean etSearchVisible_ = false;
	
	/**
	 * Zero means keep the drawable from the layout. For right button 2, zero also hides the
	 * button.
	 */
	private int rightBtn1DrawableId_ = 0;
	private int rightBtn2DrawableId_ = 0;
	private int leftBtnDrawableId_ = 0;
	/**
	 * As an int, 0xffffffff is -1, so the >= 0 check in onActivityCreated skips colouring by
	 * default. initTitleTextColor expects a colour resource id, not a colour value.
	 */
	private int tvTitleColor_ = 0xffffffff;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Every view reference is assigned here; methods that touch views directly fail with a
		// null reference if they are called earlier.
		rootView_ = inflater.inflate(R.layout.common_header, container, false);
		tvTitle_ = (TextView)rootView_.findViewById(R.id.fragment_common_header_tv_title);
		tvBack_ = (TextView)rootView_.findViewById(R.id.fragment_common_header_tv_back);
		btnRight1_ = (ImageButton)rootView_.findViewById(R.id.fragment_common_header_btn_right_1);
		btnRight2_ = (ImageButton)rootView_.findViewById(R.id.fragment_common_header_btn_right_2);
		btnBack_ = (ImageView)rootView_.findViewById(R.id.fragment_common_header_btn_back);
		etSearch_ = (EditText)rootView_.findViewById(R.id.fragment_common_header_et_search);
		frameSearch_ = (LinearLayout)rootView_.findViewById(R.id.fragment_common_header_frame_search);
		frameLock_ = (LinearLayout)rootView_.findViewById(R.id.fragment_common_header_frame_lock);
		backFrame_ = (LinearLayout)rootView_.findViewById(R.id.fragment_common_header_ll_back);
		
		return rootView_;		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		
		if(tvBackVisible_) {
			tvBack_.setVisibility(View.VISIBLE);			
		}
		else {
			tvBack_.setVisibility(View.GONE);
		}
		
		// The title text is set even when the title ends up hidden.
		tvTitle_.setText(tvTitleString_);
		
		if(tvTitleVisible_) {
			tvTitle_.setVisibility(View.VISIBLE);
			if(tvTitleColor_>=0){
				tvTitle_.setTextColor(getResources().getColor(tvTitleColor_));
			}
		}else{
			tvTitle_.setVisibility(View.GONE);
		}
		
		// btnRightVisible_ governs only right button 1. Right button 2's visibility follows its
		// drawable id below.
		if(btnRightVisible_) {
			btnRight1_.setVisibility(View.VISIBLE);			
		}
		else {
			btnRight1_.setVisibility(View.GONE);
		}
		
		if(btnBackVisible_) {
			btnBack_.setVisibility(View.VISIBLE);			
		}
		else {
			btnBack_.setVisibility(View.GONE);
		}
		
		if(leftBtnDrawableId_ > 0) {
			btnBack_.setImageDrawable(getResources().getDrawable(leftBtnDrawableId_));
		}
		
		if(rightBtn1DrawableId_ > 0) {
			btnRight1_.setImageDrawable(getResources().getDrawable(rightBtn1DrawableId_));
		}
				
		if(rightBtn2DrawableId_ == 0) {
			btnRight2_.setVisibility(View.GONE);
		}
		else {
			btnRight2_.setVisibility(View.VISIBLE);
			btnRight2_.setImageDrawable(getResources().getDrawable(rightBtn2DrawableId_));
		}
		
		// Search mode hides the title even when tvTitleVisible_ is true. The search listener is
		// attached only in this mode.
		if(etSearchVisible_) {
			frameSearch_.setVisibility(View.VISIBLE);
			tvTitle_.setVisibility(View.GONE);
			setEtSearchHandle();
		}
		else {
			frameSearch_.setVisibility(View.GONE);
		}
	}	
	
	private void setEtSearchHandle() {
		etSearch_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean rs = false;
				
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(searchCallback_ != null) {
						searchCallback_.onResultCallBack(v.getText().toString());
					}
				}				
				
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the callback.
				return rs;
			}
		});	
	}
	
	/**
	 * frameLock_ is assigned in onCreateView, so this call must come after the view exists.
	 * Unlocking also removes the click listener.
	 */
	public void changeHeaderLockFrameVisible(boolean isLock) {
		
		if(isLock) {
			frameLock_.setVisibility(View.VISIBLE);
			frameLock_.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Swallows clicks so the views beneath stay locked
				}
			});	
		}
		else {
			frameLock_.setVisibility(View.GONE);
			frameLock_.setOnClickListener(null);
		}
		
	}
	
	public void startAnimeRotateRightBtn() {
		if(btnRight1_ != null) {
			// The current drawable must be a BitmapDrawable, or the cast fails. The pivot is the
			// bitmap's centre in pixels; a 96x96 bitmap pivots at (48, 48).
			Bitmap bmp = ((BitmapDrawable) btnRight1_.getDrawable()).getBitmap();					
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360, bmp.getWidth()/2, bmp.getHeight()/2);
			// The button turns one full circle per second at constant speed and repeats until
			// stopAnimeRightBtn clears it.
			rotateAnimation.setDuration(1000);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(Animation.INFINITE);		
			btnRight1_.startAnimation(rotateAnimation);
		}
		
	}
	
	public void stopAnimeRightBtn() {
		if(btnRight1_ != null) {		
			btnRight1_.clearAnimation();			
		}
	}
	
	/**
	 * Nothing changes while no callback is set. Otherwise the old listeners are replaced, and back
	 * taps are handled by backFrame_ rather than btnBack_.
	 */
	public void setBtnCallBacksEvent() {
		if(headerBtnCallback_ != null) {
			btnBack_.setOnClickListener(null);
			btnRight1_.setOnClickListener(null);			
			btnRight2_.setOnClickListener(null);
			
			backFrame_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(headerBtnCallback_ != null) {
						headerBtnCallback_.onBackBtnPress();
					}
				}
			});
			
			btnRight1_.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View view) {
					if(headerBtnCallback_ != null) {
						headerBtnCallback_.onRightBtn1Press();
					}					
				}
			});
			
			btnRight2_.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View view) {
					if(headerBtnCallback_ != null) {
						headerBtnCallback_.onRightBtn2Press();
					}							
				}
			});		
		}
	}
	
	/**
	 * The callback is wired immediately, so this must be called after onCreateView. Passing null
	 * keeps whatever listeners were already set.
	 */
	public void setBackBtnCallBack(CommonHeaderCallBack callBack) {
		headerBtnCallback_ = callBack;
		setBtnCallBacksEvent();
	}
	
	public void setSearchCallback(SimpleStringCallBack callback) {		
		searchCallback_ = callback;					
	}
	
	public void initTitleTextColor(int colorid){
		tvTitleColor_ = colorid;
	}
	public void initTitleString(String title) {
		tvTitleString_ = title;		
	}
	
	public void changeTitle(String title) {
		tvTitle_.setText(title);		
	}
	
	public void initBackString(String backStr) {
		tvBackString_ = backStr;		
	}

	public void initTvTitleVisible(boolean val) {
		tvTitleVisible_ = val;
	}
	
	public void initTvBackVisible(boolean val) {
		tvBackVisible_ = val;
	}
	
	public void initEtSearchVisible(boolean val) {
		etSearchVisible_ = val;
	}
	
	/**
	 * Unlike initRightBtn1DrawableId, this applies the image at once and needs the view to exist.
	 */
	public void changeRightBtn1DrawableId(int drawableId) {
		this.rightBtn1DrawableId_ = drawableId;
		btnRight1_.setImageDrawable(getResources().getDrawable(drawableId));
	}
	
	public void changeRightBtn1Visible(boolean isShow) {		
		if(isShow) {
			btnRight1_.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE keeps the button's space in the layout. Right button 2 uses GONE, which
			// frees its space.
			btnRight1_.setVisibility(View.INVISIBLE);
		}	
	}
	
	public void changeRightBtn2DrawableId(int drawableId) {
		this.rightBtn2DrawableId_ = drawableId;
		btnRight2_.setImageDrawable(getResources().getDrawable(drawableId));
	}
	
	public void changeRightBtn2Visible(boolean isShow) {		
		if(isShow) {
			btnRight2_.setVisibility(View.VISIBLE);
		}
		else {
			btnRight2_.setVisibility(View.GONE);
		}	
	}
	
	public void initRightBtn1Visible(boolean val) {
		btnRightVisible_ = val;
	}
	
	/**
	 * The id is only stored here; onActivityCreated applies it when it is greater than zero.
	 */
	public void initRightBtn1DrawableId(int drawableId) {
		rightBtn1DrawableId_ = drawableId;		
	}
	
	public void initRightBtn2DrawableId(int drawableId) {
		rightBtn2DrawableId_ = drawableId;		
	}
	
	public void initLeftBtnDrawableId(int drawableId) {
		leftBtnDrawableId_ = drawableId;
	}
	
	public void initBackBtnVisible(boolean isShow) {
		btnBackVisible_ = isShow;	
	}
}

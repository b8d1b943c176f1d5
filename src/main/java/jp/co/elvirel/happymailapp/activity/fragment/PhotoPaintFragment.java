/*
 * Fragment that lets the user draw by hand over a photo and save the result. onCreateView reads
 * the photo number and path from the arguments and calls initControls. initControls shows the
 * image in an ImageView and as the background of a hand-paint canvas. A one-time layout listener
 * then sizes the canvas to the area the image really fills. The delete button clears the strokes,
 * and two buttons step the line width. The header's first right button calls saveImage, which
 * writes the canvas as a PNG and then asks the activity to handle the back key; getNo and
 * getPaintedImagePath let the caller read the results.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PhotoPaintActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.customview.CanvasHandPaintView;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

public class PhotoPaintFragment extends BaseFragment
{

  /**
   * Line width at start and the step added or taken away by the size buttons.
   */
  private final static int LINE_SIZE_DEF = 10;

  private int no_;
  private String imagePathOrigin_;
  private String paintedImagePath_;

  private ImageView ivSize_ = null;
  private CanvasHandPaintView canvasHandPaintView_ = null;
  /** サンプル表示TextView */
  private TextView tvSample_ = null;
  /** 現在の線の太さ（指定画像に対して） */
  private int lineSize_ = LINE_SIZE_DEF;
  /** 初期化必要フラグ */
  private boolean needInit_ = true;

  public PhotoPaintFragment()
  {
    no_ = -1;
    imagePathOrigin_ = "";
    paintedImagePath_ = "";
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    // The arguments must hold "no" and "path"; getArguments is not null-checked here.
    no_ = getArguments().getInt( "no" );
    imagePathOrigin_ = getArguments().getString( "path" );
    // Until saveImage runs, the painted path is the original path, so a caller gets the source
    // photo back if nothing was saved.
    paintedImagePath_ = imagePathOrigin_;

    // Inflate the layout for this fragment
    View rootView = inflater.inflate( R.layout.fragment_photo_paint, container, false );

    initControls( rootView );

    return rootView;
  }

  @Override
  protected void setViewModels()
  {
  }

  @Override
  public void onActivityCreated( Bundle savedInstanceState )
  {
    super.onActivityCreated( savedInstanceState );
    needInit_ = true;
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  protected void setHeaderCallBacks()
  {
    CommonHeaderCallBack callBacks = new CommonHeaderCallBack()
    {
      @Override
      public void onBackBtnPress()
      {
      }

      @Override
      public void onRightBtn1Press()
      {
        saveImage();
      }

      @Override
      public void onRightBtn2Press()
      {
      }
    };

    ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment( callBacks );
  }

  private void initControls( View rootView )
  {
    // load the image, turned upright when it is landscape
    Bitmap bmp = ImageUtils.getAlignImage( imagePathOrigin_ );
    // A landscape bitmap is turned 90 degrees so the image is always taller than it is wide; a
    // null bitmap passes through unrotated.
    if( bmp != null && bmp.getWidth() > bmp.getHeight() )
    {
      bmp = ImageUtils.rotateBitmap( bmp, 90 );
    }

    ivSize_ = (ImageView) rootView.findViewById( R.id.fragment_photo_paint_iv_size );
    ivSize_.setImageBitmap( bmp );

    // 需要根据显示位图的大小和位置来调整界面元素
    // 但这个东西第一次显示时不能马上得到，因此根据需要对元素的位置进行调整
    ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
    // 设置一个监听器
    viewTreeObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        // The listener is never removed and fires on every layout, so this flag limits the work to
        // the first pass. The fields it uses are assigned later in initControls, which is fine
        // because layout happens only after this method returns.
        if( needInit_ )
        {
          needInit_ = false;

          // 先根据显示位图的大小和控件的大小，计算出真正显示的位图的大小，和允许显示区域
          Rect rect = ivSize_.getDrawable().getBounds();
          float widthScale = (float) ivSize_.getWidth() / (float) rect.width();
          float heightScale = (float) ivSize_.getHeight() / (float) rect.height();
          // Taking the smaller scale fits the whole image inside the view. Example: view 600x800
          // and drawable 300x500 give scales 2.0 and 1.6, so the canvas becomes 480x800.
          float resultScale = Math.min( widthScale, heightScale );
          canvasHandPaintView_.getLayoutParams().width = (int) ( rect.width() * resultScale );
          canvasHandPaintView_.getLayoutParams().height = (int) ( rect.height() * resultScale );

          // 对TextView做相同的处理
          tvSample_.setTextSize( -3 );
          tvSample_.setTextSize( 3 );
        }
      }
    } );

    tvSample_ = (TextView) rootView.findViewById( R.id.fragment_photo_paint_tv_sample );
    // init CanvasHandPaintView
    canvasHandPaintView_ = (CanvasHandPaintView) rootView.findViewById( R.id.fragment_photo_paint_canvas );
    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
    {
      @SuppressWarnings( "deprecation" )
      BitmapDrawable background = new BitmapDrawable( getResources(), bmp );
      canvasHandPaintView_.setBackground( background );
    }
    else
    {

      canvasHandPaintView_.setBackgroundDrawable( new BitmapDrawable( getResources(), bmp ) );
    }
    canvasHandPaintView_.setStrokeWidth( lineSize_ );

    // 消去ボタン
    rootView.findViewById( R.id.fragment_photo_paint_btn_delete ).setOnClickListener( new View.OnClickListener()
    {
      public void onClick( View v )
      {
        canvasHandPaintView_.allDelete();
      }
    } );

    // 線が小さくなるボタン
    rootView.findViewById( R.id.fragment_photo_paint_btn_linesize_small ).setOnClickListener(
        new View.OnClickListener()
        {
          public void onClick( View v )
          {
            // Only a width of at least 11 can shrink, so starting from 10 in steps of 10 the width
            // never drops below 10.
            if( lineSize_ >= LINE_SIZE_DEF + 1 )
            {
              lineSize_ = lineSize_ - LINE_SIZE_DEF;
              canvasHandPaintView_.setStrokeWidth( lineSize_ );
              // The sample text is 70% of the line width, for example width 20 gives text size 14.
              tvSample_.setTextSize( lineSize_ - lineSize_ * 0.3f );
            }
          }
        } );
    // 線が大きくなるボタン
    rootView.findViewById( R.id.fragment_photo_paint_btn_linesize_big ).setOnClickListener( new View.OnClickListener()
    {
      public void onClick( View v )
      {
        // Growth is allowed only below 50, so the width stops at 50.
        if( lineSize_ < LINE_SIZE_DEF + 40 )
        {
          lineSize_ = lineSize_ + LINE_SIZE_DEF;
          canvasHandPaintView_.setStrokeWidth( lineSize_ );
          tvSample_.setTextSize( lineSize_ - lineSize_ * 0.3f );
        }
      }
    } );

  }

  /**
   * 写真のNo取得
   * 
   * @return No
   */
  public int getNo()
  {
    return no_;
  }

  /**
   * 画像をペイントした場合の画像のパス（パスペイントしていない、元画像のパスと同じ）
   */
  public String getPaintedImagePath()
  {
    return paintedImagePath_;
  }

  private void saveImage()
  {
    // save image
    canvasHandPaintView_.setDrawingCacheEnabled( true );
    // The bitmap is taken while the drawing cache is still enabled, because turning the cache off
    // on the next line discards it. The capture holds the background photo together with the
    // strokes.
    Bitmap saveBmp = Bitmap.createBitmap( canvasHandPaintView_.getDrawingCache() );
    canvasHandPaintView_.setDrawingCacheEnabled( false );

    // The path is replaced before the file is written.
    paintedImagePath_ = TerminalUtils.getOutputMediaFileUri( mContext, 3 ).getPath();

    try
    {
      FileOutputStream out = new FileOutputStream( paintedImagePath_ );
      // PNG is lossless, so the quality value of 100 has no effect on the output.
      saveBmp.compress( Bitmap.CompressFormat.PNG, 100, out );
      out.flush();
      out.close();

      // pressBackKeyで戻るボタンのイベントと同じ
      ( (PhotoPaintActivity) getActivity() ).pressBackKeyHandle();
    }
    catch( Exception e )
    {
      // On any failure the error is only logged and the back action is not called, so the user
      // stays on the paint screen.
      LogUtils.e( "Mylog", "**********************" + getClass().getSimpleName() + ":_Exception@"
          + Log.getStackTraceString( e ) );
    }
  }

}

/*
 * Shows one image in a borderless dialog sized to 95% of the screen width and 80% of its height. A
 * caller first hands over the image through one of the setters, which only store a path or a
 * bitmap. onCreateDialog reads those fields, so a setter called after the dialog is built does not
 * change it. A stored path takes precedence over a stored bitmap. The cancel frame and the back
 * key both dismiss, and onDismiss drops the image view reference.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.utils.ImageUtils;

public class CommonDialogImagePreview extends DialogFragment
{
	private String imagePath_ = "";
	private Bitmap imageBmp_;
	private Bitmap flippedBmp_;

	private Dialog dialog_;
	private ImageView ivImage_;
	
	@Override
	public Dialog onCreateDialog(Bundle saveInstanceState)
	{
		// Dialog作成
		dialog_ = new Dialog(getActivity(), R.style.CommonDialogFromBottom);

		// 幅・高さ指定のためにdisplayからサイズを取得(幅95%、高さ80%)
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// E.g. a 1080x1920 screen gives a 1026x1536 window; the int cast drops any fraction.
		int dialogWidth = (int)((double)metrics.widthPixels * 0.95);
		int dialogHeight = (int)((double)metrics.heightPixels * 0.8);

		dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog_.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog_.setContentView(R.layout.common_image_dialog);

		// Dialogポジションを中央固定とする
		WindowManager.LayoutParams layoutParams = dialog_.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = dialogWidth;
		layoutParams.height = dialogHeight;

		// イメージView取得
		ivImage_= (ImageView)dialog_.findViewById(R.id.common_imagedialog_iv_image);
		// The path branch loads through ImageUtils.getAlignImage. The bitmap is used only when no
		// path was set, and with neither the view is left empty.
		if(ivImage_ != null && !imagePath_.equals(""))
		{
			ivImage_.setImageDrawable(null);
			ivImage_.setImageBitmap(null);
			ivImage_.setImageBitmap(ImageUtils.getAlignImage(imagePath_));
		}
		else if(ivImage_ != null && imageBmp_ != null)
		{
			ivImage_.setImageDrawable(null);

			ivImage_.setImageBitmap(imageBmp_);
		}
        
		// キャンセルボタン
		dialog_.findViewById(R.id.common_imagedialog_frame_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
            	dismiss();
            }
        });
		
		// バックボタン制御
		dialog_.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Returning true consumes the back key, so only the explicit dismiss runs and the
				// default handling does not.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					ret = true;
				}
				return ret;
			}
		});
		
		return dialog_;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Releases the view's drawing cache and its reference before the base class completes the
		// dismissal.
		ivImage_.destroyDrawingCache();
		ivImage_ = null;
		super.onDismiss(dialog);
	}
	
	public void setImageFromUri(Context context, Uri uri)
	{
		ContentResolver contentResolver = context.getContentResolver();
		String[] columns = { MediaStore.Images.Media.DATA };
		// Resolves a content URI to a file path through MediaStore's DATA column and reads only
		// the first row; that path then goes through the same path branch as setImageFromPath.
		Cursor cursor = contentResolver.query(uri, columns, null, null, null);
	    cursor.moveToFirst();
	    String path = cursor.getString(0);
	    cursor.close();
	    
	    imagePath_ = path;
	}
	
	public void setImageFromPath(String path)
	{
		imagePath_ = path;
	}
	
	public void setImageFromBitmap(Bitmap bmp)
	{
		imageBmp_ = bmp;
	}
	
}

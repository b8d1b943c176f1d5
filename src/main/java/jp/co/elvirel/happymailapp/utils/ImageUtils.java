/*
 * Helpers for memo category icons and for photo bitmaps. The icon lookups treat the string-array
 * resources memo_icon_code_array and memo_icon_name_array as parallel lists: a stored code written
 * as "&" plus an array entry is matched, and the file name at the same index is returned.
 * getAlignImage reads the EXIF orientation through getImageOrientation, downsamples with
 * resizeImage, then rotates. The other methods save, rotate or scale a bitmap on their own.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.entity.MemoCategoryEntity;

public class ImageUtils {

    /**
     * アイコン画像（アイコンコードの配列から、アイコン画像ファイル名の配列に変換）
     * @param context コンテキスト
     * @param arrayCategoryList メモカテゴリリスト
     * @return アイコンファイル名一覧
     */
    public static String[] getIconFileNameStringArray(Context context, List<MemoCategoryEntity> arrayCategoryList) {
        String[] arrayIconCodeList = context.getResources().getStringArray(R.array.memo_icon_code_array);
        String[] arrayIconFileNameList = context.getResources().getStringArray(R.array.memo_icon_name_array);

        // The result has one slot per category. A category with no icon, or with the none-select
        // label, gets "", while a code found nowhere in the array keeps the null that a new array
        // holds.
        String[] result = new String[arrayCategoryList.size()];

        int rowByteCount = arrayCategoryList.size();
        int rowByteCount_Ld = arrayIconCodeList.length;

        for (int ctRow = 0; ctRow < rowByteCount; ctRow++) {
            if ((arrayCategoryList.get(ctRow).getmemocategory_img().equals("")) ||
                    (arrayCategoryList.get(ctRow).getmemocategory_img().equals(context.getString(R.string.string_memocategory_none_select)))) {
                result[ctRow] = "";
            } else {
                // マッチした部分を返す
                for (int ldRow = 0; ldRow < rowByteCount_Ld; ldRow++) {
                    // Stored codes carry a leading "&", so the code "a1" in the resource array
                    // matches the category value "&a1", and the name at that same index is taken.
                    if (arrayCategoryList.get(ctRow).getmemocategory_img().equals("&" + arrayIconCodeList[ldRow])) {
                        result[ctRow] = arrayIconFileNameList[ldRow];
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 撮影した画像ファイル（Bitmap）をローカルに保存
     * @param context   コンテクラス
     * @param mBitmap   Bitmap
     * @return 保存先のPATH
     */
    public static String saveBitmapToLocal(Context context, Bitmap mBitmap) {
        String result = "";
        try {
            File root = context.getFilesDir();
            // The file name is fixed, so each call overwrites the previous upload file; "" is
            // returned if writing fails.
            String fileName = "upload_file.jpg";
            FileOutputStream fos =new FileOutputStream(new File(
                    root,fileName));
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            result = root.getPath() + "/" + fileName;
        }catch(Exception e) {
            LogUtils.e("Error", "" + e.toString());
        }

        return result;
    }

    /**
     * アイコンコードからアイコン画像の行番号を取得
     * @param context       コンテクラス
     * @param arrayCode     アイコンコード
     * @return アイコン画像の行番号
     */
    public static int getMemoIconRowFromCode(Context context, String arrayCode) {
        String[] arrayIconCodeList = context.getResources().getStringArray(R.array.memo_icon_code_array);
        int rowByteCount = arrayIconCodeList.length;

        // -1 means the code is empty or is not in the array.
        int iconRow = -1;

        if (!arrayCode.equals("")) {
            for (int ctRow = 0; ctRow < rowByteCount; ctRow++) {
                if (arrayCode.equals("&" + arrayIconCodeList[ctRow])) {
                    iconRow = ctRow;
                    break;
                }
            }
        }

        return iconRow;
    }

    /**
     * 画像のコードからメモ画像ファイル名を取得
     *
     * @param context   コンテクラス
     * @param arrayCode アイコンコード
     * @return アイコンファイル名
     */
    public static String getMemoIconFileNameFromCode(Context context, String arrayCode) {
        String[] arrayIconCodeList = context.getResources().getStringArray(R.array.memo_icon_code_array);
        String[] arrayIconNameList = context.getResources().getStringArray(R.array.memo_icon_name_array);
        int rowByteCount = arrayIconCodeList.length;

        // An empty or unknown code returns "".
        String iconFileName = "";
        if (!arrayCode.equals("")) {
            for (int ctRow = 0; ctRow < rowByteCount; ctRow++) {
                if (arrayCode.equals("&" + arrayIconCodeList[ctRow])) {
                    iconFileName = arrayIconNameList[ctRow];
                    break;
                }
            }
        }

        return iconFileName;
    }

    public static Bitmap rotateBitmap(Bitmap oriBmp, int rotate) {
        Matrix mat = new Matrix();
        mat.postRotate(rotate);
        // filter=true smooths the result, and at 90 or 270 degrees the width and height swap.
        Bitmap bmp = Bitmap.createBitmap(oriBmp, 0, 0, oriBmp.getWidth(), oriBmp.getHeight(), mat, true);
        return bmp;
    }

    /**
     * イメージを400画像サイズに縮める
     *
     * @param path The path of the photo to be resized.
     */
    public static Bitmap resizeImage(String path) {
        final int RESIZE_UNIT = 400;

        // decode image size
        BitmapFactory.Options op = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);

        // resize image size
        int originSize = op.outHeight;
        // Sampling uses the height only. A photo 1200 pixels tall gives 1200 / 400 = 3, which
        // BitmapFactory rounds down to the power of two 2, so it decodes at half size. A photo
        // under 800 pixels tall gives 0 or 1, and both decode at full size.
        op.inSampleSize = (int) (originSize / RESIZE_UNIT);
        op.inJustDecodeBounds = false;

        // decode with compression
        Bitmap resize_bmp = BitmapFactory.decodeFile(path, op);

        return resize_bmp;
    }

    /**
     * イメージを拡大縮小
     *
     * @param bmp The bitmap to be scaled.
     * @param isExpand scale factor
     */
    public static Bitmap changeScale(Bitmap bmp, float isExpand) {
        Matrix matrix = new Matrix();
        // The same factor is used on both axes, so 0.5 turns 800x600 into 400x300 and keeps the
        // aspect ratio.
        matrix.postScale(isExpand, isExpand); //長とそう比を設定

        Bitmap bitmapScale = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        return bitmapScale;
    }

    /**
     * 選択したイメージの向きを取得
     *
     * @param path The path of the photo.
     *             Orientation
     *             0 - ExifInterface.ORIENTATION_UNDEFINED
     *             8 - ExifInterface.ORIENTATION_ROTATE_270
     *             6 - ExifInterface.ORIENTATION_ROTATE_90
     *             3 - ExifInterface.ORIENTATION_ROTATE_180
     */
    public static String getImageOrientation(String path) {
        String orientation = "";
        try {
            ExifInterface exif = new ExifInterface(path);

            // getAttribute returns null when the tag is absent, and "" is returned if opening the
            // file throws.
            orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************:_@" + Log.getStackTraceString(e));
        }

        return orientation;
    }

    /**
     * 写真の向きを判断して、直す
     *
     * @param path The path of the photo to be resized.
     */
    public static Bitmap getAlignImage(String path) {
        if (path == null) {
            return null;
        }

        File f = new File(path);
        if (!f.exists()) {
            return null;
        }

        Bitmap bp = null;

        // Exif情報に向きが無い場合は回転しない
        int orientation = 0;
        try {
            // A null or empty orientation string throws NumberFormatException and is treated as 0,
            // so the image is not rotated.
            orientation = Integer.parseInt(getImageOrientation(path));
        } catch (NumberFormatException e) {
            orientation = 0;
        }

        Bitmap bitmap = resizeImage(path);
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();

        // Any other value, e.g. ORIENTATION_NORMAL (1), leaves the matrix as identity, so the
        // downsampled bitmap is copied without rotation.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
        }

        // Change of Picture's rotate.
        bp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        return bp;
    }
}

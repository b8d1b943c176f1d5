/*
 * Turns gallery results and Uris into file paths, finds the app's writing and preference folders,
 * deletes files by name prefix and guesses MIME types from extensions. getMediaPath and
 * getFileFromUri both rely on getDataColumn, which logs query failures and returns null, so
 * callers must handle a null path. The class keeps no state.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;

/**
 * ファイル関連ユーティリティ
 */
public class FileUtils {

    /**
     * ギャラリーで選択したメディアのファイルパスを取得する
     *
     * @return ファイルパス、取得できない場合null
     */
    public static String getMediaPath(Context context, Intent data) {
        Uri uri = data.getData();
        // An intent with no data Uri yields null, the same result as a failed lookup.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // ドキュメントUri（例 content://com.android.providers.media.documents/document/image:12）は
        // MediaStoreの該当IDで引き直す
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The document id is "type:id", for example "image:12", which splits into ["image",
            // "12"].
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Only the prefix "video" selects the video table; every other prefix queries the
            // images table.
            Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Uses the last split element as the row id, so "image:12" queries _id = 12.
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[split.length - 1]});
        }
        // Any other Uri is queried as is, with no selection.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Uriが指すファイルを取得する（カメラの出力先Uriなど）
     */
    public static File getFileFromUri(Context context, Uri uri) {
        // For content Uris the DATA column is tried first; if it yields no path, the Uri's own
        // path part is used instead.
        if ("content".equals(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            if (path != null) {
                return new File(path);
            }
        }
        return new File(uri.getPath());
    }

    /**
     * アプリが書き込むフォルダ（なければ作成する）
     */
    public static File getAppWritingDirectory(Context context) {
        return new File(TerminalUtils.getInnerSavePath(context));
    }

    /**
     * アプリのプリファレンス保存フォルダ（shared_prefs）
     */
    public static File getAppPrefPath(Context context) {
        // The parent of the files folder is the app's data folder, so this is the shared_prefs
        // folder beside it.
        return new File(context.getFilesDir().getParent(), "shared_prefs");
    }

    /**
     * フォルダ内のファイル名が prefix で始まるファイルを削除する
     */
    public static void deleteFilesFromDirectory(String dirPath, String prefix) {
        File[] files = new File(dirPath).listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files whose names start with prefix are deleted; the match is
            // case-sensitive and subfolders are skipped. A failed delete is logged and the loop
            // goes on.
            if (file.isFile() && file.getName().startsWith(prefix) && !file.delete()) {
                LogUtils.w("Mylog", "FileUtils:deleteFilesFromDirectory failed@" + file.getPath());
            }
        }
    }

    /**
     * 拡張子からMIMEタイプを取得する。不明な場合 application/octet-stream
     */
    public static String getFileMimeType(String path) {
        String mime = null;
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            // For "photo.JPG" the text after the last dot is "JPG", which is lowercased to "jpg"
            // before the lookup.
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        }
        if (mime == null) {
            // When there is no dot, or the map does not know the extension, the name-based guess
            // of URLConnection is tried.
            mime = URLConnection.guessContentTypeFromName(path);
        }
        return mime != null ? mime : "application/octet-stream";
    }

    /**
     * ContentResolverでDATA列（ファイルパス）を読む
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, so the path is always at index 0.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            // An empty cursor makes moveToFirst false, and the result stays null.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure, such as a denied or unsupported query, is logged and turns into a null
            // path instead of an exception.
            LogUtils.e("Mylog", "FileUtils:getDataColumn@" + Log.getStackTraceString(e));
        } finally {
            // The finally block closes the cursor even when the query or read fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}

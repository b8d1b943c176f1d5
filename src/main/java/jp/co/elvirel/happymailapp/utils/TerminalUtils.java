/*
 * Collects stateless static helpers that read device state and act on it for the rest of the app.
 * They read identifiers and build info, screen density and size, SIM state, storage capacity and
 * mount state. Other helpers build media file paths, launch settings, browser and store screens,
 * show toasts and dialogs, manipulate files, and convert digits. Storage helpers share
 * Environment.getDataDirectory or the mounted external directory and multiply StatFs block size by
 * a block count. The nested TestDevices enum uses getDeviceID and AppConstants.isDebug to decide
 * whether the current terminal is a listed test device.
 */
package jp.co.elvirel.happymailapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;

/**
 * 端末ユーティリティ.
 */
public class TerminalUtils {
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	public static final int MEDIA_TYPE_ATTESTATION_IMAGE = 3;
	private static Runtime runtime ;
    private static final Handler handler = new Handler();
    private static int count = 0;

    /**
     * Wraps the File from getOutputMediaFile, so the same null cases (missing directory or unknown
     * type) reach Uri.fromFile.
     */
    public static Uri getOutputMediaFileUri(Context context, int type) {
        return Uri.fromFile(getOutputMediaFile(context, type));
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(Context context, int type){
        File mediaFile = null;
        File mediaStorageDir = FileUtils.getAppWritingDirectory(context);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (!mediaStorageDir.exists()){
            LogUtils.e("Mylog", "************** getOutputMediaFile:mediaStorageDir_@" + "not exists");
            return null;
        } else{
        	if (type == MEDIA_TYPE_IMAGE){
                mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                        "camera_image_"+ timeStamp + ".jpg");
            } else if(type == MEDIA_TYPE_VIDEO) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                        "camera_movie_"+ timeStamp + ".mp4");
            } else if(type == MEDIA_TYPE_ATTESTATION_IMAGE) {
            	mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                        "attestation_image_"+ timeStamp + ".jpg");
            }
        }
        return mediaFile;
    }
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	//アクティビティ名取得
	public static String getShowingActivityName(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for only one task, the front one, and reads its top activity; the list is assumed
		// to be non-empty.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		String className = componentInfo.getClassName();

		return className;
	}
	/**
	 * Reads versionName from the installed package info; if the package lookup fails, it logs and
	 * returns the empty string.
	 */
	public static String getAppVersion(Context context){
		String vName = "";
	    PackageManager pm = context.getPackageManager();
	    PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			vName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e("Mylog", "**********************getAppVersion:_@" + Log.getStackTraceString(e));
		}
		return vName;
	}
	/**
	 * Returns Api version of this application.
	 *
	 * @param context Context
	 * @return Api version
	 */
	public static String getApiVersionForApiUrl(Context context) {
		return "7.1.0";
	}

	/**
	 * Returns App version of this application.
	 *
	 * @param context Context
	 * @return App version
	 */
	public static String getAppVersionForApiHeader(Context context) {
		return "7.1.0";
	}

	/**
	 * Returns App version of this application.
	 *
	 * @param context Context
	 * @return App version
	 */
	public static String getAppVersionForApiParameter(Context context) {
		return "7.1.0";
	}
	/**
	 * Buckets the density into three labels by lower bounds. For example, 480 dpi or more gives
	 * xxhdpi, 420 dpi gives xhdpi, and anything below 320 dpi, however low, falls through to hdpi.
	 */
	public static String getDisplayDpi(WindowManager manager){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(displayMetrics);
		if(displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        } else if (displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else {
            return "hdpi";
        }
	}
	public static Point getDisplaySize(WindowManager manager){
		Point size = new Point();
		Display disp = manager.getDefaultDisplay();
		disp.getSize(size);
		return size;
	}
	/**
	 * Maps a file path to its MediaStore content URI by finding the image row whose DATA column
	 * equals the path and appending that row's _id. It returns null when the file does not exist.
	 */
	public static Uri parseStringToUri(Context context,String myurl){
		Uri mymyUri = null;
		File myfile = new File(myurl);
		if (myfile.exists()){
			Cursor myCr = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
		             MediaStore.Images.Media.DATA + " = ?", new String[]{myurl}, null);
			myCr.moveToFirst();
			String strURI = "content://media/external/images/media/" + myCr.getInt(myCr.getColumnIndex("_id"));
			mymyUri = Uri.parse(strURI);
		}
		return mymyUri;
	}

	/**
	 * Random.nextInt(startNum) gives 0 to startNum-1, then rangeNum is added. For example, (10, 5)
	 * yields 5 through 14, and startNum must be positive.
	 */
	public static int makeRamdom(int startNum,int rangeNum) {
	    Random rnd = new Random();
	    return rnd.nextInt(startNum) + rangeNum;
	}
	/**
	 * Opens the system app-details screen for this package; NEW_TASK is set because the context
	 * may not be an activity. A launch failure shows a bottom toast instead of propagating.
	 */
	public static void gotoAppSetting(Context context){
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromParts("package", context.getPackageName(), null);
		intent.setData(uri);
		try{
			context.startActivity(intent);
		}catch( Exception ex ){
			showToast(context ,context.getString(R.string.error_msg_app_not_found), 2);
		}
	}

	/**
	 * Returns true for the five listed states (absent, network locked, PIN, PUK, ready), which all
	 * imply a SIM slot exists; any other state, such as unknown, returns false.
	 */
	public static boolean haveSimSlotDevice(Context context){
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int mStatus = telManager.getSimState();
		LogUtils.e("Mylog", "★★★★★★★★★★★★★★★★★★:_haveSimSlotDevice@:" + String.valueOf(mStatus));
		boolean mVal = false;
		switch(mStatus){
		case TelephonyManager.SIM_STATE_ABSENT:
			mVal = true;
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			mVal = true;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			mVal = true;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			mVal = true;
			break;
		case TelephonyManager.SIM_STATE_READY:
			mVal = true;
			break;
		default:
			mVal = false;
			break;
		}
		return mVal;
	}
	public static String getDeviceID(Context context){
	    String device_IMEI = "";
	    try {
	         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	         // A null device ID concatenates to "null58", which is why validateDeviceID rejects
	         // short strings starting with "null".
	         device_IMEI = telephonyManager.getDeviceId() + "58";
	        } catch (Exception e){
	        	LogUtils.e("Mylog", "getDeviceID@" + Log.getStackTraceString(e));
	        }
	    return device_IMEI;
	}

    /**
     * Formats free and total internal storage as "free/total MB", taking each figure from the two
     * methods below.
     */
    public static String getUsedAndTotalMemorySize(){
        long residualQmemsize = getResidualQuantityMemorySize();
        long internalmemsize = getInternalMemorySize();
        return
        String.valueOf(residualQmemsize) + "/" + String.valueOf(internalmemsize) + " MB";
    }
    // 残りメモリ計算
    public static long getResidualQuantityMemorySize(){
        // -1 stays the result when there is no data directory.
        long size =-1;
        // 内部メモリのパスを取得
        File internalMemPath = Environment.getDataDirectory();
        if (internalMemPath != null) {
            // ブロックのサイズとブロック数
            StatFs fs = new StatFs(internalMemPath.getPath());

            long blockSize = fs.getBlockSize(); //ブロックのサイズ
            long availableBlockSize = fs.getAvailableBlocks();//利用可能なブロックの数

            size =StringUtils.changeMathByteToMega(blockSize * availableBlockSize);
        }
        return size;
    }
    //端末サイズ計算
    public static long getInternalMemorySize(){
        long size = -1;
        // 内部メモリのパスを取得
        File internalMemPath = Environment.getDataDirectory();
        if (internalMemPath != null) {
            // ブロックのサイズとブロック数
            StatFs fs = new StatFs(internalMemPath.getPath());
            long bkSize = fs.getBlockSize();
            long bkCount = fs.getBlockCount();
            size = StringUtils.changeMathByteToMega(bkSize * bkCount);
        }
        return size;
    }

	// サービス起動監視用
	public static boolean checkService(Context myContext, String myServiceName ){
		boolean myVal = false;
		ActivityManager am =( ActivityManager )myContext.getSystemService( Context.ACTIVITY_SERVICE );
		//最大100個のサービス情報を取得する。
		List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(100);
		if( runningService != null ){
			Iterator<ActivityManager.RunningServiceInfo> iterator = runningService.iterator();

			while( iterator.hasNext() ){
				ActivityManager.RunningServiceInfo srvInfo = iterator.next();
				if( srvInfo.service.getShortClassName().equals(myServiceName)  ){// サービスが起動している
					myVal = true;
					break;
				}
			}
		}
		return myVal;
	}
	/**
	 * Prefers the app's external files directory when external storage is mounted, else the
	 * internal files directory. It creates the directory if needed and returns the path with a
	 * trailing separator, or "" when creation fails.
	 */
	static public String getInnerSavePath(Context context) {
		File base;
		String myPath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			base = context.getExternalFilesDir(null);
		} else {
			base = context.getFilesDir();
		}
		myPath = base.getAbsolutePath();
		File folder = new File(myPath + File.separator);
		boolean mysuc;
		if (folder.exists()) {
			mysuc = true;
		} else {
			mysuc=folder.mkdirs();
		}
 
		return mysuc ? folder.getAbsolutePath() + File.separator : "";
	}
	/**
	 * The result has one more slot than there are entries, so the last element is left null;
	 * extensionFiler does not affect which names are listed.
	 */
	public static String[] getFileList(String myPath,final String extensionFiler){
		File   mFolder   =   new File(myPath);
		File[]   files   =   mFolder.listFiles(); 
		String[]   fileLists   =   new   String[files.length   +   1]; 
		for   (int   i   =   0;   i   <   files.length;   i++)   { 
			File   file   =   files[i]; 
			fileLists[i]   =   file.getName(); 
			LogUtils.e("Mylog", "fileLists[i]:" + fileLists[i]);
		}
		return fileLists;
	}
	/**
	 * 端末の全体の内部ストレージ容量を取得
	 * @return 内部ストレージ容量[bytes]
	 */
	@SuppressWarnings("deprecation")
	public static long getTerminalMemorySizeAll(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Casting the block count to long before multiplying keeps the byte product in long
		// arithmetic, so large volumes do not overflow int.
		long availMemSize = (long) stat.getBlockCount() * stat.getBlockSize();
        return availMemSize;
	}

	/**
	 * 端末の内部ストレージの空き容量を取得
	 * @return 空き容量[bytes]
	 */
	public static long getTerminalMemorySizeNoUse(){
		long size = -1;
		// 内部メモリのパスを取得
		File internalMemPath = Environment.getDataDirectory();
		if (internalMemPath != null) {
			// ブロックのサイズとブロック数
			StatFs fs = new StatFs(internalMemPath.getPath());
			long blockSize = fs.getBlockSize();
			long availableBlockSize = fs.getAvailableBlocks();

			size =blockSize * availableBlockSize;
		}

		return size;
	}

	/**
	 * 外部ストレージの全体の容量を取得
	 * @return 外部ストレージ容量[bytes]
	 */
	@SuppressWarnings("deprecation")
	public static long getExteranlMemorySizeAll(){
		// getExternalMemoryMoutedPath returns null when storage is not mounted, so this method
		// relies on the caller having checked canUseExternalMemory.
		File path = getExternalMemoryMoutedPath();
		StatFs sFs = new StatFs(path.getPath());
		return (long) sFs.getBlockCount() * sFs.getBlockSize();
	}

	/**
	 * 外部ストレージの空き容量を取得
	 * @return 空き容量[bytes]
	 */
	public static long getExteranlMemorySizeNoUse(){
		long size = -1;

		// 外部ストレージが存在する場合
		if (canUseExternalMemory()) {
			// 外部メモリのパスを取得
			File exmemPath = getExternalMemoryMoutedPath();
			if (exmemPath != null) {
				// ブロックのサイズとブロック数
				StatFs fs = new StatFs(exmemPath.getPath());
				long bkSize = fs.getBlockSize();
				long avaBlocks = fs.getAvailableBlocks();
				size = bkSize * avaBlocks;

			}
		}
		return size;
	}

	/**
	 * 外部ストレージの状態がマウント状態ならば外部ストレージのパスを返す
	 *
	 * @return 外部ストレージパス
	 */
	public static File getExternalMemoryMoutedPath() {
		return canUseExternalMemory() ? Environment.getExternalStorageDirectory() : null;
	}

	/**
	 * 外部ストレージの状態がマウント状態ならばtrue<br>
	 *
	 * @return マウント状態か
	 */
	public static boolean canUseExternalMemory() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean checkModel(String modelname){
		return Build.MODEL.equals(modelname);
	}
	/**
	 * Takes the text after the last dot. For example, "a.tar.gz" gives "gz"; directories and names
	 * without a dot give "".
	 */
	public static String getSuffix(File file){
		String suffix = "";
		if (!file.isDirectory()){
			String filename = file.getName();
			int lastdotposition = filename.lastIndexOf(".");
			if (lastdotposition != -1){
				suffix = filename.substring(lastdotposition + 1);
			}
		}
		return suffix;
	}
	//画面表示系全体================================================
	public static void showDialogOkOnly(Context context, String myTitle, String myMsg ){
		try {
			AlertDialog.Builder ad = new AlertDialog.Builder(context);
			ad.setTitle(myTitle);
            ad.setIcon(android.R.drawable.ic_menu_more);   
            ad.setMessage(myMsg);
            ad.setPositiveButton(context.getString(R.string.btn_title_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
            });  
            final AlertDialog dialog = ad.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
		}catch (Exception e) {
			LogUtils.e("Mylog", "Err_showDialogOkOnly:" + Log.getStackTraceString(e));
		}			
		
	}

	// myLayout: 0:上, 1:中央, 2:下
	public static void showToast(Context myContext ,String text, int myLayout ){
		Toast toast = Toast.makeText(myContext, text, Toast.LENGTH_SHORT);
		// A myLayout outside 0 to 2 leaves gravity at 0.
		int myG = 0;
		if (myLayout == 0){
			myG = (Gravity.TOP);
		}else if (myLayout == 1){
			myG = (Gravity.CENTER);
		}else if (myLayout == 2){
			myG = (Gravity.BOTTOM);
		}
		toast.setGravity(myG, 0, 0);
		toast.show();
	}
	

	

	//計算=== ===============================================
	public static String divideInt(String myval1, String myval2){
		BigDecimal bd1 ;
		BigDecimal bd2 ;
		int mySequence =10;
		bd1  =  new   BigDecimal(myval1);
		bd2  =  new   BigDecimal(myval2);
		// Divides at scale 10, rounding away from zero. For example, "1" by "3" gives
		// "0.3333333334". Non-numeric input throws NumberFormatException, and a zero divisor
		// throws ArithmeticException.
		String WorkStr =String.valueOf(bd1.divide(bd2, mySequence, BigDecimal.ROUND_UP));
		return WorkStr;
	}	
	// ブラウザ起動============================
	// 変数：届いているURL
	public static void openDefaultBrowser(Context context, String myurl){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(myurl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
	
	public static void gotoPlayStore(Context context, final String storeUrl) {
		// Play Store アプリ起動
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	//画面スリープON/OFF
	public static void changeActSleep(Activity myAct, boolean SleepOn){
		// true lets the screen sleep by clearing KEEP_SCREEN_ON; false keeps it lit.
		if (SleepOn){ // スリープ有効
			myAct.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else{ // スリープ無効（画面点灯維持）
			myAct.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	// SDカードON/OFF
	public static boolean checkSdCard(){
		boolean myVal = false;
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
		{ myVal = true;}
		return myVal;
	}
	public static String getSavePath(Context context, int intSavePathType){
		// intSavePathType： 0:アプリ内（ＳＤカード無し）
		String savePath = "";
		switch(intSavePathType){
		case 0:
			// Only type 0 yields a path; other types leave savePath empty before mkdirs and the
			// return.
			savePath = "/data/data/" + context.getPackageName() +  "/data/";
			break;
		default:
			break;
		}
		new File(savePath).mkdirs();
		return savePath;
	}
	public static String getSavePathOld(Context context){
		String appPath  = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName();
		return appPath;
	}
	// SD File確認
	public static boolean checkFileExist(String myFname){
		File file = new File(myFname);
		boolean isExists = file.exists();
		return isExists;
	}
	//File削除
	public static void deleteFile(String DelFile) {
		File file = new File(DelFile);
		file.delete();
	}
	// File 名変更
	public static void renameFile(String TargetFileName,String ChangeName){
		File targetFile = new File(TargetFileName);
		File renameFile = new File(ChangeName);
		targetFile.renameTo(renameFile);
	}
	//Fileチェック/削除⇒Folderチェック/削除
	public static void checkAndDeleteFile(String DelFname){
		if (checkFileExist(DelFname)){
			deleteFile(DelFname);
		}
	}
	public static boolean checkAndDeleteFolder1(String DelFname){
		File file = new File(DelFname);
		boolean myResult =  checkAndDeleteFolder2(file);
		return myResult;
	}
	/**
	 * Deletes depth first, because File.delete cannot remove a non-empty directory. It returns
	 * false at the first child that fails, leaving already-deleted entries gone and the rest in
	 * place.
	 */
	public static boolean checkAndDeleteFolder2(File DelFile) {
		//　ファイルかフォルダであるかどうかのチェックを行う
		if (DelFile.isDirectory()) {
			// 指定パスのディレクトリ内のファイルとディレクトリの配列を返す
			String[] folderSubs = DelFile.list();
			//　ディレクトリ内のファイルのパス分だけ繰り返し
			for (int i = 0; i < folderSubs.length; i++) {
				//　ディレクトリ構造に沿ってファイル削除を再帰処理する
				boolean myResult = checkAndDeleteFolder2(new File(DelFile, folderSubs[i]));
				//　もし処理中に異常が発生したら処理断念し抜ける
				if (!myResult) {return false;}
			}
		}
		//　ファイルまたは空になったフォルダを削除する
		return DelFile.delete();
	}

	//文字列の変換===========================
	public static String changeStrToZenkaku(String myStr) {
		StringBuffer stringBuffer = new StringBuffer(myStr);
		for (int i = 0; i < myStr.length(); i++) {
			char c = myStr.charAt(i);
			if('0' <= c && c <= '9') {
				// Adds a fixed offset to each ASCII digit; changeStrtoHankaku subtracts the same
				// offset from characters between '０' and '９', so the two methods invert each other
				// for digits. Other characters are copied unchanged.
				stringBuffer.setCharAt(i, (char) (c + 65296 - '0'));
			}
		}
		return stringBuffer.toString();
	}
	// 全角数字⇒半角数字
	public static String changeStrtoHankaku(String myStr) {
		StringBuffer stringBuffer = new StringBuffer(myStr);
		for (int i = 0; i < myStr.length(); i++) {
			char c = myStr.charAt(i);
			if('０' <= c && c <= '９') {
				stringBuffer.setCharAt(i, (char) (c - 65296 + '0'));
			}
		}
		return stringBuffer.toString();
	}

	public static boolean validateDeviceID(String deviceID) {
		boolean valid = true;
		if (deviceID == null) {
			valid = false;
		} else if (TextUtils.isEmpty(deviceID)) {
			valid = false;
		} else if (deviceID.startsWith("null") && deviceID.length() < 10) {
			valid = false;
		}

		return valid;
	}

	private static final String EMULATOR_DEVICE_ID = "000000000000000";
	private static final String EMULATOR_BRAND_1 = "generic";
	private static final String EMULATOR_BRAND_2 = "Android";

	/**
	 * デバッグ時のテスト用端末ID一覧
	 */
	public enum TestDevices {

		TEST_ANY(
				new String[]{
				"35190605806340858"
				,"a1000023ede52258"
				,"35547006262968458"
				,"35955606031135258"
				,"35523806330746358"
				}),
		TEST_IMEI_NULL(
				new String[]{
						"a1000023ede52258"
				,"35547006262968458"});

		private final String[] codes;

		TestDevices(String[] codes) {
			this.codes = codes;
		}

		//現在の端末がテスト端末か判定する
		public static boolean isTestable() {
			return isTestable(null);
		}

		/**
		 * Always false unless AppConstants.isDebug; a null argument is replaced by the current
		 * device ID from the app context.
		 */
		private static boolean isTestable(String deviceID) {
			if (AppConstants.isDebug) {
				if (deviceID == null) {
					//端末IDを取得
					deviceID = getDeviceID(HpmContext.getContext());
				}
				for (TestDevices deviceCode : TestDevices.values()) {
					if (deviceCode.contains(deviceID)) {
						return true;
					}
				}
			}
			return false;
		}

		public boolean contains(String deviceID) {
			return AppConstants.isDebug
					&& Arrays.asList(codes).contains(deviceID);
		}
	}

}

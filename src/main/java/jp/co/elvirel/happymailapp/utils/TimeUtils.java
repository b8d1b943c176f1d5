/*
 * Formats user-entered or current dates and times as zero-padded strings. Full-width digits in
 * inputs are first converted through StringUtils.changeStrtoHankaku, then parsed with
 * Integer.parseInt and padded with DecimalFormat("00"). Date variants set a Calendar only to look
 * up the weekday name in DateFormatSymbols.getShortWeekdays. The remaining helpers read the
 * current Calendar and return minutes or seconds since midnight, or today's date and time in
 * slash, colon or compact forms.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import jp.co.elvirel.happymailapp.R;

public class TimeUtils {
    //Formats a user entered hour:minute into a properly formatted time (e.g 9:1 => 09:01)
	public static String getNowTimeTohhmm(String myHour, String myMinute, String mySecond, boolean needSecond){
        String returnStr;
        DecimalFormat df = new DecimalFormat("00");
        //Zenkaku convert
        String s = StringUtils.changeStrtoHankaku(myHour);
        String s1 = StringUtils.changeStrtoHankaku(myMinute);

        //Use dual digits for hours and minutes
        String s2 = df.format(Integer.parseInt(s));
        String s3 = df.format(Integer.parseInt(s1));
        if (needSecond){
            returnStr = s2+":"+s3 + ":" + mySecond;
        } else {
            returnStr = s2+":"+s3 ;
        }
        return returnStr;
    }

	/**
	 * 年月日をカレンダークラスInstance⇒yyyy/mm/dd にする
	 * 日本語に変換する対応もする
	 */
    public static String getDateToyyyymmdd(Context context, String myYear, String myMonth, String myDay, boolean NeedWeek, boolean needJapanese){
        String returnStr;
        
        
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        DecimalFormat df = new DecimalFormat("00");
        
        String strSlash = "/";
        
        //Zenkaku convert
        String s = StringUtils.changeStrtoHankaku(myYear);
        String s1 = StringUtils.changeStrtoHankaku(myMonth);
        String s2 = StringUtils.changeStrtoHankaku(myDay);  

        //day of week
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(s));
        // Calendar months are zero-based, so the entered 1-to-12 month is shifted down.
        calendar.set(Calendar.MONTH, Integer.parseInt(s1)-1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s2));
    
    
        //Use dual digits for month and day
        String s3 = df.format(Integer.parseInt(s1));
        String s4 = df.format(Integer.parseInt(s2));
    
        if (needJapanese){
            returnStr = s + context.getString(R.string.unit_year) + s3 + context.getString(R.string.unit_month) + s4 + context.getString(R.string.unit_day);
        } else {
            returnStr = s + strSlash +s3 + strSlash + s4;
        }
        
        if(NeedWeek){
            int myweek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs 1 (Sunday) to 7, matching getShortWeekdays, whose index 0 is empty;
            // the names follow the default locale.
            returnStr = returnStr +" ("+ weekdays[myweek] +") ";
        }

        return returnStr;
    }

	/**
	 * 年月日をカレンダークラスInstance⇒mm/dd にする
	 * 日本語に変換する対応もする
	 */
    public static String getDateTommdd(Context context, String myYear, String myMonth, String myDay, boolean NeedWeek, boolean needJapanese){
        String returnStr;
        
        
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        DecimalFormat df = new DecimalFormat("00");
        
        String strSlash = "/";
        
        //Zenkaku convert
        String s = StringUtils.changeStrtoHankaku(myYear);
        String s1 = StringUtils.changeStrtoHankaku(myMonth);
        String s2 = StringUtils.changeStrtoHankaku(myDay);  

        //day of week
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(s));
        calendar.set(Calendar.MONTH, Integer.parseInt(s1)-1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s2));
    
    
        //Use dual digits for month and day
        String s3 = df.format(Integer.parseInt(s1));
        String s4 = df.format(Integer.parseInt(s2));
    
        if (needJapanese){
            returnStr = s3 + context.getString(R.string.unit_month) + s4 + context.getString(R.string.unit_day);
        } else {
            returnStr = s3 + strSlash + s4;
        }
        
        if(NeedWeek){
            int myWeek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
            // Unlike getDateToyyyymmdd, no spaces surround the parenthesised weekday.
            returnStr = returnStr +"("+ weekdays[myWeek] +")";
        }

        return returnStr;
    }

    //Calculate current time and return this as total minutes (e.g 12:00 => 720)
    public static int calcuNowTimeMinute(){
        Calendar calendar = Calendar.getInstance();
        int myResult = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
        return myResult;
    }

    //Calculate current time and return this as total seconds since midnight
    public static int calcuNowTimeSecond(){
        Calendar calendar = Calendar.getInstance();
        // Builds on calcuNowTimeMinute. For example, 12:00:30 gives 720*60+30 = 43230.
        int myResult =  (calcuNowTimeMinute() * 60) + calendar.get(Calendar.SECOND);
        return myResult;
    }
    
    // 現在時刻取得 hhmmss
    public static String getNowTimehhmmss(boolean formated, boolean needMilliSecond) {
        Calendar calendar = Calendar.getInstance();
        DecimalFormat decimalFormat = new DecimalFormat("00");

        //Get various pieces of the current time, stringify them and ensure they're of length 2.
        int intHour = calendar.get(Calendar.HOUR_OF_DAY);
        int intMinute = calendar.get(Calendar.MINUTE);
        int intSecond = calendar.get(Calendar.SECOND);
        int intMs = calendar.get(Calendar.MILLISECOND);

        String strHour = decimalFormat.format(intHour);
        String strMinute = decimalFormat.format(intMinute);
        String strSecond = decimalFormat.format(intSecond);
        // "00" pads only to two digits, so milliseconds print as two or three digits. For example,
        // 5 gives "05" and 123 gives "123", making the output length vary.
        String strMs = decimalFormat.format(intMs);

        String returnTime;

        if (formated){
            returnTime = strHour + ":" + strMinute + ":" + strSecond;
        } else {
            returnTime = strHour + strMinute + strSecond;
        }
        if (needMilliSecond){
            if (formated){
                returnTime = returnTime + ":" + strMs;
            } else {
                returnTime = returnTime + strMs;
            }
        }

        return returnTime;
    }

    //Not implemented; always returns an empty string
    public static String getFrontday(String baseDate, int frontCount){
        String strAppDate = "";
        return strAppDate;
    }

    //Get todays date (mm/dd)
	static public String getTodayStrmmdd(boolean formated) {
		Calendar calendar;
		DecimalFormat decimalFormat;
		String returnDate;
		int intMonth, intDay;

		calendar = Calendar.getInstance();
		decimalFormat = new DecimalFormat("00");

		// MONTH is zero-based, hence +1; for example, March is read as 2 and prints as "03".
		intMonth = calendar.get(Calendar.MONTH) + 1;
		intDay = calendar.get(Calendar.DATE);
		String strMonth = decimalFormat.format(intMonth);
		String strDay = decimalFormat.format(intDay);

		if(formated){
			returnDate = strMonth + "/" + strDay;
		}else{
			returnDate = strMonth + strDay;
		}

		return returnDate;
	}

    //Get todays date in yyyy/mm/dd format
	static public String getTodayStryyyymmdd(boolean formated) {
		Calendar calendar;
		DecimalFormat decimalFormat;
		String returnDate;
		int intYear, intMonth, intDay;

		//calendar
		calendar = Calendar.getInstance();
		decimalFormat = new DecimalFormat("00");

		//day!
		intYear = calendar.get(Calendar.YEAR);
		intMonth = calendar.get(Calendar.MONTH) + 1;
		intDay = calendar.get(Calendar.DATE);
		// The year is left unpadded; only month and day use the two-digit format. For example,
		// unformatted output is year, then "MM", then "dd" with no separators.
		String strYear = String.valueOf(intYear);
		String strMonth = decimalFormat.format(intMonth);
		String strDay = decimalFormat.format(intDay);

		if(formated){
			returnDate = strYear + "/" + strMonth + "/" + strDay;
		}else{
			returnDate = strYear + strMonth + strDay;
		}
		return returnDate;
	}
}

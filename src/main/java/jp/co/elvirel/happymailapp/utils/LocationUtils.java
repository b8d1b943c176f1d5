/*
 * Answers location questions for profile lists. It computes the distance between two coordinate
 * pairs as a kilometre string. It decides whether distances can be shown by combining the device's
 * location setting, the own profile's disclosure flag, and whether another member's distance
 * string is non-empty. The "need other" checks pass only when the own profile is published and the
 * other entry carries a distance.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigDecimal;

import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;

public class LocationUtils {
    /**
     * Coordinates arrive as decimal-degree strings, and a non-numeric value makes Double.valueOf
     * throw NumberFormatException.
     */
    public static String getBeTweenRange(String friendLati ,String friendLongi ,String myLati ,String myLongi){
		float[] ranges = new float[1];
		Location.distanceBetween(Double.valueOf(friendLati), Double.valueOf(friendLongi),
				Double.valueOf(myLati), Double.valueOf(myLongi), ranges);
		// distanceBetween writes metres into ranges[0], so dividing by 1000 gives kilometres.
		String range = String.valueOf(ranges[0] / 1000);
		// The float goes through its string form into BigDecimal and is cut, not rounded, to two
		// decimals: 1234.5 m gives 1.2345 km and then "1.23", and 999 m gives "0.99".
		return String.valueOf(new BigDecimal(String.valueOf(Float.valueOf(range))).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
    }
    
    public static boolean isLocationEnabled(Context context){
        
        boolean locationEnabled = true;
        if (Build.VERSION.SDK_INT >= 19) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            // A missing setting leaves locationMode at 0, which equals LOCATION_MODE_OFF, so it
            // reports disabled; every other mode counts as enabled.
            locationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before API 19 the allowed-providers list is read instead, and any non-empty list
            // keeps the default of true.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if(locationProviders == null || TextUtils.isEmpty(locationProviders)){
                return false;
            }
        }
        return locationEnabled;
        
    }
    
    public static boolean isLocationDoubleCheck(Context context, ProfileEntity profileEntity){
        return (isSelfLocationPublished(context, profileEntity) && isLocationEnabled(context));
    }
    
    public static boolean isSelfLocationPublished(Context context, ProfileEntity profileEntity){
        // A null profile gives false before the disclosure flag is read. Otherwise the device
        // setting must be on and the flag must be exactly "1".
        return profileEntity != null && isLocationEnabled(context) && profileEntity.getDisclose_location().equals("1");
    }
    
    public static boolean isNeedOtherLocationEnabled(Context context,
        ProfileEntity selfProfileEntity,ProfileEntity listItem){
        return (isSelfLocationPublished(context, selfProfileEntity) && isOtherLocationEnabled(listItem));
    }
    
    public static boolean isNeedOtherLocationEnabled(Context context,
        ProfileEntity selfProfileEntity,ListProfileEntity listItem){
        return (isSelfLocationPublished(context, selfProfileEntity) && isOtherLocationEnabled(listItem));
    }
    
    public static boolean isOtherLocationEnabled(ListProfileEntity listItem){
        return listItem != null && isLocationEnabled(listItem.getMember_distance());
    }
    
    public static boolean isOtherLocationEnabled(ProfileEntity listItem){
        return listItem != null && isLocationEnabled(listItem.getMember_distance());
    }
    
    /**
     * Any non-empty distance string counts as available, and a null value throws.
     */
    public static boolean isLocationEnabled(String val){
        return !val.equals("");
    }
}

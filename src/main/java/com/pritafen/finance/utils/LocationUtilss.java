/*
 * Reverse-geocodes the newest cached fix from any enabled provider into a city name stored in a
 * shared static field. No new location request is made, so the result is only as current as the
 * last fix the system holds.
 */
package com.pritafen.finance.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 由最近一次定位取得所在城市名
 */
public class LocationUtilss {

    /**
     * 城市名，不带"市"；取不到时为空串
     */
    public static String cityName = "";

    /**
     * 用系统最近一次的定位查城市名，写入 cityName。没有定位权限、没有定位或查不到时 cityName 不变。
     */
    public static void getCNBylocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // Keeps the newest fix by timestamp; a later provider whose fix is older does not
                // replace it.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            // Without a geocoding backend on the device there is nothing to look up, so the method
            // stops here.
            if (location == null || !Geocoder.isPresent()) {
                return;
            }
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                String locality = addresses.get(0).getLocality();
                // Strips one trailing 市, so 杭州市 becomes 杭州, while a name without it is kept whole.
                cityName = locality.endsWith("市") ? locality.substring(0, locality.length() - 1) : locality;
            }
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
        }
    }
}

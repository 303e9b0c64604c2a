// Stand-in for the Baidu location SDK, not served by any registry: reports Android's last known location.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BDLocationListener mListener;
    private LocationClientOption mOption = new LocationClientOption();
    private volatile boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /**
     * Baidu's client keeps reporting until stop() when the scan span is 1000 ms or more, but this
     * reports once per start(), from Android's last known location rather than from a new fix.
     */
    public void start() {
        mStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mStarted && mListener != null) {
                            mListener.onReceiveLocation(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void stop() {
        mStarted = false;
    }

    /** Type 61 for a GPS fix, 161 for a network fix, 62 when neither provider has one. */
    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            if (mOption.openGps) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                result.locType = 61;
            }
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                result.locType = 161;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "没有定位权限: " + e.getMessage());
        }
        if (fix == null) {
            result.locType = 62;
            return result;
        }
        // Coordinates stay as Android gives them because setCoorType is ignored, whereas Baidu's
        // client converts them to the requested type.
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        if (mOption.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext).getFromLocation(result.latitude, result.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    result.province = addresses.get(0).getAdminArea();
                    result.city = addresses.get(0).getLocality();
                }
            } catch (Exception e) {
                Log.e(TAG, "地址解析失败: " + e.getMessage());
            }
        }
        return result;
    }
}

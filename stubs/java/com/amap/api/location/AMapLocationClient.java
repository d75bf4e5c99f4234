// Stand-in for AMap's AMapLocationClient (com.amap.api.location). AMap's positioning service is a
// remote host and is not here: the answer is the device's last known location (LocationManager;
// set it in a test or the start), with an address from Geocoder when the option asks for one.
// Refuses to be created before the privacy consent (MapsInitializer).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.MapsInitializer;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /** One answer per startLocation (the app only asks for one-shot location). */
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            listener.onLocationChanged(locateOnce());
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (!MapsInitializer.isPrivacyCompliant()) {
            throw new Exception("privacy consent (MapsInitializer.updatePrivacyShow/updatePrivacyAgree) is missing");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    /** Releases the client: no answer is pending and the listener is let go. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locateOnce() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation("lbs", AMapLocation.ERROR_NO_PERMISSION, "no location permission");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : lm.getProviders(false)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        }
        if (best == null) {
            return new AMapLocation("lbs", AMapLocation.ERROR_NO_LOCATION, "no location available");
        }
        AMapLocation answer = new AMapLocation(best);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    answer.setAddress(found.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                // no address: the location stands without one
            }
        }
        return answer;
    }
}

/*
 * Gives subclasses their own activity as a Context, and a check of whether location can be had
 * from GPS or the network.
 */
package com.zendetor.job.base;

import android.content.Context;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    /** True when the device's location service is on. */
    public boolean isLocEnable() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough; a null manager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

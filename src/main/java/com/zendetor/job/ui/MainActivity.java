package com.zendetor.job.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.LatLngBean;
import com.zendetor.job.ui.home.HomeFragment_old;

/** The main screen: hosts the home page and runs the requests other screens send it. */
public class MainActivity extends BaseActivity {
    /** Request code of skipTo: switch the account between person and company. */
    public static final int CODE_SWITCH_USER_TYPE = 1002;
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_CODE = "code";

    private MainViewModel mViewModel;

    /** Brings the main screen to the front to show the path and run the request of the code. */
    public static void skipTo(Context context, String path, int code) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_CODE, code);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.main_container);
        setContentView(container);
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mViewModel.getAccountLiveData().observe(this, resource -> {
            if (resource.success) {
                mViewModel.saveAccount(resource.data);
            } else {
                ToastUtils.showShort(resource.message);
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment_old()).commitNow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getIntExtra(EXTRA_CODE, 0) == CODE_SWITCH_USER_TYPE) {
            mViewModel.switchAccount();
        }
    }

    /**
     * Posts the device's last known location as a LatLngBean of the given type, or an empty one when
     * location permission is missing or no location is known.
     */
    public void startLoc(int type) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (location == null) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
        }
        LatLngBean latLngBean = location == null ? new LatLngBean("", "", type)
                : new LatLngBean(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), type);
        // Answers after the caller returns, as a location provider does.
        new Handler(Looper.getMainLooper()).post(() -> LiveEventBus.get(LatLngBean.class).post(latLngBean));
    }

    /** Screens the home page starts from this activity (login, job intent) answer here: hand them on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

package com.zendetor.job;

import com.blankj.utilcode.util.Utils;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.stub.Screen;
import com.zendetor.job.stub.StubServer;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.home.HomeFragment_old;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server for each test; the app starts as a returning guest on site 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public abstract class AppTest {
    protected StubServer server;
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        // Today's popup was already seen; the popup's own tests clear this.
        SystemConst.setFirstDaily("firstDailyAD");
    }

    /** Closes the screens a test started, so that none of them answers the next test's bus events. */
    @After
    public void stopServer() {
        for (ActivityController<MainActivity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    protected static void await(BooleanSupplier condition) {
        if (!Screen.waitUntil(condition, 20000)) {
            throw new AssertionError("timed out");
        }
    }

    protected ActivityController<MainActivity> mainController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller;
    }

    protected MainActivity startMain() {
        return mainController().get();
    }

    protected static HomeFragment_old home(MainActivity activity) {
        return (HomeFragment_old) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Logs in as the data file's user: person (1) or company (2). */
    protected void login(String userId, int userType) {
        SystemConst.setToken(server.login(userId));
        SystemConst.setUserId(userId);
        SystemConst.setUserType(userType);
    }
}

package com.brivivo.GlobeSSA;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivo.GlobeSSA.util.BackendHost;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;
import stub.device.AndroidKeyStoreStandIn;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1 (one per class loader, since
 * the app's service singletons keep their client), the host setting points the app at it, and the
 * device key store stand-in is installed, all before Robolectric creates the Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        AndroidKeyStoreStandIn.install();
        if (backend == null) {
            backend = BackendStub.start(0);
        }
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl());
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /** Idles the main looper until the condition holds, for work that crosses Schedulers.io(). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

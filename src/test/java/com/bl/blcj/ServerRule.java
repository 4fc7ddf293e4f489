/*
 * JUnit rule that re-enables ButterKnife's click listeners, starts a stub server and points the
 * app's static base URLs at it before each test, then drains the main looper and stops the server
 * after it. await() polls a condition while advancing the Robolectric main looper; Result collects
 * an ApiCallback reply for it.
 */
package com.bl.blcj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.net.ApiCallback;
import com.bl.blcj.stubserver.ReplacementServer;

import org.junit.rules.ExternalResource;

/** Starts the replacement server for one test and points the app at it; waits for callbacks. */
public class ServerRule extends ExternalResource {
    public ReplacementServer server;

    @Override
    protected void before() throws Exception {
        // ButterKnife turns clicks back on from a main-looper message; a test that ended before it ran would leave
        // the next test's first click ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target.
        enabled.setBoolean(null, true);
        server = ReplacementServer.start(0);
        // These statics outlive a test, so each test's rule overwrites them with its own server.
        ApiConfig.baseUrl = server.url();
        ApiConfig.webUrl = server.url() + "web2/";
    }

    @Override
    protected void after() {
        // Pending main-looper work runs while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    public static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round moves the looper clock 200 ms and sleeps 20 ms of real time so background
            // network threads can progress; the deadline is wall-clock.
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A callback that keeps what it got. */
    public static class Result<T> implements ApiCallback<T> {
        public T bean;
        public String failure;

        @Override
        public void onSuccess(T bean) {
            this.bean = bean;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        public Result<T> await() {
            // Done when either field is set; a success that delivers null sets neither, so the
            // wait runs to its timeout.
            ServerRule.await(() -> bean != null || failure != null);
            return this;
        }
    }
}

// Stand-in for the DCloud UniMP SDK (io.dcloud.feature.sdk), not the real library.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * No mini-program runtime: startApp opens the given Activity class with the app id, page path and
 * arguments as extras; closeCurrentApp finishes the last Activity that startApp opened.
 */
public class DCUniMPSDK {
    public static final String EXTRA_APPID = "appid";
    public static final String EXTRA_REDIRECT_PATH = "redirectPath";
    public static final String EXTRA_ARGUMENTS = "arguments";

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private IOnUniMPEventCallBack eventCallBack;
    private Class<?> appClass;
    private WeakReference<Activity> current;
    private Application trackedApp;

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callBack);
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The callback is only stored in this stub and never invoked, while the real SDK calls it with
     * events that a running mini program sends to the host app.
     */
    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.eventCallBack = callBack;
    }

    public void startApp(Context context, String appid, Class<?> activityClass, String redirectPath, JSONObject arguments) {
        track(context);
        appClass = activityClass;
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_APPID, appid);
        intent.putExtra(EXTRA_REDIRECT_PATH, redirectPath);
        if (arguments != null) {
            intent.putExtra(EXTRA_ARGUMENTS, arguments.toString());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void closeCurrentApp() {
        Activity activity = current == null ? null : current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        current = null;
    }

    private void track(Context context) {
        Context app = context.getApplicationContext();
        if (app == trackedApp || !(app instanceof Application)) {
            return;
        }
        trackedApp = (Application) app;
        trackedApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getClass() == appClass) {
                    current = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

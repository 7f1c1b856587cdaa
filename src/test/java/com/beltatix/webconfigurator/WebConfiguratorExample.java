/*
 * Runs a WebConfigurator against a local API address under Robolectric, printing log output and
 * each listener callback name until onConfigurationDone arrives.
 */
package com.beltatix.webconfigurator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebConfiguratorExample {
    private volatile boolean done;

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        WebConfigurator.debug = true;
        WebConfigurator.URL_API = "http://localhost:8080/apps/promoter/api.php";
        new WebConfigurator(RuntimeEnvironment.getApplication(), (WebConfiguratorListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebConfiguratorListener.class}, (p, m, a) -> {
                    System.out.println("Listener: " + m.getName());
                    // The OR keeps done true once it is set, and the boolean returned is ignored
                    // for void listener methods.
                    return done |= m.getName().equals("onConfigurationDone");
                })).run();
        // Each idle runs tasks queued on the main looper, so callbacks delivered there can set
        // done.
        while (!done) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

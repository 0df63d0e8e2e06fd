package com.wellebex;

import android.os.Looper;

import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubServer;

import de.greenrobot.event.EventBus;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for a test and waits for the app's answers on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the stand-in server on a free loopback port and points the app at it. Also gives the test a new
     * EventBus, so that screens left by earlier tests in this JVM don't answer its events.
     */
    public static StubServer startServer() throws Exception {
        // Clearing EventBus's static default instance makes the next getDefault() build a new bus;
        // subscribers left by earlier tests stay on the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Port 0 lets the system pick a free port.
        StubServer server = StubServer.start(0);
        WellebexServerManager.setServerUrl(server.getBaseUrl());
        return server;
    }

    /** Logs the user usId in on the server and in the app, as a login does. */
    public static void login(StubServer server, String usId) {
        WellebexUserManager.setUserToken(server.issueToken(usId), null);
    }

    /** Puts api in place of the stand-in server's endpoint at path, for a test that needs another answer there. */
    @SuppressWarnings("unchecked")
    public static void reroute(StubServer server, String path, StubServer.Api api) throws Exception {
        // Replaces the entry in the server's route map, so the new answer lasts until that server
        // stops.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, StubServer.Api>) routes.get(server)).put(path, api);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs tasks posted to the main looper, where the app's answers arrive; the sleep
            // gives background threads time to finish.
            main.idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs anything the final callback posted.
        main.idle();
    }
}

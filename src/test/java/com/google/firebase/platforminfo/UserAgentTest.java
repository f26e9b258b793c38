/*
 * Builds component runtimes from library version components plus the default user-agent publisher,
 * then reads the string it publishes. The first check accepts either order of the two libraries.
 * The second check registers a version globally and then builds a fresh runtime.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

import java.util.Collections;

/**
 * The README's example: DefaultUserAgentPublisher's component publishes "name/version" of each
 * library, joined with single spaces, then the globally registered versions.
 */
public class UserAgentTest {

    @Test
    public void userAgentJoinsLibraryVersionsThenRegisteredOnes() {
        // Runnable::run as the executor runs each task it is given at once, on the calling thread.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                LibraryVersionComponent.create("reader", "1.0"),
                LibraryVersionComponent.create("billing", "4.0.0"),
                DefaultUserAgentPublisher.component());
        String userAgent = runtime.get(UserAgentPublisher.class).getUserAgent();
        // Accepting both orders keeps the check independent of the order in which the runtime
        // lists the two library components.
        assertTrue(userAgent, userAgent.equals("reader/1.0 billing/4.0.0") || userAgent.equals("billing/4.0.0 reader/1.0"));

        // The registrar is a process-wide singleton. The runtime is rebuilt after this call so its
        // publisher is created once the registration exists.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("wear", "17.1.0");
        runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                LibraryVersionComponent.create("reader", "1.0"), DefaultUserAgentPublisher.component());
        // With one library, the library entry comes first and the registered one follows.
        assertEquals("reader/1.0 wear/17.1.0", runtime.get(UserAgentPublisher.class).getUserAgent());
    }
}

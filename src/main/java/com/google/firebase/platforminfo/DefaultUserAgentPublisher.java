/*
 * Builds a user-agent string from library versions. The container's set of LibraryVersion entries
 * is formatted once, when the publisher is built. The global registrar's versions are formatted
 * again on each getUserAgent call and appended after a space. component() declares the set
 * dependency and names create as the factory the container calls.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String libraryUserAgent;

    private final GlobalLibraryVersionRegistrar globalRegistrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar globalRegistrar) {
        // The container's set is formatted only here, while the registrar is kept and read again
        // on every getUserAgent call.
        this.libraryUserAgent = toUserAgent(set);
        this.globalRegistrar = globalRegistrar;
    }

    static UserAgentPublisher create(ComponentContainer container) {
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    /**
     * Joins each entry as "name/version" with single spaces between and no trailing space, e.g. two
     * entries give "x/1 y/2". An empty set gives an empty string.
     */
    private static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<LibraryVersion> it = set.iterator(); it.hasNext(); ) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        // Declaring this dependency lets create ask the container for the LibraryVersion set.
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(DefaultUserAgentPublisher::create);
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // An empty registrar returns the container's string unchanged, with no added space;
        // otherwise, for example, "x/1" with registrar entry y/2 gives "x/1 y/2".
        if (this.globalRegistrar.getRegisteredVersions().isEmpty()) {
            return this.libraryUserAgent;
        }
        return this.libraryUserAgent + " " + toUserAgent(this.globalRegistrar.getRegisteredVersions());
    }
}

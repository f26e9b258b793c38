package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements UserAgentPublisher {
    private final String a;

    private final GlobalLibraryVersionRegistrar b;

    c_2(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar b) {
        this.a = a(set);
        this.b = b;
    }

    static UserAgentPublisher access$1100(ComponentContainer container) {
        return new c_2(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    /**
     * Joins each entry as "name/version" with single spaces between and no trailing space, e.g. two
     * entries give "x/1 y/2". An empty set gives an empty string.
     */
    private static String a(Set<LibraryVersion> set) {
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

    public static Component<UserAgentPublisher> b() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(b_2.a());
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // Appends the second list only when it has entries, so an empty one adds no trailing
        // space.
        if (this.b.getRegisteredVersions().isEmpty()) {
            return this.a;
        }
        return this.a + " " + a(this.b.getRegisteredVersions());
    }
}

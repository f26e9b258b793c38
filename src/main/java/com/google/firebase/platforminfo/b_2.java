package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * The factory of c_2's component: builds the user-agent publisher from the container's library
 * versions.
 */
final class b_2 implements ComponentFactory<UserAgentPublisher> {
    private static final b_2 INSTANCE = new b_2();

    static ComponentFactory<UserAgentPublisher> a() {
        return INSTANCE;
    }

    @Override
    public UserAgentPublisher create(ComponentContainer container) {
        return c_2.access$1100(container);
    }
}

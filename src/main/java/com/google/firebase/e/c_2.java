package com.google.firebase.e;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements h {
    private final String a;

    private final d_2 b;

    c_2(Set<f_2> set, d_2 b) {
        this.a = a(set);
        this.b = b;
    }

    static h access$1100(com.google.firebase.components.f_2 container) {
        return new c_2(container.d(f_2.class), d_2.a());
    }

    /**
     * Joins each entry as "a()/b()" with single spaces between and no trailing space, e.g. two
     * entries give "x/1 y/2". An empty set gives an empty string.
     */
    private static String a(Set<f_2> set) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<f_2> it = set.iterator(); it.hasNext(); ) {
            f_2 next = it.next();
            sb.append(next.a());
            sb.append('/');
            sb.append(next.b());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static com.google.firebase.components.e_2<h> b() {
        com.google.firebase.components.e_2.a_2 builder = com.google.firebase.components.e_2.a(h.class);
        builder.a(q.b(f_2.class));
        builder.a(b_2.a());
        return builder.b();
    }

    @Override
    public String a() {
        // Appends the second list only when it has entries, so an empty one adds no trailing
        // space.
        if (this.b.b().isEmpty()) {
            return this.a;
        }
        return this.a + " " + a(this.b.b());
    }
}

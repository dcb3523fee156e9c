// Stand-in for the support library's MediaRouteSelector.Builder (obfuscated name android.support.v7.d.q).
package android.support.v7.d;

import java.util.ArrayList;
import java.util.List;

public final class q {
    private final List<String> categories = new ArrayList<String>();

    public q() {
    }

    public q a(String controlCategory) {
        if (!categories.contains(controlCategory)) {
            categories.add(controlCategory);
        }
        return this;
    }

    public o a() {
        return new o(categories);
    }
}

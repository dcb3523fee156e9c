// Stand-in for the support library's MediaRouteSelector (obfuscated name android.support.v7.d.o): the control categories asked for.
package android.support.v7.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class o {
    public final List<String> categories;

    o(List<String> categories) {
        this.categories = Collections.unmodifiableList(new ArrayList<String>(categories));
    }
}

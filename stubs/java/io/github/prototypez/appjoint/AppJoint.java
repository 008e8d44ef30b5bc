// Stand-in for AppJoint (io.github.prototypez.appjoint): hands a module the implementation of a service interface that
// the application registered at start-up.
package io.github.prototypez.appjoint;

import java.util.HashMap;
import java.util.Map;

public class AppJoint {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> void register(Class<T> service, T implementation) {
        services.put(service, implementation);
    }

    /** null when the application registered none. */
    public static synchronized <T> T service(Class<T> service) {
        return service.cast(services.get(service));
    }
}

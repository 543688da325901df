/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the route table. Each endpoint group adds its
 * paths here; a path answers any method, as the app's Retrofit interfaces use one method a path.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

public final class Routes {

    /** What a path answers: the envelope's data, or an ApiError. */
    public interface Endpoint {
        Object answer(Call call) throws ApiError;
    }

    static final class Route {
        final Endpoint endpoint;
        final boolean signedIn;

        Route(Endpoint endpoint, boolean signedIn) {
            this.endpoint = endpoint;
            this.signedIn = signedIn;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** A path anyone may call. */
    public void open(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, false));
    }

    /** A path that needs the token login handed out. */
    public void signedIn(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, true));
    }

    Route find(String path) {
        return routes.get(path);
    }

    private void add(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("path added twice: " + path);
        }
    }
}

// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// fetches the config from the vendor's server, which can't be had here: every fetch fails.
package sdk.internal.impl.util;

import java.io.IOException;

public class RemoteDataClient {
    public static String fetch(String appId) throws IOException {
        throw new IOException("the scale vendor's server is not reachable from here");
    }
}

/*
 * Stand-in for the app's own servers (stubs/server, see README.md): one request as the endpoints see it: its path and
 * its parameters (query, form or JSON body, already decrypted), and the signed-in user for routes that need one.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {

    final String method;
    final String path;
    final JsonObject params;
    JsonObject user;
    String token;
    /** The address the app called this server at (the Host header), for the page links an answer carries. */
    String host;

    Call(String method, String path, JsonObject params) {
        this.method = method;
        this.path = path;
        this.params = params;
    }

    /** The parameter as text, or null when it is absent or JSON null. */
    public String text(String name) {
        JsonElement value = params.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The parameter, trimmed; refused when it is missing or empty. */
    public String need(String name) throws ApiError {
        String value = text(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数 " + name);
        }
        return value.trim();
    }

    /** The signed-in user's stored row (routes added with Routes.signedIn; on an open one, null unless a session's token came). */
    public JsonObject user() {
        return user;
    }
}

/*
 * Stand-in for the app's own servers (stubs/server, see README.md): a refusal, answered as the envelope's status and
 * msg. The codes the app itself reads are named after what it does with them.
 */
package stubserver;

public final class ApiError extends Exception {

    static final int BAD_PARAM = 10001;
    static final int WRONG_PASSWORD = 10002;
    static final int WRONG_CODE = 10003;
    static final int NO_PASSWORD = 10004;
    static final int MOBILE_TAKEN = 10005;
    /** The app registers a third-party account on this one (UserLoginDispatcher). */
    static final int NO_ACCOUNT = 10030;
    // the circle, messages, coins and wallet
    static final int NOT_FOUND = 10040;
    static final int NOT_YOURS = 10041;
    static final int NOT_ENOUGH = 10042;
    /** The interceptor fetches a new AES key and sends the request again on these two (CommonSecretInterceptor). */
    static final int KEY_REFUSED = 30018;
    static final int SIGN_REFUSED = 30020;
    static final int BAD_KEY_REQUEST = 30021;
    /** The app sends the user to the login page on this one (NetErroHandler). */
    static final int TOKEN_REFUSED = 30023;

    final int status;

    ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }
}

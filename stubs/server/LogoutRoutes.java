// Replacement of the app's backend, written for this project: logging out.
package server;

public final class LogoutRoutes {

    private LogoutRoutes() {}

    public static void register(BackendServer s) {
        // The token sent stops working; the user's other log-ins stay
        s.route("user/logout", r -> {
            r.user().tokens.remove(r.token);
            return null;
        });
    }
}

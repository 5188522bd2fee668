// Replacement of the app's backend, written for this project: one request as a handler sees it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class Request {
    public final BackendServer server;
    public final State state;
    /** The JSON body (for multipart: the text parts). */
    public final JsonObject body;
    /** The last path segment when the route was registered as "a/b/{x}", else null. */
    public final String param;
    /** Files of a multipart request (part `file`), already stored; their url is server.fileUrl(id). */
    public final List<State.Upload> uploads;
    private final State.User user;
    /** The Authorization header as sent (null when none). */
    public final String token;

    Request(BackendServer server, JsonObject body, String param, List<State.Upload> uploads, State.User user,
            String token) {
        this.server = server;
        this.state = server.state;
        this.body = body;
        this.param = param;
        this.uploads = uploads;
        this.user = user;
        this.token = token;
    }

    /** The logged-in user; refuses with 809 (log-in expired) when the token is missing or unknown. */
    public State.User user() {
        if (user == null) {
            throw new Refusal(809, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The user's staff record in the company; refuses when the user is not its staff. */
    public State.Staff staff(String companyId) {
        State.Staff st = state.staffOf(user().userId, companyId);
        if (st == null) {
            throw new Refusal("你不是该公司的员工");
        }
        return st;
    }

    /** The field as text; "" when absent or null. */
    public String str(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The trimmed field, refusing with {@code msg} when it is empty. */
    public String need(String key, String msg) {
        String v = str(key).trim();
        if (v.isEmpty()) {
            throw new Refusal(400, msg);
        }
        return v;
    }

    public int num(String key, int def) {
        String v = str(key).trim();
        return v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    public double dbl(String key) {
        String v = str(key).trim();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** The asked page of all (currentPage from 1, currentPageSize) as {current, size, total, records}. */
    public <T> Map<String, Object> page(List<T> all, Function<T, Object> bean) {
        int size = Math.max(1, num("currentPageSize", 20));
        int page = Math.max(1, num("currentPage", 1));
        List<Object> records = new ArrayList<>();
        for (T t : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            records.add(bean.apply(t));
        }
        return BackendServer.obj("current", page, "size", size, "total", all.size(), "records", records);
    }
}

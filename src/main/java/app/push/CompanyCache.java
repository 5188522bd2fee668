/*
 * Writes the company list as one JSON string under a fixed key in a private preferences file, so
 * each save replaces the list stored before.
 */
package app.push;

import android.content.Context;

import com.telvinex.http.bean.CompanyListBean;
import com.telvinex.json.JsonUtil;

import java.util.List;

/**
 * The user's companies as last loaded from the server, kept on disk (JSON in the app's
 * preferences) so the list survives until the next load.
 */
public final class CompanyCache {

    private static final String FILE = "company_cache";
    private static final String KEY = "companies";

    private CompanyCache() {}

    public static void save(Context context, List<CompanyListBean> companies) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY, JsonUtil.toJson(companies)).apply();
    }
}

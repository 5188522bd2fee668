/*
 * Describes the request that fetches the full app-center list, giving only the relative path
 * "application/list/all". Its Bean holds one entry per app (icon, URL, id, name, mobile type).
 * Gson fills the fields from JSON keys with the same names, so the class has getters and no
 * setters.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 应用中心全部列表接口
 */
public final class ApplicationCenterApi implements IRequestApi {

    @Override
    public String getApi() {
        return "application/list/all";
    }

    public static final class Bean {

        private int mobileType;
        private String appIcon;
        private String appUrl;
        private String applicationId;
        private String applicationName;

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public int getMobileType() {
            return mobileType;
        }
    }
}

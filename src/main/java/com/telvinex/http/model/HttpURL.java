package com.telvinex.http.model;

import com.telvinex.other.AppConfig;

public interface HttpURL {

    /**
     * 请求地址,根据环境切换
     */
    String BASE = "debug".equals(AppConfig.getBuildType()) ? "https://192.168.3.166:18080/" : "https://service.example/";
    /**
     * The agreement pages are on the server the requests go to (AppConfig.getHostUrl()), read when
     * a page opens.
     */
    static String privacy() {
        return AppConfig.getHostUrl() + "webviews/#/privacy-agreement";
    }

    static String service() {
        return AppConfig.getHostUrl() + "webviews/#/service-agreement";
    }
}

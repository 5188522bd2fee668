package com.telvinex.http.model;

import com.telvinex.other.AppConfig;

public interface HttpURL {

    /**
     * 请求地址,根据环境切换
     */
    String BASE = "debug".equals(AppConfig.getBuildType()) ? "https://192.168.3.166:18080/" : "https://service.example/";
    /**
     * BASE is picked once, when the interface is initialised, so these links follow the same build
     * type.
     */
    String PRIVACY = BASE + "webviews/#/privacy-agreement";
    String SERVICE = BASE + "webviews/#/service-agreement";
}

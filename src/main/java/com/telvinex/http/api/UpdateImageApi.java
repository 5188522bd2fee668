package com.telvinex.http.api;

import library.network.http.request.BaseApi;

import java.io.File;

/**
 *    desc   : 修改用户头像
 */
public final class UpdateImageApi implements BaseApi {

    /** file */
    private File file;

    /**
     * Holds only a File reference; nothing here checks that the file exists.
     */
    public UpdateImageApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getPath() {
        return "mine/updateAvatar";
    }
}

/*
 * Holds one File for the mine/updateAvatar request; setFile only keeps the reference and neither
 * opens nor checks the file.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 *    desc   : 修改用户头像
 */
public final class UpdateImageApi implements IRequestApi {

    /** file */
    private File file;

    public UpdateImageApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "mine/updateAvatar";
    }
}

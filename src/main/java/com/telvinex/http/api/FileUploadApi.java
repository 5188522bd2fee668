/*
 * Uploads one local file to the res/upload path and describes the server's answer as a Bean
 * holding the stored resource's id, file name, size and URL. Set the file with the chained setFile
 * before the request is sent.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.io.Serializable;

/**
 * 文件上传
 */
public final class FileUploadApi
        implements IRequestApi {

    /**
     * The file to send; it stays null until setFile is called.
     */
    private File file;

    public FileUploadApi setFile(File file){
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "res/upload";
    }

    public final static class Bean implements Serializable {

        private static final long serialVersionUID = 6951152481810743620L;

        private String fileName; //文件名称
        /**
         * The UUID of the attachment record that the server creates once the upload succeeds.
         */
        private String resourcesId; //成功后，返回的资源附件表的 UUID
        private long size;
        private String url;

        public String getFileName() {
            return fileName;
        }

        public String getResourcesId() {
            return resourcesId;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }
    }
}

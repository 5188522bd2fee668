/*
 * Fetches one announcement of a company at announcement/announcementTemplateDetail, named by
 * announcementId and companyId. The answer Bean holds the title, author, content and release time,
 * plus two lists: publish scopes as PermissionsBean and attached files as ResourceBean. Both
 * request setters return this for chaining.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 获取公告详情
 */
public final class NoticeDetailsApi
        implements IRequestApi {

    //请求参数
    private String announcementId;
    private String companyId;

    public NoticeDetailsApi setAnnouncementId(String announcementId){
        this.announcementId = announcementId;
        return this;
    }

    public NoticeDetailsApi setCompanyId(String companyId){
        this.companyId = companyId;
        return this;
    }

    @Override
    public String getApi() {
        return "announcement/announcementTemplateDetail";
    }

    public final static class Bean {

        //返回参数
        private String announcementId;
        /**
         * These two lists stay null until they are filled from the response, so check them before
         * iterating.
         */
        private List<PermissionsBean> announcementPermissions;
        private List<ResourceBean> announcementResources;
        private String announcementTitle;
        private String author;
        private String authorName;
        /**
         * The category here is an int, while NoticeCategoryListApi sends a category id as a
         * String.
         */
        private int category;
        private String content;
        /**
         * The release time comes both as a long and as ready text in releaseTimeStr, so a screen
         * can show the text without formatting the number.
         */
        private long releaseTime;
        private String releaseTimeStr;
        private int releaseTimeType;
        private String templateName;

        public List<ResourceBean> getAnnouncementResources() {
            return announcementResources;
        }

        public String getAnnouncementTitle() {
            return announcementTitle;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getContent() {
            return content;
        }

        public long getReleaseTime() {
            return releaseTime;
        }

        public String getReleaseTimeStr() {
            return releaseTimeStr;
        }
    }

    /**
     * One publish scope, made of a publish id paired with an int scope type code.
     */
    public final static class PermissionsBean
            implements Serializable {

        private static final long serialVersionUID = 7635642525734371830L;

        //返回参数
        private String publishId;
        private int releaseScopeType;

        public String getPublishId() {
            return publishId;
        }

        public int getReleaseScopeType() {
            return releaseScopeType;
        }
    }

    /**
     * One attached file with its display name, type, size, link and an optional suffix.
     */
    public final static class ResourceBean
            implements Serializable {

        private static final long serialVersionUID = -8185648744129476146L;

        //返回参数
        private String name; //文件名称
        /**
         * Measured in bytes, so 1,048,576 is 1 MiB; a long also covers files larger than the
         * roughly 2 GiB an int could hold.
         */
        private long size; //文件大小  默认单位bytes
        private String suffix; //针对实时音视频存在不支持的情况时所使用的文件后缀
        private String type; //文件资源类型  image图片 video 视频 audio音频 application附件
        private String url; //文件访问链接

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Read-only record of one announcement: ids, title, author, category, content, read state and
 * count, draft and template markers, and release and update times. As the class has no setters,
 * every field is filled by deserialization or left at null, 0 or false.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public class NoticeListBean implements Serializable {

    private static final long serialVersionUID = 3674613241736311794L;
    private String announcementId;
    private String announcementTitle;
    private String author;
    private String authorName;
    private String category;
    private String companyId;
    private String content;
    private int draftFlag;
    /**
     * The getter for this boolean is isRead(), so tools that derive property names from getters
     * see "read" while the field itself is named isRead.
     */
    private boolean isRead;
    private int readNum;
    /**
     * Both time fields are longs and read 0 when absent, while releaseTimeType is a separate int
     * kept beside them.
     */
    private long releaseTime;
    private int releaseTimeType;
    private String resourcesId;
    private int templateFlag;
    private long updateDate;

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCategory() {
        return category;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getContent() {
        return content;
    }

    public int getDraftFlag() {
        return draftFlag;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getReadNum() {
        return readNum;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getReleaseTimeType() {
        return releaseTimeType;
    }

    public String getResourcesId() {
        return resourcesId;
    }

    public int getTemplateFlag() {
        return templateFlag;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}

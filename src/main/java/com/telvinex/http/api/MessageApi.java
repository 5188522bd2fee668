/*
 * Fetches per-category notification statistics from notify/notifyStatistics, optionally narrowed
 * by a search word and a target category. Each Bean in the answer describes one category: its
 * latest notification title, content and icon, the company it comes from, and the counts of read,
 * unread and total items. It also carries int flags for read and send state and an orderId for
 * placement. Both setters return this for chaining.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 簇列表
 */
public final class MessageApi
        implements IRequestApi {

    //封装请求参数
    private String searchWord;
    /**
     * Kept as a String even though the category codes are numbers, so pass text such as "70"
     * rather than the int 70.
     */
    private String target; //90:机构 80:合同 70:考勤 30:审批 10：系统消息

    public MessageApi setSearchWord(String searchWord){
        this.searchWord = searchWord;
        return this;
    }

    public MessageApi setTarget(String target){
        this.target = target;
        return this;
    }

    @Override
    public String getApi() {
        return "notify/notifyStatistics";
    }

    /**
     * One category row from the statistics answer; it is filled from the response and exposes
     * getters only.
     */
    public final static class Bean
            implements Serializable {

        private static final long serialVersionUID = -1248157506931270789L;

        //返回数据
        private String companyIcon;
        private String companyId;
        private String companyName;
        /**
         * createDate, pushTime and updateDate are held as long numbers rather than date objects,
         * so any formatting is left to the reader.
         */
        private long createDate;
        private int delFlag;
        /**
         * These three counts belong to the category as a whole, not to the single notification
         * whose title and content sit in this row.
         */
        private int eachTypeReadNum;
        private int eachTypeTotalNum;
        private int eachTypeUnreadNum;
        /**
         * isRead and isSend are ints rather than booleans, so compare them against the server's
         * numeric codes.
         */
        private int isRead;
        private int isSend;
        private String notifyContent;
        private String notifyIconUrl;
        private String notifyId;
        private String notifyTitle;
        /**
         * The category appears twice: once as the int notifyType and once as the String target.
         */
        private int notifyType;
        /**
         * Placement value of the category; MessageSettingToppingApi sends a field of the same name
         * to notify/changeOrder to change it.
         */
        private int orderId;
        private long pushTime;
        private String searchWord;
        private String senderAvatar;
        private String target;
        private long updateDate;

        public String getCompanyIcon() {
            return companyIcon;
        }

        public String getCompanyName() {
            return companyName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getEachTypeReadNum() {
            return eachTypeReadNum;
        }

        public int getEachTypeTotalNum() {
            return eachTypeTotalNum;
        }

        public int getEachTypeUnreadNum() {
            return eachTypeUnreadNum;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getIsSend() {
            return isSend;
        }

        public String getNotifyContent() {
            return notifyContent;
        }

        public String getNotifyIconUrl() {
            return notifyIconUrl;
        }

        public String getNotifyId() {
            return notifyId;
        }

        public String getNotifyTitle() {
            return notifyTitle;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public int getOrderId() {
            return orderId;
        }

        public long getPushTime() {
            return pushTime;
        }

        public String getSearchWord() {
            return searchWord;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public long getUpdateDate() {
            return updateDate;
        }
    }
}

/*
 * Fetches one page of notifications of one type from notify/queryByType. The request carries the
 * type, the paging values, a query mode, a search word and a target. The answer, Bean, holds the
 * page number, page size, total count and a list of RecordsBean items. Each RecordsBean is one
 * notification and can point to an ExtraInfoMapBean, whose filled fields depend on the kind of
 * notification, such as join or leave requests, approvals or invites. All setters return this for
 * chaining.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 获取簇详情列表
 */
public final class MessageListApi
        implements IRequestApi {

    //封装请求参数
    private int notifyType; //通知类型:10系统消息、20 加入公司审核、30 审批、40 考勤相关、50 公告、60 培训 30时 可为null
    /**
     * The page to fetch; as a primitive int it holds 0 until setCurrentPage is called.
     */
    private int currentPage;
    /**
     * Items per page, 20 unless changed; with 20 per page and pages counted from 1, page 3 covers
     * items 41 to 60.
     */
    private int currentPageSize = 20;
    /**
     * A primitive int, so it is never null and holds 0 until setQueryMode is called, whatever
     * default the server applies.
     */
    private int queryMode; //0:切换簇默认查询 1：仅查询未读内容 2：仅查询已读内容 接口默认为1

    /**
     * Stores any int as given, with no check against the listed type codes.
     */
    public MessageListApi setNotifyType(int notifyType){
        this.notifyType = notifyType;
        return this;
    }

    /**
     * Optional text filters; unlike the int fields above, they stay null until their setters are
     * called.
     */
    private String searchWord;
    private String target;

    public MessageListApi setCurrentPage(int currentPage){
        this.currentPage = currentPage;
        return this;
    }

    public MessageListApi setCurrentPageSize(int currentPageSize){
        this.currentPageSize = currentPageSize;
        return this;
    }

    public MessageListApi setQueryMode(int queryMode){
        this.queryMode = queryMode;
        return this;
    }

    public MessageListApi setSearchWord(String searchWord){
        this.searchWord = searchWord;
        return this;
    }

    public MessageListApi setTarget(String target){
        this.target = target;
        return this;
    }

    /**
     * The path is fixed, so the type, paging values and filters travel as request values rather
     * than as part of the path.
     */
    @Override
    public String getApi() {
        return "notify/queryByType";
    }

    /**
     * One notification in the returned page. Its int delFlag and isRead codes sit next to a nested
     * extraInfoMap that carries the type-specific details.
     */
    public final static class RecordsBean
            implements Serializable {

        private static final long serialVersionUID = -5010678167504393709L;

        //返回参数
        private String companyIcon;
        private String companyId;
        private String companyName;
        private String createBy;
        /**
         * createDate, pushTime and updateDate are long values, not date objects.
         */
        private long createDate;
        private int delFlag; //删除标志（0:正常;1：删除）
        /**
         * A nested object that stays null until it is filled from the response, so a reader should
         * check it before calling its getters.
         */
        private ExtraInfoMapBean extraInfoMap;
        private int isRead; //是否已读：0、未读  1、已读
        private String notifyContent; //通知消息内容
        private String notifyId; //消息id
        private String notifyTitle; //通知消息标题
        /**
         * Sorting by this value is described by the comment; this class itself does not sort
         * anything.
         */
        private int orderId; //置顶值 置顶优先根据置顶值排序 大者优先
        private long pushTime;
        private String senderAvatar; //发送人头像
        private String senderName; //发送者姓名
        private String updateBy;
        private long updateDate;

        public String getCompanyIcon() {
            return companyIcon;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCreateBy() {
            return createBy;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public ExtraInfoMapBean getExtraInfoMap() {
            return extraInfoMap;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getNotifyContent() {
            return notifyContent;
        }

        public String getNotifyId() {
            return notifyId;
        }

        public String getNotifyTitle() {
            return notifyTitle;
        }

        public int getOrderId() {
            return orderId;
        }

        public long getPushTime() {
            return pushTime;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }
    }

    /**
     * Holds the type-specific details of a notification. Every field is a String, including the
     * status, type, showType and activeState codes, so compare them against text such as "10"
     * rather than the int 10.
     */
    public final static class ExtraInfoMapBean
            implements Serializable {

        private static final long serialVersionUID = 2323253582754025222L;

        //返回参数
        private String activeState; //激活状态
        private String applyId;
        private String approveName;
        private String companyId;
        private String companyName;
        private String duration; //持续时间
        private String endTime; //结束时间
        private String initiatorAvatar; //申请人头像
        private String initiatorName; //申请人姓名
        private String instanceId; //审批实例 id
        private String inviterId; //邀请人用户ID
        private String inviterName; //邀请人
        private String kitValue;
        /**
         * lostCard0 to lostCard5 are six separate fields, each with its own getter, rather than a
         * list, so code that reads them has to handle each one by name.
         */
        private String lostCard0;
        private String lostCard1;
        private String lostCard2;
        private String lostCard3;
        private String lostCard4;
        private String lostCard5;
        private String notifyDetailId; //消息id
        private String notifyTitle; //审批名称
        /**
         * This notifyType is a String, while the notifyType sent in the request is an int, and the
         * two use different code sets.
         */
        private String notifyType; //消息类型, 0:（新）通知消息 1:（新）审批消息
        private String phone;
        private String releaseTime; //发布时间
        private String relieveCompanyId; //离职的公司 ID
        private String relieveCompanyName; //离职的公司  name
        private String showType; //是否是总部邀请申请0:不是总部邀请 1:是总部邀请
        private String staffId; //员工ID
        private String staffName; //员工姓名
        private String startTime; //开始时间
        private String status; //状态 0:审批中 10:已审批 20:已抄送 40：已撤销
        private String type; //0:加入公司 1:离开公司 20:抄送
        private String url; //页面跳转链接
        /**
         * userId and userName are shared between the inviter and the leaving user, so which one
         * they describe depends on the type code.
         */
        private String userId; //邀请人/离职用户ID
        private String userName; //邀请人/离职

        public String getActiveState() {
            return activeState;
        }

        public String getApplyId() {
            return applyId;
        }

        public String getApproveName() {
            return approveName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getInitiatorAvatar() {
            return initiatorAvatar;
        }

        public String getInitiatorName() {
            return initiatorName;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public String getInviterId() {
            return inviterId;
        }

        public String getInviterName() {
            return inviterName;
        }

        public String getKitValue() {
            return kitValue;
        }

        public String getLostCard0() {
            return lostCard0;
        }

        public String getLostCard1() {
            return lostCard1;
        }

        public String getLostCard2() {
            return lostCard2;
        }

        public String getLostCard3() {
            return lostCard3;
        }

        public String getLostCard4() {
            return lostCard4;
        }

        public String getLostCard5() {
            return lostCard5;
        }

        public String getNotifyDetailId() {
            return notifyDetailId;
        }

        public String getNotifyTitle() {
            return notifyTitle;
        }

        public String getNotifyType() {
            return notifyType;
        }

        public String getPhone() {
            return phone;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getRelieveCompanyId() {
            return relieveCompanyId;
        }

        public String getRelieveCompanyName() {
            return relieveCompanyName;
        }

        public String getShowType() {
            return showType;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * One page of results. current is the page number returned, size is the page size, total is
     * the count across all pages, and records holds the items on this page. For example, total 45
     * with size 20 gives three pages, and the last page holds 5 records.
     */
    public final static class Bean
            implements Serializable {

        private static final long serialVersionUID = -7946703610911347727L;

        //返回参数
        private int current;
        /**
         * Stays null until it is filled from the response, so check it before iterating.
         */
        private List<RecordsBean> records;
        private int size;
        private int total;

        public int getCurrent() {
            return current;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }
    }
}

/*
 * Reads the receive setting and pin position of one notification category from
 * notify/queryIsSendRank. The answer Bean gives isSend and orderId, the same two values that
 * MessageSettingDiaturbApi and MessageSettingToppingApi change. Both request setters return this
 * for chaining.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 消息免打扰查询
 */
public final class MessageSettingQueryApi
        implements IRequestApi {

    //封装请求参数
    private int notifyType; //90:机构 80:合同 70:考勤 30:审批 10：系统消息
    /**
     * The value is text, so the -1 in the comment must be passed as the String "-1".
     */
    private String target; //返回总数-1

    public MessageSettingQueryApi setNotifyType(int notifyType){
        this.notifyType = notifyType;
        return this;
    }

    public MessageSettingQueryApi setTarget(String target){
        this.target = target;
        return this;
    }

    @Override
    public String getApi() {
        return "notify/queryIsSendRank";
    }

    /**
     * Both fields are primitive ints, so they can never be null; they are compared as the numeric
     * codes in their comments.
     */
    public final static class Bean
            implements Serializable {

        private static final long serialVersionUID = 8201417490778808115L;

        //返回参数
        private int isSend; //0：不接受  1：接受
        private int orderId; //升序 从 1 开始

        public int getIsSend() {
            return isSend;
        }

        public int getOrderId() {
            return orderId;
        }
    }
}

/*
 * Changes where a notification category sits in the pinned order at notify/changeOrder. The
 * category is named by notifyType and target, and the new position by orderId; all setters return
 * this for chaining.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 修改置顶设置
 */
public final class MessageSettingToppingApi
        implements IRequestApi {

    //封装参数
    private int notifyType; //90:机构 80:合同 70:考勤 30:审批 10：系统消息
    /**
     * Positions ascend from 1, so an orderId that is never set stays 0, which lies below the first
     * position.
     */
    private int orderId; //升序 从 1 开始
    private String target; //返回总数-1

    public MessageSettingToppingApi setNotifyType(int notifyType){
        this.notifyType = notifyType;
        return this;
    }

    public MessageSettingToppingApi setOrderId(int orderId){
        this.orderId = orderId;
        return this;
    }

    public MessageSettingToppingApi setTarget(String target){
        this.target = target;
        return this;
    }

    @Override
    public String getApi() {
        return "notify/changeOrder";
    }
}

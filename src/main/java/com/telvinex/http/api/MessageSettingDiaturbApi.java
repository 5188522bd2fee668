/*
 * Turns receiving of one notification category on or off at notify/upgradeSend. The category goes
 * as notifyType and target, and the choice goes as isSend; all setters return this for chaining.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 修改消息接收
 */
public final class MessageSettingDiaturbApi
        implements IRequestApi {

    //封装请求参数
    private int isSend; //0：不接受	1：接受
    private int notifyType; //90:机构 80:合同 70:考勤 30:审批 10：系统消息
    private String target; //Target等于-1时，可为NULL field填total

    public MessageSettingDiaturbApi setIsSend(int isSend){
        this.isSend = isSend;
        return this;
    }

    public MessageSettingDiaturbApi setNotifyType(int notifyType){
        this.notifyType = notifyType;
        return this;
    }

    public MessageSettingDiaturbApi setTarget(String target){
        this.target = target;
        return this;
    }

    @Override
    public String getApi() {
        return "notify/upgradeSend";
    }
}

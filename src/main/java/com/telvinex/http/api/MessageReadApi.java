/*
 * Marks notifications as read at notify/setToReadByType, either for one category or, with
 * notifyType -1, for every category, in which case target is the text total. Both setters return
 * this for chaining.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/*
  簇内或者全部通知已读
 */
public final class MessageReadApi
        implements IRequestApi {

    //封装请求参数
    private int notifyType; //-1全部簇，90:机构 80:合同 70:考勤 30:审批 10：系统消息
    /**
     * notifyType holds 0 until setNotifyType is called, and 0 is not among the codes in its
     * comment, so set it before sending.
     */
    private String target; //notifyType=-1时 filed填 total

    public MessageReadApi setNotifyType(int notifyType){
        this.notifyType = notifyType;
        return this;
    }

    public MessageReadApi setTarget(String target){
        this.target = target;
        return this;
    }

    @Override
    public String getApi() {
        return "notify/setToReadByType";
    }

}

/*
 * Holds one cached advertisement with the local path of its stored data, plus how many times it
 * has been shown and when that display was last recorded. Because the class is Serializable, a
 * whole entry can be written out and read back. The constructor sets only the ad and the path, so
 * count and markTime begin at zero.
 */
package com.belrilix.app.services.data.model;

import com.belrilix.app.services.data.response.AdvResponse;

import java.io.Serializable;

public class AdvCache implements Serializable{
    /**
     * Display bookkeeping is not set here: a new entry reads as shown zero times with a zero time
     * mark until the setters update it.
     */
    public AdvCache(AdvResponse.DataBean dataBean, String localPath) {
        this.dataBean = dataBean;
        this.localPath = localPath;
    }

    int count = 0;//广告已经显示次数
    long markTime = 0;//最后更新显示广告的时间
    AdvResponse.DataBean dataBean;//广告的对象
    String localPath;//广告数据对应的存放路径

    public long getMarkTime() {
        return markTime;
    }

    public void setMarkTime(long markTime) {
        this.markTime = markTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AdvResponse.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(AdvResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

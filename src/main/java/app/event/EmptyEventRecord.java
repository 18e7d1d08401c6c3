/*
 * Implements the event record contract with no-op storage: only type and retryCount are kept,
 * while the other setters discard their input and the getters return null or zero.
 */
package app.event;

import app.event.json.Session;

import org.json.JSONObject;

public class EmptyEventRecord implements EventRecord {
    public int retryCount;
    public byte type;

    @Override
    public void setType(byte type) {
        this.type = type;
    }

    /**
     * Priority is dropped, so getPriority reports 0 no matter what was set.
     */
    @Override
    public void setPriority(byte priority) {

    }

    /**
     * retryCount is not part of EventRecord, so it is reachable only through this concrete type.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public Session getSession() {
        return null;
    }

    @Override
    public void setCreateTime(long createTime) {

    }

    @Override
    public void setLocalId(String localId) {

    }

    @Override
    public void setEvent(JSONObject event) {

    }

    @Override
    public byte getStatus() {
        return 0;
    }

    @Override
    public void setGenTime(String genTime) {

    }

    @Override
    public void setSendTime(long sendTime) {

    }

    @Override
    public String getLocalId() {
        return null;
    }

    @Override
    public void setUpdateTime(long updateTime) {

    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public byte getPriority() {
        return 0;
    }

    /**
     * Returns null, so any caller serializing records must check the result before use.
     */
    @Override
    public String toJson() {
        return null;
    }

    @Override
    public JSONObject getEvent() {
        return null;
    }

    @Override
    public long getCreateTime() {
        return 0;
    }

    @Override
    public long getSendTime() {
        return 0;
    }
}

/*
 * Defines the getters and setters an event record exposes for type, priority, timestamps, local
 * ID, status and event payload, plus serialization to a JSON string through toJson.
 */
package app.event;

import app.event.json.Session;

import org.json.JSONObject;

public interface EventRecord {

    void setType(byte type);

    void setPriority(byte priority);

    Session getSession();

    void setCreateTime(long createTime);

    void setLocalId(String localId);

    void setEvent(JSONObject event);

    byte getStatus();

    void setSendTime(long sendTime);

    void setGenTime(String genTime);

    String getLocalId();

    void setUpdateTime(long updateTime);

    byte getType();

    byte getPriority();

    String toJson();

    JSONObject getEvent();

    long getCreateTime();

    long getSendTime();
}

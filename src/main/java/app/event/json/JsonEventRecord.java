/*
 * Stores one event record in public fields, serializes part of them to a JSON string and parses
 * such strings back. The event payload is either set directly or fetched lazily from a Session by
 * eventKey on the first getEvent call, then cached. Only localId, event, genTime, priority and
 * type survive a toJson and fromJson round trip.
 */
package app.event.json;

import android.text.TextUtils;

import app.event.EventRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEventRecord implements EventRecord {

    public byte type;
    public byte priority;

    public Session session;

    public String localId;
    public long createTime;
    public long sendTime;
    public long updateTime;
    public JSONObject event;
    public byte status;
    public String genTime;

    public String eventKey;

    /**
     * Leaves event null so that getEvent can load it from the session later.
     */
    public JsonEventRecord(String localId, Session session) {
        this.session = session;
        this.localId = localId;
    }

    public JsonEventRecord(String localId, JSONObject event) {
        this.localId = localId;
        this.event = event;
    }

    public JsonEventRecord() {
    }

    @Override
    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public void setPriority(byte priority) {
        this.priority = priority;
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    @Override
    public void setGenTime(String genTime) {
        this.genTime = genTime;
    }

    public String getGenTime() {
        return genTime;
    }

    @Override
    public byte getStatus() {
        return status;
    }

    public String getEventKey() {
        return eventKey;
    }

    @Override
    public String getLocalId() {
        return localId;
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public byte getPriority() {
        return priority;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getSendTime() {
        return sendTime;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public static EventRecord fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt and optString return 0 and an empty string for missing keys, so partial JSON
            // still yields a record.
            int type = jsonObject.optInt("type");
            int priority = jsonObject.optInt("priority");
            JsonEventRecord record = new JsonEventRecord();
            // The cast keeps the low eight bits; for example, a type of 300 becomes 44.
            record.setType((byte) type);
            record.setPriority((byte) priority);
            record.setEvent(jsonObject.optJSONObject("event"));
            record.setLocalId(jsonObject.optString("localId"));
            record.setGenTime(jsonObject.optString("genTime"));
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toJson() {
        String json = null;
        if (!TextUtils.isEmpty(localId)) {   //不允许本地不存在ID的记录
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("localId", localId);
                // org.json drops a key whose value is null, so a record without an event or
                // genTime serializes without those keys.
                jsonObject.put("event", getEvent());
                jsonObject.put("genTime", getGenTime());
                // priority and type are written as numbers, and fromJson reads them back with
                // optInt.
                jsonObject.put("priority", priority);
                jsonObject.put("type", type);
            } catch (Throwable e) {
            }
            json = jsonObject.toString();
        }
        return json;
    }

    @Override
    public synchronized JSONObject getEvent() {
        // Loads only when no payload is cached and a session exists; a null result leaves event
        // null, so the next call tries again. The synchronized modifier keeps concurrent callers
        // from loading twice.
        if (event == null && session != null) {
            this.event = session.loadEvent(getEventKey());
        }
        return this.event;
    }

    @Override
    public void setEvent(JSONObject event) {
        this.event = event;
    }
}

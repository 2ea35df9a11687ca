/*
 * Lost-device entry built from a parsed response map and kept in LostDeviceStore.
 */
package com.tortavia.clingsdk.model;

import java.util.Map;

/**
 * 服务端登记的丢失设备。
 */
public class ClingLostedDeviceModel {
    public String mstrClingId;
    public long mlLostId;

    /**
     * A missing cling_id leaves the id null. lost_id must be a Number: Gson yields Double, so 17.0
     * becomes 17. Any other value gives 0.
     */
    public ClingLostedDeviceModel(Map map) {
        Object id = map.get("cling_id");
        Object lostId = map.get("lost_id");
        mstrClingId = id == null ? null : id.toString();
        mlLostId = lostId instanceof Number ? ((Number) lostId).longValue() : 0;
    }

    @Override
    public String toString() {
        // Prints the id and the lost id, for example "A1/17", or "null/0" for an empty map.
        return mstrClingId + "/" + mlLostId;
    }
}

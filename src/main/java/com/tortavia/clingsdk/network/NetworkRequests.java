/*
 * Helpers that turn profile, lost-device and pill data into NetworkRequest objects. They queue
 * each request on the ClingNetWorkService given at construction, so each result arrives on the
 * caller's NetworkCallback on the main thread.
 */
package com.tortavia.clingsdk.network;

import com.tortavia.clingsdk.model.ClingFoundDeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 云端的资料、丢失设备与吃药确认请求。
 */
public class NetworkRequests {
    private final ClingNetWorkService mService;

    public NetworkRequests(ClingNetWorkService service) {
        mService = service;
    }

    public void fetchUserProfile(NetworkCallback cb) {
        // An empty map is passed, so this POST goes out with an empty form body.
        mService.addRequest(new NetworkRequest("getUserProfile", new HashMap<String, Object>(), cb));
    }

    public void updateStride(HashMap<String, Object> map, NetworkCallback cb) {
        mService.addRequest(new NetworkRequest("editUserProfile", map, cb));
    }

    public void fetchLostDevices(NetworkCallback cb) {
        mService.addRequest(new NetworkRequest("getLostDevices", new HashMap<String, Object>(), cb));
    }

    public void sendFoundDevice(ClingFoundDeviceModel found, NetworkCallback cb) {
        Map<String, Object> map = new HashMap<>();
        // The map keys are the parameter names sent. A null address is dropped by
        // NetworkRequest.encode rather than sent empty.
        map.put("lost_id", found.mlLostId);
        map.put("lng", found.mdLng);
        map.put("lat", found.mdLat);
        map.put("address", found.mstrAddress);
        map.put("userid", found.mnUserId);
        mService.addRequest(new NetworkRequest("foundDevice", map, cb));
    }

    public void sendPillReminders(int userId, ArrayList<Map<String, Object>> events, NetworkCallback cb) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("events", events);
        // confirmPills is a GET path, so userid and the events list go into the query string, with
        // the list sent as its String.valueOf text.
        mService.addRequest(new NetworkRequest("confirmPills", map, cb));
    }
}

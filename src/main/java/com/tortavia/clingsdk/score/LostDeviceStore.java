/*
 * Eagerly created singleton that holds the current lost-device list in memory; every method locks
 * on the instance.
 */
package com.tortavia.clingsdk.score;

import com.tortavia.clingsdk.model.ClingLostedDeviceModel;

import java.util.ArrayList;

/**
 * 服务端登记的丢失设备列表（内存）。
 */
public class LostDeviceStore {
    private static final LostDeviceStore sInstance = new LostDeviceStore();
    private ArrayList<ClingLostedDeviceModel> mList = new ArrayList<>();

    public static LostDeviceStore getInstance() {
        return sInstance;
    }

    public synchronized void clearList() {
        mList = new ArrayList<>();
    }

    public synchronized void setList(ArrayList<ClingLostedDeviceModel> list) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // here.
        mList = list;
    }

    public synchronized ArrayList<ClingLostedDeviceModel> getList() {
        // Returns the live list. The lock covers only this read, not the caller's later iteration.
        return mList;
    }

    public synchronized void removeLost(long lostId) {
        // Walks backwards so that removing an element does not shift the next unchecked one; every
        // entry with the given id is removed.
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).mlLostId == lostId) {
                mList.remove(i);
            }
        }
    }
}

// Stand-in for the QN/Yolanda scale SDK (com.kitnew.ble, not served; a device SDK): result of an SDK call (0 = done).
package com.kitnew.ble;

public interface QNResultCallback {
    void onCompete(int code);
}

/*
 * Callback that receives a float progress value through onGpsProcess.
 */
package com.tortavia.clingsdk.listener;

public interface OnGetGPSProcessListener {
    void onGpsProcess(float progress);
}

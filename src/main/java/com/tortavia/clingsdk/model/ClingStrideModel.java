/*
 * Holds a stride length and a step rate; this is the type returned by ConfigFlags.getStrideModel.
 */
package com.tortavia.clingsdk.model;

/**
 * 步幅（厘米）与步频。
 */
public class ClingStrideModel {
    public float mfDistance;
    public int mnStepRate;
}

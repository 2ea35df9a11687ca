/*
 * Declares the call through which the step service reports today's steps.
 */
package com.obdania.bee.service.step;

public class StepContract {
    public interface Presenter{
        void uploadStepCount(long step);
    }
}

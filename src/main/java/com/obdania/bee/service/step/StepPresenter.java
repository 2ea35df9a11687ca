/*
 * Reports a step count only by writing it to the log under the step service's tag.
 */
package com.obdania.bee.service.step;

import com.orhanobut.logger.Logger;

public class StepPresenter implements StepContract.Presenter{

    @Override
    public void uploadStepCount(long step) {
        Logger.t(StepService.TAG).e("uploadStepCount() :"+step);
    }
}

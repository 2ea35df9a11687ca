/*
 * Holds a running total step count with an id and the time it was taken, as a mutable bean like
 * the daily record.
 */
package com.obdania.bee.service.step;

import java.util.Date;

public class StepLocalTotalRecord {
    /**
     * Boxed fields stay null until set, so unboxing an unset one throws.
     */
    private Long id;
    private Long totalStepCount;  //截至当前的总步数
    private Date date;  //操作时间，可精确到时分秒

    public StepLocalTotalRecord(Long id, Long totalStepCount, Date date) {
        this.id = id;
        this.totalStepCount = totalStepCount;
        this.date = date;
    }

    public StepLocalTotalRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTotalStepCount() {
        return totalStepCount;
    }

    public void setTotalStepCount(Long totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

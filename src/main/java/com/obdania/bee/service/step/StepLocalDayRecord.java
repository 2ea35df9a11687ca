/*
 * Holds one day's step count together with an id and the date, as a mutable bean with an empty and
 * a full constructor.
 */
package com.obdania.bee.service.step;

import java.util.Date;

/**
 * 每日计步记录
 */

public class StepLocalDayRecord {
    /**
     * All fields are boxed, so each stays null until it is set.
     */
    private Long id;
    private Long stepCount;  //当天步数
    private Date day; //天数

    public StepLocalDayRecord(Long id, Long stepCount, Date day) {
        this.id = id;
        this.stepCount = stepCount;
        this.day = day;
    }

    public StepLocalDayRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }
}

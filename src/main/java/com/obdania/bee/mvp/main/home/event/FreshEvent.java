package com.obdania.bee.mvp.main.home.event;

/**
 * describe：更新数据event
 */

public class FreshEvent {

}

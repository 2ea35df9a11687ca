package com.obdania.bee.common.event;

/**
 * 融云连接成功后发出
 */
public class RongInitDoneEvent {
}

package com.obdania.bee.mvp.model;

/**
 * listRepos 的列表元素(示例接口，无调用方读取其字段)
 */
public class Repos {
}

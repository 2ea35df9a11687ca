package com.obdania.bee.common.constant;

import com.obdania.bee.framworks.http.ApiClient;

/**
 * 常量
 */
public class Constant {

    /**
     * H5 页面地址，都在 ApiClient.getH5Service() 之下
     */
    public static class URL {
        /** 登录遇到问题 */
        public static final String LOGIN_HELP_URL = ApiClient.getH5Service() + "index/loginHelp.html";
        /** App 下载页（分享用） */
        public static final String DOWNLOAD_URL = ApiClient.getH5Service() + "index/download.html";
        /** 含此路径的页面显示分享按钮 */
        public static final String SHARE = ApiClient.getH5Service() + "share/";
        /** 邀请开展体检 */
        public static final String BLOCK = ApiClient.getH5Service() + "block/block.html";
        /** 家庭信息 */
        public static final String FAMILI_INFO = ApiClient.getH5Service() + "family/familyInfo.html";
        /** 电子知情同意书 */
        public static final String INFORMEDCONSENT = ApiClient.getH5Service() + "informedConsent/informedConsent.html";
        /** 我的二维码 */
        public static final String MY_CODE = ApiClient.getH5Service() + "mine/myCode.html";
        /** 快速预约 */
        public static final String QUICK_RESERVATION = ApiClient.getH5Service() + "reservation/quickReservation.html";
        /** 调查问卷 */
        public static final String SURVEY = ApiClient.getH5Service() + "survey/survey.html";
    }
}

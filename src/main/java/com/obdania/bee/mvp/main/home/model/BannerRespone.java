/*
 * Models the home banner response: data is a list of Banner entries, each with an image url, a
 * type, a web url and an AndroidBean naming an in-app screen. The types only expose getters, and
 * no code here assigns a field.
 */
package com.obdania.bee.mvp.main.home.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

/**
 * 首页 banner 列表，data 为 banner 数组
 */
public class BannerRespone extends NewBaseRespone {

    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }

    public static class Banner {
        private String imgUrl;
        /**
         * "1" 打开 url 网页，"2" 打开 android.activity 指定的界面
         */
        private String type;
        private String url;
        private AndroidBean android;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public AndroidBean getAndroid() {
            return android;
        }
    }

    public static class AndroidBean {
        private String activity;

        public String getActivity() {
            return activity;
        }
    }
}

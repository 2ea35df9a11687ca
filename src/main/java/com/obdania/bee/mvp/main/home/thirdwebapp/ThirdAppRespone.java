/*
 * Models the home third-party app section: data holds a DataBeanX with the section title and,
 * directly, the list of DataBean apps, one level shallower than HealthNewsRespone. Each app
 * carries an icon url, a type, a web url, a titile and its own nested AndroidBean naming an in-app
 * screen.
 */
package com.obdania.bee.mvp.main.home.thirdwebapp;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

/**
 * 首页第三方应用：data.modelName 为栏目标题，data.data 为应用列表
 */
public class ThirdAppRespone extends NewBaseRespone {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String modelName;
        private List<DataBean> data;

        public String getModelName() {
            return modelName;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String imgUrl;
            /**
             * "1" 网页，"2" 原生界面
             */
            private String type;
            private String url;
            private String titile;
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

            public String getTitile() {
                return titile;
            }

            public AndroidBean getAndroid() {
                return android;
            }

            /**
             * This is a separate class from BannerRespone.AndroidBean with the same single field,
             * so one cannot be passed where the other is expected.
             */
            public static class AndroidBean {
                private String activity;

                public String getActivity() {
                    return activity;
                }
            }
        }
    }
}

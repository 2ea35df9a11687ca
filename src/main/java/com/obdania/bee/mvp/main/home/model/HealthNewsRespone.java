/*
 * Models the home health news response as three nested levels: data holds a DataBeanX with the
 * section title, its data holds a DataBean, and that holds the ContentBean list. A caller reaches
 * an item title through getData().getData().getContent().get(i).getTitle(). No level has a
 * default, so each getter returns null until its field is assigned.
 */
package com.obdania.bee.mvp.main.home.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

/**
 * 首页健康资讯：data.modelName 为栏目标题，data.data.content 为资讯列表
 */
public class HealthNewsRespone extends NewBaseRespone {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String modelName;
        private DataBean data;

        public String getModelName() {
            return modelName;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * This is an extra wrapper level, so content sits one object below data and not in data
         * itself.
         */
        public static class DataBean {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
                private String title;
                private String imgUrl;
                private String createTime;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}

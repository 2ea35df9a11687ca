/*
 * Holds one page of questions or answers: the content list and the total page count. Each
 * ContentBean can travel between screens as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. The author's UserBean is written inline behind a
 * presence byte, because UserBean is not Parcelable itself.
 */
package com.obdania.bee.mvp.ask.asklist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题 / 回答分页数据（HttpObserver 解析 data 字段）
 */
public class QuestionPage {

    /**
     * Stays null when the parsed data has no content field; the getter hands out this same list.
     */
    private List<ContentBean> content;
    private int totalPages;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * 一条问题或回答，作为 "content" extra 在界面间传递
     */
    public static class ContentBean implements Parcelable {
        private String id;
        private String title;
        private String content;
        private String createTime;
        /**
         * 大于 0 为置顶
         */
        private int seq;
        private int answerCount;
        private int replyCount;
        /**
         * Written with writeStringList and read back with createStringArrayList, so a null list
         * comes back as null.
         */
        private ArrayList<String> images;
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getSeq() {
            return seq;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String nickName;
            private String icon;
            private String hid;
            private boolean service;

            public String getNickName() {
                return nickName;
            }

            public String getIcon() {
                return icon;
            }

            public String getHid() {
                return hid;
            }

            public boolean isService() {
                return service;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is a contract with the Parcel constructor: four strings, three ints,
            // images, then the user block. A new field must go at the same position in both.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(createTime);
            dest.writeInt(seq);
            dest.writeInt(answerCount);
            dest.writeInt(replyCount);
            dest.writeStringList(images);
            // Presence flag: 0 means no user values follow, 1 means four follow. For example, an
            // item without a user writes only the byte 0 after images.
            dest.writeByte((byte) (user == null ? 0 : 1));
            if (user != null) {
                dest.writeString(user.nickName);
                dest.writeString(user.icon);
                dest.writeString(user.hid);
                dest.writeByte((byte) (user.service ? 1 : 0));
            }
        }

        /**
         * Reads in exactly the write order; a mismatch would shift every later value.
         */
        protected ContentBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            content = in.readString();
            createTime = in.readString();
            seq = in.readInt();
            answerCount = in.readInt();
            replyCount = in.readInt();
            images = in.createStringArrayList();
            // Any byte other than 1 leaves user null, matching the 0 written for a missing user.
            if (in.readByte() == 1) {
                user = new UserBean();
                user.nickName = in.readString();
                user.icon = in.readString();
                user.hid = in.readString();
                // service travels as a byte, 1 for true.
                user.service = in.readByte() == 1;
            }
        }

        /**
         * Parcel uses this CREATOR to rebuild instances, for example from an Intent extra.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                // Returns an array of nulls for the caller to fill.
                return new ContentBean[size];
            }
        };
    }
}

/*
 * Carries a message's title, time and content as a Parcelable, filled through setters and rebuilt
 * on the receiving side by CREATOR.
 */
package com.obdania.bee.mvp.message.des;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息详情，作为 "message" extra 传给 MsgDescriptionActivity
 */
public class MessageDes implements Parcelable {
    private String title;
    private String time;
    private String content;

    public MessageDes() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, time, content must match the reads in the Parcel constructor, because a
        // Parcel stores values by position, not by name.
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(content);
    }

    protected MessageDes(Parcel in) {
        title = in.readString();
        time = in.readString();
        content = in.readString();
    }

    /**
     * The platform uses this to rebuild the object when it is read back out of a Parcel, and
     * newArray only sizes an empty array.
     */
    public static final Creator<MessageDes> CREATOR = new Creator<MessageDes>() {
        @Override
        public MessageDes createFromParcel(Parcel in) {
            return new MessageDes(in);
        }

        @Override
        public MessageDes[] newArray(int size) {
            return new MessageDes[size];
        }
    };
}

/*
 * Holds one ranking entry as an observable data-binding model. Nested types add a response wrapper
 * and a subclass: the wrapper carries a single entry, a list of entries and a url, and the
 * subclass adds a description and link on top of a copied entry. Each setter of a bindable
 * property stores the value and then notifies observers with a fixed property id, so bound views
 * re-read it.
 */
package com.obdania.bee.mvp.main.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.rank.SportRankActivity;

import java.util.List;

public class RankItem extends BaseObservable {

    private String customId;
    private long date;
    private int rank;
    private long rankId;
    /**
     * Annotated with SportRankActivity.RankType, so static checks expect one of that annotation's
     * constants rather than an arbitrary int.
     */
    @SportRankActivity.RankType
    private int type;
    private int value;
    private int fabulous;

    private UserInfo userInfo;

    public RankItem() {
    }

    public RankItem(String customId, long date, int rank, long rankId, int type, int value, int fabulous, UserInfo userInfo) {
        this.customId = customId;
        this.date = date;
        this.rank = rank;
        this.rankId = rankId;
        this.type = type;
        this.value = value;
        this.fabulous = fabulous;
        this.userInfo = userInfo;
    }

    @Bindable
    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
        // The field is written before notifying, so an observer reacting to this id reads the new
        // value; each setter in the class passes its own distinct id.
        notifyPropertyChanged(7);
    }

    @Bindable
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
        notifyPropertyChanged(2);
    }

    @Bindable
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
        notifyPropertyChanged(11);
    }

    @Bindable
    public long getRankId() {
        return rankId;
    }

    public void setRankId(long rankId) {
        this.rankId = rankId;
        notifyPropertyChanged(21);
    }

    @Bindable
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(5);
    }

    @Bindable
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        notifyPropertyChanged(13);
    }

    @Bindable
    public int getFabulous() {
        return fabulous;
    }

    public void setFabulous(int fabulous) {
        this.fabulous = fabulous;
        notifyPropertyChanged(26);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {

        public String icon;
        public String id;
        public String userName;

    }

    public static class RankItemResponse extends NewBaseRespone {

        private DataWrapper data;

        public DataWrapper getData() {
            return data;
        }

        /**
         * Payload of the response. None of its fields has a setter or initializer, so each getter
         * returns null until the field is filled in.
         */
        public static class DataWrapper {
            private RankItem rank;
            private List<RankItem> ranks;
            private String url;

            public RankItem getRank() {
                return rank;
            }

            public List<RankItem> getRanks() {
                return ranks;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public static class RankItemTop extends RankItem {
        private String topDesc;
        private String url;

        public RankItemTop() {
        }

        /**
         * Copies every field of item through its getters. item must not be null, and the UserInfo
         * reference is shared rather than duplicated. topDesc and url start null until their
         * setters run.
         */
        public RankItemTop(RankItem item) {
            super(item.getCustomId(), item.getDate(), item.getRank(), item.getRankId(), item.getType(),
                    item.getValue(), item.getFabulous(), item.getUserInfo());
        }

        public String getTopDesc() {
            return topDesc;
        }

        public void setTopDesc(String topDesc) {
            this.topDesc = topDesc;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}

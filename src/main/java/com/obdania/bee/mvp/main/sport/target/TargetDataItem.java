/*
 * Models one target entry for data binding and parcelling: its type, descriptive texts, unit, key,
 * current value and default value. Each bindable setter notifies listeners under its own fixed
 * numeric id, while setDefaultValue notifies nothing. The nested Target holds the four per-metric
 * numbers, and TargetResponse wraps a current and a default Target for a server reply. Parcels are
 * written and read in one fixed field order.
 */
package com.obdania.bee.mvp.main.sport.target;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.obdania.bee.framworks.http.NewBaseRespone;

public class TargetDataItem extends BaseObservable implements Parcelable {
    /**
     * Type constants that the target screen also uses as page positions and array indices.
     */
    public static final int STEP = 0;
    public static final int HEART = 1;
    public static final int CALORIES = 2;
    public static final int SLEEP = 3;

    @IntDef(flag = true,
            value = {
                    STEP,
                    HEART,
                    CALORIES,
                    SLEEP
            })
    public @interface TargetType {
    }

    private int type;
    private String defaultDesc;
    private String unit;
    private String targetDesc;
    private int value;
    private int defaultValue;
    private String key;

    /**
     * value and defaultValue start at 0 until set.
     */
    public TargetDataItem(@TargetType int type, String defaultDesc,
                          String unit, String targetDesc, String key) {
        this.type = type;
        this.defaultDesc = defaultDesc;
        this.unit = unit;
        this.targetDesc = targetDesc;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    /**
     * Not bindable, so bound views are not told of this change.
     */
    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Bindable
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Each setter passes its own fixed id to notifyPropertyChanged; bound views listening for
        // that id refresh.
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getDefaultDesc() {
        return defaultDesc;
    }

    public void setDefaultDesc(String defaultDesc) {
        this.defaultDesc = defaultDesc;
        notifyPropertyChanged(14);
    }

    @Bindable
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        notifyPropertyChanged(20);
    }

    @Bindable
    public String getTargetDesc() {
        return targetDesc;
    }

    public void setTargetDesc(String targetDesc) {
        this.targetDesc = targetDesc;
        notifyPropertyChanged(24);
    }

    @Bindable
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        notifyPropertyChanged(13);
    }

    /**
     * Holds one number per metric for either the current or the default target; the activity
     * copies each into the matching page.
     */
    public static final class Target {
        private int wsteps;
        private int heartRate;
        private int calories;
        private int sleepSecond;

        public int getCalories() {
            return calories;
        }

        public void setCalories(int calories) {
            this.calories = calories;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public int getSleepSecond() {
            return sleepSecond;
        }

        public void setSleepSecond(int sleepSecond) {
            this.sleepSecond = sleepSecond;
        }

        public int getWsteps() {
            return wsteps;
        }

        public void setWsteps(int wsteps) {
            this.wsteps = wsteps;
        }

        public static final class TargetResponse extends NewBaseRespone {
            public DataWrapper data;

            /**
             * Pairs the current target with the default target in one reply.
             */
            public static final class DataWrapper {
                public Target target;
                public Target defaultTarget;
            }
        }
    }

    /**
     * Rebuilds items from a parcel through the protected constructor.
     */
    public static final Creator<TargetDataItem> CREATOR = new Creator<TargetDataItem>() {
        @Override
        public TargetDataItem createFromParcel(Parcel source) {
            return new TargetDataItem(source);
        }

        @Override
        public TargetDataItem[] newArray(int size) {
            return new TargetDataItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, with key before defaultValue; a
     * new field has to be added to both at the same position.
     */
    protected TargetDataItem(Parcel parcel) {
        type = parcel.readInt();
        defaultDesc = parcel.readString();
        unit = parcel.readString();
        targetDesc = parcel.readString();
        value = parcel.readInt();
        key = parcel.readString();
        defaultValue = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(defaultDesc);
        dest.writeString(unit);
        dest.writeString(targetDesc);
        dest.writeInt(value);
        dest.writeString(key);
        dest.writeInt(defaultValue);
    }
}

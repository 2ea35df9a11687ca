/*
 * Holds the response to a bracelet binding query. It extends NewBaseRespone and adds a data field,
 * which nests the bound bracelet's id and name together with a SettingBean of its device settings.
 * All three types are plain holders with no logic. Unset strings stay null and unset ints stay 0.
 */
package com.obdania.bee.mvp.main.sport;

import com.obdania.bee.framworks.http.NewBaseRespone;

public class ClingBindInfo extends NewBaseRespone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Identity of the bound bracelet plus its settings; setting is null when none has been
     * assigned.
     */
    public static class DataBean {
        private String smartbraceletId;
        private String smartbraceletName;
        private SettingBean setting;

        public SettingBean getSetting() {
            return setting;
        }

        public void setSetting(SettingBean setting) {
            this.setting = setting;
        }

        public String getSmartbraceletId() {
            return smartbraceletId;
        }

        public void setSmartbraceletId(String smartbraceletId) {
            this.smartbraceletId = smartbraceletId;
        }

        public String getSmartbraceletName() {
            return smartbraceletName;
        }

        public void setSmartbraceletName(String smartbraceletName) {
            this.smartbraceletName = smartbraceletName;
        }


        /**
         * Device settings of the bound bracelet. modelNumber and softwareVersion have getters
         * only, so callers cannot change them through this class.
         */
        public static class SettingBean {
            private String modelNumber;
            private String softwareVersion;
            /**
             * Int fields hold 0 when never set, and callers cannot tell that apart from an
             * explicit 0.
             */
            private int actFlipWrist;
            private String customId;
            private int heartRate;
            private int language;
            private int lockTime;

            public String getModelNumber() {
                return modelNumber;
            }


            public String getSoftwareVersion() {
                return softwareVersion;
            }


            public int getActFlipWrist() {
                return actFlipWrist;
            }

            public void setActFlipWrist(int actFlipWrist) {
                this.actFlipWrist = actFlipWrist;
            }

            public String getCustomId() {
                return customId;
            }

            public void setCustomId(String customId) {
                this.customId = customId;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(int heartRate) {
                this.heartRate = heartRate;
            }

            public int getLanguage() {
                return language;
            }

            public void setLanguage(int language) {
                this.language = language;
            }

            public int getLockTime() {
                return lockTime;
            }

            public void setLockTime(int lockTime) {
                this.lockTime = lockTime;
            }
        }
    }
}

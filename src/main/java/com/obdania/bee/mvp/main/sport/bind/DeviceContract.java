package com.obdania.bee.mvp.main.sport.bind;

public interface DeviceContract {
    interface View {
        void hideUpdateTips();
        void showUpdateTips();
        void downloadSuccess();
        /**
         * Process is a fraction. The list screen multiplies it by 100 for the dialog.
         */
        void updateUpdateDialog(double Process);
        void startDonwload();
        void upgradeSuccess();
        /**
         * A download, space or upgrade failure; the loading and progress views end.
         */
        void upgradeFailed();
    }

    interface Presenter {
        /**
         * True upgrades when a new version exists. False only shows the tip.
         */
        void checkNewVersion(boolean forceShowTips);
    }
}

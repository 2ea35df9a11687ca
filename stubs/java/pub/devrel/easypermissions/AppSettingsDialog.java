// Stand-in for EasyPermissions, support-library flavour (pub.devrel.easypermissions; the served 3.0.0 is androidx): a dialog that sends the user to the app's
// settings screen (result code DEFAULT_SETTINGS_REQ_CODE back to the host).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final Fragment mFragment;

    private AppSettingsDialog(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    /**
     * Cancel sends no result to the host here, while the library's dialog reports
     * DEFAULT_SETTINGS_REQ_CODE on cancel as well.
     */
    public void show() {
        final Context context = mFragment != null ? mFragment.getContext() : mActivity;
        new AlertDialog.Builder(context)
                .setTitle("需要权限")
                .setMessage("缺少所需的权限，此功能可能无法正常使用。请在应用设置中打开权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (mFragment != null) mFragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                        else mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Takes no title, rationale or button texts, unlike the library's Builder, which can set each
     * of them.
     */
    public static class Builder {
        private final Activity mActivity;
        private final Fragment mFragment;

        public Builder(Activity activity) {
            mActivity = activity;
            mFragment = null;
        }

        public Builder(Fragment fragment) {
            mActivity = null;
            mFragment = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mFragment);
        }
    }
}

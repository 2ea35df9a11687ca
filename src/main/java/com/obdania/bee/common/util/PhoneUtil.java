/*
 * Shows a DialogPlus dialog built from layout_service, whose call button opens the phone dialer
 * and whose cancel button closes it. Each dialog method inflates a fresh dialog, wires the two
 * buttons, and then shows it. The two overloads differ only in whether the number is fixed in the
 * code or passed in, and call can also be used on its own.
 */
package com.obdania.bee.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdania.bee.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class PhoneUtil {

    /**
     * Dials the fixed number written in the code below.
     */
    public static void showCallServiceDialog(final Activity activity) {
        ViewHolder holder = new ViewHolder(R.layout.layout_service);
        final DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(holder)
                .setExpanded(false)
                .create();
        // Tapping call opens the dialer but leaves the dialog open; only cancel dismisses it.
        holder.getInflatedView().findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(activity, "10000000000");
            }
        });
        holder.getInflatedView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        // A freshly created dialog is not yet showing, so show runs on each call.
        if (!dialogPlus.isShowing()) {
            dialogPlus.show();
        }
    }

    /**
     * Same dialog as the one-argument overload, but it dials phoneNum instead.
     */
    public static void showCallServiceDialog(final Activity activity, final String phoneNum) {
        ViewHolder holder = new ViewHolder(R.layout.layout_service);
        final DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(holder)
                .setExpanded(false)
                .create();
        holder.getInflatedView().findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(activity, phoneNum);
            }
        });
        holder.getInflatedView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        if (!dialogPlus.isShowing()) {
            dialogPlus.show();
        }
    }

    public static void call(Activity activity, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent service = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK, so the dialer starts
        // in its own task.
        service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(service);
    }


}

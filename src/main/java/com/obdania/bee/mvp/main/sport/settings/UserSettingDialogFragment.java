/*
 * Shows an edit dialog for one body measurement, height or weight, picked by an int type.
 * newInstance stores the type and starting value as fragment arguments, and onCreate reads them
 * back along with the titles and units. onCreate runs before onCreateDialog, so mType, mTitles and
 * mUnits are set by the time the dialog is built. The dialog starts with the value filled in and
 * turns OK off whenever the text fails isValidDecimal. On OK it parses the text and passes it to
 * updateHeight or updateWeight on the host activity, which must be a UserSettingsActivity.
 */
package com.obdania.bee.mvp.main.sport.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdania.bee.R;

public class UserSettingDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "UserSettingDialogFragment";

    /**
     * mType indexes both mTitles and mUnits, so these constants must match the order of those
     * arrays: 0 picks "cm" and 1 picks "kg".
     */
    public static final int TYPE_HEIGHT = 0;
    public static final int TYPE_WEIGHT = 1;

    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_VALUE = "VALUE";

    private int mType;
    private float mValue;

    private EditText mInputEt;
    private TextView mUnitTv;

    /**
     * Loaded from a string-array resource, which must have an entry at index mType.
     */
    private String[] mTitles; // 弹窗标题
    private String[] mUnits; // 单位

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK listener reads the type and the current input through this reference when the
        // button is pressed, not when the dialog is built.
        UserSettingDialogFragment fragment = this;
        // Passing a null parent is fine because AlertDialog provides the container when setView
        // attaches the view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.edit_user_setting, null);

        mInputEt = inflate.findViewById(R.id.et_input);
        mUnitTv = inflate.findViewById(R.id.tv_unit);

        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(mTitles[mType])
                .setView(inflate)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Returns without saving when the fragment is no longer attached and
                    // getActivity gives null.
                    UserSettingsActivity activity = (UserSettingsActivity) fragment.getActivity();
                    if(activity == null) {
                        return;
                    }

                    // Any type other than the two constants closes the dialog without a callback.
                    if(fragment.mType == TYPE_HEIGHT) {
                        activity.updateHeight(Float.valueOf(fragment.mInputEt.getText().toString()));
                    } else if (fragment.mType == TYPE_WEIGHT) {
                        activity.updateWeight(Float.valueOf(fragment.mInputEt.getText().toString()));
                    }

                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {})
                .create();

        // 输入框绑定数据
        mInputEt.setText(String.valueOf(mValue));
        // Puts the cursor after the last character: a value of 170.0 gives the text "170.0" and
        // selection 5.
        mInputEt.setSelection(String.valueOf(mValue).length());

        // 单位绑定数据
        mUnitTv.setText(mUnits[mType]);

        // 限制输入框输入格式为数字类型
        mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The watcher is added after the starting text is set, so the prefilled value never
        // disables OK. Only later edits are checked.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // getButton gives null until the dialog has been shown, hence the check.
                Button positiveBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if(positiveBtn != null) {
                    positiveBtn.setEnabled(isValidDecimal(s.toString()));
                }
            }
        });

        requestInputMethod(alertDialog);
        return alertDialog;
    }

    /**
     * Rejects empty text and text whose first '.' is at either end. ".5" and "5." fail, while
     * "5.5" passes, and so does "55", because indexOf gives -1, which matches neither 0 nor length
     * - 1 once the text is not empty.
     */
    private boolean isValidDecimal(String input) {
        if(TextUtils.isEmpty(input)) {
            return false;
        }

        // 输入边界无小数点
        return input.indexOf(".") != 0 && input.indexOf(".") != input.length() - 1;
    }

    /**
     * 弹出键盘
     */
    private void requestInputMethod(Dialog dialog) {
        Window window = dialog.getWindow();
        // Asks for the soft keyboard to be visible when the dialog window takes focus, so the user
        // can type at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitles = getResources().getStringArray(R.array.user_setting_dialog_titles);
        mUnits = new String[] {"cm" ,"kg"};

        // Assumes arguments were set, as newInstance does. A fragment created another way would
        // have none here.
        mType = getArguments().getInt(KEY_TYPE);
        mValue = getArguments().getFloat(KEY_VALUE);
    }

    /**
     * Putting the values in the arguments Bundle lets them survive when the framework recreates
     * the fragment.
     */
    public static UserSettingDialogFragment newInstance(int type, float value) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putFloat(KEY_VALUE, value);
        UserSettingDialogFragment fragment = new UserSettingDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void show(FragmentManager manager, int type, float value) {
        UserSettingDialogFragment fragment = UserSettingDialogFragment.newInstance(type, value);
        fragment.show(manager, UserSettingDialogFragment.FRAGMENT_TAG);
    }
}

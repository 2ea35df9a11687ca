/*
 * Validates entered strings: account or phone, an 18-character identity number, passwords, codes,
 * email, and question, answer and reply text. The boolean checks return a verdict directly. The
 * callback variants run their checks in a fixed order and report the first failure by passing a
 * string resource id to onError, or call onSuccess when every check passes. The class holds no
 * state, and several checks, such as isPhone and isMail, throw NullPointerException on null input
 * instead of returning false.
 */
package com.obdania.bee.common.util;

import android.text.TextUtils;

import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;

public class CheckUtil {

    /**
     * 判断用户名格式是否符合要求
     *
     * @return true:符合要求 false:不符合要求
     */
    public static boolean isPhone(String phone) {
        // Accepts any non-empty string; an empty string fails and null throws
        // NullPointerException.
        if (phone.length() > 0) {
            return true;
        } else {
            return false;
        }
    }
	public static boolean isIdNumber(String id){
		// Requires exactly 18 characters, 17 digits followed by a digit or an uppercase X; a
		// lowercase x fails the regex, and null returns false.
		if(id !=null && id.length()==18 && id.matches("\\d{17}[0-9X]") )
		{
			 // One weight for each of the 17 leading digits, matched by index i.
			 int[] ws = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };//加权因子
		     char[] vs = "10X98765432".toCharArray();//校验码对应值
		     int sum = 0;
		     int mode = 0;
		     // Covers indexes 0 to 16 only; the 18th character is the check character and is
		     // compared, not summed.
		     for (int i = 0; i < id.length()-1; i++) 
		     {
		         sum = sum + Character.getNumericValue(id.charAt(i)) * ws[i];
		     }
		     // The remainder of sum divided by 11 selects the expected check character: remainder
		     // 0 needs '1', 2 needs 'X', and 10 needs '2'.
		     mode = sum % 11;
		     return vs[mode] == id.charAt(17);
		}
		else
	    return false;
	}
    /**
     * 检查手机号合法性
     */
    public static void checkPhoneFormat(String s, CheckCallback callback) {
        if (isPhone(s)) {
            callback.onSuccess();
        } else {
            callback.onError(R.string.format_error_username);
        }
    }

    /**
     * 检查输入信息合法性
     */
    public static void checkInput(String s, String s1, CheckCallback callback) {
        // Checks stop at the first failure, so each call reports at most one error resource.
        if (!isPhone(s)) {
            callback.onError(R.string.format_error_username);
            return;
        }
        if (!checkRandomCodeFormat(s1)) {
            callback.onError(R.string.random_code_format_error);
            return;
        }
        callback.onSuccess();
    }

    /**
     * 检查修改密码输入信息合法性
     */
    public static void checkUpdateEditInput(String s, String s1, CheckCallback callback) {
        if (!isPasswordSuccess(s)) {
            callback.onError(R.string.format_error_password);
            return;
        }
        if (!checkRandomCodeFormat(s1)) {
            callback.onError(R.string.random_code_format_error);
            return;
        }
        callback.onSuccess();
    }

    /**
     * 检测验证码格式
     */
    public static boolean checkRandomCodeFormat(String s) {
            // Accepts every input, including null and empty strings.
            return true;
    }

    /**
     * 检测密码合法性
     */
    public static boolean checkPasswordFormat(String s) {
        // Passes at six characters or more; unlike isPasswordSuccess, null input throws instead of
        // returning false.
        if (s.length() >= 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null or empty input returns false; otherwise it applies the same six-character minimum as
     * checkPasswordFormat.
     */
    public static boolean isPasswordSuccess(String password) {
        boolean pwdSuccess = false;
        if(!TextUtils.isEmpty(password) && password.length() >= 6)
            pwdSuccess = true;
        return pwdSuccess;
    }

    public static boolean isMail(String s) {
        // Only the presence of '@' counts, so "a@" passes and "user.example" fails.
        if (!s.contains("@")) {
            return false;
        }
        return true;
    }


    public static void checkAskInput(String s, String s1, CheckCallback checkCallback) {
        // Only emptiness is checked; a string of spaces passes, and null throws.
        if (s.isEmpty()) {
            checkCallback.onError(R.string.pls_input_question);
            return;
        }
        checkCallback.onSuccess();
    }

    public static void checkAnswerInput(String s, CheckCallback checkCallback) {
        if (s.isEmpty()) {
            checkCallback.onError(R.string.pls_input_answer);
            return;
        }

        checkCallback.onSuccess();
    }

    public static void checkReplyInput(String s, CheckCallback checkCallback) {
        if (s.isEmpty()) {
            checkCallback.onError(R.string.pls_input_reply);
            return;
        }
        checkCallback.onSuccess();
    }

    /**
     * 检查登录输入信息合法性
     */
    public static void checkLoginInput(String account, String password, CheckCallback callback) {
        // Because isPhone accepts any non-empty string, the account passes exactly when it is
        // non-empty; an empty account has no '@', so it fails both checks.
        if (!isPhone(account) && !isMail(account)) {
            callback.onError(R.string.pls_input_account);
            return;
        }
        if (!checkPasswordFormat(password)) {
            callback.onError(R.string.pls_input_password);
            return;
        }
        callback.onSuccess();
    }


}

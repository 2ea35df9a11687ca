/*
 * Turns a JSON string into navigation. A "type" of "1" opens "url" in the PDF viewer when the URL
 * contains ".pdf", and in the web view otherwise. A "type" of "2" starts the activity whose class
 * name is given at android.activity. parseJson wraps open: it finishes the caller and returns
 * true, or catches any exception and returns false. Any other type opens nothing, yet parseJson
 * still finishes and returns true.
 */
package com.obdania.bee.mvp.common.jump;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obdania.bee.mvp.common.pdf.PdfViewActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;

import org.json.JSONObject;

public class JumpJsonUtil {

    public static boolean parseJson(Activity activity,String custom) {
        Log.e("TPush", "JumpJsonUtil parseJson:" + custom);
        try {
            open(activity, custom);
            // The caller is finished only after open returns without throwing.
            activity.finish();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开 custom 指定的页面（type 1 网页或 PDF，type 2 界面），不关闭当前界面
     */
    public static void open(Activity activity, String custom) throws Exception {
        JSONObject jsonObject = new JSONObject(custom);
        String type = jsonObject.optString("type");
        if (type.equals("1")) {
            String url = jsonObject.optString("url");
            // The check ignores case and matches ".pdf" anywhere in the string. For example,
            // "a/Report.PDF?v=1" goes to the PDF viewer.
            if (url.toLowerCase().trim().contains(".pdf")) {
                PdfViewActivity.showPdf(activity,url);
            }else {
                WebViewActivity.showWeb(activity,url);
            }
        }else if(type.equals("2")){
            // A missing "android" object leaves innerJson null, so the next line throws, and
            // parseJson catches that. getString also throws when "activity" is absent.
            JSONObject innerJson = jsonObject.optJSONObject("android");
            String activityName = innerJson.getString("activity");
            Intent intent = new Intent();
            intent.setClassName(activity,activityName);
            activity.startActivity(intent);
        }
    }
}

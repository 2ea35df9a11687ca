/*
 * A WebView that loads a local editor page with JavaScript enabled and exposes itself to the page
 * as RichEditorBridge. Commands are javascript: URLs sent through exec. Until the page finishes
 * loading they are queued, then they run in order. The page reports text changes through
 * onTextChange, which forwards them to the listener on the UI thread.
 */
package com.obdania.bee.common.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 WebView 的富文本编辑器，加载 assets/rich_editor.html（脚本 rich_editor.js）
 */
public class RichEditor extends WebView {
    private static final String SETUP_HTML = "file:///android_asset/rich_editor.html";

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private boolean mIsReady;
    /**
     * 页面加载完成前调用的脚本，加载完成后依次执行
     */
    private List<String> mPendingJs = new ArrayList<>();
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag is set before the queue is drained, so later exec calls run at once
                // instead of queueing; clearing the queue stops a second page-finished event from
                // replaying commands.
                mIsReady = true;
                for (String js : mPendingJs) {
                    loadUrl(js);
                }
                mPendingJs.clear();
            }
        });
        loadUrl(SETUP_HTML);
    }

    public void setEditorHeight(int px) {
        // The pixel value is an int, so it goes into the script without escaping.
        exec("javascript:RE.setHeight('" + px + "px');");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void insertImage(String url, String alt) {
        // Both values are escaped, so a quote or backslash cannot end the single-quoted script
        // string early.
        exec("javascript:RE.insertImage('" + jsEscape(url) + "', '" + jsEscape(alt) + "');");
    }

    /**
     * 将文本转为脚本单引号字符串内容：字母数字原样保留，其余字符写成 \\uXXXX
     */
    private static String jsEscape(String s) {
        // String.valueOf turns null into the text "null".
        String str = String.valueOf(s);
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * 编辑内容变化时由页面脚本调用（JS 线程），转到主线程回调
     */
    @JavascriptInterface
    public void onTextChange(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(text);
                }
            }
        });
    }

    private void exec(String js) {
        if (mIsReady) {
            loadUrl(js);
        } else {
            mPendingJs.add(js);
        }
    }
}

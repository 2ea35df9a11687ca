// Stand-in for Matisse 0.5.x (not served; image picker): the picker screen: returns at once the files of
// Matisse.PICKED that have a chosen type, up to the selection limit (RESULT_CANCELED when none).
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;

/**
 * Unlike Matisse's browsable grid, finishes at once in onCreate, returning up to the limit of
 * Matisse.PICKED files whose extension fits a requested type, or RESULT_CANCELED when none fit.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (File file : Matisse.PICKED) {
            if (paths.size() >= max) break;
            for (String type : types) {
                if (MimeType.valueOf(type).matches(file.getName())) {
                    uris.add(Uri.fromFile(file));
                    paths.add(file.getAbsolutePath());
                    break;
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris)
                    .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        }
        finish();
    }
}

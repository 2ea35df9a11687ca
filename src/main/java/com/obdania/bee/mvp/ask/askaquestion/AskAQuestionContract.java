/*
 * Splits the question screen into a view, which supplies the typed title, body and chosen image
 * Uris and shows results, and a presenter that submits them.
 */
package com.obdania.bee.mvp.ask.askaquestion;

import android.net.Uri;

import com.obdania.bee.mvp.BaseView;

import java.util.List;

public interface AskAQuestionContract {
    interface View extends BaseView {
        void showImagePager();

        void freshImageGridView();

        List<Uri> getImages();

        String getQuestionTitle();
        String getQuestionContent();


        void finishToList();
    }

    interface Presenter {
        void submit();
    }

}

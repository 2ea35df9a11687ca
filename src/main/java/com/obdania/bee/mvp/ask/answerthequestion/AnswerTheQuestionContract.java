/*
 * Declares the view and presenter sides of the answer screen. The presenter pulls the text, images
 * and question id from the view and drives its loading indicator and closing, with submit as its
 * only entry point.
 */
package com.obdania.bee.mvp.ask.answerthequestion;

import android.net.Uri;

import com.obdania.bee.mvp.BaseView;

import java.util.List;

public interface AnswerTheQuestionContract {
    interface View extends BaseView {
        void freshImageGridView();

        /**
         * 显示大图
         */
        void showImagePager();

        List<Uri> getImages();

        String getQuestionContent();

        void finishToList();

        String getQuesionId();
    }

    interface Presenter {
        void submit();
    }
}

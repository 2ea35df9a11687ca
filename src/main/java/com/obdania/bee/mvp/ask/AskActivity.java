/*
 * Screen with a rich text editor and a preview label: each text change in the editor is copied
 * into the preview, and the button inserts an image into the editor.
 */
package com.obdania.bee.mvp.ask;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdania.bee.R;
import com.obdania.bee.common.richeditor.RichEditor;

public class AskActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.rich_edit)
    RichEditor mRichEdit;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.preview)
    TextView mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        // Binding must come before the lines below, because they use the bound views.
        ButterKnife.bind(this);
        mRichEdit.setEditorHeight(200);
        mBtnSubmit.setOnClickListener(this);
        mRichEdit.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mPreview.setText(text);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click on a view using this listener inserts the same fixed image URL with its alt
        // text; only the button registers it.
        mRichEdit.insertImage("http://img3.imgtn.bdimg.com/it/u=1216705893,2455135284&fm=27&gp=0.jpg",
                "dachshund");
    }
}

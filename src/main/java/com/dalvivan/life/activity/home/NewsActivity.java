/*
 * Loads one news item by the "id" intent extra and fills in its title, its author line with the
 * reader count, its time and its body. After a successful load it tells the server the item was
 * read and ignores the result. The activity also binds its annotated views itself in onCreate,
 * after super.onCreate.
 */
package com.dalvivan.life.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.NewItemBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.Messagebill;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.news_title)
    TextView mNewsTitle;
    @BindView(R.id.news_content)
    TextView mNewsContent;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.news_dist)
    TextView mNewsDist;
    @BindView(R.id.news_time)
    TextView mNewsTime;
    private String id;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        mTitleTv.setText(getString(R.string.tfdt));
    }

    @Override
    protected void initData() {
        APPGetNewsInfo();
    }

    private void APPGetNewsInfo() {
        new Messagebill().APPGetNewsInfo(NewsActivity.this, id, new AcctionEx<NewItemBean, String>() {
            @Override
            public void ok(NewItemBean bean) {
                mNewsTitle.setText(bean.getTitle());
                String createduser = bean.getCreateduser();
                // Only the creator "superadmin" gets a display name; other names show as they are.
                // For example, "superadmin" with 12 readers gives "示例服务 (12)".
                if ("superadmin".equals(createduser)) {
                    createduser = "示例服务";
                }
                mNewsDist.setText(createduser + " (" + bean.getReaders() + ")");
                mNewsTime.setText(bean.getCreatedOn());
                mNewsContent.setText(bean.getContent());

                //通知后台已读
                new Messagebill().APPReadNews(NewsActivity.this,id, new AcctionEx<String, String>() {
                    @Override
                    public void ok(String bean) {

                    }

                    @Override
                    public void err(String message) {

                    }
                });

            }

            @Override
            public void err(String message) {
                // On failure the text views keep whatever the layout set.
                showToast(message);
            }
        });
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity once super.onCreate has run.
        ButterKnife.bind(this);
    }
}

/*
 * Runs the search screen. It shows a fixed set of hot-search tags and a search history stored as a
 * JSON string list under the preference key "search". One text button either closes the screen or
 * submits the typed query. Both tag clicks and submitted queries open ShoplistActivity with the
 * text in the "shopname" extra. History is reloaded from preferences in every onResume, and
 * onViewClicked appends to the list that onResume last loaded, so a query saved before leaving
 * shows up on return.
 */
package com.dalvivan.life.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.search_ed)
    EditText mSearchEd;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.search_del)
    ImageView mSearchDel;
    @BindView(R.id.fll_search_hostory)
    FlowLayout mFllSearchHostory;
    @BindView(R.id.fll_search_hot)
    FlowLayout mFllSearchHot;

    private List<String> mHistory;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        hotsearch();

    }

    @Override
    protected void onResume() {
        super.onResume();

        historysearch();

    }

    private void hotsearch() {
        String[] data = new String[]{"火锅", "冷饮", "水果", "酒店", "汽车", "养生", "鲜花", "宾馆"};
        mFllSearchHot.setColorful(true);
        mFllSearchHot.setData(data);
        // Each hot tag opens the shop list with the tag's own text as "shopname".
        mFllSearchHot.setOnTagClickListener(tag -> {
            Intent intent = new Intent(this, ShoplistActivity.class);
            intent.putExtra("shopname", tag);
            startActivity(intent);
        });
    }

    private void historysearch() {
        // The default null means nothing was saved yet, or the key was removed by the delete
        // button.
        String search = (String) SharedPreferencesUtils.get("search", null);

        if (search != null) {
            mSearchDel.setVisibility(View.VISIBLE);
            mFllSearchHostory.setVisibility(View.VISIBLE);
            mHistory = JSON.parseObject(search, new TypeReference<List<String>>() {
            });
            // Existing tags are cleared before the list is set again, because this runs on each
            // resume.
            mFllSearchHostory.cleanTag();

            mFllSearchHostory.setListData(mHistory);

            mFllSearchHostory.setOnTagClickListener(value -> {
                Intent intent = new Intent(SearchActivity.this, ShoplistActivity.class);
                intent.putExtra("shopname", value);
                startActivity(intent);
            });
        } else {
            mSearchDel.setVisibility(View.GONE);
            // An empty list still gives onViewClicked something to check and append to when no
            // history exists yet.
            mHistory = new ArrayList<>();
        }
        // The button text doubles as the mode that onViewClicked reads. Any edit sets "确认", and if
        // the field is then empty, afterTextChanged sets it back to "取消". For example, typing "a"
        // gives "确认", and deleting it gives "取消" again.
        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mTvCancel.setText("确认");
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mSearchEd.getText().toString().isEmpty()) {

                    mTvCancel.setText("取消");
                }
            }
        });
    }


    @OnClick({R.id.tv_cancel, R.id.search_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:

                // "取消" means the field is empty, so an empty query closes the screen instead of
                // being saved.
                if (mTvCancel.getText().toString().equals("取消")) {

                    finish();
                } else {

                    boolean isNew = true;
                    // This is an exact string match over the whole list, and the loop does not
                    // stop at the first hit.
                    for (int i = 0; i < mHistory.size(); i++) {
                        if (mSearchEd.getText().toString().equals(mHistory.get(i))) {

                            isNew = false;
                        }

                    }

                    // Only a new query is appended, and then the whole list is written back as
                    // JSON. With history ["a"], the query "b" stores ["a","b"], while the query
                    // "a" stores nothing.
                    if (isNew == true) {
                        mHistory.add(mSearchEd.getText().toString());
                        SharedPreferencesUtils.put("search", JSON.toJSONString(mHistory));
                    }

                    Intent intent = new Intent(this, ShoplistActivity.class);
                    intent.putExtra("shopname", mSearchEd.getText().toString());
                    startActivity(intent);

                    // Clearing the field fires the watcher. Its afterTextChanged sees an empty
                    // field and resets the label to "取消".
                    mSearchEd.setText("");
                }

                break;
            case R.id.search_del:
                // Removes the stored key, so the next onResume finds null, takes the else branch
                // and hides the delete icon.
                SharedPreferencesUtils.remove("search");
                mHistory.clear();
                mFllSearchHostory.setVisibility(View.GONE);
                break;
        }
    }


}

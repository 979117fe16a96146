/*
 * Reuses the recommend list page unchanged. Its factory copies the arguments built by
 * RecommendFragment.newInstance onto a new instance.
 */
package com.dalvivan.life.fragment.home;

/**
 * @function 店铺列表第三页“最新”：与“推荐”页同一列表（按入驻时间倒序）
 */
public class NewestFragment extends RecommendFragment {

    public static NewestFragment newInstance(int iId, String shopname) {
        NewestFragment fragment = new NewestFragment();
        fragment.setArguments(RecommendFragment.newInstance(iId, shopname).getArguments());
        return fragment;
    }
}

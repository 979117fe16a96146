/*
 * Fills list rows with customer reviews, each showing an avatar, a star rating, a nickname, a
 * time, the review text and up to three photos. Callers add reviews to the list returned by
 * getList, and getView binds one review per row, reusing the row's ViewHolder stored in the view
 * tag. Image paths that contain "http" are loaded as they are; other paths get the host string
 * resource prefixed. A tap on a shown photo goes to the Callback set through
 * setPictureClickCallback, which receives the tapped view together with the row's shown photos and
 * their URLs, in matching order.
 */
package com.dalvivan.life.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.ShopAppraiseBean;
import com.dalvivan.life.utils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list of reviews; getList hands out this same list, so filling it is how rows are
     * supplied.
     */
    private List<ShopAppraiseBean.RowsBean> mList;
    private Callback mCallback;

    /**
     * Returns this adapter so the call can be chained after the constructor. The photo click
     * listeners call the callback directly, so it has to be set before any photo can be tapped.
     */
    public CommentAdapter setPictureClickCallback(Callback callback){
        this.mCallback = callback;
        return this;
    }

    public CommentAdapter(Context context) {
        this.mContext = context;
        mList=new ArrayList<>();
    }

    public List<ShopAppraiseBean.RowsBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View itemView;
        // A null view means there is no row to recycle. The layout is inflated and its child views
        // cached in a ViewHolder set as the tag, so a recycled row skips the findViewById lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comment, null);
            viewHolder.comment_userimg=itemView.findViewById(R.id.comment_userimg);
            viewHolder.comment_rating=itemView.findViewById(R.id.comment_rating);
            viewHolder.comment_username=itemView.findViewById(R.id.comment_username);
            viewHolder.comment_time=itemView.findViewById(R.id.comment_time);
            viewHolder.comment_cmt=itemView.findViewById(R.id.comment_cmt);
            viewHolder.comment_ll=itemView.findViewById(R.id.comment_ll);
            viewHolder.comment_img1=itemView.findViewById(R.id.comment_img1);
            viewHolder.comment_img2=itemView.findViewById(R.id.comment_img2);
            viewHolder.comment_img3=itemView.findViewById(R.id.comment_img3);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }

        // A path without "http", such as "/upload/a.png", becomes the host string followed by that
        // path. A path containing "http" anywhere is used unchanged.
        String url="";
        if(mList.get(i).getHeadimgurl().contains("http")){
            url=mList.get(i).getHeadimgurl();
        }else{
            url=mContext.getString(R.string.host).concat(mList.get(i).getHeadimgurl());
        }
        // Glide shows default_img while loading and also when the load fails.
        GlideApp.with(mContext)
                .load(url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(viewHolder.comment_userimg);

        viewHolder.comment_rating.setStar(mList.get(i).getStars());
        viewHolder.comment_username.setText(mList.get(i).getNickName());
        viewHolder.comment_time.setText(mList.get(i).getCreateOn());
        viewHolder.comment_cmt.setText(mList.get(i).getContent());

        // These lists are built anew on each bind and captured by all three photo listeners below.
        // A tap on any photo therefore hands over the full set of photos shown in this row, not
        // just the tapped one. They are filled in the order img1, img2, img3, and empty slots are
        // skipped.
        List<String> paths=new ArrayList<>();
        List<ImageView> views=new ArrayList<>();

        String imgurl="";
        // An empty img1 hides both the photo strip comment_ll and the first photo. A non-empty one
        // sets both visible again, because a recycled row may have hidden them.
        if(!TextUtils.isEmpty(mList.get(i).getImg1())){
            viewHolder.comment_ll.setVisibility(View.VISIBLE);
            viewHolder.comment_img1.setVisibility(View.VISIBLE);
            if(mList.get(i).getImg1().contains("http")){
                imgurl=mList.get(i).getImg1();
            }else{
                imgurl=mContext.getString(R.string.host).concat(mList.get(i).getImg1());
            }
            paths.add(imgurl);
            views.add(viewHolder.comment_img1);

            GlideApp.with(mContext)
                    .load(imgurl)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(viewHolder.comment_img1);
            viewHolder.comment_img1.setOnClickListener(v -> {
                mCallback.onThumbPictureClick(viewHolder.comment_img1,views,paths);
            });
        }else{
            viewHolder.comment_ll.setVisibility(View.GONE);
            viewHolder.comment_img1.setVisibility(View.GONE);
        }
        // Slots two and three become INVISIBLE rather than GONE when empty, so they keep their
        // space in the strip. With img1 and img3 set and img2 empty, views and paths each hold two
        // entries, with img1 first.
        if(!TextUtils.isEmpty(mList.get(i).getImg2())){
            viewHolder.comment_img2.setVisibility(View.VISIBLE);
            if(mList.get(i).getImg2().contains("http")){
                imgurl=mList.get(i).getImg2();
            }else{
                imgurl=mContext.getString(R.string.host).concat(mList.get(i).getImg2());
            }
            paths.add(imgurl);
            views.add(viewHolder.comment_img2);

            GlideApp.with(mContext)
                    .load(imgurl)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(viewHolder.comment_img2);
            viewHolder.comment_img2.setOnClickListener(v -> {
                mCallback.onThumbPictureClick(viewHolder.comment_img2,views,paths);
            });
        }else{
            viewHolder.comment_img2.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mList.get(i).getImg3())){
            viewHolder.comment_img3.setVisibility(View.VISIBLE);
            if(mList.get(i).getImg3().contains("http")){
                imgurl=mList.get(i).getImg3();
            }else{
                imgurl=mContext.getString(R.string.host).concat(mList.get(i).getImg3());
            }
            paths.add(imgurl);
            views.add(viewHolder.comment_img3);

            GlideApp.with(mContext)
                    .load(imgurl)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(viewHolder.comment_img3);
            viewHolder.comment_img3.setOnClickListener(v -> {
                mCallback.onThumbPictureClick(viewHolder.comment_img3,views,paths);
            });
        }else{
            viewHolder.comment_img3.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

    class ViewHolder {

        CircleImageView comment_userimg;
        RatingBar comment_rating;
        TextView comment_username;
        TextView comment_time;
        TextView comment_cmt;
        LinearLayout comment_ll;
        ImageView comment_img1;
        ImageView comment_img2;
        ImageView comment_img3;
    }

    /**
     * views and paths are parallel lists, so the tapped view's index in views gives its URL in
     * paths.
     */
    public interface Callback{
        void onThumbPictureClick(ImageView iv,List<ImageView> views,List<String> paths);
    }
}

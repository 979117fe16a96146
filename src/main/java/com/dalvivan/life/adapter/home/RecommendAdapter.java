/*
 * Fills list rows with recommended shops, each showing an image, a fixed five-star rating, the
 * name, a distance, the address and up to three specialty tags. Callers add shops to the list
 * returned by getData, and getView binds one shop per row, reusing the row's ViewHolder from the
 * view tag. Image paths that contain "http" are used as they are; others get the host string
 * resource prefixed.
 */
package com.dalvivan.life.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.Shoplist;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private Context mContext;
    private List<Shoplist.RowsBean> mShoplist;

    public RecommendAdapter(Context context) {
        this.mContext=context;
        mShoplist=new ArrayList<>();
    }

    /**
     * Returns the backing list itself, so adding to it changes the rows. The list view shows the
     * change once the adapter is told the data changed.
     */
    public List<Shoplist.RowsBean> getData() {
        return mShoplist;
    }

    @Override
    public int getCount() {
        return mShoplist.size();
    }

    @Override
    public Object getItem(int i) {
        return mShoplist.get(i);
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
        // A null view means there is nothing to recycle, so the row is inflated and its child
        // views are cached in a ViewHolder set as the tag. Otherwise the cached holder is read
        // back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommend, null);
            viewHolder.recommend_img=itemView.findViewById(R.id.recommend_img);
            viewHolder.recommend_rating=itemView.findViewById(R.id.recommend_rating);
            viewHolder.recommend_name=itemView.findViewById(R.id.recommend_name);
            viewHolder.recommend_distance=itemView.findViewById(R.id.recommend_distance);
            viewHolder.recommend_item1=itemView.findViewById(R.id.recommend_item1);
            viewHolder.recommend_item2=itemView.findViewById(R.id.recommend_item2);
            viewHolder.recommend_item3=itemView.findViewById(R.id.recommend_item3);
            viewHolder.recommend_address=itemView.findViewById(R.id.recommend_address);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }

        String url="";
        // A path without "http" becomes the host string followed by the path. Glide shows
        // default_img while loading and when the load fails.
        if(mShoplist.get(i).getImgUrl().contains("http")){
            url=mShoplist.get(i).getImgUrl();
        }else{
            url=mContext.getString(R.string.host).concat(mShoplist.get(i).getImgUrl());
        }
        GlideApp.with(mContext)
                .load(url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(viewHolder.recommend_img);

        // Every shop shows five stars; no rating from the shop data is used here.
        viewHolder.recommend_rating.setStar(5);
        viewHolder.recommend_name.setText(mShoplist.get(i).getName());
        // An empty distance empties the text view. Otherwise it shows, for example,
        // "距您1.2km" for distance "1.2".
        if(!TextUtils.isEmpty(mShoplist.get(i).getDistance())){
            viewHolder.recommend_distance.setText("距您"+mShoplist.get(i).getDistance()+"km");
        } else {
            viewHolder.recommend_distance.setText("");
        }

        viewHolder.recommend_address.setText(mShoplist.get(i).getAddress());
        // Specialty is a comma-separated list, and only the first three tags are shown. For
        // "a,b,c,d", item1 to item3 show a, b and c, and d is dropped. Tag views without a tag are
        // hidden, so a reused row shows none of the earlier shop's tags.
        viewHolder.recommend_item1.setVisibility(View.GONE);
        viewHolder.recommend_item2.setVisibility(View.GONE);
        viewHolder.recommend_item3.setVisibility(View.GONE);
        String specialty=mShoplist.get(i).getSpecialty();
        if(!TextUtils.isEmpty(specialty)){
            // split keeps empty parts between commas, so "a,,b" shows a, an empty tag and b.
            // Trailing empty parts are dropped, so "a,b," shows just a and b.
            String[] split = specialty.split(",");
            for (int c = 0; c < split.length; c++) {
                if(c==0){
                    viewHolder.recommend_item1.setText(split[c]);
                    viewHolder.recommend_item1.setVisibility(View.VISIBLE);
                }
                if(c==1){
                    viewHolder.recommend_item2.setText(split[c]);
                    viewHolder.recommend_item2.setVisibility(View.VISIBLE);
                }
                if(c==2){
                    viewHolder.recommend_item3.setText(split[c]);
                    viewHolder.recommend_item3.setVisibility(View.VISIBLE);
                }
            }
        }
        return itemView;
    }

    class ViewHolder {

        RoundRectImageView recommend_img;
        RatingBar recommend_rating;
        TextView recommend_name;
        TextView recommend_distance;
        TextView recommend_item1;
        TextView recommend_item2;
        TextView recommend_item3;
        TextView recommend_address;
    }
}

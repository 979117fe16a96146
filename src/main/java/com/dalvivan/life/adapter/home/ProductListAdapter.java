/*
 * Shows category names as a list kept in step with a ViewPager. The row at selectedPosition gets a
 * white background and the others get black_haze. A tap marks that row as selected, redraws every
 * row and moves the pager to the page with the same index, so rows and pages must correspond by
 * position.
 */
package com.dalvivan.life.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.AppGetStoreBean;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    private Context mContext;
    private List<AppGetStoreBean.RowsBean> mList;
    private ViewPager mViewPager;


    public ProductListAdapter(Context context, List<AppGetStoreBean.RowsBean> list, ViewPager viewPager) {
        this.mContext=context;
        this.mList=list;
        this.mViewPager=viewPager;
    }

    /**
     * Index of the highlighted row, 0 at the start. setposition only stores the new index; the
     * rows show the change after the next redraw.
     */
    private int selectedPosition=0;
    public void setposition(int position){
        this.selectedPosition=position;
    }

    @NonNull
    @Override
    public ProductListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_product,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListAdapter.ViewHolder holder, final int position) {
        holder.mProductTv.setText(mList.get(position).getName());
        // Both branches set a color, because a recycled row may still carry the other one.
        if(selectedPosition==position){
            holder.product_ll.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            holder.product_ll.setBackgroundColor(ContextCompat.getColor(mContext,R.color.black_haze));
        }
        holder.product_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setposition(position);
                // Redrawing all rows is what clears the highlight from the previously selected
                // row.
                notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView mProductTv;
        LinearLayout product_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            mProductTv=itemView.findViewById(R.id.product_tv);
            product_ll=itemView.findViewById(R.id.product_ll);
        }
    }
}

/*
 * Drives a RecyclerView grid of chosen local images followed by one add cell. Callers edit the
 * list from getList() and call notify; the item count and view types are worked out again from the
 * list size and selectMax each time. Tapping the add cell calls the listener given to the
 * constructor, and tapping an image calls the optional item listener. Each image's delete button
 * removes that image from the list in place.
 */
package com.dalvivan.life.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.utils.GlideApp;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图网格：已选图片（可删除）后跟一个“添加”格，选满 selectMax 张后不再显示添加格
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9. Once the list holds this many images, the add cell no longer appears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击“添加”格
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击一张已选图片
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 适配器自己的列表，调用方直接增删它再 notifyDataSetChanged
     */
    public List<LocalMedia> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra cell is added for the add cell while the list is below the limit. With
        // selectMax 9, 3 images give 4 cells and 9 images give 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at the position just past the last image. When the list is full that
        // position is beyond the item count, so it is never bound.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImg.setImageResource(R.drawable.grid_add);
            holder.mDel.setVisibility(View.GONE);
            // The listener is called without a null check, so the one passed to the constructor
            // must not be null.
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        holder.mDel.setVisibility(View.VISIBLE);
        GlideApp.with(mContext)
                .load(new File(media.getPath()))
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(holder.mImg);
        holder.mDel.setOnClickListener(v -> {
            // Reads the holder's position at click time, since earlier deletions shift the items.
            // The checks ignore a holder that is being removed and any position outside the image
            // list.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // A full refresh, so that the add cell comes back when the count drops below the
                // limit.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mDel;

        ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.grid_img);
            mDel = itemView.findViewById(R.id.grid_del);
        }
    }
}

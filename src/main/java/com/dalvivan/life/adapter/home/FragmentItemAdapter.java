/*
 * Shows a product list in which each row lets the user raise or lower how many of that product to
 * order, within its stock. The OrderPay passed in is shared with the caller and edited in place,
 * and entries in its pros list are matched by product id. Each bind reads the row's count from
 * that order, and the add and remove buttons change the count in the EditText. setOrder then
 * updates or appends the order entry, and delOrder removes it when the count drops to zero.
 */
package com.dalvivan.life.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.GetProByBean;
import com.dalvivan.life.bean.home.OrderPay;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.view.RoundRectImageView;

import java.util.List;

public class FragmentItemAdapter extends RecyclerView.Adapter<FragmentItemAdapter.ViewHolder>{
	private Context mContext;
	private List<GetProByBean.RowsBean> mList;
	/**
	 * Order edited in place by the row buttons; the caller sees each change through this same
	 * object.
	 */
	private OrderPay mOrderPays;

	public FragmentItemAdapter(Context context, List<GetProByBean.RowsBean> list, OrderPay orderPays) {
		this.mContext = context;
		this.mList=list;
		this.mOrderPays=orderPays;
	}

	@NonNull
	@Override
	public FragmentItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_product_item,parent,false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		String img="";
		// An image path containing "http" is loaded as is; any other path is appended to the host
		// string resource.
		if(mList.get(position).getImg().contains("http")){
			img=mList.get(position).getImg();
		}else{
			img=mContext.getString(R.string.host).concat(mList.get(position).getImg());
		}

		GlideApp.with(mContext)
				.load(img)
				.placeholder(R.mipmap.default_img)
				.error(R.mipmap.default_img)
				.into(holder.product_item_img);

		holder.mProductItemTitle.setText(mList.get(position).getName());
		holder.mProductItemContent.setText(mList.get(position).getRemarks());
		// Prices are shown with the yen sign in front, for example "¥12.5" for a price of "12.5".
		holder.mProductItemPrice.setText("¥"+mList.get(position).getPrice());
		holder.mProductItemPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
		holder.mProductItemPriceOld.setText("¥"+mList.get(position).getOriginal());
		// The count comes from the shared order, so a rebound row shows the amount already ordered
		// rather than zero.
		holder.mProductItemEdt.setText(countOf(mList.get(position).getId()));
		//减
		holder.mProductItemDel.setOnClickListener(view -> {
			// The count is read back from the EditText; a leading "0" makes an emptied field read as 0.
			int count = Integer.parseInt("0" + holder.mProductItemEdt.getText().toString());
			// A tap at zero does nothing, so the count never goes below 0. From 1, a tap writes 0
			// into the order entry and then removes that entry.
			if (count > 0) {
				count --;
				holder.mProductItemEdt.setText(String.valueOf(count));

				//修改对象
				setOrder(mList,position,count);
				if(count==0){
					delOrder(mList.get(position).getId());
				}
			}
		});
		//加
		holder.mProductItemAdd.setOnClickListener(view -> {
			int  cont= Integer.parseInt("0" + holder.mProductItemEdt.getText().toString());
			// Stock arrives as a string and is parsed on every tap. With a count of 3 and stock of
			// 5, the count becomes 4; at 5 the tap does nothing, so the count never exceeds the
			// stock.
			int  stock= Integer.parseInt(mList.get(position).getStock());
			if(cont < stock) {
				cont ++;
				holder.mProductItemEdt.setText(String.valueOf(cont));
				//修改对象
				setOrder(mList,position,cont);
			}
		});
	}

	/**
	 * Finds the order entry whose product id equals the row's id and sets its count. If none
	 * matches, a new entry is appended with the product's id, count, image, name and price. The
	 * loop stops at the first match, so at most one entry is changed.
	 */
	private void setOrder(List<GetProByBean.RowsBean> list,int position,int cont){
		List<OrderPay.pros> ps = mOrderPays.getPros();
		boolean found=false;
		for (OrderPay.pros p:ps) {
			if(list.get(position).getId().equals(p.getProid())){
				p.setProcount(String.valueOf(cont));
				found=true;
				break;
			}
		}
		if(!found){
			OrderPay.pros p=new OrderPay.pros();
			p.setProid(list.get(position).getId());
			p.setProcount(String.valueOf(cont));
			p.setProimg(list.get(position).getImg());
			p.setProname(list.get(position).getName());
			p.setProprice(list.get(position).getPrice());
			ps.add(p);
		}
	}

	/**
	 * The count already ordered for a product, "0" when it is not in the order.
	 */
	private String countOf(String id){
		for (OrderPay.pros p:mOrderPays.getPros()) {
			if(id.equals(p.getProid())){
				return p.getProcount();
			}
		}
		return "0";
	}

	/**
	 * Removes the first entry with this product id, if there is one. The break right after remove
	 * leaves the for-each loop before its iterator advances again, which would fail once the list
	 * has changed.
	 */
	private void delOrder(String id){
		List<OrderPay.pros> ps = mOrderPays.getPros();
		for (OrderPay.pros p:ps) {
			if(id.equals(p.getProid())){
				ps.remove(p);
				break;
			}
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.product_item_img)
		RoundRectImageView product_item_img;

		@BindView(R.id.product_item_title)
		TextView mProductItemTitle;

		@BindView(R.id.product_item_content)
		TextView mProductItemContent;

		@BindView(R.id.product_item_price)
		TextView mProductItemPrice;

		@BindView(R.id.product_item_price_old)
		TextView mProductItemPriceOld;

		@BindView(R.id.product_item_del)
		ImageView mProductItemDel;

		@BindView(R.id.product_item_edt)
		EditText mProductItemEdt;

		@BindView(R.id.product_item_add)
		ImageView mProductItemAdd;


		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}
}

/*
 * Lists claimable coupons from FreeSingBean rows in adapter_freesingle and lets the user claim one
 * with its button. Each bind fills the image, an orange-priced name line, the end date,
 * description, remaining count, and distance with address, then sets a click listener for that
 * position. A click first checks the stored "freesingle" flag; when it is false, a dialog offers
 * the upgrade screen and no request is made. Otherwise APPUserCouponAdd claims the coupon; on
 * success the remaining count is decremented in the list, the rows are refreshed, and a dynamic
 * post announcing the claim is sent with its result ignored. A failure shows the error text in a
 * toast.
 */
package com.dalvivan.life.adapter.ally;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.UpGradeActivity;
import com.dalvivan.life.bean.ally.FreeSingBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.ally.AllyBill;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class FreeSingleTwoAdapter extends BaseAdapter {
    private Context mContext;
    private List<FreeSingBean.RowsBean> mList;

    public FreeSingleTwoAdapter(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
    }

    /**
     * Returns the live backing list, not a copy; callers fill it and then call
     * notifyDataSetChanged.
     */
    public List<FreeSingBean.RowsBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_freesingle,
                    null);
            viewHolder.freesingle_img = convertView.findViewById(R.id.freesingle_img);
            viewHolder.freesingle_name = convertView.findViewById(R.id.freesingle_name);
            viewHolder.freesingle_content = convertView.findViewById(R.id.freesingle_content);
            viewHolder.freesingle_time = convertView.findViewById(R.id.freesingle_time);
            viewHolder.freesingle_location = convertView.findViewById(R.id.freesingle_location);
            viewHolder.freesingle_num = convertView.findViewById(R.id.freesingle_num);
            viewHolder.freesingle_btn = convertView.findViewById(R.id.freesingle_btn);
            viewHolder.freesingle_ll = convertView.findViewById(R.id.freesingle_ll);
            viewHolder.freesingle_tv = convertView.findViewById(R.id.freesingle_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String image_url;
        // An address containing "http" is used unchanged; any other is prefixed with the host
        // string.
        if (mList.get(position).getImgUrl().contains("http")) {
            image_url = mList.get(position).getImgUrl();
        } else {
            image_url = mContext.getString(R.string.host) + mList.get(position).getImgUrl();
        }

        GlideApp.with(mContext)
                .load(image_url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(viewHolder.freesingle_img);

        // Same form as the owned-coupon list: "(￥" + money + ") " + name, e.g. "(￥50) Tea".
        String text = "(￥" + mList.get(position).getMoney() + ") " + mList.get(position)
                .getName();

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        //设置字体颜色
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.orange1))
                , 0, mList.get
                        (position).getMoney().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The orange span covered the first money-length-plus-3 characters, which is "(￥50)" for
        // money "50"; getMoney must be non-null.
        viewHolder.freesingle_name.setText(style);
        viewHolder.freesingle_time.setText("截止日期：" + mList.get(position).getEndDate());
        viewHolder.freesingle_content.setText(mList.get(position).getDescs());
        // getRemaining is a String (it is parsed with Integer.parseInt below), so setText shows it
        // as text rather than treating it as a resource id.
        viewHolder.freesingle_num.setText(mList.get(position).getRemaining());
        // The distance is shown as returned, with a "km" suffix and the address in full-width
        // parentheses.
        viewHolder.freesingle_location.setText("距离您" + mList.get(position).getDistance() + "km" +
                "（" + mList.get(position).getAddress() + "）");
        // Each bind sets a new listener that replaces the old one, so a recycled button acts on
        // the position it currently shows.
        viewHolder.freesingle_btn.setOnClickListener((View v) -> {

            // Defaults to false, so a user whose flag was never stored is treated as not entitled
            // and sees the dialog.
            Boolean freesingle = (Boolean) SharedPreferencesUtils.get("freesingle",
                    false);

            if (!freesingle) {
                //无领取资格
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("您尚未达到领取资格，请升级您的账号权限")
                        .positiveText("确认")
                        .positiveColor(ContextCompat.getColor(mContext, R.color
                                .colorPrimary_blue))
                        .negativeText("取消")
                        .negativeColor(ContextCompat.getColor(mContext, R.color
                                .home_tv_color))
                        .onPositive((dialog, which) -> {
                            // Only the positive button does something here: it opens
                            // UpGradeActivity from the adapter's context, while the negative
                            // button has no handler of its own.
                            Intent intent = new Intent(mContext, UpGradeActivity.class);
                            mContext.startActivity(intent);
                        })
                        .show();
                // Returning here skips the claim request entirely.
                return;
            }

            // The claim sends the row's scId; the callbacks below run later and look up the row
            // again by the captured position.
            new AllyBill().APPUserCouponAdd(mContext, mList.get(position)
                    .getScId(), new AcctionEx<String, String>() {
                @Override
                public void ok(String result) {
                    Toast.makeText(mContext.getApplicationContext(), mContext
                            .getString(R.string
                                    .get_success), Toast.LENGTH_SHORT).show();

                    // Remaining must be a decimal integer string or Integer.parseInt throws; "3"
                    // becomes "2" locally without reloading the list.
                    String remaining = mList.get
                            (position).getRemaining();
                    mList.get(position).setRemaining(String.valueOf(Integer.parseInt
                            (remaining) - 1));

                    // Refreshes all rows so the decremented count shows at once.
                    notifyDataSetChanged();

                    StringBuilder stringBuilder = new StringBuilder();
                    // Left-pads the money with zeros to six characters, so "50" gives "000050";
                    // money of six or more characters is appended unpadded.
                    for (int lenght = mList.get
                            (position).getMoney().length(); lenght < 6; lenght++) {
                        stringBuilder.append("0");
                    }

                    // The post text built next is all01 + business name + "一张" + unpadded money +
                    // "元" + coupon name + all02. The padded money is used only in an argument
                    // further down.
                    stringBuilder.append(mList.get
                            (position).getMoney());
                    // 增加动态
                    String dyncontent = mContext.getString(R.string
                            .all01)
                            .concat(mList.get
                                    (position).getBname() + "一张" + mList
                                    .get
                                            (position).getMoney() + "元" + mList
                                    .get
                                            (position).getName())
                            .concat(mContext.getString(R
                                    .string
                                    .all02));
                    // Posts the dynamic with the stored latitude and longitude, the coupon's scId,
                    // the padded money plus a space and the coupon name (e.g. "000050 Tea"), and
                    // the coupon image address. Both callbacks are empty, so the outcome of the
                    // post is not shown and does not change the local count.
                    new AllyBill().APPAddDynamic(mContext, dyncontent,
                            "",
                            "", "", "0",
                            SharedPreferencesUtils.getLatitude(),
                            SharedPreferencesUtils.getLongitude(),
                            mList.get
                                    (position).getScId(), stringBuilder
                                    .toString() + " " + mList.get
                                    (position).getName(), mList
                                    .get(position)
                                    .getImgUrl(), "0", new AcctionEx<String,
                                    String>() {
                                @Override
                                public void ok(String result) {

                                }

                                @Override
                                public void err(String erro) {
                                }
                            });

                }

                @Override
                public void err(String error) {
                    // Shows the error text as passed in; the remaining count stays unchanged.
                    Toast.makeText(mContext.getApplicationContext(),
                            error,
                            Toast
                                    .LENGTH_SHORT).show();

                }
            });
        });

        return convertView;
    }

    class ViewHolder {
        RoundRectImageView freesingle_img;
        TextView freesingle_name;
        TextView freesingle_content;
        TextView freesingle_time;
        TextView freesingle_location;
        TextView freesingle_num;
        TextView freesingle_btn;
        LinearLayout freesingle_ll;
        TextView freesingle_tv;
    }
}

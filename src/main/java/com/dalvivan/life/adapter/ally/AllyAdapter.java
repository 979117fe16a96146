/*
 * Shows a list of feed posts in a ListView and connects each row's buttons to screens or to
 * AllyBill requests. getView fills a recycled ViewHolder from the AllListBean.RowsBean at a
 * position: avatar, badge, text, either an order card or up to three pictures, likes, replies and
 * rewards. Some row actions only start other activities. Others call AllyBill, and in the
 * AcctionEx ok callback they change the same RowsBean inside mList and call notifyDataSetChanged,
 * so the row is rebuilt from the new data. Replying goes through PopWindowsComment and
 * APPAddDynamic, and rewarding goes through setDialog, then showPopupWindow, then APPAddSpare.
 */
package com.dalvivan.life.adapter.ally;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.dalvivan.life.MainActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.ally.AllLikeActivity;
import com.dalvivan.life.activity.ally.CommentsActivity;
import com.dalvivan.life.activity.ally.DaShangActivity;
import com.dalvivan.life.activity.ally.FreeSingleActivity;
import com.dalvivan.life.activity.my.ForgetPayPasswordActivity;
import com.dalvivan.life.bean.ally.AllListBean;
import com.dalvivan.life.bean.ally.LikesBean;
import com.dalvivan.life.bean.ally.ReplyBean;
import com.dalvivan.life.bean.ally.SparesBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.ally.AllyBill;
import com.dalvivan.life.chat.activity.ChatActivity;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.MD5Util;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.utils.TimeUtils;
import com.dalvivan.life.view.NoScrollListView;
import com.dalvivan.life.view.PayView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the post feed. All state is held in mList, and every successful request edits mList
 * before refreshing, instead of reloading the feed. The context is cast to Activity when popups
 * are anchored and the window is dimmed, so it must be an Activity.
 */
public class AllyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Remembers the expanded or collapsed state of each row's ExpandableTextView, keyed by list
     * position, so recycled row views show the state the user left.
     */
    private SparseBooleanArray mCollapsedStatus;
    private List<AllListBean.RowsBean> mList;
    /**
     * Created the first time a reward succeeds, then reused to format reward amounts with two
     * decimals.
     */
    private DecimalFormat decimalFormat;
    /**
     * Receives thumbnail clicks. It is only called from the image listeners, so it must be set
     * before any picture post can be tapped.
     */
    private Callback mCallback;

    /**
     * Returns this adapter so the setter can be chained right after the constructor.
     */
    public AllyAdapter setPictureClickCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public AllyAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * Returns the backing list itself, not a copy. Rows added or removed through it show only
     * after notifyDataSetChanged is called.
     */
    public List<AllListBean.RowsBean> getList() {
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
        // The id is simply the position, so ids are not stable when rows are removed from mList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Inflates and looks up the child views only for a new row view. A recycled convertView
        // already carries its ViewHolder in its tag, which saves the findViewById calls on each
        // scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ally, null);
            holder.ally_img = view.findViewById(R.id.ally_img);
            holder.expand_text_view = view.findViewById(R.id.expand_text_view);
            holder.ally_img_bac = view.findViewById(R.id.ally_img_bac);
            holder.ally_name = view.findViewById(R.id.ally_name);
            holder.ally_time = view.findViewById(R.id.ally_time);
            holder.ally_distance = view.findViewById(R.id.ally_distance);
            holder.ally_ll_context = view.findViewById(R.id.ally_ll_context);
            holder.ally_dian = view.findViewById(R.id.ally_dian);
            holder.ally_dian_ll = view.findViewById(R.id.ally_dian_ll);
            holder.ally_ll_img = view.findViewById(R.id.ally_ll_img);
            holder.ally_gv = view.findViewById(R.id.ally_gv);
            holder.ally_ll = view.findViewById(R.id.ally_ll);
            holder.ally_ll_zan = view.findViewById(R.id.ally_ll_zan);
            holder.ally_ll_dashang = view.findViewById(R.id.ally_ll_dashang);
            holder.ally_ll_yue = view.findViewById(R.id.ally_ll_yue);
            holder.ally_lv = view.findViewById(R.id.ally_lv);
            holder.ally_more = view.findViewById(R.id.ally_more);
            holder.ally_img1 = view.findViewById(R.id.ally_img1);
            holder.ally_img2 = view.findViewById(R.id.ally_img2);
            holder.ally_img3 = view.findViewById(R.id.ally_img3);
            holder.ally_ll_zan_img = view.findViewById(R.id.ally_ll_zan_img);
            holder.ally_ll_zan_tv = view.findViewById(R.id.ally_ll_zan_tv);
            holder.ally_comment = view.findViewById(R.id.ally_comment);
            holder.ally_comment_ll = view.findViewById(R.id.ally_comment_ll);
            holder.ally_dashang_ll = view.findViewById(R.id.ally_dashang_ll);
            holder.ally_dashang_tv = view.findViewById(R.id.ally_dashang_tv);
            holder.ally_dashang_vtv = view.findViewById(R.id.ally_dashang_vtv);
            holder.ally_ll_pl = view.findViewById(R.id.ally_ll_pl);

            // The holder is stored in the tag so the else branch below can get it back from a
            // recycled view.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Relative avatar paths get the host string resource put in front, while values containing
        // "http" are used as they are. For example "/upload/a.jpg" becomes host + "/upload/a.jpg".
        String img = null;
        if (mList.get(position).getUserimg().contains("http")) {
            img = mList.get(position).getUserimg();
        } else {
            img = mContext.getString(R.string.host) + mList.get(position).getUserimg();
        }
        GlideApp.with(mContext).load(img).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(holder.ally_img);


        // Three name values show the ally_img_bac badge with one of two drawables. Any other name
        // hides it with INVISIBLE, which keeps its layout space.
        switch (mList.get(position).getName()) {
            case "金主":
                holder.ally_img_bac.setVisibility(View.VISIBLE);
                holder.ally_img_bac.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.tx1));
                break;
            case "盟主":
                holder.ally_img_bac.setVisibility(View.VISIBLE);
                holder.ally_img_bac.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.tx));
                break;
            case "中富卡":
                holder.ally_img_bac.setVisibility(View.VISIBLE);
                holder.ally_img_bac.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.tx));
                break;
            default:
                holder.ally_img_bac.setVisibility(View.INVISIBLE);
                break;
        }

        holder.ally_name.setText(mList.get(position).getUsername());
        // createOn is turned into a timestamp string by TimeUtils.dateToStamp, parsed to long,
        // then formatted for display by convertTimeToFormat.
        holder.ally_time.setText(TimeUtils.convertTimeToFormat(Long.parseLong(TimeUtils.dateToStamp(mList.get(position).getCreateOn()))));
        holder.ally_distance.setText("距您" + mList.get(position).getDistance() + "km");
        // Passing mCollapsedStatus and the position lets the view restore this row's expanded
        // state, not the state of the row the view last showed.
        holder.expand_text_view.setText(mList.get(position).getContent(), mCollapsedStatus, position);

        // The ally_dian_ll delete entry is shown only when the userId stored in SharedPreferences
        // equals the post's userid.
        if (SharedPreferencesUtils.get("userId", "").equals(mList.get(position).getUserid())) {
            holder.ally_dian_ll.setVisibility(View.VISIBLE);
        } else {
            holder.ally_dian_ll.setVisibility(View.GONE);
        }

        // The like icon and label colour follow isIslike. The click handler further down flips the
        // same flag.
        if (mList.get(position).isIslike()) {
            holder.ally_ll_zan_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_good));
            holder.ally_ll_zan_tv.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
        } else {
            holder.ally_ll_zan_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.good));
            holder.ally_ll_zan_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        // Like names are joined with "、" and no separator is added after the last one. For
        // example, likes from A, B and C give "A、B、C".
        if (mList.get(position).getLikes() != null && mList.get(position).getLikes().size() > 0) {
            holder.ally_comment_ll.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mList.get(position).getLikes().size(); i++) {
                if (i == mList.get(position).getLikes().size() - 1) {
                    sb.append(mList.get(position).getLikes().get(i).getFromusername());
                } else {
                    sb.append(mList.get(position).getLikes().get(i).getFromusername() + "、");
                }
            }
            holder.ally_comment.setText(sb.toString());
        } else {
            holder.ally_comment_ll.setVisibility(View.GONE);
        }

        // A type other than "1" shows the ally_ll card built from oimg and oname and hides the
        // picture grid. Type "1" hides the card and shows the pictures.
        if (!"1".equals(mList.get(position).getType())) {
            holder.ally_ll.setVisibility(View.VISIBLE);

            String oimg = null;
            if (mList.get(position).getOimg().contains("http")) {
                oimg = mList.get(position).getOimg();
            } else {
                oimg = mContext.getString(R.string.host) + mList.get(position).getOimg();
            }
            GlideApp.with(mContext).load(oimg).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(holder.ally_ll_img);

            // oname is read as a six-digit price followed by a name. For example "000050Lunch"
            // gives price 50, the text "(￥50)Lunch", and an orange span from 0 to 3+2=5 that
            // covers "(￥50)". If oname is shorter than six characters, or its first six are not an
            // integer, an exception is thrown and the catch shows oname unchanged.
            try {
                String couponName = mList.get(position).getOname().substring(6, mList.get(position).getOname().length());
                int price = Integer.parseInt(mList.get(position).getOname().substring(0, 6));
                String text = "(￥" + price + ")" + couponName;
                SpannableStringBuilder styledText = new SpannableStringBuilder(text);
                styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.orange)), 0, 3 + String.valueOf(price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.ally_ll_context.setText(styledText);
            } catch (Exception e) {
                e.printStackTrace();
                holder.ally_ll_context.setText(mList.get(position).getOname());
            }

            // Tapping the card opens FreeSingleActivity without any extras, so it does not depend
            // on which post was tapped.
            holder.ally_ll_context.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, FreeSingleActivity.class);
                mContext.startActivity(intent);
            });
            holder.ally_gv.setVisibility(View.GONE);

        } else {
            holder.ally_ll.setVisibility(View.GONE);
            // These two lists are rebuilt on every bind and hold only the non-empty images, in the
            // order img1, img2, img3. Each thumbnail listener captures the same pair, so the
            // callback gets the full set of this post's images together with the view that was
            // tapped.
            ArrayList<String> imageUrls = new ArrayList<>();
            ArrayList<ImageView> imageViews = new ArrayList<>();

            // The whole ally_gv grid is shown or hidden based on img1 alone. img1 uses GONE when
            // empty, while img2 and img3 use INVISIBLE, which keeps their slots in the row.
            if (!TextUtils.isEmpty(mList.get(position).getImg1())) {
                holder.ally_gv.setVisibility(View.VISIBLE);
                holder.ally_img1.setVisibility(View.VISIBLE);
                String url = null;
                if (mList.get(position).getImg1().contains("http")) {
                    url = mList.get(position).getImg1();
                } else {
                    url = mContext.getString(R.string.host) + mList.get(position).getImg1();
                }
                imageUrls.add(url);
                imageViews.add(holder.ally_img1);
                GlideApp.with(mContext).load(url).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(holder.ally_img1);
                holder.ally_img1.setOnClickListener(v ->
                        mCallback.onThumbPictureClick(holder.ally_img1, imageViews, imageUrls));

            } else {
                holder.ally_gv.setVisibility(View.GONE);
                holder.ally_img1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mList.get(position).getImg2())) {
                holder.ally_img2.setVisibility(View.VISIBLE);

                String url2 = null;
                if (mList.get(position).getImg2().contains("http")) {
                    url2 = mList.get(position).getImg2();
                } else {
                    url2 = mContext.getString(R.string.host) + mList.get(position).getImg2();
                }
                imageUrls.add(url2);
                imageViews.add(holder.ally_img2);
                GlideApp.with(mContext).load(url2).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(holder.ally_img2);

                holder.ally_img2.setOnClickListener(v ->
                        mCallback.onThumbPictureClick(holder.ally_img2, imageViews, imageUrls));

            } else {
                holder.ally_img2.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mList.get(position).getImg3())) {
                holder.ally_img3.setVisibility(View.VISIBLE);

                String url3 = null;
                if (mList.get(position).getImg3().contains("http")) {
                    url3 = mList.get(position).getImg3();
                } else {
                    url3 = mContext.getString(R.string.host) + mList.get(position).getImg3();
                }
                imageUrls.add(url3);
                imageViews.add(holder.ally_img3);
                GlideApp.with(mContext).load(url3).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(holder.ally_img3);
                holder.ally_img3.setOnClickListener(v ->
                        mCallback.onThumbPictureClick(holder.ally_img3, imageViews, imageUrls));

            } else {
                holder.ally_img3.setVisibility(View.INVISIBLE);
            }
        }

        // The replies list is shown when there is at least one reply. The ally_more entry appears
        // only when there are more than five; with exactly five it stays hidden.
        if (mList.get(position).getReply() != null && mList.get(position).getReply().size() > 0) {
            holder.ally_lv.setVisibility(View.VISIBLE);
            if (mList.get(position).getReply().size() > 5) {
                holder.ally_more.setVisibility(View.VISIBLE);
            } else {
                holder.ally_more.setVisibility(View.GONE);
            }
            // putParcelableArrayListExtra needs an ArrayList, so the reply list is cast to that
            // type. Both the list items and ally_more open CommentsActivity with the complete
            // reply list.
            ArrayList<ReplyBean> replyList = (ArrayList<ReplyBean>) mList.get(position).getReply();
            CommentAdapter commentAdapter = new CommentAdapter(mContext, replyList);
            holder.ally_lv.setAdapter(commentAdapter);

            holder.ally_lv.setOnItemClickListener((adapterView, itemView, itemPosition, id) -> {
                Intent intent = new Intent(mContext, CommentsActivity.class);
                intent.putParcelableArrayListExtra("comments", replyList);
                mContext.startActivity(intent);
            });

            holder.ally_more.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, CommentsActivity.class);
                intent.putParcelableArrayListExtra("comments", replyList);
                mContext.startActivity(intent);
            });

        } else {
            holder.ally_more.setVisibility(View.GONE);
            holder.ally_lv.setVisibility(View.GONE);
        }

        //点赞列表
        ArrayList<LikesBean> likesList = (ArrayList<LikesBean>) mList.get(position).getLikes();
        holder.ally_comment_ll.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AllLikeActivity.class);
            intent.putParcelableArrayListExtra("alllike", likesList);
            mContext.startActivity(intent);
        });

        // Toggles the like. If the post is already liked, the stored likeid is sent to APPDelLikes
        // and the matching LikesBean is removed. Otherwise APPAddLikes is called, and the id it
        // returns becomes the new likeid. In both cases the row is refreshed only after the server
        // answers.
        holder.ally_ll_zan.setOnClickListener(v -> {
            if (mList.get(position).isIslike()) {
                new AllyBill().APPDelLikes(mContext, mList.get(position).getLikeid(), new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        // The flag and icons are updated right away. notifyDataSetChanged then
                        // rebinds the row, so the likers line is rebuilt from the shortened likes
                        // list.
                        mList.get(position).setIslike(false);
                        holder.ally_ll_zan_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.good));
                        holder.ally_ll_zan_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        for (int i = 0; i < mList.get(position).getLikes().size(); i++) {
                            if (mList.get(position).getLikes().get(i).getId().equals(mList.get(position).getLikeid())) {
                                mList.get(position).getLikes().remove(i);
                            }
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void err(String msg) {
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                new AllyBill().APPAddLikes(mContext, "0", mList.get(position).getId(), mList.get(position).getUserid(), mList.get(position).getUsername(), mList.get(position).getUserimg(), new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        // data is the id of the new like. It is stored as likeid so a later unlike
                        // can send it, and it is also the id of the inserted LikesBean, so the
                        // removal loop can match it.
                        mList.get(position).setLikeid(data);
                        mList.get(position).setIslike(true);
                        holder.ally_ll_zan_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_good));
                        holder.ally_ll_zan_tv.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));

                        // The new like is built from the current user's values in
                        // SharedPreferences and placed at index 0, so the current user's name
                        // comes first in the likers line.
                        LikesBean likesBean = new LikesBean();
                        likesBean.setId(data);
                        likesBean.setFromuserid((String) SharedPreferencesUtils.get("userId", ""));
                        likesBean.setFromusername((String) SharedPreferencesUtils.get("username", ""));
                        likesBean.setFromuserimg((String) SharedPreferencesUtils.get("userimg", ""));

                        mList.get(position).getLikes().add(0, likesBean);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void err(String msg) {
                    }
                });
            }
        });

        // Deleting happens only after the dialog is confirmed and APPDelDynamic succeeds. The row
        // is then removed from mList at this position and the list is refreshed.
        holder.ally_dian_ll.setOnClickListener(v -> {
            MaterialDialog dialog = new MaterialDialog.Builder(mContext).title("提示").content("是否删除动态？").positiveText("确认").positiveColor(ContextCompat.getColor(mContext, R.color.colorPrimary_blue)).negativeText("取消").negativeColor(ContextCompat.getColor(mContext, R.color.home_tv_color)).onPositive((dialog1, which) -> {

                new AllyBill().APPDelDynamic(mContext, mList.get(position).getId(), new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        mList.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void err(String msg) {
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

            }).build();

            dialog.show();
        });

        // Opens a chat with the post's author. The target id is the author's userid with the
        // "tfiot_" prefix in front, and the author's username is used as the title.
        holder.ally_ll_yue.setOnClickListener(v -> {
            Intent chatIntent = new Intent(mContext, ChatActivity.class);
            chatIntent.putExtra("targetId", "tfiot_" + mList.get(position).getUserid());
            chatIntent.putExtra("conv_title", mList.get(position).getUsername());
            mContext.startActivity(chatIntent);
        });

        List<SparesBean> spares = mList.get(position).getSpares();
        // Builds the reward summary. The header shows the number of rewards, and each entry reads
        // name + "打赏了" + money + "元", joined with "、" and no separator after the last entry.
        if (spares != null && spares.size() > 0) {
            holder.ally_dashang_ll.setVisibility(View.VISIBLE);
            holder.ally_dashang_tv.setText("共" + spares.size() + "人打赏：");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mList.get(position).getSpares().size(); i++) {
                if (i == mList.get(position).getSpares().size() - 1) {
                    sb.append(mList.get(position).getSpares().get(i).getFromuname() + "打赏了" + mList.get(position).getSpares().get(i).getMoney() + "元");
                } else {
                    sb.append(mList.get(position).getSpares().get(i).getFromuname() + "打赏了" + mList.get(position).getSpares().get(i).getMoney() + "元、");
                }
            }
            holder.ally_dashang_vtv.setText(sb.toString());
        } else {
            holder.ally_dashang_ll.setVisibility(View.GONE);
        }

        // Rewarding opens only for posts by other users. Tapping it on your own post does nothing.
        holder.ally_ll_dashang.setOnClickListener(v -> {
            if (!mList.get(position).getUserid().equals((String) SharedPreferencesUtils.get("userId", ""))) {
                setDialog(mList.get(position));
            }
        });

        // Tapping the reward summary opens DaShangActivity, passing the post id as "oid".
        holder.ally_dashang_ll.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, DaShangActivity.class);
            intent.putExtra("oid", mList.get(position).getId());
            mContext.startActivity(intent);
        });

        holder.ally_ll_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowsComment(position);
            }
        });

        return view;
    }

    /**
     * Opens the reply input popup at the bottom of the screen and shows the keyboard. Sending can
     * be started by the IME send action, by the Enter key going down, or by the send button, and
     * all three go to APPAddDynamic for the same position.
     */
    @SuppressLint("WrongConstant")
    private void PopWindowsComment(int position) {
        View comment = View.inflate(mContext, R.layout.pop_window_edt, null);
        EditText ally_edt = comment.findViewById(R.id.ally_edt);
        TextView ally_send = comment.findViewById(R.id.ally_send);

        // The last argument makes the popup focusable, so the EditText inside it can receive
        // keyboard input.
        final PopupWindow popupWindow = new PopupWindow(comment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The popup is anchored to R.id.main_ll. That view is looked up only when the host
        // activity is MainActivity.
        RelativeLayout parent = null;
        Activity activity = (Activity) mContext;
        if (activity instanceof MainActivity) {
            parent = activity.findViewById(R.id.main_ll);
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard because the edit field has just appeared and is not
        // yet showing one.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        /**失去焦点时隐藏软键盘**/
        ally_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (v != null) {
                        //关闭输入法框
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

        ally_edt.setOnEditorActionListener((v, actionId, event) -> {
            // The event is checked for null because IME actions such as SEND come with a null
            // KeyEvent. Checking ACTION_DOWN stops a single Enter press from sending twice, once
            // on down and once on up.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                APPAddDynamic(ally_edt, position, popupWindow);
                return true;
            }
            return false;
        });

        ally_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPAddDynamic(ally_edt, position, popupWindow);
            }
        });
    }

    /**
     * Sends the reply as a new dynamic whose type is "1", passing the stored latitude and
     * longitude and using the parent post's id as the reply target. On success a local ReplyBean
     * is put at the front of the replies, so the reply shows without reloading the feed.
     */
    private void APPAddDynamic(EditText ally_edt, int position, PopupWindow popupWindow) {
        new AllyBill().APPAddDynamic(mContext, ally_edt.getText().toString(),
                "", "", "", "1", SharedPreferencesUtils.getLatitude(), SharedPreferencesUtils.getLongitude(), "0"
                , "", "", mList.get(position).getId(), new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        ReplyBean replyBean = new ReplyBean();
                        replyBean.setUsername((String) SharedPreferencesUtils.get("username", ""));
                        // The content is read from the field before setText("") below clears it.
                        // Reversing these two steps would save an empty reply locally.
                        replyBean.setContent(ally_edt.getText().toString());
                        mList.get(position).getReply().add(0, replyBean);

                        notifyDataSetChanged();
                        ally_edt.setText("");

                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ally_edt.getWindowToken(), 0);

                        popupWindow.dismiss();
                    }

                    @Override
                    public void err(String msg) {
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the reward amount dialog for one post. An empty amount or an amount below 0.1 only
     * shows a toast; for example "0.05" is rejected and "0.1" is accepted. A valid amount hides
     * the keyboard, closes the dialog and moves on to the pay-password popup.
     */
    private void setDialog(AllListBean.RowsBean rowsBean) {
        final Dialog dialog = new Dialog(mContext, R.style.custom_dialog_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dashang, null);

        ImageView cancel = view.findViewById(R.id.dashang_cancel);
        CircleImageView userimg = view.findViewById(R.id.dashang_userimg);
        EditText price = view.findViewById(R.id.dashang_price);

        LinearLayout dashang_ok = view.findViewById(R.id.dashang_ok);
        TextView dashang_tv = view.findViewById(R.id.dashang_tv);

        String str = mContext.getString(R.string.dasahng_content);
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // The red spans use fixed character ranges inside the dasahng_content string resource.
        // setSpan throws if a range goes past the end of the text, so these offsets must be
        // changed whenever that text changes.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_dashang)), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_dashang)), 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_dashang)), 71, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_dashang)), 83, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dashang_tv.setText(spannable);

        dialog.setContentView(view);
        // Touching outside does not close the dialog. It closes only through the cancel icon or a
        // valid confirmation.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setOnDismissListener(dialog1 -> {

        });

        String img = null;
        if (rowsBean.getUserimg().contains("http")) {
            img = rowsBean.getUserimg();
        } else {
            img = mContext.getString(R.string.host) + rowsBean.getUserimg();
        }
        GlideApp.with(mContext).load(img).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(userimg);

        dashang_ok.setOnClickListener(v -> {
            String dashangPrice = price.getText().toString();
            if (TextUtils.isEmpty(dashangPrice)) {
                Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.dasahng_toast), Toast.LENGTH_SHORT).show();
            } else {
                if (Double.valueOf(dashangPrice) < 0.1) {
                    Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.dasahng_toast1), Toast.LENGTH_SHORT).show();

                } else {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(price.getWindowToken(), 0); //强制隐藏键盘
                    }
                    dialog.dismiss();
                    showPopupWindow(rowsBean, dashangPrice);
                }
            }
        });
    }

    /**
     * Shows the pay-password popup and dims the window to 0.5. The dismiss listener puts the alpha
     * back to 1.0, so every way of closing the popup (cancel, back key, success, error) also
     * undims the screen.
     */
    private void showPopupWindow(AllListBean.RowsBean bean, String priceStr) {
        View popView = View.inflate(mContext, R.layout.pop_window_pay, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PayView pv = popView.findViewById(R.id.pv_pop_win);
        LinearLayout llPopWin = popView.findViewById(R.id.pv_pop_win_ll);
        //显示PopupWindow
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        RelativeLayout parent = null;
        Activity activity = (Activity) mContext;
        if (activity instanceof MainActivity) {
            parent = activity.findViewById(R.id.main_ll);
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //点击外部关闭窗口
        popupWindow.setOutsideTouchable(true);
        //设置屏幕透明度
        setBackgroundAlpha(0.5f);

        llPopWin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });

        // When the password is complete, it is encrypted with DES and then passed through
        // MD5Util.convertMD5. The result is sent as the key in APPAddSpare, together with the post
        // id, the amount string and the author's userid.
        pv.setOnFinishInput(() -> {
            String code = pv.getPassword();
            String key = null;
            try {
                key = MD5Util.convertMD5(new DES().encrypt(code));
            } catch (Exception e) {
                e.printStackTrace();
            }

            new AllyBill().APPAddSpare(mContext, bean.getId(), priceStr, bean.getUserid(), key, new AcctionEx<String, String>() {
                @Override
                public void ok(String data) {
                    Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.dasahng_success), Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();

                    // On success a local SparesBean is added to the end of the post's spares, with
                    // the amount formatted to two decimals. For example "5" becomes "5.00" and
                    // "0.1" becomes "0.10". The refresh then redraws the reward summary with the
                    // new entry.
                    SparesBean spareBean = new SparesBean();
                    spareBean.setFromuname((String) SharedPreferencesUtils.get("username", ""));
                    if (decimalFormat == null) {
                        decimalFormat = new DecimalFormat("0.00");
                    }
                    spareBean.setMoney(decimalFormat.format(Double.valueOf(priceStr)));

                    bean.getSpares().add(spareBean);
                    notifyDataSetChanged();
                }

                @Override
                public void err(String msg) {
                    Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            });
        });

        pv.getCancel().setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        pv.getForgetPsw().setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ForgetPayPasswordActivity.class));
        });

        // This is the only place where the window alpha is restored after
        // setBackgroundAlpha(0.5f).
        popupWindow.setOnDismissListener(() -> {
            //popupWindow隐藏时恢复屏幕正常透明度
            setBackgroundAlpha(1.0f);
        });
    }

    //设置屏幕的透明度
    public void setBackgroundAlpha(float bgAlpha) {
        //设置透明度
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Changes the alpha of the whole host activity window, not of the popup. 1.0 is fully
        // opaque and 0.5 is the dimmed level used while paying.
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Holds the looked-up child views of one row view, so a recycled view can be filled again
     * without calling findViewById.
     */
    class ViewHolder {
        CircleImageView ally_img;//头像
        View ally_img_bac;
        ExpandableTextView expand_text_view;//内容
        TextView ally_name;//姓名
        TextView ally_time;//时间
        TextView ally_distance;//距离
        TextView ally_context;//内容
        ImageView ally_dian;//更多点
        LinearLayout ally_dian_ll;
        TextView ally_ll_context;
        ImageView ally_ll_img;
        LinearLayout ally_gv;
        LinearLayout ally_ll;
        NoScrollListView ally_lv;//评论
        TextView ally_more;//更多
        ImageView ally_img1;
        ImageView ally_img2;
        ImageView ally_img3;
        LinearLayout ally_ll_zan;
        LinearLayout ally_ll_dashang;//打赏
        LinearLayout ally_ll_yue;
        ImageView ally_ll_zan_img;
        TextView ally_ll_zan_tv;
        TextView ally_comment;
        LinearLayout ally_comment_ll;

        LinearLayout ally_dashang_ll;
        TextView ally_dashang_tv;
        TextView ally_dashang_vtv;

        LinearLayout ally_ll_pl;
    }

    /**
     * Implemented by the host to handle thumbnail taps. It receives the tapped ImageView plus the
     * views and URLs of all shown images of that post, in the same order.
     */
    public interface Callback {
        void onThumbPictureClick(ImageView mImageView, List<ImageView> mImageViewList, List<String> imagesList);
    }
}

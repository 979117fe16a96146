/*
 * Shows the amount of an opened red packet in a dialog, built from a RedPacketResp that
 * newInstance puts into the arguments Bundle. onCreateView strips the dialog's title and
 * background, fills in the amount and wires the OK button to dismiss. If the response asks for it,
 * the view also zooms in. show(FragmentManager) adds the dialog under a fixed tag only when it is
 * not already added.
 */
package com.dalvivan.life.fragment.my;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.RedPacketResp;

/**
 * @summary 拆红包结果的对话框：显示红包金额，刚拆开时带放大动画
 */
public class RedPacketDialogFragment extends DialogFragment {
    /**
     * Fragment tag used by show(FragmentManager).
     */
    private static final String TAG = RedPacketDialogFragment.class.getSimpleName();
    private static final String EXTRA_KEYS = "extras_key";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded rather than shown as a dialog. Otherwise
        // the title is removed and the window made transparent, so only the layout's own
        // background is seen.
        if (null != getDialog()) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.dialog_red_packet_result, container, false);
        // Relies on the arguments set by newInstance; a fragment built any other way has no
        // arguments here.
        RedPacketResp redPacket = (RedPacketResp) getArguments().getSerializable(EXTRA_KEYS);
        ((TextView) view.findViewById(R.id.red_result_money)).setText(getString(R.string.red_money, redPacket.getMoney()));
        view.findViewById(R.id.red_result_ok).setOnClickListener(v -> dismiss());
        if (redPacket.isWithAnimation()) {
            // Scales from 30% to full size in both directions around the view's center over 400
            // ms.
            ScaleAnimation scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(400L);
            view.startAnimation(scale);
        }
        return view;
    }

    public static RedPacketDialogFragment newInstance(RedPacketResp redPacket) {
        RedPacketDialogFragment result = new RedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEYS, redPacket);
        result.setArguments(args);
        return result;
    }

    public void show(FragmentManager fragmentManager) {
        // 已在显示时不再重复添加
        if (!isAdded()) {
            show(fragmentManager, TAG);
        }
    }
}

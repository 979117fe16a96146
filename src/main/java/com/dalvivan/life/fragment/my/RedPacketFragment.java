/*
 * Shows a red-packet dialog that the user opens by tapping the banner or by shaking the phone,
 * which the accelerometer listener detects. Both paths lead to onClickRedPacketBanner. The first
 * open plays a one-second shake animation and then asks the server to draw the packet, while later
 * opens go straight to the result dialog. isOpening blocks overlapping opens, and
 * isRedPacketReceived chooses between the two paths and decides whether the result animates. The
 * shake listener is registered only between onResume and onPause, and destroying the fragment
 * opens RecordActivity.
 */
package com.dalvivan.life.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.RecordActivity;
import com.dalvivan.life.bean.my.RedPacketResp;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.RedpacketHelper;

/**
 * @summary 拆红包对话框的fragment
 */

public class RedPacketFragment extends DialogFragment implements SensorEventListener {
    /**
     * Also the fragment-manager tag that showDialog uses to find and replace an earlier instance
     * of this dialog.
     */
    private static final String TAG = RedPacketFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the RedPacketResp and initView reads it back.
     */
    private static final String EXTRA_KEYS = "extras_key";

    private View rlBanner;                  // 红包banner，包含 金色信封 、开按钮
    private TextView tvRedPacket;           // 拆按钮
    private RedPacketResp mRedPacket;       // 红包信息数据
    private View ivShake;                   // 摇一摇的图标

    private boolean isOpening;              // 是否在拆红包
    private boolean isRedPacketReceived;    // 是否已拆了红包（因为没有完成拆动画时也要显示红包弹窗）

    // 值类型
    private static final int SPEED_SHAESHOLD = 20;
    /**
     * Minimum milliseconds between two accelerometer samples that onSensorChanged evaluates;
     * samples arriving sooner are dropped.
     */
    private static final long UPDATE_INTERVAL_TIME = 50;
    /**
     * Rotation amplitude of the shake icon: it swings between +20 and -20 degrees.
     */
    private static final int SHAKE_DEGREES = 20;

    // 运动传感器相关
    private SensorManager mSensorManager;
    private Sensor mAcceleration;           // 加速度传感器
    private long lastUpateTime;             // 最近一次更新时间
    /**
     * Axis values of the last evaluated sample; they start at 0, so the first sample is compared
     * with a zero vector, and a phone at rest (about 9.8 on one axis) stays below the threshold.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private static final float SHAKE_ACCELEROMETER_VALUE = 17.0F;   // 运动量极值

    private RedPacketDialogFragment mRedPacketDialogFragment;   // 显示拆红包结果的dialog

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 点击空白处消失
        if(null != getDialog()) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true); //点击外部取消
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.fragment_red_packet, container, false);

        initView(view);

        return view;
    }

    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line cannot read the packet.
        mRedPacket = (RedPacketResp) bundle.getSerializable(EXTRA_KEYS);

        rlBanner = view.findViewById(R.id.rl_red_banner);
        rlBanner.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onClickRedPacketBanner();
            }
        });

        tvRedPacket = view.findViewById(R.id.tv_receive_hb);
        ivShake = view.findViewById(R.id.iv_hb_shake);

        // Only looks up the sensor here; listening starts later in onResume through
        // registerShakeListener.
        initAccelerometerSensor();
    }

    private void onClickRedPacketBanner() {
        // After the first successful open, taps and shakes only show the result again, without the
        // opening animation.
        if(isRedPacketReceived) {
            showRedPacketDialog(false);
        } else {
            receiveRedPacket();
        }
    }

    /**
     * 拆红包操作，当前点击拆按钮或摇一摇的时候触发
     */
    private void receiveRedPacket() {
        // Guards against a second tap or shake during the one-second delay, so at most one delayed
        // completion is pending.
        if(isOpening) {
            return;
        }
        isOpening = true;

        tvRedPacket.setText("通富福利来啦...");
        startShakePhoneAnim();

        // 延迟1秒后视为拆红包完成
        tvRedPacket.postDelayed(new Runnable() {
            @Override public void run() {
                // 拆成功后
                onReceiveRedPacketSuccess();
                // Cleared only after the result request has been issued, so a shake arriving in
                // between is still ignored.
                isOpening = false;
            }
        }, 1000L);
    }

    private void onReceiveRedPacketSuccess() {
        // 一、停止动画
        stopShakePhoneAnim();

        // 二、弹出红包结果
        showRedPacketDialog(!isRedPacketReceived);

        // Set after showRedPacketDialog so that the first completion passes withAnimation true and
        // any later one passes false.
        isRedPacketReceived = true;
    }


    // 调用接口领取优惠券
    private void showRedPacketDialog(boolean withAnimation) {
        UserBill userBill=new UserBill();
        // Each call draws the packet on the server for mRedPacket's account; both outcomes show
        // the result dialog, and only a success can animate it.
        userBill.drawPacket(getContext(), mRedPacket.getAccount(), new AcctionEx<String, String>() {
            @Override
            public void ok(String s) {
                // Example: the first open comes from onReceiveRedPacketSuccess with
                // isRedPacketReceived false, so withAnimation is true; a later banner tap passes
                // false.
                mRedPacket.setWithAnimation(withAnimation);
                // The result dialog fragment is built once from mRedPacket and reused for every
                // later show.
                if(null == mRedPacketDialogFragment) {
                    mRedPacketDialogFragment = RedPacketDialogFragment.newInstance(mRedPacket);
                }
                mRedPacketDialogFragment.show(getChildFragmentManager());
            }

            @Override
            public void err(String e) {
                // On failure the result is shown without animation, whatever the argument was.
                mRedPacket.setWithAnimation(false);
                if(null == mRedPacketDialogFragment) {
                    mRedPacketDialogFragment = RedPacketDialogFragment.newInstance(mRedPacket);
                }
                mRedPacketDialogFragment.show(getChildFragmentManager());
            }
        });
    }


    private void startShakePhoneAnim() {
        // Pivot at the centre of the icon (0.5, 0.5 relative to itself).
        RotateAnimation rotateAnim = new RotateAnimation(
                SHAKE_DEGREES, -SHAKE_DEGREES,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE together with INFINITE makes the icon rock back and forth, one 300 ms sweep each
        // way, until stopShakePhoneAnim clears it.
        rotateAnim.setRepeatMode(Animation.REVERSE);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(300L);
        ivShake.startAnimation(rotateAnim);
    }

    private void stopShakePhoneAnim() {
        ivShake.clearAnimation();
    }

    //~ override start
    @Override public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so shakes are handled only while the fragment is
        // resumed.
        registerShakeListener();
    }

    @Override public void onPause() {
        super.onPause();

        unregisterShakeListener();
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Runs every time this fragment is destroyed and opens the record list with entity
        // "APPRapidConsumeList".
        Intent intent = new Intent(getActivity(), RecordActivity.class);
        intent.putExtra("entity","APPRapidConsumeList");
        startActivity(intent);
    }
    //~ override end

    // ~ Initialization start
    private void initAccelerometerSensor() {
        // 获得SensorManager实例
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        // 检测是否含有加速度传感器
        if(null != mSensorManager) {
            // Without an accelerometer, mAcceleration stays null and both register and unregister
            // do nothing, so the banner tap is the only way to open.
            if(null != mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)) {
                // 获取到的是加速度传感器实例！！！
                mAcceleration = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } else {
                Log.w(TAG, "设备上没有加速度传感器");
            }
        }

    }

    private void registerShakeListener() {
        if(null != mSensorManager && null != mAcceleration) {
            // 注册监听器（监听器，加速度传感器，刷新频率）SENSOR_DELAY_NORMAL一般频率
            mSensorManager.registerListener(this, mAcceleration, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterShakeListener() {
        if(null != mSensorManager && null != mAcceleration) {
            mSensorManager.unregisterListener(this, mAcceleration);
        }
    }
    // ~ Initialization end


    //~ Sensor EventListener start
    @Override public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // 限制事件发生的频率（时间间隔）
        long currentTimeMillis = System.currentTimeMillis();
        // With the 50 ms interval, at most about 20 samples per second reach the shake test.
        if(currentTimeMillis - lastUpateTime < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastUpateTime = currentTimeMillis;

        float x = event.values[0];  // 当前x轴加速度
        float y = event.values[1];
        float z = event.values[2];

        // Squared length of the change between the last evaluated sample and this one, summed over
        // the three axes.
        float speed = (x - lastX)*(x - lastX) + (y - lastY)*(y - lastY) + (z - lastZ)*(z - lastZ);
        // Example: going from (0, 0, 9.8) to (12, 16, 9.8) gives 144 + 256 + 0 = 400, whose root
        // of 20 reaches SPEED_SHAESHOLD and counts as a shake.
        if(Math.sqrt(speed) >= SPEED_SHAESHOLD) {
            onShake();
        }

        // 保存这次的加速度值
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    /**
     * 手机抬起时就要触发动作
     */
    private void onShake() {
        // A shake is ignored while an open is in progress or while the result dialog is on screen;
        // otherwise it plays the sound, vibrates for 300 ms and then takes the same path as a
        // banner tap.
        if( !isOpening &&
            !(null != mRedPacketDialogFragment &&
            null != mRedPacketDialogFragment.getDialog() && mRedPacketDialogFragment
            .getDialog().isShowing()) ) {
            // 播放摇一摇音效
            RedpacketHelper.playShakeSound(getContext());
            // 手机振动效果，手机抖起300ms
            RedpacketHelper.vibrate(getContext(), 300L);
            // 打开红包
            onClickRedPacketBanner();
        }
    }
    //~ Sensor EventListener end

    // ~ 外部API
    public static RedPacketFragment newInstance(RedPacketResp redPacket) {
        // Passes the packet through arguments so that initView can read it, also after the
        // fragment is recreated.
        RedPacketFragment result = new RedPacketFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEYS, redPacket);
        result.setArguments(args);
        return result;
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    void showDialog(FragmentManager fragmentManager) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // 当fragment被removed后，还没有完成从FragmentManager中移除。getFragmentManager去获取时，还可以能获取到
            Fragment prev = fragmentManager.findFragmentByTag(TAG);
            if(null != prev) {
                // Removing an earlier instance in the same transaction keeps a single dialog under
                // this tag.
                ft.remove(prev);
            }

            // DialogFragment.show adds this fragment to ft under TAG and commits the transaction.
            super.show(ft, TAG);
        } catch(Exception e) {
            // Any exception while building or committing the transaction is printed here and not
            // passed on to the caller.
            e.printStackTrace();
        }
    }
}

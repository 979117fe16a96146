/*
 * Collects a shop address from three parts. The province, city and district are chosen level by
 * level from a region tree fetched from the server. The street is typed in, and the coordinates
 * come from the device's newest last-known location or, failing that, the saved ones. chooseRegion
 * loads and caches the tree, and pickRegion shows one picker per level and then recurses into the
 * chosen entry's children. locate asks for fine-location permission first and runs again from
 * onRequestPermissionsResult once it is granted. confirm requires a province, a street and a
 * latitude, then returns everything with RESULT_OK.
 */
package com.dalvivan.life.activity.free;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.AllCityBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.Locationbill;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺地址：从后台的地区列表依次选省、市、区，填写街道门牌，坐标取自系统定位。
 * 确定后返回 RESULT_OK 和 province、city、district、describe（完整地址）、latitude、longitude
 */
public class AddMapAddressActivity extends BaseActivity {

    private TextView mRegionTv;
    private EditText mStreetEdt;
    private TextView mLocationTv;
    /**
     * Cached region tree. It is null until the first successful getregion reply, and after that
     * the picker opens without another request.
     */
    private List<AllCityBean> mRegions;
    //省、市、区
    private final String[] mNames = new String[3];
    /**
     * Both stay null until locate finds a position, and confirm checks latitude alone to tell.
     */
    private String latitude, longitude;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_addmapaddress;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.addmap_title);
        TextView titleRight = findViewById(R.id.title_right);
        titleRight.setText(R.string.addmap_ok);
        titleRight.setOnClickListener(v -> confirm());
        findViewById(R.id.title_return).setOnClickListener(v -> finish());

        mRegionTv = findViewById(R.id.addmap_region);
        mStreetEdt = findViewById(R.id.addmap_street);
        mLocationTv = findViewById(R.id.addmap_location);
        findViewById(R.id.addmap_region_ll).setOnClickListener(v -> chooseRegion());
        findViewById(R.id.addmap_locate).setOnClickListener(v -> locate());
    }

    @Override
    protected void initData() {
        locate();
    }

    private void chooseRegion() {
        if (mRegions != null) {
            pickRegion(mRegions, 0);
            return;
        }
        new Locationbill().getregion(this, new AcctionEx<List<AllCityBean>, String>() {
            @Override
            public void ok(List<AllCityBean> regions) {
                mRegions = regions;
                pickRegion(mRegions, 0);
            }

            @Override
            public void err(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 选第 depth 级（0 省、1 市、2 区），有下级时接着选下级
     */
    private void pickRegion(List<AllCityBean> level, int depth) {
        // A null or empty level ends the chain, so a region without children stops at province or
        // city and the lower slots stay null.
        if (level == null || level.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (AllCityBean bean : level) {
            names.add(bean.getName());
        }
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            // options1 indexes names, which was built from level in the same order, so it picks
            // the matching bean.
            AllCityBean chosen = level.get(options1);
            // Clears this level and every deeper one, so choosing a new province drops the earlier
            // city and district. For example, depth 0 clears all three slots before the new
            // province is stored.
            for (int i = depth; i < mNames.length; i++) {
                mNames[i] = null;
            }
            mNames[depth] = chosen.getName();
            mRegionTv.setText(TextUtils.join(" ", regionNames()));
            // Recurses at most to depth 2, and no further picker opens after the district.
            if (depth < mNames.length - 1) {
                pickRegion(chosen.getChildren(), depth + 1);
            }
        }).build();
        picker.setPicker(names);
        picker.show();
    }

    private List<String> regionNames() {
        List<String> list = new ArrayList<>();
        for (String name : mNames) {
            if (!TextUtils.isEmpty(name)) {
                list.add(name);
            }
        }
        return list;
    }

    /**
     * 取系统最近一次定位；没有定位时用本机已保存的位置
     */
    private void locate() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult, which calls locate again if
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        // Looks at every enabled provider and keeps the fix with the latest timestamp. Providers
        // with no last-known fix give null and are skipped.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            latitude = String.valueOf(best.getLatitude());
            longitude = String.valueOf(best.getLongitude());
        } else if (!TextUtils.isEmpty(SharedPreferencesUtils.getLatitude())) {
            latitude = SharedPreferencesUtils.getLatitude();
            longitude = SharedPreferencesUtils.getLongitude();
        } else {
            showToast(getString(R.string.addmap_locate_none));
            return;
        }
        mLocationTv.setText(latitude + ", " + longitude);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant retries. After a denial latitude stays unset, so confirm shows the
        // no-location message.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    private void confirm() {
        String street = mStreetEdt.getText().toString().trim();
        // A province is required. City and district may be missing and are then sent as empty
        // strings.
        if (TextUtils.isEmpty(mNames[0])) {
            showToast(getString(R.string.addmap_region_hint));
            return;
        }
        if (TextUtils.isEmpty(street)) {
            showToast(getString(R.string.addmap_street_toast));
            return;
        }
        if (TextUtils.isEmpty(latitude)) {
            showToast(getString(R.string.addmap_locate_none));
            return;
        }
        Intent data = new Intent();
        data.putExtra("province", mNames[0]);
        data.putExtra("city", mNames[1] == null ? "" : mNames[1]);
        data.putExtra("district", mNames[2] == null ? "" : mNames[2]);
        // describe joins the chosen names with no separator and adds the street at the end. Names
        // A, B, C and street D give "ABCD".
        data.putExtra("describe", TextUtils.join("", regionNames()) + street);
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        setResult(RESULT_OK, data);
        finish();
    }
}

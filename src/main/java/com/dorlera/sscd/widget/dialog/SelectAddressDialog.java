/*
 * Three-wheel picker for province, city and zone, loaded from a JSON region tree when the object
 * is constructed. setData turns the tree into name lists per parent (citiesOfProvince,
 * zonesOfCity) that fill the wheels, and into flat name/id lists that turn the final choice into
 * ids. showLocalAddress builds the bottom dialog, fills each wheel from the one above it, selects
 * the given defaults if any, and on OK reports the names and then the ids through CallBackAddress.
 * Each wheel listener refills the wheels below it and tracks the choice in selProvince, selCity
 * and selZone.
 */
package com.dorlera.sscd.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlera.sscd.R;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.widget.CycleWheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectAddressDialog {

    private CycleWheelView cwvProvince;
    private CycleWheelView cwvCity;
    private CycleWheelView cwvZone;
    /**
     * Current choice, kept in step with the wheels. These are what OK reports, and they are set
     * while the dialog is built, so OK without any scrolling still reports the starting selection.
     */
    private String selProvince;
    private String selCity;
    private String selZone;
    private List<String> provinceList = new ArrayList<>();
    private List<String> cityListStr = new ArrayList<>();
    private List<String> countyListStr = new ArrayList<>();
    /**
     * Province name to its city names, and city name to its zone names, in JSON order. Because the
     * keys are names, a later city with the same name as an earlier one replaces that city's zone
     * list.
     */
    private Map<String, ArrayList<String>> citiesOfProvince = new HashMap<>();
    private Map<String, ArrayList<String>> zonesOfCity = new HashMap<>();
    /**
     * Keyed by city name like zonesOfCity, giving its zone ids in the same order.
     */
    private Map<String, ArrayList<String>> zoneCodeList = new HashMap<>();
    /**
     * cityNameList and cityCode are appended together for each city, and zoneNameList with
     * countyCode for each zone, so equal indexes pair a name with its id. provinceList and
     * provinceCode pair the same way.
     */
    private List<String> cityNameList = new ArrayList<>();
    private List<String> zoneNameList = new ArrayList<>();
    private List<String> provinceCode = new ArrayList<>();
    private List<String> cityCode = new ArrayList<>();
    private List<String> countyCode = new ArrayList<>();
    private Context mContext;
    private Window mWindow;
    private String defaultProvince;
    private String defaultCity;
    private String defaultZone;
    private CallBackAddress callBack;

    /**
     * True until each listener's first run. That first run puts the lower wheels on the defaults;
     * later runs reset them to the first entry.
     */
    boolean isFirstProvince = true;
    boolean isFirstCity = true;

    /**
     * Working arrays for the current province's cities and the current city's zones during
     * setData. After parsing they hold the last ones read.
     */
    JSONArray jsonAreas = null;
    JSONArray jsonCs = null;

    /**
     * Parsing happens here, before any show, so the lists are ready when showLocalAddress runs.
     * province, city and county are the names to preselect; empty or null means the first entry.
     */
    public SelectAddressDialog(Context context, Window window, String province, String city, String county) {
        mContext = context;
        mWindow = window;
        defaultProvince = province;
        defaultCity = city;
        defaultZone = county;
        setData();
    }

    public void setCallBack(CallBackAddress callBack) {
        this.callBack = callBack;
    }

    public void setData() {
        try {
            // Expects an array of provinces, each with region_name, region_id and a sub array of
            // cities shaped the same way, whose sub arrays hold the zones. A missing key or bad
            // JSON throws, is caught below, and leaves the lists filled only up to that point.
            JSONArray jsonArray = new JSONArray(StrUtil.initJsonData(mContext));
            provinceList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String province = jsonP.getString("region_name");// 省名字
                provinceList.add(province);

                provinceCode.add(jsonP.getString("region_id"));

                jsonCs = jsonP.getJSONArray("sub");// 市的json数组

                ArrayList<String> mCitiesData = new ArrayList<>();

                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    String city = jsonCity.getString("region_name");// 市名字
                    mCitiesData.add(city);

                    cityCode.add(jsonCity.getString("region_id"));

                    cityNameList.add(city);

                    jsonAreas = jsonCity.getJSONArray("sub");// 区的json数组

                    ArrayList<String> mAreasDatas = new ArrayList<>();
                    ArrayList<String> mAreasCodes = new ArrayList<>();

                    for (int k = 0; k < jsonAreas.length(); k++) {
                        String area = jsonAreas.getJSONObject(k).getString("region_name");// 区域的名称
                        mAreasDatas.add(area);

                        // Each zone id goes into both the flat countyCode list and this city's own
                        // code list, so each stays in step with its name list.
                        countyCode.add(jsonAreas.getJSONObject(k).getString("region_id"));
                        mAreasCodes.add(jsonAreas.getJSONObject(k).getString("region_id"));

                        zoneNameList.add(area);
                    }

                    zonesOfCity.put(city, mAreasDatas);
                    zoneCodeList.put(city, mAreasCodes);

                }

                citiesOfProvince.put(province, mCitiesData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示地址选择器
     */
    public void showLocalAddress() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choice_address, null);
        DialogFactory.BottomDialog bottomDialog = new DialogFactory.BottomDialog(mContext);
        bottomDialog.setContentView(view);
        TextView tvOk = view.findViewById(R.id.pop_choice_data_tv_ok);
        tvOk.setText("确定");
        TextView tvCancel = view.findViewById(R.id.pop_choice_data_tv_cancel);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Names are reported before ids. callBack must have been set with setCallBack
                // before OK is tapped.
                SelectAddressDialog.this.callBack.onClickOk(SelectAddressDialog.this.selProvince, SelectAddressDialog.this.selCity, SelectAddressDialog.this.selZone);

                // The city id is found by indexOf on the flat list, so a city name repeated across
                // provinces resolves to its first occurrence. The zone id is looked up among the
                // chosen city's zones, as zone names repeat across cities. When the city or zone
                // name is not found, the province id is sent in its place.
                int zone = zonesOfCity.containsKey(selCity) ? zonesOfCity.get(selCity).indexOf(selZone) : -1;
                // Worked case: if selProvince is at index 2 of provinceList, its id is
                // provinceCode[2]; if selCity first appears at index 5 of cityNameList, the city
                // id is cityCode[5]; if selZone is at index 1 of zonesOfCity[selCity], the zone id
                // is zoneCodeList[selCity][1].
                SelectAddressDialog.this.callBack.onClickCode(SelectAddressDialog.this.provinceCode.get(provinceList.indexOf(selProvince)), cityNameList.indexOf(selCity) == -1 ? SelectAddressDialog.this.provinceCode.get(provinceList.indexOf(selProvince)) : cityCode.get(cityNameList.indexOf(selCity)), zone == -1 ? SelectAddressDialog.this.provinceCode.get(provinceList.indexOf(selProvince)) : zoneCodeList.get(selCity).get(zone));

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        cwvProvince = view.findViewById(R.id.pop_choice_data_cwv_year);
        cwvCity = view.findViewById(R.id.pop_choice_data_cwv_month);
        cwvZone = view.findViewById(R.id.pop_choice_data_cwv_day);
        // The province wheel is filled and set first, because the city and zone wheels take their
        // lists from its choice.
        cwvProvince.setLabels(provinceList);

        if (!TextUtils.isEmpty(defaultProvince)) {
            cwvProvince.setSelection(provinceList.indexOf(defaultProvince));
        } else {
            cwvProvince.setSelection(0);
        }
        selProvince = cwvProvince.getSelectLabel();
        cwvProvince.setLabelSelectColor(Color.parseColor("#262626"));
        cwvProvince.setDivider(Color.parseColor("#c8c8c8"), 1);
        cwvProvince.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                selProvince = label;
                // City labels come from the province wheel's current label, and zone labels then
                // come from the city wheel's current label, so the three wheels stay a consistent
                // chain.
                cwvCity.setLabels(citiesOfProvince.get(cwvProvince.getSelectLabel()));
                cwvCity.setLabelSelectColor(Color.parseColor("#262626"));
                cwvZone.setLabels(zonesOfCity.get(cwvCity.getSelectLabel()));
                cwvZone.setLabelSelectColor(Color.parseColor("#262626"));

                if (isFirstProvince) {
                    isFirstProvince = false;
                    if (!TextUtils.isEmpty(defaultCity)) {
                        // Defaults are used only on this first run, and they are looked up by the
                        // defaultProvince and defaultCity names, not by the wheel's label.
                        cwvCity.setSelection(citiesOfProvince.get(defaultProvince).indexOf(defaultCity));
                    } else {
                        cwvCity.setSelection(0);
                    }

                    if (!TextUtils.isEmpty(defaultZone)) {
                        cwvZone.setSelection(zonesOfCity.get(defaultCity).indexOf(defaultZone));
                    } else {
                        cwvZone.setSelection(0);
                    }
                } else {
                    // A province chosen by the user moves both lower wheels back to their first
                    // entry.
                    cwvCity.setSelection(0);
                    cwvZone.setSelection(0);
                }
                selCity = cwvCity.getSelectLabel();
                selZone = cwvZone.getSelectLabel();

            }
        });

        // With a default province, the city list comes from that name. It must be a key of
        // citiesOfProvince, or cityListStr is null.
        if (TextUtils.isEmpty(defaultProvince)) {
            cityListStr = citiesOfProvince.get(cwvProvince.getSelectLabel());
        } else {
            cityListStr = citiesOfProvince.get(defaultProvince);
        }
        cwvCity.setLabels(cityListStr);
        if (!TextUtils.isEmpty(defaultCity)) {
            cwvCity.setSelection(cityListStr.indexOf(defaultCity));
        } else {
            cwvCity.setSelection(0);
        }

        selCity = cwvCity.getSelectLabel();
        cwvCity.setLabelSelectColor(Color.parseColor("#262626"));
        cwvCity.setDivider(Color.parseColor("#c8c8c8"), 1);
        cwvCity.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                selCity = label;
                cwvZone.setLabels(zonesOfCity.get(cwvCity.getSelectLabel()));

                if (isFirstCity) {
                    isFirstCity = false;
                    if (!TextUtils.isEmpty(defaultZone)) {
                        cwvZone.setSelection(zonesOfCity.get(defaultCity).indexOf(defaultZone));
                    } else {
                        cwvZone.setSelection(0);
                    }
                } else {
                    // After the first run, each new city starts its zone wheel at the first zone.
                    cwvZone.setSelection(0);
                }
                selZone = cwvZone.getSelectLabel();

            }
        });

        // Same for the default city: it must be a key of zonesOfCity.
        if (TextUtils.isEmpty(defaultCity)) {
            countyListStr = zonesOfCity.get(cwvCity.getSelectLabel());
        } else {
            countyListStr = zonesOfCity.get(defaultCity);
        }
        // Zone list for the starting city. With no default city, these are the zones of whatever
        // city the wheel shows after the step above.
        cwvZone.setLabels(countyListStr);
        if (!TextUtils.isEmpty(defaultZone)) {
            cwvZone.setSelection(countyListStr.indexOf(defaultZone));
        } else {
            cwvZone.setSelection(0);
        }
        selZone = cwvZone.getSelectLabel();
        cwvZone.setLabelSelectColor(Color.parseColor("#262626"));
        cwvZone.setDivider(Color.parseColor("#c8c8c8"), 1);
        // The zone wheel is the last level, so its listener only records the choice.
        cwvZone.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                selZone = label;

            }
        });

        bottomDialog.show();
    }


    public interface CallBackAddress {
        void onClickOk(String province, String city, String zone);

        void onClickCode(String provinceCode, String cityCode, String countyCode);
    }
}

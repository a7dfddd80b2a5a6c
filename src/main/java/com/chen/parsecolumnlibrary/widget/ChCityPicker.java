/*
 * Shows a province and city picker as a form field. The constructor loads the province list from
 * the asset province.json into a list of provinces and a parallel list of city-name lists, and
 * each tap opens a two-level OptionsPickerView over them. The chosen pair is passed on as
 * "province,city"; on the next tap the shown text is split again and looked up so the wheels start
 * at that choice. getValue copies the shown text into inputValueStr before BaseView builds the
 * value.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.entity.JsonBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class ChCityPicker extends BaseView implements View.OnClickListener {
    /**
     * Indexes line up: entry i of options2Items holds the city names of province i in
     * options1Items.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Wheel start positions; they begin at 0 and keep their last values when a lookup finds no
     * match.
     */
    int provinceIndex = 0;
    int cityIndex = 0;

    public ChCityPicker(Context context) {
        this(context, null);
    }

    public ChCityPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChCityPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_chradiobutton, this);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_content = (TextView) mRootView.findViewById(R.id.tv_content);
        ll_item = (LinearLayout) mRootView.findViewById(R.id.ll_item);
        // Loading runs synchronously here, once per new instance.
        initJsonData();
        initEvent();
    }

    private void initEvent() {
        ll_item.setOnClickListener(this);
    }

    @Override
    public ColumnValue getValue() {
        inputValueStr = tv_content.getText().toString();
        return super.getValue();
    }

    @Override
    public void onClick(View view) {
        String input = tv_content.getText().toString();
        // Only text with a comma is looked up. A text like "A," splits into one part, and the
        // resulting index error is caught, leaving the old positions.
        if (input.contains(",")) {
            try {
                String[] strings = input.split(",");
                getProvinceIndex(strings[0], strings[1]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //条件选择器
        OptionsPickerView picker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                setContent(options1Items.get(options1).getPickerViewText() + "," + options2Items.get(options1).get(option2));
            }
        }).setSelectOptions(provinceIndex, cityIndex).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .build();

        picker.setPicker(options1Items, options2Items);//二级选择器
        picker.show();
    }
    /**
     * The map holds at most one entry, so the loop copies that pair into the fields or, when
     * empty, leaves them unchanged.
     */
    private void getProvinceIndex(String province, String city){
        HashMap<Integer, Integer> map = provinceIndex(province,city);
        Set<Map.Entry<Integer, Integer>> entrySet = map.entrySet();
        for (Map.Entry<Integer,Integer> entry : entrySet){
            provinceIndex = entry.getKey();
            cityIndex = entry.getValue();
        }

    }
    /**
     * 获取存在城市对应的ID
     * @param province
     * @param city
     */
    private HashMap<Integer, Integer> provinceIndex(String province, String city){
        // Scans provinces in order; the first province whose name matches and whose city list
        // holds the city decides the result. A matching province without that city does not stop
        // the search, and an empty map means no match.
        HashMap<Integer, Integer> map = new HashMap<>();
        int provinceIndex ;
        int cityIndex ;
        for (int i = 0; i < options1Items.size(); i++){
            JsonBean jsonBean = options1Items.get(i);
            if (province.equals(jsonBean.getName())){
                provinceIndex = i;
                for (int j = 0 ; j < jsonBean.getCityList().size();j++){
                    if (city.equals(jsonBean.getCityList().get(j).getName())){
                        cityIndex = j;
                        map.put(provinceIndex,cityIndex);
                        return map;
                    }
                }
            }
        }
        return map;
    }
    private void initJsonData() {//解析数据
        // If the asset cannot be read or parsed, the strings and lists end up empty or partial,
        // leaving the picker with fewer entries.
        String JsonData = getJson("province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // Every province gets a city list, even an empty one, so options2Items stays aligned
            // with options1Items.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

        }

    }

    private String getJson(String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // Line breaks are dropped; JSON needs none between tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (IOException e) {
            // On an IOException the text read so far is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is re-serialised and mapped to JsonBean by Gson. A non-object
                // element gives null here, and the resulting exception ends parsing with the
                // entries already added.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}

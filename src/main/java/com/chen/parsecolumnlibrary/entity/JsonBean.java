/*
 * One province of the region data, whose fields are named after the JSON keys. The picker lists
 * provinces by getPickerViewText, with their cities and each city's plain area strings nested
 * below.
 */
package com.chen.parsecolumnlibrary.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json: {"name":..., "city":[{"name":..., "area":[...]}]}.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    /**
     * Reads the field named city, which matches the JSON key city even though the getter says
     * CityList.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The text the picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

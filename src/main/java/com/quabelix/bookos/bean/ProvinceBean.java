package com.quabelix.bookos.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json ({"name": ..., "city": [{"name": ..., "area": [...]}]}),
 * parsed by Gson, and the item type of the options pickers. The chapter picker uses it with a
 * name only.
 */
public class ProvinceBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The text the picker shows: the name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city and its districts.
     */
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

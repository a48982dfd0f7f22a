package com.torrivia.alliance.view.picker.address;

import java.util.List;

/**
 * A city of the area data: its code, name and counties.
 */
public class City {
    private String cityId;
    private String name;
    private List<County> county;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<County> getCounty() {
        return county;
    }
}

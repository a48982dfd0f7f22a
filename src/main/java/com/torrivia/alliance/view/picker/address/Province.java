package com.torrivia.alliance.view.picker.address;

import java.util.List;

/**
 * A province of the area data (assets/province_data.json): its code, name and cities.
 */
public class Province {
    private String cityId;
    private String name;
    private List<City> city;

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

    public List<City> getCity() {
        return city;
    }
}

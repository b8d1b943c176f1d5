/*
 * City-level area row: it reports the AreaInfo in_area_no as its code and in_area_name as its
 * name, and leaves the checked flag to the base class.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * エリアの市町村データモデル
 */
public class AreaCityDataModel extends AreaDataModel {
    public AreaCityDataModel(AreaInfo param, boolean isChecked) {
        super(param, isChecked);
    }

    @Override
    public String getCode() {
        return getInfo().in_area_no;
    }

    @Override
    public String getName() {
        return getInfo().in_area_name;
    }
}

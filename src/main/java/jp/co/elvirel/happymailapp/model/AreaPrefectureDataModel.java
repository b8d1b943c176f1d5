/*
 * Prefecture-level area row: it exposes the AreaInfo area_no as its code and area_name as its
 * name, and keeps the checked flag in the base class.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * エリアの都道府県データモデル
 */
public class AreaPrefectureDataModel extends AreaDataModel {
    public AreaPrefectureDataModel(AreaInfo param, boolean isChecked) {
        super(param, isChecked);
    }

    @Override
    public String getCode() {
        return getInfo().area_no;
    }

    @Override
    public String getName() {
        return getInfo().area_name;
    }
}

/*
 * Group-level area row whose name is the AreaInfo group_name.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * エリアブロックデータモデル
 */
public class AreaGroupDataModel extends AreaDataModel {
    public AreaGroupDataModel(AreaInfo param, boolean isChecked) {
        super(param, isChecked);
    }

    @Override
    public String getCode() {
        // Groups carry no code, so callers reading getCode must handle null.
        return null;
    }

    @Override
    public String getName() {
        return getInfo().group_name;
    }


}

/*
 * Abstract base for selectable area rows: it holds one AreaInfo record plus a changeable checked
 * flag, and each subclass chooses which AreaInfo fields serve as its code and name.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * エリアデータモデル
 */
public abstract class AreaDataModel {

    private AreaInfo info_;
    private boolean isChecked_;

    public AreaDataModel(AreaInfo param, boolean isChecked) {
        info_ = param;
        isChecked_ = isChecked;
    }

    public AreaInfo getInfo() {
        return info_;
    }

    public boolean isChecked() {
        return isChecked_;
    }

    public void setChecked(boolean isChecked) {
        isChecked_ = isChecked;
    }

    public abstract String getCode();
    public abstract String getName();

}

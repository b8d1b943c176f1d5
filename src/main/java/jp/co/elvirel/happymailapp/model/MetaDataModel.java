/*
 * Three independent string slots, each with a getter and setter. All three are null until set, and
 * nothing ties them together or validates them.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * 端末メタデータのモデル（m1:Android ID, m2:ブランド, m3:機種）
 */
public class MetaDataModel {

    private String m1_;
    private String m2_;
    private String m3_;

    public String getM1() {
        return m1_;
    }

    public void setM1(String m1) {
        m1_ = m1;
    }

    public String getM2() {
        return m2_;
    }

    public void setM2(String m2) {
        m2_ = m2;
    }

    public String getM3() {
        return m3_;
    }

    public void setM3(String m3) {
        m3_ = m3;
    }
}

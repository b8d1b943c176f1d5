/*
 * Holds two code and label pairs as strings, each empty by default. The constructors fill them in
 * different combinations, and the setters can replace any field afterwards.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * ２つの値データモデル
 */
public class DataCombineModel {
    private String valueCode1_ = "";
    private String valueStr1_ = "";
    private String valueCode2_ = "";
    private String valueStr2_ = "";

    public DataCombineModel() {
    }

    /**
     * With one argument, the same string becomes both the first code and the first label, and the
     * second pair stays empty.
     */
    public DataCombineModel(String valueStr) {
        setValueCode1(valueStr);
        setValueStr1(valueStr);
    }

    /**
     * Both arguments go to the first pair: valueStr1 becomes the code and valueStr2 the label. So
     * new DataCombineModel("1", "Tokyo") gives code "1" and label "Tokyo" and leaves the second
     * pair empty.
     */
    public DataCombineModel(String valueStr1, String valueStr2) {
        setValueCode1(valueStr1);
        setValueStr1(valueStr2);
    }

    public DataCombineModel(String valueCode1, String valueCode2, String valueStr1, String valueStr2) {
        setValueCode1(valueCode1);
        setValueCode2(valueCode2);
        setValueStr1(valueStr1);
        setValueStr2(valueStr2);
    }

    public String getValueStr1() {
        return valueStr1_;
    }

    public void setValueStr1(String value) {
        valueStr1_ = value;
    }

    public String getValueCode1() {
        return valueCode1_;
    }

    public void setValueCode1(String value) {
        valueCode1_ = value;
    }

    public String getValueStr2() {
        return valueStr2_;
    }

    public void setValueStr2(String value) {
        valueStr2_ = value;
    }

    public String getValueCode2() {
        return valueCode2_;
    }

    public void setValueCode2(String value) {
        valueCode2_ = value;
    }


}

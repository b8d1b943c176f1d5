package jp.co.elvirel.happymailapp.model;

import jp.co.elvirel.happymailapp.constants.AppConstants;

/**
 * 検索条件の1行分のデータモデル
 */
public class SearchConditionDataRowModel {
    /**
     * Any field may be null, because neither constructor nor any setter checks its arguments.
     */
    private AppConstants.profileDataRowType rowType_;
    private String valueStr1_;
    private String valueCode1_;
    /**
     * The second value pair stays null when the five-argument constructor is used, so readers must
     * allow for a row with only one value.
     */
    private String valueStr2_;
    private String valueCode2_;
    private String titleKey_;
    private String titleStr_;

    /**
     * 作成する
     *
     * @param rowType 列タイプ
     * @param titleKey key
     * @param titleStr タイトル
     * @param valueCode value番号
     * @param valueStr value
     */
    public SearchConditionDataRowModel(AppConstants.profileDataRowType rowType, String titleKey, String titleStr, String valueCode, String valueStr){
        // The arguments take the code before the string, and both are String, so swapping them
        // still compiles. The order of the setter calls below has no effect.
        super();
        setRowType(rowType);
        setTitleKey(titleKey);
        setTitleStr(titleStr);
        setValueStr1(valueStr);
        setValueCode1(valueCode);
    }

    /**
     * 作成する
     *
     * @param rowType 列タイプ
     * @param titleKey key
     * @param titleStr タイトル
     * @param valueCode1 value(detailname)番号
     * @param valueStr1 value(detailname)
     * @param valueCode2 value(detailvalue)番号
     * @param valueStr2 value(detailvalue)
     */
    public SearchConditionDataRowModel(AppConstants.profileDataRowType rowType, String titleKey, String titleStr,
                                       String valueCode1, String valueStr1, String valueCode2, String valueStr2){
        // Each pair takes the code before the string. Pair 1 holds the detailname values and pair
        // 2 the detailvalue values.
        super();
        setRowType(rowType);
        setTitleKey(titleKey);
        setTitleStr(titleStr);
        setValueStr1(valueStr1);
        setValueCode1(valueCode1);
        setValueStr2(valueStr2);
        setValueCode2(valueCode2);
    }

    /**
     * 列タイプ
     *
     * @return 列タイプ
     */
    public AppConstants.profileDataRowType getRowType() {
        return rowType_;
    }

    /**
     * 列タイプ
     *
     * @param rowType 列タイプ
     */
    public void setRowType(AppConstants.profileDataRowType rowType) {
        this.rowType_ = rowType;
    }

    /**
     * リストに表示するデータ（detailname)
     *
     * @return データ
     */
    public String getValueStr1() {
        return valueStr1_;
    }

    /**
     * リストに表示するデータ
     *
     * @param valueStr データ
     */
    public void setValueStr1(String valueStr) {
        valueStr1_ = valueStr;
    }

    /**
     * データインデックス（detailname)
     *
     * @return インデックス
     */
    public String getValueCode1() {
        return valueCode1_;
    }

    /**
     * データインデックス（detailname)
     *
     * @param valueCode インデックス
     */
    public void setValueCode1(String valueCode) {
        valueCode1_ = valueCode;
    }

    /**
     * リストに表示するデータ（detailvalue)
     *
     * @return データ
     */
    public String getValueStr2() {
        return valueStr2_;
    }

    /**
     * リストに表示するデータ
     *
     * @param valueStr データ
     */
    public void setValueStr2(String valueStr) {
        valueStr2_ = valueStr;
    }

    /**
     * データインデックス（detailvalue)
     *
     * @return インデックス
     */
    public String getValueCode2() {
        return valueCode2_;
    }

    /**
     * データインデックス（detailvalue)
     *
     * @param valueCode インデックス
     */
    public void setValueCode2(String valueCode) {
        valueCode2_ = valueCode;
    }


    /**
     * リストに表示するtitle key
     *
     * @return key
     */
    public String getTitleKey() {
        return titleKey_;
    }

    /**
     * リストに表示するtitle key
     *
     * @param titleKey key
     */
    public void setTitleKey(String titleKey) {
        titleKey_ = titleKey;
    }

    /**
     * リストに表示するtitle text
     *
     * @return text
     */
    public String getTitleStr() {
        return titleStr_;
    }

    /**
     * リストに表示するtitle text
     *
     * @param titleStr text
     */
    public void setTitleStr(String titleStr) {
        titleStr_ = titleStr;
    }


}

/*
 * Settings for a picker dialog: a title, menu rows, the selected row, and flags for hiding the
 * first row, showing the back, next and done buttons, and single-tap selection. Callers build it
 * with the no-arg constructor and change only the settings they need through setters.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * ピッカーダイアログ設定モデル
 */
public class PickerDialogModel {

    private String pickerTitle_ = "";
    /**
     * Null until setMenuTitles is called. The array is stored by reference, so later edits to it
     * are visible here.
     */
    private String[] menuTitles_ = null;
    /**
     * Starts at -1, which is outside any array index, until a row is set.
     */
    private int selectRow_ = -1;
    private boolean isHideFirstRow_ = false;
    /**
     * All three buttons start visible, and single-tap mode starts off.
     */
    private boolean backBtnVisible_ = true;
    private boolean nextBtnVisible_ = true;
    private boolean doneBtnVisible_ = true;
    private boolean singleTapSelectMode_ = false;





    public PickerDialogModel() {
    }

    public String getPickerTitle() {
        return pickerTitle_;
    }

    public void setPickerTitle(String pickerTitle) {
        pickerTitle_ = pickerTitle;
    }

    public String[] getMenuTitles() {
        return menuTitles_;
    }

    public void setMenuTitles(String[] menuTitles) {
        menuTitles_ = menuTitles;
    }

    public int getSelectRow() {
        return selectRow_;
    }

    public void setSelectRow(int selectRow) {
        selectRow_ = selectRow;
    }

    public void setIsHideFirstRow(boolean isHideFirstRow) {
        isHideFirstRow_ = isHideFirstRow;
    }

    public boolean isHideFirstRow() {
        return isHideFirstRow_;
    }

    public boolean getBackBtnVisible() {
        return backBtnVisible_;
    }

    public void setBackBtnVisible(boolean backBtnVisible) {
        backBtnVisible_ = backBtnVisible;
    }

    public boolean getNextBtnVisible() {
        return nextBtnVisible_;
    }

    public void setNextBtnVisible(boolean nextBtnVisible) {
        nextBtnVisible_ = nextBtnVisible;
    }

    public boolean getDoneBtnVisible() {
        return doneBtnVisible_;
    }

    public void setDoneBtnVisible(boolean doneBtnVisible) {
        doneBtnVisible_ = doneBtnVisible;
    }

    public boolean getSingleTapSelectMode() {
        return singleTapSelectMode_;
    }

    public void setSingleTapSelectMode(boolean singleTapSelectMode) {
        singleTapSelectMode_ = singleTapSelectMode;
    }

}

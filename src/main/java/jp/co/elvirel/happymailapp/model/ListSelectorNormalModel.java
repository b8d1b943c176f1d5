/*
 * One row of a selectable list: a title, an int value code, a checked flag and an icon file name,
 * all set through setters.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * 通常リストのモデル
 */
public class ListSelectorNormalModel {

    private String title_;
    private int code_;
    private boolean isChecked_;
    private String iconFileName_;

    /**
     * The default row has an empty title and code -1 and is unchecked. The icon file name is not
     * set and stays null, unlike the three-argument constructor, which sets it to empty.
     */
    public ListSelectorNormalModel(){
        setTitle("");
        setValueCode(-1);
        setIsChecked(false);
    }

    public ListSelectorNormalModel(String title, int code, boolean isChecked){
        setTitle(title);
        setValueCode(code);
        setIsChecked(isChecked);
        setIconFileName("");
    }

    /**
     * Only this constructor sets an icon file name chosen by the caller.
     */
    public ListSelectorNormalModel(String title, int code, String iconFileName, boolean isChecked){
        setTitle(title);
        setValueCode(code);
        setIsChecked(isChecked);
        setIconFileName(iconFileName);
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String title) {
        title_ = title;
    }

    public int getValueCode() {
        return code_;
    }

    public void setValueCode(int code) {
        code_ = code;
    }

    public void setIsChecked(boolean val) {
        isChecked_ = val;
    }

    public boolean isChecked() {
        return isChecked_;
    }

    public String getIconFileName() {
        return iconFileName_;
    }

    public void setIconFileName(String iconFileName) {
        iconFileName_ = iconFileName;
    }


}

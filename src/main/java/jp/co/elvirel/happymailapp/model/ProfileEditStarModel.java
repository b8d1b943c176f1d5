/*
 * Star choice in profile editing: a star count paired with a checked flag. Both are set in the
 * constructor and can be changed through setters, and no range check is applied to the count.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * 星のデータモデル
 */
public class ProfileEditStarModel {

    private int starCount_;
    private boolean isChecked_;


    public ProfileEditStarModel(int starCount, boolean isChecked) {
        setStarCount(starCount);
        setIsChecked(isChecked);
    }

    public int getStarCount() {
        return starCount_;
    }

    public void setStarCount(int starCount) {
        starCount_ = starCount;
    }

    public void setIsChecked(boolean val) {
        isChecked_ = val;
    }

    public boolean isChecked() {
        return isChecked_;
    }
}

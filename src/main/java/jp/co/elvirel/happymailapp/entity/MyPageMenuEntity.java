/*
 * Pairs a menu icon string with a badge count for one menu entry. It is not Parcelable, so it
 * stays a plain in-memory object. The one-parameter constructor starts the badge count at 0.
 */
package jp.co.elvirel.happymailapp.entity;

public class MyPageMenuEntity {
    // メニュー・アイコン
    private String menu_image;
    // バッジ表示
    private int badge_count;
    // constructor with 2 parameters
    public MyPageMenuEntity(String menu_image, int badge_count){
        this.menu_image = menu_image;
        this.badge_count = badge_count;
    }
    // constructor with 1 parameter
    public MyPageMenuEntity(String menu_image){
        this.menu_image = menu_image;
        this.badge_count = 0;
    }

    public String getMenu_image() {
        return menu_image;
    }

    public void setMenu_image(String menu_image) {
        this.menu_image = menu_image;
    }

    public int getBadge_count() {
        return badge_count;
    }

    public void setBadge_count(int badge_count) {
        this.badge_count = badge_count;
    }
}

/*
 * Groups title, icon URL and message as public fields with no logic.
 */
package jp.co.elvirel.happymailapp.entity;

public class DialogPartsEntity {
    public String title;
    public String icon_url;
    public String message;
}

/*
 * Holds two String values, the ids of the members to delete and the caller's own value, both
 * passed to the constructor; it overwrites the empty-string defaults, so a null argument leaves
 * null.
 */
package jp.co.elvirel.happymailapp.model;

/**
 * 未読削除をするモデル
 */
public class TypeDeleteMemberModel {
    private String toMemberIds = "";     // 削除したいメンバーの ids
    private String myMemberIds = "";     // 自分のSnsnno
    public  TypeDeleteMemberModel(String toMemberIds, String myMemberIds){
        super();
        setMyMemberIds(myMemberIds);
        setToMemberIds(toMemberIds);
    }

    public String getToMemberIds() {
        return toMemberIds;
    }

    public void setToMemberIds(String toMemberIds) {
        this.toMemberIds = toMemberIds;
    }

    public String getMyMemberIds() {
        return myMemberIds;
    }

    public void setMyMemberIds(String myMemberIds) {
        this.myMemberIds = myMemberIds;
    }
}

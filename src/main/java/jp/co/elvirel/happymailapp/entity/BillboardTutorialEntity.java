package jp.co.elvirel.happymailapp.entity;

/**
 * ビルボードチュートリアルの一件
 * Only RequestResultModel holds a list of these; the board tutorial shows its own fixed images and
 * reads no member of it.
 */
public class BillboardTutorialEntity {
}

/*
 * Only forwards to WebviewUtils.getUrlDecodeStr, so both give the same result.
 */
package jp.co.elvirel.happymailapp.utils;

/**
 * URL関連ユーティリティ
 */
public class UrlUtils {

    /**
     * UTF-8でURLデコードする。null や不正な文字列は "" になる（WebviewUtils.getUrlDecodeStr と同じ）。
     */
    public static String decode(String src) {
        return WebviewUtils.getUrlDecodeStr(src);
    }
}

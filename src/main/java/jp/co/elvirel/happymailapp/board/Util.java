/*
 * Tells whether the context's package name contains the substring "zh.".
 */
package jp.co.elvirel.happymailapp.board;

import jp.co.elvirel.happymailapp.context.HpmContext;

public class Util {
    public static boolean isTaiwanApp(HpmContext context) {
        return context.getPackageName().contains("zh.");
    }
}

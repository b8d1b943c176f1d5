/*
 * Turns genre info text into a styled Spanned. Newlines become line breaks and the custom r and b
 * tags become colored font tags, then Html.fromHtml renders the result using this class as the
 * image getter. Each img src is looked up as a drawable resource of that name, and icon_star is
 * scaled to the text size so it sits inline with the text.
 */
package jp.co.elvirel.happymailapp.board;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

public class GenreInfoParser implements Html.ImageGetter{

  private Context mContext;
  private float mTextSize;

  public GenreInfoParser(Context context, float textSize){
    mContext = context;
    mTextSize = textSize;
  }

  public Spanned toSpanned(String source){
    return Html.fromHtml(toHtml(source), this, null);
  }

  private String toHtml(String source){
    String tmp = source;
    // replaceAll treats its first argument as a regex, but these patterns have no special
    // characters; "<r>A</r>\nB" becomes a font-colored A, then "<br>B", and b no longer means
    // bold.
    tmp = tmp.replaceAll("\n", "<br>");
    tmp = tmp.replaceAll("<r>", "<font color=\"#ff1493\">");
    tmp = tmp.replaceAll("</r>", "</font>");
    tmp = tmp.replaceAll("<b>", "<font color=\"#00bfff\">");
    tmp = tmp.replaceAll("</b>", "</font>");
    return tmp;
  }

  @Override
  public Drawable getDrawable(String source) {
    // An unknown name gives id 0, and the getDrawable call on the next line then fails.
    int id = mContext.getResources().getIdentifier(source, "drawable", mContext.getPackageName());
    Drawable drawable = mContext.getResources().getDrawable(id);
    assert drawable != null;
    if (source.equals("icon_star")){
      drawable.setBounds(0, 0, (int) mTextSize, (int) mTextSize);
    }
    else {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
    return drawable;
  }

}

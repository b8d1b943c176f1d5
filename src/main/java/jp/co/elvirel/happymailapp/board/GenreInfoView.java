/*
 * TextView that renders genre info markup, building a new GenreInfoParser on each call with the
 * view's current text size so inline star icons match the text height.
 */
package jp.co.elvirel.happymailapp.board;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GenreInfoView extends TextView {

  public GenreInfoView(Context context) {
    super(context);
  }

  public GenreInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GenreInfoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setGenreInfo(String source) {
    GenreInfoParser parser = new GenreInfoParser(getContext(), getTextSize());
    setText(parser.toSpanned(source));
  }

}

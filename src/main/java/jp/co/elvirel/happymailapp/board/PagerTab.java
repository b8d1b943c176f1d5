/*
 * Tab label for a genre pager that draws its own background. The tab is always filled white, and
 * when active it also draws a genre-colored shape with rounded top corners and square bottom
 * corners behind white text. Inactive tabs show genre-colored text, so setGenreColor must run
 * before activate or inactivate for the colors to apply.
 */
package jp.co.elvirel.happymailapp.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.TextView;

public class PagerTab extends TextView {

  private static final String TAG = PagerTab.class.getSimpleName();
  /**
   * Corner radius in dp, multiplied by the screen density in onDraw; at density 2.0 it gives 6 px.
   */
  private static final int RADIUS = 3;

  private float mDensity;
  private int mGenreColor;
  private boolean mActive;

  public PagerTab(Context context) {
    super(context);
    mDensity = context.getResources().getDisplayMetrics().density;
    setTextSize(14);
  }

  public void setGenreColor(int color){
    mGenreColor = color;
  }

  public void activate(){
    setTextColor(Color.WHITE);
    mActive = true;
  }

  public void inactivate(){
    setTextColor(mGenreColor);
    mActive = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    RectF border = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
    // The bottom-half rectangle is added to the rounded one so the fill squares off the lower
    // corners, leaving only the top corners rounded.
    RectF empty = new RectF(0, canvas.getHeight() / 2.0F, canvas.getWidth(), canvas.getHeight());
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.WHITE);
    canvas.drawRect(border, paint);
    if(mActive) {
      Path path = new Path();
      path.addRoundRect(border, RADIUS * mDensity, RADIUS * mDensity, Path.Direction.CCW);
      path.addRect(empty, Path.Direction.CCW);
      paint.setColor(mGenreColor);
      canvas.drawPath(path, paint);
    }
    // Called last so the label text is drawn over the background shapes.
    super.onDraw(canvas);
  }

}

/*
 * Tracks the two conditions that make a pager page visible; isPageVisible is true only when the
 * user-visible hint is set and onResume has run.
 */
package jp.co.elvirel.happymailapp.board;

public class PageVisibility {

  private boolean userVisibleHint = false;
  private boolean isResumed = false;

  public void setUserVisibleHint(boolean userVisibleHint) {
    this.userVisibleHint = userVisibleHint;
  }

  public void onResume() {
    this.isResumed = true;
  }

  public boolean isPageVisible() {
    return userVisibleHint && isResumed;
  }

}

/*
 * Implemented by the host activity; BoardListFragment starts loading only while
 * isBoardLoaderEnabled returns true.
 */
package jp.co.elvirel.happymailapp.board;

public interface BoardLoaderEnableContext {

  public boolean isBoardLoaderEnabled();

  public void setBoardLoaderEnabled(boolean enabled);

}

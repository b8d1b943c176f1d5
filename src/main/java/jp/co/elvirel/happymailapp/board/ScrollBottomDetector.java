/*
 * onScroll returns true once per total item count, when the list holds more than two items and its
 * last item is visible. For example, first 7, visible 3 and total 10 fires once, then stays false
 * until the total changes or reset runs.
 */
package jp.co.elvirel.happymailapp.board;

public class ScrollBottomDetector {
    private int maxTotalItemCount = -1;

    public boolean onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasEntities(totalItemCount) && maxTotalItemCount != totalItemCount) {
            if (isLastVisible(firstVisibleItem, visibleItemCount, totalItemCount)) {
                maxTotalItemCount = totalItemCount;
                return true;
            }
        }
        return false;
    }

    public void reset() {
        maxTotalItemCount = -1;
    }

    private boolean hasEntities(int totalItemCount) {
        return 2 < totalItemCount;
    }

    private boolean isLastVisible(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        return firstVisibleItem + visibleItemCount == totalItemCount;
    }
}

/*
 * Carries one board fetch for BoardEntityLoader: the Query, the start offset and the callback that
 * gets the result; it is built once and has no setters.
 */
package jp.co.elvirel.happymailapp.board.loader;

import jp.co.elvirel.happymailapp.board.Query;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;

public class Request {
    private Query query;
    private int offset;
    private ResultCallBack callBack;

    public Request(Query query, int offset, ResultCallBack callBack) {
        this.query = query;
        this.offset = offset;
        this.callBack = callBack;
    }

    public Query getQuery() {
        return query;
    }

    public int getOffset() {
        return offset;
    }

    public ResultCallBack getCallBack() {
        return callBack;
    }
}

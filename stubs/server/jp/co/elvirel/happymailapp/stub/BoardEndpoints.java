// Stand-in for the app's API server (not the real service): endpoints of the board area.
package jp.co.elvirel.happymailapp.stub;

public class BoardEndpoints {

    static void register(ApiStubServer s) {
    }
}

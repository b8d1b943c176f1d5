// Stand-in for the app's API server (not the real service): endpoints of the list area.
package jp.co.elvirel.happymailapp.stub;

public class ListEndpoints {

    static void register(ApiStubServer s) {
    }
}

// Stand-in for the app's API server (not the real service): endpoints of the point area.
package jp.co.elvirel.happymailapp.stub;

public class PointEndpoints {

    static void register(ApiStubServer s) {
    }
}

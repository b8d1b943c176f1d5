// Stand-in for the app's API server (not the real service): endpoints of the media area.
package jp.co.elvirel.happymailapp.stub;

public class MediaEndpoints {

    static void register(ApiStubServer s) {
    }
}

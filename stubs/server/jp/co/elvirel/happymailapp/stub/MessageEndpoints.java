// Stand-in for the app's API server (not the real service): endpoints of the message area.
package jp.co.elvirel.happymailapp.stub;

public class MessageEndpoints {

    static void register(ApiStubServer s) {
    }
}

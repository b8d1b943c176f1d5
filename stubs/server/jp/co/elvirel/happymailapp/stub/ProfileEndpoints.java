// Stand-in for the app's API server (not the real service): endpoints of the profile area.
package jp.co.elvirel.happymailapp.stub;

public class ProfileEndpoints {

    static void register(ApiStubServer s) {
    }
}

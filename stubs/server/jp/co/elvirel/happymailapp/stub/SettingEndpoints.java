// Stand-in for the app's API server (not the real service): endpoints of the setting area.
package jp.co.elvirel.happymailapp.stub;

public class SettingEndpoints {

    static void register(ApiStubServer s) {
    }
}

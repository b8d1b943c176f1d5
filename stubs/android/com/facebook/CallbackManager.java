// Stand-in for the Facebook SDK's CallbackManager, not the real library.
package com.facebook;

import android.content.Intent;

/**
 * Receives the fragment's activity results. The stand-in sign-in starts no activity, so no
 * result is ever its own: LoginManager answers its callback directly.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

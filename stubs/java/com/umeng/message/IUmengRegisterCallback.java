/* Stand-in for the Umeng push SDK's registration callback (com.umeng.message), not served by any
 * registry in the API the app uses. */
package com.umeng.message;

public interface IUmengRegisterCallback {

    /** Registration done: the device token the push service knows this install by. */
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}

/* Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), not served by any registry: told when the user turns down a forced update. */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}

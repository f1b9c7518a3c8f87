/* Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), not served by any registry: the entry point. downloadOnly starts a
 * DownloadBuilder for the given version data; cancelAllMission stops every download in flight and
 * closes the dialogs the missions show. */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData versionData) {
        return new DownloadBuilder(versionData);
    }

    public void cancelAllMission() {
        DownloadBuilder.cancelAll();
    }
}

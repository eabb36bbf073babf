// Stand-in for EaseUI's runtime permission helper. EaseUI's own permission prompts are not
// rebuilt, so no request waits on the results handed to it.
package com.hyphenate.easeui.runtimepermissions;

public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
    }
}

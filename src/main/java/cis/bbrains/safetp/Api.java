package cis.bbrains.safetp;

import static cis.bbrains.safetp.configs.CfgVars.*;

public class Api {

    /**
     * True when the name is listed in PLUGINS or the list is empty.
     */
    public static boolean isEnable(String plugin) {
        if (PLUGINS.size() == 0) return true;
        return PLUGINS.contains(plugin);
    }

}

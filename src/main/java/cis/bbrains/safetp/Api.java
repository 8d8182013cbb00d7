package cis.bbrains.safetp;

import static cis.bbrains.safetp.configs.CfgVars.*;

public class Api {

    /**
     * True only when the name is listed in PLUGINS; an empty list always gives false.
     */
    public static boolean isEnable(String plugin) {
        if (PLUGINS.size() == 0) return false;
        return PLUGINS.contains(plugin) ? true : false;
    }

}

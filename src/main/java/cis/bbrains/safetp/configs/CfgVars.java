/*
 * Holds the plugin's settings and message texts as public static fields, which CfgUtils.main
 * refills on each load; any public String field added here becomes a message that CfgUtils reads
 * from the config.
 */
package cis.bbrains.safetp.configs;

import java.util.List;

public class CfgVars {

    /**
     * Lists read from the config keys plugins, floors and walls.
     */
    public static List<String> PLUGINS, FLOORS, WALLS;
    public static int DELAY, PROTECT;
    public static boolean CONSOLE, OP, PERMS, FULL_ACCESS, CHECK_UPDATES, ISENABLE = true;
    // Messages; config.yml names them in lower case with hyphens.
    public static String ERR_BLOCK_PROH_TELEPORT, INF_TELEPORTATION_DELAY_STARTED, INF_TELEPORTATION_DELAY,
            ERR_TELEPORTATION_DELAY, INF_TELEPORTATION, INF_YOU_PROTECTED, ERR_FORBIDDEN_CHARS,
            ERR_UPDATES_INCORRECT_LINK, ERR_UPDATES_NO_CONNECT, ERR_UPDATES_UNKNOW_ERROR, ERR_UPDATES_NOTFOUND,
            INF_UPDATES_FOUNDED, INF_VERSION, INF_AUTHORS, INF_URL, ERR_NO_PERMISSION, INF_CONFIG_RELOADED,
            ERR_VAULT_NOT_FOUND;
    // Shown before any config is read.
    public static String ERR_CONFIG_LOAD = "Config can't be read: ", INF_PLUGIN_DISABLED = "SafeTP disabled";

}

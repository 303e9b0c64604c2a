/*
 * Holds process-wide H5 page settings in static fields: a URL and parameter template, a navigation
 * grid size and a token. ParaConfigHelper fills the template and grid from server configuration,
 * and buildH5Url turns the template into a concrete URL.
 */
package com.belrilix.app.services.ui.helper;

public class H5JumpConfig {
    private static String h5JumpUrl = "";
    private static String h5JumpPara = "";
    /**
     * The default grid is 2 rows by 4 columns and is kept until a server config overrides it.
     */
    private static int navRows = 2;
    private static int navCols = 4;
    private static String token = "";

    public static String buildH5Url(String token, int utype, String skipCode, String nid,
                                    String orgId, String businessId,
                                    boolean showTitleBar, boolean showActionBar, int appKind) {
        // The token argument is substituted, not the static token field, and each replace swaps
        // every occurrence, e.g. base "/p" plus para "?t=$token&k=$appKind" with token "ab" and
        // appKind 3 gives "/p?t=ab&k=3"; a null string argument makes replace throw
        // NullPointerException.
        String url = getH5JumpUrl() + getH5JumpPara();
        String ret = url.replace("$token", token);
        ret = ret.replace("$utype", Integer.toString(utype))
                .replace("$skipCode", skipCode)
                .replace("$nid", nid)
                .replace("$orgId", orgId)
                .replace("$businessId", businessId);
        ret = ret.replace("$showTitleBar", Boolean.toString(showTitleBar));
        ret = ret.replace("$showActionBar", Boolean.toString(showActionBar));
        ret = ret.replace("$appKind", Integer.toString(appKind));
        return ret;
    }

    public static String getH5JumpUrl() {
        return h5JumpUrl;
    }

    public static void setH5JumpUrl(String h5JumpUrl) {
        H5JumpConfig.h5JumpUrl = h5JumpUrl;
    }

    public static String getH5JumpPara() {
        return h5JumpPara;
    }

    public static void setH5JumpPara(String h5JumpPara) {
        H5JumpConfig.h5JumpPara = h5JumpPara;
    }

    public static int getNavRows() {
        return navRows;
    }

    public static void setNavRows(int navRows) {
        H5JumpConfig.navRows = navRows;
    }

    public static int getNavCols() {
        return navCols;
    }

    public static void setNavCols(int navCols) {
        H5JumpConfig.navCols = navCols;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        H5JumpConfig.token = token;
    }

}

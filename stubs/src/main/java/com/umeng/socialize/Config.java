// Stand-in for the Umeng share SDK's settings (com.umeng.umsdk:share-*, Umeng repository only): a share
// service, not rebuilt. setMiniTest marks mini-program shares as going to the test version.
package com.umeng.socialize;

public class Config {
    public static boolean miniTest;

    public static void setMiniTest() {
        miniTest = true;
    }
}

/*
 * Supplies two string maps of name-value pairs, one of headers and one of parameters.
 */
package cn.garrotro.miao.net.provider;

import java.util.HashMap;

public interface CommonHeaderAndParamsProvider {


    HashMap<String, String> provideHeaders();

    HashMap<String, String> provideParams();
}

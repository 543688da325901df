package cn.garrotro.data.repository.net.provider;

import java.util.HashMap;

/**
 * 提供统一的 headers 参数和 url 参数
 */

public interface CommonHeaderAndParamsProvider {
    /**
     * Implementations return name-to-value maps: one for headers, one for URL parameters.
     */
    HashMap<String,String> provideHeaders();
    HashMap<String,String> provideParams();
}

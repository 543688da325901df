/*
 * Gson type token describing Map<String, List<String>> for generic deserialization.
 */
package cn.garrotro.miao.lib.webview.http;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class CityMapTypeToken extends TypeToken<Map<String, List<String>>> {
}

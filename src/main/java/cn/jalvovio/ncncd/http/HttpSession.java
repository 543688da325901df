/*
 * Static entry point for HTTP calls. httpInit sets the base URL in HttpConstant, and the send
 * methods hand off to BaseHttp. A GET given a request object first flattens it by reflection into
 * a map of field names to values.
 */
package cn.jalvovio.ncncd.http;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class HttpSession {

    /**
     * Reads every field declared on the object's own runtime class, including private and static
     * ones through setAccessible, but not inherited fields. Null input returns null. A field whose
     * read throws is printed and skipped while the rest are still added, so the map may be
     * partial.
     */
    @SuppressWarnings("rawtypes")

    public static Map ConvertObjToMap(Object obj) {

        Map<Object, Object> reMap = new HashMap<Object, Object>();

        if (obj == null) {

            return null;

        }

        Field[] fields = obj.getClass().getDeclaredFields();

        try {

            for (int i = 0; i < fields.length; i++) {

                try {

                    Field f = obj.getClass().getDeclaredField(fields[i].getName());

                    f.setAccessible(true);

                    Object o = f.get(obj);

                    reMap.put(fields[i].getName(), o);

                } catch (NoSuchFieldException e) {

                    e.printStackTrace();

                } catch (IllegalArgumentException e) {

                    e.printStackTrace();

                } catch (IllegalAccessException e) {

                    e.printStackTrace();

                }

            }

        } catch (SecurityException e) {

            e.printStackTrace();

        }

        return reMap;

    }

    public static void httpInit(String ip, String port) {

        HttpConstant.BASE_PATH = "https://" + ip + ":" + port + "/api/";

    }

    public static void sendGet(String url, HttpCallBack cb) {

        // Sends no parameters, since the map argument is null.
        BaseHttp.okHttpGet(url, null, cb);

    }

    public static void sendPost(String url, Object obj, HttpCallBack cb) {

        BaseHttp.okHttpPost(url, obj, cb);

    }

    /**
     * A null obj yields a null map, the same as the two-argument sendGet.
     */
    public static void sendGet(String url, Object obj, HttpCallBack cb) {

        BaseHttp.okHttpGet(url, ConvertObjToMap(obj), cb);

    }

}

/*
 * Retrofit converter factory that looks up the next response-body converter after itself, then
 * returns null, leaving every type to later factories.
 */
package cn.garrotro.data.repository.net

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class NumberConverter : Converter.Factory() {
    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit): Converter<ResponseBody, *>? {
        //拿到一个下一个的相应的body的转换器
        val converter = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)

        return null
    }
}

/*
 * Mutable event holder: a code, text, two integer arguments and an optional payload.
 */
package cn.garrotro.data.repository.net.coroutines.event

class Message @JvmOverloads constructor(
    var code: Int = 0,
    var msg: String = "",
    var arg1: Int = 0,
    var arg2: Int = 0,
    var obj: Any? = null
)

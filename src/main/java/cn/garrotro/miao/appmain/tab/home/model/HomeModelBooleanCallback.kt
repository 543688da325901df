/*
 * Wraps a Boolean lambda in a named function type; each call is forwarded unchanged.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal class HomeModelBooleanCallback(val block: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        block.invoke(value)
    }
}

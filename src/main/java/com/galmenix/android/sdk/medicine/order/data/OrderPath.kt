/*
 * Holds the page paths that are joined to the pharmacy host to make order URLs.
 */
package com.galmenix.android.sdk.medicine.order.data

internal object OrderPath {


    const val list = "/patient_web/drug/order-list.html"
    const val detail = "/patient_web/drug/order.html"
    const val address = "/patient_web/drug/addr-list.html"
    const val account = "/patient_web/drug/account.html"

}

/*
 * Row kinds of the order drug list. Their declaration order gives each item's view type number.
 */
package com.galmenix.android.sdk.medicine.order.vm

enum class OrderDrugItemType {
    DATE, DRUG, PRICE, SECTION
}

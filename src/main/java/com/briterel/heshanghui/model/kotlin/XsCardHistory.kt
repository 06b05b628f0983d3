/*
 * Holds one record row as three unparsed strings: shijian, tc_name, tc_price.
 */
package com.briterel.heshanghui.model.kotlin

data class XsCardHistory (
    var shijian: String,
    var tc_name: String,
    var tc_price: String
)

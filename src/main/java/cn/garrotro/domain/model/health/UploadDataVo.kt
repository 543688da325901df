/*
 * Mutable Serializable request holder; as a plain class, two instances compare by identity, not by
 * field values.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

class UploadDataVo(var reqType: String,
                   var relatives_profileid: String,
                   var start_time: Long,
                   var end_time: Long,
                   var times: String,
                   var explain: String,
                   var page_no: Int,
                   var page_size: Int) : Serializable {

    /**
     * Short form for requests without a time range or paging: start_time, end_time, page_no and
     * page_size are all set to zero.
     */
    constructor(reqType: String, relatives_profileid: String, times: String, explain: String) :
            this(reqType, relatives_profileid, 0L, 0L, times, explain, 0, 0)
}

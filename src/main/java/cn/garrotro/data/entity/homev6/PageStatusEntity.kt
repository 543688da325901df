package cn.garrotro.data.entity.homev6

/**
 *  "data": {
    "status":1
      }
 */
data class PageStatusEntity(val status: Int) {
}

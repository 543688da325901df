/*
 * Mutable photo holder whose equality and hash code depend only on its url.
 */
package cn.garrotro.domain.appmian.home

class CommonSelectPhotoEntity {
    var url: String = ""
    /**
     * Two instances with the same url are equal, so hash-based sets keep just one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonSelectPhotoEntity) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
}

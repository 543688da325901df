package cn.garrotro.domain.appmian.home

data class HomeTaskEntity(
    var id:Int,
    var selectId:Int,
    var taskName: String,
    var isSelect:Boolean,//是否选中
    var type:Int,
    var remind: String = "",
    var taskAction: String = ""
){

    /**
     * selectId, isSelect, type and remind play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        //1.比较指针引用
        if (this === other)   //指针引用判断是否表示对象本身
            return true
        if (other !is HomeTaskEntity) //相等的对象一定是同一种类
            return false
        val that = other

        var isEqual = false
        // Matching taskAction alone makes two tasks equal; otherwise both id and taskName must
        // match.
        if (taskAction == that.taskAction) {
            return true
        }else if(id != that.id){
            return false
        }else isEqual = taskName == that.taskName

        return isEqual
    }


    override fun hashCode(): Int {
        // Equality may hold through taskAction alone or through id and taskName alone,
        // so no field can take part in the hash without breaking the equals contract.
        return 0
    }
}

package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.GroupMemberVO
import cn.garrotro.domain.repository.IImHealthReponsitory
import javax.inject.Inject

/**
 * Lists the members of one camp group.
 */
class UCGroupMembers @Inject constructor(val healthReponsitory: IImHealthReponsitory) :
    UseCase<UCGroupMembers.Params, UCGroupMembers.Response>()  {
    class Params(val campGroupId: Long,val allDataFlag: Boolean,val limitNum: Int) : UseCase.RequestValues
    class Response(val list: List<GroupMemberVO>) : UseCase.ResponseValue

    override fun executeUseCase(requestValues: Params) {
        // The repository is queried by campGroupId, allDataFlag and limitNum; the returned list goes
        // into Response as is, and failures forward code and message unchanged.
        addDisposable(healthReponsitory.getGroupMembers(requestValues.campGroupId,requestValues.allDataFlag,requestValues.limitNum,object :IImHealthReponsitory.Callback<List<GroupMemberVO>>{
            override fun error(code: Int, errorMsg: String?) {
                useCaseCallback.onError(code,errorMsg)
            }

            override fun success(t: List<GroupMemberVO>) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
}

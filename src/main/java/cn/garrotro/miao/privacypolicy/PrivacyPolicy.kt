/*
 * Runs a privacy-policy consent flow made of two centered popups that hand off to each other. The
 * policy popup shows the entity's new content. Agreeing ticks the optional checkbox and saves the
 * entity's new version to shared preferences. Declining either unticks the box or, when needShow
 * is true, opens a refusal popup. The refusal popup can reopen the policy popup with the same
 * arguments, so the user moves between the two until they agree or choose to exit, and each
 * handover dismisses the current popup before showing the next.
 */
package cn.garrotro.miao.privacypolicy

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.view.View
import android.widget.CheckBox

import cn.garrotro.data.entity.privacy.QueryUpdateInfoEntity
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.image2.ImageLoader

import com.lxj.xpopup.core.BasePopupView
import com.xuexiang.xui.widget.dialog.CenterPopNewDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.BottomCommonNewStrategy
import com.xuexiang.xui.widget.dialog.strategy.bottom.BottomPrivacyPolicyStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterPrivacyPolicyContentStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CentercommonContentStrategy

import kotlin.system.exitProcess

fun showPrivacyPolicyDialog(
    context: Context,
    privacyCheckBox: CheckBox?,
    policyString: SpannableString?,
    needShow: Boolean,
    entity: QueryUpdateInfoEntity
) {
    // The bottom strategy is kept in a local so the show callback below can reach its tvAgree view
    // after the chain has consumed it.
    val builder = BottomPrivacyPolicyStrategy(context)
        .setRemind(BottomPrivacyPolicyStrategy.NORMAL_REMIND)
    CenterPopNewDialog(context)
        .setBottomStrategy(
            builder.setStrategyBuilder(
                BottomStrategyBuilder()
                    .setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                        override fun onClick(
                            v: View?,
                            popupView: BasePopupView
                        ) {
                            // With a null checkbox, agreeing only saves the version and closes the
                            // popup.
                            privacyCheckBox?.isChecked = true
                            // Stores the agreed version under "privacy_id" in the
                            // "aes_secret_value" preferences, before dismissing, so the choice is
                            // kept even though the popup closes.
                            SharedPreferencesUtil.getSharedPreferencesUtil(
                                context,
                                "aes_secret_value"
                            ).save("privacy_id", entity.newVersion)

                            popupView.dismiss()
                        }
                    })
                    .setCancelListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                        override fun onClick(
                            v: View?,
                            popupView: BasePopupView
                        ) {
                            popupView.dismiss()

                            // needShow decides whether declining can be final: true leads to the
                            // refusal popup, false just unticks the checkbox and ends the flow.
                            if (needShow)
                                showPrivacyRefusalDialog(
                                    context,
                                    privacyCheckBox,
                                    policyString,
                                    needShow,
                                    entity
                                )
                            else privacyCheckBox?.isChecked = false
                        }
                    })
            )
        )
        .setContentStrategy(CenterPrivacyPolicyContentStrategy(context).setContent(entity.newContent))
        .classicShow {
            // Puts the caller's styled policyString into the agree label, replacing whatever text
            // the strategy gives it.
            builder.tvAgree.text = policyString
        }
}

/**
 * Reached only from the policy popup's cancel path with needShow true, so isDialog is true
 * whenever this runs.
 */
private fun showPrivacyRefusalDialog(
    context: Context,
    privacyCheckBox: CheckBox?,
    policyString: SpannableString?,
    isDialog: Boolean,
    entity: QueryUpdateInfoEntity
) {
    val builder = BottomCommonNewStrategy(context)
        .setRemind(BottomCommonNewStrategy.NORMAL_REMIND)
    CenterPopNewDialog(context)
        .setBottomStrategy(
            builder.setStrategyBuilder(
                BottomStrategyBuilder()
                    .setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                        override fun onClick(
                            v: View?,
                            popupView: BasePopupView
                        ) {
                            popupView.dismiss()
                            // Passes isDialog back as needShow, so a second refusal returns here
                            // again instead of just unticking the box.
                            showPrivacyPolicyDialog(
                                context,
                                privacyCheckBox,
                                policyString,
                                isDialog,
                                entity
                            )
                        }
                    })
                    .setCancelListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                        override fun onClick(
                            v: View?,
                            popupView: BasePopupView
                        ) {
                            // Closes the app's screens through AppManager first, then ends the
                            // process by an SDK-dependent route below.
                            AppManager.getAppManager().AppExit(context)
                            // 杀死该应用进程
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                                // On API level 7 (ECLAIR_MR1) and below, the package is restarted
                                // through ActivityManager instead of calling exitProcess.
                                val am = context
                                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                am.restartPackage(context.packageName)
                                ImageLoader.trimMemory(0)
                            } else {
                                try {
                                    // On newer levels the user is sent to the home screen first;
                                    // FLAG_ACTIVITY_NEW_TASK is needed because context is not
                                    // guaranteed to be an Activity.
                                    val intent = Intent(Intent.ACTION_MAIN)
                                    intent.addCategory(Intent.CATEGORY_HOME)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(intent)
                                } catch (t: Throwable) {
                                }
                                // Any failure launching home was swallowed above, so this always
                                // runs and ends the process with status 0.
                                exitProcess(0)
                            }
                        }
                    })
            )
        )
        .setContentStrategy(
            CentercommonContentStrategy(context)
                .setTitle("隐私政策")
                .setContent("您需同意我方相关服务协议方可使用本软件中的产品和服务")
        )
        .classicShow {
        }
}

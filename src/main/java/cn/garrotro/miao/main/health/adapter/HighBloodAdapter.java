/*
 * Shows one of two fixed lists of health tips, for high blood pressure or for high blood sugar, as
 * rows of an Android RecyclerView. The constructor picks the list from an integer type flag and
 * hands it to the base adapter as its data. The base adapter then calls convert once for each row
 * it displays. Each row gets an image, a title and a marker whose visibility follows the entry's
 * selected flag.
 */
package cn.garrotro.miao.main.health.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import cn.garrotro.miao.R;
import cn.garrotro.miao.util.imageEngine.impl.GlideEngine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class HighBloodAdapter extends BaseQuickAdapter<HighBloodEntity, BaseViewHolder> {

    public static final int TYPE_PRESSURE = 0;
    public static final int TYPE_SUGAR = 1;
    /**
     * SOURCE retention means the check is done by lint and the IDE only. At run time any int can
     * still reach the constructor.
     */
    @IntDef({TYPE_PRESSURE, TYPE_SUGAR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE{}

    /**
     * The double-brace form makes an anonymous ArrayList subclass whose initializer adds six
     * entries. Each adapter instance builds its own copy of this list.
     */
    private List<HighBloodEntity> sugarItems = new ArrayList<HighBloodEntity>() {
        {
            // Only the first entry of each list has its flag set to true. So only the top row
            // shows the iv_select marker.
            add(new HighBloodEntity(R.mipmap.item_sugar, "高血糖症状", "多饮：常感觉口渴，频繁排尿导致体液不足，从而引起脱水。\n" +
                    "\n" +
                    "多食：容易感觉饥饿，这是由于很多供能物质通过尿液丢失，机体处于能量缺乏状态。\n" +
                    "\n" +
                    "多尿：尤其是夜尿增多（正常人夜排尿2〜3次，总夜尿量为300〜800毫升\n" +
                    "\n" +
                    "体重下降：本来为身体提供能量的葡萄糖随尿液排出，加之身体脱水。\n" +
                    "\n" +
                    "非常疲乏：与饥饿的原因相同。机体无法利用食物中的能量，也无法获得所需能量。\n" +
                    "\n" +
                    "视力模糊：糖尿病初期，血糖波动较大，可使房水、晶状体中渗透压改变，从而引起屈光度改变，引起短期的视力模糊；随着糖尿病病程延长，后期可发生视网膜病变，发生永久性的视力损伤", true));

            add(new HighBloodEntity(R.mipmap.item_sugar_1, "戒烟限酒", "\n" +
                    "吸烟会增加心血管疾病风险，应戒烟。每日饮酒不应超过1〜2份标准量（1份标准量为啤酒285毫升，红酒100毫升，白酒30毫升）", false));

            add(new HighBloodEntity(R.mipmap.item_sugar_2, "合理运动", "选择慢跑、太极、瑜伽、骑车、游泳等中低强度有氧运动，每周至少运动5天，每次运动30分钟。", false));

            add(new HighBloodEntity(R.mipmap.item_sugar_3, "健康膳食", "膳食多样化、少食多餐、定时定量，合理控制总热量，避免不规律进食、暴饮暴食。多使用粗纤维食物，如谷物、麦片等，避免进食流质或半流质食物（稀饭等）。\n" +
                    "\n" +
                    "控制食盐摄入：每日食盐摄入量不超过6克，伴肾病或高血压的患者，应低于3克。", false));

            add(new HighBloodEntity(R.mipmap.item_sugar_4, "日常监测", "在医生指导下，学会在家监测血糖水平（包括空腹血糖、餐后2小时血糖），并学会如何识别和治疗高血糖或低血糖，以及如何处理低血糖\n" +
                    "\n" +
                    "足部和皮肤检查：学习观察脚部和皮肤是否有异常， 一 旦发现应及时就诊。\n" +
                    "\n" +
                    "定期检查眼底：应每年进行1次眼底检查，以了解是否发生糖尿病视网膜病变。", false));

            add(new HighBloodEntity(R.mipmap.item_sugar_5, "科学预防", "饮食习惯的调整：三餐规律，控制总热量的摄入，可少食多餐。\n" +
                    "\n" +
                    "保持健康体重：肥胖或超重的糖尿病前期人群应注意减肥，并使体质指数长期维持在健康水平（BMI为18.5〜24kg/m2)\n" +
                    "\n" +
                    "积极锻炼，有助于提高免疫力，目前认为低强度、持续时间长的运动项目比较好，如散步、慢跑和游泳。\n" +
                    "\n" +
                    "避免久坐不动，坐1个小时就要起身活动5分钟。\n" +
                    "\n" +
                    "积极控制高血脂、高血压。\n" +
                    "\n" +
                    "若直系亲属患有高血糖，应每年进行一次血糖检测。", false));
        }
    };
    /**
     * This list has the same layout as sugarItems: six entries, with only the first one flagged as
     * selected.
     */
    private List<HighBloodEntity> pressureItems = new ArrayList<HighBloodEntity>() {
        {
            add(new HighBloodEntity(R.mipmap.item_pressure, "高血压症状", "高血压一般没有症状，许多人血压高了自己并不知道，一旦出现视物模糊、意识丧失等症状时，已经出现了靶器官的损害，也就是心、脑、肾、眼底等病变，所以高血压被称为“无声的杀手”，因而每个人有必要知道自己的血压值。\n" +
                    "\n" +
                    "有时候，高血压在初期也会有一些不太典型的症状，比如头部胀痛、阵发性眩晕、胸闷不适、四肢麻木等，这时患者及接诊医生都要警惕是不是早期高血压的信号。", true));
            add(new HighBloodEntity(R.mipmap.item_pressure_1, "高血压治疗", "目前为止还没有方法可以治愈高血压，高血压治疗的目的是控制病情，将高血压控制在正常范围内，不会引发别的并发症，患者就可以像正常人一样生活和工作。\n" +
                    "\n" +
                    "对于高血压患者最重要是生活方式干预，包括运动、制定压力管理策略、健康饮食、戒烟等，其他治疗都是在此基础上进行的。\n" +
                    "\n" +
                    "常用降压药物包括钙拮抗剂（CCB）、血管紧张素转化酶抑制剂（ACEI）、血管紧张素受体拮抗剂（ARB）、利尿剂和β受体阻滞剂等五类。此外还有调脂治疗、抗血小板治疗、血糖控制等治疗方式。", false));
            add(new HighBloodEntity(R.mipmap.item_pressure_2, "健康生活方式", "控制体重，使体质指数<24，男性腰围<90 cm，女性腰围<85 cm；\n" +
                    "\n" +
                    "彻底戒烟，避免被动吸烟；\n" +
                    "\n" +
                    "不饮或限制饮酒；\n" +
                    "\n" +
                    "每周保持中等强度运动4-7次，每次持续 30-60 分钟，如果被评估为具有心脑血管高危因素，则运动前需进行专业评估；\n" +
                    "\n" +
                    "减轻精神压力，保持心理平衡。", false));
            add(new HighBloodEntity(R.mipmap.item_pressure_3, "饮食禁忌", "高血压患者最需要注意的是“限盐”，世卫组织希望把盐限制在每人每天5g以内，国内是6g以内，日常生活可以用“控盐小勺”去衡量。同时需要注意的是，在日常生活中还会摄入其他含钠高的调味品（味精、酱油等）、腌制品、零食等，均需要控制摄入。如果这些都做不到，能够比之前的盐摄入量减少对于血压控制也是有益的。\n" +
                    "\n" +
                    "此外，还需要增加膳食中的钾摄入，如新鲜蔬菜、水果和豆类等，增加富含食用纤维的全谷物、植物来源的蛋白质等，不饮或限制饮酒。", false));
            add(new HighBloodEntity(R.mipmap.item_pressure_4, "日常监测", "家庭血压监测需要选择合适的血压测量仪器，使用经过国际标准方案认证的上臂式家用自动电子血压计，不推荐腕式血压计、手指血压计、水银柱血压计进行家庭血压监测。\n" +
                    "\n" +
                    "电子血压计使用期间应定期校准，每年至少 1次。对初诊高血压患者或血压不稳定的高血压患者，建议每天早晨和晚上测量血压，每次测 2~3 遍，取平均值；建议连续测量家庭血压 7 天，取后 6 天血压平均值进行治疗评估。\n" +
                    "\n" +
                    "如果血压控制平稳且达标，可每周自测 1~2 天血压，早晚各 1 次；最好在早上起床后，服降压药和早餐前，排尿后，固定时间自测坐位血压。\n" +
                    "\n" +
                    "详细记录每次测量血压的日期、时间以及所有血压读数，而不是只记录平均值。这样可以在复诊时尽可能地向医生提供完整的血压记录。对于精神高度焦虑患者，不建议家庭自测血压。", false));
            add(new HighBloodEntity(R.mipmap.item_pressure_5, "科学预防", "对于有高血压家族史或有高危因素的人，预防高血压非常重要，预防措施主要为保持健康的生活方式。\n" +
                    "\n" +
                    "运动可以改善血压水平。非高血压人群以及血压稳定控制在目标水平的患者，每周应至少锻炼5天，包括散步、慢跑、骑自行车或游泳中任一项，每周应进行至少150分钟的中度有氧运动和75分钟的强化运动。高危患者运动前需要经过专业评估。\n" +
                    "\n" +
                    "注意减压或避免压力。制定管理压力的策略，可以帮助控制血压。\n" +
                    "\n" +
                    "戒烟。吸烟会升高血压，戒烟可降低患高血压、心脏病和其他代谢性疾病的风险。\n" +
                    "\n" +
                    "健康饮食。应避免大量摄入酒精、药物以及高盐、高糖、高脂等不健康饮食。", false));
        }
    };

    /**
     * Instance field initializers run after super() returns and before the rest of this body. That
     * is why both lists are already filled when setNewData is called here.
     */
    public HighBloodAdapter(@TYPE int type) {
        // Every row, in either mode, is inflated from this one layout.
        super(R.layout.item_high_blood);
        // Any value other than TYPE_PRESSURE falls through to the sugar list. For example, passing
        // 7 shows the sugar tips instead of failing.
        if (type == TYPE_PRESSURE) {
            setNewData(pressureItems);
        } else {
            setNewData(sugarItems);
        }
    }

    /**
     * The base adapter calls this for each visible position. It passes the entry at that position
     * from the list given to setNewData. Views are reused across positions, so every view this
     * method touches must be set again on each call.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, HighBloodEntity entity) {
        // The image comes from the entry's mipmap resource id. The third string passed to the
        // entity constructor is not used when a row is bound.
        GlideEngine.loadCornerImageByGlideTransform((ImageView) holder.getView(R.id.iv_bg),
                entity.getSrc(), null, 16);
        holder.setText(R.id.tv_item_name, entity.getName());
        View view = holder.getView(R.id.iv_select);
        // Both branches are needed because the holder is recycled. Without the GONE branch, a
        // reused view that last showed the selected first row would keep its marker visible. GONE
        // also removes the marker's space from the layout.
        if (entity.isSelect()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a self-test medication screen made of nine collapsible sections. Each section has a
 * clickable header row, a title, an arrow icon and a content container that holds symptom entries.
 * initViews looks up every view once and binds each symptom entry to an id and a label. The nine
 * expandedX flags are the only state. A header click flips one flag, and updateSections then
 * redraws all nine sections from the flags. Because of that, setContentView, initViews and
 * updateSections must run in that order: the redraw dereferences every view field that initViews
 * fills.
 */
package net.torvero.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.MyLinearLayout;

public class SelftestMedication extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener{

	/**
	 * Arrow per section, switched by updateSections between the shang drawable (expanded) and the
	 * xia drawable (collapsed).
	 */
	private ImageView arrowDaily;
	private ImageView arrowWomen;
	private ImageView arrowMen;
	private ImageView arrowChildren;
	private ImageView arrowPiwei;
	private ImageView arrowSkin;
	private ImageView arrowGuke;
	private ImageView arrowEye;
	private ImageView arrowUrinary;
	
	/**
	 * Content container per section; updateSections sets it to VISIBLE or GONE.
	 */
	private LinearLayout sectionDaily;
	private LinearLayout sectionWomen;
	private LinearLayout sectionMen;
	private LinearLayout sectionSkin;
	private LinearLayout sectionChildren;
	private LinearLayout sectionPiwei;
	private LinearLayout sectionGuke;
	private LinearLayout sectionEye;
	private LinearLayout sectionUrinary;
	
	/**
	 * Expansion flags; only the daily section starts expanded, so the first updateSections call
	 * opens that section alone. Any number of sections can be open at the same time, because each
	 * click changes only its own flag.
	 */
	private Boolean expandedDaily = true;
	private Boolean expandedWomen = false;
	private Boolean expandedMen = false;
	private Boolean expandedChildren = false;
	private Boolean expandedPiwei = false;
	private Boolean expandedSkin = false;
	private Boolean expandedGuke = false;
	private Boolean expandedEye = false;
	private Boolean expandedUrinary = false;	
	
	/**
	 * Header title per section; its text color shows whether the section is expanded.
	 */
	private TextView titleDaily;
	private TextView titleWomen;
	private TextView titleMen;
	private TextView titleChildren;
	private TextView titlePiwei;
	private TextView titleSkin;
	private TextView titleGuke;
	private TextView titleEye;
	private TextView titleUrinary;
	
	private int[] symptomIds = new int[]{R.id.kesou,R.id.fuxie,R.id.weichang,R.id.shimian};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, because findViewById returns null until it
		// exists.
		setContentView(R.layout.activity_selftest_medication);
		
		initViews();
        // Applies the initial flags. This must follow initViews, since every field it touches is
        // still null before then.
        updateSections();
	}

	private void initViews () {
		
		//初始化tab头部
		HeaderView headView = (HeaderView) findViewById(R.id.headview);
		headView.setTitleText("自测用药");
		// Registers this activity for header callbacks, so the header's return button reaches
		// onReturnClick.
		headView.setHeaderViewListener(this);
				
		//初始化section的头部
		findViewById(R.id.rl_richang).setOnClickListener(this);
		findViewById(R.id.rl_women).setOnClickListener(this);
		findViewById(R.id.rl_men).setOnClickListener(this);
		findViewById(R.id.rl_children).setOnClickListener(this);
		findViewById(R.id.rl_piwei).setOnClickListener(this);
		findViewById(R.id.rl_pifu).setOnClickListener(this);
		findViewById(R.id.rl_guke).setOnClickListener(this);
		findViewById(R.id.rl_eye).setOnClickListener(this);
		findViewById(R.id.rl_miniao).setOnClickListener(this);
				
		// The pairing of textView1..9, jiantou1..9 and the ll_ containers below fixes which title,
		// arrow and container belong to one section; updateSections relies on these fields
		// matching.
		titleDaily = (TextView) findViewById(R.id.textView1);
		titleWomen = (TextView) findViewById(R.id.textView2);
		titleMen = (TextView) findViewById(R.id.textView3);
		titleChildren = (TextView) findViewById(R.id.textView4);
		titlePiwei = (TextView) findViewById(R.id.textView5);
		titleSkin = (TextView) findViewById(R.id.textView6);
		titleGuke = (TextView) findViewById(R.id.textView7);
		titleEye = (TextView) findViewById(R.id.textView8);
		titleUrinary = (TextView) findViewById(R.id.textView9);
		
		arrowDaily = (ImageView) findViewById(R.id.jiantou1);
		arrowWomen = (ImageView) findViewById(R.id.jiantou2);
		arrowMen = (ImageView) findViewById(R.id.jiantou3);
		arrowChildren = (ImageView) findViewById(R.id.jiantou4);
		arrowPiwei = (ImageView) findViewById(R.id.jiantou5);
		arrowSkin = (ImageView) findViewById(R.id.jiantou6);
		arrowGuke = (ImageView) findViewById(R.id.jiantou7);
		arrowEye = (ImageView) findViewById(R.id.jiantou8);
		arrowUrinary = (ImageView) findViewById(R.id.jiantou9);
		
		sectionDaily = (LinearLayout) findViewById(R.id.ll_richang);
		sectionWomen = (LinearLayout) findViewById(R.id.ll_women);
		sectionMen = (LinearLayout) findViewById(R.id.ll_men);
		sectionSkin = (LinearLayout) findViewById(R.id.ll_pifu);
		sectionChildren = (LinearLayout) findViewById(R.id.ll_children);
		sectionPiwei = (LinearLayout) findViewById(R.id.ll_piwei);
		sectionGuke = (LinearLayout) findViewById(R.id.ll_guke);
		sectionEye = (LinearLayout) findViewById(R.id.ll_eye);
		sectionUrinary = (LinearLayout) findViewById(R.id.ll_miniao);
		
		
		// One variable is reused for each entry. If an id is missing from the layout, findViewById
		// returns null and bindSymptom throws. If the view is not a MyLinearLayout, the cast
		// throws. Each entry receives the int and label passed here; that binding is the only data
		// the activity supplies to it.
		MyLinearLayout mll = null; 
		mll = (MyLinearLayout) findViewById(R.id.kesou);
		mll.bindSymptom(146, "咳嗽");
		mll = (MyLinearLayout) findViewById(R.id.fuxie);
		mll.bindSymptom(165, "腹泻");
		mll = (MyLinearLayout) findViewById(R.id.weichang);
		mll.bindSymptom(182, "胃肠不适");
		mll = (MyLinearLayout) findViewById(R.id.shimian);
		mll.bindSymptom(224, "失眠");
				
		mll = (MyLinearLayout) findViewById(R.id.bianmi);
		mll.bindSymptom(205, "便秘");
		mll = (MyLinearLayout) findViewById(R.id.yanyan);
		mll.bindSymptom(298, "咽炎");
		mll = (MyLinearLayout) findViewById(R.id.zhichuang);
		mll.bindSymptom(469, "痔疮");
		mll = (MyLinearLayout) findViewById(R.id.biyan);
		mll.bindSymptom(300, "鼻炎");
		mll = (MyLinearLayout) findViewById(R.id.toutong);
		mll.bindSymptom(381, "头痛");
		mll = (MyLinearLayout) findViewById(R.id.ganmao);
		mll.bindSymptom(22, "感冒");
		mll = (MyLinearLayout) findViewById(R.id.mouth_ulcer);
		mll.bindSymptom(372, "口腔溃疡");
		mll = (MyLinearLayout) findViewById(R.id.pinxie);
		mll.bindSymptom(510, "缺铁性贫血");
		
		mll = (MyLinearLayout) findViewById(R.id.cuochuang);
		mll.bindSymptom(343, "痤疮");
		mll = (MyLinearLayout) findViewById(R.id.biantaoti);
		mll.bindSymptom(303, "扁桃体炎");
		mll = (MyLinearLayout) findViewById(R.id.yatong);
		mll.bindSymptom(447, "牙痛");
		mll = (MyLinearLayout) findViewById(R.id.yindao);
		mll.bindSymptom(123, "阴道炎");
		mll = (MyLinearLayout) findViewById(R.id.yuejing);
		mll.bindSymptom(231, "月经不调");
		mll = (MyLinearLayout) findViewById(R.id.gengnianqi);
		mll.bindSymptom(230, "更年期综合征");
		mll = (MyLinearLayout) findViewById(R.id.tongjing);
		mll.bindSymptom(228, "痛经");
		mll = (MyLinearLayout) findViewById(R.id.huangheban);
		mll.bindSymptom(490, "黄褐斑");
		
		mll = (MyLinearLayout) findViewById(R.id.gongjingyan);
		mll.bindSymptom(691, "宫颈炎");
		mll = (MyLinearLayout) findViewById(R.id.penqiangyan);
		mll.bindSymptom(701, "慢性盆腔炎");
		mll = (MyLinearLayout) findViewById(R.id.qianliexian);
		mll.bindSymptom(233, "前列腺炎");
		mll = (MyLinearLayout) findViewById(R.id.bushen);
		mll.bindSymptom(265, "补肾益精");
		mll = (MyLinearLayout) findViewById(R.id.tuofa);
		mll.bindSymptom(242, "脱发");
		
		//儿童用药
		mll = (MyLinearLayout) findViewById(R.id.etganmao);
		mll.bindSymptom(610, "儿童感冒");
		mll = (MyLinearLayout) findViewById(R.id.etyanshi);
		mll.bindSymptom(629, "儿童厌食");
		mll = (MyLinearLayout) findViewById(R.id.etjishi);
		mll.bindSymptom(634, "儿童积食");
		mll = (MyLinearLayout) findViewById(R.id.etkesou);
		mll.bindSymptom(671, "儿童咳嗽");
		
		//胃部疾病
		mll = (MyLinearLayout) findViewById(R.id.weiyan);
		mll.bindSymptom(635, "慢性胃炎");
		mll = (MyLinearLayout) findViewById(R.id.weikuiyang);
		mll.bindSymptom(652, "胃溃疡");
		
		//皮肤疾病
		mll = (MyLinearLayout) findViewById(R.id.zuxuan);
		mll.bindSymptom(428, "足癣（脚气）");
		mll = (MyLinearLayout) findViewById(R.id.piyan);
		mll.bindSymptom(421, "皮炎湿疹");
		mll = (MyLinearLayout) findViewById(R.id.xunmazhen);
		mll.bindSymptom(411, "荨麻疹");
		
		//骨科用药
		mll = (MyLinearLayout) findViewById(R.id.yaojilaosun);
		mll.bindSymptom(568, "腰肌劳损");
		mll = (MyLinearLayout) findViewById(R.id.jianzhouyan);
		mll.bindSymptom(588, "肩周炎");
		mll = (MyLinearLayout) findViewById(R.id.jingzhuibing);
		mll.bindSymptom(597, "颈椎病");
		
		//眼部疾病
		mll = (MyLinearLayout) findViewById(R.id.shipilao);
		mll.bindSymptom(546, "视疲劳");
		mll = (MyLinearLayout) findViewById(R.id.jiemoyan);
		mll.bindSymptom(525, "结膜炎");
		
		//泌尿系统
		mll = (MyLinearLayout) findViewById(R.id.niaolu);
		mll.bindSymptom(660, "尿路感染");
		
	}

	/**
	 * The header menu button does nothing on this screen.
	 */
	@Override
	public void onMenuClick() {}

	@Override
	public void onReturnClick() {
		// The return button closes the screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each header case flips one flag and redraws. Ids that are not listed fall through to
		// default and are ignored.
		switch (v.getId()) {
		
		// Example: on the first tap of the daily header, expandedDaily goes from true to false.
		// updateSections then hides sectionDaily and switches its arrow to xia.
		case R.id.rl_richang:
			if (expandedDaily != null) {
				expandedDaily = !expandedDaily;
				updateSections();
			}
			break;
		case R.id.rl_women:
			if (expandedWomen != null) {
				expandedWomen = !expandedWomen;
				updateSections();
			}
			break;
		case R.id.rl_men:
			if (expandedMen != null) {
				expandedMen = !expandedMen;				
				updateSections();
			}
			break;
		case R.id.rl_children:
			if (expandedChildren != null) {
				expandedChildren = !expandedChildren;
				updateSections();
			}
			break;
		case R.id.rl_piwei:
			if (expandedPiwei != null) {
				expandedPiwei = !expandedPiwei;
				updateSections();
			}
			break;
			
		case R.id.rl_pifu:
			if (expandedSkin != null) {
				expandedSkin = !expandedSkin;
				updateSections();
			}
			break;
			
		case R.id.rl_guke:
			if (expandedGuke != null) {
				expandedGuke = !expandedGuke;
				updateSections();
			}
			break;
		case R.id.rl_eye:
			if (expandedEye != null) {
				expandedEye = !expandedEye;
				updateSections();
			}
			break;
		case R.id.rl_miniao:
			if (expandedUrinary != null) {
				expandedUrinary = !expandedUrinary;
				updateSections();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Rewrites all nine sections from their flags on every call, so calling it repeatedly gives
	 * the same result. Each if unboxes a Boolean flag, so a null flag would throw here.
	 */
	private void updateSections() {
		
		// Expanded state uses the shang arrow, a visible container and the first title color.
		// Collapsed state uses the xia arrow, GONE and the second color.
		if (expandedDaily) {
			arrowDaily.setImageResource(R.drawable.shang);
			sectionDaily.setVisibility(View.VISIBLE);
			titleDaily.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowDaily.setImageResource(R.drawable.xia);
			// GONE, unlike INVISIBLE, also frees the container's layout space, so the sections
			// below move up.
			sectionDaily.setVisibility(View.GONE);
			titleDaily.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedWomen) {
			arrowWomen.setImageResource(R.drawable.shang);
			sectionWomen.setVisibility(View.VISIBLE);
			titleWomen.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowWomen.setImageResource(R.drawable.xia);
			sectionWomen.setVisibility(View.GONE);
			titleWomen.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedMen) {
			arrowMen.setImageResource(R.drawable.shang);
			sectionMen.setVisibility(View.VISIBLE);
			titleMen.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowMen.setImageResource(R.drawable.xia);
			sectionMen.setVisibility(View.GONE);
			titleMen.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedChildren) {
			arrowChildren.setImageResource(R.drawable.shang);
			sectionChildren.setVisibility(View.VISIBLE);
			titleChildren.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowChildren.setImageResource(R.drawable.xia);
			sectionChildren.setVisibility(View.GONE);
			titleChildren.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedPiwei) {
			arrowPiwei.setImageResource(R.drawable.shang);
			sectionPiwei.setVisibility(View.VISIBLE);
			titlePiwei.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowPiwei.setImageResource(R.drawable.xia);
			sectionPiwei.setVisibility(View.GONE);
			titlePiwei.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedSkin) {
			arrowSkin.setImageResource(R.drawable.shang);
			sectionSkin.setVisibility(View.VISIBLE);
			titleSkin.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowSkin.setImageResource(R.drawable.xia);
			sectionSkin.setVisibility(View.GONE);
			titleSkin.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedGuke) {
			arrowGuke.setImageResource(R.drawable.shang);
			sectionGuke.setVisibility(View.VISIBLE);
			titleGuke.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowGuke.setImageResource(R.drawable.xia);
			sectionGuke.setVisibility(View.GONE);
			titleGuke.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedEye) {
			arrowEye.setImageResource(R.drawable.shang);
			sectionEye.setVisibility(View.VISIBLE);
			titleEye.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowEye.setImageResource(R.drawable.xia);
			sectionEye.setVisibility(View.GONE);
			titleEye.setTextColor(Color.parseColor("#656565"));
		}
		
		if (expandedUrinary) {
			arrowUrinary.setImageResource(R.drawable.shang);
			sectionUrinary.setVisibility(View.VISIBLE);
			titleUrinary.setTextColor(Color.parseColor("#8b559c"));
		} else {
			arrowUrinary.setImageResource(R.drawable.xia);
			sectionUrinary.setVisibility(View.GONE);
			titleUrinary.setTextColor(Color.parseColor("#656565"));
		}
		
	}
	
	/**
	 * The two analytics SDKs are paused after the base class, matching the resume calls in
	 * onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Resumes session tracking for both analytics SDKs. Each onResume is paired with the onPause
	 * above.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}

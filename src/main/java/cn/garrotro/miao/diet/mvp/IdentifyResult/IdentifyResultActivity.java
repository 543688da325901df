/*
 * Shows the results of a photo food identification. initData reads the "foods" parcelable list
 * from the launching intent; with no list it shows the error layout, otherwise it builds one
 * ImageCardItem per result, marks the first one recommended and fills the header image and name
 * from it. When the first result is not a food, the loop stops after that one card and the swipe
 * stack is hidden in favour of a retake button. Swiping a card away re-appends it at the back and
 * advances currentBean, whose data the add and detail buttons read.
 */
package cn.garrotro.miao.diet.mvp.IdentifyResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.diet.bean.addfood.UnitBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.stackcard.StackCardsView;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.diet.mvp.IdentifyResult.adapter.BaseCardItem;
import cn.garrotro.miao.diet.mvp.IdentifyResult.adapter.CardAdapter;
import cn.garrotro.miao.diet.mvp.IdentifyResult.adapter.ImageCardItem;
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.diet.mvp.foodrecognition.FoodRecognition;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.main.health.fragment.module.DietContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照识别界面
 */
public class IdentifyResultActivity extends MiaoActivity implements StackCardsView.OnCardSwipedListener {

    /**
     * 识别成功
     */
    public static final int TYPE_IDENTIFY_SUCCESS = 10;
    /**
     * 未识别成功，非食物
     */
    public static final int TYPE_IDENTIFY_FAIL = 20;


    private StackCardsView cardsView;
    private TextView resultText;
    private Button addFoodButton;
    private Button detailButton;
    private Button notFoodButton;
    private LinearLayout btnLayout;
    private ImageView picView;
    private Button takePhoto1Button;
    private Button takePhoto2Button;
    private RelativeLayout resultLayout;
    private RelativeLayout errorLayout;

    /**
     * Results in the order received; index 0 is the recommended one. Null when the intent carries
     * no list.
     */
    private ArrayList<IdentifyResultBean> foods; //识别的食物列表
    private CardAdapter adapter;
    /**
     * Result the add and detail buttons use; after each swipe it is the card on top of the stack.
     */
    private IdentifyResultBean currentBean; //当前展示的

    /**
     * Index in foods of the card on top of the stack; onCardDismiss advances it with wrap-around.
     */
    int currentIndex = 0;

    /**
     * Request code matched in onActivityResult; a result carrying isFinish true closes this screen
     * and the recognition screen.
     */
    public static final int REQUESTCODE = 1;


    @Override
    public int getContentViewName() {
        return R.layout.diet_activity_identify_result;

    }

    @Override
    public void initView() {
        titleBarView.setDividerHeight(0);

        picView = findViewById(R.id.iv_pic);
        notFoodButton = findViewById(R.id.iv_not_food);
        detailButton = findViewById(R.id.btn_detail);
        addFoodButton = findViewById(R.id.btn_add_food);
        btnLayout = findViewById(R.id.ll_btn);
        resultLayout = findViewById(R.id.rl_result);
        errorLayout = findViewById(R.id.rl_error);
        cardsView = findViewById(R.id.cards);
        resultText = findViewById(R.id.tv_result);
        takePhoto1Button = findViewById(R.id.btn_take_photo_01);
        takePhoto2Button = findViewById(R.id.btn_take_photo_02);

        cardsView.addOnCardSwipedListener(this);

        takePhoto1Button.setOnClickListener(this);
        takePhoto2Button.setOnClickListener(this);
        addFoodButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        // The adapter is attached to cardsView only at the end of initData, after its items are
        // appended.
        adapter = new CardAdapter();
        cardsView.addOnCardSwipedListener(this);  //添加当前卡片view的任务监听

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping the title bar posts false on the FROM_HEALTH_DATA channel, then opens
        // FoodDetailActivity without extras.
        titleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA,Boolean.class).post(false);
                startActivity(new Intent(context, FoodDetailActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUESTCODE) {
            if (requestCode == REQUESTCODE) {
                if (data != null) {
                    // A missing extra defaults to false, so only an explicit true closes both
                    // screens.
                    boolean isFinish = data.getBooleanExtra("isFinish", false);
                    if (isFinish) {
                        FoodRecognition.finishActivity();
                        finish();
                    }
                }

            }
        }
    }

    @Override
    public void initData() {

        // Null when the intent has no foods extra; an empty list passes the check and shows the
        // result layout with no cards and an empty header.
        foods = getIntent().getParcelableArrayListExtra("foods");

        if (foods == null) {
            errorLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            return;
        }
        errorLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        List<BaseCardItem> data = new ArrayList<>();
        for (int i = 0; i < foods.size(); i++) {
            IdentifyResultBean bean = foods.get(i);

            //标记第一个结果为推荐结果
            if (i == 0) {
                // The flag is set on the shared bean, so it stays set when onCardDismiss wraps the
                // same bean in a new card.
                bean.setRecommend(true);
            }

            ImageCardItem imageCardItem = new ImageCardItem(this);
            imageCardItem.setIdentifyResultBean(bean);

            // Same swipe settings as the cards built in onCardDismiss.
            imageCardItem.dismissDir = 15;
            imageCardItem.fastDismissAllowed = true;
            data.add(imageCardItem);

            if (i == 0) {
                currentBean = bean;

                // The header image is filled only from the first result; swipes later update just
                // the name.
                ImageLoader.with(context).url(bean.getImgUrl()).rectRoundCorner(5, -1).placeHolder(R.mipmap.today_default_icon)
                        .error(R.mipmap.today_default_icon).into(picView);
                resultText.setText(bean.getFoodName());

                //非食物
                if (!bean.isIsFood()) {
                    // A non-food first result hides the action buttons and card stack and shows
                    // the retake button and non-food notice; the break leaves only this one card
                    // in the adapter.
                    btnLayout.setVisibility(View.GONE);
                    takePhoto2Button.setVisibility(View.VISIBLE);
                    notFoodButton.setVisibility(View.VISIBLE);
                    cardsView.setVisibility(View.GONE);
                    break;
                } else {
                    takePhoto2Button.setVisibility(View.GONE);
                    btnLayout.setVisibility(View.VISIBLE);
                    notFoodButton.setVisibility(View.GONE);
                    cardsView.setVisibility(View.VISIBLE);
                }
            }

        }
        // Runs after the loop also when it broke early; then data holds just the first card.
        adapter.appendItems(data);
        cardsView.setAdapter(adapter);

    }


    @Override
    public void onCardDismiss(int currentPosition) {

        // Index 0 is the card just swiped off; the same result is re-created and appended at the
        // back, so the stack cycles. With foods A, B, C, the first swipe leaves B, C, A,
        // currentIndex 1 and the header showing B.
        adapter.remove(0);
        if (foods != null && foods.size() > 0) {
            List<BaseCardItem> data = new ArrayList<>();
            ImageCardItem imageCardItem = new ImageCardItem(context);
            imageCardItem.dismissDir = 15;
            imageCardItem.fastDismissAllowed = true;
            imageCardItem.setIdentifyResultBean(foods.get(currentIndex));
            // Keeps the recommend badge on the first result when it cycles back.
            if(currentIndex == 0){
                foods.get(currentIndex).setRecommend(true);
            }
            data.add(imageCardItem);
            adapter.appendItems(data);
            adapter.notifyDataSetChanged();

            // Wraps to 0 after the last result, e.g. 2 becomes 0 for three results; foods.size()
            // is positive here, so the modulo never divides by zero.
            currentIndex = (currentIndex + 1) % foods.size();
            currentBean = foods.get(currentIndex);
            if (currentBean != null) {
                // Only the name is refreshed; picView keeps the first result's image.
                resultText.setText(currentBean.getFoodName());
            }
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int direction) {

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {
            case R.id.btn_take_photo_01: //拍照
            case R.id.btn_take_photo_02: //拍照
                // Both retake buttons just finish this screen.
                finish();
                break;

            case R.id.btn_add_food: //添加到饮食记录
                // Same FROM_HEALTH_DATA post as the title bar tap before leaving for another
                // screen.
                LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA,Boolean.class).post(false);
                Intent intent1 = new Intent(context, DietAddFoodActivity.class);

                //点击添加到饮食记录
                FSNormalBean bean = new FSNormalBean();
                // The name comes from the header text, which tracks currentBean after swipes.
                bean.setName(resultText.getText().toString());
                bean.setCalory(currentBean.getKilocaloriePer100g());
                bean.setImgUrl(currentBean.getImgUrl());

                List<UnitBean> units = new ArrayList<>();
                UnitBean unitBean = new UnitBean();
                unitBean.setUnit_name("克");
                unitBean.setUnit_g(1d);
                // Calories are per 100 g, so the single gram unit divides by 100: 250 per 100 g
                // gives 2.5 per gram. Float.parseFloat throws if getCalory returns null or
                // non-numeric text.
                unitBean.setUnit_calory(Float.parseFloat(bean.getCalory())/100);
                // The gram unit is the only entry, at index 0.
                units.add(0, unitBean);
                bean.setUnits(units);

                intent1.putExtra("selectType", 2);
                intent1.putExtra("foodBean", bean);
                intent1.putExtra("showFoodDetail",false);
                startActivity(intent1);


                break;

            case R.id.btn_detail:
                Intent intent = new Intent(context, FoodDetailActivity.class);
                // getText() returns a CharSequence, so the foodName extra is stored as a
                // CharSequence, not a String.
                intent.putExtra("foodName", resultText.getText());
                intent.putExtra("imgUrl", currentBean.getImgUrl());
                startActivity(intent);
                break;

        }
    }

}

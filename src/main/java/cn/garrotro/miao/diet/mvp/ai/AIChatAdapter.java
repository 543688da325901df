/*
 * Displays chat messages in four row kinds chosen by each message's type field: welcome, user
 * text, food result and error. onCreateViewHolder inflates the layout for the type, and
 * onBindViewHolder fills it. The two must agree on the type-to-holder mapping because
 * onBindViewHolder casts the holder. The adapter reads the list it was given by reference, so the
 * owner changes that list and then notifies. Tapping a food result opens the food detail screen
 * for that food's name.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.diet.AIChatMsgVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.diagnose.view.AvatorImagview;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.main.health.fragment.module.DietContent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AIChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller; only read here, never copied or changed.
     */
    private List<AIChatMsgVO> items;
    private Context context;

    public AIChatAdapter(List<AIChatMsgVO> items, Context context) {
        this.items = items;
        this.context = context;
        // Supplies the nickname and avatar shown on user rows.
        userManager = UserManager.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is used directly as the view type, so values 0 to 3 pick the holders
        // created below.
        return items.get(position).type;
    }

    // view types: 0 welcome, 1 user message, 2 food result, 3 error
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder and message come from the same position, so each cast below matches the holder
        // onCreateViewHolder built for that type.
        int itemViewType = getItemViewType(position);
        AIChatMsgVO msgVO = items.get(position);
        if (itemViewType == 1) {
            VHUserMsg vhUserMsg = (VHUserMsg) holder;
            // User rows show the current user's nickname and avatar, not values taken from the
            // message.
            vhUserMsg.tvName.setText(userManager.getNickname());
            ImageLoader.with(context).url(userManager.getHeadpic()).into(vhUserMsg.imAvatar);
            vhUserMsg.tvMsg.setText(msgVO.conent);
        } else if (itemViewType == 2) {
            VHFoodMsg vhFoodMsg = (VHFoodMsg) holder;
            // Bot rows use a fixed robot avatar and name.
            vhFoodMsg.imAvatar.setImageResource(R.mipmap.service_notice_robot);
            vhFoodMsg.tvName.setText("小妙");

            ImageLoader.with(context).url(msgVO.imgurl).into(vhFoodMsg.image);
            // The value is concatenated as is; for example, calori 52 shows as "52千卡/100克".
            vhFoodMsg.tvCalorie.setText(msgVO.calori+"千卡/100克");
            vhFoodMsg.tvFoodName.setText(msgVO.conent);
        }else if (itemViewType== 0){
            VHwellcomMsg vHwellcomMsg = (VHwellcomMsg) holder;
            vHwellcomMsg.imAvatar.setImageResource(R.mipmap.service_notice_robot);
            // Only the avatar and name are set for welcome and error rows; their other views are
            // left untouched here.
            vHwellcomMsg.tvName.setText("小妙");
        }else if (itemViewType==3){
            VHErrorMsg vhErrorMsg = (VHErrorMsg) holder;
            vhErrorMsg.imAvatar.setImageResource(R.mipmap.service_notice_robot);
            // Any other type falls through with nothing bound.
            vhErrorMsg.tvName.setText("小妙");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(context);
        if (viewType == 1) {
            View view = from.inflate(R.layout.aichat_msg_user, parent, false);
            return new VHUserMsg(view);
        } else if (viewType == 0) {
            View view = from.inflate(R.layout.aichat_msg_wellcome, parent, false);
            return new VHwellcomMsg(view);
        } else if (viewType == 2) {
            View view = from.inflate(R.layout.aichat_msg_image_intro, parent, false);
            return new VHFoodMsg(view);
        } else if (viewType == 3) {
            View view = from.inflate(R.layout.aichat_msg_failed, parent, false);
            return new VHErrorMsg(view);
        }
        // Any other type falls back to the welcome layout and holder, so a row of unknown type
        // still appears, though onBindViewHolder binds nothing for it.
        View view = from.inflate(R.layout.aichat_msg_wellcome, parent, false);
        return new VHwellcomMsg(view);
    }

    public static class VHUserMsg extends RecyclerView.ViewHolder {
        @BindView(R.id.fr_msg_container)
        FrameLayout frMsgContainer;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.im_avatar)
        AvatorImagview imAvatar;

        public VHUserMsg(@NonNull View itemView) {
            super(itemView);
            // Binds the annotated fields to views found in this row.
            ButterKnife.bind(this, itemView);

        }
    }

    public static class VHwellcomMsg extends RecyclerView.ViewHolder {
        @BindView(R.id.fr_msg_container)
        FrameLayout frMsgContainer;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.im_avatar)
        AvatorImagview imAvatar;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;

        public VHwellcomMsg(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class VHErrorMsg extends RecyclerView.ViewHolder {
        @BindView(R.id.fr_msg_container)
        FrameLayout frMsgContainer;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.im_avatar)
        AvatorImagview imAvatar;

        public VHErrorMsg(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Not static, unlike the other holders, so its click listener can read the adapter's items.
     */
    public class VHFoodMsg extends RecyclerView.ViewHolder {

        @BindView(R.id.fr_msg_container)
        FrameLayout frMsgContainer;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.im_avatar)
        AvatorImagview imAvatar;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_food_name)
        TextView tvFoodName;
        @BindView(R.id.tv_calorie)
        TextView tvCalorie;

        public VHFoodMsg(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // This post runs on every tap, before the position check below.
                    LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).post(false);

                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an item, for example after
                    // a removal before the next layout, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Read at click time, so the item currently at that position is used.
                    AIChatMsgVO msgVO = items.get(position);

                    Intent intent = new Intent(view.getContext(), FoodDetailActivity.class);
                    // The detail screen receives only the food name, under the "foodName" key.
                    intent.putExtra("foodName", msgVO.conent);
                    view.getContext().startActivity(intent);
                    // Reports the click to the analytics SDK after the screen is started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Assigned once, in the constructor.
     */
    private UserManager userManager;

}

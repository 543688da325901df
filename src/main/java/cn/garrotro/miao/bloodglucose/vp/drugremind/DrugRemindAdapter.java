/*
 * Binds each medication reminder to a row showing its name, repeat period, start times and an
 * on/off checkbox. Toggling the checkbox sends the new status through the shared
 * DrugRemindPresenter. A long press asks for confirmation and then deletes the reminder by id, and
 * a plain tap hands the bean to the listener set by the activity. The delete dialog is shown
 * through the hosting DrugRemindActivity's fragment manager.
 */
package cn.garrotro.miao.bloodglucose.vp.drugremind;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;

import java.util.List;

public class DrugRemindAdapter extends CustomARecyclerViewAdapter<DrugRemindBean> {

    private List<DrugRemindBean> reminders;
    private ItemOnClickInterFace itemClickListener;
    private DrugRemindPresenter presenter;
    private DrugRemindActivity activity;

    public DrugRemindAdapter(Activity activity, List<DrugRemindBean> reminders, DrugRemindPresenter presenter) {
        super(reminders);
        this.reminders = reminders;
        // The host must be a DrugRemindActivity; any other Activity fails this cast with a
        // ClassCastException.
        this.activity = (DrugRemindActivity) activity;
        this.presenter = presenter;
    }

    public void setItemOnClickInterFace(ItemOnClickInterFace clickInterFace) {
        this.itemClickListener = clickInterFace;
    }

    @Override
    public void convert(VH holder, final DrugRemindBean bean, final int position) {
        if (bean == null) {
            return;
        }

        TextView tv_drug_name = holder.getView(R.id.tv_drug_name);
        TextView tv_period = holder.getView(R.id.tv_period);
        TextView tv_time = holder.getView(cn.garrotro.miao.mlib.R.id.tv_time);
        CheckBox rb_status = holder.getView(R.id.rb_status);
        tv_drug_name.setText(bean.getDrug_name());
        int period = bean.getPeriod();

        // Period 1 shows the every-day label; any other value shows the alternate-day label.
        if (1 == period) {
            tv_period.setText("每天");
        } else {
            tv_period.setText("隔天");
        }
        // detach the recycled holder's listener so setChecked does not report for the previous item
        rb_status.setOnCheckedChangeListener(null);
        // Checked only when display is 1; 2 or any other value shows the reminder as off.
        rb_status.setChecked(1 == bean.getDisplay());

        List<DrugRemindBean.PlanBean> plans = bean.getPlan();

        if (plans != null && plans.size() > 0) {
            String time = "";
            // Each start time is followed by two spaces, so times 08:00 and 20:00 give "08:00
            // 20:00  " with trailing spaces.
            for (DrugRemindBean.PlanBean planBean : plans) {
                time += planBean.getStart_time() + "  ";
            }
            tv_time.setText(time);
        } else {
            // Cleared for reminders without plans so a recycled row does not show another
            // reminder's times.
            tv_time.setText("");
        }

        rb_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking sends status 1; unchecking sends 2. The bean keeps it for the row's next binding.
                bean.setDisplay(isChecked ? 1 : 2);
                if (isChecked) {
                    presenter.changeDrugRemindStatus(bean.getId(), 1);
                } else {
                    presenter.changeDrugRemindStatus(bean.getId(), 2);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteConfirm(position, bean.getId());
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.itemOnClick(bean);
                }
            }
        });
    }

    private void showDeleteConfirm(int position, final long id) {

        // The dialog has one line of text with a confirm and a cancel button. Confirming dismisses
        // it and then deletes by id, after which the presenter's result makes the activity reload
        // its list.
        CommonMsgDialogFragment.init().setText(null, "确认要删除吗", null).
                setContent1TextSize(16).
                setPositiveButton("确定", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        presenter.deleteDrugRemind(id);
                    }

                }).
                setNegativeButton("取消", new DialogFragmentOnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).setMargin(30).setOutCancel(false).show(activity.getSupportFragmentManager());

    }

    public interface ItemOnClickInterFace {
        void itemOnClick(DrugRemindBean bean);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_drug_remind;
    }
}

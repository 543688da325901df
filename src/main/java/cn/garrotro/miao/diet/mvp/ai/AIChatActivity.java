/*
 * Voice assistant chat screen. Speech captured by the recording layout is sent as text to the diet
 * view model, and every list the view model publishes replaces the shown messages. initView must
 * run before initData, because initData uses the view model and the adapter that initView creates.
 * The record layout is told it may record only after the audio permission is granted.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.diet.AIChatMsgVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;

import java.util.ArrayList;
import java.util.List;

public class AIChatActivity extends MiaoActivity {

    @BindView(R.id.rec)
    RecyclerView rec;
    private AIChatAdapter adapter;
    @BindView(R.id.im_mic)
    ImageView imMic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.record_layout)
    AudioRecgnizeLayout recordLayout;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;

    /**
     * The same list object is handed to the adapter, so it is refilled in place rather than
     * reassigned.
     */
    private List<AIChatMsgVO> messages = new ArrayList<>();
    private DietViewModel viewModel;

    @Override
    public int getContentViewName() {
        return R.layout.activity_aichat;
    }

    private void setupRecycler() {
        adapter = new AIChatAdapter(messages, this);
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.setAdapter(adapter);
    }

    private void setupRecordLayout() {

        // Every state except recording shows the bottom text and the mic and hides the tip;
        // recording swaps them.
        recordLayout.setStateListener(new AudioRecgnizeLayout.StateListener() {
            @Override
            public void autoStop() {
                tvBottom.setVisibility(View.VISIBLE);
                imMic.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onStateWantTocancle() {

            }

            @Override
            public void onStateNormal() {
                tvBottom.setVisibility(View.VISIBLE);
                imMic.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onStateRecording() {
                tvBottom.setVisibility(View.GONE);
                imMic.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResult(String result) {
                tvBottom.setVisibility(View.VISIBLE);
                imMic.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);

                // The screen is not changed here; any updated list reaches it only through the
                // msgLivedata observer in initData.
                viewModel.sendVoidRecgnized(result);


            }
        });

        MiaoPermissionsManager.requestPermission(this, MiaoPermissionBean.RECORD_AUDIO(), new MiaoPermissionRequestListener() {
            @Override
            public void permissionGranted(int permissionCode) {
                // Recording is enabled only for the audio permission's code. The denied and
                // rationale callbacks do nothing, so recording stays disabled in those cases.
                if (permissionCode == MiaoPermissionBean.RECORD_AUDIO().permissionCode) {
                    recordLayout.setHasRecordPromission(true);
                }
            }

            @Override
            public void permissionDenied(int permissionCode) {

            }

            @Override
            public void permissionRationale(int permissionCode) {

            }
        }, null, null);

    }

    @Override
    public void initData() {
        viewModel.msgLivedata.observe(this, new Observer<List<AIChatMsgVO>>() {
            @Override
            public void onChanged(List<AIChatMsgVO> aiChatMsgVOS) {
                // Clear then addAll replaces every item while keeping the list reference the
                // adapter reads.
                messages.clear();
                messages.addAll(aiChatMsgVOS);

                adapter.notifyDataSetChanged();

                // With an empty list, size() - 1 would be -1, so the scroll is skipped.
                if (!messages.isEmpty()) {
                    rec.smoothScrollToPosition(messages.size() - 1);
                }
            }
        });

        // Requests the chat list; results arrive through the observer registered above.
        viewModel.getChatList();

    }

    @Override
    public void initView() {
        // Obtained first, so it exists before any recording result reaches onResult.
        viewModel = ViewModelProviders.of(this).get(DietViewModel.class);
        // Must precede setupRecordLayout and setupRecycler, which use the bound views.
        ButterKnife.bind(this);
        titleBarView.setTitleText("语音助手");
        setupRecordLayout();

        setupRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the record layout's resources when the screen is destroyed.
        recordLayout.release();
    }
}

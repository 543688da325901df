/*
 * Shows up to three volume rows, one per player in a list the host hands over, and lets each seek
 * bar set its player's volume. setPlayers must store the list before the fragment resumes, because
 * onResume calls onControl, which reads that list and the views bound earlier in onViewCreated.
 * Each row maps a 0–100 seek bar onto a 0.0–1.0 player volume through setPlayerVolume. The close
 * icon pops the activity's fragment back stack. Seek-bar releases, resumes, hidden changes and
 * visibility hints are reported to the Sensors Data tracker.
 */
package cn.garrotro.miao.pressure.vp.naturemusic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.player.multiplay.MultiMediaPlayer;
import cn.garrotro.miao.pressure.utils.ImageUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SetVolFragment extends Fragment {

    /**
     * Players the rows control, read on every onControl in list order: index 0 drives row 1, index
     * 1 drives row 2 and index 2 drives row 3.
     */
    private List<MultiMediaPlayer> players;

    private LinearLayout layout1;
    private ImageView image1;
    private SeekBar seekBar1;

    private LinearLayout layout2;
    private ImageView image2;
    private SeekBar seekBar2;

    private LinearLayout layout3;
    private ImageView image3;
    private SeekBar seekBar3;
    private ImageView closeImage;
    private TextView emptyText;

    /**
     * Host activity from onAttach; the close listener uses its fragment manager.
     */
    NatureMusicAcitivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so attaching to any other host throws ClassCastException here.
        activity = (NatureMusicAcitivity) context;
    }

    /**
     * Binds the rows to the current player list and needs onViewCreated to have run, since it
     * touches the bound views. For sizes 1 to 3 exactly one size branch runs. A list of four or
     * more players matches none of them, so no row is made visible here and the empty text stays
     * hidden.
     */
    public void onControl() {

        // This runs before the size check; the empty branch below shows the text again when
        // there are no players to show.
        emptyText.setVisibility(View.GONE);

        // Null and an empty list are handled alike: only the empty message is shown and no row is
        // touched.
        if (players == null || players.size() == 0) {
           emptyText.setVisibility(View.VISIBLE);
           return;
        }

        if (players.size() == 1) {

            final MultiMediaPlayer player = players.get(0);

            ImageUtils.solveimg(image1,player.getmMusic().getTitle());

            layout1.setVisibility(View.VISIBLE);

            // The float volume is scaled onto the bar's 0–100 range and truncated by the int cast,
            // e.g. 0.456 gives 45. The listener is attached after this call, so this initial
            // progress does not go through the new listener.
            seekBar1.setProgress((int) (player.getmVolume() * 100));
            // Each onControl call replaces the bar's previous listener; the final local captures
            // the player, so later drags keep targeting it.
            seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for programmatic and user changes alike, since fromUser is not checked.
                    setPlayerVolume(player,progress);
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the end of a drag is reported to the tracker, not each progress step.
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
        }

        // Row 1 is wired as in the single-player case, and index 1 goes to row 2 in the same way.
        if (players.size() == 2) {
            final MultiMediaPlayer player = players.get(0);

            layout1.setVisibility(View.VISIBLE);

            ImageUtils.solveimg(image1,player.getmMusic().getTitle());

            seekBar1.setProgress((int) (player.getmVolume() * 100));

            seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setPlayerVolume(player,progress);
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
            final MultiMediaPlayer player2 = players.get(1);

            layout2.setVisibility(View.VISIBLE);

            ImageUtils.solveimg(image2,player2.getmMusic().getTitle());

            seekBar2.setProgress((int) (player2.getmVolume() * 100));

            seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setPlayerVolume(player2,progress);
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
        }


        // Three players fill all three rows; index 2 goes to row 3.
        if (players.size() == 3) {

            final MultiMediaPlayer player = players.get(0);
            layout1.setVisibility(View.VISIBLE);
            ImageUtils.solveimg(image1,player.getmMusic().getTitle());

            seekBar1.setProgress((int) (player.getmVolume() * 100));
            seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setPlayerVolume(player,progress);
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
            final MultiMediaPlayer player2 = players.get(1);
            layout2.setVisibility(View.VISIBLE);
            ImageUtils.solveimg(image2,player2.getmMusic().getTitle());
            seekBar2.setProgress((int) (player2.getmVolume() * 100));
            seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setPlayerVolume(player2,progress);
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
            final MultiMediaPlayer player3 = players.get(2);
            layout3.setVisibility(View.VISIBLE);
            ImageUtils.solveimg(image3,player3.getmMusic().getTitle());
            seekBar3.setProgress((int) (player3.getmVolume() * 100));
            seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setPlayerVolume(player3,progress);
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.pressure_fragment_set_vol, container, false);
        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // onControl runs on every resume, so a list passed through setPlayers while the fragment
        // was away is picked up when it comes back.
        super.onResume();
        onControl();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Row views are kept in fields for onControl; findViewById returns null for an id missing
        // from the layout, and the later calls would then throw.
        layout1 = (LinearLayout) view.findViewById(R.id.ll1);
        image1 = (ImageView) view.findViewById(R.id.im1);
        seekBar1 = (SeekBar) view.findViewById(R.id.seek1);

        layout2 = (LinearLayout) view.findViewById(R.id.ll2);
        image2 = (ImageView) view.findViewById(R.id.im2);
        seekBar2 = (SeekBar) view.findViewById(R.id.seek2);

        layout3 = (LinearLayout) view.findViewById(R.id.ll3);
        image3 = (ImageView) view.findViewById(R.id.im3);
        seekBar3 = (SeekBar) view.findViewById(R.id.seek3);

        closeImage = (ImageView) view.findViewById(R.id.imclose) ;

        emptyText = (TextView) view.findViewById(R.id.tv_empty);

        // Initial icons; onControl later passes the image view of each shown row to
        // ImageUtils.solveimg along with its player's title.
        image1.setImageResource(R.mipmap.press_ic_yinfu);
        image2.setImageResource(R.mipmap.press_ic_yinfu1);
        image3.setImageResource(R.mipmap.press_ic_yinfu);

        // A maximum of 100 matches the percent scaling in onControl and setPlayerVolume.
        seekBar1.setMax(100);
        seekBar2.setMax(100);
        seekBar2.setMax(100);

        AutoUtils.auto(view);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // popBackStack pops the top back-stack entry, so this closes the fragment only
                // when its transaction is that entry.
                activity.getSupportFragmentManager().popBackStack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Keeps the caller's list reference, not a copy. The rows are rebuilt only at the next
     * onControl, which runs on resume.
     */
    public void setPlayers(List<MultiMediaPlayer> players) {
        this.players = players;
    }

    /**
     * Maps progress back to volume, e.g. 75 gives 0.75 and 0 gives 0.0, then logs the value.
     */
    private void setPlayerVolume(MultiMediaPlayer player, int progress){
        float vol=progress / 100.0f;
        player.setmVolume(vol);
        Log.d("设置声音", vol + "");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

package cn.garrotro.miao.doctor.util;

/**
 * Voice recording for the consultation and diet assistant screens: the stage a recording is at.
 */
public class DoctorAudioManager {

    /**
     * Told when the recorder is ready to take sound.
     */
    public interface AudioStageListener {
        void wellPrepared();
    }
}

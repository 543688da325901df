package net.torvero.app.ui;

/** Loads the doctor's appointment schedule (what); the doctor is the host screen's. */
class ScheduleLoadTask extends ServerRequest {

	ScheduleLoadTask(DoctorYuYueFragment fragment, int what) {
		super(fragment.appContext, fragment.handler, what, "json/registering.jsp", "action", "doctorSchedule", "doctor_id",
				fragment.getActivity() instanceof DoctorInformation ? ((DoctorInformation) fragment.getActivity()).doctorId : 0);
	}
}

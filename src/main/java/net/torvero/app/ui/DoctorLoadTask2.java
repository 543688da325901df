package net.torvero.app.ui;

/** Loads the doctor's card (what). */
class DoctorLoadTask2 extends ServerRequest {

	DoctorLoadTask2(DoctorInformation activity, int what) {
		super(activity.appContext, activity.handler, what, "json/registering.jsp", "action", "doctorInfo", "doctor_id",
				activity.doctorId);
	}
}

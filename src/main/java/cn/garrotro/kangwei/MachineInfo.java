package cn.garrotro.kangwei;

/** A device bound to the member: its id, kind, member and when it was bound. */
public class MachineInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public String machineId = "";
	public String machineType = "";
	public String memberId = "";
	public String insertDt = "";
}

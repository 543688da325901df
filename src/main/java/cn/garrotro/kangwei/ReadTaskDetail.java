/*
 * Holds a reading task's day as a Serializable bean with getters and setters only. url defaults to
 * "", and seq, total, msgseq, msgtype and linktype default to 0, with no checks between them.
 */
package cn.garrotro.kangwei;

/** A reading task's day: its page, its place in the task and whether it links on. */
public class ReadTaskDetail implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as "", so getUrl returns non-null unless setUrl is given null.
	 */
	private String url = "";
	private int seq;
	private int total;
	private int msgseq;
	private int msgtype;
	private int linktype;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getMsgseq() {
		return msgseq;
	}

	public void setMsgseq(int msgseq) {
		this.msgseq = msgseq;
	}

	public int getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}

	public int getLinktype() {
		return linktype;
	}

	public void setLinktype(int linktype) {
		this.linktype = linktype;
	}
}

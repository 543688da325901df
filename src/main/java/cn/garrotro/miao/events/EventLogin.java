/*
 * Event carrying the logged-in User; both event keys are generated by StringUtil.getEventKey.
 */
package cn.garrotro.miao.events;

import cn.garrotro.data.entity.User;
import cn.garrotro.miao.utils.StringUtil;

public class EventLogin {
	public static final String EVENT_LOGIN = StringUtil.getEventKey();
	public static final String EVENT_LAUNCH_LOGIN = StringUtil.getEventKey();

	public EventLogin(User user) {
		this.user = user;
	}

	public User user;
}

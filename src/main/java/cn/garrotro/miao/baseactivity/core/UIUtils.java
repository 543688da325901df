package cn.garrotro.miao.baseactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * UiUtils
 * 
 */
public class UIUtils {

	/**
	 * 通过类型和名字获取id
	 *
	 * @param context
	 * @param type
	 * @param name
	 * @return
	 */
	public static int getIdByName(Context context, ID_TYPE type, String name) {
		// type.name() yields the enum constant name, for example ID_TYPE.layout gives "layout".
		// The lookup is only in the app's own package. getIdentifier returns 0 when nothing
		// matches.
		Resources resources = context.getResources();
		int id = resources.getIdentifier(name, type.name(),
				context.getPackageName());
		return id;
	}

	/**
	 * 从Activitiy获取指定的控件
	 * 
	 * @param activity
	 * @param type
	 * @param name
	 * @return View
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewByName(Activity activity,
			ID_TYPE type, String name) {
		View rootView = activity.findViewById(getIdByName(activity, type, name));
		return (T) rootView;
	}


	public static int getLayoutId(Context context, String name) {
		return getIdByName(context, ID_TYPE.layout, name);
	}

	/**
	 * 获取id（以后抽取出）
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            R.id下控件资源的名字
	 * @return id（R.id.XXX真实存在整型数字，编译器如果没生成则错误）
	 */
	public static int getId(Context context, String name) {
		return getIdByName(context, ID_TYPE.id, name);
	}

	/**
	 * 获取drawable id（以后抽取出）
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            R.drawable下控件资源的名字
	 * @return id（R.drawable.XXX真实存在整型数字，编译器如果没生成则错误）
	 */
	public static int getDrawableId(Context context, String name) {
		return getIdByName(context, ID_TYPE.drawable, name);
	}

	/**
	 * 获取字符串id（以后抽取出）
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            R.strings下控件资源的名字
	 * @return id（R.string.XXX真实存在整型数字，编译器如果没生成则错误）
	 */
	public static int getStringId(Context context, String name) {
		return getIdByName(context, ID_TYPE.string, name);
	}

	/**
	 * style
	 * 
	 * @param context
	 * @param name
	 * @return style id
	 */
	public static int getStyleId(Context context, String name) {
		return getIdByName(context, ID_TYPE.style, name);
	}

	/**
	 * 获取颜色id（以后抽取出）
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            R.color下资源的名字
	 * @return id（R.color.XXX真实存在整型数字，编译器如果没生成则错误）
	 */
	public static int getColorId(Context context, String name) {
		return getIdByName(context, ID_TYPE.color, name);
	}

	/**
	 * 加载layout
	 * 
	 * @param context
	 *            上下文
	 * @param layoutId
	 *            多个地方调用，防止activity未加载完毕
	 * @return view
	 */
	public static View inflate(Context context, int layoutId,
			ViewGroup rootView) {
		// 0 means "no layout" throughout this module, and callers rely on the null result to skip
		// listeners and views.
		if (layoutId == 0)
			return null;
		// With attachToRoot true the result is rootView, not the inflated child, so rootView must
		// not be null.
		return LayoutInflater.from(context).inflate(layoutId, rootView,
				true);
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusHeight(Context context) {
		// Stays -1 if the reflective lookup or the parse fails.
		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	/**
	 * 获取view
	 * 
	 * @param view
	 *            根view
	 * @param id
	 *            id
	 * @return t view
	 */

	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewById(View view, int id) {
		// Unchecked cast: a wrong T only fails with ClassCastException where the caller assigns
		// the result.
		return (T) view.findViewById(id);
	}

	/**
	 * 从Activity中获取指定view
	 * 
	 * @param activity
	 *            activity
	 * @param id
	 *            id
	 * @return t view
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewById(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

}

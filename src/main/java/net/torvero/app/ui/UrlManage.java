/*
 * Page addresses as constants, each a file name joined to one shared BASE, so moving the pages
 * means changing BASE only.
 */
package net.torvero.app.ui;

/**
 * The old version's web pages the home screen opens.
 */
public class UrlManage {

	private static final String BASE = "http://m.app.example/h5/";

	public static final String gradeResult = BASE + "grade_result.html";
	public static final String healthRating = BASE + "health_rating.html";
	public static final String elderlyCare = BASE + "elderly_care.html";
	public static final String childCare = BASE + "child_care.html";
	public static final String weixin = BASE + "weixin.html";
	public static final String saleService = BASE + "sale_service.html";
}

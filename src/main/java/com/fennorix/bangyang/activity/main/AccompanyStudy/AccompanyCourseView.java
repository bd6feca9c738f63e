/*
 * View for the course list: showCourses takes the first page, and appendCourses takes each later
 * page.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface AccompanyCourseView<T> extends LoadingView{
	public void showCourses(List<T> courses);
	public void appendCourses(List<T> courses);
}

/*
 * Report view that can also show a confirmation dialog.
 */
package com.fennorix.bangyang.activity.main;

public interface ReportPresenterView extends BaseReportView{
    void showConfirmDialog();
}

/*
 * Carries a report's detail as one HTML template string behind a single getter and setter.
 */
package com.wellebex.netbus.a1.response.report;

/**
 * 报告单详情：报告的 HTML 模板
 */
public class ReportSheetDetailRes {

    private String htmlTemplate;

    public String getHtmlTemplate() {
        return htmlTemplate;
    }

    public void setHtmlTemplate(String htmlTemplate) {
        this.htmlTemplate = htmlTemplate;
    }
}

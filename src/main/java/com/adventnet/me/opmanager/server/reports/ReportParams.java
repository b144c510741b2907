/*
 * Plain holder of report inputs passed into QueryMetaData.
 */
package com.adventnet.me.opmanager.server.reports;

import java.io.Serializable;

/**
 * The parameters of one report. QueryMetaData reads widgetDataSourceName to tell a widget
 * request: it is one exactly when this name is not null.
 */
public class ReportParams implements Serializable {

    /**
     * A public field that callers assign directly, with no setter or check.
     */
    public String widgetDataSourceName;
}

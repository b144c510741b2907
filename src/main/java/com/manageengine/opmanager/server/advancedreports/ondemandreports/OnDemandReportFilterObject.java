package com.manageengine.opmanager.server.advancedreports.ondemandreports;

import java.io.Serializable;

/**
 * One filter of an on-demand report. QueryMetaData keeps lists of these per filter type.
 */
public class OnDemandReportFilterObject implements Serializable {
}

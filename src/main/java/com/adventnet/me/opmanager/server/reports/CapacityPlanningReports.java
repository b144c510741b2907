package com.adventnet.me.opmanager.server.reports;

import java.io.Serializable;

/**
 * The capacity-planning reports that a QueryMetaData carries. The per-request copy does not
 * carry them over.
 */
public class CapacityPlanningReports implements Serializable {
}

package com.adventnet.me.opmanager.server.reports;

import java.io.Serializable;

/**
 * The capacity-planning rule data of a module. The per-request copy shares it with its source.
 */
public class CapacityPlanningRuleData implements Serializable {
}

/*
 * Unit tests for QueryMetaData, each building an instance from helper-made ReportParams and
 * checking state through getters. They cover how the widget flag follows widgetDataSourceName, and
 * how criteria and joins group by type and keep duplicates. They also cover what the per-request
 * copy constructor shares, copies or drops, which fields toString leaves out, and a Java
 * serialization round trip.
 */
package com.adventnet.me.opmanager.server.reports;

import com.manageengine.opmanager.server.advancedreports.ondemandreports.OnDemandReportFilterObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class QueryMetaDataTest {

    private static ReportParams params(String widgetDataSourceName) {
        ReportParams params = new ReportParams();
        params.widgetDataSourceName = widgetDataSourceName;
        return params;
    }

    @Test
    void constructorsSetWidgetFlagFromParams() {
        assertTrue(new QueryMetaData(params("cpu"), Arrays.asList("t1"), 3L, 2).isWidgetRequest());

        // The two-argument form takes params and data source type, and leaves the tables list and
        // request id null.
        QueryMetaData shortForm = new QueryMetaData(params(null), 4);
        assertFalse(shortForm.isWidgetRequest());
        assertNull(shortForm.getDynamicTablesList());
        assertNull(shortForm.getRequestId());

        // Both constructors read from params, so a null ReportParams fails with
        // NullPointerException; the cast selects the (ReportParams, int) overload.
        assertThrows(NullPointerException.class, () -> new QueryMetaData((ReportParams) null, 1));
        assertThrows(NullPointerException.class, () -> new QueryMetaData(null, null, 1L, 1));
    }

    @Test
    void criteriaAndJoinsAreGroupedByType() {
        QueryMetaData meta = new QueryMetaData(params(null), 1);
        // Both maps stay null until the first add, so readers must null-check them.
        assertNull(meta.getAdditionalCriterias());
        assertNull(meta.getAdditionalJoins());
        meta.addAdditionalCriteria("A = 1", "perf");
        meta.addAdditionalCriteria("B = 2", "perf");
        // Adding the same text again under the same type appends it again, so each type's list
        // keeps insertion order and duplicates: perf ends as A = 1, B = 2, A = 1.
        meta.addAdditionalCriteria("A = 1", "perf");
        // A null type is stored under the null key, which gives two entries in total here.
        meta.addAdditionalCriteria("C = 3", null);
        meta.addAdditionalJoins("JOIN X", "avail");
        meta.addAdditionalJoins("JOIN X", "avail");
        meta.addAdditionalJoins("JOIN Y", null);
        assertEquals(Arrays.asList("A = 1", "B = 2", "A = 1"), meta.getAdditionalCriterias().get("perf"));
        assertEquals(Arrays.asList("C = 3"), meta.getAdditionalCriterias().get(null));
        assertEquals(2, meta.getAdditionalCriterias().size());
        assertEquals(Arrays.asList("JOIN X", "JOIN X"), meta.getAdditionalJoins().get("avail"));
        assertEquals(Arrays.asList("JOIN Y"), meta.getAdditionalJoins().get(null));
        assertEquals(2, meta.getAdditionalJoins().size());
    }

    @Test
    void dynamicJoinsKeepDuplicates() {
        QueryMetaData meta = new QueryMetaData(params(null), 1);
        assertNull(meta.getDynamicJoinsList());
        meta.addDynamicJoins("JOIN D");
        meta.addDynamicJoins("JOIN D");
        assertEquals(Arrays.asList("JOIN D", "JOIN D"), meta.getDynamicJoinsList());
    }

    @Test
    void filtersMapIsLiveAndStartsEmpty() {
        QueryMetaData meta = new QueryMetaData(params(null), 1);
        assertTrue(meta.getFiltersMap().isEmpty());
        OnDemandReportFilterObject filter = new OnDemandReportFilterObject();
        // The getter returns the stored map itself, so entries put through it are seen by later
        // reads.
        meta.getFiltersMap().put("device", Collections.singletonList(filter));
        assertSame(filter, meta.getFiltersMap().get("device").get(0));
    }

    @Test
    void perRequestCopy() {
        // Built as a widget request with data source type 5 and request id 1; the params set below
        // then have a null widget name.
        QueryMetaData central = new QueryMetaData(params("cpu"), Arrays.asList("t1"), 1L, 5);
        ReportParams params = params(null);
        // The copy is expected to report a non-widget request under these replacement params.
        central.setReportParams(params);
        central.addAdditionalCriteria("A = 1", "perf");
        central.addAdditionalJoins("JOIN X", "perf");
        central.getPerfMonitorsList().add("m1");
        // A null monitors list on the source must pass through as null rather than make the copy
        // fail.
        central.setAvailMonitorsList(null);
        central.setHolidayDateMap(new HashMap<>(Map.of("2026-12-25", true)));
        CapacityPlanningRuleData ruleData = new CapacityPlanningRuleData();
        central.setModuleData(ruleData);
        central.setCPReports(new CapacityPlanningReports());
        central.setFetch95thData(true);
        central.setPercentileValue("99");
        central.setMOJoinNeeded(true);
        central.setDaily(true);
        central.setFetchStatsData(true);
        central.setQueryPerf95thData(true);
        central.setTimeStampReprtData(true);

        // The copy takes 7 as its request id in place of the source's 1, and keeps data source
        // type 5.
        QueryMetaData copy = new QueryMetaData(central, 7L);
        assertEquals(Long.valueOf(7), copy.getRequestId());
        assertEquals(5, copy.getDataSourceType());
        assertFalse(copy.isWidgetRequest());
        assertSame(params, copy.getReportParams());
        assertSame(ruleData, copy.getCPModuleData());
        assertSame(central.getCentralGroupMos(), copy.getCentralGroupMos());
        assertNull(copy.getAvailMonitorsList());
        assertTrue(copy.isFetch95thData() && copy.isMOJoinNeeded() && copy.isDaily());
        assertEquals("99", copy.getPercentileValue());
        // Capacity-planning reports and the stats, 95th-percentile query and timestamp flags are
        // not carried over, so they come back null and false.
        assertNull(copy.getCPReports());
        assertFalse(copy.isFetchStatsData() || copy.isQueryPerf95thData() || copy.isTimeStampReport());

        // One level deep: separate maps and lists, shared inner lists.
        assertNotSame(central.getPerfMonitorsList(), copy.getPerfMonitorsList());
        // The monitor lists and the holiday map are fresh containers with equal contents, so
        // replacing or changing one side's list leaves the other alone.
        assertEquals(central.getPerfMonitorsList(), copy.getPerfMonitorsList());
        assertNotSame(central.getHolidayDateMap(), copy.getHolidayDateMap());
        // The criteria and joins maps are new objects, but the list under each existing type is
        // the same object in both.
        assertSame(central.getAdditionalJoins().get("perf"), copy.getAdditionalJoins().get("perf"));
        assertSame(central.getAdditionalCriterias().get("perf"), copy.getAdditionalCriterias().get("perf"));
        // Adding a new type to the copy leaves the source's key set at just perf.
        copy.addAdditionalCriteria("STATUS = 1", "avail");
        copy.addAdditionalJoins("JOIN Y", "avail");
        assertEquals(Collections.singleton("perf"), central.getAdditionalCriterias().keySet());
        assertEquals(Collections.singleton("perf"), central.getAdditionalJoins().keySet());
    }

    @Test
    void toStringLeavesOutListedFields() {
        QueryMetaData meta = new QueryMetaData(params("cpu"), 1);
        meta.setRequestId(9L);
        meta.setModuleId("mod");
        meta.addAdditionalCriteria("A = 1", "perf");
        meta.setCpReportType("cp");
        // The output is expected to print requestId, the quoted moduleId and the criteria map in
        // name=value form.
        String text = meta.toString();
        assertTrue(text.contains("requestId=9"));
        assertTrue(text.contains("moduleId='mod'"));
        assertTrue(text.contains("additionalCriterias={perf=[A = 1]}"));
        // None of these substrings may appear, so percentile, the fetch flags, cpReportType,
        // centralGroupMos and the widget flag stay out even when set.
        for (String left : new String[]{"percentile", "fetch", "cpReportType", "centralGroupMos", "isWidgetRequest"}) {
            assertFalse(text.contains(left), left);
        }
    }

    @Test
    void survivesSerialization() throws Exception {
        QueryMetaData meta = new QueryMetaData(params("cpu"), Arrays.asList("t1"), 3L, 2);
        meta.addAdditionalCriteria("A = 1", "perf");
        // writeObject succeeds only if every reachable object is Serializable, which is why the
        // filter and capacity-planning classes implement it.
        meta.getFiltersMap().put("device", Arrays.asList(new OnDemandReportFilterObject()));
        meta.setCPReports(new CapacityPlanningReports());
        meta.setModuleData(new CapacityPlanningRuleData());
        meta.setPercentileValue("90");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray flushes all buffered bytes into the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(meta);
        }
        QueryMetaData read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (QueryMetaData) in.readObject();
        }
        // After reading back, the params, widget flag, criteria, filters, capacity-planning
        // objects, percentile and request id 3 must all survive.
        assertEquals("cpu", read.getReportParams().widgetDataSourceName);
        assertTrue(read.isWidgetRequest());
        assertEquals(meta.getAdditionalCriterias(), read.getAdditionalCriterias());
        List<OnDemandReportFilterObject> filters = read.getFiltersMap().get("device");
        assertEquals(1, filters.size());
        assertNotNull(filters.get(0));
        assertNotNull(read.getCPReports());
        assertNotNull(read.getCPModuleData());
        assertEquals("90", read.getPercentileValue());
        assertEquals(Long.valueOf(3), read.getRequestId());
    }
}

/*
 * Holds the settings one report request needs to build its queries. These include the report
 * parameters, dynamic tables and joins, extra criteria and joins grouped by type, monitor and
 * group lists, business-hour maps, capacity-planning data, and flags that pick which data sets to
 * fetch. Two constructors start from ReportParams and mark a widget request when its
 * widgetDataSourceName is set. A third builds a per-request instance from a central one under a
 * new request id. The add methods create their map or list on first use, so callers append joins
 * and criteria piece by piece before reading them back through the getters.
 */
package com.adventnet.me.opmanager.server.reports;

import com.manageengine.opmanager.server.advancedreports.ondemandreports.OnDemandReportFilterObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryMetaData implements Serializable {

	/**
	 * Shared by reference with any copy made by the copy constructor, so changes to it show in
	 * both objects.
	 */
	private ReportParams reportParams;
	/**
	 * Join fragments grouped by a caller-chosen type key, kept in insertion order per key; stays
	 * null until addAdditionalJoins first runs, so readers must handle null.
	 */
	private Map<String, List<String>> additionalJoins;
	/**
	 * Criteria fragments grouped by type key in insertion order; null until addAdditionalCriteria
	 * first runs.
	 */
	private Map<String, List<String>> additionalCriterias;
	/**
	 * Null until addDynamicJoins first runs; duplicates are kept.
	 */
	private List<String> dynamicJoinsList;
	/**
	 * Has no setter; it is fixed at construction from reportParams.widgetDataSourceName.
	 */
	private boolean isWidgetRequest = false;
    /**
     * Null when the two-argument constructor is used, as no setter call has filled it yet.
     */
    private List<String> dynamicTablesList;
    private boolean isMOJoinNeeded;
    /**
     * Boxed so that it stays null when built through the two-argument constructor.
     */
    private Long requestId;
    /**
     * Starts empty and has no setter, so callers fill it through the live map returned by
     * getFiltersMap.
     */
    private Map<String,List<OnDemandReportFilterObject>> filtersMap = new HashMap<>();
    private int dataSourceType;
    private boolean isInstanceNeededInQuery = false;
    private boolean isInstanceNeededForPerf = false;
    /**
     * These four lists start empty, not null, so callers can add to them straight away; a setter
     * or the copy constructor can still leave them null.
     */
    private List<String> perfMonitorsList = new ArrayList();
    private List<String> perfGroupList = new ArrayList();
    private List<String> responseMonitorsList = new ArrayList();
    private List<String> availMonitorsList = new ArrayList();
    private String advancedReportCriteria = null;
    //business hours fields
    private Map<String, String> businessHourRuleConfig = null;
    private Map<String, String> breakHoursConfig = null;
    private Map<String, String>  businessHourTypeConfig = null;
    private Map<String, Boolean>  holidayDateMap = null;
    private Map<String, String> exclusionRuleMap = null;
    private boolean isRuleAllowedForAllPeriods = false;
    private String moduleId = null;
    /**
     * Starts empty; the copy constructor shares the source's list rather than copying it.
     */
    private List<Long> centralGroupMos = new ArrayList();
    private CapacityPlanningReports cPReports;
    private CapacityPlanningRuleData moduleData;
    private boolean isCPReportCentral = false;
    private String cpReportType;
    private boolean processLastPolledValue = false;
    private boolean fetchStatsData = false;
    private boolean fetchIntfRateData = false;
    private boolean fetchProcessData = false;
    private boolean fetchForecastData = false;
    private boolean fetchIntfSumData = false;
    private boolean fetchAvailData = false;
    private boolean fetchRespAndPktLoss = false;
    private boolean fetchIntf95thData = false;
    private  boolean fetch95thData = false;
    /**
     * Kept as a string and defaults to "95"; the copy constructor carries the source's value
     * across.
     */
    private String percentileValue="95";
    private boolean queryPerf95thData = false;
    private boolean queryIf95thData = false;
    private boolean isTimeStampReportData = false;
    private String repType = null;
    private String datasourceName = null;
    private boolean isDaily;

    /**
     * params must be non-null, because its widgetDataSourceName is read at once; dynamicTablesList
     * is stored as given, not copied.
     */
    public QueryMetaData(ReportParams params, List<String> dynamicTablesList,Long requestId,int dataSourceType) {
        this.reportParams = params;
        this.dynamicTablesList = dynamicTablesList;
        this.requestId = requestId;
        this.dataSourceType = dataSourceType;
        // A widget request is any request whose params name a widget data source, e.g.
        // widgetDataSourceName "w1" gives true and null gives false.
        this.isWidgetRequest = params.widgetDataSourceName != null;
    }
    
    /**
     * Leaves dynamicTablesList and requestId null, so callers set them later if the query needs
     * them.
     */
    public QueryMetaData(ReportParams params,int dataSourceType) {
        this.reportParams = params;
        this.dataSourceType = dataSourceType;
        this.isWidgetRequest = params.widgetDataSourceName != null;
    }

    /**
     * Copies only the fields assigned below; every other field keeps its declared default in the
     * new object. These include the fetch flags other than the two 95th-percentile ones,
     * processLastPolledValue, queryPerf95thData, queryIf95thData, the time-stamp flag,
     * isInstanceNeededForPerf and cPReports.
     */
    public QueryMetaData(QueryMetaData queryMetaDataFromCentral,long requestId){
        // The new object shares the source's ReportParams, so edits to the params affect both.
        this.reportParams = queryMetaDataFromCentral.getReportParams();
        this.dataSourceType = queryMetaDataFromCentral.dataSourceType;
        this.requestId = requestId;
        // new HashMap copies only the outer map; the value lists are still shared, so adding under
        // an existing type on either object changes both.
        this.additionalJoins=(queryMetaDataFromCentral.additionalJoins!=null)?new HashMap<String, List<String>>(queryMetaDataFromCentral.additionalJoins):null;
        this.additionalCriterias = (queryMetaDataFromCentral.additionalCriterias!=null)?new HashMap<String, List<String>>(queryMetaDataFromCentral.additionalCriterias):null;
        // Each list gets a fresh ArrayList copy, so appending to it here does not touch the
        // source; a null source field stays null.
        this.dynamicTablesList = (queryMetaDataFromCentral.dynamicTablesList!=null)?new ArrayList<String>(queryMetaDataFromCentral.dynamicTablesList):null;
        this.dynamicJoinsList = (queryMetaDataFromCentral.dynamicJoinsList!=null)?new ArrayList<String>(queryMetaDataFromCentral.dynamicJoinsList):null;
        // Shallow copy: the filter object lists inside are shared with the source.
        this.filtersMap=(queryMetaDataFromCentral.filtersMap!=null)?new HashMap<String, List<OnDemandReportFilterObject>>(queryMetaDataFromCentral.filtersMap):null;
        this.perfMonitorsList = (queryMetaDataFromCentral.perfMonitorsList!=null)?new ArrayList<String>(queryMetaDataFromCentral.perfMonitorsList):null;
        this.perfGroupList = (queryMetaDataFromCentral.perfGroupList!=null)?new ArrayList<String>(queryMetaDataFromCentral.perfGroupList):null;
        this.responseMonitorsList = (queryMetaDataFromCentral.responseMonitorsList!=null)?new ArrayList<String>(queryMetaDataFromCentral.responseMonitorsList):null;
        this.availMonitorsList = (queryMetaDataFromCentral.availMonitorsList!=null)?new ArrayList<String>(queryMetaDataFromCentral.availMonitorsList):null;
        this.businessHourRuleConfig = (queryMetaDataFromCentral.businessHourRuleConfig!=null)?new HashMap<String, String>(queryMetaDataFromCentral.businessHourRuleConfig):null;
        this.breakHoursConfig = (queryMetaDataFromCentral.breakHoursConfig!=null)?new HashMap<String, String>(queryMetaDataFromCentral.breakHoursConfig):null;
        this.businessHourTypeConfig = (queryMetaDataFromCentral.businessHourTypeConfig!=null)?new HashMap<String, String>(queryMetaDataFromCentral.businessHourTypeConfig):null;
        this.holidayDateMap = (queryMetaDataFromCentral.holidayDateMap!=null)?new HashMap<String, Boolean>(queryMetaDataFromCentral.holidayDateMap):null;
        this.exclusionRuleMap = (queryMetaDataFromCentral.exclusionRuleMap!=null)?new HashMap<String, String>(queryMetaDataFromCentral.exclusionRuleMap):null;
        this.isRuleAllowedForAllPeriods = queryMetaDataFromCentral.isRuleAllowedForAllPeriods;
        this.advancedReportCriteria = queryMetaDataFromCentral.advancedReportCriteria;
        this.isMOJoinNeeded = queryMetaDataFromCentral.isMOJoinNeeded;
        this.isInstanceNeededInQuery = queryMetaDataFromCentral.isInstanceNeededInQuery;
        this.moduleId = queryMetaDataFromCentral.moduleId;
        this.fetch95thData = queryMetaDataFromCentral.isFetch95thData();
        this.fetchIntf95thData = queryMetaDataFromCentral.isFetchIntf95thData();
        this.percentileValue = queryMetaDataFromCentral.getPercentileValue();
        // Derived again from the shared params in the same way the other constructors do, rather
        // than copied from the field.
        this.isWidgetRequest = queryMetaDataFromCentral.getReportParams().widgetDataSourceName != null;
        this.isCPReportCentral = queryMetaDataFromCentral.isCPReportCentral();
        this.datasourceName = queryMetaDataFromCentral.getDatasourceName();
        this.isDaily = queryMetaDataFromCentral.isDaily();
        this.repType = queryMetaDataFromCentral.getRepType();
        // Shares the source list by reference; unlike the monitor lists it is not copied.
        this.centralGroupMos = queryMetaDataFromCentral.getCentralGroupMos();
        this.cpReportType = queryMetaDataFromCentral.getCpReportType();
        // Shares the source's rule data object; cPReports is not carried across.
        this.moduleData = queryMetaDataFromCentral.getCPModuleData();
    }

     /**
      * Defaults to false and is not copied by the copy constructor.
      */
     public boolean isInstanceNeededForPerf() {
        return isInstanceNeededForPerf;
    }

    public void setInstanceNeededForPerf(boolean isInstanceNeededForPerf) {
        this.isInstanceNeededForPerf = isInstanceNeededForPerf;
    }
    
    /**
     * Stores the list as given; the getter hands back that same list.
     */
    public void setCentralGroupMos(List<Long> centralGroupMos) {
        this.centralGroupMos = centralGroupMos;
    }

    public List<Long> getCentralGroupMos() {
        return centralGroupMos;
    }

    public CapacityPlanningReports getCPReports() {
        return cPReports;
    }

    public void setCPReports(CapacityPlanningReports cPReports) {
        this.cPReports = cPReports;
    }

    /**
     * Read through getCPModuleData but written through setModuleData; both use the moduleData
     * field.
     */
    public CapacityPlanningRuleData getCPModuleData() {
        return moduleData;
    }

    public void setModuleData(CapacityPlanningRuleData moduleData) {
        this.moduleData = moduleData;
    }

    /**
     * Carried into per-request copies by the copy constructor.
     */
    public boolean isCPReportCentral() {
        return isCPReportCentral;
    }

    public void setCPReportCentral(boolean isCPReportCentral) {
        this.isCPReportCentral = isCPReportCentral;
    }

    public String getCpReportType() {
        return cpReportType;
    }

    public void setCpReportType(String cpReportType) {
        this.cpReportType = cpReportType;
    }
    
    

    public String getDatasourceName() {
        return datasourceName;
    }

    public void setDatasourceName(String datasourceName) {
        this.datasourceName = datasourceName;
    }

    /**
     * Defaults to false as a primitive; the copy constructor carries it across.
     */
    public boolean isDaily() {
        return isDaily;
    }

    public void setDaily(boolean isDaily) {
        this.isDaily = isDaily;
    }
    
    /**
     * Defaults to false and is not copied by the copy constructor, so each per-request copy must
     * set it again if needed.
     */
    public boolean isFetchStatsData() {
        return fetchStatsData;
    }

    public boolean isFetchRespAndPktLoss() {
        return fetchRespAndPktLoss;
    }

    public void setFetchRespAndPktLoss(boolean fetchRespAndPktLoss) {
        this.fetchRespAndPktLoss = fetchRespAndPktLoss;
    }
    

    public void setFetchStatsData(boolean fetchStatsData) {
        this.fetchStatsData = fetchStatsData;
    }

    public boolean isFetchIntfRateData() {
        return fetchIntfRateData;
    }

    public void setFetchIntfRateData(boolean fetchIntfRateData) {
        this.fetchIntfRateData = fetchIntfRateData;
    }

    public boolean isFetchIntfSumData() {
        return fetchIntfSumData;
    }

    public void setFetchIntfSumData(boolean fetchIntfSumData) {
        this.fetchIntfSumData = fetchIntfSumData;
    }

    public boolean isFetchProcessData() {
        return fetchProcessData;
    }

    public void setFetchProcessData(boolean fetchProcessData) {
        this.fetchProcessData = fetchProcessData;
    }

    public boolean isFetchForecastData() {
        return fetchForecastData;
    }

    public void setFetchForecastData(boolean fetchForecastData) {
        this.fetchForecastData = fetchForecastData;
    }

    public boolean isFetchAvailData() {
        return fetchAvailData;
    }

    public void setFetchAvailData(boolean fetchAvailData) {
        this.fetchAvailData = fetchAvailData;
    }

    public boolean isProcessLastPolledValue() {
        return processLastPolledValue;
    }

    public void setProcessLastPolledValue(boolean processLastPolledValue) {
        this.processLastPolledValue = processLastPolledValue;
    }
    
    /**
     * Unlike the other fetch flags, this one and fetch95thData are carried into copies by the copy
     * constructor.
     */
    public void setFetchIntf95thData(boolean fetchIntf95thData) {
        this.fetchIntf95thData = fetchIntf95thData;
    }

    public boolean isFetchIntf95thData() {
        return fetchIntf95thData;
    }
    
    public void setFetch95thData(boolean fetch95thData) {
        this.fetch95thData = fetch95thData;
    }

    public boolean isFetch95thData() {
        return fetch95thData;
    }

    /**
     * Defaults to false and is not copied by the copy constructor, unlike fetch95thData.
     */
    public void setQueryPerf95thData(boolean queryPerf95thData) {
        this.queryPerf95thData = queryPerf95thData;
    }

    public boolean isQueryPerf95thData() {
        return queryPerf95thData;
    }

    public void setQueryIf95thData(boolean queryIf95thData) {
        this.queryIf95thData = queryIf95thData;
    }

    public boolean isQueryIf95thData() {
        return queryIf95thData;
    }
    
    /**
     * Stored as given with no check, so a caller can replace the default "95" with any string,
     * including null.
     */
    public void setPercentileValue(String percentileValue) {
        this.percentileValue = percentileValue;
    }

    public String getPercentileValue() {
        return percentileValue;
    }

    /**
     * Null unless set or copied from a source that had it.
     */
    public String getAdvancedReportCriteria() {
        return advancedReportCriteria;
    }
     
    /**
     * Pairs with isTimeStampReport; both use isTimeStampReportData, which defaults to false and is
     * not copied.
     */
    public void setTimeStampReprtData(boolean isTimeStampReportData) {
        this.isTimeStampReportData = isTimeStampReportData;
    }
    
    public boolean isTimeStampReport() {
        return this.isTimeStampReportData;
    }
    
    public void setRepType(String repType) {
        this.repType = repType;
    }
    
    public String getRepType() {
        return this.repType;
    }
    
    
    /**
     * Stores the caller's map by reference; only the copy constructor makes a separate HashMap.
     */
    public void setBusinessHourRuleConfig(Map<String, String> businessHourRuleConfig) {
        this.businessHourRuleConfig = businessHourRuleConfig;
    }

    public Map<String, String> getBusinessHourRuleConfig() {
        return businessHourRuleConfig;
    }


    public Map<String, String> getBreakHoursConfig() {
        return breakHoursConfig;
    }

    public void setBreakHoursConfig(Map<String, String> breakHoursConfig) {
        this.breakHoursConfig = breakHoursConfig;
    }


    public Map<String, String> getBusinessHourTypeConfig() {
        return businessHourTypeConfig;
    }

    public void setBusinessHourTypeConfig(Map<String, String> businessHourTypeConfig) {
        this.businessHourTypeConfig = businessHourTypeConfig;
    }


    /**
     * Null unless set; values are Boolean, so a lookup on a missing key also returns null.
     */
    public Map<String, Boolean> getHolidayDateMap() {
        return holidayDateMap;
    }

    public void setHolidayDateMap(Map<String, Boolean> holidayDateMap) {
        this.holidayDateMap = holidayDateMap;
    }
    
    public Map<String, String> getExclusionRuleMap() {
        return exclusionRuleMap;
    }

    public void setExclusionRuleMap(Map<String, String> exclusionRuleMap) {
        this.exclusionRuleMap = exclusionRuleMap;
    }
    
    public boolean isRuleAllowedForAllPeriods() {
        return isRuleAllowedForAllPeriods;
    }

    /**
     * Carried into per-request copies as a plain boolean.
     */
    public void setRuleAllowedForAllPeriods(boolean ruleAllowedForAllPeriods) {
        isRuleAllowedForAllPeriods = ruleAllowedForAllPeriods;
    }

    public void setAdvancedReportCriteria(String advancedReportCriteria) {
        this.advancedReportCriteria = advancedReportCriteria;
    }

    /**
     * Returns the live list, so callers that add to it change this object's state.
     */
    public List<String> getAvailMonitorsList() {
        return availMonitorsList;
    }

    public void setAvailMonitorsList(List<String> availMonitorsList) {
        this.availMonitorsList = availMonitorsList;
    }

    public List<String> getPerfMonitorsList() {
        return perfMonitorsList;
    }

    public void setPerfMonitorsList(List<String> perfMonitorsList) {
        this.perfMonitorsList = perfMonitorsList;
    }

    public List<String> getPerfGroupList() {
        return perfGroupList;
    }

    public void setPerfGroupList(List<String> perfGroupList) {
        this.perfGroupList = perfGroupList;
    }

    public List<String> getResponseMonitorsList() {
        return responseMonitorsList;
    }

    public void setResponseMonitorsList(List<String> responseMonitorsList) {
        this.responseMonitorsList = responseMonitorsList;
    }

    /**
     * Null by default; the copy constructor carries the same string across.
     */
    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

//Add Filters, Joins into respective variables based on filter type
    public void addAdditionalCriteria(String additionalCriteria, String type) {

        // Creates the map on first call, so getAdditionalCriterias returns null only while nothing
        // has been added.
        if (additionalCriterias == null) {
            additionalCriterias = new HashMap<String, List<String>>();
        }
        // Appends to the existing list for this type. For example, adding "a" then "b" under type
        // "T" gives {"T": ["a", "b"]}. Duplicates are kept, and a null type is a valid HashMap
        // key.
        if (additionalCriterias.containsKey(type)) {
            additionalCriterias.get(type).add(additionalCriteria);
        } else {
            // The first fragment for a type starts a new one-element list.
            List<String> criteriaList = new ArrayList<String>();
            criteriaList.add(additionalCriteria);
            additionalCriterias.put(type, criteriaList);
        }
    }

    /**
     * Same grouping as addAdditionalCriteria, but for join fragments. For example, calls with
     * ("j1", "X"), ("j2", "Y") and ("j3", "X") give {"X": ["j1", "j3"], "Y": ["j2"]}.
     */
    public void addAdditionalJoins(String additionalJoin, String type) {
        if (additionalJoins == null) {
            additionalJoins = new HashMap<String, List<String>>();
        }
        // On a copy built by the copy constructor, this list may be shared with the source, so the
        // append shows there too.
        if (additionalJoins.containsKey(type)) {
            additionalJoins.get(type).add(additionalJoin);
        } else {
            List<String> joinList = new ArrayList<String>();
            joinList.add(additionalJoin);
            additionalJoins.put(type, joinList);
        }
    }

    /**
     * May be null when built through the two-argument constructor and not yet set.
     */
    public List<String> getDynamicTablesList() {
        return dynamicTablesList;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    /**
     * Returns the live map, or null if addAdditionalJoins has never run and the source of any copy
     * had none.
     */
    public Map<String, List<String>> getAdditionalJoins() {
        return additionalJoins;
    }

    /**
     * Returns the live map, or null before the first addAdditionalCriteria call.
     */
    public Map<String, List<String>> getAdditionalCriterias() {
        return additionalCriterias;
    }

    public void setDynamicTablesList(List<String> dynamicTablesList) {
        this.dynamicTablesList = dynamicTablesList;
    }

    public boolean isMOJoinNeeded() {
        return isMOJoinNeeded;
    }

    /**
     * Carried into per-request copies by the copy constructor.
     */
    public void setMOJoinNeeded(boolean moQueryNeeded) {
        isMOJoinNeeded = moQueryNeeded;
    }

    /**
     * Null when built through the two-argument constructor until setRequestId is called.
     */
    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the live map, so callers add filters through it, as there is no setter or add
     * method.
     */
    public Map<String, List<OnDemandReportFilterObject>> getFiltersMap() {
        return filtersMap;
    }

    /**
     * Copied as-is by the copy constructor.
     */
    public int getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public boolean isInstanceNeededInQuery() {
        return isInstanceNeededInQuery;
    }

    /**
     * Copied by the copy constructor, unlike isInstanceNeededForPerf.
     */
    public void setInstanceNeededInQuery(boolean instanceNeededInQuery) {
        isInstanceNeededInQuery = instanceNeededInQuery;
    }

    /**
     * Null until addDynamicJoins first runs.
     */
    public List<String> getDynamicJoinsList() {
        return dynamicJoinsList;
    }

    /**
     * Fixed when the object is built; there is no setter.
     */
    public boolean isWidgetRequest() {
        return isWidgetRequest;
    }

    /**
     * Creates the list lazily and appends in call order. For example, calls with "a" then "a" give
     * ["a", "a"].
     */
    public void addDynamicJoins(String dynamicJoin) {
        if(dynamicJoinsList == null){
            dynamicJoinsList = new ArrayList<>();
        }
        dynamicJoinsList.add(dynamicJoin);
    }

    /**
     * The string covers the fields from reportParams through moduleId. It leaves out
     * isWidgetRequest, the fetch and 95th-percentile flags, percentileValue, the capacity-planning
     * fields, repType, datasourceName, isDaily and centralGroupMos.
     */
    @Override
    public String toString() {
        return "QueryMetaData{" +
                "reportParams=" + reportParams +
                ", additionalJoins=" + additionalJoins +
                ", dynamicJoinsList=" + dynamicJoinsList +
                ", additionalCriterias=" + additionalCriterias +
                ", dynamicTablesList=" + dynamicTablesList +
                ", isMOJoinNeeded=" + isMOJoinNeeded +
                ", requestId=" + requestId +
                ", filtersMap=" + filtersMap +
                ", dataSourceType=" + dataSourceType +
                ", isInstanceNeededInQuery=" + isInstanceNeededInQuery +
                ", perfMonitorsList=" + perfMonitorsList +
                ", perfGroupList=" + perfGroupList +
                ", responseMonitorsList=" + responseMonitorsList +
                ", availMonitorsList=" + availMonitorsList +
                ", advancedReportCriteria='" + advancedReportCriteria + '\'' +
                ", businessHourRuleConfig=" + businessHourRuleConfig +
                ", breakHoursConfig=" + breakHoursConfig +
                ", businessHourTypeConfig=" + businessHourTypeConfig +
                ", holidayDateMap=" + holidayDateMap +
                ", exclusionRuleMap=" + exclusionRuleMap +
                ", isRuleAllowedForAllPeriods=" + isRuleAllowedForAllPeriods +
                ", moduleId='" + moduleId + '\'' +
                '}';
    }
}

/*
 * Shows a caller building one query metadata object for a widget report, tagging each criterion
 * and join with a type, then deriving a per-request copy from it.
 */
import com.adventnet.me.opmanager.server.reports.QueryMetaData;
import com.adventnet.me.opmanager.server.reports.ReportParams;

/**
 * Plays a caller: settings for one widget report, then a per-request copy of them.
 */
public class QueryMetaDataExample {

    public static void main(String[] args) {
        ReportParams params = new ReportParams();
        params.widgetDataSourceName = "cpuUtilization";

        QueryMetaData central = new QueryMetaData(params, null, 1L, 1);
        central.addAdditionalCriteria("MO.STATUS = 1", "perf");
        central.addAdditionalCriteria("MO.TYPE = 'Server'", "avail");
        central.addAdditionalJoins("JOIN ManagedObject MO ON MO.ID = P.MOID", "perf");
        central.addAdditionalJoins("JOIN Availability A ON A.MOID = MO.ID", "avail");

        // The copy takes 42 as its request id and keeps the source's criteria and joins under
        // their types.
        QueryMetaData perRequest = new QueryMetaData(central, 42L);
        System.out.println(central);
        System.out.println(perRequest);
    }
}

/*
 * Collects process-wide counters for RDF queries and reports them as a map from label to a number
 * formatted with no decimals. Six counters are held in this class, one per kind of lookup. Two
 * instance counts are read from the triples-bundle classes. Nothing here changes any counter.
 */
package ca.syberia.rdf;

import ca.syberia.util.statistics.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

public class RdfQueryStatistics {
    /**
     * Package-visible static counters, one per query kind; volatile makes each write visible to
     * threads reading them in getStatistics.
     */
    static volatile int s_countWithSubject = 0;
    static volatile int s_countWithPredicate = 0;
    static volatile int s_countWithObject = 0;
    static volatile int s_countWithSubjectPredicate = 0;
    static volatile int s_countWithPredicateObject = 0;
    static volatile int s_countWithSubjectPredicateObject = 0;

    private RdfQueryStatistics() {
    }

    public static Map<String, String> getStatistics() {
        final Map<String, String> stats = new HashMap<String, String>();
        stats.put("Instances",
                StatisticsHelper.NO_DECIMALS.format(SuperTriplesBundle.s_superCountInstances));
        // Derived as the subject-index count minus the super count, for example 10 minus 4 reports
        // 6.
        stats.put("Subject Only Instances",
                StatisticsHelper.NO_DECIMALS
                        .format(SubjectIndexTriplesBundle.s_subjectIndexCountInstances
                                - SuperTriplesBundle.s_superCountInstances));
        stats.put("with subject", StatisticsHelper.NO_DECIMALS.format(s_countWithSubject));
        stats.put("with predicate", StatisticsHelper.NO_DECIMALS.format(s_countWithPredicate));
        stats.put("with object", StatisticsHelper.NO_DECIMALS.format(s_countWithObject));
        stats.put("with subject-predicate",
                StatisticsHelper.NO_DECIMALS.format(s_countWithSubjectPredicate));
        stats.put("with predicate-object",
                StatisticsHelper.NO_DECIMALS.format(s_countWithPredicateObject));
        stats.put("with subject-predicate-object",
                StatisticsHelper.NO_DECIMALS.format(s_countWithSubjectPredicateObject));
        return stats;
    }
}

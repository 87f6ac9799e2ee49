/*
 * Declares no methods; each upload job casts the callback it gets to BaseStatisticJob.
 */
package stat;

public interface JobCallback {
}

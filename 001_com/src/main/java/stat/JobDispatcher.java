package stat;

/**
 * Marker interface with no methods; callers cast it to SerialJobDispatcher.
 */
public interface JobDispatcher {
}

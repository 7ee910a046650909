package tdh.framework.dao.cm;

/**
 * This interface specifies a class with some variables to act as a store.
 */

public interface VariableStore {

    /**
     * @param name Property key name
     * @return Configuration value associated with {@code name}
     */
    public String getVariableValue(String name);


}

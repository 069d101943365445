package binding;

/**
 * Receives clicks on the rows of a list.
 */
public interface ItemBinder {
    void onItemClick(Object item);
}

package app.items;

/**
 * One entry an ItemSource hands out by position.
 */
public interface Item {
}

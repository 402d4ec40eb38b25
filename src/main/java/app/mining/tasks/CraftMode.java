package app.mining.tasks;

/**
 * Amethyst products, in the order of the chisel menu's options.
 */
public enum CraftMode {
    BOLT_TIPS,
    ARROWTIPS,
    JAVELIN_HEADS,
    DART_TIPS,
    DISABLE
}

package app.ids;

/**
 * Raw resource ID constant.
 */
public final class LayoutIds {

    /**
     * Hard-coded literal, so it does not follow regenerated resource IDs.
     */
    public static final int layoutId = 2130969359;
}

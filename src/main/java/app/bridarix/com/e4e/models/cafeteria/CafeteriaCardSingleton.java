package app.bridarix.com.e4e.models.cafeteria;

/**
 * Holds the current {@link CafeteriaCard} instance
 */
public class CafeteriaCardSingleton {

    /**
     * Global mutable state with no synchronization; public, so it can be assigned directly. It
     * stays null until set.
     */
    public static CafeteriaCard cafeteriaCard=null;

    /**
     *
     * @return the stored CafeteriaCard instance
     */
    public static CafeteriaCard getCafeteriaCard() {
        return CafeteriaCardSingleton.cafeteriaCard;
    }

    public static void setCafeteriaCard(CafeteriaCard cafeteriaCard) {

        // Replaces any previous card; passing null clears it.
        CafeteriaCardSingleton.cafeteriaCard = cafeteriaCard;
    }

}

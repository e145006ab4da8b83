package rating;

/** The number of stars chosen in the rate-us dialog. */
public enum StarRating {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE
}

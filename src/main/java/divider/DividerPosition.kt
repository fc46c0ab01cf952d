package divider

/** Where a row sits in its group of rows. */
enum class DividerPosition { FIRST, INSIDE, LAST, ALONE }

package app.flag

/**
 * A list row for the differ-backed adapters: rows match by diffId, and a changed hash rebinds them.
 */
interface FlagItem {
    val diffId: Int
    val hash: Int
}

/*
 * Emptiness checks that treat null as an empty collection.
 */
package app.ui.helpers

object CollectionUtils {
    fun isEmpty(collection: Collection<*>?) = collection.isNullOrEmpty()

    fun isNotEmpty(collection: Collection<*>?) = !collection.isNullOrEmpty()
}

/*
 * Returns the hash code of jobName and appName joined without a separator.
 */
package app.logging

class DefaultKeyHasher : StringComparator{
    override fun compare(jobName: String, appName: String): Int {
        val totalString = "$jobName$appName"
        return totalString.hashCode()
    }
}

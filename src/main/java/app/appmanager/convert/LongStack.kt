/*
 * Holds a long array and a top index that toString prints for debugging; values must be assigned
 * before toString is called.
 */
package app.appmanager.convert

import javax.annotation.concurrent.NotThreadSafe

@NotThreadSafe
class LongStack constructor() {
    lateinit var values: LongArray
    var top: Int = 0

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("<LongStack vector:[")
        for (i in 0 until values.size) {
            if (i != 0) {
                sb.append(" ")
            }
            // Example: values [5, 7, 0] with top 1 print as "<LongStack vector:[5 >>7<< 0]>"; with
            // top -1, no element is marked.
            if (i == top) {
                sb.append(">>")
            }
            sb.append(values[i])
            if (i == top) {
                sb.append("<<")
            }
        }
        return sb.append("]>").toString()
    }
}

/* Stand-in for Media3's subtitle configuration builder. */
package b3

import android.net.Uri

class f_2(val a: Uri) {
    var b = 0
    var d: String? = null
    var e: String? = null
    var f: String? = null
}

/*
 * Formats byte counts with one decimal in steps of 1024.
 */
package util

import java.util.Locale

object ByteFormatter {
    fun formatBytes(bytes: Long): String {
        // For example, 512 gives "512 B".
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = -1
        // Stops at TB. For example, 2048 gives 2.0 KB and 3·1024³ gives 3.0 GB.
        while (value >= 1024 && unit < 3) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %sB", value, "KMGT"[unit])
    }
}
